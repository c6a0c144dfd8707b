/*
 * Holds fixed build constants for a release build with debug off, plus a boxed false value.
 */
package com.lannerex.supervision.library.db;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lannerex.supervision.library.db";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";

  public static final Boolean FALSE_VALUE = false;
}
