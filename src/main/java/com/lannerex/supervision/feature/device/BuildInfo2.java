/*
 * Holds compile-time build constants: the package name, a release build type, an app flavor, and
 * debugging switched off as both a primitive and a boxed flag.
 */
package com.lannerex.supervision.feature.device;

public final class BuildInfo2 {
  public static final boolean debugEnabled = false;
  
  public static final String packageName = "com.lannerex.supervision.feature.device";
  
  public static final String buildType = "release";
  
  public static final String flavor = "app";
  
  public static final Boolean debugFlag = Boolean.FALSE;
}
