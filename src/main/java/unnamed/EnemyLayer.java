/*
 * Loads three player image strips sized from the screen height, then places three shared sprites,
 * roadSprite, skySprite and riverSprite, at one x and three heights. Their visibility follows the
 * game's moveStop, moveLeft and moveRight flags, and AppState tests its items against these same
 * sprites. layout reads the sprites' heights, so they must be assigned before it runs. startTimer
 * schedules a FrameTickTask every 80 ms, and only on its first call.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import SuperPackage.GameCanvas;
import SuperPackage.SplashScreen;

public final class EnemyLayer {
    public static Sprite roadSprite,skySprite,riverSprite;
    public Image playerImage,player2Image,player3Image;
    private int playerX;
    private int roadY, skyY, riverY;
    private Timer timer;
    private GameCanvas game;
    
    public EnemyLayer(GameCanvas game) {
    this.game = game;
    }

    
    public final void loadImages() {
    	

        try {
        	// The frame side is 50/240 of the screen height. At 320 high that is 66, already a
        	// multiple of 6. At 240 high it is 50, trimmed to 48, so the strip is 288 wide.
        	int imgWidth=(int) (game.screenHeight*(50/240.0));
        	int imgSpaceH=(int) (game.screenHeight*(50/240.0));
        	int imgHeight=(int) (game.screenHeight*(50/240.0))+imgSpaceH;
            // frame width rounded down to a multiple of the 6 frames
            if (imgWidth%6 != 0)
                imgWidth-=imgWidth%6;
           // imgSpaceH is added and then taken off again, so the height always ends as the plain
           // 50/240 share.
           if (imgSpaceH != 0)
               imgHeight-=imgSpaceH;
            playerImage = SplashScreen.scaleImage(Image.createImage("/res/player/Player.png"), imgWidth*6, imgHeight);
        } catch (Exception ee) {
        		// Each image loads in its own try, so a failure leaves only that field null and
        		// the other images still load.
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
        // playerX is one eleventh of the strip width; a 288-wide strip gives 26.
        playerX = playerImage.getWidth() / 11;
        int laneSpace = (game.screenHeight-50-GameCanvas.topOffset);
       
        // Up to 240 high, the river sprite is centred on the bottom of the lane area; taller
        // screens put its top three quarters of the way down.
        if(game.screenHeight<=240){
        	roadY = laneSpace/2-(roadSprite.getHeight()/4);
        	skyY = laneSpace/4 - skySprite.getHeight()/2;
        	riverY = laneSpace - riverSprite.getHeight()/2 ;
        }
        else{
        roadY = laneSpace/2-(roadSprite.getHeight()/4);
        skyY = laneSpace/4 - (skySprite.getHeight()/2);
        riverY = laneSpace/4*3 ;
        }
        
    }
    public final void startTimer() {
        
             if (timer == null) {
               timer = new Timer();
              timer.schedule(new FrameTickTask(this), 80, 80);
            }
         }
    public final void paint(Graphics g) {
    	roadSprite.setPosition(playerX, roadY);
		skySprite.setPosition(playerX, skyY);
		riverSprite.setPosition(playerX, riverY);
		
		// Only the sprite whose flag is set is drawn. Invisible sprites never collide, so this
		// also picks which sprite AppState's hit tests can match.
		roadSprite.setVisible(game.moveStop);
		skySprite.setVisible(game.moveLeft);
		riverSprite.setVisible(game.moveRight);
		
		roadSprite.paint(g);
		skySprite.paint(g);
		riverSprite.paint(g);
		
           
		
    }

}
