package SuperPackage;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.ui.DisplayableUI;

/**
 * Starts the MIDlet from its JAD in MicroEmulator's headless device at 240x320, as the application
 * manager does, and watches what it shows. Each test class runs in a JVM of its own.
 */
final class Emulator {

    static final String URL_MESSAGE = "MIDlet requests that the device handle the following URL: ";

    /** The addresses the MIDlet asked the device to open, in order. */
    static final List<String> urls = new CopyOnWriteArrayList<>();

    static ApplicationMidlet midlet;

    private Emulator() {
    }

    /** Starts the MIDlet with the shipped JAD, its ads attribute set to the given value. */
    static ApplicationMidlet start(boolean ads) throws Exception {
        String jad = new String(Files.readAllBytes(Paths.get(System.getProperty("frogdash.jad"))), StandardCharsets.UTF_8);
        Path file = Files.createTempFile("FrogDash", ".jad");
        Files.write(file, jad.replace("ads: true", "ads: " + ads).getBytes(StandardCharsets.UTF_8));
        Message.addListener((level, title, text, throwable) -> {
            if (text != null && text.startsWith(URL_MESSAGE)) {
                urls.add(text.substring(URL_MESSAGE.length()));
            }
        });
        Headless.main(new String[] {"--propertiesjad", file.toString(), "--appclassloader", "system",
                "--resizableDevice", "240", "320", "SuperPackage.ApplicationMidlet"});
        midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /** Starts the MIDlet and goes through the start-up to the main menu, as a user does. */
    static ApplicationMidlet startToMenu(boolean ads) throws Exception {
        start(ads);
        return toMenu(ads);
    }

    /** Goes on from the ad splash to the main menu, as a user does. */
    static ApplicationMidlet toMenu(boolean ads) throws InterruptedException {
        if (ads) {
            waitUntil("the ad on the splash", () -> command("Option") != null);
            press("Option");
            press("Skip");
        }
        waitUntil("the splash screen", () -> current() instanceof SplashScreen);
        SplashScreen splash = (SplashScreen) current();
        waitUntil("the main menu", () -> {
            splash.keyPressed(-5);
            return current() == midlet.menuScreen;
        });
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Shows the screen and waits until the display has it. */
    static void show(Displayable screen) throws InterruptedException {
        Display.getDisplay(midlet).setCurrent(screen);
        waitUntil("the screen to show", () -> current() == screen && screen.isShown());
        settle();
    }

    /**
     * Waits for the events queued on the display so far: MicroEmulator shows the next screen
     * before it tells the one before that it is hidden.
     */
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        assertTrue("the display's events", done.await(20, TimeUnit.SECONDS));
    }

    static boolean ended() {
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The command with this label on the screen shown now, or null. */
    static Command command(String label) {
        DisplayableUI ui = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrentUI();
        Vector commands = ui == null ? new Vector() : ui.getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                return command;
            }
        }
        return null;
    }

    /** Chooses the command with this label on the screen shown now. */
    static void press(String label) throws InterruptedException {
        waitUntil("the command " + label, () -> command(label) != null);
        Displayable screen = current();
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(command(label), screen);
    }

    /** Resizes the device's display, as MicroEmulator's Resize does. */
    static void resize(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().sizeChanged();
    }

    /** What the canvas paints, as 240x320 RGB pixels. */
    static List<Integer> pixels(Canvas canvas) {
        Image image = Image.createImage(240, 320);
        if (canvas instanceof AdBanner) {
            ((AdBanner) canvas).paint(image.getGraphics());
        } else if (canvas instanceof GameCanvas) {
            ((GameCanvas) canvas).paint(image.getGraphics());
        } else {
            ((SplashScreen) canvas).paint(image.getGraphics());
        }
        int[] rgb = new int[240 * 320];
        image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        List<Integer> pixels = new ArrayList<>();
        for (int value : rgb) {
            pixels.add(value & 0xFFFFFF);
        }
        return pixels;
    }

    /** The colour of one pixel of what the canvas paints. */
    static int pixel(Canvas canvas, int x, int y) {
        return pixels(canvas).get(y * 240 + x);
    }

    static void assertOpened(String url) throws InterruptedException {
        waitUntil("the device to be asked to open " + url, () -> urls.contains(url));
        assertTrue(urls.remove(url));
    }
}
