package wps.saudiwave;

public final class BuildConfig {

    /**
     * Debug flag.
     */
    public static final boolean DEBUG = false;

    /**
     * Application ID.
     */
    public static final String APPLICATION_ID = "wps.saudiwave";

    /**
     * Build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Build flavor.
     */
    public static final String FLAVOR = "prod";

    /**
     * Version code.
     */
    public static final int VERSION_CODE = 15;

    /**
     * Version name.
     */
    public static final String VERSION_NAME = "1.1.5";

    /**
     * Base URL for API.
     */
    public static final String BASE_URL = "https://api-host.example/api/";

    /**
     * Base URL for images.
     */
    public static final String IMAGE_BASE_URL = "https://api-host.example/";

    /**
     * Base URL for web content.
     */
    public static final String WEB_BASE_URL = "https://web-host.example/";
}
