/*
 * Shows a full-screen splash canvas and, in its constructor, writes the canvas size into
 * ScreenConfig, loads and scales the images, and schedules a SplashTimerTask every 500 ms. Each
 * paint advances a frame count. Frames 0–5 fill the progress bar, frames 6–10 show the main image,
 * and frame 11 adds the press prompt and holds there. A fire key or touch moves the count to 12,
 * and the next paint cancels the timer and opens the menu. scaleImage is a static bilinear scaler
 * that other screens also use.
 */
package SuperPackage;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The Splash screen for FrogDash, shown while the application is loading.
 */
public final class SplashScreen extends Canvas {
    // Splash screen progress properties //

    private int barOffsetX = 50;
    private int progress = 0;
    private int frame = 0;
    private int barBottomOffset = 80;
    private int progressStep = 4;
    private int textOffset = 70;
    private Timer timer;
    private Image logoImage;
    private static Image mainImage;
    /**
     * These start from ScreenConfig but are overwritten in the constructor with the real canvas
     * size after full-screen mode is set.
     */
    private int screenHeight = ScreenConfig.screenHeight;
    private int screenWidth = ScreenConfig.screenWidth;
    private TextRenderer engine;
    private ApplicationMidlet midlet = null;
    public static Image backImage;
    private Image pressImage;

