package SuperPackage;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

/**
 * Loads, draws and handles input for the full screen ad.
 *
 */
public final class FullScreenAdHandler implements AdListener {

    private GameCanvas game;
    private AdLoader adLoader;
    private ApplicationMidlet midlet;
    public static Image adImage = null;
    private static Image nextAdImage = null;
    private String nextAdUrl = "";
    private String adUrl = "";
    private int adWidth;
    private int adHeight;
    private static Image closeImage;
    private static Image closePressedImage;
    private boolean enabled = true;
    private int closeState = 1;
    private static int adMode = 3;

    /**
     * Constructor - starts the thread that requests the ad.
     * @param midlet
     */
    public FullScreenAdHandler(ApplicationMidlet midlet, GameCanvas game) {
        this.game = game;
        this.midlet = midlet;
        new Thread(new AdRequestRunner(this)).start();
    }

    /**
     * This function is use to starts Request for Ad.
     */
    public final void loadAd() {
        if (adImage == null || nextAdImage == null) {
            adLoader = new AdLoader(this.midlet, ScreenConfig.appId, this.adWidth, this.adHeight,
                    this, ScreenConfig.storeName, "true");
            adLoader.requestAds();//starts adloader
        }
    }

    /**
     * Use to set the image width and height and ad close button.
     * @param width - width of ad image.
     * @param height - height of ad image.
     */
    public final void setImages(int width, int height) {
        this.adHeight = height;
        this.adWidth = width;
        try {
            closeImage = SplashScreen.scaleImage(Image.createImage("/res/FullAdIcon/close.png"),25,25);
            closePressedImage = SplashScreen.scaleImage(Image.createImage("/res/FullAdIcon/close1.png"),25,25);
        } catch (Exception e) {
            System.out.println("Full Screen Ad Image Load Error " + e);
        }
    }

    /**
     * This method is responsible for drawing full screen ad banner 
     * @param g - graphics engine
     */
    public final void drawAd(final Graphics g) {
        try {
            g.drawImage(adImage, adWidth / 2, adHeight / 3, Graphics.HCENTER | Graphics.VCENTER);
            if (closeState == 1) {
                g.drawImage(closePressedImage, 0, (adHeight / 2 - closeImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(closeImage, 0, (adHeight / 2 - closeImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
            System.out.println("Exception in drawing full screen ads  - -  " + e);
        }
    }

    public final void handleKey(final int keyCode) {
        if (enabled && GameCanvas.screenState == 3) {
            this.onSoftKey(keyCode);
        }
    }

    /**
     * Handles the keys: up and down toggle the close button, fire opens or closes the ad.
     * @param key  -- the key code
     */
    public final void onSoftKey(final int key) {
        switch (key) {
            case -1:
                if (this.closeState != 1) {
                    closeState = 1;
                } else {
                    closeState = 2;
                }
                break;
            case -2:
                if (this.closeState != 1) {
                    closeState = 1;
                } else {
                    closeState = 2;
                }
                break;
            case -5:
                if (this.closeState == 1) {
                    closeAd();
                } else {

                    openAdLink();
                }
                break;
        }
    }
   public final void onPointer(final int x, final int y) {
        if ((x < closePressedImage.getWidth() && x > 0) && (y > ((adHeight / 2 - closeImage.getHeight()) / 2) && y < ((adHeight / 2 - closeImage.getHeight()) / 2) + closeImage.getHeight())) {
            closeAd();
        } else {
            this.openAdLink();
        }
    }
    /**
     * Responsible for opening the ad link.
     */
    private void openAdLink() {
        try {
            this.midlet.platformRequest(adUrl);
            if (ApplicationMidlet.ScreenNo == 2) {
                if (GameCanvas.gameState == adMode) {
                    GameCanvas.screenState = 2;
                } else {
                    GameCanvas.screenState = 1;
                }
                adImage = null;
            } else if (ApplicationMidlet.ScreenNo == 1) {
                this.midlet.menuScreen.inAd = false;
            }
        } catch (ConnectionNotFoundException e) {
            System.out.println("Exception OpenAd " + e);
        }
    }

    /**
     * Closes the full screen ad.
     */
    private void closeAd() {
        if (ApplicationMidlet.ScreenNo == 2) {
            if (GameCanvas.gameState == 3) {
                GameCanvas.screenState = 2;
            } else {
                GameCanvas.screenState = 1;
            }
            adImage = null;
        } else if (ApplicationMidlet.ScreenNo == 1) {
            this.midlet.menuScreen.inAd = false;
        }
    }

    /**
     * This is a call back method which is called if ad is loaded.
     * @param data - the ad image and its url
     */
    public final void adsReceived(java.util.Vector data) {
        if (nextAdImage == null) {
            nextAdImage = (Image) data.elementAt(0);
            nextAdUrl = (String) data.elementAt(1);
        }
        if (adImage == null) {
            adImage = nextAdImage;
            adUrl = nextAdUrl;
            nextAdImage = null;
            nextAdUrl = "";
        }
    }

    /**
     * This is a call back method which is called if the ad request fails
     * @param errorCode
     */
    public final void adsReceivedError(int errorCode) {
    }
}
