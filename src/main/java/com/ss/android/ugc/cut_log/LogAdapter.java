package com.ss.android.ugc.cut_log;

/**
 * This is used by CutLog to print {@link Log} messages.
 */
public interface LogAdapter {

  /**
   * 控制是否进行日志打印。如果为false，日志不打印到控制台，也不写到文件里。
   */
  boolean enable();

  /**
   * 打印的log级别，低于该等级的log不打印
   */
  int getPrintLevel();

  /**
   * Writes one entry at an Android Log priority.
   */
  void log(int priority, String tag, String message);
}
