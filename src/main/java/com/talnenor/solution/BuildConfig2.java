/*
 * Holds fixed build flags: debug off, the application id and a release build type.
 */
package com.talnenor.solution;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talnenor.solution";
  public static final String BUILD_TYPE = "release";
}
