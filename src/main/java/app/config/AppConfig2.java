package app.config;

/**
 * Compile-time constants for a non-debug release build with a non-empty flavor name.
 */
public final class AppConfig2 {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.fastcv";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_NAME = "aweme";
}
