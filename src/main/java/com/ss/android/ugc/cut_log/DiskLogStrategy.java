package com.ss.android.ugc.cut_log;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Hands the file log operation to a background thread on Android.
 * The write handler performs the I/O operations there.
 */
public class DiskLogStrategy implements LogStrategy {

  private static final SimpleDateFormat HEADER_DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   * The header date is formatted once when the class loads, so every header shows that same time.
   */
  private static final String LOG_HEADER =
      "\n=============================="
          + "Log Info "
          + HEADER_DATE_FORMAT.format(new Date())
          + "=============================="
          + "\n"
          + "\n";

  private final Handler handler;

  /**
   * @param handler
   * an instance of a Handler, which is used to offload the log writing off to a background thread
   */
  public DiskLogStrategy(Handler handler) {
    this.handler = handler;
  }

  private static String getApplicationName() {
    String[] name = "cutsamDemo".split("\\.");
    if (name != null && name.length != 0) return name[name.length - 1];
    return "Unknown";
  }

  private static File[] getLogFiles(File logFolder) {
    // Returns null when the folder is missing, so callers must check for it.
    if (!logFolder.exists()) return null;
    return logFolder.listFiles(new FilenameFilter() {
      @Override public boolean accept(File dir, final String name) {
        return name.contains(".log");
      }
    });
  }

  private static int parseLogIndex(String name, int start) {
    if (!name.endsWith(".log") || start > name.length() - 4) return -1;
    try {
      return Integer.parseInt(name.substring(start, name.length() - 4));
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * 在文件中写入一条日志信息 Appends {@code message} to the log file. Never overwrites existing log file.
   *
   * @param priority It is used as the message's what.
   * @param tag It is ignored.
   * @param message message to log
   */
  @Override
  public void log(int priority, String tag, String message) {
    // The priority becomes the message's what and the tag is dropped. All file I/O runs on the
    // handler's looper thread.
    handler.sendMessage(handler.obtainMessage(priority, message));
  }

  static class WriteHandler extends Handler {
    private final String folder;
    private final int maxFileSize;

    private File logFile;
    FileWriter fileWriter;
    boolean firstWrite;

    WriteHandler(Looper looper, String folder, int maxFileSize) {
      super(looper);
      this.folder = folder;
      this.maxFileSize = maxFileSize;
      // The target file is chosen once here. handleMessage picks a new one whenever the current
      // file reaches maxFileSize.
      this.logFile = getLogFile(folder);
      this.firstWrite = true;
    }

    private File getLogFile(String folderPath) {
      File folder = new File(folderPath);

      if (!folder.exists()) {
        //TODO: What if folder is not created, what happens then?
        boolean mkdirState = folder.mkdirs();
        Log.d("LogUtil", "WriteHandler:" + folderPath + "is not exists, and mkdirs result is "
            + mkdirState);
        // If the folder cannot be created, a log file in the external storage root is returned.
        if (!mkdirState) {
          return new File(Environment.getExternalStorageDirectory(), String.format("%s_%s_%s.log",
              new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
              DiskLogStrategy.getApplicationName(), 0));
        }
      }
      File lastestLogFile = null;

      //文件夹里log 数量，如果大于20就删除最旧的一个, 并将log的文件名整体前移
      File[] files = DiskLogStrategy.getLogFiles(folder);
      // With more than 20 log files, the oldest one is deleted and the later files of the same
      // day move down one index.
      if (files != null && files.length > 20) {
        Arrays.sort(files, new Comparator<File>() {
          @Override public int compare(File a, File b) {
            long la = a.lastModified();
            long lb = b.lastModified();
            return la < lb ? -1 : (la > lb ? 1 : 0);
          }
        });
        String oldestName = files[0].getName();
        String prefix = oldestName.substring(0, oldestName.lastIndexOf('_') + 1);
        int oldestIndex = DiskLogStrategy.parseLogIndex(oldestName, prefix.length());
        files[0].delete();

        for (int i = 1; i < files.length && oldestIndex >= 0; i++) {
          File file = files[i];
          String fileName = file.getName();
          // e.g. after a_b_3.log is deleted, a_b_4.log becomes a_b_3.log.
          int index = fileName.startsWith(prefix)
              ? DiskLogStrategy.parseLogIndex(fileName, prefix.length()) : -1;
          if (index <= oldestIndex) continue;

          fileName = prefix + (index - 1) + ".log";

          File parent = file.getParentFile();
          if (parent != null) {
            File target =
                new File(parent.getAbsoluteFile().toString() + File.separator + fileName);
            if (!target.exists()) file.renameTo(target);
          }
        }
      }

      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

      File fileTemp = null;
      Date date = new Date();
      int fileIndex = 0;

      // Names follow <yyyy-MM-dd>_<app name>_<index>.log. The loop finds the first unused index
      // for today.
      lastestLogFile = new File(folder, String.format("%s_%s_%s.log", sdf.format(date),
          DiskLogStrategy.getApplicationName(),
          fileIndex));

      while (lastestLogFile.exists()) {
        fileTemp = lastestLogFile;
        fileIndex++;
        lastestLogFile = new File(folder, String.format("%s_%s_%s.log", sdf.format(date),
            DiskLogStrategy.getApplicationName(),
            fileIndex));
      }

      // Keeps writing to today's highest existing file while it is under maxFileSize. Otherwise
      // the next free name is used.
      if (fileTemp != null) {
        return fileTemp.length() < maxFileSize ? fileTemp : lastestLogFile;
      }

      return lastestLogFile;
    }

    private void writeLog(FileWriter fileWriter, String log) throws IOException {
      fileWriter.append(log);
    }

    @Override
    public void handleMessage(Message msg) {

      String content = (String) msg.obj;

      try {
        // Rolls over once the file reaches maxFileSize, and the new file starts with a fresh
        // header.
        if (logFile != null && logFile.length() >= maxFileSize) {
          logFile = getLogFile(folder);
          firstWrite = true;
        }
        // Opens in append mode for each message and closes afterwards, so no file stays open
        // between messages.
        fileWriter = new FileWriter(logFile, true);

        if (firstWrite) {
          writeLog(fileWriter, LOG_HEADER);
          firstWrite = false;
        }

        writeLog(fileWriter, content);

        fileWriter.flush();
        fileWriter.close();
      } catch (IOException e) {
        // On an I/O error this message is dropped and closing fails silently.
        if (fileWriter != null) {
          try {
            fileWriter.flush();
            fileWriter.close();
          } catch (IOException e1) { /* fail silently */ }
        }
      }
    }
  }
}
