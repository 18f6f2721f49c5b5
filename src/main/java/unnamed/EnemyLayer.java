package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import SuperPackage.GameCanvas;
import SuperPackage.SplashScreen;

public final class EnemyLayer {
    public static Sprite topSprite,middleSprite,bottomSprite;
    public Image playerImage,player2Image,player3Image;
    private int frameWidth;
    private int topY, middleY, bottomY;
    private Timer timer;
    private GameCanvas game;
    
    public EnemyLayer(GameCanvas game) {
    this.game = game;
    }

    
    public final void loadImages() {
    	

        try {
        	int imgWidth=(int) (game.screenHeight*(50/240.0));
        	int imgSpaceH=(int) (game.screenHeight*(50/240.0));
        	int imgHeight=(int) (game.screenHeight*(50/240.0))+imgSpaceH;
            // frame width rounded down to a multiple of the 6 frames
            if (imgWidth%6 != 0)
                imgWidth-=imgWidth%6;
           if (imgSpaceH != 0)
               imgHeight-=imgSpaceH;
            playerImage = SplashScreen.scaleImage(Image.createImage("/res/player/Player.png"), imgWidth*6, imgHeight);
        } catch (Exception ee) {
        		System.out.println("EXCEPTION IN Player--="+ee);
        }
        try {
        	int imgWidth=(int) (game.screenHeight*(50/240.0));
            int imgSpaceH=(int) (game.screenHeight*(50/240.0));
        	int imgHeight=(int) (game.screenHeight*(50/240.0))+imgSpaceH;
            if (imgWidth%6 != 0)
                imgWidth-=imgWidth%6;
           if (imgSpaceH != 0)
               imgHeight-=imgSpaceH;
            player2Image = SplashScreen.scaleImage(Image.createImage("/res/player/Player2.png"),imgWidth*6, imgHeight);
        } catch (Exception ee) {
        		System.out.println("EXCEPTION IN Player2--="+ee);
        }
        try {
        	int imgWidth=(int) (game.screenHeight*(50/240.0));
        	int imgSpaceH=(int) (game.screenHeight*(50/240.0));
        	int imgHeight=(int) (game.screenHeight*(50/240.0))+imgSpaceH;
            if (imgWidth%6 != 0)
                imgWidth-=imgWidth%6;
           if (imgSpaceH != 0)
               imgHeight-=imgSpaceH;
            player3Image = SplashScreen.scaleImage(Image.createImage("/res/player/Player3.png"), imgWidth*6, imgHeight);
           
        	} catch (Exception ee) {
        		System.out.println("EXCEPTION IN Player3--="+ee);
        }
    }

    public final void layout() {
        frameWidth = playerImage.getWidth() / 11;
        int laneSpace = (game.screenHeight-50-GameCanvas.topOffset);
       
        if(game.screenHeight<=240){
        	topY = laneSpace/2-(topSprite.getHeight()/4);
        	middleY = laneSpace/4 - middleSprite.getHeight()/2;
        	bottomY = laneSpace - bottomSprite.getHeight()/2 ;
        }
        else{
        topY = laneSpace/2-(topSprite.getHeight()/4);
        middleY = laneSpace/4 - (middleSprite.getHeight()/2);
        bottomY = laneSpace/4*3 ;
        }
        
    }
    public final void startTimer() {
        
             if (timer == null) {
               timer = new Timer();
              timer.schedule(new FrameTickTask(this), 80, 80);
            }
         }
    public final void paint(Graphics g) {
    	topSprite.setPosition(frameWidth, topY);
		middleSprite.setPosition(frameWidth, middleY);
		bottomSprite.setPosition(frameWidth, bottomY);
		
		topSprite.setVisible(game.moveStop);
		middleSprite.setVisible(game.moveLeft);
		bottomSprite.setVisible(game.moveRight);
		
		topSprite.paint(g);
		middleSprite.paint(g);
		bottomSprite.paint(g);
		
           
		
    }

}
