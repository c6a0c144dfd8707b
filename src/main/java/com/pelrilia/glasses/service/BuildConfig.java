package com.pelrilia.glasses.service;

public final class BuildConfig {
  public static final boolean DEBUG  = false;
  public static final String LIBRARY_PACKAGE_NAME  = "com.pelrilia.glasses.service";
  public static final String BUILD_TYPE  = "release";
  public static final String GPASS_COMMIT_ID  = "e250fb1";
  public static final String GPASS_BUILD_TIME  = "2601120641";
}
