/*
 * Stand-in for the ad service's SDK, which can't be had here: the callback
 * side. AdBanner, SplashCanvas and FullScreenAdHandler implement it.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

	/**
	 * An ad arrived: element 0 is its Image and element 1 its link String.
	 */
	void adsReceived(Vector ads);

	/**
	 * No ad could be had.
	 */
	void adsReceivedError(int errorCode);
}
