package app.config;

/**
 * Store app constants
 * **/
public final class AppConstants {
    // app keys
    public static final String KEY_PRIMARY = "PRIMARY_KEY_PLACEHOLDER";
    public static final String KEY_SECONDARY = "SECONDARY_KEY_PLACEHOLDER";
    // flag of debug mode
    public static boolean debugMode;

    /**
     * BASE server URL.
     */
    public static final String BASE_URL = "http://203.0.113.10:8091/";

    /**
     * Status, error and level codes
     */
    public interface AppCodes{
        int CODE_UNAUTHORIZED = 401;
        /**
         * 20015 lies outside the HTTP status range, so unlike 401 it is a server-defined code.
         */
        int CODE_TOKEN_EXPIRED = 20015;

        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        /**
         * Aliases the highest level and must move if a level above LEVEL_3 is added.
         */
        int LEVEL_MAX = LEVEL_3;

        /** define idle state */
        int STATE_IDLE = 0;
        /** define a running state */
        int STATE_RUNNING = 1;
        /** define a pause state */
        int STATE_PAUSED = 2;
        /** define a stop state */
        int STATE_STOPPED = 3;

        /**
         * Terminal states follow STATE_STOPPED; all six state values from 0 to 5 are distinct.
         */
        int STATE_DONE = 4;
        int STATE_FAILED = 5;
    }

    public static final String UPDATE_FILE_NAME = "update.apk";
    public static final String DEVICE_TYPE_KEY = "dev_type";
    public static final String SPORT_MODE_KEY = "sport_mode";
    /**
     * Request codes must stay distinct so that activity results can be told apart.
     */
    public static final int SPORT_REQUEST_CODE = 10000;
    public static final int UPDATE_REQUEST_CODE = 30030;
}
