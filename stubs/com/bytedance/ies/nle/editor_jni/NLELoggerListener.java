package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG director class NLELoggerListener of the closed NLE video-editing engine (native library not available).
 * The engine would call onLog with its own log lines; here nothing calls it but the app's own code.
 */
public class NLELoggerListener {
  public void onLog(LogLevel level, String msg) {
  }
}
