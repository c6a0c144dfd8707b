/*
 * Compile-time constants describing a release, non-debug build of the app flavor; nothing here
 * changes at runtime.
 */
package app.config3;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lannerex.music";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final Boolean BOXED_FALSE = Boolean.FALSE;
}
