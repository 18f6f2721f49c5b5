/*
 * Serves as the MIDlet entry point. The constructor reads the sound, ads, store and App-ID
 * application properties and builds each screen, and startApp and startMainApp choose what to
 * display from the static ScreenNo, which showMenu and showGame update. A rate-me flow keeps a
 * one-byte counter in a record store: checkRateMe raises the count and shows an alert when it
 * reaches 4, and commandAction handles that alert's commands. startMainApp must run before
 * checkRateMe or commandAction, because it creates the strings, commands, navigator and form those
 * methods use.
 */
package SuperPackage;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.DisplayNavigator;
import unnamed.Localization;

public class ApplicationMidlet extends MIDlet implements CommandListener {

    private SplashScreen splashScreen;
    AdBanner menuScreen;
    GameCanvas gameScreen;
    private SplashCanvas adScreen;
    static String appId = "";
    static String storeName = "";
    /**
     * Static, so the value outlives a pause. startApp and startMainApp branch on it to decide
     * which screen to show again.
     */
    public static int ScreenNo; //0-splash,1-menu,2-game
    public static boolean isAdOn = false;
    public static boolean isSoundOn = false;
    //--------RateMe Code--------------//
    private static String contentNo = "";
    private static String rateUrl = "";
    /**
     * alertManager, strings and rateForm stay null until startMainApp fills them, and the rate-me
     * methods dereference them.
     */
    private DisplayNavigator alertManager = null;
    private Localization strings;
    private int rateCount = 0;
    private Form rateForm = null;
    public static Command RATEME_NOW;
    public static Command RATEME_LATER;
    public static Command RATEME_CANCEL;

    //--------End-------------//

    public ApplicationMidlet() {
        // Starting at 0 makes the first startApp show the ad splash canvas.
        ScreenNo = 0;
        storeName = this.getAppProperty("store");
        appId = this.getAppProperty("App-ID");

        // Only the exact text "true" turns the option on; any other value leaves it off.
        if (this.getAppProperty("sound").equals("true")) {
            isSoundOn = true;
        } else {
            isSoundOn = false;
        }

        if (this.getAppProperty("ads").equals("true")) {
            isAdOn = true;
        } else {
            isAdOn = false;
        }
        if (isAdOn) {
            adScreen = new SplashCanvas(this);
        }
        adScreen = new SplashCanvas(this);
        splashScreen = new SplashScreen(this);
        menuScreen = new AdBanner(this);
        gameScreen = new GameCanvas(this);
    }

