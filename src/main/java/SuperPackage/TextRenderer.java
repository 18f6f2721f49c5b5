package SuperPackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * For rendering text on the screen. Uses top left anchor point for drawing
 * characters
 */
public final class TextRenderer {

	private Sprite sprite;

	private static Image fontImage;

	private String charset = 
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"+
			"~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";

	private int textX;

	private int textY;

	public TextRenderer() {
		try {
			fontImage = Image.createImage("/res/Text.png");
		} catch (Exception ex) {
		}

		sprite = new Sprite(fontImage, 6, 8);

	}

	/**
	 * Draws the text centred on the given point; the two anchor arguments
	 * are ignored.
	 * 
	 * @param g
	 *            Graphics object
	 * @param text
	 *            The text to be drawn
	 * @param x
	 *            The x coordinate of the origin of the text
	 * @param y
	 *            The y coordinate of the origin of the text
	 */
	public void drawText(Graphics g, String text, int x, int y,
			int hAnchorArg, int vAnchorArg) {

		int frame, length = text.length();
		int vAnchor = 6;
		int hAnchor = 5;
		if (vAnchor == 1) {
			textY = y;
		} else if (vAnchor == 2) {
			textY = y + 8;
		} else if (vAnchor == 6) {
			textY = y - (8 >> 1);
		}

		if (hAnchor == 3) {
			textX = x;
		} else if (hAnchor == 4) {
			textX = x - (length * 6);
		} else if (hAnchor == 5) {
			textX = x - (length * 6 >> 1);
		}

		for (int i = 0; i < text.length(); i++) {
			frame = charset.indexOf(text.charAt(i));
			sprite.setRefPixelPosition(textX + i * 6, textY);
			sprite.setFrame(frame);
			sprite.paint(g);
		}
	}
}
