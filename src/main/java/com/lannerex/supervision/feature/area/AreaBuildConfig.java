/*
 * Holds fixed build constants; DEBUG and the strings are inlined into readers, while boxed
 * DEBUG_OBJECT is read at runtime.
 */
package com.lannerex.supervision.feature.area;

public final class AreaBuildConfig {
  public static final Boolean DEBUG_OBJECT = Boolean.FALSE;

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.lannerex.supervision.feature.area";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "app";
}
