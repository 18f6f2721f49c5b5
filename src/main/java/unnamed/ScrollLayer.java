/*
 * Paints one tile twice, side by side, and moves it one pixel left per paint, jumping back a
 * screen width once fully off-screen. Scrolling pauses while AppState.collided is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import SuperPackage.ScreenConfig;

public final class ScrollLayer {
	private int offset = 0;
	private Image[] tiles;

	public ScrollLayer() {
		super();
		offset = 0;
		tiles = new Image[2];
	}


	public final void setTile (Image tile, int width, int height) {
		new Sprite(tile, width, height);
		tiles[0] = tile;
		tiles[1] = tile;
	}
	public final void paint(Graphics g) {
		g.drawImage(tiles[0], offset, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(tiles[1], offset + ScreenConfig.screenWidth, 0, Graphics.LEFT | Graphics.TOP);

		// At offset -width the second copy fills the screen, so resetting to 0 looks seamless.
		if ((offset <= -ScreenConfig.screenWidth) && (!AppState.collided))
			offset+= ScreenConfig.screenWidth;
		else
			if(!AppState.collided)
		offset--;
	}
}