    /**
     * Constructor for initialising the Splash screen.
     */
    public SplashScreen(ApplicationMidlet midlet) {
        this.setFullScreenMode(true);
        screenHeight = getHeight();
        screenWidth = getWidth();
        // ScreenConfig sizes are static ints and stay 0 until this line. Code that reads them
        // needs this constructor to have run first.
        ScreenConfig.screenWidth = screenWidth;
        ScreenConfig.screenHeight = screenHeight;
        engine = new TextRenderer();
        this.midlet = midlet;
        try {
            // Sizes follow the screen. On a 240x320 canvas the logo is 170x48, the back image
            // 37x40 and the press prompt 240x30, with each value truncated by the int cast.
            logoImage = SplashScreen.scaleImage(Image.createImage("/res/logo.png"),(int) (screenHeight * 0.5333333333333333),(int) (screenHeight * 0.15));
            mainImage = Image.createImage("/res/main.png");
            backImage = SplashScreen.scaleImage(Image.createImage("/res/back.png"),(int) (screenWidth * 0.15625),(int) (screenHeight * 0.125));
            pressImage = SplashScreen.scaleImage(Image.createImage("/res/press.png"),screenWidth, (int) (screenHeight * 0.09375));
        } catch (Exception exception) {
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SplashTimerTask(this), 10, 500);
        }
    }

    /**
     * Scales an image with bilinear filtering; colours are averaged weighted by alpha.
     * Positions are kept in 1/16 pixel steps.
     */
    public static Image scaleImage(Image src, int w, int h) {
        int source[] = new int[src.getHeight() * src.getWidth()];
        src.getRGB(source, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        int dest[] = new int[w * h];
        int srcWidth = src.getWidth();
        int xPos[] = new int[w];
        int maxX = (srcWidth - 1) << 4;
        for (int x = 0; x < w; x++) {
            // Maps the centre of destination pixel x to a source position in sixteenths of a
            // pixel, that is ((x+0.5)*srcWidth/w - 0.5)*16. For srcWidth 4 and w 2, x=0 gives 8
            // (0.5 px, halfway between source pixels 0 and 1) and x=1 gives 40 (2.5 px, between
            // pixels 2 and 3).
            xPos[x] = ((((x << 1) + 1) * srcWidth) << 3) / w - 8;
            // Clamping to [0, (srcWidth-1)*16] keeps the sampled neighbour inside the source row.
            if (xPos[x] < 0) {
                xPos[x] = 0;
            } else if (xPos[x] > maxX) {
                xPos[x] = maxX;
            }
        }
        int srcHeight = src.getHeight();
        int yPos[] = new int[h];
        int maxY = (srcHeight - 1) << 4;
        for (int y = 0; y < h; y++) {
            yPos[y] = ((((y << 1) + 1) * srcHeight) << 3) / h - 8;
            if (yPos[y] < 0) {
                yPos[y] = 0;
            } else if (yPos[y] > maxY) {
                yPos[y] = maxY;
            }
        }
        int xIndex[] = new int[2];
        int yIndex[] = new int[2];
        int xWeight[] = new int[2];
        int yWeight[] = new int[2];
        for (int y = 0; y < h; y++) {
            // The high bits give the source index and the low 4 bits the fraction, so the two
            // weights always add up to 16. A zero fraction reuses the same index, so a position
            // clamped to the last row or column never reads past it.
            yIndex[0] = yPos[y] >>> 4;
            yWeight[1] = yPos[y] & 0xf;
            yWeight[0] = 16 - yWeight[1];
            yIndex[1] = yWeight[1] == 0 ? yIndex[0] : yIndex[0] + 1;
            for (int x = 0; x < w; x++) {
                xIndex[0] = xPos[x] >>> 4;
                xWeight[1] = xPos[x] & 0xf;
                xWeight[0] = 16 - xWeight[1];
                xIndex[1] = xWeight[1] == 0 ? xIndex[0] : xIndex[0] + 1;
                int weightSum = 0;
                int alphaSum = 0;
                int alpha = 0;
                int red = 0;
                int green = 0;
                int blue = 0;
                for (int row = 0; row < 2; row++) {
                    for (int col = 0; col < 2; col++) {
                        // Zero-weight taps are skipped. The four products add up to 256 per output
                        // pixel.
                        if (yWeight[row] != 0 && xWeight[col] != 0) {
                            int weight = xWeight[col] * yWeight[row];
                            weightSum += weight;
                            int pixel = source[xIndex[col] + yIndex[row] * src.getWidth()];
                            int pixelAlpha = pixel >>> 24;
                            if (pixelAlpha != 0) {
                                // Colour is weighted by alpha times weight, so transparent taps
                                // add nothing to the colour, while the alpha average still counts
                                // them. For example, an opaque red tap and a fully transparent tap
                                // at weight 128 each give alpha 255*128/256 = 127 and red 255, so
                                // edges fade rather than darken.
                                int alphaWeight = pixelAlpha * weight;
                                alphaSum += alphaWeight;
                                red += alphaWeight * (pixel >>> 16 & 0xff);
                                green += alphaWeight * (pixel >>> 8 & 0xff);
                                blue += alphaWeight * (pixel & 0xff);
                            }
                        }
                    }
                }
                // When every tap is transparent, the output pixel stays 0, which is fully
                // transparent.
                if (alphaSum > 0) {
                    alpha = alphaSum / weightSum;
                    red /= alphaSum;
                    green /= alphaSum;
                    blue /= alphaSum;
                }
                dest[x + y * w] = alpha << 24 | red << 16 | green << 8 | blue;
            }
        }
        return Image.createRGBImage(dest, w, h, true);
    }

    /**
     * Paints the screen.
     */
    public final void paint(final Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // While sizeChanged reports a size other than the stored one, only the warning is painted
        // and the frame count does not move.
        if (orientationOk) {
            g.drawImage(logoImage, screenWidth / 2, (screenHeight / 2) - (2 * (logoImage.getHeight())), Graphics.HCENTER | Graphics.TOP);

            g.setColor(255, 0, 0);
            // The outline is 100 px wide and centred, 80 px above the bottom. The fill is
            // progress*5 px wide, so it reaches the full 100 px when progress hits 20.
            g.fillRect((screenWidth / 2) - barOffsetX, this.screenHeight - this.barBottomOffset, progress * 5, 5);
            g.setColor(0, 0, 0);
            g.drawRect((screenWidth / 2) - barOffsetX, this.screenHeight - this.barBottomOffset, 100, 5);

            g.setColor(0, 0, 0);
            engine.drawText(g, "www.studio.example", (screenWidth / 2), (screenHeight) - textOffset, 5, 6);

            if (frame < 6) {
                // Each of frames 0 to 4 adds 4 (4, 8, …, 20), and frame 5 adds nothing because
                // progress is already 20.
                if (progress < 20) {
                    progress += progressStep;
                }
            } else if (frame > 5 && frame <= 10) {
                // The main image is scaled to the full screen again on each of these paints.
                g.drawImage(SplashScreen.scaleImage(mainImage, screenWidth, screenHeight), screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            } else if (frame == 11) {
                g.drawImage(SplashScreen.scaleImage(mainImage, screenWidth, screenHeight), screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(pressImage, 0, screenHeight - pressImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else if (frame > 11) {
                // The timer is cancelled and cleared before showing the menu, so any later tick
                // finds no timer to cancel.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                midlet.showMenu();
            }
            // The count stops at 11 by itself; only keyPressed or pointerPressed can push it to
            // 12.
            if (frame < 11) {
                frame++;
            }
        } else {
            SplashScreen.drawOrientationWarning(g, getWidth(), getHeight());
        }
    }

    private boolean orientationOk = true;

    private static void drawOrientationWarning(Graphics g, int width, int height) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, width, height);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", (width / 2), 55, Graphics.HCENTER | Graphics.TOP);
        g.drawString("is not supported", (width / 2), 75, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Please switch back to", (width / 2), 95, Graphics.HCENTER | Graphics.TOP);
        g.drawString("previous screen orientation", (width / 2), 115, Graphics.HCENTER | Graphics.TOP);
    }

    protected final void pointerPressed(final int x, final int y) {
        // Input advances the splash if either stored dimension still matches ScreenConfig;
        // otherwise the MIDlet ends.
        if (screenWidth == ScreenConfig.screenWidth || screenHeight == ScreenConfig.screenHeight) {
            frame++;
        } else {
            midlet.notifyDestroyed();
        }
    }


    protected final void sizeChanged(int w, int h) {
        boolean sizeMatch = false;
        // Both dimensions must match for orientationOk to be true. Any change of width or height
        // switches paint to the warning.
        if (w == ScreenConfig.screenWidth && h == ScreenConfig.screenHeight) {
            sizeMatch = true;
        }
        this.orientationOk = sizeMatch;
    }

    protected final void keyPressed(int keyCode) {
        if (screenWidth == ScreenConfig.screenWidth || screenHeight == ScreenConfig.screenHeight) {
            // Of all keys, only -5 advances the frame; the others are ignored.
            switch (keyCode) {
                case -5:
                    frame++;
                    break;
            }
        } else {
            midlet.notifyDestroyed();
        }
    }
}