    /**
     * Runs at first launch and again on every resume. For 0 the ad canvas is shown and started,
     * for 1 the menu, and for 2 the game is shown as it stands, without a reset.
     */
    public void startApp() {
        if (ScreenNo == 0) {
            Display.getDisplay(this).setCurrent(adScreen);
            adScreen.start(true);
        } else if (ScreenNo == 1) {
            showMenu();
        } else if (ScreenNo == 2) {
            resumeGame();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void iOpenUrl(String url) {
        System.out.println("oepn URL" + url);
        try {
            // Any failure of the request is swallowed, so callers get no signal that the URL was
            // not opened.
            platformRequest(url);
        } catch (Exception exception) {
        }
    }

    final void exitApp() {
        // destroyApp has an empty body, so only notifyDestroyed actually ends the MIDlet.
        destroyApp(false);
        notifyDestroyed();
    }

    /**
     * Menu Intro Screen Display method
     */
    final void showMenu() {
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    /**
     * Game Screen Display method
     */
    final void showGame() {
        ScreenNo = 2;
        // Unlike resumeGame, this path resets the game state before showing the canvas.
        gameScreen.resetGame();
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    private void resumeGame() {
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == RATEME_NOW) {
            alertManager.goBack();
            try {
                // platformRequest returns true when the MIDlet must exit before the request can be
                // served. That is why true leads to notifyDestroyed and false only to
                // notifyPaused.
                boolean check = platformRequest(rateUrl);
                // Saving 5 moves the counter past 4, so the next checkRateMe reads 5, stores 6 and
                // shows no prompt.
                saveRateCount(5);
                if (!check) {
                    notifyPaused();
                } else {
                    notifyDestroyed();
                }
            } catch (Exception e) {
                Alert msg = new Alert(strings.getString("RATE_ERROR_TITLE"));
                msg.setString(strings.getString("RATE_ERROR_MESSAGE"));
                msg.setType(AlertType.ERROR);
                msg.setTimeout(3000);
                // The error alert times out after 3000 ms, after which the display moves to
                // rateForm.
                Display.getDisplay(this).setCurrent(msg, rateForm);
            }
        } else if (command == RATEME_LATER || command == RATEME_CANCEL) {
            // Resetting to 0 brings the prompt back after four more checkRateMe calls, as the
            // count goes 1, 2, 3, 4.
            rateCount = 0;
            saveRateCount(rateCount);
            alertManager.goBack();
        }
    }

    public void checkRateMe() {
        final byte[] rate = Hud.loadRecord("RateMyAppJumpingFrog");
        // A missing record counts as 0. With a fresh store, the first four calls store 1, 2, 3 and
        // 4, and only the fourth call shows the alert.
        rateCount = rate != null ? rate[0] : 0;
        rateCount++;
        saveRateCount(rateCount);
        if (rateCount == 4) {
            Alert msg = new Alert(strings.getString("RATE_ME_TITLE"));
            msg.setString(strings.getString("RATE_ME_MESSAGE"));
            msg.setCommandListener(this);
            msg.addCommand(RATEME_NOW);
            msg.addCommand(RATEME_CANCEL);
            msg.setTimeout(Alert.FOREVER);
            alertManager.show(msg);
        }
    }

    /**
     * Keeps at most one record: an existing store is deleted and recreated before the single byte
     * is added. The cast keeps only the low 8 bits of the count. If the store fails, it is closed
     * and deleted, so the next loadRecord returns null and the count starts again from 0.
     */
    private static void saveRateCount(int rateCount) {
        byte[] rate = new byte[1];
        rate[0] = (byte) rateCount;
        String recordName = "RateMyAppJumpingFrog";
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(recordName, true);
            if (rs.getNumRecords() != 0) {
                rs.closeRecordStore();
                RecordStore.deleteRecordStore(recordName);
                rs = RecordStore.openRecordStore(recordName, true);
            }
            rs.addRecord(rate, 0, rate.length);
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
                RecordStore.deleteRecordStore(recordName);
            } catch (RecordStoreException le) {
            }
        }
    }
    /**
     * Main application starting point
     */

    public void startMainApp() {
        contentNo = getAppProperty("contentNo");
        System.out.println("contentNo" + contentNo);
        rateUrl = "http://store.ovi.mobi/content/" + contentNo + "/comments/add";
        strings = Localization.getInstance(null);
        // The commands are created only here. commandAction compares commands by identity against
        // these fields, so they must exist before any alert is handled.
        RATEME_NOW = new Command(strings.getString("RATE_ME_NOW"), Command.OK, 2);
        RATEME_LATER = new Command(strings.getString("RATE_ME_LATER"), Command.CANCEL, 3);
        RATEME_CANCEL = new Command(strings.getString("RATE_ME_CANCEL"), Command.CANCEL, 4);
        alertManager = new DisplayNavigator(this);
        rateForm = new Form(strings.getString("FrogDash"));
        rateForm.setCommandListener(this);
        StringItem item = new StringItem(strings.getString("LABEL"),
                strings.getString("CONTENT"));
        rateForm.append(item);
        alertManager.show(rateForm);
        // After the form is handed to the navigator, the display is set from ScreenNo: 1 gives the
        // menu, 2 the running game, and any other value the splash screen.
        if (ScreenNo == 1) {
            showMenu();
        } else if (ScreenNo == 2) {
            resumeGame();
        } else {
            Display.getDisplay(this).setCurrent(splashScreen);
        }
    }
}
