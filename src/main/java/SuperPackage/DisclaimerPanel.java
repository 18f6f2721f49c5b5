/*
 * Draws a scrollable disclaimer screen on a host AdBanner and turns key and touch input into
 * navigation. paint wraps the fixed text to two thirds of the screen width with wrapText and
 * shifts it up by the host's adOffset. When ads are on, it adds highlight bars at the banner edges,
 * and it always draws the back image fixed in the bottom-right corner. handleKey and handlePointer
 * lead to the same actions, with each tap mapped to a key code.
 */
package SuperPackage;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerPanel {
    int screenHeight = ScreenConfig.screenHeight;
    private int screenWidth = ScreenConfig.screenWidth;
    private AdBanner host;
    private String disclaimerText = "The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
    private String[] wrappedLines;
    private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int lineIndex;
    private int textY;

    public DisclaimerPanel(AdBanner host) {
        this.host = host;
    }

    final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        // The text is wrapped again on every paint; with a 240-pixel screen the wrap width is 2 *
        // 240 / 3 = 160 pixels.
        wrappedLines = wrapText(disclaimerText, textFont, 2 * screenWidth / 3);
        // Text starts 55 pixels down, just below the 50-pixel strip used for the top banner, and
        // moves up as host.adOffset grows.
        textY = 55 - host.adOffset;
        lineIndex = 0;
        graphics.setFont(textFont);
        while (lineIndex < wrappedLines.length) {
            // MIDP treats anchor 0 as TOP | LEFT, so each line's top edge sits at textY, 2 pixels
            // in from the left.
            graphics.drawString(wrappedLines[lineIndex], 2, textY, 0);
            textY += textFont.getHeight();
            lineIndex++;
        }

        // The yellow bars mark the banner edges: one just below the top 50-pixel strip and one 2
        // pixels above the bottom strip, moving with adOffset in opposite directions; any exception
        // while drawing them is ignored.
        if (ApplicationMidlet.isAdOn) {
            try {
                if (AdBanner.topAd != null) {
                    graphics.setColor(246, 234, 46);
                    graphics.fillRect(0, 50 - host.adOffset, screenWidth, 2);
                }
                if (AdBanner.bottomAd != null) {
                    graphics.setColor(246, 234, 46);
                    graphics.fillRect(0, screenHeight - 50 - 2 + host.adOffset, screenWidth, 2);
                }
            } catch (Exception e) {
            }
        }

        // Anchor 20 is TOP | LEFT, so the back image sits flush in the bottom-right corner and
        // does not scroll.
        graphics.drawImage(SplashScreen.backImage, screenWidth - SplashScreen.backImage.getWidth(), screenHeight - SplashScreen.backImage.getHeight(), 20);
    }

    /**
     * Key -7 returns the host to its main screen by setting AdBanner.currentState, key -5 calls
     * host.openAdLink(), and every other code, including -6, -2 and -1, does nothing.
     */
    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            case -7:
                AdBanner.currentState = AdBanner.MENU_STATE;
                return;

            case -6:
                return;

            case -5:
                host.openAdLink();
                return;

            case -2:
                return;

            case -1:
                return;

            default:
                return;
        }
    }

    /**
     * Touches are tested in order: the bottom 50-pixel strip, the top 50-pixel strip, then the
     * back image corner.
     */
    protected final void handlePointer(int x, int y) {
        // The two alternatives together cover the bottom 50-pixel strip except the rectangle
        // holding the back image, when that image is under 50 pixels tall; a tap there acts like
        // key -5.
        if (x > 0 && x < screenWidth && y > screenHeight - 50 && y < screenHeight - SplashScreen.backImage.getHeight() || x > 0 && x < (screenWidth - SplashScreen.backImage.getWidth()) && y > screenHeight - 50 && y < screenHeight) {
            handleKey(-5);
            return;
        }
        // A tap in the top 50-pixel strip also acts like key -5, and only a tap inside the back
        // image corner goes to the main screen; the comparisons are strict, so x = 0 and the exact
        // edges never match.
        if (x > 0 && x < screenWidth && y > 0 && y < 50) {
            handleKey(-5);
        } else if (x > screenWidth - SplashScreen.backImage.getWidth() && y > screenHeight - SplashScreen.backImage.getHeight()) {
            AdBanner.currentState = AdBanner.MENU_STATE;
        }
    }

    // Split text into lines
    public static String[] wrapText(String text, Font font, int maxWidth) {
        // Words are taken between single spaces: spaceAt is where the current word starts and
        // spaceLeft where it ends, at the next space or the text length. A word joins the current
        // line unless the line is non-empty and the running width would exceed maxWidth. In that
        // case the line is emitted and the word starts the next one, so a single word wider than
        // maxWidth is kept whole on its own line.
        String nextChar = "";
        // When a word is followed by a space and then this marker, the word is appended and the
        // line is closed at once; the space and the marker are skipped when the next word starts.
        String marker = "!";

        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();

        int spaceAt = 0;
        int spaceLeft;

        if ((spaceLeft = text.indexOf(' ')) == -1) {
            spaceLeft = text.length();
        }

        int lineWidth = 0;
        int spaceWidth = font.stringWidth(" ");

        // Example with maxWidth 100, a 5-pixel space and words 40, 50 and 30 wide: 40 fits, 40 + 5
        // + 50 = 95 fits, and 95 + 5 + 30 = 130 overflows, so the first two words form a line and
        // the third starts a new one with lineWidth 30.
        while (spaceLeft != -1) {
            String word = text.substring(spaceAt, spaceLeft);
            // The character after the space is read only while spaceLeft < text.length() - 3,
            // which keeps spaceLeft + 2 inside the string.
            if (spaceLeft < text.length() - 3) {
                nextChar = text.substring(spaceLeft + 1, spaceLeft + 2);
            }

            int wordWidth = font.stringWidth(word);
            lineWidth += wordWidth;
            if (line.length() > 0) {
                lineWidth += spaceWidth;
            }

            if (line.length() > 0 && lineWidth > maxWidth || marker.equalsIgnoreCase(nextChar)) {
                if (marker.equalsIgnoreCase(nextChar)) {
                    line.append(word);
                }
                lines.addElement(line.toString());
                line.setLength(0);

                if (!marker.equalsIgnoreCase(nextChar)) {
                    line.append(word);
                }
                // The new line already holds the word, or is empty after a marker break, so the
                // width restarts from that word alone.
                lineWidth = wordWidth;
            } else {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }

            // The last word ends at text.length() rather than at a space, so the loop stops here
            // instead of searching again.
            if (spaceLeft == text.length()) {
                break;
            }

            if (marker.equalsIgnoreCase(nextChar)) {
                spaceAt = spaceLeft + 2;
            } else {
                spaceAt = spaceLeft + 1;
            }

            if ((spaceLeft = text.indexOf(' ', spaceAt)) == -1) {
                spaceLeft = text.length();
            }
        }

        // Whatever is left on the last line is emitted; an empty input gives an empty word, an
        // empty line and so an empty array.
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }

        String[] result = new String[lines.size()];
        lines.copyInto(result);

        return result;
    }
}
