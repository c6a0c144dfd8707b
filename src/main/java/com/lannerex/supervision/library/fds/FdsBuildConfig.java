/*
 * Holds fixed release-build flags, the package name and the flavor for the fds library, with the
 * feature flag set off.
 */
package com.lannerex.supervision.library.fds;

public final class FdsBuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.lannerex.supervision.library.fds";
  public static final String buildType = "release";
  public static final String flavor = "app";
  /**
   * A boxed Boolean, unlike debug, so comparing it by identity instead of by value can give a
   * different result.
   */
  public static final Boolean enabled = false;
}
