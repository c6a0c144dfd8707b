/*
 * Holds build-time constants for the logkit package: a release build with debug off.
 */
package com.volcengine.ck.logkit;

public final class LogKitConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.volcengine.ck.logkit";
    public static final String BUILD_TYPE = "release";
}
