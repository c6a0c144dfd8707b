/*
 * Runs audio transcription jobs: it submits an audio file for fast transcription, then fetches the
 * result every few seconds until it arrives or fails, and reports each state change through
 * SpeechEventCallback. Each job lives in taskContexts under a temporary "fake_" ID built from the
 * file path's hash. When the service returns a real task ID, the context is re-keyed to it and
 * polling starts, with activeJobs mapping that ID to its polling coroutine. startTranscription and
 * handleFileUpload both feed handleTranscribeRequestResult, and startPollingWithTaskId skips
 * straight to polling. Result and failure paths finish in completePollingTask on the Main
 * dispatcher, while stopAllPolling cancels and clears everything without callbacks.
 */
package com.lannerex.supervision.feature.miwear.speechhub.utils

import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.aivs.capability.RequestException
import com.xiaomi.aivs.config.ConfigCache
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 音频转写轮询管理器
 * 专门处理转写请求和定时轮询任务
 */
class AudioTranscriptionManager(private val coroutineScope: CoroutineScope) {

    companion object {
        /**
         * The wait between one fetch that did not end polling and the next fetch.
         */
        private const val POLL_INTERVAL_MS = 3000L // 轮询间隔：3秒
        /**
         * Marks IDs made locally before the service has assigned a real task ID; isFakeTaskId
         * tests for it.
         */
        private const val FAKE_PREFIX = "fake_"    // 临时taskId前缀
    }

    /**
     * 转写请求参数
     */
    data class TranscriptionRequest(
        val filePath: String,
        val userId: String?,
        val language: String = "zh-CN",
        val distinguishSpeakers: Boolean = false,
        val isReTranscribe: Boolean = false
    )

    // AiCapabilityWrapper 实例
    private val capabilityWrapper = AiCapabilityWrapper.INSTANCE

    // 存储正在进行的轮询任务 (taskId -> Job)
    private val activeJobs = ConcurrentHashMap<String, Job>()

    // 存储任务上下文 (taskId -> TaskContext)
    private val taskContexts = ConcurrentHashMap<String, TaskContext>()

    /**
     * 任务上下文数据类
     */
    private data class TaskContext(
        val taskId: String,
        val filePath: String,
        val callback: SpeechEventCallback,
        val isReTranscribe: Boolean = false
    )

    /**
     * 启动转写请求并开始轮询
     */
    fun startTranscription(
        request: TranscriptionRequest,
        audioDuration: Long,
        callback: SpeechEventCallback
    ): String {
        Timber.i("开始转写请求: filePath=${request.filePath}, language=${request.language}")


        // The ID depends only on the path's hashCode, so the same path always gives the same ID,
        // e.g. a hash of -12345 gives "fake_-12345". It is built before the duplicate check so
        // that an ignored call still returns it.
        val tempTaskId = createFakeTaskId(request.filePath.hashCode().toString())

        // 检查是否已经在转写中，避免重复请求
        if (isFileTranscribing(request.filePath)) {
            Timber.w("文件已在转写中，忽略新请求: ${request.filePath}")
            return tempTaskId
        }

        // 保存任务上下文并通知UI显示转写状态
        val context = TaskContext(tempTaskId, request.filePath, callback, request.isReTranscribe)
        // Once this context is registered, isFileTranscribing is true for the path, so further
        // calls for the same file are ignored until completePollingTask or stopAllPolling removes
        // it.
        taskContexts[tempTaskId] = context

        // 立即通知UI显示转写状态
        callback.onTranscriptionResult(tempTaskId, request.filePath, true)
        // 异步发起转写请求
        coroutineScope.launch(Dispatchers.IO) {
            // Exceptions thrown while getToken runs are caught here. Failures that the request
            // reports as a Result go through handleTranscribeRequestResult instead.
            try {
                // 获取 token
                capabilityWrapper.getToken { token ->
                    // 使用 AiCapabilityWrapper 发起转写请求
                    executeTranscriptionRequest(request, token, audioDuration, callback, tempTaskId)
                }

            } catch (e: Exception) {
                Timber.e(e, "转写请求发生异常")
                // 通过回调显示失败状态
                coroutineScope.launch(Dispatchers.Main) {
                    // Code -1 marks a local exception rather than a service code.
                    // completePollingTask then drops the temporary context so the file can be
                    // submitted again.
                    callback.onTranscriptionFailed(tempTaskId, request.filePath, -1, e.message, request.isReTranscribe)
                    completePollingTask(tempTaskId, callback)
                }
            }
        }

        // The returned ID is temporary; after the request is accepted, callbacks use the service's
        // real task ID.
        return tempTaskId
    }

