package com.lannerex.supervision.feature.livestream;

/**
 * Fixed build values for this module: release build type, app flavor, debug off, plus an autoboxed
 * Boolean copy of that flag.
 */
public final class BuildConfig2 {
  public static final String APPLICATION_ID = "com.lannerex.supervision.feature.livestream";

  public static final String FLAVOR = "app";

  public static final String BUILD_TYPE = "release";

  public static final boolean IS_DEBUG = false;

  public static final Boolean DEBUG_BOXED = IS_DEBUG;
}
