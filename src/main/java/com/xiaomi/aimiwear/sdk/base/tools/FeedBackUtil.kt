/*
 * Helpers for feedback and scene-log uploads. They zip log files into one archive and send
 * broadcasts limited to this app's package, asking a receiver to start or retry an upload task.
 * They also check the keyguard and delete or read files. The retry triggers read pending values
 * from MMKVUtils and broadcast only when a stored id passes isNotNullOrEmpty. Zip and read
 * failures are caught and reported as false or null.
 */
package com.xiaomi.aimiwear.sdk.base.tools

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import com.xiaomi.aimiwear.sdk.base.extension.isNotNullOrEmpty
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FeedBackUtil {
    fun zipFiles(logList: List<String>?, zipFilePath: String): Boolean {
        return try {
            val zipFile = File(zipFilePath)
            // FileOutputStream creates or truncates the target, and use closes the stream, which
            // finishes the archive.
            ZipOutputStream(FileOutputStream(zipFile)).use { zos ->
                logList?.forEach { filePath ->
                    val fileToZip = File(filePath)
                    if (fileToZip.exists()) {
                        val entry = ZipEntry("logs/${fileToZip.name}")
                        zos.putNextEntry(entry)
                        fileToZip.inputStream().use { fis ->
                            fis.copyTo(zos)
                        }
                        zos.closeEntry()
                    }
                }
            }
            true
        } catch (e: Exception) {
            // The trace is both printed and logged, since aiLogE appends it to the message.
            e.printStackTrace()
            aiLogE("压缩文件异常 %s", e)
            false
        }
    }

    //启动反馈记录的重试上传
    fun ifNeedStartFeedBackWorker(context: Context) {
        // A stored feedback id triggers the retry broadcast. The intent carries only the retry
        // flag, not the id itself.
        val feedBackId = MMKVUtils.decodeString("KEY_FEED_BACK_ID")
        aiLogd("FeedBackUtil") { "FeedBackUtil ifNeedStartFeedBackWorker feedBackId: $feedBackId" }
        if (feedBackId.isNotNullOrEmpty()) {
            val intent = Intent("com.lannerex.supervision.ACTION_TASK_TRIGGER")
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(context.packageName)
            intent.putExtra("is_retry", true)
            context.sendBroadcast(intent)
        }
    }

    //主动触发一条 scene log 日志默认上传
    fun startSceneLogWorker(context: Context, requestId: String) {
        aiLogd("FeedBackUtil") { "startSceneLogWorker requestId: $requestId" }
        if (requestId.isNotNullOrEmpty()) {
            val intent = Intent("com.lannerex.supervision.ACTION_TASK_SCENE_TRIGGER")
            intent.setPackage(context.packageName)
            intent.putExtra("request_id", requestId)
            //主动触发不需要重试
            intent.putExtra("is_retry", false)
            // Both scene-log paths put request_time as a String extra. Here it is the current
            // epoch milliseconds.
            intent.putExtra("request_time", System.currentTimeMillis().toString())
            context.sendBroadcast(intent)
        }
    }


    //启动 scene log 的重试上传
    fun ifNeedStartSceneLogWorker(context: Context) {
        // Only the id decides whether to retry; the stored time is passed through unchecked.
        val requestIdSceneLog = MMKVUtils.decodeString("KEY_REQUEST_ID_SCENE_LOG")
        val requestStartSceneLog = MMKVUtils.decodeString("KEY_REQUEST_TIME_SCENE_LOG")
        aiLogd("FeedBackUtil") { "ifNeedStartSceneLogWorker requestId: $requestIdSceneLog startTime: $requestStartSceneLog" }
        if (requestIdSceneLog.isNotNullOrEmpty()) {
            val intent = Intent("com.lannerex.supervision.ACTION_TASK_SCENE_TRIGGER")
            intent.setPackage(context.packageName)
            intent.putExtra("request_id", requestIdSceneLog)
            // Uses the same action as startSceneLogWorker, told apart only by is_retry being true
            // and by the stored request time.
            intent.putExtra("is_retry", true)
            intent.putExtra("request_time", requestStartSceneLog)
            context.sendBroadcast(intent)
        }
    }


    // 判断当前是否已解锁
    fun isKeyguardUnLocked(context: Context): Boolean {
        // Reports unlocked exactly when KeyguardManager does not report the keyguard as locked.
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return !keyguardManager.isKeyguardLocked
    }

    // 删除文件（带异常处理）
    fun deleteFilesSafely(filePaths: List<String>) {
        // Each path is tried on its own, so a SecurityException on one path does not stop the
        // rest. Missing paths are skipped silently, and other exception types propagate to the
        // caller.
        filePaths.forEach { path ->
            try {
                val file = File(path)
                aiLogd("FeedBackUtil") { "deleteFilesSafely exists: ${file.exists()}, isFile: ${file.isFile}" }
                if (file.exists()) {
                    // A failed delete shows up here as false, not as an exception.
                    if (file.delete()) {
                        aiLogd("FeedBackUtil") { "Deleted: $path" }
                    } else {
                        aiLogd("FeedBackUtil") { "Delete failed: $path" }
                    }
                }
            } catch (e: SecurityException) {
                aiLogE("Security exception deleting: $path", e)
            }
        }
    }


    /**
     * Returns the whole file as text, or null when it is missing, unreadable or reading fails. An
     * unknown encoding name makes Charset.forName throw inside the try, so it also yields null.
     */
    fun readFileToString(filePath: String, encoding: String = "UTF-8"): String? {
        val file = File(filePath)
        return when {
            !file.exists() -> {
                aiLogd("FeedBackUtil") { "文件不存在: ${file.absolutePath}" }
                null
            }

            !file.canRead() -> {
                aiLogd("FeedBackUtil") { "无读取权限: ${file.absolutePath}" }
                null
            }

            else -> try {
                file.readText(Charset.forName(encoding))
            } catch (e: Exception) {
                aiLogE("读取文件失败: ${file.absolutePath}", e)
                null
            }
        }
    }

}
