package unnamed;

import java.util.TimerTask;

import SuperPackage.GameCanvas;

/**
 * Runs every 40 ms for AppState: while the game plays it moves the lanes
 * left and steps the water and cutter sprites. After a lost life
 * (AppState.collided) it holds the lanes still for about 1.5 seconds, then
 * lets play go on.
 */
final class GameTickTask extends TimerTask {

	private static final int SCROLL_STEP = 4;

	private static final int COLLIDED_TICKS = 1500 / 40;

	private AppState state;

	private int collidedTicks = 0;

	public GameTickTask(AppState state) {
		this.state = state;
	}

	public final void run() {
		if (AppState.collided) {
			if (++collidedTicks >= COLLIDED_TICKS) {
				collidedTicks = 0;
				AppState.collided = false;
			}
		} else if (GameCanvas.gameState == 1) {
			state.scrollX -= SCROLL_STEP;
			AppState.waterSprite.nextFrame();
			AppState.cutterSprite.nextFrame();
		}
	}
}
