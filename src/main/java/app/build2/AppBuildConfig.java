/*
 * Compile-time constants fixing the application id, release build type, brand and store flag.
 */
package app.build2;

public final class AppBuildConfig {
    public static final String APPLICATION_ID = "com.renneto.iotdevice";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String BRAND = "XIAOMI";
    public static final boolean STORE_DISABLED = false;
}
