/*
 * Holds build-time constants for the moment package: a release build with debug off.
 */
package com.volcengine.ck.moment;

public final class MomentConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.volcengine.ck.moment";
    public static final String BUILD_TYPE = "release";
}
