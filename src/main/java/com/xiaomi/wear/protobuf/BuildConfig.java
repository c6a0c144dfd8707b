package com.xiaomi.wear.protobuf;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.wear.protobuf";
  public static final String BUILD_TYPE = "debug";
}
