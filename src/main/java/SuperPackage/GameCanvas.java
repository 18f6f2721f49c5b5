/*
 * Runs a MIDP game screen: the constructor scales every image to the display, builds the sound
 * sprite and player sprites, prepares three audio players and starts a timer that drives repaints
 * through RepaintTask. Drawing and input are both steered by the shared static pair screenState
 * and gameState, which paint reads to pick a layer stack or overlay and which key and pointer
 * handlers rewrite. Play input is turned into the movement flags moveStop, moveLeft and moveRight,
 * gated by taskNumber and AppState.collided. resetGame reloads the stored best score and restarts
 * the level at STAGE_1, and the score is written back when a game-over or win screen is drawn.
 */
package SuperPackage;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.AppState;
import unnamed.EnemyLayer;
import unnamed.ScrollLayer;
import unnamed.StageId;

public final class GameCanvas extends Canvas {
    /**
     * Replaced by a large bold monospace font on every drawGameScreen call, so the medium size set
     * here only lasts until the first frame.
     */
    private static Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Image instructionImage;
    private static Image startImage;
    private static Image instruction2Image;
    private static Image instruction3Image;
    private static Image gameOverImage;
    private static Image youWinImage;
    private static Image nextLevelImage;
    private static Image pauseImage;
    private static Image backgroundImage2;
    private static Image backgroundImage;
    public static Image scoreboardImage;
    private Image soundIcon;
    private Image lifeIcon;
    private Sprite soundSprite;
    public int screenHeight;
    public int screenWidth;
    private int shortSide = 0;
    private int longSide = 0;
    /**
     * Selects the top-level view: 1 draws the game screen, 2 the Hud, and 3 the game screen plus
     * the full-screen ad; key input for any value other than 1 or 2 goes to the ad handler.
     */
    public static int screenState = 1;
    /**
     * Picks the overlay drawn over the HUD: -1 start image, 0 pause image, 2 first instruction, 3
     * game over, 4 next level, 5 win, 6 per-task instruction; only 1 draws the scrolling layers.
     */
    public static int gameState = 0;
    /**
     * Menu slots run from firstMenuIndex to lastMenuIndex; the slot after soundMenuIndex is the
     * bottom ad banner, so with ads on the range is 0 to 2 and with ads off it collapses to the
     * single slot 1.
     */
    private int soundMenuIndex = 1;
    int selectedMenu = 1;
    private int firstMenuIndex;
    private int lastMenuIndex;
    /**
     * Both entries are overwritten in the constructor from ApplicationMidlet.isAdOn; entry 0 opens
     * slot 0 and entry 1 adds the banner slot and draws the banner.
     */
    private static boolean[] adEnabled = {true, true};
    private boolean orientationOk = true;
    /**
     * Set to 15 on screens at most 320 pixels tall; it lifts the sound icon and pushes the banner
     * and its touch boundary down by that amount.
     */
    public static int topOffset = 0;
    public static int lives;
    public static int score = 0;
    public static int maxScore = 0;
    private String maxScoreText = "";
    private Timer timer;
    private ApplicationMidlet midlet;
    private Hud scoreboard;
    FullScreenAdHandler fullScreenAd;
    /**
     * Repaint period in milliseconds, read only when the timer is scheduled in the constructor.
     */
    public static int timerPeriod = 100;
    public static int taskNumber;
    private static boolean soundOn = true;
    /**
     * Frame index of the two-frame sound sprite, reapplied on every drawGameScreen call.
     */
    public int soundFrame;
    /**
     * Handlers set these three together so that exactly one is true after any accepted movement
     * input.
     */
    public boolean moveStop;
    public boolean moveLeft;
    public boolean moveRight;
    private Player menuMusic;
    private Player bombSound;
    private Player collectSound;
    private ScrollLayer scrollLayer;
    private ScrollLayer backLayer;
    AppState gameWorld;
    EnemyLayer enemyLayer;

