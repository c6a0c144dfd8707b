package com.lannerex.supervision.feature.alipay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /**
   * Generated for the release build. DEBUG is a compile-time false, so javac drops code guarded by
   * it.
   */
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.lannerex.supervision.feature.alipay";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "app";

  // Fields from default config.
  public static final Boolean DISABLED_FLAG = Boolean.FALSE;
}
