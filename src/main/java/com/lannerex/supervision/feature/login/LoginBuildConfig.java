/*
 * Fixed build settings for the login module: a release build type with debugging off, the "app"
 * flavor, a boxed false flag and the module's package name.
 */
package com.lannerex.supervision.feature.login;

/**
 * Login模块编译配置
 */
public final class LoginBuildConfig {

    public static final String BUILD_TYPE = "release";

    public static final boolean IS_DEBUG = false;

    public static final String FLAVOR = "app";

    public static final Boolean DISABLED_FLAG = Boolean.FALSE;

    public static final String PACKAGE_NAME = "com.lannerex.supervision.feature.login";
}
