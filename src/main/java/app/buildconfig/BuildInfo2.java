/*
 * Compile-time constants for a release build with debugging off.
 */
package app.buildconfig;

public final class BuildInfo2 {
  public BuildInfo2() {
  }

  public static final boolean IS_DEBUG = false;

  public static final String APPLICATION_ID = "com.lannerex.supervision.filetrans";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "app";

  /**
   * Boxed Boolean, so it is not a constant variable: callers read it at runtime instead of
   * inlining it.
   */
  public static final Boolean IS_ENABLED_DEFAULT = false;
}
