/*
 * Holds fixed release-build flags and the package name for the debugcore library.
 */
package com.lannerex.supervision.library.debugcore;

public final class DebugCoreBuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.lannerex.supervision.library.debugcore";
  public static final String buildType = "release";
}
