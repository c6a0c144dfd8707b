/*
 * Wraps Android Log calls with a "vi::log::" tag suffix and keeps an in-memory history of messages
 * keyed by timestamp.
 */
package com.renneto.helper;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class LogUtils {
  private static final String POST_LOG_KEY = "post_log";
  /**
   * Keys are GMT+08:00 timestamps to the second, so a later message recorded within the same
   * second replaces the earlier one.
   */
  public static Map<String, Object> logHistory = new HashMap<>();
  private static final String TAG = "ViLogger";

  /**
   * If the log call itself throws, the exception's message is logged instead.
   */
  public static void logError(String tag, String log) {
    try {
      Log.e(tag + "vi::log:: e = ", " " + log);
    } catch (Throwable e) {
      Log.e(tag + "vi::log::", " " + e.getMessage());
    }
  }

  public static void logInfo(String tag, String log) {
    try {
      Log.i(tag + "vi::log::", " " + log);
    } catch (Throwable e) {
      Log.e(tag + "vi::log::", " " + e.getMessage());
    }
  }

  public static void recordLog(String message) {
    try {
      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
      String formattedDateTime = dateFormat.format(new Date());

      logHistory.put(formattedDateTime, message);
    } catch (Exception e) {
      logError(TAG, e.getMessage());
    }
  }
}
