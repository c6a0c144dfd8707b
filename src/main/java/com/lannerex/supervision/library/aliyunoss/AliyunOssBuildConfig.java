package com.lannerex.supervision.library.aliyunoss;

/**
 * Primitive and String constants are inlined into callers, so dependents must be recompiled after
 * a change.
 */
public final class AliyunOssBuildConfig {
  /** Whether it is a debug build. */
  public static final boolean IS_DEBUG = false;

  /** The application ID. */
  public static final String PACKAGE_NAME = "com.lannerex.supervision.library.aliyunoss";

  /** The build type used to produce the build. */
  public static final String BUILD_TYPE = "release";

  /** The application flavor used to produce the build. */
  public static final String FLAVOR = "app";

  /**
   * Being a boxed Boolean, unlike IS_DEBUG, this value is read at run time.
   */
  public static final Boolean DEBUG_FLAG = Boolean.FALSE;
}
