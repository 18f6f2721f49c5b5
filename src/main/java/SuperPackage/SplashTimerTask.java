package SuperPackage;

import java.util.TimerTask;

/**
 * Runs every 500 ms for the SplashScreen: each repaint lets its paint move on
 * to the next frame.
 */
final class SplashTimerTask extends TimerTask {

	private SplashScreen splash;

	public SplashTimerTask(SplashScreen splash) {
		this.splash = splash;
	}

	public final void run() {
		splash.repaint();
	}
}
