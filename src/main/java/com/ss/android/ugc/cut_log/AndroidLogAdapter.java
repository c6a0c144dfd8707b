package com.ss.android.ugc.cut_log;

/**
 * This is used by CutLog to print {@link Log} messages into android LogCat window.
 */
public class AndroidLogAdapter implements LogAdapter {

  private final FormatStrategy formatStrategy;

  public AndroidLogAdapter(FormatStrategy formatStrategy) {
    this.formatStrategy = formatStrategy;
  }

  @Override public boolean enable() {
    return formatStrategy.enable();
  }

  @Override public int getPrintLevel() {
    return formatStrategy.getPrintLevel();
  }

  /**
   * Always true. Enable and print level come from the format strategy, and no per-tag filtering
   * happens here.
   */
  public boolean isLoggable(int priority, String tag) {
    return true;
  }

  @Override public void log(int priority, String tag, String message) {
    formatStrategy.log(priority, tag, message);
  }
}
