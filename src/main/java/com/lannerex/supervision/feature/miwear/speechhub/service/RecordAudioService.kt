/*
 * Runs a process-wide background pipeline that takes recordings through upload, transcription and
 * summary. It keeps per-task state in concurrent maps keyed by task id and relays events to
 * registered listeners on the main thread. Callers start work through startTranscription,
 * processUploadingFile or startBackgroundPolling, and each of these files a TranscriptionContext
 * under a task id when handing the job to AudioTranscriptionManager. The manager and
 * AudioSummaryManager report back through one private callback, which mostly writes a "link_node"
 * stage to MMKV, records start times, and either notifies listeners or launches a handler on the
 * IO scope. When an upload completes, the fake id is swapped for the one reported, and
 * recoverUncompletedTranscriptions rebuilds tracking from the database while destroy clears it and
 * cancels the scope.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.feature.miwear.speechhub.utils.AudioTranscriptionManager
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.TranscriptionStatus
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 后台转写服务
 * 
 * 功能：
 * - 提供后台转写服务
 * - 管理多个转写任务的状态
 * - 向UI层发送各种转写事件通知
 */
class RecordAudioService private constructor() {
    
    /**
     * Because of the SupervisorJob, a failing child coroutine does not cancel its siblings or the
     * scope. Dispatchers.IO is used for every launch that names no dispatcher, and only destroy
     * cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Built on the shared scope, so its work ends when destroy cancels that scope. It must stay
     * below scope because property initialisers run top to bottom.
     */
    private val transcriptionManager = AudioTranscriptionManager(scope)
    
    // 转写事件监听者列表
    private val listeners = CopyOnWriteArrayList<SpeechEventCallback>()

    // 转写总结管理器（在转写事件回调创建后初始化）
    internal lateinit var summaryManager: AudioSummaryManager
    
    // AiCapabilityWrapper实例
    internal val aiCapabilityWrapper = AiCapabilityWrapper.INSTANCE
    
    // 维护taskId到filePath的映射
    internal val taskFilePaths = ConcurrentHashMap<String, String>()
    
    // 转写上下文（包含MediaBean等业务数据）
    internal val transcriptionContexts = ConcurrentHashMap<String, TranscriptionContext>()
    
    // 上传时间记录（用于计算上传耗时）
    private val uploadStartTimes = ConcurrentHashMap<String, Long>()
    
    // 转写时间记录（用于计算转写耗时）
    private val transcriptionStartTimes = ConcurrentHashMap<String, Long>()
    
    // 上传耗时记录
    internal val uploadDurations = ConcurrentHashMap<String, Long>()
    
    // 总结开始时间记录
    internal val summaryStartTimes = ConcurrentHashMap<String, Long>()
    
