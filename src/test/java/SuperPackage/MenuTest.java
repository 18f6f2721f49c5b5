/*
 * Tests the start-up and the main menu of one shared emulator, started once with ads off. Before
 * each test the menu is made current again, its state is reset and recorded URLs are cleared, so
 * tests don't see each other's leftovers. Input is sent as taps at fixed coordinates or as key
 * codes: -1 up, -2 down, -5 fire and -7 the right soft key.
 */
package SuperPackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The start-up and the main menu's own screens, with ads=false. */
public class MenuTest {

    /**
     * The colour the size warning paints, sampled at pixel (5, 5).
     */
    private static final int WARNING_GREY = 0x191919;

    /**
     * Shared by every test because startUp runs only once for the class.
     */
    private static AdBanner menu;

    @BeforeClass
    public static void startUp() throws Exception {
        menu = Emulator.startToMenu(false).menuScreen;
    }

    @Before
    public void backToMenu() throws InterruptedException {
        // A test may leave an item open or another canvas shown, so both are reset here.
        AdBanner.currentState = AdBanner.MENU_STATE;
        Emulator.show(menu);
        // Cleared so that link assertions see only URLs opened by the current test.
        Emulator.urls.clear();
    }

    /** Taps the middle of the menu item with this 1-based index. */
    private static void tapItem(int item) {
        // Rows start at y 50 and are 47 pixels apart, and +20 lands inside a row. For example,
        // item 2 is tapped at (60, 117).
        menu.pointerPressed(60, 50 + (item - 1) * 47 + 20);
        menu.pointerReleased(60, 50 + (item - 1) * 47 + 20);
    }

    private static void tapBack() {
        // The back picture sits near the bottom-right corner of the 240 by 320 screen.
        menu.pointerPressed(235, 315);
        menu.pointerReleased(235, 315);
    }

    @Test
    public void startUpReachesTheMenuWithTheStrings() {
        assertSame(menu, Emulator.current());
        assertEquals(1, ApplicationMidlet.ScreenNo);
        assertEquals("Rate now", ApplicationMidlet.RATEME_NOW.getLabel());
    }

    @Test
    public void impatientPressesOnTheSplashScreenStillReachTheMenu() throws InterruptedException {
        SplashScreen splash = new SplashScreen(Emulator.midlet);
        Emulator.show(splash);
        for (int i = 0; i < 15; i++) {
            // Fifteen fire presses in a row must not stop the splash from handing over to the
            // menu.
            splash.keyPressed(-5);
        }
        Emulator.waitUntil("the menu", () -> Emulator.current() == menu);
    }

    @Test
    public void theAdSplashGoesOnAfterFifteenSecondsWithoutAnswer() {
        Command before = ApplicationMidlet.RATEME_NOW;
        SplashTickTask tick = new SplashTickTask(new SplashCanvas(Emulator.midlet));
        // Twenty-nine ticks leave the strings alone; the thirtieth run is the one that moves on
        // and reloads them.
        for (int i = 0; i < 29; i++) {
            tick.run();
        }
        assertSame(before, ApplicationMidlet.RATEME_NOW);
        tick.run();
        assertNotSame("startMainApp loaded the strings again", before, ApplicationMidlet.RATEME_NOW);
    }

    @Test
    public void upAndDownWrapThroughTheBannersAndFireOpensTheItem() {
        tapItem(2);
        // Item 2, the Disclaimer, is state 4. Item 3, Help, is state 2, and item 4, About, is
        // state 3.
        assertEquals(4, AdBanner.currentState);
        menu.keyPressed(-7);
        assertEquals(AdBanner.MENU_STATE, AdBanner.currentState);
        // from Disclaimer up past Start and the top banner round to the bottom banner, then down
        // round to the top banner and on to Help
        for (int key : new int[] {-1, -1, -1, -2, -2, -2, -2}) {
            menu.keyPressed(key);
        }
        // Four downs from the bottom banner end on Help, so fire gives Help's state 2.
        menu.keyPressed(-5);
        assertEquals(2, AdBanner.currentState);
    }

