/*
 * Keeps a single queue of audio upload tasks ordered by priority and uploads them one at a time.
 * enqueue checks the network, rejects duplicates, applies a size limit based on the network type,
 * inserts the task and then calls startNextUpload. startNextUpload starts the queue head only when
 * no file is active. executeUpload marks the file active and calls refreshFileUrl, whose callback
 * clears the mark, reports the result and starts the next task. When both locks are taken, the
 * queue lock is taken first and the active-set lock second.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import timber.log.Timber
import java.util.LinkedList

/**
 * 音频上传管理器
 * 管理文件的上传队列，确保高优先级任务优先上传
 * 
 * 特性：
 * 1. 支持高、低优先级任务
 * 2. 同一时间只上传一个文件
 * 3. WiFi连接时最多允许5个任务（上传中+排队），否则最多1个
 * 4. 按优先级自动调度上传任务
 * 5. 防止重复上传同一文件
 */
object AudioUploadManager {

    // 上传任务类型
    sealed class UploadType {
        //高优先级，排在队列前面
        object HighPriorityType : UploadType()
        //低优先级
        object LowPriorityType : UploadType()
    }

    // 上传任务数据类
    data class UploadTask(
        val fileId: String,
        val localFilePath: String,
        val type: UploadType,
        val priority: Int = when (type) {
            is UploadType.HighPriorityType -> 1
            is UploadType.LowPriorityType -> 2
        },
        val callback: (success: Boolean, url: String) -> Unit = { _, _ -> }
    )

    // 等待上传的任务队列
    private val uploadQueue = LinkedList<UploadTask>()
    /**
     * Holds the fileId of the upload in progress, which blocks startNextUpload while it is
     * non-empty; it is guarded by its own lock.
     */
    private val activeFileIds = mutableSetOf<String>()  // 当前正在上传的文件ID列表
    private val aiCapability = AiCapabilityWrapper.INSTANCE



    private class TaskComparator : Comparator<UploadTask> {
        override fun compare(
            o1: UploadTask?,
            o2: UploadTask?
        ): Int {
            // A lower priority value sorts first, so high-priority tasks (1) come before
            // low-priority ones (2); compareValues puts a null before any value.
            return compareValues(o1?.priority,o2?.priority)
        }

    }

    /**
     * 判断当前网络环境
     */
    private fun isNetworkAvailable(): Boolean {
        // Reports only whether mobile data is connected; enqueue treats the network as missing
        // when neither this nor Wi-Fi is connected.
        return NetWorkUtil.isMobileNetworkConnected(LibBaseApplication.instance)
    }

    /**
     * 判断当前网络环境
     */
    private fun isWifiConnected(): Boolean {
        return NetWorkUtil.isWifiConnected(LibBaseApplication.instance)
    }

    /**
     * WiFi连接时最多允许5个任务，否则最多1个
     */
    private fun getMaxAllowed(): Int {

        // The limit counts the active upload plus waiting tasks, so on mobile a single active
        // upload blocks any new task.
        val maxAllowedTotal: Int
        if (isWifiConnected()) {
            maxAllowedTotal = 5
           
        } else {
            maxAllowedTotal = 1
        }
        Timber.d("maxAllowedTotal: $maxAllowedTotal")
        return maxAllowedTotal
    }

    /**
     * 添加上传任务到队列
     */
    fun enqueue(task: UploadTask) {

        // The queue is the main lock, and enqueue reads activeFileIds only through isActive while
        // holding it.
        synchronized(uploadQueue) {
            // 关键拦截逻辑：检查网络
            val isWifi = isWifiConnected()

            // Every rejection path calls the callback with false and an empty URL, so the caller
            // always gets an answer for a refused task.
            if (!isWifi && !isNetworkAvailable()) {
                // 无网络：直接失败
                Timber.d("The network is invalid Task not added$task ")
                task.callback(false, "")
                return
            }

            // 检查是否重复（已在队列中或正在上传）
            val isDuplicate = uploadQueue.any { it.fileId == task.fileId } ||
                    isActive(task.fileId)

            if (isDuplicate) {
                Timber.d("Task for file ${task.fileId} already exists, skipping")
                task.callback(false, "")
                return
            }

            val maxAllowed = getMaxAllowed()

            //移动网络下添加高优先级任务时，先清空队列中等待的任务
            if (!isWifi && isNetworkAvailable() && task.type is UploadType.HighPriorityType) {
                // The cleared tasks get a failure callback. On mobile the limit is 1, so the new
                // task is accepted only if nothing is uploading.
                val removed = uploadQueue.iterator()
                while (removed.hasNext()) {
                    val removedTask = removed.next()
                    removed.remove()
                    removedTask.callback(false, "")
                }
            }

            // 获取当前总占用
            val currentTotal = activeFileIds.size + uploadQueue.size

            // 检查限制
            if (currentTotal >= maxAllowed) {
                // Example: on Wi-Fi, with 1 active upload and 4 queued tasks, the total is 5 >= 5
                // and the task is rejected.
                Timber.d("Network limit exceeded. CurrentTotal: $currentTotal >= Max: $maxAllowed")
                task.callback(false, "")
                return
            }

            // 添加任务到队列
            uploadQueue.add(task)
            // 按优先级重新排序队列
            if (uploadQueue.size > 1) {
                // sortWith is stable, so tasks with equal priority stay in arrival order behind
                // any earlier tasks.
                uploadQueue.sortWith(TaskComparator())
            }
            Timber.d("Task added to queue. Queue size: ${uploadQueue.size}")
        }

        // 立即尝试开始上传
        startNextUpload()
    }

