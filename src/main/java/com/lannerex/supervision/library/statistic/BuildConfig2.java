/*
 * Fixed build facts for the statistic library: a non-debug release build of the app flavor, with
 * the debug flag also kept boxed.
 */
package com.lannerex.supervision.library.statistic;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lannerex.supervision.library.statistic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final Boolean DEBUG_BOXED = Boolean.FALSE;
}