    /**
     * 执行转写请求
     */
    private fun executeTranscriptionRequest(
        request: TranscriptionRequest,
        token: String,
        audioDuration: Long,
        callback: SpeechEventCallback,
        tempTaskId: String
    ) {
        Timber.i("执行转写请求: ${request.filePath}, taskId: $tempTaskId")
        // 通知转写已停止
        val context = taskContexts[tempTaskId]
        // Sent only while the temporary context still exists, so nothing is sent if stopAllPolling
        // cleared it first.
        context?.let { callback.onTranscriptionStopped(tempTaskId, it.filePath) }

        // 固定转写语言为：en-US, zh-CN
        val finalLang = if (request.language != "zh-CN") {
            "en-US"
        } else {
            "zh-CN"
        }

        // 发起转写请求
        capabilityWrapper.fastTranscribeRequest(
            mutableListOf(finalLang),
            request.distinguishSpeakers,
            request.filePath,
            audioDuration,
            request.userId
        ) { result ->
            handleTranscribeRequestResult(result, callback, tempTaskId)
        }
    }

    /**
     * 处理转写请求结果
     */
    private fun handleTranscribeRequestResult(
        result: Result<Any?>,
        callback: SpeechEventCallback,
        tempTaskId: String
    ) {
        // A success Result must hold a non-null TransReqResponse for the cast to pass.
        if (result.isSuccess) {
            // 转写请求成功，获取真正的 taskId
            val response = result.getOrNull() as TransReqResponse
            // Only code 200 counts as accepted. Any other code is reported with the response's own
            // code, link node and message.
            if (response.code == 200) {
                // 获取请求成功后的真正 taskId
                val realTaskId = response.taskId
                Timber.i("转写请求成功: realTaskId=$realTaskId, tempTaskId=$tempTaskId")
                MMKVUtils.put("upload_request_id", response.requestId)
                MMKVUtils.put("upload_request_id", response.requestId)
                // 移除临时 taskId 的上下文并创建真正的 taskId 上下文
                val context = taskContexts.remove(tempTaskId)
                if (context != null) {
                    // 通知文件ID分配完成
                    callback.onError(realTaskId, context.filePath, response.fileId)
                    // 用真正的taskId更新上下文
                    val newContext = context.copy(taskId = realTaskId)
                    taskContexts[realTaskId] = newContext

                    // 通知UI切换到总结中状态
                    callback.onSummaryStarted(realTaskId, context.filePath)

                    // 开始轮询
                    coroutineScope.launch(Dispatchers.IO) {
                        capabilityWrapper.getToken { token ->
                            // 在协程上下文中启动轮询
                            coroutineScope.launch(Dispatchers.IO) {
                                startPollingResult(realTaskId, token, callback)
                            }
                        }
                    }
                }
            } else {
                Timber.e("转写请求失败: ${response.message}")

                // 通过回调显示失败状态
                val context = taskContexts[tempTaskId]
                coroutineScope.launch(Dispatchers.Main) {
                    if (context != null) {
                        callback.onProgress(tempTaskId, context.filePath, response.code, response.linkNode, response.message)
                    }
                    completePollingTask(tempTaskId, callback)
                }
            }
        }
        // A Result is either success or failure, so only one of this block and the isSuccess block
        // runs per call.
        result.exceptionOrNull()?.let { exception ->

            Timber.e(exception, "转写请求失败")

            // 通过回调显示失败状态
            val context = taskContexts[tempTaskId]
            coroutineScope.launch(Dispatchers.Main) {
                if (context != null) {
                    // Unlike the non-200 branch, the code and link node here are fixed values
                    // rather than taken from a response.
                    callback.onProgress(tempTaskId, context.filePath, -1,  1, exception.message)
                }
                completePollingTask(tempTaskId, callback)
            }
        }
    }

