/*
 * Null-tolerant text checks and a readable name for an android.util.Log priority.
 */
package com.ss.android.ugc.cut_log;

import android.util.Log;

/** Small text helpers of the log formatters. */
final class Utils {

  private Utils() {
  }

  static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  static boolean equals(CharSequence a, CharSequence b) {
    // The same reference, including both being null, counts as equal.
    if (a == b) return true;
    // Comparing lengths first avoids building strings when the lengths differ.
    if (a == null || b == null || a.length() != b.length()) return false;
    return a.toString().equals(b.toString());
  }

  static String logLevel(int value) {
    switch (value) {
      case Log.VERBOSE: return "VERBOSE";
      case Log.DEBUG: return "DEBUG";
      case Log.INFO: return "INFO";
      case Log.WARN: return "WARN";
      case Log.ERROR: return "ERROR";
      case Log.ASSERT: return "ASSERT";
      // Any value outside the Log constants, such as 0, yields UNKNOWN.
      default: return "UNKNOWN";
    }
  }
}
