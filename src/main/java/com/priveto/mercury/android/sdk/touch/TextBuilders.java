package com.priveto.mercury.android.sdk.touch;

/**
 * Helper for creating StringBuilder instances.
 */

public final class TextBuilders {
  /**
   * A null s appends the text "null", as StringBuilder does.
   */
  public static StringBuilder fromString(String s) {
    return new StringBuilder().append(s);
  }
}
