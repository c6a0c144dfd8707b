package com.alipay.android.glasspay;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alipay.android.glasspay";
  public static final String BUILD_TYPE = "release";
  public static final String GALSSPAYSDK_CURRENT_DEVICE = "Phone";
  public static final String GALSSPAYSDK_VERSION = "1.2.3.uncommitid.2601131733";
  public static final String MAIN_REPO_COMMIT_ID = "";
  public static final String SCANDEVSDK_VERSION = "1.8.1.251224142125";
  public static final String SCANSDK_VERSION = "10.6.50.251211204229";
  public static final String WEAESDK_REPO_COMMIT_ID = "";
}
