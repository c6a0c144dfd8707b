package com.bytedance.ies.talnenor.cut_android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  // Fields from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ies.talnenor.cut_android";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.ies.talnenor.cut_android";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20100;
  public static final String VERSION_NAME = "2.1.0.e0deccef.debug";
  // Custom fields from build. gradle
  public static final String GIT_COMMIT_ID = "e0deccef7754f047b768d10af21647bee36ff04f";
}
