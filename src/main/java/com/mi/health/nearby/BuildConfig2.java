package com.mi.health.nearby;

/**
 * Build-time constants for the debug build of this application id.
 */
public final class BuildConfig2 {
  public static final boolean DEBUG = true;

  public static final String APPLICATION_ID = "com.mi.health.nearby";

  public static final String BUILD_TYPE = "debug";
}
