package com.alipay.mobile.bqcscanservice.kernel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.alipay.mobile.bqcscanservice.kernel";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  // Fields from build type: debug
  /**
   * autogenerate bundlename 
   */
  public static final String BUNDLE_NAME = "android-phone-scancode-bqcscanservice";
  public static final java.lang.String BUNDLE_VERSION = "2.0.1";
}
