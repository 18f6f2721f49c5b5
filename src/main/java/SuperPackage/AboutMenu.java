/*
 * About screen drawn on a host AdBanner: a title block under the top banner, a privacy-policy link
 * above the bottom banner, and the fixed back image. It keeps a selection over three items: 0 for
 * the top banner, 1 for the privacy link and optionCount + 1 = 2 for the bottom banner. Keys -2
 * and -1 move the selection, and -5 opens the matching link through the host's midlet. paint marks
 * the selection, and handlePointer maps taps onto the same keys.
 */
package SuperPackage;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutMenu {
    int screenHeight = ScreenConfig.screenHeight;
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int screenWidth = ScreenConfig.screenWidth;
    private AdBanner host;
    int selectedItem = 1;
    private boolean[] itemVisible;
    private int optionCount = 1;
    private int firstItem;
    private int lastItem;

    public AboutMenu(AdBanner host) {
        // With both items visible, firstItem is 0 and lastItem is optionCount + 1 = 2, so the
        // selection ranges over 0, 1 and 2.
        itemVisible = new boolean[]{true, true};
        this.host = host;
        if (itemVisible[0]) {
            firstItem = 0;
        } else {
            firstItem = 1;
        }
        if (itemVisible[1]) {
            lastItem = optionCount + 1;
        } else {
            lastItem = optionCount;
        }
    }

    final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.setFont(font);
        // Anchor 20 is TOP | LEFT, at one sixth of the width. Lines are 5 + font height apart and start 5 pixels below the
        // top banner: with a 50-pixel banner and a 14-pixel font they sit at 55, 74, 93 and 112,
        // all moved up by adOffset.
        graphics.drawString("Frog Dash", screenWidth / 6, 5 + AdBanner.topAd.getHeight() - host.adOffset, 20);
        graphics.drawString("Version: 1.0.0", screenWidth / 6, 5 + AdBanner.topAd.getHeight() + 1 * (5 + font.getHeight()) - host.adOffset, 20);
        graphics.drawString("Developed By:", screenWidth / 6, 5 + AdBanner.topAd.getHeight() + 2 * (5 + font.getHeight()) - host.adOffset, 20);
        graphics.drawString("Brightleaf Games", screenWidth / 6, 5 + AdBanner.topAd.getHeight() + 3 * (5 + font.getHeight()) - host.adOffset, 20);

        // The link sits one text row above the bottom strip, whose height is taken from topAd,
        // and moves down as adOffset grows.
        graphics.drawString("Read Privacy policy", 0, screenHeight - AdBanner.topAd.getHeight() - (5 + font.getHeight()) + host.adOffset, 20);

        graphics.drawImage(SplashScreen.backImage, screenWidth - SplashScreen.backImage.getWidth(), screenHeight - SplashScreen.backImage.getHeight(), 20);

        // Selection 0 draws a bar under the top banner and selection 2 one above the bottom strip;
        // otherwise the link is underlined to its text width in the current white color.
        // Exceptions while drawing are ignored.
        try {
            if (AdBanner.topAd != null && selectedItem == 0) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, AdBanner.topAd.getHeight() - host.adOffset, screenWidth, 2);
            } else if (AdBanner.bottomAd != null && selectedItem == optionCount + 1) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, screenHeight - AdBanner.topAd.getHeight() - 2 + host.adOffset, screenWidth, 2);
            } else {
                graphics.fillRect(0, screenHeight - AdBanner.topAd.getHeight() - 5 + host.adOffset, font.stringWidth("Read Privacy policy"), 2);
            }
        } catch (Exception e) {
        }
    }

    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            case -7:
                AdBanner.currentState = AdBanner.MENU_STATE;
                return;

            case -6:
                return;

            case -5:
                // Each item opens a different address through platformRequest, and failures are
                // only printed.
                if (selectedItem == 0) {
                    try {
                        host.midlet.platformRequest(AdBanner.topAdUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                } else if (selectedItem == 1) {
                    try {
                        host.midlet.platformRequest("http://www.brightleaf.example/privacy-policy.html");
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                } else if (selectedItem == optionCount + 1) {
                    try {
                        host.midlet.platformRequest(AdBanner.bottomAdUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                }
                return;

            case -2:
                // Moving past either end wraps: down from 2 goes to 0, and up from 0 goes to 2.
                selectedItem++;
                if (selectedItem > lastItem) {
                    selectedItem = firstItem;
                }
                return;

            case -1:
                selectedItem--;
                if (selectedItem < firstItem) {
                    selectedItem = lastItem;
                }
                return;

            default:
                return;
        }
    }

    /**
     * Taps in the bottom strip outside the back image, on the link row, or in the top strip all
     * send key -5. They therefore act on the current selectedItem, which a tap does not change. A
     * tap in the back image corner returns to the main screen.
     */
    protected final void handlePointer(int x, int y) {
        if (x > 0 && x < screenWidth && y > screenHeight - AdBanner.topAd.getHeight() && y < screenHeight - SplashScreen.backImage.getHeight() || x > 0 && x < (screenWidth - SplashScreen.backImage.getWidth()) && y > screenHeight - AdBanner.topAd.getHeight() && y < screenHeight) {
            handleKey(-5);
            return;
        }
        if (y >= screenHeight - AdBanner.topAd.getHeight() - (5 + font.getHeight()) && y < screenHeight - AdBanner.topAd.getHeight()) {
            handleKey(-5);
            return;
        }
        if (x > 0 && x < screenWidth && y > 0 && y < AdBanner.topAd.getHeight()) {
            handleKey(-5);
        } else if (x > screenWidth - SplashScreen.backImage.getWidth() && y > screenHeight - SplashScreen.backImage.getHeight()) {
            AdBanner.currentState = AdBanner.MENU_STATE;
        }
    }
}
