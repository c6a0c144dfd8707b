package com.lannerex.supervision.library.base;

/**
 * Callers get copies of these compile-time constants, so editing one needs dependents rebuilt.
 */
public final class BaseBuildConfig {
  /** Whether it is a debug build. */
  public static final boolean IS_DEBUG = false;

  /** The application ID. */
  public static final String PACKAGE_NAME = "com.lannerex.supervision.library.base";

  /** The build type used to produce the build. */
  public static final String BUILD_TYPE = "release";

  /** The application flavor used to produce the build. */
  public static final String FLAVOR = "app";

  /**
   * The boxed type keeps this out of compile-time inlining.
   */
  public static final Boolean DEBUG_FLAG = Boolean.FALSE;
}
