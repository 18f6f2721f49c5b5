package SuperPackage;

import javax.microedition.lcdui.Display;

import org.junit.Test;

/** Exit on the menu with ads=false: no ad comes, so the MIDlet ends at once. */
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        ApplicationMidlet midlet = Emulator.startToMenu(false);
        midlet.menuScreen.keyPressed(-1);
        midlet.menuScreen.keyPressed(-1);
        midlet.menuScreen.keyPressed(-1);
        // on the event thread, as the host delivers keys: the MIDlet ends inside this handler,
        // and its repaint must not wait for the ended display from another thread
        Display.getDisplay(midlet).callSerially(() -> midlet.menuScreen.keyPressed(-5));
        Emulator.waitUntil("the MIDlet to end", Emulator::ended);
    }
}
