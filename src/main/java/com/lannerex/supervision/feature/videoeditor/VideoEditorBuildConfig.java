/*
 * Fixes compile-time values for a release build of the app flavor with debugging off; debugBoxed
 * holds the same false value as a Boolean object.
 */
package com.lannerex.supervision.feature.videoeditor;

/**
 * Build constants of the video editor module.
 */
public final class VideoEditorBuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.lannerex.supervision.feature.videoeditor";
  public static final String buildType = "release";
  public static final String flavor = "app";
  public static final Boolean debugBoxed = Boolean.FALSE;
}
