package com.ss.android.ugc.cut_log;

import android.util.Log;

/**
 * Logs a given message to log cat.
 */
public class LogcatLogStrategy implements LogStrategy {

  @Override public void log(int priority, String tag, String message) {
    // Writes the text unchanged under the given priority and tag.
    Log.println(priority, tag, message);
  }
}
