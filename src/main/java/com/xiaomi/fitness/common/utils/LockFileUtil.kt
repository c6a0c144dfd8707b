/*
 * Guards reads, writes and copies of a file with a java.nio file lock. Each public operation opens
 * a RandomAccessFile and asks waitFileLock to poll for a lock until its timeout. It does its I/O
 * only when a lock came back, then releases the lock and closes the channel and the file;
 * closeSilently in finally closes the file when an exception skipped that step. Errors and
 * timeouts are logged, not thrown: writes and copies just return, and readFile returns null. Such
 * locks are held per JVM, so they order access between processes, not between threads of one
 * process.
 */
package com.xiaomi.fitness.common.utils

import android.util.Log
import com.xiaomi.miwear.L
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.NonWritableChannelException

@Suppress("unused")
object LockFileUtil {

    private const val TAG = "FileLockingUtil"

    /**
     * Read-write mode creates the file when it is missing, so writes and copies can target a new
     * path.
     */
    private const val FILE_WRITE_LOCK_ACCESS_MODE = "rw"
    /**
     * Read-only mode throws FileNotFoundException for a missing file, which readFile logs before
     * returning null.
     */
    private const val FILE_READ_LOCK_ACCESS_MODE = "r"

    /**
     * Writes data from offset 0 under an exclusive lock without truncating the file, so existing bytes
     * past the end of data stay. If the lock is not obtained within the timeout, nothing is
     * written and no error is raised.
     */
    fun writeFile(data: ByteArray?, dest: File?, timeoutInMilli: Long) {
        var randomAccessFile: RandomAccessFile? = null
        try {
            randomAccessFile = RandomAccessFile(dest, FILE_WRITE_LOCK_ACCESS_MODE)
            val fileChannel = randomAccessFile.channel
            val fileLock = waitFileLock(fileChannel, timeoutInMilli)
            if (fileLock != null) {
                randomAccessFile.write(data)
                fileLock.release()
            }
            fileChannel.close()
            randomAccessFile.close()
        } catch (e: FileNotFoundException) {
            Log.w(TAG, "writeFile", e)
        } catch (ex: IOException) {
            Log.w(TAG, "writeFile", ex)
        } finally {
            IOUtils.closeSilently(randomAccessFile)
        }
    }

    /**
     * Returns length bytes starting at seekPos, or null on timeout or any I/O error; the caller
     * must keep seekPos plus the requested length within the file, since readFully throws
     * EOFException on a short read.
     */
    @JvmStatic
    fun readFile(file: File?, seekPos: Int, length: Int = 0, timeoutInMilli: Long): ByteArray? {
        L.i(
            TAG,
            "readFile() called with: file = $file, seekPos = $seekPos, length = $length, timeoutInMilli = $timeoutInMilli"
        )
        var randomAccessFile: RandomAccessFile? = null
        try {
            randomAccessFile = RandomAccessFile(file, FILE_READ_LOCK_ACCESS_MODE)
            var targetLength = length
            // Length 0 takes the whole file size, e.g. a 10-byte file yields targetLength 10,
            // still counted from seekPos.
            if (targetLength == 0) {
                targetLength = randomAccessFile.length().toInt()
            }
            randomAccessFile.seek(seekPos.toLong())
            val fileChannel = randomAccessFile.channel
            val fileLock = waitFileLock(fileChannel, timeoutInMilli)
            var dataResult: ByteArray? = null
            if (fileLock != null) {
                dataResult = ByteArray(targetLength)
                randomAccessFile.readFully(dataResult, 0, targetLength)
                fileLock.release()
            }
            fileChannel.close()
            randomAccessFile.close()
            return dataResult
        } catch (e: FileNotFoundException) {
            Log.w(TAG, "readFileWithLock", e)
        } catch (ex: IOException) {
            Log.w(TAG, "readFileWithLock", ex)
        } finally {
            IOUtils.closeSilently(randomAccessFile)
        }
        return null
    }


    fun copyFile(src: File?, dest: File?, timeoutInMilli: Long) {
        var fileInputStream: FileInputStream? = null
        try {
            try {
                // A missing src throws here, outside the inner try, so the outermost catch logs it
                // and dest is never opened or locked.
                fileInputStream = FileInputStream(src)
                var randomAccessFile: RandomAccessFile? = null
                try {
                    randomAccessFile = RandomAccessFile(dest, FILE_WRITE_LOCK_ACCESS_MODE)
                    val fileChannel = randomAccessFile.channel
                    // Only dest is locked; src is read unlocked, and dest is not truncated, so an
                    // older, longer dest keeps its trailing bytes.
                    val fileLock = waitFileLock(fileChannel, timeoutInMilli)
                    if (fileLock != null) {
                        val bytes = ByteArray(1024)
                        while (true) {
                            val i = fileInputStream.read(bytes)
                            if (i == -1) {
                                break
                            }
                            randomAccessFile.write(bytes, 0, i)
                        }
                        fileLock.release()
                    }
                    fileChannel.close()
                    randomAccessFile.close()
                } catch (e: FileNotFoundException) {
                    Log.w(TAG, "copyFile", e)
                } catch (ex: IOException) {
                    Log.w(TAG, "copyFile", ex)
                } finally {
                    IOUtils.closeSilently(randomAccessFile)
                }
            } finally {
                IOUtils.closeSilently(fileInputStream)
            }
        } catch (e: FileNotFoundException) {
            Log.w(TAG, "copyFile", e)
        }
    }

    // Polls for a lock in steps of at most 100 ms until the timeout is used up.
    fun waitFileLock(fileChannel: FileChannel, timeoutInMilli: Long): FileLock? {
        var waitLock: FileLock? = null
        var sleepTime: Long = 0
        try {
            while (waitLock == null) {
                // A timeout of 0 or less returns null before any tryLock attempt.
                if (sleepTime >= timeoutInMilli) {
                    Log.w(TAG, "wait timeout")
                    return null
                }
                // Exclusive on a writable channel; the read-only channel from readFile throws
                // NonWritableChannelException for that, so it takes a shared lock. The range up to
                // Long.MAX_VALUE covers the file however far it grows.
                waitLock = try {
                    fileChannel.tryLock(0L, Long.MAX_VALUE, false)
                } catch (e: NonWritableChannelException) {
                    fileChannel.tryLock(0L, Long.MAX_VALUE, true)
                }
                if (waitLock == null) {
                    Log.w(TAG, "file lock and wait")
                    // Each sleep is the rest of the budget capped at 100 ms: with timeout 250 the
                    // sleeps are 100, 100 and 50, then sleepTime reaches 250 and the check above
                    // returns null without a further try.
                    var onceSleepTime = timeoutInMilli - sleepTime
                    if (onceSleepTime > 100) {
                        onceSleepTime = 100L
                    }
                    Thread.sleep(onceSleepTime)
                    sleepTime += onceSleepTime
                }
            }
            return waitLock
        } catch (e: Exception) {
            Log.w(TAG, "waitFileLock", e)
            return null
        }
    }
}
