/*
 * Throttles and sends broadcasts, each limited to this app's package, that trigger download, retry
 * and scene-log tasks. It reads pending request state from MMKV keys and clears that state when
 * scene capture ends. The download throttle keeps its own timestamp in the "upload_raw_image_kv"
 * instance, which sendDownloadTriggerThrottled and resetLastSendTime share. The scene-log path
 * must read its keys before exitLogCaptureMode removes them, so that call comes after
 * startSceneLogWorker. It also holds file helpers for deleting, reading and zipping files, plus a
 * keyguard check.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

object FeedBackUtil {
    private const val UPLOAD_KV_NAME = "upload_raw_image_kv"
    private const val LAST_SEND_TIME_KEY = "last_send_time"
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private const val SEND_INTERVAL_MS = 2 * 60 * 60 * 1000L

    /**
     * 发送下载日志触发广播，2小时内只发送一次
     */
    fun sendDownloadTriggerThrottled(context: Context) {
        // Opens the same instance and key that resetLastSendTime writes, so both see one shared
        // timestamp.
        val kv = MMKV.mmkvWithID(UPLOAD_KV_NAME, MMKV.SINGLE_PROCESS_MODE)
        val now = System.currentTimeMillis()
        val lastSend = kv.getLong(LAST_SEND_TIME_KEY, 0L)
        val delta = now - lastSend
        // A stored 0 means never sent or reset, so the broadcast goes out whatever the delta is.
        // Example: lastSend = 1,000,000 and now = 6,400,000 gives a delta of 5,400,000, which is
        // under 7,200,000, so the call is skipped. A clock set backwards gives a negative delta,
        // which also skips while lastSend is nonzero.
        if (delta < SEND_INTERVAL_MS && lastSend != 0L) {
            Timber.d("skip sendBroadcast, interval=${delta}ms < 2h")
        } else {
            Timber.d("sendBroadcast, lastSend=${lastSend}, now=${now}")
            val intent = Intent("com.lannerex.supervision.ACTION_TASK_DOWNLOAD_TRIGGER").also {
                it.setPackage(context.packageName) // 限定包名
            }
            context.sendBroadcast(intent)
            // The time is stored only after a send, so skipped calls never push the two-hour
            // window forward.
            kv.putLong(LAST_SEND_TIME_KEY, now)
        }
    }


    /**
     * 重置下次发送下载日志触发时间
     */
    fun resetLastSendTime() {
        val kv = MMKV.mmkvWithID(UPLOAD_KV_NAME, MMKV.SINGLE_PROCESS_MODE)
        // Writing 0 hits the lastSend != 0L check, so the next throttled call sends at once.
        kv.putLong(LAST_SEND_TIME_KEY, 0L)
    }


    /**
     * 安全删除文件列表
     * @param filePaths 要删除的文件绝对路径列表
     */
    fun deleteFilesSafely(filePaths: List<String>) {
        // Each path is handled on its own. A missing file is skipped without a log of success or
        // failure, and a SecurityException on one path is logged without stopping the rest.
        filePaths.forEach { path ->
            try {
                val file = File(path)
                Timber.d("deleteFilesSafely exists: ${file.exists()}, isFile: ${file.isFile}")
                if (file.exists()) {
                    // delete() returns false, for example for a non-empty directory; this is only
                    // logged as a warning, with no retry.
                    if (file.delete()) {
                        Timber.d("Deleted: $path")
                    } else {
                        Timber.w("Delete failed: $path")
                    }
                }
            } catch (e: SecurityException) {
                Timber.e(e, "Security exception deleting: $path")
            }
        }
    }

    /**
     * 退出日志捕获模式
     * 重置场景反馈相关的配置
     */
    fun exitLogCaptureMode() {
        // 关闭场景反馈模式
        MMKVUtils.put("scene_feed_back_mode", false)

        // 清除相关的测模式配置
        val keysToRemove = listOf(
            "scene_feed_back_mode_start_time",
            "SCENE_FEED_BACK_MAX_SIZE",
            "scene_feed_back_max_time",
            "SCENE_FEED_BACK_NEED_ROOM_LOG",
            "KEY_REQUEST_XIAO_AI_ID_SCENE_LOG",
            "TOTAL_BACKUP_SIZE"
        )

        // The keys are removed rather than reset to defaults; the mode flag was already written
        // false above.
        keysToRemove.forEach { key ->
            MMKVUtils.remove(key)
        }

        Timber.d("exitLogCaptureMode")
    }


    /**
     * Sends a retry trigger only when a feedback id is stored; a null or empty id sends nothing.
     */
    fun ifNeedStartFeedBackWorker(context: Context) {
        val feedBackId = MMKVUtils.getString("KEY_FEED_BACK_ID")
        Timber.d("FeedBackUtil ifNeedStartFeedBackWorker feedBackId: $feedBackId")
        if (feedBackId.isNotNullOrEmpty()) {
            val intent = Intent("com.lannerex.supervision.ACTION_TASK_TRIGGER").apply {
                setPackage(context.packageName)  // 指定本应用处理
                putExtra("is_retry", true) // 传递重试标志
            }
            context.sendBroadcast(intent)
        }
    }

    /**
     * 检查并启动场景反馈日志工作
     * 检查MMKV中是否有待处理的反馈任务
     */
    fun ifNeedStartSceneLogWorker(context: Context) {
        // Skips everything if a scene job started less than 5 minutes (300,000 ms) ago, leaving
        // all stored state untouched.
        val lastWorkTime = MMKVUtils.getLong("KEY_START_SCENE_REPRODUCTION_WORK_TIME")
        if (System.currentTimeMillis() - lastWorkTime < 5 * 60 * 1000){
            Timber.i("last scene work is running. please retry later.")
            return
        }


        val logEnd = MMKVUtils.getLong("scene_feed_back_mode_start_time")
        val reportLogTime =
            Math.min(1, MMKVUtils.getLong("scene_feed_back_max_time"))
        // Hours to milliseconds in Long arithmetic: 1 × 60 × 60 × 1000 = 3,600,000.
        if (System.currentTimeMillis() - logEnd > reportLogTime * 60 * 60
            * 1000
        ) {
            Timber.i("Log capture timeout reached (1 hours). Triggering upload.")
            val hasRoom = MMKVUtils.getBoolean(
                "SCENE_FEED_BACK_NEED_ROOM_LOG",
                false
            )
            val requestId = MMKVUtils.getString(
                "KEY_REQUEST_XIAO_AI_ID_SCENE_LOG"
            )
            // A null id skips both the start and the exit, so capture mode stays on and this
            // branch runs again on the next call. An empty id passes this check and still exits
            // capture mode.
            if (requestId != null) {
                startSceneLogWorker(requestId, hasRoom,0)
                exitLogCaptureMode()
            }
        } else {
            // Still inside the window: re-sends a pending request as a retry, passing its stored
            // request time instead of the current time.
            val requestId =
                MMKVUtils.getString(
                    "KEY_REQUEST_ID_SCENE_LOG"
                )
            val requestTime =
                MMKVUtils.getString(
                    "KEY_REQUEST_TIME_SCENE_LOG"
                )
            val hasRoom = MMKVUtils.getBoolean(
                "KEY_REQUEST_ROOM_SCENE_LOG",
                false
            )
            val uploadLogType = MMKVUtils.getInt(
                "KEY_REQUEST_TYPE_SCENE_LOG",
            )
            Timber.d(
                "ifNeedStartSceneLogWorker requestId: " + requestId
                        + " startTime: " + requestTime
                        + ", hasRoomLog:" + hasRoom
                        +", uploadLogType:" + uploadLogType
            )
            if (requestId.isNotNullOrEmpty()) {
                val intent = Intent("com.lannerex.supervision.ACTION_TASK_SCENE_TRIGGER").apply {
                    setPackage(context.packageName)  // 指定本应用处理
                    putExtra("request_id", requestId) // 传递ID
                    putExtra("is_retry", true) // 传递重试标志
                    putExtra("request_has_room_log", hasRoom)
                    putExtra("request_time", requestTime)
                    putExtra("request_has_upload_log_type", uploadLogType)
                }
                context.sendBroadcast(intent)
            }
        }
    }

    /**
     * 启动场景反馈日志发送工作
     * 直接发送广播触发工作方法
     */
    fun startSceneLogWorker(requestId: String, reportRoom: Boolean,uploadLogType: Int) {
        Timber.d("startSceneLogWorker requestId: $requestId, uploadLogType: $uploadLogType, hasRoomLog: $reportRoom")

        // An empty id sends nothing.
        if (requestId.isNotNullOrEmpty()) {
            val intent = Intent("com.lannerex.supervision.ACTION_TASK_SCENE_TRIGGER").apply {
                // Uses the application instance instead of a passed context, so
                // LibBaseApplication.instance must already be set.
                setPackage(LibBaseApplication.instance.packageName)  // 指定本应用处理
                putExtra("request_id", requestId) // 传递ID
                putExtra("is_retry", false) // 传递重试标志
                putExtra("request_has_room_log", reportRoom)
                // A fresh request is stamped with the current milliseconds as a string; the retry
                // path forwards the stored string instead.
                putExtra("request_time", System.currentTimeMillis().toString())
                putExtra("request_has_upload_log_type",uploadLogType)
            }
            LibBaseApplication.instance.sendBroadcast(intent)
        }
    }


    /**
     * 读取指定文件的文本内容
     * @param filePath 文件路径
     * @param encoding 字符编码，默认为UTF-8
     * @return 文件内容字符串，若失败返回null
     */
    fun readFileText(filePath: String, encoding: String = "UTF-8"): String? {
        // Returns null for a missing file, an unreadable file or a failed read alike, so only the
        // log tells them apart.
        val file = File(filePath)

        // 检查文件是否存在
        if (!file.exists()) {
            Timber.d("文件不存在: ${file.absolutePath}")
            return null
        }

        // 检查是否有读取权限
        if (!file.canRead()) {
            Timber.d("无读取权限: ${file.absolutePath}")
            return null
        }

        return try {
            // Charset.forName runs inside the try, so an unknown encoding name also yields null.
            // The whole file is read into memory.
            file.readText(Charset.forName(encoding))
        } catch (e: Exception) {
            Timber.d("读取文件失败: ${file.absolutePath}", e)
            null
        }
    }


    /**
     * Returns true whenever the keyguard reports it is not locked.
     */
    fun isScreenUnlocked(context: Context): Boolean {
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // isKeyguardLocked 为 true 表示屏幕处于锁定状态
        return !km.isKeyguardLocked
    }

    /**
     * Creates or overwrites the zip file. Missing paths are skipped, and a null list still yields
     * an empty archive and true. Entries use only the file name under "logs/", so two paths with
     * the same name make putNextEntry throw, and the method returns false.
     */
    fun zipLogFiles(files: List<String>?, zipFilePath: String): Boolean {
        val zipFile = File(zipFilePath)
        try {
            // use closes the zip stream and its FileOutputStream on both success and failure.
            ZipOutputStream(FileOutputStream(zipFile)).use { zos ->
                files?.forEach { filePath ->
                    File(filePath).takeIf { it.exists() }?.let { file ->
                        zos.putNextEntry(ZipEntry("logs/${file.name}"))
                        file.inputStream().use { input -> input.copyTo(zos) }
                        zos.closeEntry()
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.d("压缩文件异常 %s", e.toLogString())
            return false
        }
    }


    const val STABLE = 0
}
