package unnamed;

import java.util.TimerTask;

/**
 * Runs every 80 ms for EnemyLayer: steps each of the three player sprites to
 * its next frame.
 */
final class FrameTickTask extends TimerTask {

	/**
	 * The sprites are EnemyLayer's statics, so the layer itself isn't kept.
	 */
	public FrameTickTask(EnemyLayer layer) {
	}

	public final void run() {
		EnemyLayer.roadSprite.nextFrame();
		EnemyLayer.skySprite.nextFrame();
		EnemyLayer.riverSprite.nextFrame();
	}
}
