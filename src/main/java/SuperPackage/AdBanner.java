/*
 * Draws the full-screen main menu between a top and a bottom ad banner, and routes key and pointer
 * input either to that menu or to the help, about and disclaimer screens, depending on the static
 * currentState. When inAd is set, painting and input for those sub-screens go to the game screen's
 * full-screen ad handler instead. Ads arrive through the AdListener callbacks, which replace the
 * static topAd, bottomAd and their URLs and fall back to placeholderAd when no image is given. The
 * constructor loads images, requests ads and starts a repeating timer task. While sizeChanged
 * reports dimensions other than ScreenConfig's, only an orientation warning is drawn and all input
 * is ignored.
 */
package SuperPackage;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

public final class AdBanner
		extends Canvas
		implements AdListener  {

	private int screenHeight = ScreenConfig.screenHeight;
	private int screenWidth = ScreenConfig.screenWidth;
	private int itemHeight = 30;
	private int itemGap = 0;
	private int menuCount = 5;
	private int menuTop;
	/**
	 * Selection index: 0 is the top ad, 1 to menuCount are the menu items in menuLabels order, and
	 * menuCount + 1 is the bottom ad.
	 */
	private int selectedMenu = 1;
	// whether the top and bottom ads can be selected
	private boolean[] menuVisible = { true, true };
	/**
	 * Wrap-around bounds for key navigation. They include the ad indices only when the matching
	 * menuVisible flag is true.
	 */
	private int firstMenuIndex;
	private int lastMenuIndex;
	private Image[] menuImages = new Image[menuCount];
	private Image[] selectedMenuImages = new Image[menuCount];
	public static Image placeholderAd; 
	private Timer timer;

	public static Image topAd = null;
	public static Image bottomAd = null;
	public static String topAdUrl = "";
	public static String bottomAdUrl = "";

	/**
	 * serviceRepaints blocks until the queued paint has run, so the screen is up to date when a
	 * key or pointer handler returns.
	 */
	public final void refreshScreen() {
		repaint();
		serviceRepaints();
	}



	ApplicationMidlet midlet;

	// AdBinner Code
	int adOffset = 0;
	private AdLoader adLoader = null;
	
	private final HelpScreen helpScreen;
	private final AboutMenu aboutScreen;
	private final DisclaimerPanel infoScreen;
	/**
	 * False while the canvas size differs from ScreenConfig's; paint and every input handler check
	 * it first.
	 */
	private boolean validOrientation = true;
	private SplashCanvas exitForm;
	protected final void sizeChanged(int w, int h) {
		if( w==ScreenConfig.screenWidth&&h==ScreenConfig.screenHeight)
			validOrientation = true;
		else
			validOrientation = false;
	}
	
	public final void requestAds() {
		adLoader.requestAds();
	}

	public AdBanner(ApplicationMidlet midlet) {

		setFullScreenMode(true);


		this.validOrientation = true;

		this.screenHeight = ScreenConfig.screenHeight;
		this.screenWidth = ScreenConfig.screenWidth;

		this.validOrientation = true;
		this.exitForm=new SplashCanvas(midlet);
		if (this.screenHeight <= 240) {
			adOffset = 25;
			itemGap = 2;
			menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
					Font.SIZE_MEDIUM);
		} else {
			adOffset = 0;
			itemGap = 2;
			menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
					Font.SIZE_MEDIUM);
		}

		// AdBinner Code
		this.midlet = midlet;
		// The loader reports back to this canvas through adsReceived or adsReceivedError, using
		// the canvas size at construction time.
		adLoader = new AdLoader(this.midlet, ScreenConfig.appId, getWidth(), getHeight(), this, ScreenConfig.storeName, "false");

		adLoader.requestAds();
		helpScreen = new HelpScreen(this);
		aboutScreen = new AboutMenu(this);
		infoScreen = new DisclaimerPanel(this);
		// loadImages must run before the next lines, because they read placeholderAd and
		// menuImages[0] to set the ads, itemHeight and menuTop.
		loadImages();
		topAd = this.bottomAd = this.placeholderAd;
		this.topAdUrl = this.bottomAdUrl = "http://www.mobilegames.example";
		// menuImages[0] is the non-selected image

		itemHeight = menuImages[0].getHeight();
		// The menu starts just below the top ad. Example: a 50 px ad with adOffset 25 gives
		// menuTop 25.
		menuTop = topAd.getHeight() - adOffset;

		if (timer == null) {
			timer = new Timer();
			// First run after 5000 ms, then every 500 ms. The null check keeps a single timer per
			// canvas.
			timer.schedule(new AdRefreshTask(this), 5000, 500);
		}

		if (menuVisible[0])
			firstMenuIndex = 0;
		else
			firstMenuIndex = 1;
		// With both flags true, the bounds are 0 and 6, so navigation also passes through both ad
		// slots.
		if (menuVisible[1])
			lastMenuIndex = menuCount + 1;
		else
			lastMenuIndex = menuCount;
		inAd = false;
	}

	private void loadImages() {
		try {

			// The banner is scaled to 50 px high, matching the 50 px bands that the pointer
			// handlers test for ad taps.
			placeholderAd = SplashScreen.scaleImage(Image
					.createImage("/res/add.png"), this.screenWidth,50);
			// One normal image and one selected image are scaled once and shared by all five
			// slots. The selected image is slightly shorter, about 13.3% of the height against
			// 14.3%.
			Image menuImage = SplashScreen.scaleImage(Image.createImage("/res/menu/1.png"), (int)(0.415625 *  this.screenWidth), (int)(0.1433333333333333 * this.screenHeight));
			Image mmenuImage = SplashScreen.scaleImage(Image.createImage("/res/menu/1s.png"), (int)(0.415625 *  this.screenWidth), (int)(0.13333333333333333 * this.screenHeight));
			for (int i = 0; i < this.menuCount; i++) {
				System.out.println("Loading " + i);
				menuImages[i] = menuImage;
				selectedMenuImages[i] = mmenuImage;
			}
			background = SplashScreen
					.scaleImage(Image.createImage("/res/item/background/bg.png"), screenWidth, screenHeight);

		} catch (Exception e) {
			System.out.println("EXception -------------");
			System.out.println(e.toString());
		}
	}

	/** Supported states * */
	static int MENU_STATE = 1;
	private static int HELP_STATE = 2;
	private static int ABOUT_STATE = 3;
	private static int INFO_STATE = 4;

	/** Current state * */
	static int currentState = MENU_STATE;

	private Image background;

	public final void paint(Graphics g) {
		// Every text line uses the same top coordinates regardless of screen size.
		if (!this.validOrientation) {
			int width = getWidth();
			int height = getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, width, height);
			g.setColor(0, 0, 0);
			g.drawString("screen orientation change", width / 2, 55, Graphics.TOP | Graphics.HCENTER);
			g.drawString("is not supported", width / 2, 75, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Please switch back to", width / 2, 95, Graphics.TOP | Graphics.HCENTER);
			g.drawString("previous screen orientation", width / 2, 115, Graphics.TOP | Graphics.HCENTER);
		} else {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, this.screenWidth, this.screenHeight);
			// Anchor 3 is HCENTER | VCENTER, so the background is centred on the screen.
			g.drawImage(this.background, this.screenWidth / 2, this.screenHeight / 2, 3);
			// Ad banners are hidden while a full-screen ad is showing.
			if (!inAd)
				drawAd(g);
			g.setClip(0, 0, this.screenWidth, this.screenHeight);
			g.setColor(255, 255, 255);

			if (currentState == AdBanner.MENU_STATE) {
				int y = this.menuTop;
				for (int i = 0; i < this.menuCount; i++) {
					if (this.selectedMenu == i + 1) {
						// TOP | RIGHT at screenWidth / 2 places each button in the left half of
						// the screen.
						g.drawImage(this.selectedMenuImages[i], this.screenWidth / 2, y, Graphics.TOP | Graphics.RIGHT);
					} else {
						g.drawImage(this.menuImages[i], this.screenWidth / 2, y, Graphics.TOP | Graphics.RIGHT);
					}
					g.setFont(this.menuFont);
					g.setColor(0, 0, 0);
					// The label's centre x is the image's centre, and it is vertically centred by
					// subtracting half the font height from the image's mid-line.
					g.drawString(this.menuLabels[0][i], this.screenWidth / 2 - this.menuImages[0].getWidth() / 2,  y + this.menuImages[0].getHeight() / 2 - this.menuFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
					y = y + this.itemGap + this.itemHeight;
				}
			} else if (currentState == HELP_STATE) {
				if (!inAd) {
					this.helpScreen.drawHelp(g);
				} else if (inAd) {
					this.midlet.gameScreen.fullScreenAd.drawAd(g);
				}

			} else if (currentState == ABOUT_STATE) {
				if (!inAd) {
					this.aboutScreen.paint(g);
				} else if (inAd) {
					this.midlet.gameScreen.fullScreenAd.drawAd(g);
				}
			} else if (currentState == INFO_STATE) {
				if (!inAd) {
					this.infoScreen.paint(g);
				} else if (inAd) {
					this.midlet.gameScreen.fullScreenAd.drawAd(g);
				}


			} 
		}

	}

	public boolean inAd = false;

	protected final void keyPressed(int keyCode) {
		if (this.validOrientation) {
			if (currentState == MENU_STATE) {
				if (!this.inAd) {

					switch (keyCode) {
					// The index wraps at the bounds. Example: with bounds 0 and 6, moving back
					// from 0 gives 6, and moving forward from 6 gives 0.
					case -1:
						System.out.println("selectedMenu =" + this.selectedMenu);
						this.selectedMenu--;
						if (this.selectedMenu < this.firstMenuIndex)
							this.selectedMenu = this.lastMenuIndex;
						break;
					case -2:
						System.out.println("selectedMenu =" + this.selectedMenu);
						this.selectedMenu++;
						if (this.selectedMenu > this.lastMenuIndex)
							this.selectedMenu = this.firstMenuIndex;
						break;
					case -5 : 
						// This acts on the current selection: 0 and 6 open the ad link, 1 starts
						// the game, 2 to 4 switch the state, and 5 shows the exit screen.
						if(this.selectedMenu==0){
							openAdLink();
						}else if (this.selectedMenu == 1) {
							// Start
							if (!this.inAd){
								if (!this.inAd) {
									this.midlet.showGame();
								} else if (this.inAd) {
									this.midlet.gameScreen.fullScreenAd.onSoftKey(-5);
								}
							}
						}  else if (this.selectedMenu == 2) {
							// If a full-screen ad image exists, it is shown before the sub-screen
							// is reached.
							if (FullScreenAdHandler.adImage != null)
								this.inAd = true;
							AdBanner.currentState = INFO_STATE;
						}  else if (this.selectedMenu == 3) {
							if (FullScreenAdHandler.adImage != null)
								this.inAd = true;
							AdBanner.currentState = HELP_STATE;
						} else if (this.selectedMenu == 4) {
							if (FullScreenAdHandler.adImage != null)
								this.inAd = true;
							AdBanner.currentState = ABOUT_STATE;
						} else if (this.selectedMenu == 5) {
							// Exit
							this.exitForm.start(false);
							// Control passes to exitForm by making it the current Displayable.
							Display.getDisplay(this.midlet).setCurrent(exitForm);
						} else if(this.selectedMenu==6){
							openAdLink();
						}
						break;
					default:
						break;
					}
				}
			} else if (currentState == HELP_STATE) {
				if (!this.inAd) {
					this.helpScreen.handleKey(keyCode);
				} else if (this.inAd) {
					this.midlet.gameScreen.fullScreenAd.onSoftKey(keyCode);
				}
			} else if (currentState == ABOUT_STATE) {
				if (!this.inAd) {
					this.aboutScreen.handleKey(keyCode);
				} else if (this.inAd) {
					this.midlet.gameScreen.fullScreenAd.onSoftKey(keyCode);
				}
			} else if (currentState == INFO_STATE) {
				if (!this.inAd) {
					this.infoScreen.handleKey(keyCode);
				} else if (this.inAd) {
					this.midlet.gameScreen.fullScreenAd.onSoftKey(keyCode);
				}
			} 
			refreshScreen();
		}

	}

	public final void  openAdLink(){
		// Both ad slots open topAdUrl, and only when the midlet's isAdOn flag is set. Any
		// exception from the request is caught and printed.
		if(this.midlet.isAdOn){
			try {
				this.midlet.platformRequest(AdBanner.topAdUrl);
			}catch(Exception e) {
				System.out.println("Add");
			}
		}
	}
	protected final void pointerPressed(int x, int y) {
		if (this.validOrientation) {
			System.out.println("menu X = " + x + " y = " + y);
			if (currentState == MENU_STATE) {
				if (!this.inAd) {
				 // The ad bands shrink by adOffset because the banners are drawn shifted off
				 // screen by that amount.
				 if (y < 50 - this.adOffset) {
					// top ad
					System.out.println("Top ADS");
					this.selectedMenu = 0;
				} else if (y >= this.screenHeight -50 + this.adOffset) {
					// bottom ad
					System.out.println("Bottum ADS");
					this.selectedMenu = this.menuCount + 1;
				}else if (x>2&&x < this.screenWidth / 2) {
					// Example: menuTop 50, itemHeight 34, itemGap 2 and a tap at y = 130 give 80 /
					// 36 = 2, plus 1, which is 3 (Help). Taps at x of 2 or less, or in the right
					// half, leave the selection unchanged.
					this.selectedMenu = (y - this.menuTop) / (this.itemHeight + this.itemGap) + 1;
					System.out.println("selectedMenu = " + this.selectedMenu);
				}
				// Every menu tap then activates the current selection, so a tap outside all the
				// tested regions runs whatever was already selected.
				keyPressed(-5);
				} else if (this.inAd) {
					this.midlet.gameScreen.fullScreenAd.onPointer(x, y);
				}
			} else if (currentState == HELP_STATE) {
				if (!this.inAd) {
					if (y < 50 ) {
						// top ad
						System.out.println("Top ADS");
					} else if (y >= this.helpScreen.screenHeight - 50 ) {
						// bottom ad
						System.out.println("Bottum ADS");
					}
				} else if (this.inAd) {
					this.midlet.gameScreen.fullScreenAd.onPointer(x, y);
				}
			} else if (currentState == ABOUT_STATE) {

				if (!this.inAd) {

					// The hyperlink band sits directly above the bottom band and is one font
					// height plus 5 px tall. Example: screenHeight 320, a 50 px ad and a 16 px
					// font give y from 249 to 269.
					if (y < topAd.getHeight()) {
						// top ad
						System.out.println("Top ADS");
						this.aboutScreen.selectedItem = 0;
					} else if (y >= this.aboutScreen.screenHeight - topAd.getHeight()) {
						// bottom ad
						System.out.println("Bottum ADS");
						this.aboutScreen.selectedItem = 2;
					} else if (y >= this.aboutScreen.screenHeight - topAd.getHeight() - (this.aboutScreen.font.getHeight() +5) && y < this.aboutScreen.screenHeight - topAd.getHeight()) {
						// hyperlink
						System.out.println("HyperLink");
						this.aboutScreen.selectedItem = 1;
					} 

				} else if (this.inAd) {
					this.midlet.gameScreen.fullScreenAd.onPointer(x, y);
				}
			} else if (currentState == INFO_STATE) {
				if (!this.inAd) {
					if (y < 50) {
						// top ad
						System.out.println("Top ADS");
					} else if (y >= this.infoScreen.screenHeight - 50) {
						// bottom ad
						System.out.println("Bottum ADS");
					}
				} else if (this.inAd) {
					this.midlet.gameScreen.fullScreenAd.onPointer(x, y);
				}
			}
			refreshScreen();
		}

	}

	protected final void pointerReleased(int x, int y) {
		if (this.validOrientation) {
			// Menu taps are fully handled on press; the sub-screens act on release instead.
			if (currentState == MENU_STATE) {

			} else if (currentState == HELP_STATE) {
				if (!this.inAd) {
					this.helpScreen.handlePointer(x, y);
				} else if (this.inAd) {
				}
			} else if (currentState == ABOUT_STATE) {
				if (!this.inAd) {
					this.aboutScreen.handlePointer(x, y);
				} else if (this.inAd) {
				}
			} else if (currentState == INFO_STATE) {
				if (!this.inAd) {
					this.infoScreen.handlePointer(x, y);
				}
			}
			refreshScreen();
		}

	}

	protected final void pointerDragged(int x, int y) {
	}


	// add for ad 
	public final void adsReceived(Vector vector) {
		// Element 0 is read as the image and element 1 as its URL, and both banners take the same
		// pair.
		topAd = (Image) vector.elementAt(0);
		topAdUrl = (String) vector.elementAt(1);
		
		
			bottomAd = (Image) vector.elementAt(0);
			bottomAdUrl = (String) vector.elementAt(1);
		
		
		// A null image falls back to placeholderAd and its fixed URL.
		if( topAd  == null){
			topAd = this.placeholderAd;
			topAdUrl = "http://www.mobilegames.example";
		}
		if( bottomAd  == null){
			bottomAd = this.placeholderAd;
			bottomAdUrl = "http://www.mobilegames.example";
		}
		refreshScreen();
	}

	public final void adsReceivedError(int errorCode){
		try {
			// On any loader error, both banners revert to the placeholder.
			bottomAd = topAd = this.placeholderAd;
			topAdUrl = "http://www.mobilegames.example";
			bottomAdUrl = "http://www.mobilegames.example";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Field initializers run before the constructor body, which replaces this with a medium font
	 * in both of its branches.
	 */
	private Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_LARGE);
	/**
	 * Column i is the label for selection index i + 1.
	 */
	private String[][] menuLabels = {{"Start", "Disclaimer","Help","About","Exit"} };

	private void drawAd(Graphics g){
		try {
			// highlight the focused ad
			if(this.selectedMenu == 0){
				g.setColor(246, 234, 46);
				// The highlight is 2 px taller than the ad and starts at the ad's top, so it shows
				// as a strip just below the banner.
				g.fillRect(0, -this.adOffset, topAd.getWidth(), topAd.getHeight() + 2);
			}
			if(this.selectedMenu == this.menuCount + 1){
				g.setColor(246, 234, 46);
				g.fillRect(0, this.screenHeight - bottomAd.getHeight() - 2 + this.adOffset, bottomAd.getWidth(), bottomAd.getHeight());
			}
			// Anchor 0 means TOP | LEFT. The bottom ad is pushed down by adOffset and the top ad
			// up by adOffset, so on short screens part of each is off screen.
			g.drawImage(bottomAd, 0, this.screenHeight - bottomAd.getHeight() + this.adOffset, 0);
			g.drawImage(topAd, 0, -this.adOffset, 0);
		} catch (Exception e) {

		}
	}

}
