/*
 * Repaints the ad banner screen on every timer tick and puts the placeholder image and default
 * link in place of any missing top or bottom ad. Every 25th tick it asks the banner for fresh ads.
 */
package SuperPackage;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask {

    private AdBanner menu;
    private int tickCount = 1;

    public AdRefreshTask(final AdBanner mainMenu) {
        menu = mainMenu;
    }

    /**
     * Run method for the task.
     */
   public final void run() {
     
        menu.refreshScreen();
        if (AdBanner.topAd == null) {
            AdBanner.topAd = AdBanner.placeholderAd;
            AdBanner.topAdUrl = "http://www.studio.example";
        }
         if (AdBanner.bottomAd == null) {
            AdBanner.bottomAd = AdBanner.placeholderAd;
            AdBanner.bottomAdUrl = "http://www.studio.example";
        }
        // new ads are requested every 25 ticks
        if (tickCount % 25 == 0) {
            menu.requestAds();
            // Resetting to 0 lets the increment below bring the count back to 1, its starting
            // value, so the next request again comes 25 runs later.
            tickCount = 0;
        }
        tickCount++;
    }
}