    /**
     * 启动轮询任务获取转写结果
     */
    private suspend fun startPollingResult(
        taskId: String,
        token: String,
        callback: SpeechEventCallback
    ) {
        Timber.i("开始轮询转写结果: taskId=$taskId")

        // The loop runs in its own Job so it can be stored in activeJobs and cancelled by
        // stopAllPolling. startPollingResult returns right after launching it.
        val pollingJob = coroutineScope.launch(Dispatchers.IO) {
            var continuePolling = true

            // isActive ends the loop once the Job is cancelled, even if continuePolling is still
            // true.
            while (continuePolling && isActive) {
                try {
                    // 使用 AiCapabilityWrapper 获取转写结果
                    capabilityWrapper.fetchTranscribeResult(taskId, token) { result ->
                        when {
                            result.isSuccess -> {
                                val response = result.getOrNull() as TransResResponse
                                Timber.i("轮询获取转写结果成功: taskId=$taskId")
                                MMKVUtils.put("transcribe_request_id", response.requestId)

                                // 停止轮询
                                continuePolling = false

                                // A missing fileId becomes "", and a missing context gives an
                                // empty path and isReTranscribe false, so the callbacks still fire
                                // after the context was cleared.
                                val fileId = response.fileId ?: ""
                                val phrases = response.result?.phrases
                                val context = taskContexts[taskId]
                                val filePath = context?.filePath ?: ""
                                val isReTranscribe = context?.isReTranscribe ?: false

                                // 通知在主线程进行
                                if(phrases != null && phrases.isNotEmpty()){
                                    coroutineScope.launch(Dispatchers.Main) {
                                        callback.onPhrasesRecognized(taskId, fileId,  filePath, phrases)
                                        completePollingTask(taskId, callback)

                                    }
                                }else{
                                    coroutineScope.launch(Dispatchers.Main) {
                                        callback.onTranscriptionFailed(taskId, filePath, 204, "转写结果为空", isReTranscribe)
                                        completePollingTask(taskId, callback)
                                    }
                                }
                            }
                        }
                        result.exceptionOrNull()?.let { exception ->
                            Timber.e("轮询获取转写结果失败: taskId=$taskId, $exception")
                            continuePolling = false
                            // A RequestException supplies its own code and message, while any
                            // other failure reports -1 and "Unknown error".
                            var errorCode: Int = -1
                            var errorMessage: String = "Unknown error"
                            if(exception is RequestException){
                                errorCode = exception.code
                                errorMessage = exception.message?: "Unknown error"
                            }
                            // 通过回调显示失败状态
                            val context = taskContexts[taskId]
                            val filePath = context?.filePath ?: ""
                            val isReTranscribe = context?.isReTranscribe ?: false
                            coroutineScope.launch(Dispatchers.Main) {
                                callback.onTranscriptionFailed(taskId, filePath, errorCode, errorMessage, isReTranscribe)
                                completePollingTask(taskId, callback)
                            }
                        }
                    }

                    // 如果需要继续轮询，等待指定间隔
                    if (continuePolling) {
                        val delay = POLL_INTERVAL_MS
                        delay(delay)
                    }

                } catch (e: CancellationException) {
                    // This catch must come before the generic one, because CancellationException
                    // is an Exception and would otherwise be reported as a failure.
                    throw e
                } catch (e: Exception) {
                    Timber.e(e, "轮询过程中发生异常: taskId=$taskId")
                    // Cancelling the job during delay throws CancellationException, which is
                    // rethrown above, so a cancelled poll reports nothing.
                    continuePolling = false

                    // 通过回调显示失败状态
                    val context = taskContexts[taskId]
                    val filePath = context?.filePath ?: ""
                    val isReTranscribe = context?.isReTranscribe ?: false
                    coroutineScope.launch(Dispatchers.Main) {
                        callback.onTranscriptionFailed(taskId, filePath, -1, e.message, isReTranscribe)
                        completePollingTask(taskId, callback)
                    }
                }
            }
        }

        // 记录活跃的任务
        activeJobs[taskId] = pollingJob
    }

    /**
     * 完成轮询任务，清理资源
     */
    private fun completePollingTask(taskId: String, callback: SpeechEventCallback) {
        // Both removals tolerate a missing key. With no context left, the UI still gets
        // onTranscriptionResult(taskId, "", false).
        val context = taskContexts.remove(taskId)
        activeJobs.remove(taskId)

        // 通知UI结束转写状态
        val filePath = context?.filePath ?: ""
        callback.onTranscriptionResult(taskId, filePath, false)

        Timber.i("完成轮询任务: $taskId")
    }

