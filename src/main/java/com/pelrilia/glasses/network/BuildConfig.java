package com.pelrilia.glasses.network;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelrilia.glasses.network";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final String ChannelId = "PHONE_MAINLY_PHONE";
}
