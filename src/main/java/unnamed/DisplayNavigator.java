/*
 * Shows screens on the MIDlet's Display and pushes the one being replaced onto a stack. goBack
 * returns to the last pushed screen, or ends the MIDlet when the stack is empty.
 */
package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Keeps a history of shown screens for back navigation.
 */
public final class DisplayNavigator  {
	private MIDlet midlet;
	private Stack history;
	private Displayable current;


	public DisplayNavigator(MIDlet midlet) {
		this.midlet = midlet;
		this.history = new Stack();
	}

	public final void show(Displayable screen) {
		Display display = Display.getDisplay(this.midlet);
		Displayable old = display.getCurrent();
		// An alert shown over an alert pushes nothing; the new alert dismisses to the screen on
		// top of the history.
		if (old instanceof Alert && screen instanceof Alert) {
			Displayable next = this.history.isEmpty() ? null : (Displayable) this.history.peek();
			display.setCurrent((Alert) screen, next);

		} else {
			// When Display reports no current screen, the last screen set here is pushed instead;
			// that is null on the first call.
			if (old == null) {
				old = current;
			}
			this.history.push(old);
			if (screen instanceof Alert) {
				display.setCurrent((Alert) screen, old);
			} else {
				display.setCurrent(screen);
			}
		}
		this.current = screen;
	}

	public final void goBack() {
		Displayable backScreen = null;
		if (!this.history.isEmpty()) {
			backScreen = (Displayable) this.history.pop();
		}
		// A popped null, pushed when no screen was current, ends the MIDlet just as an empty stack
		// does.
		if (backScreen != null) {
			Display.getDisplay(this.midlet).setCurrent(backScreen);
		} else {
			this.midlet.notifyDestroyed();
		}
	}
}
