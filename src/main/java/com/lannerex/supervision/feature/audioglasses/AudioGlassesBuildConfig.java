/*
 * Holds fixed build values, FEATURE_FLAG included; primitive and String constants are copied into
 * readers, while boxed DEBUG_OBJECT is read at runtime.
 */
package com.lannerex.supervision.feature.audioglasses;

public final class AudioGlassesBuildConfig {
  public static final Boolean DEBUG_OBJECT = Boolean.FALSE;

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID =
      "com.lannerex.supervision.feature.audioglasses";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "app";

  public static final boolean FEATURE_FLAG = false;
}