    /**
     * 根据缓存的环境域名换算环境值（0 -> 0，3 -> 3，其余 -> 1）
     */
    private fun getEnv(): Int {
        val envCache = ConfigCache.envDomain()
        val env = when (envCache) {
            0 -> 0
            3 -> 3
            else -> 1
        }
        Timber.i("getEnv envCache $envCache, env $env")
        return env
    }

    /**
     * 停止所有轮询任务
     */
    fun stopAllPolling() {
        Timber.i("停止所有转写轮询")

        // A cancelled job stops at its next suspension point or isActive check and reports
        // nothing, so no onTranscriptionResult(false) is sent for it.
        activeJobs.values.forEach { job ->
            job.cancel()
        }
        activeJobs.clear()
        // After clearing, isFileTranscribing is false for every path, and request callbacks still
        // in flight find no context.
        taskContexts.clear()
    }


    /**
     * 创建假的taskId
     */
    fun createFakeTaskId(md5sum: String): String {
        // Within this class the argument is always the file path's hashCode as a decimal string.
        return "$FAKE_PREFIX${md5sum}"
    }

    /**
     * 处理文件上传中的转写监听
     */
    fun handleFileUpload(filePath: String, callback: SpeechEventCallback): String {
        Timber.i("处理文件上传中的转写监听: $filePath")

        // 创建临时任务ID
        val tempTaskId = createFakeTaskId(filePath.hashCode().toString())

        // 检查是否已经在转写中，避免重复请求
        if (isFileTranscribing(filePath)) {
            Timber.w("文件已在转写中，忽略新请求: $filePath")
            return tempTaskId
        }

        // 保存任务上下文
        val context = TaskContext(tempTaskId, filePath, callback)
        taskContexts[tempTaskId] = context

        // 立即通知UI显示转写状态
        callback.onTranscriptionResult(tempTaskId, filePath, true)
        // 通知转写已停止
        callback.onTranscriptionStopped(tempTaskId, filePath)

        // 设置转写监听器
        capabilityWrapper.setTranscribeListener { result ->
            handleTranscribeRequestResult(result, callback, tempTaskId)
        }

        return tempTaskId
    }

    /**
     * 检查taskId是否为fake taskId
     */
    fun isFakeTaskId(taskId: String): Boolean {
        // Real IDs from the service are told apart only by the absence of this prefix.
        return taskId.startsWith(FAKE_PREFIX)
    }

    /**
     * 检查文件是否正在转写中
     */
    fun isFileTranscribing(filePath: String): Boolean {
        // Scans every context, temporary or real, and compares paths exactly, so any job on the
        // path counts.
        return taskContexts.values.any { context ->
            context.filePath == filePath
        }
    }

    /**
     * 使用已有taskId直接启动轮询（跳过提交转写请求阶段）
     */
    fun startPollingWithTaskId(
        taskId: String,
        filePath: String,
        callback: SpeechEventCallback
    ) {
        Timber.i("开始使用已有taskId轮询: $taskId")

        // 检查是否已经在轮询中，避免重复请求
        if (activeJobs.containsKey(taskId)) {
            Timber.w("taskId已在轮询中，忽略新请求: $taskId")
            return
        }

        // 保存任务上下文
        val context = TaskContext(taskId, filePath, callback)
        // The context uses the default isReTranscribe of false, so failures from this path report
        // it as not a re-transcription.
        taskContexts[taskId] = context

        // 立即通知UI显示"总结中"状态
        callback.onTranscriptionResult(taskId, filePath, true)
        callback.onSummaryStarted(taskId, filePath)

        // 异步获取token并直接启动轮询
        coroutineScope.launch(Dispatchers.IO) {
            capabilityWrapper.getToken { token ->
                // 在协程上下文中启动轮询
                coroutineScope.launch(Dispatchers.IO) {
                    startPollingResult(taskId, token, callback)
                }
            }
        }
    }

    /**
     * 释放资源，取消所有协程
     */
    fun destroy() {
        Timber.i("销毁转写轮询管理器")
        // Only the polling jobs are cancelled; the coroutineScope passed in is left running.
        stopAllPolling()
    }
}
