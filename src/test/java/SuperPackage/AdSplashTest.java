package SuperPackage;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ad splash at the start and at exit, with ads=true. */
public class AdSplashTest {

    @Test
    public void theAdSplashOffersTheAdAndGoesOnAtTheStartAndAtExit() throws Exception {
        ApplicationMidlet midlet = Emulator.start(true);
        // a tap while the ad is still loading opens nothing
        new SplashCanvas(midlet).pointerPressed(100, 100);
        Emulator.waitUntil("the ad", () -> Emulator.command("Option") != null);
        Emulator.press("Click");
        Emulator.waitUntil("the ad's link", () -> !Emulator.urls.isEmpty());
        assertTrue(Emulator.urls.get(0), Emulator.urls.get(0).startsWith("http://ads.example/frogdash?store=nokia"));
        // Option, Skip, then the splash screen to the menu
        Emulator.toMenu(true);

        midlet.menuScreen.pointerPressed(60, 50 + 4 * 47 + 20);
        Emulator.waitUntil("the exit ad", () -> Emulator.current() instanceof SplashCanvas && Emulator.command("Option") != null);
        assertSame(midlet, Emulator.midlet);
        Emulator.press("Option");
        Emulator.press("Exit");
        Emulator.waitUntil("the MIDlet to end", Emulator::ended);
    }
}
