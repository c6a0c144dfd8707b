/*
 * Holds fixed release-build constants for this video player library: debug off, its application
 * id, build type and flavor.
 */
package com.lannerex.supervision.library.videoplayer;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lannerex.supervision.library.videoplayer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final Boolean DEBUG_BOXED = false;
}
