/*
 * Tests the menu banners and the full-screen ad on one MIDlet started once for the whole class.
 * Because ad state lives in static fields of AdBanner and FullScreenAdHandler, each test first
 * puts the menu back, makes sure both ads are loaded and clears the recorded addresses. Taps and
 * keys go straight to the canvases, pixels are sampled through Emulator.pixel, and opened links
 * are read from Emulator.urls.
 */
package SuperPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AppState;

/** The banners and the full-screen ad, with ads=true. */
public class AdsTest {

    /** The colours of the ad service stand-in's banner and full-screen ad. */
    private static final int BANNER = 0x30A050;
    private static final int FULL_SCREEN = 0x3060C0;

    private static ApplicationMidlet midlet;
    private static AdBanner menu;
    private static FullScreenAdHandler fullScreenAd;

    @BeforeClass
    public static void startUp() throws Exception {
        // Every test shares this MIDlet and its static ad state, which is why the reset before
        // each test is needed.
        midlet = Emulator.startToMenu(true);
        menu = midlet.menuScreen;
        fullScreenAd = midlet.gameScreen.fullScreenAd;
    }

    @Before
    public void backToMenuWithAnAd() throws InterruptedException {
        // Tests leave the menu in another state or inside the full-screen ad; without this reset,
        // taps would not land on menu items.
        AdBanner.currentState = AdBanner.MENU_STATE;
        menu.inAd = false;
        Emulator.show(menu);
        // adImage is static and survives from test to test, so the ad is asked for only when none
        // is cached.
        if (FullScreenAdHandler.adImage == null) {
            fullScreenAd.loadAd();
        }
        Emulator.waitUntil("the ads", () -> FullScreenAdHandler.adImage != null && AdBanner.topAd != AdBanner.placeholderAd);
        // Drops addresses opened during setup so assertOpened sees only this test's links.
        Emulator.urls.clear();
    }

    private static void tapItem(int item) {
        // Menu items start at y 50 and sit 47 pixels apart; the tap lands 20 pixels into the item,
        // so item 3 is tapped at y 50 + 2 * 47 + 20 = 164.
        menu.pointerPressed(60, 50 + (item - 1) * 47 + 20);
        menu.pointerReleased(60, 50 + (item - 1) * 47 + 20);
    }

    @Test
    public void theMenuShowsBothBannersAndOpensTheirLink() throws Exception {
        // One sample near the top and one near the bottom of the 320-pixel screen, one for each
        // banner.
        assertEquals(BANNER, Emulator.pixel(menu, 5, 5));
        assertEquals(BANNER, Emulator.pixel(menu, 5, 300));
        menu.pointerPressed(100, 20);
        Emulator.assertOpened(AdBanner.topAdUrl);
        // up from the top banner round to the bottom one
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        Emulator.assertOpened(AdBanner.topAdUrl);
        menu.pointerPressed(100, 300);
        Emulator.assertOpened(AdBanner.topAdUrl);
        assertEquals(AdBanner.MENU_STATE, AdBanner.currentState);
    }

    @Test
    public void theMenuAsksForNewBannersEvery25Ticks() throws Exception {
        Image before = AdBanner.topAd;
        AdRefreshTask refresh = new AdRefreshTask(menu);
        // Ticks 1 to 24 must not refresh; the sleep gives any early fetch time to show before the
        // check.
        for (int tick = 1; tick < 25; tick++) {
            refresh.run();
        }
        Thread.sleep(300);
        assertSame(before, AdBanner.topAd);
        // The 25th tick starts the fetch, and the new banner arrives later, so the test waits for
        // it.
        refresh.run();
        Emulator.waitUntil("a new banner", () -> AdBanner.topAd != before);
    }

    @Test
    public void theFullScreenAdComesBeforeTheMenusScreens() throws Exception {
        tapItem(2);
        assertTrue(menu.inAd);
        assertEquals(FULL_SCREEN, Emulator.pixel(menu, 120, 106));
        // up and down move the highlight off the close button and back; fire then closes the ad
        menu.keyPressed(-2);
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        assertFalse("closed", menu.inAd);
        // Each item leads to its own state once the ad closes: item 2 gives 4, item 3 gives 2 and
        // item 4 gives 3, as the asserts check.
        assertEquals(4, AdBanner.currentState);
        // Closing the ad opens no link; the next fire then reaches the banner and opens its link.
        assertTrue(Emulator.urls.isEmpty());
        menu.keyPressed(-5);
        Emulator.assertOpened(AdBanner.topAdUrl);

        menu.keyPressed(-7);
        tapItem(3);
        assertTrue(menu.inAd);
        // A tap at (10, 80) hits the close button, while a tap at (120, 200) on the ad's body
        // opens its link and also closes the ad.
        menu.pointerPressed(10, 80);
        assertFalse("the close button", menu.inAd);
        assertEquals(2, AdBanner.currentState);

        menu.keyPressed(-7);
        tapItem(4);
        assertTrue(menu.inAd);
        menu.pointerPressed(120, 200);
        // The ad's link carries the device's microedition.platform property.
        Emulator.assertOpened("http://ads.example/frogdash?store=nokia&ua=" + System.getProperty("microedition.platform"));
        assertFalse(menu.inAd);
        assertEquals(3, AdBanner.currentState);
    }

    @Test
    public void theGameShowsTheBannerAndTheFullScreenAdAfterAKey() throws Exception {
        midlet.showGame();
        GameCanvas game = midlet.gameScreen;
        Emulator.waitUntil("play", () -> GameCanvas.gameState == 1);
        assertEquals(BANNER, Emulator.pixel(game, 5, 300));

        int[][] lanes = new int[3][202];
        // An item 7, the stage's key, in the road row ends task 1, and the full-screen ad
        // (screenState 3) comes before task 2.
        lanes[1][2] = 7;
        game.gameWorld.loadLanes(lanes);
        Emulator.waitUntil("the full-screen ad", () -> GameCanvas.screenState == 3);
        assertEquals(2, GameCanvas.taskNumber);
        // After 3.5 seconds the ad still shows, so it stays until the user closes it.
        Thread.sleep(3500);
        assertEquals("the ad waits for the user", 2, GameCanvas.taskNumber);
        assertEquals(3, GameCanvas.screenState);
        game.pointerReleased(10, 80);
        assertEquals("the instructions for task 2", 1, GameCanvas.screenState);
        assertEquals(6, GameCanvas.gameState);
        game.keyPressed(-5);
        assertEquals(1, GameCanvas.gameState);
        assertEquals(2, GameCanvas.taskNumber);
        // collided is static and is cleared so that later tests don't start with the lanes held.
        AppState.collided = false;
    }

    @Test
    public void aTapOnTheScoreboardsBannerOpensItsLink() throws Exception {
        midlet.showGame();
        GameCanvas game = midlet.gameScreen;
        Emulator.waitUntil("play", () -> GameCanvas.gameState == 1);
        // Setting gameState to 3 by hand forces game over, and the full-screen ad comes before the
        // scoreboard (screenState 2).
        GameCanvas.gameState = 3;
        Emulator.waitUntil("the full-screen ad", () -> GameCanvas.screenState == 3);
        game.pointerReleased(10, 80);
        assertEquals("the scoreboard", 2, GameCanvas.screenState);
        game.pointerPressed(100, 300);
        Emulator.assertOpened(AdBanner.topAdUrl);
    }
}
