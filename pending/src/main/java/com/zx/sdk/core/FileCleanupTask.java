/*
 * Sleeps one second on the running thread, then deletes four files in a fixed order: primary, the
 * path given as a string, backup, then lock.
 */
package com.zx.sdk.core;

import java.io.File;

/**
 * 延迟 1 秒后依次删除给定的文件。
 */
public class FileCleanupTask implements Runnable {
    public final File primaryFile;
    public final String secondaryPath;
    public final File backupFile;
    public final File lockFile;

    public FileCleanupTask(TaskHost host, File primaryFile, String secondaryPath,
                           File backupFile, File lockFile) {
        this.primaryFile = primaryFile;
        this.secondaryPath = secondaryPath;
        this.backupFile = backupFile;
        this.lockFile = lockFile;
    }

    @Override
    public void run() {
        try {
            // An interrupt during the sleep lands in the catch, and then nothing is deleted.
            Thread.sleep(1000L);
            // File.delete reports a missing file by returning false rather than throwing, so later
            // deletions still run. A null field throws and skips every deletion after it.
            primaryFile.delete();
            new File(secondaryPath).delete();
            backupFile.delete();
            lockFile.delete();
            ZxFileUtil.deleteFile(lockFile);
        } catch (Throwable e) {
            ZxExceptionLogger.log(e);
        }
    }
}
