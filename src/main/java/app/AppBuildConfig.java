/*
 * Holds build-time constants for a release build, with both the debug and logging flags switched
 * off.
 */
package app;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.sellevan.tv";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "dbtv";

  public static final int VERSION_CODE = 19;

  public static final String VERSION_NAME = "1.1.9";

  public static final boolean ENABLE_LOGGING = false;
}
