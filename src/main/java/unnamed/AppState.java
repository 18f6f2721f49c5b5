/*
 * Runs a three-lane level whose items scroll sideways: a 3 by 202 grid of item codes is copied
 * from a StageId stage and drawn column by column. Each item is tested against the three
 * EnemyLayer sprites right after it is drawn. A hit clears the cell and changes shared GameCanvas
 * state: lives, score, gameState and taskNumber. loadImages must run before createSprites, which
 * also sets the layout that paint uses. nextLevel and restoreLevel swap stages and carry the score
 * through per-level checkpoints, and startTimer adds a GameTickTask every 40 ms.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import SuperPackage.FullScreenAdHandler;
import SuperPackage.GameCanvas;
import SuperPackage.SplashScreen;

public final class AppState {
   
	GameCanvas game;
    private Image lifeLostImage, oneImage, sparkleImage; 
    public Image coinImage;
    private Image waterImage,cutterImage,dragonImage;
	private Image keyImage,trunkImage;
	/**
	 * These sprites are static, so every AppState shares them and the last createSprites call
	 * decides their frames and sizes.
	 */
	private static Sprite lifeLostSprite,oneSprite,sparkleSprite,coinSprite,dragonSprite;
	public static Sprite waterSprite, cutterSprite;
	private static Sprite keySprite,trunkSprite;
	
	
	private Timer timer;
	/**
	 * lanes[lane][column] holds one item code per cell: 2 water, 4 dragon, 5 cutter, 6 trunk, 7
	 * key, 8 coin. A cleared item becomes 0, and paint draws nothing for it.
	 */
	private int[][] lanes;
	/**
	 * x of column 0; paint starts drawX here, so lowering it shifts every item left.
	 */
	public int scrollX = 0;
	private int  drawX, drawY, laneHeight;
	/**
	 * Set by a hit that costs a life while lives stay above zero. While it is true, the life-lost
	 * picture shows and ScrollLayer stops moving; in this class only the constructor clears it.
	 */
	public static boolean collided=false;
		
	/**
	 * Score on entering level 3 (and level 2 below). restoreLevel puts it back, so points earned
	 * in a failed try are dropped.
	 */
	private int checkpoint3Score;	
	private int checkpoint2Score;
	
	
	

    public AppState (GameCanvas game) {
    	// collided is static, so it is cleared here or it would carry over from an earlier
    	// AppState.
    	collided=false;
		
   		this.game = game;
         lanes = new int[3][202];
         
         loadLanes(StageId.STAGE_1);
        

    }
    


    /**
     * Copies a stage cell by cell into this grid, so items cleared during play leave the StageId
     * arrays unchanged and can be reloaded. fromLanes needs at least 3 rows of 202.
     */
    public final void loadLanes(int[][] fromLanes) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 202; j++) {
                this.lanes[i][j] = fromLanes[i][j];
            }
        }
                 
    }
      
    public final void loadImages()  {

        try {
        	
        	// Sizes are fractions of a 320x240 reference. On 320x240 the coin and one images are
        	// 25x25, the dragon 50x50, the trunk 70x50 and the sparkle 51x46.
        	int imgSparkleWidth=(int) (game.screenWidth*(25/320.0));
        	int imgSparkleHeight=(int) (game.screenHeight*(25/240.0));
        	int imgSpaceW=(int) (game.screenWidth*(50/640.0));
        	int imgSpaceH=(int) (game.screenHeight*(50/480.0));
        	int imgWidth=(int) (game.screenWidth*(25/320.0))+imgSpaceW;
        	int imgHeight=(int) (game.screenHeight*(25/240.0))+imgSpaceH;
            // The spacing added above is taken off again, so imgWidth and imgHeight end as the
            // plain 25/320 and 25/240 shares.
            if (imgSpaceW != 0)
            	imgWidth-= imgSpaceW;
            if (imgSpaceH != 0)
            	imgHeight-=imgSpaceH;
        	
        	
            	
    		// One try covers these seven images, so an IOException on one skips every load after
    		// it and leaves those fields null.
    		sparkleImage = SplashScreen.scaleImage(Image.createImage("/res/sparkle.png"),(int) (game.screenWidth*(51/320.0)), (int) (game.screenHeight*(46/240.0)));
    		lifeLostImage = SplashScreen.scaleImage(Image.createImage("/res/life-lost.png"), game.screenWidth,game.screenHeight);
    		coinImage = SplashScreen.scaleImage(Image.createImage("/res/item/gameObjects/coin.png"), imgWidth, imgHeight);
    		oneImage = SplashScreen.scaleImage(Image.createImage("/res/item/gameObjects/one.png"), imgWidth, imgHeight);		
    		dragonImage = SplashScreen.scaleImage(Image.createImage("/res/item/gameObjects/dragon.png"), imgWidth*2, imgHeight*2);
			// The key is scaled to the whole screen, and paint draws it at y 0 whatever its lane.
			keyImage = SplashScreen.scaleImage(Image.createImage("/res/item/gameObjects/key.png"), game.screenWidth,game.screenHeight);
			trunkImage = SplashScreen.scaleImage(Image.createImage("/res/item/gameObjects/trunk.png"),(int) (game.screenWidth*(70/320.0)), (int) (game.screenHeight*(50/240.0)));
			
    		} catch (IOException ex) {
    			ex.printStackTrace();
    		}
    		try {
    			// Water frames take about 0.2083 of the width. On 320x240 that is 66, already a
    			// multiple of 6, giving a 396 by 50 strip.
    			int imgWidth=(int) (game.screenWidth*0.208333334375);
            	int imgSpaceH=(int) (game.screenHeight*(50/240.0));
            	int imgHeight=(int) (game.screenHeight*(50/240.0))+imgSpaceH;
                // frame width rounded down to a multiple of the 6 frames
                if (imgWidth%6 != 0)
                    imgWidth-=imgWidth%6;
               if (imgSpaceH != 0)
                   imgHeight-=imgSpaceH;
    			waterImage = SplashScreen.scaleImage(Image.createImage("/res/item/gameObjects/water.png"), imgWidth*6,imgHeight);
    		} catch (IOException ex) {
    			ex.printStackTrace();
    		}
    		try {
    			// On 320x240 the cutter frame is 25 wide, trimmed to 24, giving a 96 by 25 strip
    			// of 4 frames.
    			int imgWidth=(int) (game.screenWidth*(25/320.0));
            	int imgSpaceH=(int) (game.screenHeight*(25/240.0));
            	int imgHeight=(int) (game.screenHeight*(25/240.0))+imgSpaceH;
                // frame width rounded down to a multiple of the 4 frames
                if (imgWidth%4 != 0)
                    imgWidth-=imgWidth%4;
               if (imgSpaceH != 0)
                   imgHeight-=imgSpaceH;
				cutterImage = SplashScreen.scaleImage(Image.createImage("/res/item/gameObjects/cutter.png"), imgWidth*4, imgHeight);
			} catch (IOException ex) {
				System.out.println("Exception in cutterImage"+ ex);
			}

    }

    public final void createSprites() {
        // The layout is reset first. Every image field is read below, so this throws if loadImages
        // left any of them null.
        computeLayout();
        sparkleSprite = new Sprite(this.sparkleImage, this.sparkleImage.getWidth(),this.sparkleImage.getHeight());
        lifeLostSprite = new Sprite(this.lifeLostImage, this.lifeLostImage.getWidth(),this.lifeLostImage.getHeight());
        oneSprite = new Sprite(this.oneImage, this.oneImage.getWidth(),this.oneImage.getHeight());
        coinSprite = new Sprite(this.coinImage, this.coinImage.getWidth(),this.coinImage.getHeight());
        // Water and cutter are cut into 6 and 4 equal frames; all the others are single-frame
        // sprites.
        cutterSprite = new Sprite(this.cutterImage, this.cutterImage.getWidth()/4,this.cutterImage.getHeight());
        dragonSprite = new Sprite(this.dragonImage, this.dragonImage.getWidth(),this.dragonImage.getHeight());
        keySprite = new Sprite(this.keyImage, this.keyImage.getWidth(),this.keyImage.getHeight());
        trunkSprite = new Sprite(this.trunkImage, this.trunkImage.getWidth(),this.trunkImage.getHeight());
        waterSprite = new Sprite(this.waterImage, this.waterImage.getWidth()/6,this.waterImage.getHeight());
    }

     public final void computeLayout() {
    	
        // The lanes share the height left after 50 px and GameCanvas.topOffset, and the first lane
        // sits a quarter of the way down.
        laneHeight = (game.screenHeight - 50-GameCanvas.topOffset);
        drawY = laneHeight/4;
        scrollX = 0;
    
    }
    public final void startTimer() {
        
            // Only the first call schedules the task: first after 40 ms, then every 40 ms.
            if (timer == null) {
            	timer = new Timer();
            	timer.schedule(new GameTickTask(this), 40, 40);
            }
}
    public final void nextLevel() {
    	// screenState becomes 3 when FullScreenAdHandler holds an ad image, else 1. Every call
    	// then sets gameState 6 and a stopped player.
    	if(FullScreenAdHandler.adImage!=null)
    		GameCanvas.screenState=3;
    	else{
    		GameCanvas.screenState=1;
    	}
    	GameCanvas.gameState=6;
    	computeLayout();
        scrollX=0;
    	game.moveStop=true;
    	game.moveLeft=false;
    	game.moveRight=false;
        // taskNumber is incremented before the switch. From 1 it loads stage 2 and from 2 stage 3,
        // saving the score first for restoreLevel. Any other value sets gameState 5.
        switch (++GameCanvas.taskNumber) {
        case 2:
            checkpoint2Score=GameCanvas.score;

            loadLanes(StageId.STAGE_2);
            break;
        case 3:
            checkpoint3Score=GameCanvas.score;
            loadLanes(StageId.STAGE_3);
            break;
        default:
        	GameCanvas.gameState=5;
         }
        }
    
    public final void restoreLevel() {
        // Reloads the current level's stage, which brings back every cleared item, and resets the
        // score to the level's entry value; level 1 starts from 0. Any other taskNumber only
        // resets scrollX.
        scrollX=0;
        	if(GameCanvas.taskNumber == 1 ){
        		GameCanvas.score=0;
        		loadLanes(StageId.STAGE_1);
        	}
        	else if(GameCanvas.taskNumber == 2){
        		GameCanvas.score=checkpoint2Score;
        		loadLanes(StageId.STAGE_2);
        	}
          	else if(GameCanvas.taskNumber == 3){
        		GameCanvas.score=checkpoint3Score;
        		loadLanes(StageId.STAGE_3);

        	}
          	}

    // The frog meets the items by their rectangles: MicroEmulator's pixel-level test throws for
    // any frame but a sprite's first, and the pictures are opaque.
    public final void paint(Graphics g) {
    	
    	// The life-lost picture is painted first, so the items drawn after it appear on top of it.
    	lifeLostSprite.setVisible(collided);
    	lifeLostSprite.setPosition(0,0);
    	lifeLostSprite.paint(g);
         // Columns are one dragon width apart, starting at scrollX. With a 50-wide dragon and
         // scrollX -500, column 10 lands at x 0.
         drawX = scrollX;
        for (int j = 0; j < 202; j++) {
            for (int k = 0; k <= 2; k++) {
            	// water
            	if(lanes[k][j] == 2){
            		// On screens up to 240 high, water is lifted by a quarter of its height.
            		if(game.screenHeight>240)
    				waterSprite.setPosition(drawX, drawY);
            		else
            			waterSprite.setPosition(drawX,drawY-waterSprite.getHeight()/4);
					waterSprite.paint(g);
					
					// Collisions use the position just set. collidesWith ignores invisible
					// sprites, so only the EnemyLayer sprite now shown can hit.
					if ((EnemyLayer.roadSprite.collidesWith(waterSprite, false))||(EnemyLayer.skySprite.collidesWith(waterSprite, false)) || (EnemyLayer.riverSprite.collidesWith(waterSprite, false))){
	                	if(game.soundFrame == 0) game.playBombSound();
							// Clearing the cell makes each hit count once; otherwise the item
							// would hit again on every paint.
							lanes[k][j]=0;
							
						// When lives reach 0, gameState becomes 3; any other result keeps play
						// running with collided set.
						if((--GameCanvas.lives)==0)
							GameCanvas.gameState=3;
						else
							collided=true;
						}

            	}
            	
                // coin
                if (lanes[k][j] == 8) {
                	coinSprite.setFrame(0);
                	coinSprite.setPosition(drawX, drawY);
                	coinSprite.paint(g);
                	
                    if ((EnemyLayer.roadSprite.collidesWith(coinSprite, false)) || (EnemyLayer.skySprite.collidesWith(coinSprite, false)) || (EnemyLayer.riverSprite.collidesWith(coinSprite, false))) {
                    	
                    	if(game.soundFrame == 0 ) game.playCollectSound();
                        	lanes[k][j] = 0;
                        	
                        	// The sparkle shows only during the paint of the pickup and is hidden
                        	// again below.
                        	sparkleSprite.setVisible(true);
                        	sparkleSprite.setPosition(drawX,drawY);
                        	sparkleSprite.paint(g);
                        	GameCanvas.score +=5;
                    }
                    sparkleSprite.setVisible(false);
                    
                }
            
                // key
                if (lanes[k][j] == 7) {
                	keySprite.setFrame(0);
                	keySprite.setPosition(drawX, 0);
                	keySprite.paint(g);
                	
                    if ((EnemyLayer.roadSprite.collidesWith(keySprite, false)) || (EnemyLayer.skySprite.collidesWith(keySprite, false)) || (EnemyLayer.riverSprite.collidesWith(keySprite, false))) {
                    	
                           lanes[k][j] = 0;
                           // The key on level 3 ends the game the same way nextLevel's default
                           // does, with gameState 5; on other levels it sets gameState 4.
                           if(GameCanvas.taskNumber == 3){
                        	   GameCanvas.taskNumber=4;
                        	   GameCanvas.gameState=5;
                           }
                           else{
                          GameCanvas.gameState=4;
                           }
                    
                    }
                     	
                }
                
                // trunk
                if (lanes[k][j] == 6) {
                	trunkSprite.setFrame(0);
                	// The trunk is centred vertically on the lane line.
                	trunkSprite.setPosition(drawX, drawY-(trunkSprite.getHeight()/2));
                	trunkSprite.paint(g);
                	if ((EnemyLayer.roadSprite.collidesWith(trunkSprite, false)) || (EnemyLayer.skySprite.collidesWith(trunkSprite, false)) || (EnemyLayer.riverSprite.collidesWith(trunkSprite, false))) {

						if(game.soundFrame == 0) game.playBombSound();
	                   lanes[k][j] = 0;
	                   if((--GameCanvas.lives)==0)
							GameCanvas.gameState=3;
	               	   else
	               		collided=true;
                }

                }

                // cutter
                if (lanes[k][j] == 5) {
                	cutterSprite.setPosition(drawX, drawY);
                	cutterSprite.paint(g);
                	
                    if ((EnemyLayer.roadSprite.collidesWith(cutterSprite, false)) || (EnemyLayer.skySprite.collidesWith(cutterSprite, false)) || (EnemyLayer.riverSprite.collidesWith(cutterSprite, false))) {
                    		
                    	lanes[k][j] = 0;
                        	oneSprite.setVisible(true);
                        	// The one marker is drawn one sprite width right of the cutter during
                        	// the paint of the hit, and the hit takes a point off the score.
                        	oneSprite.setPosition(drawX+oneSprite.getWidth(),drawY);
                        	oneSprite.paint(g);
                        	GameCanvas.score--;
                    }
                        oneSprite.setVisible(false);
                    }
                

                // dragon
                if (lanes[k][j] == 4) {
                	dragonSprite.setFrame(0);
                	// The dragon is raised by half its width; on 320x240 it is 50 by 50, so by 25
                	// px.
                	dragonSprite.setPosition(drawX, drawY-(dragonSprite.getWidth()/2));
                	dragonSprite.paint(g);
                	if ((EnemyLayer.roadSprite.collidesWith(dragonSprite, false)) || (EnemyLayer.skySprite.collidesWith(dragonSprite, false)) || (EnemyLayer.riverSprite.collidesWith(dragonSprite, false))) {
						if(game.soundFrame == 0) game.playBombSound();
	                   lanes[k][j] = 0;
	                   if((--GameCanvas.lives)==0)
							GameCanvas.gameState=3;
	               	   else
	               		collided=true;
                }
                }

                // Lane step example: with laneHeight 190 on a 240-high screen the step is 47 + 23
                // = 70, so the lanes sit at y 47, 117 and 187. Taller screens step a plain
                // quarter.
                if(game.screenHeight<=240)
                	drawY += laneHeight/4 + laneHeight/8;
                else
                	drawY += laneHeight/4;
            }
            // drawY goes back to the first lane for the next column, which is one dragon width
            // further right.
            drawY = laneHeight/4;
            drawX += dragonSprite.getWidth();
            
    }

}
}
