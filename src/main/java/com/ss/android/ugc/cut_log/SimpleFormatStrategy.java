/*
 * Formats log calls for the console. Each message gets a header with the optional thread name and
 * the caller's file and line, and is cut into chunks of at most 4000 UTF-8 bytes. Each chunk is
 * then split into lines, and each line goes to the LogStrategy with a "│ " prefix. The strategy is
 * Logcat unless another is set. build() supplies defaults for any unset strategy and print level.
 */
package com.ss.android.ugc.cut_log;

import java.io.UnsupportedEncodingException;

/**
 * 日志格式包含线程、代码位置等信息，输出到控制台的日志
 */
public class SimpleFormatStrategy implements FormatStrategy {

  private String tag;
  private final LogStrategy logStrategy;

  private final int printLevel;
  private boolean enable = true;

  private final boolean showThreadInfo;

  private SimpleFormatStrategy(Builder builder) {
    showThreadInfo = builder.showThreadInfo;
    logStrategy = builder.logStrategy;
    tag = builder.tag;
    printLevel = builder.printLevel;
    enable = builder.enable;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private String formatTag(String tag) {
    if (!Utils.isEmpty(tag) && !Utils.equals(this.tag, tag)) {
      return this.tag + "-" + tag;
    }
    return this.tag;
  }

  /**
   * Scans from frame 5 for the first frame whose class is not LoggerPrinter and returns the index
   * just before it. Returns -1 when every frame from 5 on belongs to LoggerPrinter.
   */
  private int getStackOffset(StackTraceElement[] trace) {
    int i = 5;
    for (; i < trace.length; i++) {
      StackTraceElement e = trace[i];
      String name = e.getClassName();
      if (!name.equals(LoggerPrinter.class.getName())) return --i;
    }
    return -1;
  }

  private void logChunk(int priority, String tag, String chunk) {
    logStrategy.log(priority, tag, chunk);
  }

  /**
   * Each line of a chunk becomes its own strategy call, so multi-line text keeps the "│ " gutter
   * on every line. String.split drops trailing empty lines.
   */
  private void logContent(int priority, String tag, String message) {
    String[] lines = message.split(System.getProperty("line.separator"));
    for (String line : lines) {
      logChunk(priority, tag, "│ " + line);
    }
  }

  private StringBuilder logHeaderContent(int priority, String tag) {
    StringBuilder builder = new StringBuilder();
    if (showThreadInfo) builder.append("[" + Thread.currentThread().getName() + "] ");

    StackTraceElement[] trace = Thread.currentThread().getStackTrace();
    // The frame three past the offset is taken as the caller's location. The trace must hold that
    // index, and a -1 offset yields frame 2.
    int stackOffset = getStackOffset(trace) + 3;

    builder.append("(")
        .append(trace[stackOffset].getFileName())
        .append(":")
        .append(trace[stackOffset].getLineNumber())
        .append(")");
    return builder;
  }

  @Override
  public boolean enable() {
    return enable;
  }

  @Override
  public int getPrintLevel() {
    return printLevel;
  }

  @Override
  public void log(int priority, String tag, String message) {
    tag = formatTag(tag);
    StringBuilder builder = logHeaderContent(priority, tag);
    byte[] bytes;
    try {
      bytes = message.getBytes("UTF-8");
      // Up to 4000 UTF-8 bytes go out whole. Longer messages are cut into chunks of at most 4000
      // bytes that end on a character boundary, e.g. 9000 ASCII bytes give 4000, 4000 and 1000,
      // and only the first chunk carries the header.
      if (bytes.length <= 4000) {
        logContent(priority, tag, builder + " - " + message);
        return;
      }
      for (int i = 0, length = bytes.length, count; i < length; i += count) {
        count = Math.min(length - i, 4000);
        // Bytes of the form 10xxxxxx are UTF-8 continuation bytes. The cut moves back until the
        // next chunk starts on a lead byte, so no character is split across chunks.
        while (i + count < length && (bytes[i + count] & 0xC0) == 0x80) {
          count--;
        }
        //create a new String with system's default charset (which is UTF-8 for Android)
        if (i == 0) {
          logContent(priority, tag, builder + " - " + new String(bytes, i, count));
        } else {
          logContent(priority, tag, new String(bytes, i, count));
        }
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  public static class Builder {

    boolean showThreadInfo = true; //default: true
    boolean enable;
    int printLevel;

    String tag;

    LogStrategy logStrategy;

    private Builder() {
    }

    /**
     * 控制是否打印日志
     */
    public Builder enable(Boolean enable) {
      this.enable = enable;
      return this;
    }

    public Builder showThreadInfo(boolean showThreadInfo) {
      this.showThreadInfo = showThreadInfo;
      return this;
    }

    public Builder printLevel(int printLevel) {
      this.printLevel = printLevel;
      return this;
    }

    public Builder tag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder logStrategy(LogStrategy logStrategy) {
      this.logStrategy = logStrategy;
      return this;
    }

    /**
     * A missing strategy becomes LogcatLogStrategy and a print level of 0 becomes 3. enable stays
     * false unless it is set.
     */
    public SimpleFormatStrategy build() {
      if (logStrategy == null) {
        logStrategy = new LogcatLogStrategy();
      }

      if (printLevel == 0) {
        printLevel = 3;
      }
      return new SimpleFormatStrategy(this);
    }
  }
}
