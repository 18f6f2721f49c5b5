/*
 * Draws the help text as a vertically scrolling column in the left half of the screen, between the
 * ad bands, and handles input for AdBanner's help state. Each drawHelp call re-wraps the text and
 * redraws it shifted by scrollOffset. When the text overflows, the call then advances the offset
 * by 5 px, so the text moves one step per paint. The back key or a tap on the back image sets
 * AdBanner's currentState to the menu state.
 */
package SuperPackage;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {

	private AdBanner canvas;

	int screenHeight = ScreenConfig.screenHeight;
	private int screenWidth = ScreenConfig.screenWidth;


	private String helpText = "How to use application : ! 1. In level-1 press 4/5 or touch (sky/road) to change the  way. ! 2. In level-2 press 5/6 or touch (sky/river) to change the  way. ! 3. In level-3 press 4/5/6 or touch (sky/road/river) to change the way. ";

	public HelpScreen(AdBanner canvas) {
		this.canvas = canvas;
	}

	/**
	 * Pixels the text is shifted up. It persists across paints and resets to 0 once the text has
	 * scrolled fully out of view.
	 */
	private int scrollOffset = 0;



	public final void drawHelp(Graphics g) {
		g.drawImage(SplashScreen.backImage, this.screenWidth
				- SplashScreen.backImage.getWidth(),this.screenHeight
				- SplashScreen.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
		lines = DisclaimerPanel.wrapText(helpText, font, screenWidth / 2);
		
		textY = 55;
		lineIndex = 0;
		g.setFont(font);
		g.setColor(255, 255, 255);
		// The clip height removes an equal margin at the top and bottom. Example: screenHeight 240
		// with adOffset 25 gives a clip from y = 30 that is 180 px tall.
		g.setClip(0, 55 - this.canvas.adOffset, screenWidth / 2, screenHeight
				- 2 * (55 - this.canvas.adOffset));

		while (lineIndex < lines.length) {

			g.drawString(lines[lineIndex], 2, textY - scrollOffset, 0);
			textY += font.getHeight();

			lineIndex++;
		}

		// scroll the text while it does not fit above the bottom ad
		if (textY > screenHeight - 50 + this.canvas.adOffset) {
			// textY now holds 55 plus the total line height. The reset fires once the last line's
			// baseline position moves above the top margin, which restarts the scroll.
			scrollOffset += 5;

			if (textY - scrollOffset < 55 - this.canvas.adOffset) {
				scrollOffset = 0;
				textY = 55;
			}

		}

		g.setClip(0, 0, screenWidth, screenHeight);
		// Separator strips are drawn along the inner edges of the ad bands, but only while ads are
		// enabled and a banner image exists.
		if (ApplicationMidlet.isAdOn) {
			try {

				if (AdBanner.topAd != null) {
					g.setColor(246, 234, 46);
					g.fillRect(0, 50 - this.canvas.adOffset, this.screenWidth, 2);
				}
				if (AdBanner.bottomAd != null) {
					g.setColor(0, 0, 0);
					g.fillRect(0, this.screenHeight - 50 + this.canvas.adOffset - 2, this.screenWidth, 2);
				}

			} catch (Exception e) {

			}
		}
	}

	private String[] lines;
	private int lineIndex, textY;

	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_MEDIUM);

	protected final void handleKey(int keyCode) {
		switch (keyCode) {
		case -1:
			break;
		case -2:
			break;
		case -5:
			this.canvas.openAdLink();
			break;
		case -7:// Back
			AdBanner.currentState = AdBanner.MENU_STATE;

			break;
		case -6:
			break;

		}
	}

	/**
	 * Taps in the bottom 50 px outside the back image, or in the top 50 px, open the ad link. A
	 * tap on the bottom-right back image returns to the menu.
	 */
	protected final void handlePointer(int x, int y) {
		if (((x > 0 && x < this.screenWidth)
				&& (y > this.screenHeight - 50 && y < this.screenHeight
						- SplashScreen.backImage.getHeight()))
						|| ((x > 0 && x < this.screenWidth
								- SplashScreen.backImage.getWidth()) &&
								(y > this.screenHeight - 50 && y < this.screenHeight))) {
			this.handleKey(-5);
		} else if ((x > 0 && x < this.screenWidth )
				&& (y > 0 && y < 50)) {
			this.handleKey(-5);
		} else if ((x > this.screenWidth - SplashScreen.backImage.getWidth() 
				&& y > this.screenHeight
				- SplashScreen.backImage.getHeight())) {
			AdBanner.currentState = AdBanner.MENU_STATE;
		}
	}
}
