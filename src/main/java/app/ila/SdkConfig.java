/*
 * These are compile-time constants, so their values are copied into every class that reads them.
 */
package app.ila;

public final class SdkConfig {
  public static final String PACKAGE_NAME = "com.bytedance.jalvivel";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
