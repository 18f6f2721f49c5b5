package SuperPackage;

/**
 * Holds configuration data regarding the hardware screen.
 */
public final class ScreenConfig {

    /**
     * The width of the hardware screen (in pixels).
     */
    public static int screenWidth;
    /**
     * The height of the hardware screen (in pixels).
     */
    public static int screenHeight;
    public static final String appId = ApplicationMidlet.appId;
    public static final String storeName = ApplicationMidlet.storeName;
}
