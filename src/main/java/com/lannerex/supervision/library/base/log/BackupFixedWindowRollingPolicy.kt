/*
 * Extends logback's fixed-window rolling so that, while a feedback capture mode flagged in MMKV is
 * on and the code runs in the app's main process, each rollover first copies the oldest archive
 * into an applog folder under external files. Mode limits and the running backup total are read
 * back from MMKV at each such rollover, and the total is written back after each copy. Capture
 * ends when the time limit passes, free storage drops below 50 MB, or the copied total reaches the
 * size limit. The policy then starts an upload worker and clears its state. The normal rollover
 * follows in every branch.
 */
package com.lannerex.supervision.library.base.log

import android.annotation.SuppressLint
import android.app.Application
import android.os.Environment
import android.os.StatFs
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.helper.FileNamePattern
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.FeedBackUtil
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber

class BackupFixedWindowRollingPolicy : FixedWindowRollingPolicy() {

    private companion object {
        private const val LOG_TYPE_APP = 0
        private const val LOG_TYPE_ROOM = 1
        private const val LOG_TYPE_ROOM_APP = 2 // 上传空间日志+App日志

        private const val MIN_STORAGE_TO_START = 50L // 50MB
        private const val MAX_DURATION_HOURS = 1L // 1小时
        private const val TARGET_UPLOAD_SIZE = 200L // 200MB

        private fun mbToBytes(mb: Long): Long = mb * 1024 * 1024
        private fun hoursToMillis(hours: Long): Long = hours * 1000 * 60 * 60
    }

    /**
     * Holds the bytes copied in the current capture. It is reloaded from TOTAL_BACKUP_SIZE and
     * saved back to it, so it carries across rollovers.
     */
    private val totalBackupSize = AtomicLong(0)

    private var modeStartTime = 0L


    private var modeMaxSizeFromAir:Long = 0L
    private var modeMaxTimeFromAir:Long = 0L
    private var backupDir = ""

    @SuppressLint("SimpleDateFormat")
    override fun rollover() {
        //产生新文件时，查看是否在记录模式中，如果是，则拷贝上一个文件，来实现分包
        var isModeOn =  MMKVUtils.getBoolean("scene_feed_back_mode", false)

        Timber.i("RollingPolicy  KEY_REQUEST_XIAO_AI_ID_SCENE_LOG: ${MMKVUtils.getString(
            "KEY_REQUEST_XIAO_AI_ID_SCENE_LOG")}")

        Timber.d("RollingPolicy rollover ${isMainProcess()}, ${isModeOn}")

