/*
 * Build-time constants for the livestream library module: a release build of the app flavor with
 * debugging switched off.
 */
package livestream;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class LivestreamBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.app.library.livestream";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final Boolean DEBUG_FLAG = Boolean.FALSE;
}
