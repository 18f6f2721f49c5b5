package SuperPackage;

/**
 * Asks for the full screen ad away from the thread that builds the game.
 */
final class AdRequestRunner implements Runnable {

	private FullScreenAdHandler handler;

	public AdRequestRunner(FullScreenAdHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		handler.loadAd();
	}
}
