/*
 * Stand-in for the ad service's SDK, which can't be had here, and for its
 * server: no network. requestAds answers on the project's UserAgentThread and
 * AdsThread, never on the caller's thread. When the MIDlet's JAD attribute ads
 * is "true" the answer is a plain filled image of the requested size (a banner
 * is the requested width by 50 pixels) with a link on an .example host;
 * otherwise it is adsReceivedError.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdLoader {

	/** adsReceivedError's code when the JAD turns ads off. */
	public static final int NO_ADS = 1;

	private static final int BANNER_HEIGHT = 50;

	private MIDlet midlet;
	private String appId;
	private int width;
	private int height;
	private AdListener listener;
	private String storeName;
	private boolean fullScreen;
	private String userAgent;

	public AdLoader(MIDlet midlet, String appId, int width, int height, AdListener listener, String storeName,
			String fullScreen) {
		this.midlet = midlet;
		this.appId = appId;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.storeName = storeName;
		this.fullScreen = "true".equals(fullScreen);
	}

	public final void requestAds() {
		new UserAgentThread(this).start();
	}

	static void loadUserAgent(AdLoader loader) {
		loader.userAgent = System.getProperty("microedition.platform");
		new AdsThread(loader).start();
	}

	static void loadAds(AdLoader loader) {
		if (!"true".equals(loader.midlet.getAppProperty("ads"))) {
			loader.listener.adsReceivedError(NO_ADS);
			return;
		}
		int adHeight = loader.fullScreen ? loader.height : BANNER_HEIGHT;
		Image ad = Image.createImage(loader.width, adHeight);
		Graphics g = ad.getGraphics();
		g.setColor(loader.fullScreen ? 0x3060C0 : 0x30A050);
		g.fillRect(0, 0, loader.width, adHeight);
		g.setColor(0xFFFFFF);
		g.drawString("Ad", loader.width / 2, adHeight / 2, Graphics.HCENTER | Graphics.BASELINE);

		Vector ads = new Vector();
		ads.addElement(ad);
		ads.addElement("http://ads.example/" + loader.appId + "?store=" + loader.storeName + "&ua=" + loader.userAgent);
		loader.listener.adsReceived(ads);
	}
}
