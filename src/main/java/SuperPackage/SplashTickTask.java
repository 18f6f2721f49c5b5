/*
 * Runs every 500 ms for a SplashCanvas: it advances the loading sprite and slides the text left by
 * a twelfth of the width. After 30 ticks, about 15 seconds, it leaves the splash the way
 * startsMainApp says and stops the timer.
 */
package SuperPackage;

import java.util.TimerTask;

final class SplashTickTask
        extends TimerTask {
    private SplashCanvas splash;

    public SplashTickTask(SplashCanvas splash) {
        this.splash = splash;
    }

    public final void run() {
        splash.loadingSprite.nextFrame();
        splash.frameCounter++;
        splash.textX -= splash.width / 12;
        if (splash.frameCounter >= 30) {
            if (splash.startsMainApp) {
                splash.midlet.startMainApp();
            } else {
                splash.midlet.exitApp();
            }
            splash.stopTimer();
        }
        splash.repaint();
        splash.serviceRepaints();
    }
}
