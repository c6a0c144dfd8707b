/*
 * Build-time constants for the alipay library module: a release build of the app flavor with
 * debugging switched off.
 */
package alipay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AlipayBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.app.library.alipay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  /**
   * Boxed copy of the DEBUG flag, also false.
   */
  public static final Boolean DEBUG_FLAG = Boolean.FALSE;
}
