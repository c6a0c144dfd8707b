package com.ss.android.ugc.cut_log;

/**
 * The most simple one to ensure your logs are robust.  You can change the
 * destination based on the log message.
 */
public interface LogStrategy {

  /**
   * Last step of the chain, which receives text already formatted.
   */
  void log(int priority, String tag, String message);
}
