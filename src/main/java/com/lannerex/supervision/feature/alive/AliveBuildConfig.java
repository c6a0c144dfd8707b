/*
 * Holds fixed build constants for this module: a release build of the app flavor with debugging
 * off, also offered as a boxed Boolean.
 */
package com.lannerex.supervision.feature.alive;

public final class AliveBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lannerex.supervision.feature.alive";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final Boolean DEBUG_BOXED = Boolean.FALSE;
}
