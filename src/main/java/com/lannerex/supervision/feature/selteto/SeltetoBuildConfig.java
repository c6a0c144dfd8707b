package com.lannerex.supervision.feature.selteto;

/**
 * Compile-time constants here are copied into callers, so changing one means rebuilding dependent
 * modules.
 */
public final class SeltetoBuildConfig {
  /** Whether it is a debug build. */
  public static final boolean IS_DEBUG = false;

  /** The application ID. */
  public static final String PACKAGE_NAME = "com.lannerex.supervision.feature.selteto";

  /** The build type used to produce the build. */
  public static final String BUILD_TYPE = "release";

  /** The application flavor used to produce the build. */
  public static final String FLAVOR = "app";

  /**
   * This is a boxed Boolean rather than a compile-time constant, so callers read it at run time.
   */
  public static final Boolean DEBUG_FLAG = Boolean.FALSE;
}
