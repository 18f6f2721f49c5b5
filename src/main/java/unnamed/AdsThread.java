/*
 * Background thread that calls AdLoader.loadAds for its owner and silently discards any exception.
 */
package unnamed;

final class AdsThread extends Thread {
	private final AdLoader owner;

	AdsThread(AdLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			AdLoader.loadAds(owner);

		} catch (Exception ignored) {
		}
	}
}