    /** The right soft key and a tap on the back picture both return from the item to the menu. */
    private static void assertBackReturns(int item) {
        menu.keyPressed(-7);
        assertEquals(AdBanner.MENU_STATE, AdBanner.currentState);
        tapItem(item);
        tapBack();
        assertEquals(AdBanner.MENU_STATE, AdBanner.currentState);
    }

    @Test
    public void disclaimerReturnsOnTheRightSoftKeyOrTheBackPicture() {
        tapItem(2);
        assertEquals(4, AdBanner.currentState);
        // With ads off, fire in the Disclaimer must open no link.
        menu.keyPressed(-5);
        assertTrue("no ad link with ads off", Emulator.urls.isEmpty());
        assertBackReturns(2);
    }

    @Test
    public void helpScrollsItsTextAndReturns() {
        tapItem(3);
        assertEquals(2, AdBanner.currentState);
        // Two captures in a row differ only if the text moved between them.
        assertNotEquals(Emulator.pixels(menu), Emulator.pixels(menu));
        assertBackReturns(3);
    }

    @Test
    public void wrapTextBreaksAtTheWidthAndAtEachMarker() {
        Font font = Font.getDefaultFont();
        // the word before a marker joins its line without a space, so the texts put two there
        assertArrayEquals(new String[] {"one two", "three"}, DisclaimerPanel.wrapText("one  two ! three", font, 1000));
        // The width fits exactly "aa bb", so each line holds two words.
        assertArrayEquals(new String[] {"aa bb", "cc dd", "ee"},
                DisclaimerPanel.wrapText("aa bb cc dd ee", font, font.stringWidth("aa bb")));
        // A word wider than the limit stays whole on its own line.
        assertArrayEquals(new String[] {"unbreakable"}, DisclaimerPanel.wrapText("unbreakable", font, 1));
    }

    @Test
    public void aboutOpensTheSelectedAddress() throws Exception {
        tapItem(4);
        assertEquals(3, AdBanner.currentState);
        menu.keyPressed(-5);
        // Fire opens the initially selected privacy link. Each down then moves to the bottom ad
        // and then the top ad.
        Emulator.assertOpened("http://www.brightleaf.example/privacy-policy.html");
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        Emulator.assertOpened(AdBanner.bottomAdUrl);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        Emulator.assertOpened(AdBanner.topAdUrl);
        // a tap on the link row selects the link and opens it
        menu.pointerPressed(100, 320 - 50 - 10);
        menu.pointerReleased(100, 320 - 50 - 10);
        Emulator.assertOpened("http://www.brightleaf.example/privacy-policy.html");
        assertBackReturns(4);
    }

    @Test
    public void aSizeChangeShowsTheWarningUntilTheSizeIsBack() throws InterruptedException {
        GameCanvas game = Emulator.midlet.gameScreen;
        SplashScreen splash = new SplashScreen(Emulator.midlet);
        try {
            // The size check is repeated for the game, the splash and the menu.
            for (Canvas canvas : new Canvas[] {game, splash, menu}) {
                Emulator.show(canvas);
                // A landscape 320 by 240 size must bring up the warning.
                Emulator.resize(320, 240);
                Emulator.waitUntil("the warning", () -> Emulator.pixel(canvas, 5, 5) == WARNING_GREY);
                Emulator.resize(240, 320);
                Emulator.waitUntil("the screen back", () -> Emulator.pixel(canvas, 5, 5) != WARNING_GREY);
            }
            Emulator.resize(320, 240);
            Emulator.waitUntil("the warning", () -> Emulator.pixel(menu, 5, 5) == WARNING_GREY);
            tapItem(2);
            // While the warning shows, a tap on item 2 must not open it.
            assertEquals("input waits while the size is wrong", AdBanner.MENU_STATE, AdBanner.currentState);
        } finally {
            // Portrait is restored even when an assertion fails, so later tests don't run on a
            // rotated screen.
            Emulator.resize(240, 320);
        }
        Emulator.waitUntil("the menu back", () -> Emulator.pixel(menu, 5, 5) != WARNING_GREY);
        // Once the size is back, taps are handled again.
        tapItem(2);
        assertEquals(4, AdBanner.currentState);
    }
}
