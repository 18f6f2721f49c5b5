package SuperPackage;

import org.junit.Test;

/** Exit on the menu with ads=false: no ad comes, so the MIDlet ends at once. */
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        ApplicationMidlet midlet = Emulator.startToMenu(false);
        midlet.menuScreen.keyPressed(-1);
        midlet.menuScreen.keyPressed(-1);
        midlet.menuScreen.keyPressed(-1);
        midlet.menuScreen.keyPressed(-5);
        Emulator.waitUntil("the MIDlet to end", Emulator::ended);
    }
}