        if(isModeOn && isMainProcess()){
            modeStartTime = MMKVUtils.getLong("scene_feed_back_mode_start_time")

            // Configured limits are capped at 200 MB and 1 hour; for example a configured 500 MB
            // gives 200 MB, while 80 MB stays 80 MB.
            modeMaxSizeFromAir = minOf(TARGET_UPLOAD_SIZE,
                MMKVUtils.getLong("SCENE_FEED_BACK_MAX_SIZE"))
            modeMaxTimeFromAir = minOf(MAX_DURATION_HOURS, MMKVUtils.getLong("scene_feed_back_max_time"))
            totalBackupSize.set( MMKVUtils.getLong("TOTAL_BACKUP_SIZE"))

            Timber.d("modeStartTime: $modeStartTime, modeMaxSizeFromAir: $modeMaxSizeFromAir, " +
                    "modeMaxTimeFromAir: $modeMaxTimeFromAir totalBackupSize: ${totalBackupSize}")

            //初始化备份目录
            if (backupDir.isEmpty()) {
                backupDir = "${LibBaseApplication.instance.getExternalFilesDir(null)?.path}/applog"
                File(backupDir).mkdirs()
            }

            val currentTimeMillis = System.currentTimeMillis()

            Timber.i("currentTimeMillis: $currentTimeMillis , modeMaxTimeFromAir: ${hoursToMillis(modeMaxTimeFromAir)}")

            //A场景：当前时间距离配置开始时间超过1小时，闭环
            if((System.currentTimeMillis() - modeStartTime) > hoursToMillis(modeMaxTimeFromAir)){
                Timber.i("Log capture timeout reached (1 hours). Triggering upload.")
                uploadLogs(LOG_TYPE_APP)
                super.rollover()
                return
            }


            //B场景：当空间剩余小于 50M时
            val availableStorage = getAvailableStorage()
            // getAvailableStorage returns bytes, so the threshold is 52,428,800 bytes; when
            // storage cannot be read it returns Long.MAX_VALUE and this branch is skipped.
            if (availableStorage < mbToBytes(MIN_STORAGE_TO_START)) {
                Timber.w("Available storage ${availableStorage}MB is below ${MIN_STORAGE_TO_START}MB. Exiting log capture mode.")
                uploadLogs(LOG_TYPE_ROOM_APP)
                super.rollover()
                return
            }

            // 计算即将翻滚的文件
            val fileToBackup = File(FileNamePattern(fileNamePatternStr, context).convertInt(maxIndex))
            Timber.d("fileToBackup is exists ${fileToBackup.exists()}.")
            if (fileToBackup.exists()) {
                try {
                    // 添加时间戳和随机数（防止同名）
                    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                    val randomNum = ThreadLocalRandom.current().nextInt(1000)
                    // 保留原文件的扩展名部分
                    val fileExtension = if (fileNamePattern.endsWith(".gz")) ".gz" else ""
                    // For app.3.log.gz the copy becomes app.3.log_<timestamp>_<random>.gz, keeping
                    // .gz last; if the pattern does not end in .gz, the stamp is simply appended
                    // to the name.
                    val backupName = fileToBackup.name.removeSuffix(fileExtension) +
                            "_${timestamp}_${randomNum}${fileExtension}"

                    val backupFile = File(backupDir, backupName)
                    // With overwrite = false the copy throws if the name already exists, which the
                    // timestamp plus a random 0..999 makes unlikely; the catch below logs it and
                    // rollover still proceeds.
                    fileToBackup.copyTo(backupFile, overwrite = false)

                    val size = backupFile.length()
                    val newTotal = totalBackupSize.addAndGet(size)

                    MMKVUtils.put("TOTAL_BACKUP_SIZE", newTotal)

                    Timber.d("Backup successful: ${backupFile.absolutePath} " +
                            "Size: ${size/(1024*1024)}MB, Total: ${newTotal/(1024*1024)}MB")


                    // C场景：当超过用户定制的大小,进行分包处理
                    checkAndHandleExitConditions()

                } catch (e: Exception) {
                    Timber.e(e, "Backup failed")
                }
            }


        }
        super.rollover()
    }

    override fun stop() {
        super.stop()
    }


    private fun checkAndHandleExitConditions() {
        Timber.d("totalBackupSize: ${totalBackupSize.get()}")
        // The limit is in MB, so 200 becomes 209,715,200 bytes; reaching it starts an upload, and
        // the upload path resets the total.
        if (totalBackupSize.get() >= mbToBytes(modeMaxSizeFromAir)) {
            Timber.i("Reached target backup size (${modeMaxSizeFromAir}MB). Triggering upload.")
            uploadLogs(LOG_TYPE_APP)
        }
    }

    /**
     * Clears the shared mode through FeedBackUtil and zeroes the in-memory start time and total,
     * so a later capture counts from zero.
     */
    private fun exitLogCaptureMode() {
        FeedBackUtil.exitLogCaptureMode()
        modeStartTime = 0L
        totalBackupSize.set(0)
        Timber.i("Exited log capture mode")
    }

    /**
     * Measures free space on the data partition, as available blocks times block size in bytes,
     * rather than in the backup directory.
     */
    private fun getAvailableStorage(): Long {
        return try {
            val stat = StatFs(Environment.getDataDirectory().path)
            return stat.availableBlocksLong * stat.blockSizeLong
        } catch (e: Exception) {
            Timber.e(e, "Failed to get storage info")
            Long.MAX_VALUE
        }
    }

    /**
     * True only when the current process name equals the package name; a null name counts as not
     * main, so other processes make no copies.
     */
    private fun isMainProcess(): Boolean {
        val processName = Application.getProcessName() ?: return false
        return processName == LibBaseApplication.instance.packageName
    }

    /**
     * When no request id is stored, nothing happens and capture mode stays on; otherwise the
     * worker starts with the room-log flag and the given type, then local state is cleared.
     */
    private fun uploadLogs(uploadLogType: Int){
        // 触发上传
        val roomModeRequired = MMKVUtils.getBoolean("SCENE_FEED_BACK_NEED_ROOM_LOG", false)
        val selteToId = MMKVUtils.getString("KEY_REQUEST_XIAO_AI_ID_SCENE_LOG")
        if(selteToId != null){
            FeedBackUtil.startSceneLogWorker(selteToId, roomModeRequired, uploadLogType)
            exitLogCaptureMode()
        }
    }
}
