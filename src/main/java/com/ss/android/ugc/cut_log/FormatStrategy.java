package com.ss.android.ugc.cut_log;

/**
 * Used for formatting log messages. This class is responsible for converting raw logging data
 * into a pretty, readable log messages.
 */
public interface FormatStrategy {

  /**
   * Formats the given log message and writes it to this FormatStrategy.
   *
   * @param priority
   * Log level. See {@link Log} for constants.
   * @param tag
   * Explicit or inferred tag.
   * @param message
   * Log message.
   */
  void log(int priority, String tag, String message);

  /**
   * Lowest priority that gets printed, using Android Log levels. Both builders turn 0 into 3.
   */
  int getPrintLevel();

  /**
   * 控制是否进行日志打印。
   */
  boolean enable();
}
