/*
 * Compile-time build settings: debug off, a release build type, an "app" flavor and a boxed flag
 * set to false.
 */
package com.lannerex.supervision.feature.miwear.speechhub;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lannerex.supervision.feature.miwear.speechhub";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "app";
    public static final Boolean ENABLED_FLAG = false;
}