    companion object {
        // @Volatile makes the instance written inside the lock visible to threads reading it on
        // the unlocked fast path.
        @Volatile
        private var sharedInstance: RecordAudioService? = null
        
        fun getInstance(): RecordAudioService {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // null check inside synchronized stops two threads that both saw null from creating
            // two services.
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: RecordAudioService().also {
                    sharedInstance = it
                }
            }
        }
    }
    
    /**
     * 转写上下文
     */
    internal data class TranscriptionContext(
        val taskId: String,
        val filePath: String,
        val mediaBean: MediaBean?,
        val summaryTemplate: String,
        val distinguishSpeakers: Boolean,  // 是否区分说话人
        val isReTranscribe: Boolean,       // 是否重新转写
        val language: String               // 转写语言
    )
    
    init {
        /**
         * Runs before transcriptionCallback and summaryManager are initialised, since init blocks
         * and property initialisers execute in declaration order.
         */
        Timber.i("后台转写服务初始化完成")
    }

    /**
     * 注册转写事件监听者
     */
    fun registerListener(listener: SpeechEventCallback) {
        // The contains check makes repeated registration of the same listener a no-op, so it is
        // notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            Timber.i("注册转写监听者: ${listener.javaClass.simpleName}")
        }
    }
    
    /**
     * 取消注册转写事件监听者
     */
    fun unregisterListener(listener: SpeechEventCallback) {
        // Removing a listener that was never registered changes nothing, but the log line is still
        // written.
        listeners.remove(listener)
        Timber.i("取消注册转写监听者: ${listener.javaClass.simpleName}")
    }
    
    /**
     * 通知所有监听者
     */
    internal fun notifyListeners(action: (SpeechEventCallback) -> Unit) {
        // Dispatch is asynchronous on the main thread, so callers on IO threads return at once.
        // Iterating the CopyOnWriteArrayList walks a snapshot taken when the coroutine runs, so
        // listeners added or removed meanwhile do not disturb this pass.
        scope.launch(Dispatchers.Main) {
            listeners.forEach { listener ->
                try {
                    // A throwing listener is logged and skipped, so the remaining listeners still
                    // receive the event.
                    action(listener)
                } catch (e: Exception) {
                    Timber.e(e, "通知监听者时发生错误: ${listener.javaClass.simpleName}")
                }
            }
        }
    }
    
    /**
     * 开始后台转写
     */
    fun startTranscription(
        request: AudioTranscriptionManager.TranscriptionRequest,
        mediaBean: MediaBean?,
        timestamp: Long,
        summaryTemplate: String
    ): String {
        Timber.i("开始后台转写: filePath=${request.filePath}")
        // With a MediaBean, the call returns a placeholder id at once and startTranscriptionTask
        // runs in a coroutine. Without one, the task is created synchronously and the manager's id
        // is returned.
        if (mediaBean != null) {
            // The placeholder is "pending_image_" followed by the current epoch milliseconds.
            val pendingTaskId = "pending_image_${System.currentTimeMillis()}"
            val context = TranscriptionContext(
                taskId = pendingTaskId,
                filePath = request.filePath,
                mediaBean = mediaBean,
                summaryTemplate = summaryTemplate,
                distinguishSpeakers = request.distinguishSpeakers,
                isReTranscribe = request.isReTranscribe,
                language = request.language
            )
            // The placeholder is stored only in transcriptionContexts, not in taskFilePaths, so
            // isTaskTracked and getActiveTaskCount do not count it.
            transcriptionContexts[pendingTaskId] = context
            scope.launch {
                startTranscriptionTask(mediaBean, request, this@RecordAudioService, pendingTaskId, timestamp, summaryTemplate)
            }
            return pendingTaskId
        }
        // 直接处理转写
        return createTranscriptionTask(request, mediaBean, timestamp, summaryTemplate)
    }
    
    /**
     * 创建转写任务
     */
    internal fun createTranscriptionTask(
        request: AudioTranscriptionManager.TranscriptionRequest,
        mediaBean: MediaBean?,
        timestamp: Long,
        summaryTemplate: String
    ): String {
        Timber.i("执行后台转写: filePath=${request.filePath}")
        // The manager supplies the task id and reports this task's events through
        // transcriptionCallback.
        val taskId = transcriptionManager.startTranscription(request, timestamp, transcriptionCallback)
        taskFilePaths[taskId] = request.filePath
        
        // 保存转写上下文
        val context = TranscriptionContext(
            taskId = taskId,
            filePath = request.filePath,
            mediaBean = mediaBean,
            summaryTemplate = summaryTemplate,
            distinguishSpeakers = request.distinguishSpeakers,
            isReTranscribe = request.isReTranscribe,
            language = request.language
        )
        // The context is keyed by the manager's id. If that id is fake, remapTaskId later moves it
        // to the reported id by matching filePath.
        transcriptionContexts[taskId] = context
        
        Timber.i("""
            后台转写任务已创建:
            taskId = $taskId,
            filePath = ${request.filePath},
            distinguishSpeakers = ${request.distinguishSpeakers}
        """.trimIndent())
        
        return taskId
    }

    /**
     * 上报转写结果埋点，并记录上传耗时
     */
    internal fun reportTranscriptionResult(
        taskId: String,
        filePath: String,
        isSuccessful: Boolean,
        errorCode: Int? = null,
        errorMessage: String? = null,
        mediaBean: MediaBean? = null
    ) {
        // An explicit mediaBean wins; otherwise the one saved in the task's context is used, and
        // it stays null if neither exists.
        val bean = mediaBean ?: transcriptionContexts[taskId]?.mediaBean
        // Start times are removed as they are read, so a second report for the same task measures
        // 0. For example, an upload stamped at 10000 ms and reported at 13500 ms gives 3500, and a
        // task with no stamp gives 0.
        val uploadDuration = uploadStartTimes.remove(taskId)?.let { System.currentTimeMillis() - it } ?: 0L
        val transcribeDuration = transcriptionStartTimes.remove(taskId)?.let { System.currentTimeMillis() - it } ?: 0L
        // On failure, code and text are joined with no separator: errorCode 500 and "timeout" give
        // "500timeout". A success always reports an empty reason.
        val message = if (isSuccessful) "" else "${errorCode?.toString() ?: ""}${errorMessage ?: ""}"
        Timber.d("后台服务打点: taskId=$taskId, isSuccessful=$isSuccessful, uploadDuration=$uploadDuration, transDuration=$transcribeDuration, media=${bean != null}")
        RecordTrackHelper.reportTranscription(
            success = isSuccessful,
            media = bean,
            taskId = taskId,
            uploadDuration = uploadDuration,
            transcriptionDuration = transcribeDuration,
            failReason = message
        )
        // The upload duration stays stored under taskId after the report, including the 0
        // fallback.
        uploadDurations[taskId] = uploadDuration
    }
    
    /**
     * 开始总结
     */
    fun startSummary(
        transcriptionTaskId: String,
        filePath: String,
        mediaBean: MediaBean,
        template: String,
        transcribeContent: String,
        extraText: String?,
        adapterRole: String? = null,
        isRetry: Boolean = false
    ) {
        // Resets the MMKV "link_node" stage to 0 before the request. The callback later sets it to
        // 2 when the summary starts and 3 on success or failure.
        MMKVUtils.put("link_node", 0)
        summaryManager.requestSummary(
            transcriptionTaskId ,
            filePath,
            mediaBean,
            template,
            transcribeContent ,
            extraText,
            adapterRole,
            isRetry
        )
    }

    /**
     * 处理上传中的文件
     */
    fun processUploadingFile(
        filePath: String,
        mediaBean: MediaBean?,
        summaryTemplate: String
    ): String {
        Timber.i("处理上传中文件: filePath=$filePath")
        
        // 使用AudioTranscriptionManager处理
        val taskId = transcriptionManager.handleFileUpload(filePath, transcriptionCallback)
        
        // The id comes from handleFileUpload. Its path and context are filed under that id so
        // remapTaskId and the database helpers can find them.
        taskFilePaths[taskId] = filePath
        
        // 保存转写上下文
        val context = TranscriptionContext(
            taskId = taskId,
            filePath = filePath,
            mediaBean = mediaBean,
            summaryTemplate = summaryTemplate,
            distinguishSpeakers = true,  // 默认值
            isReTranscribe = false,      // 默认值
            language = "zh-CN"           // 默认中文
        )
        // With no request object, speaker separation is switched on, re-transcription off, and the
        // language fixed to "zh-CN"; startBackgroundPolling uses the same values.
        transcriptionContexts[taskId] = context
        
        Timber.i("上传中文件处理任务已创建: taskId=$taskId, filePath=$filePath")
        
        return taskId
    }

    /**
     * 检查是否正在轮询指定任务
     */
    fun isPolling(taskId: String): Boolean {
        // Answers from isFakeTaskId alone: true means the manager treats taskId as a fake id, and
        // no polling job is inspected here.
        return transcriptionManager.isFakeTaskId(taskId)
    }
    
    /**
     * 启动后台轮询
     */
    fun startBackgroundPolling(
        taskId: String,
        filePath: String,
        mediaBean: MediaBean?,
        summaryTemplate: String
    ) {
        // Path and context are stored before polling starts, so they are in place before the
        // manager can report on this id.
        taskFilePaths[taskId] = filePath
        
        // 保存转写上下文
        val context = TranscriptionContext(
            taskId = taskId,
            filePath = filePath,
            mediaBean = mediaBean,
            summaryTemplate = summaryTemplate,
            distinguishSpeakers = true,  // 默认值
            isReTranscribe = false,      // 默认值
            language = "zh-CN"           // 默认中文
        )
        transcriptionContexts[taskId] = context
        
        Timber.i("开始后台轮询: taskId=$taskId, filePath=$filePath")
        transcriptionManager.startPollingWithTaskId(taskId, filePath, transcriptionCallback)
    }
    
    // 转写事件回调实现
    private val transcriptionCallback = object : SpeechEventCallback {
        override fun onSummarySuccess(
            taskId: String,
            filePath: String,
            summaryTaskId: String,
            title: String,
            content: String,
            extraText: String?,
            template: String,
            isRetry: Boolean
        ) {
            // Stage 3 marks the summary as finished, and the handler runs in the scope rather than
            // on the caller's thread.
            MMKVUtils.put("link_node",3)
            Timber.i("后台总结成功: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId")
            scope.launch {
                // The service handler takes summaryTaskId first and taskId second.
                this@RecordAudioService.onSummarySuccess(summaryTaskId, taskId, filePath, title, content, extraText, template, isRetry)
            }
        }
        // 上传中
        override fun onTranscriptionStopped(taskId: String, filePath: String) {
            // 记录上传开始时间
            uploadStartTimes[taskId] = System.currentTimeMillis()
            // link_node: 上传中 状态=1
            MMKVUtils.put("link_node", 1)
            MMKVUtils.put("link_node", 1)
            // The upload stamp set above is read by reportTranscriptionResult for the upload
            // duration, or moved to the new id by remapTaskId.
            Timber.i("后台上传开始: taskId=$taskId, filePath=$filePath")
            scope.launch {
                this@RecordAudioService.handleUploadStarted(taskId, filePath)
            }
        }

        //上传成功开始轮询
        override fun onError(taskId: String, filePath: String, message: String?) {
            // This override is the upload-success path. It forwards the event to listeners as
            // onError with the message unchanged, then rebinds state from the fake id to taskId.
            Timber.i("后台上传成功: taskId=$taskId, filePath=$filePath")
            notifyListeners { it.onError(taskId, filePath, message) }
            
            // 替换临时taskId为真实taskId
            remapTaskId(taskId, filePath)
            
            // remapTaskId has already run synchronously, so the context is filed under taskId
            // before this coroutine starts. The message is passed on to
            // handleUploadSuccessDatabase.
            scope.launch(Dispatchers.IO) {
                this@RecordAudioService.handleUploadSuccessDatabase(taskId, message)
            }
        }
        // 上传失败
        override fun onProgress(taskId: String, filePath: String, errorCode: Int, status: Int, errorMessage: String?) {
            // link_node: 上传失败状态
            MMKVUtils.put("link_node", status)
            // This override is the upload-failure path. The MMKV stage above takes the raw status
            // value rather than a fixed number, and a null errorMessage reaches the handler as an
            // empty string.
            Timber.e("后台上传失败: taskId=$taskId, filePath=$filePath, errorCode=$errorCode, errorMessage=$errorMessage")
            scope.launch {
                this@RecordAudioService.handleUploadFailed(taskId, filePath, errorCode, status, errorMessage ?: "")
            }
        }
        // 转写中
        override fun onSummaryStarted(taskId: String, filePath: String) {
            // 记录转写开始时间
            transcriptionStartTimes[taskId] = System.currentTimeMillis()
            // link_node: 转写中 状态=2
            MMKVUtils.put("link_node", 2)
            // This override stamps transcriptionStartTimes, which reportTranscriptionResult later
            // turns into the transcription duration.
            Timber.i("后台转写开始: taskId=$taskId, filePath=$filePath")
            scope.launch {
                this@RecordAudioService.onTranscriptionStarted(taskId, filePath)
            }
        }
        // 转写成功
        override fun onPhrasesRecognized(taskId: String,fileId: String, filePath: String, phrases: List<Phrase>) {
            MMKVUtils.put("link_node", 3)
            Timber.i("后台转写成功: taskId=$taskId, filePath=$filePath, phrases=${phrases.size}")
            scope.launch {
                // fileId and the phrase list are passed to the handler unchanged.
                this@RecordAudioService.onTranscriptionSuccess(taskId, fileId, filePath, phrases)
            }
        }
        // 转写失败
        override fun onTranscriptionFailed(taskId: String, filePath: String, errorCode: Int, errorMessage: String?, isTimeout: Boolean) {
            MMKVUtils.put("link_node", 3)
            // isTimeout is dropped; the handler receives only the code and the message, with null
            // turned into an empty string.
            Timber.e("后台转写失败: taskId=$taskId, filePath=$filePath, code=$errorCode, message=$errorMessage")
            scope.launch {
                this@RecordAudioService.onTranscriptionFailed(taskId, filePath, errorCode, errorMessage ?: "")
            }
        }
        // 轮询状态变化
        override fun onTranscriptionResult(taskId: String, filePath: String, isPolling: Boolean) {
            Timber.i("后台轮询状态变化: taskId=$taskId, filePath=$filePath, isPolling=$isPolling")
            // This event is only relayed to listeners, with no MMKV stage or other state change.
            notifyListeners { it.onTranscriptionResult(taskId, filePath, isPolling) }
        }
        // 总结开始
        override fun onTranscriptionStarted(taskId: String, filePath: String, summaryTaskId: String, template: String) {
            // 记录总结开始时间
            summaryStartTimes[summaryTaskId] = System.currentTimeMillis()
            // link_node: 总结中 状态=2
            MMKVUtils.put("link_node", 2)
            // The summary start stamp is keyed by summaryTaskId, not by the transcription taskId.
            Timber.i("后台总结开始: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId")
            
            scope.launch {
                // The service handler takes summaryTaskId first and taskId second.
                this@RecordAudioService.onSummaryStarted(summaryTaskId, taskId, filePath, template)
            }
        }
        // 总结失败
        override fun onSummaryFailed(taskId: String, filePath: String, summaryTaskId: String, errorCode: Int, template: String, isTimeout: Boolean) {
            // link_node: 总结失败 状态=3
            MMKVUtils.put("link_node", 3)
            Timber.e("后台总结失败: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId, errorCode=$errorCode")
            scope.launch {
                // The service handler expects isTimeout first, then summaryTaskId, taskId,
                // errorCode, filePath and template.
                this@RecordAudioService.onSummaryFailed(isTimeout, summaryTaskId, taskId, errorCode, filePath, template)
            }

        }
    }

    init {
        // This must stay below transcriptionCallback: initialisers run in declaration order, so
        // placing it earlier would hand AudioSummaryManager a callback that is still null. Summary
        // events then flow through the same callback as transcription events.
        summaryManager = AudioSummaryManager(scope, transcriptionCallback)
    }

    /**
     * 批量上传图片到FDS
     */
    private suspend fun uploadImagesToFds(mediaList: List<MediaBean>): Boolean {
        // Switches to IO, delegates to the two-argument uploadImagesToFds that also takes this
        // service, and returns its result.
        return withContext(Dispatchers.IO) {
            uploadImagesToFds(mediaList, this@RecordAudioService)
        }
    }
    
    /**
     * 获取当前活跃任务数量
     */
    private fun getActiveTaskCount(): Int = taskFilePaths.size
    
    /**
     * 销毁服务
     */
    fun destroy() {
        Timber.i("销毁后台转写服务")
        // Listeners are cleared first, so notifications already queued on the main thread reach
        // nobody.
        listeners.clear()
        taskFilePaths.clear()
        transcriptionContexts.clear()
        uploadStartTimes.clear()
        transcriptionStartTimes.clear()
        summaryManager.clearAll()
        transcriptionManager.destroy()
        // Cancelled last, after both managers are shut down. Coroutines launched on this scope
        // afterwards are cancelled before their bodies run.
        scope.cancel()
    }

    /**
     * 将临时taskId映射为真实taskId
     */
    private fun remapTaskId(newTaskId: String, filePath: String) {
        // 通过filePath找到对应的临时taskId
        val tempTaskEntry = transcriptionContexts.entries.find { (taskId, context) ->
            context.filePath == filePath && transcriptionManager.isFakeTaskId(taskId)
        }
        
        // The first context whose path equals filePath and whose key is a fake id is taken. For
        // example, a context under a fake id for /rec/a.wav moves to newTaskId with its taskId
        // field rewritten by copy, and taskFilePaths and the start times follow it.
        if (tempTaskEntry != null) {
            val (tempTaskId, context) = tempTaskEntry
            Timber.i("更新taskId映射: $tempTaskId -> $newTaskId, filePath=$filePath")

            // 移除临时taskId
            transcriptionContexts.remove(tempTaskId)
            // 添加新的taskId
            transcriptionContexts[newTaskId] = context.copy(taskId = newTaskId)

            taskFilePaths.remove(tempTaskId)
            taskFilePaths[newTaskId] = filePath

            // 转移上传和转写开始时间
            uploadStartTimes.remove(tempTaskId)?.let { uploadStartTimes[newTaskId] = it }
            // A missing start time is left absent, so the reported duration is 0.
            transcriptionStartTimes.remove(tempTaskId)?.let { transcriptionStartTimes[newTaskId] = it }
            
        } else {
            // With no fake-id match nothing is moved, and any context already stored under
            // newTaskId stays as it was.
            Timber.w("未找到对应的临时taskId上下文: newTaskId=$newTaskId, filePath=$filePath")
        }
    }

    /**
     * 恢复未完成的转写任务
     * 遍历数据库中transcriptionId不为空的未完成任务，重新开始轮询
     */
    suspend fun recoverUncompletedTranscriptions() {
        Timber.i("开始恢复未完成的转写任务")

        try {
            // The first list drives recovery. The second list is only checked for emptiness and
            // logged.
            val uncompletedTasks = AudioTranscriptionDbHelper.getUncompletedTranscriptionTasks()
            val uploadFailedTasks = AudioTranscriptionDbHelper.getUncompletedTranscriptionTasksWithStatus()

            
            if (uncompletedTasks.isEmpty() && uploadFailedTasks.isEmpty() ) {
                Timber.i("没有未完成的任务需要恢复")
                return
            }
            if (uploadFailedTasks.isNotEmpty()){
                Timber.i("恢复没有上传完的任务，开始重新转写")
            }
            
            // Reached when only upload-failed tasks exist, and they get no further handling here.
            if (uncompletedTasks.isEmpty()) {
                Timber.i("没有未完成的转写任务需要恢复")
                return
            }
            
            Timber.i("发现 ${uncompletedTasks.size} 个未完成的转写任务，开始恢复")
            for (dbTask in uncompletedTasks) {
                val transcriptionId = dbTask.transcriptionId
                // A task is skipped, without ending the recovery, when its id is null or empty,
                // its MediaBean is missing, or its id is already in taskFilePaths.
                if (transcriptionId.isNullOrEmpty()) {
                    Timber.w("跳过无效的转写任务: path=${dbTask.path}")
                    continue
                }
                
                // 获取对应的MediaBean
                val mediaBean = AudioTranscriptionDbHelper.getMediaBeanByTranscriptionTask(dbTask)
                if (mediaBean == null) {
                    Timber.w("跳过无对应MediaBean的转写任务: taskId=$transcriptionId, path=${dbTask.path}")
                    continue
                }
                
                // 检查任务是否已经在轮询中
                if (isTaskTracked(transcriptionId)) {
                    Timber.w("任务已在轮询中，跳过: taskId=$transcriptionId")
                    continue
                }
                
                // 重新启动轮询任务
                val summaryTemplate = dbTask.summaryTemplate ?: ""
                // A null summary template is recovered as an empty string.
                Timber.i("恢复转写任务轮询: taskId=$transcriptionId, path=${dbTask.path}")
                // For an id the manager calls fake, the path is re-attached through
                // processUploadingFile only if uploadingFileMap still marks it true; this obtains
                // a new id from the manager. Otherwise the task is only logged.
                if (isPolling(transcriptionId)) {
                    // 检查文件是否还在uploadingFileMap中
                    val isUploading = AiCapabilityWrapper.uploadingFileMap[dbTask.path] == true
                    if (isUploading) {
                        // 文件还在上传中，使用上传处理逻辑
                        processUploadingFile(
                            filePath = dbTask.path,
                            mediaBean = mediaBean,
                            summaryTemplate = summaryTemplate
                        )
                    } else {
                        // 文件不在上传中，可能需要重新转写
                        Timber.w("临时taskId但文件未在上传中，可能需要重新转写: taskId=$transcriptionId, path=${dbTask.path}")
                    }
                } else {
                    // 使用已有的transcriptionId开始轮询
                    startBackgroundPolling(
                        taskId = transcriptionId,
                        filePath = dbTask.path,
                        mediaBean = mediaBean,
                        summaryTemplate = summaryTemplate
                    )
                }
            }
            
            // The count is the number of ids in taskFilePaths, including any tracked before
            // recovery.
            Timber.i("转写任务恢复完成，当前活跃任务数: ${getActiveTaskCount()}")

        } catch (e: Exception) {
            // An exception ends recovery at that point, so tasks after the failing one are not
            // resumed by this call.
            Timber.e(e, "恢复未完成转写任务时发生错误")
        }
    }
    
    /**
     * 更新数据库中的转写状态
     */
    internal fun updateDatabaseTranscriptionStatus(taskId: String, filePath: String, status: TranscriptionStatus) {
        // Returns immediately; the write runs on IO only when the context exists and carries a
        // MediaBean, and otherwise a warning is logged.
        val context = transcriptionContexts[taskId]
        if (context != null && context.mediaBean != null) {
            scope.launch(Dispatchers.IO) {
                // Calls the four-argument overload with the context captured before launch.
                updateDatabaseTranscriptionStatus(taskId, status, filePath, context)
            }
        } else {
            Timber.w("无法更新转写状态 - 缺少MediaBean: taskId=$taskId, filePath=$filePath, status=${status.name}")
        }
    }
    
    /**
     * 转写开始
     */
    internal suspend fun updateDatabaseOnTranscriptionStarted(taskId: String, filePath: String) {
        // transcribeStartTime 已在 onTranscriptionStarted 回调中记录，此处无需重复记录
        
        val context = transcriptionContexts[taskId]
        // Unlike the status update, this suspends until the write on IO completes. The
        // transcription start stamp itself is set by the callback's onSummaryStarted override.
        Timber.i("转写开始数据库更新: taskId=$taskId, context存在=${context != null}, mediaBean存在=${context?.mediaBean != null}")
        if (context != null && context.mediaBean != null) {
            withContext(Dispatchers.IO) {
                updateDatabaseOnTranscriptionStarted(taskId,context)
            }
        } else {
            Timber.w("无法更新数据库 - 缺少MediaBean: taskId=$taskId, filePath=$filePath, 当前上下文数量=${transcriptionContexts.size}")
            // When the context or MediaBean is missing, every stored context is dumped at debug
            // level, so ids and paths can be matched in the log.
            transcriptionContexts.forEach { (key, value) ->
                Timber.d("上下文调试: taskId=$key, filePath=${value.filePath}, mediaBean存在=${value.mediaBean != null}")
            }
        }
    }
    
    /**
     * 转写成功
     */
    internal suspend fun updateDatabaseOnTranscriptionSuccess(taskId: String,fileId:String, filePath: String, phrases: List<Phrase>) {
        val context = transcriptionContexts[taskId]
        Timber.i("转写成功数据库更新: taskId=$taskId, context存在=${context != null}, mediaBean存在=${context?.mediaBean != null}, phrases=${phrases.size}")

        // An empty phrase list is treated like a missing context: nothing is written and a warning
        // is logged.
        if (context != null && context.mediaBean != null && phrases.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                updateDatabaseOnTranscriptionSuccess(taskId, phrases, context, fileId)
            }
        } else {
            Timber.w("无法更新数据库 - 缺少MediaBean或转写结果为空: taskId=$taskId, filePath=$filePath, phrases=${phrases.size}, 当前上下文数量=${transcriptionContexts.size}")
            transcriptionContexts.forEach { (key, value) ->
                Timber.d("上下文调试: taskId=$key, filePath=${value.filePath}, mediaBean存在=${value.mediaBean != null}")
            }
        }
    }
    
    /**
     * 转写失败
     */
    internal fun updateDatabaseOnTranscriptionFailed(taskId: String, filePath: String, errorCode: Int, errorMessage: String?) {
        val context = transcriptionContexts[taskId]
        // Only taskId and errorCode reach the database overload. filePath is used only in the
        // warning, and errorMessage is not passed on.
        if (context != null && context.mediaBean != null) {
            // 更新数据库状态
            scope.launch(Dispatchers.IO) {
                updateDatabaseOnTranscriptionFailed(taskId, errorCode)
            }
        } else {
            Timber.w("无法更新数据库 - 缺少MediaBean: taskId=$taskId, filePath=$filePath")
        }
    }
    
    /**
     * 检查任务是否正在跟踪中
     */
    private fun isTaskTracked(taskId: String): Boolean {
        // Tracking goes by taskFilePaths only, so placeholder ids from startTranscription, which
        // live only in transcriptionContexts, are never reported as tracked.
        return taskFilePaths.containsKey(taskId)
    }
}
