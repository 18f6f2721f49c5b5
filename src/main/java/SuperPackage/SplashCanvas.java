/*
 * Full-screen ad splash that stands between the app and either its main part or its exit. start
 * records which way to continue, asks AdLoader for an ad with this canvas as listener, and starts
 * a 500 ms SplashTickTask. That task animates a loading sprite and scrolling text until an answer
 * arrives. If adsReceived brings an image, the ad is drawn, the timer stops and soft commands let
 * the user open the ad link or move on. A missing image, a load error or the tick task's timeout
 * continue at once, and startsMainApp chooses startMainApp or exitApp on every such path.
 */
package SuperPackage;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.AdLoader;

public final class SplashCanvas
        extends Canvas
        implements AdListener, CommandListener {
    /**
     * Static, so each start call replaces the loader held for every instance.
     */
    private static AdLoader adLoader;
    private Image adImage;
    private String adUrl;
    ApplicationMidlet midlet;
    private Command clickCommand;
    private Command skipCommand;
    private Command exitCommand;
    private Command optionCommand;
    private Command secondOptionCommand;
    int width;
    private int height;
    /**
     * Non-null only while the animation runs; start checks it, so a second call never schedules a
     * second task.
     */
    private Timer animTimer;
    private Font textFont;
    private String loadingText;
    int frameCounter;
    /**
     * Left x of the scrolling loading text; it starts at three quarters of the width and
     * SplashTickTask moves it left.
     */
    public int textX;
    private Image loadingImage;
    public Sprite loadingSprite;
    /**
     * true leads to midlet.startMainApp() and false to midlet.exitApp(), after the ad or the
     * timeout.
     */
    boolean startsMainApp;
    /**
     * Shows all twelve frames of the sheet in order; nextFrame wraps back to frame 0.
     */
    private int[] frameSequence = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * Only width and height are updated; textX keeps the value derived from the old width.
     */
    public final void sizeChanged(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public SplashCanvas(ApplicationMidlet midlet) {
        adImage = null;
        loadingText = "Brightleaf Games believes in rapid, iterative customer driven development. " + "Please download and try our products! As we are continually updating our products we " + "welcome your suggestions. Send feedback to support@brightleaf.example";
        startsMainApp = true;
        this.width = getWidth();
        height = getHeight();
        textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        frameCounter = 0;
        textX = width * 3 / 4;
        this.midlet = midlet;
        try {
            // The sheet is scaled to twelve equal frames; on a 240 x 320 screen imageWidth = 35,
            // totalWidth = 420 and spriteHeight = 35, so each frame is 420 / 12 = 35 pixels wide.
            int imageWidth = (int) (0.14583333333333334D * width);
            int totalWidth = imageWidth * 12;
            int spriteHeight = (int) (0.109375D * height);
            loadingImage = SplashScreen.scaleImage(Image.createImage("/res/loading.png"), totalWidth, spriteHeight);
            loadingSprite = new Sprite(loadingImage, loadingImage.getWidth() / 12, loadingImage.getHeight());
            loadingSprite.setFrameSequence(frameSequence);
        } catch (Exception e) {
        }
    }

    /**
     * Can be called again for a new splash: the counter and size are reset, a new ad request is
     * made, and a timer is created only if none is running.
     */
    public final void start(boolean startsMainApp) {
        frameCounter = 0;
        width = getWidth();
        height = getHeight();
        this.startsMainApp = startsMainApp;
        adLoader = new AdLoader(midlet, ScreenConfig.appId, width, height, this, ScreenConfig.storeName, "true");
        adLoader.requestAds();
        if (animTimer == null) {
            animTimer = new Timer();
            animTimer.schedule(new SplashTickTask(this), 500L, 500L);
        }
    }

    protected final void paint(Graphics graphics) {
        // Background and text colors are swapped for one particular storeName value: white
        // background with black text there, black with white text otherwise.
        if (ScreenConfig.storeName.equals("nokia1")) {
            graphics.setColor(255, 255, 255);
        } else {
            graphics.setColor(0, 0, 0);
        }
        graphics.fillRect(0, 0, width, height);
        graphics.setFont(textFont);
        if (ScreenConfig.storeName.equals("nokia1")) {
            graphics.setColor(0, 0, 0);
        } else {
            graphics.setColor(255, 255, 255);
        }
        if (adImage != null) {
            graphics.drawImage(adImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            graphics.drawString(loadingText, textX, height / 3, Graphics.LEFT | Graphics.TOP);
            // loadingImage is the whole twelve-frame sheet, so its width / 24 is half of one
            // frame; for a 420-pixel sheet that is 17, which centers a 35-pixel frame.
            loadingSprite.setPosition(width / 2 - loadingImage.getWidth() / 24, height / 2 - loadingImage.getHeight() / 2);
            loadingSprite.paint(graphics);
        }
    }

    protected final void pointerPressed(int x, int y) {
        // A tap inside the canvas opens adUrl once the ad image is shown.
        if (adImage != null && x < getWidth() && y < getHeight()) {
            openAdUrl();
        }
        repaint();
    }

    final void stopTimer() {
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    /**
     * Removes all five commands so only the pair added next is visible; in MIDP, removing a
     * command that was never added has no effect.
     */
    private void removeCommands() {
        try {
            removeCommand(clickCommand);
            removeCommand(optionCommand);
            removeCommand(skipCommand);
            removeCommand(secondOptionCommand);
            removeCommand(exitCommand);
        } catch (Exception e) {
            System.out.println("Exception in showOptionMenu " + e);
        }
    }

    public final void adsReceived(Vector ads) {
        // Element 0 is taken as the ad image and element 1 as its link.
        adImage = (Image) ads.elementAt(0);
        adUrl = (String) ads.elementAt(1);
        if (adImage != null) {
            // Both branches draw the ad before swapping commands and differ only in which option
            // command they add, which decides whether Option later offers Skip or Exit.
            if (startsMainApp) {
                repaint();
                serviceRepaints();
                removeCommands();
                clickCommand = new Command("Click", Command.OK, 1);
                optionCommand = new Command("Option", Command.OK, 2);
                addCommand(clickCommand);
                addCommand(optionCommand);
                setCommandListener(this);
            } else {
                repaint();
                serviceRepaints();
                removeCommands();
                clickCommand = new Command("Click", Command.OK, 1);
                secondOptionCommand = new Command("Option", Command.OK, 2);
                addCommand(clickCommand);
                addCommand(secondOptionCommand);
                setCommandListener(this);
            }
            // Once an ad is showing, the timer is stopped so the 30-tick timeout no longer leaves
            // the screen.
            stopTimer();
        } else {
            // With no image, the splash is left at once, the same way as on a timeout.
            if (startsMainApp) {
                midlet.startMainApp();
            } else {
                midlet.exitApp();
            }
            stopTimer();
        }
    }

    public final void adsReceivedError(int errorCode) {
        if (startsMainApp) {
            midlet.startMainApp();
        } else {
            midlet.exitApp();
        }
        stopTimer();
    }

    /**
     * Click opens the ad link in either mode; Option offers Skip, which goes on to the main app,
     * and the second option offers Exit, which closes the app.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == clickCommand) {
            openAdUrl();
        }
        if (command == optionCommand) {
            repaint();
            serviceRepaints();
            removeCommands();
            skipCommand = new Command("Skip", Command.CANCEL, 3);
            addCommand(skipCommand);
            setCommandListener(this);
        }
        if (command == secondOptionCommand) {
            repaint();
            serviceRepaints();
            removeCommands();
            exitCommand = new Command("Exit", Command.EXIT, 3);
            addCommand(exitCommand);
            setCommandListener(this);
        }
        if (command == skipCommand) {
            midlet.startMainApp();
        }
        if (command == exitCommand) {
            midlet.exitApp();
        }
    }

    private void openAdUrl() {
        try {
            // platformRequest hands the link to the platform; a ConnectionNotFoundException is
            // only logged, and the splash stays.
            midlet.platformRequest(adUrl);
        } catch (ConnectionNotFoundException e) {
            System.out.println("Exception commandAction : " + e);
        }
    }
}