    /**
     * 执行上传任务
     */
    private fun executeUpload(task: UploadTask) {
        // Checking and adding under one lock ensures the same fileId is never marked active twice.
        synchronized(activeFileIds) {
            // 检查是否已经在上传中
            if (activeFileIds.contains(task.fileId)) {
                Timber.w("File ${task.fileId} is already uploading, skipping")
                startNextUpload()
                return
            }

            // 添加到活动列表
            activeFileIds.add(task.fileId)
        }

        Timber.d("Starting upload for file ${task.localFilePath}, type: ${task.type}")

        // The callback may arrive later on another thread. Until then the fileId stays in
        // activeFileIds and no other upload starts.
        aiCapability.refreshFileUrl(task.localFilePath, AccountManager2.getUserId()) { fileUrl ->
            // 先移除活动任务，再触发下一个，否则下一个任务会因仍有活动任务而无法启动
            synchronized(activeFileIds) {
                activeFileIds.remove(task.fileId)
            }
            // A null or empty URL counts as failure and is reported with an empty string. Either
            // branch moves on to the next task.
            if (fileUrl.isNotNullOrEmpty()) {
                Timber.d("upload done $fileUrl")
                task.callback(true, fileUrl)
                startNextUpload()
            } else {
                Timber.d("refreshFileUrl onError $fileUrl")
                task.callback(false, "")
                startNextUpload()
            }
        }
    }

    /**
     * 没有正在上传的任务时，启动队列中的下一个任务
     */
    private fun startNextUpload() {
        synchronized(uploadQueue) {
            // Uploads run one after another because a task is taken from the queue only when no
            // upload is active.
            if (activeFileIds.isEmpty()) {
                // On an empty queue poll gives null, and the method returns without starting
                // anything.
                val nextTask = uploadQueue.poll()
                 executeUpload(task = nextTask?: return )
            } else {
                Timber.d("Already uploading, waiting...")
            }

        }
    }


    /**
     * 检查文件是否正在上传
     */
    private fun isActive(fileId: String): Boolean {
        synchronized(activeFileIds) {
            return activeFileIds.contains(fileId)
        }
    }

    /**
     * 取消上传任务 从队列中移除
     * 正在上传中的任务 无法被取消
     */
    fun cancelUpload(fileId: String): Boolean {
        synchronized(uploadQueue) {
            // Only waiting tasks are removed, and their callbacks are not called. The result is
            // true if at least one queued task matched.
            var removed = uploadQueue.removeAll { it.fileId == fileId }
            if (removed) {
                Timber.d("Removed file $fileId from queue")
            }
            return removed
        }
    }


    /**
     * 紧急停止所有上传
     */
    fun emergencyStop() {
        // Cleared tasks get no callback, and an upload already in progress still completes and
        // then calls startNextUpload on the now-empty queue.
        synchronized(uploadQueue) {
            uploadQueue.clear()
            Timber.w("Emergency stop: queue cleared, but active uploads are still ongoing")
        }

    }

    /**
     * 获取当前状态摘要
     */
    fun getStatusSummary(): String {
        synchronized(uploadQueue) {

            // activeFileIds is read here under both locks, queue lock first.
            synchronized(activeFileIds) {
            // "Mobile" is shown whenever Wi-Fi is off, even when no network is connected.
            return "Uploading: ${activeFileIds.size}, " +
                    "Queued: ${uploadQueue.size}, " +
                    "Network: ${if (isWifiConnected()) "WIFI" else "Mobile"}, " +
            "Current files: ${activeFileIds.toList()}"
            }
        }

    }
}
