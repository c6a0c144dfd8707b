/*
 * Formats each log call as one line of date, level, optional thread name, combined tag and
 * message, and hands it to a LogStrategy. Unless another strategy is given, the Builder wires a
 * DiskLogStrategy fed by its own started HandlerThread, so file writes happen off the caller's
 * thread. build() fills any unset settings, and release() stops that thread. enable() and
 * getPrintLevel() only report settings; log() itself checks neither.
 */
package com.ss.android.ugc.cut_log;

import android.os.Environment;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Csv format of the CutLog message. eg: yyyy.MM.dd HH:mm:ss:SSS | Level | thread-Info | tag -
 * message <br/> <br/> <br/> Each chunk is explained below: <br/>
 * date - formatted time <br/>
 * Level- VERBOSE - INFO - WARN - ERROR - THREAD_INFO - thread name <br/>
 * TAG- App's tag . eg: CutLog<br/>
 * MESSAGE - message<br/>
 */
public class CsvFormatStrategy implements FormatStrategy {

  private static final String NEW_LINE = System.getProperty("line.separator");

  private final Date date;
  private final SimpleDateFormat dateFormat;

  //日志控制开关， 默认关闭
  private boolean enable = false;

  private final LogStrategy logStrategy;

  private final boolean showThreadInfo; //线程信息
  private String tag;

  private final int printLevel;

  private final HandlerThread handlerThread;

  private CsvFormatStrategy(Builder builder) {
    date = builder.date;
    dateFormat = builder.dateFormat;
    logStrategy = builder.logStrategy;
    tag = builder.tag;
    showThreadInfo = builder.showThreadInfo;
    printLevel = builder.printLevel;
    enable = builder.enable;
    handlerThread = builder.handlerThread;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * A non-empty tag that differs from the base tag is appended to it, e.g. base "Cut" and "Net"
   * give "Cut-Net". An empty tag, or one equal to the base, gives the base alone.
   */
  private String formatTag(String tag) {
    if (!Utils.isEmpty(tag) && !Utils.equals(this.tag, tag)) {
      return this.tag + "-" + tag;
    }
    return this.tag;
  }

  public void changeBaseTag(String tag) {
    this.tag = tag;
  }

  @Override public boolean enable() {
    return enable;
  }

  @Override public int getPrintLevel() {
    return printLevel;
  }

  @Override public void log(int priority, String tag, String message) {
    tag = formatTag(tag);

    String formattedDate;
    // date and dateFormat are shared mutable objects, and SimpleDateFormat is not thread-safe.
    // Setting the time and formatting under one lock keeps concurrent log calls from mixing
    // timestamps.
    synchronized (dateFormat) {
      date.setTime(System.currentTimeMillis());
      formattedDate = dateFormat.format(date);
    }

    StringBuilder builder = new StringBuilder();

    // level
    String level = " | " + Utils.logLevel(priority);

    // date
    builder.append(formattedDate).append(level).append(" | ");

    //线程
    if (showThreadInfo) {
      builder.append(Thread.currentThread().getName()).append(" | ");
    }
    // Line separators inside the message become " <br> ", so each entry stays on one line, ended
    // by a single NEW_LINE.
    builder.append(tag).append(" - ").append(message.contains(NEW_LINE) ? message.replaceAll(NEW_LINE, " <br> ") : message)
        .append(NEW_LINE);
    // The combined tag is passed on, though DiskLogStrategy ignores it and writes only the
    // formatted text.
    logStrategy.log(priority, tag, builder.toString());
  }

  public void release() {
    // Only the Builder's default path creates a HandlerThread. With a caller-supplied LogStrategy
    // this is null and nothing is stopped. quitSafely still handles messages already due.
    final HandlerThread handlerThread = this.handlerThread;
    if (handlerThread != null) {
      handlerThread.quitSafely();
    }
  }

  public static final class Builder {

    Date date;
    SimpleDateFormat dateFormat; //默认格式为 yyyy.MM.dd HH:mm:ss:SSS
    LogStrategy logStrategy;
    String tag;
    boolean enable;
    String diskPath;
    boolean showThreadInfo;
    int printLevel;
    String folder;
    HandlerThread handlerThread = null;

    //最大容量500k,超过就生成一个文档
    private static final int MAX_BYTES = 512000;

    private Builder() {
    }

    /**
     * 控制是否打印日志到文件
     */
    public Builder enable(boolean enable) {
      this.enable = enable;
      return this;
    }

    public Builder diskPath(String path) {
      this.diskPath = path;
      return this;
    }

    public Builder folder(String folder) {
      this.folder = folder;
      return this;
    }

    public Builder showThreadInfo(boolean showThreadInfo) {
      this.showThreadInfo = showThreadInfo;
      return this;
    }

    public Builder outputLevel(int printLevel) {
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
     * Defaults apply only to unset fields: the yyyy.MM.dd HH:mm:ss:SSS format, the external
     * storage root as disk path, and print level 3 when left at 0.
     */
    public CsvFormatStrategy build() {
      if (date == null) {
        date = new Date();
      }
      if (dateFormat == null) {
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS", Locale.CHINA);
      }
      if (TextUtils.isEmpty(diskPath)) {
        diskPath = Environment.getExternalStorageDirectory().getAbsolutePath();
      }
      if (logStrategy == null) {
        // Files go under diskPath/Logs/folder. The thread is started before getLooper() so the
        // write handler has a looper, and files roll over at MAX_BYTES.
        String path = diskPath + File.separatorChar + "Logs" + File.separatorChar + folder;

        handlerThread = new HandlerThread("AndroidFileLogger." + path);
        handlerThread.start();
        DiskLogStrategy.WriteHandler handler =
            new DiskLogStrategy.WriteHandler(handlerThread.getLooper(), path, MAX_BYTES);
        logStrategy = new DiskLogStrategy(handler);
      }
      if (printLevel == 0) {
        printLevel = 3;
      }
      return new CsvFormatStrategy(this);
    }
  }
}
