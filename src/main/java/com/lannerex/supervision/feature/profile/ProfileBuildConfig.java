/*
 * Build-time constants for the profile library: a release build of the app flavor with debugging
 * off.
 */
package com.lannerex.supervision.feature.profile;

public final class ProfileBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lannerex.supervision.feature.profile";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "app";
    /**
     * Boxed copy of DEBUG, with the same false value.
     */
    public static final Boolean DEBUG_FLAG = Boolean.FALSE;

}
