package com.alipay.assistant.arglass.product_eye_algorithm.biz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.alipay.assistant.arglass.product_eye_algorithm.biz";

  public static final String BUNDLE_NAME = "assistant-arglass-product_eye_algorithm";

  public static final String BUNDLE_VERSION = "1.8.1.251224142125";
}
