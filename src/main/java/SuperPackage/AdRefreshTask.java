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
     
        menu.update();
        if (AdBanner.topAdImage == null) {
            AdBanner.topAdImage = AdBanner.defaultAdImage;
            AdBanner.topAdUrl = "http://www.studio.example";
        }
         if (AdBanner.bottomAdImage == null) {
            AdBanner.bottomAdImage = AdBanner.defaultAdImage;
            AdBanner.bottomAdUrl = "http://www.studio.example";
        }
        // new ads are requested every 25 ticks
        if (tickCount % 25 == 0) {
            menu.refreshAds();
            tickCount = 0;
        }
        tickCount++;
    }
}