    /**
     * MediaException from start is printed and swallowed, so callers never see a playback failure;
     * the player must have been created by the constructor first.
     */
    public final void playMenuMusic() {
        try {
            this.menuMusic.start();
        } catch (MediaException e) {
            e.printStackTrace();
        }

    }

    final void stopMenuMusic() {
        try {
            this.menuMusic.stop();
        } catch (MediaException e) {
            e.printStackTrace();
        }

    }

    /**
     * The bomb and collect players have a loop count of 1, so each start plays the clip once.
     */
    public final void playBombSound() {
        try {
            this.bombSound.start();
        } catch (MediaException e) {
            e.printStackTrace();
        }

    }

    public final void playCollectSound() {
        try {
            this.collectSound.start();
        } catch (MediaException e) {
            e.printStackTrace();
        }

    }

    /**
     * Any size other than the one recorded in ScreenConfig clears orientationOk, which makes paint
     * show a notice and the key and pointer handlers ignore input until the original size returns.
     */
    protected final void sizeChanged(int width, int height) {
        if (width != ScreenConfig.screenWidth || height != ScreenConfig.screenHeight) {
            this.orientationOk = false;
            return;
        }

        this.orientationOk = true;
    }

    /**
     * Construction order matters: sizes and offsets first, then the helper objects that take this
     * canvas, then images, sprites built from those images, audio, and finally the repaint timer.
     */
    public GameCanvas(ApplicationMidlet midlet) {
        this.setFullScreenMode(true);

        this.screenHeight = this.getHeight();
        this.screenWidth = this.getWidth();
        // For example a 240x320 screen gets topOffset 15, while a 360x640 screen gets 0.
        if (this.screenHeight <= 320) {
            topOffset = 15;
        } else {
            topOffset = 0;
        }

        // Short and long sides make icon and ad sizing independent of orientation; 240x320 and
        // 320x240 both give shortSide 240 and longSide 320.
        if (this.screenWidth < this.screenHeight) {
            this.shortSide = this.screenWidth;
            this.longSide = this.screenHeight;
        } else {
            this.shortSide = this.screenHeight;
            this.longSide = this.screenWidth;
        }

        this.midlet = midlet;
        this.scrollLayer = new ScrollLayer();
        this.backLayer = new ScrollLayer();
        this.gameWorld = new AppState(this);
        this.enemyLayer = new EnemyLayer(this);
        this.scoreboard = new Hud(this, midlet);
        taskNumber = 1;
        this.orientationOk = true;
        if (ApplicationMidlet.isAdOn) {
            adEnabled[0] = true;
            adEnabled[1] = true;
        } else {
            adEnabled[0] = false;
            adEnabled[1] = false;
        }

        // With ads on, firstMenuIndex is 0 and lastMenuIndex is 2; with ads off both are 1, so the
        // up and down keys keep selectedMenu on the sound slot.
        if (adEnabled[0]) {
            this.firstMenuIndex = 0;
        } else {
            this.firstMenuIndex = 1;
        }

        if (adEnabled[1]) {
            this.lastMenuIndex = this.soundMenuIndex + 1;
        } else {
            this.lastMenuIndex = this.soundMenuIndex;
        }

        this.fullScreenAd = new FullScreenAdHandler(this.midlet, this);
        this.fullScreenAd.setImages(this.shortSide, this.longSide);
        // Must run before the sound sprite is built further down, because that sprite is cut from
        // soundIcon.
        this.loadHudImages();
        this.gameWorld.loadImages();
        this.enemyLayer.loadImages();

        // All images share one try block, so an exception while loading one image skips every
        // image after it in this block.
        try {
            backgroundImage = SplashScreen.scaleImage(Image.createImage("/res/item/background/background.png"), this.screenWidth, this
                    .screenHeight);
            backgroundImage2 = SplashScreen.scaleImage(Image.createImage("/res/item/background/background2.png"), this.screenWidth, this.screenHeight);
            instructionImage = SplashScreen.scaleImage(Image.createImage("/res/item/decorator/Instruction1.png"), this.screenWidth,
                    this.screenHeight);
            // The win banner spans the full width at 0.35625 of the height, e.g. 114 pixels on a
            // 320-pixel-tall screen.
            youWinImage = SplashScreen.scaleImage(Image.createImage("/res/item/decorator/youWin.png"), this.screenWidth, (int) (0.35625D * this.screenHeight));
            scoreboardImage = SplashScreen.scaleImage(Image.createImage("/res/item/decorator/scoreboard.png"), this.screenWidth,
                    this.screenHeight);
            instruction2Image = SplashScreen.scaleImage(Image.createImage("/res/item/decorator/Instruction2.png"), this.screenWidth,
                    this.screenHeight);
            instruction3Image = SplashScreen.scaleImage(Image.createImage("/res/item/decorator/Instruction3.png"), this.screenWidth,
                    this.screenHeight);
            SplashScreen.scaleImage(Image.createImage("/res/add.png"), this.screenWidth, (int) (0.15625D * this.screenHeight));
            // Overlay images are sized from height alone: 0.8333 by 0.4111 of it, so a
            // 320-pixel-tall screen gives 266 by 131 pixels, drawn centred.
            pauseImage = SplashScreen.scaleImage(Image.createImage("/res/item/decorator/pause.png"), (int) (0.8333333333333334D * this.screenHeight), (int) (0.4111D * this.screenHeight));
            startImage = SplashScreen.scaleImage(Image.createImage("/res/item/decorator/Instruction.png"), (int) (0.8333333333333334D * this.screenHeight), (int) (0.4111D * this.screenHeight));
            gameOverImage = SplashScreen.scaleImage(Image.createImage("/res/item/decorator/gameover.png"), (int) (0.8333333333333334D * this.screenHeight), (int) (0.4111D * this.screenHeight));
            nextLevelImage = SplashScreen.scaleImage(Image.createImage("/res/item/decorator/next-level.png"), (int) (0.8333333333333334D * this.screenHeight), (int) (0.4111D * this.screenHeight));
        } catch (Exception e) {
            System.out.println("EXCEPTION IS LOAD IMG" + e);
        }

        this.scrollLayer.setTile(backgroundImage, this.screenWidth, this.screenHeight);
        this.backLayer.setTile(backgroundImage2, this.screenWidth, this.screenHeight);
        // The sound icon holds two frames side by side, so each frame is half its width; frame 0
        // and frame 1 are switched through soundFrame.
        this.soundSprite = new Sprite(this.soundIcon, this.soundIcon.getWidth() / 2, this.soundIcon.getHeight());
        // Pinned to the right edge at y = 50 - topOffset; with longSide 320 the icon is 40 wide,
        // so on a 240x320 screen the frame sits at x 220, y 35.
        this.soundSprite.setPosition(this.screenWidth - this.soundIcon.getWidth() / 2, 50 - topOffset);
        this.gameWorld.createSprites();

        // each player sheet holds six frames side by side
        EnemyLayer.roadSprite = new Sprite(this.enemyLayer.playerImage, this.enemyLayer.playerImage.getWidth() / 6, this.enemyLayer.playerImage.getHeight());
        EnemyLayer.skySprite = new Sprite(this.enemyLayer.player2Image, this.enemyLayer.player2Image.getWidth() / 6, this.enemyLayer.player2Image.getHeight());
        EnemyLayer.riverSprite = new Sprite(this.enemyLayer.player3Image, this.enemyLayer.player3Image.getWidth() / 6, this.enemyLayer.player3Image.getHeight());

        try {
            this.menuMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/sounds/Video_Game.mid"), "audio/midi");
            this.bombSound = Manager.createPlayer(this.getClass().getResourceAsStream("/sounds/bomb.wav"), "audio/x-wav");
            this.collectSound = Manager.createPlayer(this.getClass().getResourceAsStream("/sounds/collect.wav"), "audio/x-wav");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }

        // A loop count of -1 makes the MMAPI player repeat the menu music indefinitely until
        // stopped.
        this.menuMusic.setLoopCount(-1);
        this.bombSound.setLoopCount(1);
        this.collectSound.setLoopCount(1);

        try {
            // Players must be realized before they can be prefetched; doing both here moves
            // resource acquisition out of the first start call.
            this.menuMusic.realize();
            this.bombSound.realize();
            this.collectSound.realize();
        } catch (MediaException e) {
            e.printStackTrace();
        }

        try {
            this.menuMusic.prefetch();
            this.bombSound.prefetch();
            this.collectSound.prefetch();
        } catch (MediaException e) {
            e.printStackTrace();
        }

        // The timer is created only once per canvas and runs RepaintTask every timerPeriod
        // milliseconds after a 1 ms delay.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new RepaintTask(this), 1L, timerPeriod);
        }

    }

    /**
     * Returns to the pre-start state: the best score is reloaded, the level is rebuilt at STAGE_1,
     * the layer timers restart, movement is stopped, and score, lives (10), task and sound are
     * reset.
     */
    final void resetGame() {
        screenState = 1;
        gameState = -1;
        // An empty stored value means 0; a value that fails to parse leaves maxScore at its
        // previous number because the exception is ignored.
        this.maxScoreText = ScoreStore.getValue("MAXscore");

        if (this.maxScoreText.length() == 0) {
            maxScore = 0;
        } else {
            try {
                maxScore = Integer.parseInt(this.maxScoreText);
            } catch (Exception e) {
            }
        }

        timerPeriod = 100;
        this.gameWorld.restoreLevel();
        this.gameWorld.loadLanes(StageId.STAGE_1);
        this.enemyLayer.layout();
        this.gameWorld.startTimer();
        this.enemyLayer.startTimer();
        this.moveStop = true;
        this.moveLeft = false;
        this.moveRight = false;
        score = 0;
        lives = 10;
        taskNumber = 1;
        soundOn = true;
        this.soundFrame = 0;
    }

    /**
     * Leaving the screen stops the music and sets gameState 0, so the pause image is shown on
     * return.
     */
    protected final void hideNotify() {
        super.hideNotify();
        this.stopMenuMusic();
        gameState = 0;
    }

    /**
     * Icon sizes come from the long side; with longSide 320 the sound strip is 40 by 20 (two
     * 20-pixel frames, hence the doubling) and the life icon is 25 by 20.
     */
    private void loadHudImages() {
        try {
            int width = (int) (this.longSide * 0.065D);
            int height = (int) (this.longSide * 0.0625D);
            width = width << 1;

            if (width % 2 != 0) {
                width -= width % 3;
            }

            this.soundIcon = SplashScreen.scaleImage(Image.createImage("/res/sound.png"), width, height);
            this.lifeIcon = SplashScreen.scaleImage(Image.createImage("/res/lifeIcon.png"), (int) (this.longSide * 0.078125D), height);
        } catch (Exception e) {
        }

    }

    /**
     * The orientation notice is drawn with anchor 17 (TOP|HCENTER) centred at x = width/2;
     * otherwise the screen is cleared, the background centred with anchor 3 (HCENTER|VCENTER), and
     * the view chosen by screenState.
     */
    public final void paint(Graphics graphics) {
        if (!this.orientationOk) {
            gameState = 0;
            int width = this.getWidth();
            int height = this.getHeight();
            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, width, height);
            graphics.setColor(255, 255, 255);
            graphics.drawString("screen orientation change", width / 2, 55, 17);
            graphics.drawString("is not supported", width / 2, 75, 17);
            graphics.drawString("Please switch back to", width / 2, 95, 17);
            graphics.drawString("previous screen orientation", width / 2, 115, 17);
        } else {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            graphics.drawImage(backgroundImage, this.screenWidth / 2, this.screenHeight / 2, 3);
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            graphics.setColor(255, 255, 255);
            if (screenState == 1) {
                this.drawGameScreen(graphics);
            } else if (screenState == 2) {
                this.scoreboard.drawHud(graphics);
            } else if (screenState == 3) {
                this.drawGameScreen(graphics);
                this.fullScreenAd.drawAd(graphics);
            } else if (screenState == 3) {
                this.drawYouWin(graphics);
                this.fullScreenAd.drawAd(graphics);
            }

            // When the banner slot is selected, a yellow rectangle is drawn 2 pixels above the
            // banner to highlight it; exceptions from the banner image are swallowed so a missing
            // banner cannot stop painting.
            if (ApplicationMidlet.isAdOn) {
                try {
                    if (this.selectedMenu == this.soundMenuIndex + 1) {
                        graphics.setColor(246, 234, 46);
                        graphics.fillRect(0, this.screenHeight - 50 - 2 + topOffset, AdBanner.bottomAd.getWidth(), AdBanner.bottomAd.getHeight());
                    }

                    if (adEnabled[1]) {
                        graphics.drawImage(AdBanner.bottomAd, 0, this.screenHeight - 50 + topOffset, 20);
                    }
                } catch (Exception e) {
                }
            }

            // The back image sits in the bottom-right corner; the same rectangle is the hit area
            // used by both pointer handlers to leave the game.
            graphics.drawImage(SplashScreen.backImage, this.screenWidth - SplashScreen.backImage.getWidth(), this.screenHeight - SplashScreen.backImage
                    .getHeight(), 20);
            graphics.setColor(25, 25, 25);
            // Requesting another repaint from inside paint keeps frames coming in addition to the
            // timer task.
            this.repaint();
        }

    }

    /**
     * Win screen: full background, then the banner from mid-height down, and the score is saved on
     * every draw.
     */
    private void drawYouWin(Graphics graphics) {
        graphics.drawImage(backgroundImage, 0, 0, 20);
        graphics.setFont(this.smallFont);
        graphics.setColor(255, 255, 255);
        graphics.drawImage(youWinImage, 0, this.screenHeight / 2, 20);
        this.vibrateAndSaveScore();
    }

    /**
     * The scrolling layers are drawn back to front only while gameState is 1; state overlays
     * follow, and the task, score, lives and sound icon HUD is drawn last on top of them.
     */
    private void drawGameScreen(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        if (gameState == 1) {
            this.scrollLayer.paint(graphics);
            this.backLayer.paint(graphics);
            this.gameWorld.paint(graphics);
            this.enemyLayer.paint(graphics);
        }

        // Stopping the music in states 0, 3 and 6 happens on every frame these states are drawn,
        // not only on entry.
        if (gameState == 2) {
            graphics.drawImage(instructionImage, 0, 0, 20);
        } else if (gameState == 0) {
            this.stopMenuMusic();
            if (screenState == 1) {
                graphics.drawImage(pauseImage, this.screenWidth / 2, this.screenHeight / 2, 3);
            }
        } else if (gameState == 6) {
            this.stopMenuMusic();
            if (screenState == 1) {
                // Only tasks 2 and 3 have an instruction image here; for task 1 nothing extra is
                // drawn in state 6.
                if (taskNumber == 2) {
                    graphics.drawImage(instruction2Image, 0, 0, 20);
                } else if (taskNumber == 3) {
                    graphics.drawImage(instruction3Image, 0, 0, 20);
                }
            }
        } else if (gameState == 4) {
            graphics.setColor(255, 255, 255);
            graphics.drawImage(nextLevelImage, this.screenWidth / 2, this.screenHeight / 2, 3);
        } else if (gameState == 5) {
            this.drawYouWin(graphics);
        } else if (gameState == 3) {
            this.stopMenuMusic();
            this.vibrateAndSaveScore();
            graphics.drawImage(gameOverImage, this.screenWidth / 2, this.screenHeight / 2, 3);
        }

        titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        graphics.setFont(titleFont);
        graphics.setColor(255, 255, 255);
        graphics.drawString("TASK : " + taskNumber + "", 0, 0, 20);
        // The score text starts at screenWidth - screenWidth/10 with the coin image immediately to
        // its left; on a 240-wide screen that is x 216.
        graphics.drawImage(this.gameWorld.coinImage, this.screenWidth - this.screenWidth / 10 - this.gameWorld.coinImage.getWidth(), 0, 20);
        graphics.drawString(score + "", this.screenWidth - this.screenWidth / 10, 0, 20);
        // The life icon ends at the centre line and the lives count starts there.
        graphics.drawImage(this.lifeIcon, this.screenWidth / 2 - this.lifeIcon.getWidth(), 0, 20);
        graphics.drawString(lives + "", this.screenWidth / 2, 0, 20);
        this.soundSprite.setFrame(this.soundFrame);
        this.soundSprite.paint(graphics);
        // Drawn after the HUD so the start image covers it while waiting for the first input.
        if (gameState == -1) {
            graphics.drawImage(startImage, this.screenWidth / 2, this.screenHeight / 2, 3);
        }

    }

    /**
     * Vibrates for 1000 ms, then stores the score when it is at least the best score, so a tie
     * rewrites the same value.
     */
    private void vibrateAndSaveScore() {
        Display.getDisplay(this.midlet).vibrate(1000);
        if (score >= maxScore) {
            maxScore = score;
            ScoreStore.setValue("MAXscore", "" + maxScore);
        }

    }

    /**
     * Switches to screenState 2, after which paint draws the Hud and keys and taps are routed to
     * it.
     */
    public final void openRateMe() {
        this.stopMenuMusic();
        this.midlet.checkRateMe();
        screenState = 2;
        gameState = 0;
    }

    /**
     * serviceRepaints blocks until the pending paint has finished, so the caller sees the updated
     * screen on return.
     */
    public final void refreshScreen() {
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Input is ignored while the orientation differs; on screenState 1 the key codes below drive
     * menu, state and movement, and the codes grouped at the top of the switch do nothing.
     */
    protected final void keyPressed(int keyCode) {
        if (this.orientationOk) {
            if (screenState == 1) {
                switch (keyCode) {
                    case -7:
                        this.quitGame();
                        return;
                    case -6:
                    case -4:
                    case -3:
                    case KEY_NUM1:
                    case KEY_NUM2:
                    case KEY_NUM3:
                    case KEY_NUM7:
                    case KEY_NUM8:
                    case KEY_NUM9:
                    case 98:
                    case 110:
                    case 114:
                    case 116:
                    case 118:
                    case 121:
                        break;
                    // Activation runs before the state checks, so the states combine: from game
                    // over, resetGame sets -1 and this then advances it to 2; from the start state
                    // activation sets 1 directly.
                    case -5:
                        this.activateMenuItem();
                        if (gameState == -1) {
                            gameState = 2;
                        }

                        if (screenState == 1 && gameState != 3 && gameState != 2 && gameState != -1) {
                            gameState = 1;
                        }

                        return;
                    // Moving down wraps from lastMenuIndex to firstMenuIndex; leaving the sound
                    // slot pauses (state 0) and landing on it resumes play and music.
                    case -2:
                        ++this.selectedMenu;
                        if (this.selectedMenu > this.lastMenuIndex) {
                            this.selectedMenu = this.firstMenuIndex;
                        }

                        if (this.selectedMenu != this.soundMenuIndex) {
                            gameState = 0;
                            this.stopMenuMusic();
                        }

                        if (this.selectedMenu == this.soundMenuIndex) {
                            gameState = 1;
                            this.playMenuMusic();
                        }

                        return;
                    // Moving up wraps to lastMenuIndex; only landing on the sound slot changes the
                    // game state.
                    case -1:
                        --this.selectedMenu;
                        if (this.selectedMenu < this.firstMenuIndex) {
                            System.out.println("selectedMenu=" + this.selectedMenu);
                            this.selectedMenu = this.lastMenuIndex;
                            System.out.println("selectedMenu=" + this.selectedMenu);
                        }

                        if (this.selectedMenu == this.soundMenuIndex) {
                            System.out.println("selectedMenuRRRR=" + this.selectedMenu);
                            gameState = 1;
                            this.playMenuMusic();
                        }

                        return;
                    case KEY_POUND:
                        this.stopMenuMusic();
                        break;
                    case KEY_STAR:
                        this.playMenuMusic();
                        return;
                    // Left is accepted only in tasks 1 and 3 and while not collided; otherwise the
                    // key falls through to break and changes nothing.
                    case KEY_NUM4:
                    case 102:
                        if ((taskNumber == 1 || taskNumber == 3) && !AppState.collided) {
                            this.moveStop = false;
                            this.moveLeft = true;
                            this.moveRight = false;
                            return;
                        }
                        break;
                    // Same start and resume rule as the tap handler, including state 4 staying
                    // put, then movement stops unless a collision is active.
                    case KEY_NUM5:
                    case 103:
                        if (gameState == -1) {
                            gameState = 2;
                        }

                        if (screenState == 1 && gameState != 3 && gameState != 2 && gameState != -1 && gameState != 4) {
                            gameState = 1;
                        }

                        if (!AppState.collided) {
                            this.moveStop = true;
                            this.moveLeft = false;
                            this.moveRight = false;
                            return;
                        }
                        break;
                    // Right is accepted only in tasks 2 and 3 and while not collided.
                    case KEY_NUM6:
                    case 104:
                        if ((taskNumber == 2 || taskNumber == 3) && !AppState.collided) {
                            this.moveStop = false;
                            this.moveLeft = false;
                            this.moveRight = true;
                            return;
                        }
                        break;
                    default:
                        break;
                }
            } else if (screenState == 2) {
                this.scoreboard.handleKey(keyCode);
            } else {
                this.fullScreenAd.handleKey(keyCode);
            }

        }
    }

    /**
     * Releasing a key does not reset the movement flags, so the last direction stays in effect
     * until another input changes it.
     */
    protected final void keyReleased(int keyCode) {
    }

    /**
     * The banner slot with ads enabled pauses and opens the ad link; otherwise game over restarts
     * the game, and any other state resumes play with the sound sprite and music following
     * soundOn.
     */
    private void activateMenuItem() {
        if (this.selectedMenu == this.soundMenuIndex + 1 && adEnabled[1]) {
            gameState = 0;
            this.stopMenuMusic();
            this.midlet.menuScreen.openAdLink();
        } else if (gameState == 3) {
            this.resetGame();
        } else {
            gameState = 1;
            if (soundOn) {
                this.soundFrame = 0;
                this.soundSprite.setFrame(this.soundFrame);
                this.playMenuMusic();
            } else {
                this.soundFrame = 1;
                this.soundSprite.setFrame(this.soundFrame);
                this.stopMenuMusic();
            }

        }
    }

    /**
     * Sets the paused state before showing the menu, so returning to the canvas shows the pause
     * image.
     */
    private void quitGame() {
        gameState = 0;
        this.midlet.showMenu();
        this.stopMenuMusic();
    }

    /**
     * Taps are split into horizontal bands left of the sound icon column; on a 320-tall screen y
     * below 134 moves left, 134 to 212 stops, and 213 up to the banner edge (285 with topOffset
     * 15) moves right.
     */
    protected final void pointerPressed(int x, int y) {
        if (this.orientationOk) {
            if (gameState == -1) {
                gameState = 2;
            }

            if (screenState == 1 && gameState != 3 && gameState != 2 && gameState != -1 && gameState != 4) {
                gameState = 1;
            }

            if (screenState == 1 && gameState != 3 && gameState == 1) {
                if (y > 0 && y < this.screenHeight / 2 - this.screenHeight / 12 && !AppState.collided && x < this.screenWidth - this.soundSprite.getWidth()) {
                    // && binds tighter than ||, so this reads task 1, or task 3 while not
                    // collided; the outer test has already excluded collisions.
                    if (taskNumber == 1 || taskNumber == 3 && !AppState.collided) {
                        this.moveStop = false;
                        this.moveLeft = true;
                        this.moveRight = false;
                    }
                } else if (this.screenHeight / 2 - this.screenHeight / 12 <= y && y < this.screenHeight / 2 + this.screenHeight / 6 && x < this.screenWidth -
                        this.soundSprite.getWidth() && !AppState.collided) {
                    if (taskNumber == 1 || taskNumber == 2 || taskNumber == 3 && !AppState.collided) {
                        this.moveStop = true;
                        this.moveLeft = false;
                        this.moveRight = false;
                    }
                } else if (y >= this.screenHeight / 2 + this.screenHeight / 6 && y < this.screenHeight - 50 + topOffset && !AppState.collided && x < this
                        .screenWidth - this.soundSprite.getWidth() && (taskNumber == 2 || taskNumber == 3 && !AppState.collided)) {
                    this.moveStop = false;
                    this.moveLeft = false;
                    this.moveRight = true;
                }

                // The sound icon hit box is its right half-width at the right edge, from y = 50 -
                // topOffset down by the icon height; each tap flips soundOn.
                if (this.screenWidth - this.soundIcon.getWidth() / 2 < x && x < this.screenWidth && y > 50 - topOffset && y < 50 - topOffset + this.soundIcon
                        .getHeight()) {
                    if (soundOn) {
                        this.soundFrame = 0;
                        this.playMenuMusic();
                        this.soundSprite.setFrame(this.soundFrame);
                        soundOn = false;
                    } else {
                        this.soundFrame = 1;
                        soundOn = true;
                        this.stopMenuMusic();
                    }
                }

                // After movement and sound handling, the tap also decides the menu action: the
                // back corner quits, taps above the banner activate slot 1 and resume play, and
                // taps on the banner select the ad slot.
                if (x > this.screenWidth - SplashScreen.backImage.getWidth() && y > this.screenHeight - SplashScreen.backImage.getHeight()) {
                    gameState = 0;
                    this.quitGame();
                } else if (y < this.screenHeight - 50 + topOffset) {
                    this.selectedMenu = 1;
                    this.activateMenuItem();
                } else {
                    System.out.println("Bottum ADS");
                    this.selectedMenu = this.soundMenuIndex + 1;
                    this.activateMenuItem();
                }
            } else if (screenState == 2) {
                this.scoreboard.handlePointer(x, y);
            }

        }
    }

    /**
     * On release, the back corner returns to the menu from screenState 1 or 2; all other screen
     * states pass the release position to the full-screen ad handler.
     */
    protected final void pointerReleased(int x, int y) {
        if (this.orientationOk) {
            if (screenState == 1 || screenState == 2) {
                if (x > this.screenWidth - SplashScreen.backImage.getWidth() && y > this.screenHeight - SplashScreen.backImage.getHeight()) {
                    gameState = 0;
                    this.midlet.showMenu();
                }
            } else {
                this.fullScreenAd.onPointer(x, y);
            }

        }
    }

    /**
     * Drags are ignored; touch movement is decided by the press position only.
     */
    protected final void pointerDragged(int x, int y) {
    }
}
