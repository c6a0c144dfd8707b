/*
 * Compile-time constants for a non-debug release build with an empty flavor name, version code 21
 * and its matching version name.
 */
package app.build;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.shuyu.gsyvideoplayer.armv7a";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_NAME = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "8.1.2";
}
