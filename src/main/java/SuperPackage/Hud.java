/*
 * Draws the score panel over the game: the scoreboard image, the current and best scores, and a
 * thin strip above the bottom ad. It turns key presses and touches into either a return to the
 * menu or opening the banner's ad link. The static loadRecord reads the first record of a named
 * record store and is what checkRateMe uses to fetch the rate counter.
 */
package SuperPackage;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Hud {

    private ApplicationMidlet midlet;
    private int screenHeight;
    private int screenWidth;
    private int state;
    private Font font;

    public Hud(GameCanvas can, ApplicationMidlet mid) {
        state = 1;
        midlet = mid;
        screenHeight = ScreenConfig.screenHeight;
        screenWidth = ScreenConfig.screenWidth;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }

    /**
     * Hud level drawing method
     * @param g
     */
    public final void drawHud(final Graphics g) {
        g.drawImage(GameCanvas.scoreboardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(font);
        g.setColor(0, 0, 0);
        // Both scores sit three font heights right of centre. The current score is drawn at a
        // third of the screen height, raised by a third of a font height, and the best score 8 px
        // above the middle.
        g.drawString("" + GameCanvas.score, (screenWidth / 2) + font.getHeight() * 3, (screenHeight / 3) - (font.getHeight() / 3), Graphics.HCENTER | Graphics.TOP);
        g.drawString("" + GameCanvas.maxScore, (screenWidth / 2) + font.getHeight() * 3, (screenHeight / 2) - 8, Graphics.HCENTER | Graphics.TOP);

        if (ApplicationMidlet.isAdOn) {
            try {
                if (AdBanner.bottomAd != null) {
                    g.setColor(246, 234, 46);
                    // The 2-pixel strip sits just above the bottom ad, shifted by
                    // GameCanvas.topOffset. Any exception while drawing it is ignored.
                    g.fillRect(0, screenHeight - AdBanner.bottomAd.getHeight() - 2 + GameCanvas.topOffset, screenWidth, 2);
                }
            } catch (Exception p) {
            }
        }
    }

    /**
     * Handles key presses on the hud; the right soft key returns to the menu and fire opens the ad link.
     */
    protected final void handleKey(final int keyCode) {
        switch (keyCode) {
            case -7:
                midlet.showMenu();
                break;
            case -5:
                midlet.menuScreen.openAdLink();
                break;
        }
    }

    protected final void handlePointer(int x, int y) {
        // A touch in the bottom-right corner, sized by the back image, returns to the menu. A
        // touch in the top band or the bottom band outside that corner acts as fire and opens the
        // ad link. Both bands take their height from AdBanner.topAd, so topAd must be set before
        // any touch arrives.
        if (x > screenWidth - SplashScreen.backImage.getWidth() && y > screenHeight - SplashScreen.backImage.getHeight()) {
            midlet.showMenu();
        } else if ((x > 0 && x < this.screenWidth && y > screenHeight - AdBanner.topAd.getHeight() && y < this.screenHeight - SplashScreen.backImage.getHeight())
                || (x > 0 && x < this.screenWidth - SplashScreen.backImage.getWidth() && y > screenHeight - AdBanner.topAd.getHeight() && y < this.screenHeight)) {
            this.handleKey(-5);
        } else if ((x > 0 && x < this.screenWidth && y > 0 && y < AdBanner.topAd.getHeight())) {
            this.handleKey(-5);
        }

    }

    public Hud() {
    }

    /**
     * Opening with create set to true makes an empty store if none exists. The method returns null
     * when the store has no records or any store call fails. The enumeration has no comparator, so
     * "first" is whichever record it yields first. The enumeration is destroyed and the store
     * closed in finally blocks even on failure.
     */
    public static byte[] loadRecord(String recordName) {
        byte[] data = null;
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordName, true);
            if (rs.getNumRecords() > 0) {
                RecordEnumeration re = rs.enumerateRecords(null, null, false);
                try {
                    if (re.hasNextElement()) {
                        data = re.nextRecord();
                    }
                } finally {
                    re.destroy();
                }
            }
        } catch (RecordStoreException rse) {
        } finally {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (RecordStoreException recordStoreException) {
                }
            }
        }
        return data;
    }
}
