package com.lannerex.supervision.feature.detection;

/**
 * Compile-time information about the build variant.
 */
public final class BuildConfig {
    /**
     * True if the app is a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * Boxed version of the {@code DEBUG} field.
     */
    public static final Boolean DEBUG_BOXED = Boolean.valueOf(DEBUG);

    /**
     * These strings are compile-time constants, so callers inline them. Changing a value needs
     * callers recompiled.
     */
    public static final String APPLICATION_ID = "com.lannerex.supervision.feature.detection";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "app";
}
