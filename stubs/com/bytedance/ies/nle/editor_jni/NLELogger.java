package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of the closed NLE video-editing engine's logger (native library not available).
 * Keeps the delegate and level it is given; the engine writes no log lines.
 */
public class NLELogger {
  private static final NLELogger INSTANCE = new NLELogger();
  private NLELoggerListener delegate;
  private LogLevel logLevel = LogLevel.LEVEL_INFO;

  public static NLELogger obtain() {
    return INSTANCE;
  }

  public NLELoggerListener getDelegate() {
    return delegate;
  }

  public void setDelegate(NLELoggerListener delegate) {
    this.delegate = delegate;
  }

  public LogLevel getLogLevel() {
    return logLevel;
  }

  public void setLogLevel(LogLevel logLevel) {
    this.logLevel = logLevel;
  }
}
