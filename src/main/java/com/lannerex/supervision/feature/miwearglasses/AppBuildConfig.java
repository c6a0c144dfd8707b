/*
 * Compile-time constants for this module's build: a non-debug release build of the app flavor,
 * with its package name and a default flag set to false.
 */
package com.lannerex.supervision.feature.miwearglasses;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.lannerex.supervision.feature.miwearglasses";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "app";

  public static final Boolean DEFAULT_FLAG = Boolean.FALSE;

}
