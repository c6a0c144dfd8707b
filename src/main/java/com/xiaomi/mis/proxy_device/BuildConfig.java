package com.xiaomi.mis.proxy_device;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.mis.proxy_device";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "0.0.38-GLS-0213-SNAPSHOT";
}
