package com.ss.android.ugc.cut_log;

/**
 * Passes log messages to the given format strategy, e.g. for writing them to the disk.
 */
public class DiskLogAdapter implements LogAdapter {

  private final FormatStrategy formatStrategy;

  public DiskLogAdapter(FormatStrategy formatStrategy) {
    this.formatStrategy = formatStrategy;
  }

  @Override
  public boolean enable() {
    return formatStrategy.enable();
  }

  @Override
  public int getPrintLevel() {
    return formatStrategy.getPrintLevel();
  }

  /**
   * Always true. Enable and print level come from the format strategy.
   */
  public boolean isLoggable(int priority, String tag) {
    return true;
  }

  @Override
  public void log(int priority, String tag, String message) {
    formatStrategy.log(priority, tag, message);
  }
}
