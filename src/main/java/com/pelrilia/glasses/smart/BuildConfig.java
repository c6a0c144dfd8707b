package com.pelrilia.glasses.smart;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pelrilia.glasses.smart";
  public static final String BUILD_TYPE = "release";
  public static final String SceneCode = "PHONE_MAINLY_PHONE";
  public static final String GALSSPAYSDK_CURRENT_DEVICE = "Glass";
}
