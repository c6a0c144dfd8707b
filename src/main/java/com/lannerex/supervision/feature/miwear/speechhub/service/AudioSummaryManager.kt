/*
 * Runs AI summaries of finished transcriptions. It builds or accepts the transcript text, fetches
 * a token and asks the summary repository to create a task. It then polls that task until a result
 * arrives, a failure is reported, or a retry or time limit is hit. Two concurrent maps track live
 * tasks: summaryTaskToTranscriptionTask links each summary task id to its transcription task id,
 * and summaryContexts holds everything polling needs. Both maps are filled together when creation
 * succeeds and emptied together on success, failure or clearing. Results go to the database
 * through AudioTranscriptionDbHelper and to listeners through transcriptionCallback.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.miwear.speechhub.data.repository.SummaryDataRepository
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.SummaryStatus
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 音频总结管理器
 * 负责处理音频转写完成后的AI总结请求
 */
class AudioSummaryManager(
    private val serviceScope: CoroutineScope,
    private val transcriptionCallback: SpeechEventCallback
) {
    
    /**
     * Built on first access, which is the first creation or polling call, not when the manager is
     * constructed.
     */
    private val summaryRepository: SummaryDataRepository by lazy { SummaryRepositoryProvider() }
    
    // 总结任务记录：总结任务ID -> 转写任务ID
    private val summaryTaskToTranscriptionTask = ConcurrentHashMap<String, String>()
    
    // 总结任务详细信息：总结任务ID -> 总结上下文信息
    private val summaryContexts = ConcurrentHashMap<String, SummaryContext>()
    
    // 正在创建中的手动总结请求：转写任务ID
    private val pendingSummaryRequests = ConcurrentHashMap<String, Boolean>()
    
    // 总结轮询配置
    companion object {
        // Polling delays grow by attempt index: 3000 ms for attempts 0–9, 5000 ms for 10–19, 7000
        // ms for 20–29, then this 10000 ms cap.
        private const val MIN_RETRY_DELAY_MS = 3000L
        private const val MAX_RETRY_DELAY_MS = 10000L
        // Upper bound on the attempt index passed to pollSummaryResult; reaching it ends polling
        // with ERROR_SUMMARY_TIMEOUT.
        private const val MAX_RETRY_COUNT = 100
        // 10 × 60 × 1000 = 600000 ms, measured from SummaryContext.startTime.
        private const val MAX_POLL_DURATION_MS = 10 * 60 * 1000L // 10分钟最大时长
        // Reported for creation errors, exceptions, and polling that ends without a usable result.
        private const val ERROR_SUMMARY_FAILED = 10001
        // Reported when polling hits either the duration cap or the attempt cap.
        private const val ERROR_SUMMARY_TIMEOUT = 10002
    }
    
    /**
     * 总结上下文信息
     */
    data class SummaryContext(
        val transcriptionTaskId: String,
        val summaryTaskId: String,
        val requestId: String,
        val filePath: String,
        val mediaBean: MediaBean?,
        val template: String,
        val transcribeContent: String,
        val token: String,
        val isReSummary: Boolean = false,
        val attempt: Int = 0,
        val startTime: Long = System.currentTimeMillis()
    )
    
    /**
     * 检查并开始自动总结任务
     */
    suspend fun checkAndStartAutoSummary(
        taskId: String,
        filePath: String,
        allPhraseList: List<Phrase>,
        mediaBean: MediaBean,
        summaryTemplate: String
    ) {
        try {
            // 检查是否已经为此转写任务创建了正在进行的总结任务
            val existingSummaryTaskId = findSummaryTaskId(taskId)
            // Only checks the in-memory map, so it sees tasks created by this manager instance.
            // Tasks from an earlier run are caught by the database check below.
            if (existingSummaryTaskId != null) {
                Timber.i("检测到已有正在进行的总结任务，跳过重复创建: transcriptionTaskId=$taskId, summaryTaskId=$existingSummaryTaskId")
                return
            }
            
            // 检查数据库中是否已有summaryTaskId，如果没有则开始自动总结
            val audioBean = withContext(Dispatchers.IO) {
                loadAudioBean(mediaBean)
            }
            // A missing bean or an empty stored summaryTaskId both allow an auto summary. Any
            // recorded id, even from an earlier run, blocks it.
            val shouldAutoSummary = audioBean?.summaryTaskId.isNullOrEmpty()
            
            Timber.i("检查是否需要自动总结: taskId=$taskId, shouldAutoSummary=$shouldAutoSummary, summaryTaskId=${audioBean?.summaryTaskId}")
            // An empty template turns auto summary off entirely.
            if (shouldAutoSummary && summaryTemplate.isNotEmpty()) {
                    // 生成AI总结文本（从所有句子中提取）
                val transcribeContent = withContext(Dispatchers.IO) {
                    // Each non-empty phrase becomes its speaker line followed by its text line.
                    // For example, phrases (A,"hi"), (B,""), (C,"ok") give "A\nhi\nC\nok".
                    // Surrounding whitespace is trimmed.
                    allPhraseList
                        .filter { it.text.isNotEmpty() }
                        .joinToString("\n") { phrase ->
                            "${phrase.speaker}\n${phrase.text}"
                        }.trim()
                }
                
                // With no usable text, no request is made and no callback fires.
                if (transcribeContent.isNotEmpty()) {
                    // 获取images参数（文件路径数组）
                    val imagesJson = withContext(Dispatchers.IO) {
                        // A null images result is sent as an empty string.
                        loadImagesJson(mediaBean) ?: ""
                    }
                    Timber.i("开始自动总结: taskId=$taskId, template=$summaryTemplate, result==$transcribeContent")
                    // The auto path always sends no speaker-focus data and isReSummary = false.
                    startSummaryRequest(taskId, filePath, mediaBean, summaryTemplate, transcribeContent, null, imagesJson, false)
                }
            }
        } catch (e: Exception) {
            // Errors here are only logged; the auto path does not send a failure callback from
            // this catch.
            Timber.e(e, "检查自动总结时发生错误: taskId=$taskId")
        }
    }
    
    /**
     * 手动请求总结
     */
    fun requestSummary(
        transcriptionTaskId: String,
        filePath: String,
        mediaBean: MediaBean,
        template: String,
        transcribeContent: String,
        speakerFocusJson: String?,
        imagesJson: String? = null,
        isReSummary: Boolean = false
    ) {
        // Returns at once. All outcomes are reported later through transcriptionCallback.
        Timber.i("手动请求总结: transcriptionTaskId=$transcriptionTaskId, isReSummary=$isReSummary")
        
        serviceScope.launch {
            // putIfAbsent makes this an atomic per-transcription guard. A second call for the same
            // id, arriving while the first is still creating, quits here without any callback. The
            // finally block at the end releases the guard.
            if (pendingSummaryRequests.putIfAbsent(transcriptionTaskId, true) != null) {
                Timber.i("检测到已有正在创建的总结任务，跳过重复创建: transcriptionTaskId=$transcriptionTaskId")
                return@launch
            }
            try {
                // 检查是否已经为此转写任务创建了正在进行的总结任务
                val existingSummaryTaskId = findSummaryTaskId(transcriptionTaskId)
                if (existingSummaryTaskId != null) {
                    // A mapping with a live context means polling is in progress, so nothing new
                    // is created. A mapping without a context is treated as stale and is dropped
                    // so a new task can be created.
                    val existingContext = summaryContexts[existingSummaryTaskId]
                    if (existingContext != null) {
                        Timber.i("检测到已有正在进行的总结任务，跳过重复创建: transcriptionTaskId=$transcriptionTaskId, summaryTaskId=$existingSummaryTaskId")
                        return@launch
                    } else {
                        // 如果找到了记录但上下文丢失，清理旧记录
                        Timber.i("检测到旧的总结任务上下文已丢失，清理旧记录并创建新任务: transcriptionTaskId=$transcriptionTaskId, oldSummaryTaskId=$existingSummaryTaskId")
                        summaryTaskToTranscriptionTask.remove(existingSummaryTaskId)
                    }
                }
                
                // 如果是重新总结，先清空数据库中的summaryTaskId
                if (isReSummary) {
                    // Clearing the stored task id and resetting the media summary before the new
                    // request means the database no longer points at the previous summary while
                    // the new one is created.
                    withContext(Dispatchers.IO) {
                        AudioTranscriptionDbHelper.updateSummaryTaskId(mediaBean, "")
                        resetMediaSummary(mediaBean, template)
                    }
                }
                
                // Awaited here, so the pending guard stays held until creation finishes. Polling
                // then continues in a separate coroutine that the guard does not cover.
                startSummaryRequest(transcriptionTaskId, filePath, mediaBean, template, transcribeContent, speakerFocusJson, imagesJson, isReSummary)
            } catch (e: Exception) {
                Timber.e(e, "手动请求总结时发生错误: transcriptionTaskId=$transcriptionTaskId")
                // No summary task exists yet at this point, so the failure is reported with an
                // empty summary task id.
                transcriptionCallback.onSummaryFailed(transcriptionTaskId, filePath, "", ERROR_SUMMARY_FAILED, template, isReSummary)
            } finally {
                // Runs on every exit path, including the early return when a task is already in
                // progress. The next request for this transcription can therefore pass the guard.
                pendingSummaryRequests.remove(transcriptionTaskId)
            }
        }
    }
    
    /**
     * 开始总结请求
     */
    private suspend fun startSummaryRequest(
        transcriptionTaskId: String,
        filePath: String,
        mediaBean: MediaBean?,
        template: String,
        transcribeContent: String,
        speakerInfo: String? = null,
        imagesJson: String? = null,
        isReSummary: Boolean = false
    ) {
        try {
            // 获取Token
            val token = suspendCancellableCoroutine<String> { continuation ->
                AiCapabilityWrapper.INSTANCE.getToken(TokenCallback(continuation))
            }
            
            // 调用实际的总结请求方法
            realRequestSummary(
                transcriptionTaskId = transcriptionTaskId,
                filePath = filePath,
                mediaBean = mediaBean,
                template = template,
                transcribeContent = transcribeContent,
                speakerInfo = speakerInfo,
                imagesJson = imagesJson,
                token = token,
                isReSummary = isReSummary
            )
        } catch (e: Exception) {
            Timber.e(e, "开始总结请求时发生错误: transcriptionTaskId=$transcriptionTaskId")
            // Covers token failures; realRequestSummary handles its own errors.
            transcriptionCallback.onSummaryFailed(transcriptionTaskId, filePath, "", ERROR_SUMMARY_FAILED, template, isReSummary)
        }
    }
    
    
    /**
     * 实际执行总结请求
     */
    private suspend fun realRequestSummary(
        transcriptionTaskId: String,
        filePath: String,
        mediaBean: MediaBean?,
        template: String,
        transcribeContent: String,
        speakerInfo: String? = null,
        imagesJson: String? = null,
        token: String,
        isReSummary: Boolean = false
    ) {
        try {
            Timber.i("实际执行总结请求: transcriptionTaskId=$transcriptionTaskId, content.length=${transcribeContent.length}")
            
            // 生成总结请求 ID
            val requestId = UUID.randomUUID().toString()
            // Stores only the latest request id under a fixed key, replacing any earlier one.
            // Polling uses the copy kept in SummaryContext instead.
            MMKVUtils.put("summary_request_id", requestId)
            
            // 调用总结仓库请求创建任务
            summaryRepository.createSummaryTask(
                template = template,
                requestId = requestId,
                text = transcribeContent,
                token = token,
                speakerFocusJson = speakerInfo,
                imagesJson = imagesJson
            ).collect { apiResult ->
                when (apiResult.state) {
                    // Only a non-empty taskId in the response registers the task and starts
                    // polling.
                    DataResult.State.SUCCESS -> {
                        apiResult.data?.let { result ->
                            if (result.taskId.isNotEmpty()) {
                                // 记录总结任务与转写任务的关联关系
                                val summaryTaskId = result.taskId
                                // Both maps must be written before polling starts, because
                                // pollSummaryResult stops at once when it finds no context.
                                summaryTaskToTranscriptionTask[summaryTaskId] = transcriptionTaskId
                                
                                // 记录总结任务的完整上下文信息
                                summaryContexts[summaryTaskId] = SummaryContext(
                                    transcriptionTaskId = transcriptionTaskId,
                                    summaryTaskId = summaryTaskId,
                                    requestId = requestId,
                                    filePath = filePath,
                                    mediaBean = mediaBean,
                                    template = template,
                                    transcribeContent = transcribeContent,
                                    token = token,
                                    isReSummary = isReSummary,
                                    attempt = 0
                                )
                                
                                // With a null mediaBean, the database is not updated and
                                // onTranscriptionStarted is not sent, but polling still runs.
                                mediaBean?.apply {
                                    // 更新MediaBean中的AudioTranscriptionBean
                                    AudioTranscriptionDbHelper.updateSummaryTaskId(this, summaryTaskId)
                                    
                                    // 触发总结状态变更回调
                                    transcriptionCallback.onTranscriptionStarted(transcriptionTaskId, filePath, summaryTaskId, template)
                                }
                                
                                Timber.i("总结任务创建成功: transcriptionTaskId=$transcriptionTaskId, summaryTaskId=$summaryTaskId")
                                // Polling runs in its own coroutine, so this collect is not held
                                // for the whole polling period.
                                startSummaryPolling(summaryTaskId)
                            } else {
                                Timber.e("总结任务创建失败: transcriptionTaskId=$transcriptionTaskId, result=$result")
                                transcriptionCallback.onSummaryFailed(transcriptionTaskId, filePath, "", ERROR_SUMMARY_FAILED, template, isReSummary)
                            }
                        }
                    }
                    
                    // Other states, such as loading, are ignored while the creation flow is
                    // collected.
                    DataResult.State.ERROR -> {
                        Timber.e("总结请求失败: transcriptionTaskId=$transcriptionTaskId")
                        transcriptionCallback.onSummaryFailed(transcriptionTaskId, filePath, "", ERROR_SUMMARY_FAILED, template, isReSummary)
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "执行总结请求时发生异常: transcriptionTaskId=$transcriptionTaskId")
            // Catches failures thrown from the flow or from the collector body.
            transcriptionCallback.onSummaryFailed(transcriptionTaskId, filePath, "", ERROR_SUMMARY_FAILED, template, isReSummary)
        }
    }
    
    /**
     * 更新数据库中的总结状态
     */
    suspend fun updateDatabaseSummaryStatus(summaryTaskId: String, status: SummaryStatus) {
        // 通过context获取信息
        val context = summaryContexts[summaryTaskId]
        // Depends on the context still being present. After a task's context is removed, this only
        // logs a warning.
        if (context?.mediaBean != null) {
            withContext(Dispatchers.IO) {
                AudioTranscriptionDbHelper.updateSummaryStatus(context.mediaBean, status)
            }
        } else {
            Timber.w("无法更新总结状态 - 缺少MediaBean: summaryTaskId=$summaryTaskId, status=${status.name}")
        }
    }
    
    
    /**
     * 处理总结失败的通用逻辑（具备上下文容错）
     * 包含：
     * - 在IO线程更新数据库为FAILED
     * - 通过回调通知上层
     * 注意：即使context丢失，也会尝试通过transcriptionTaskId和filePath恢复
     */
    private suspend fun handleSummaryFailed(
        transcriptionTaskId: String,
        filePath: String,
        summaryTaskId: String,
        errorCode: Int,
        summaryTemplate: String
    ) {
        try {
            // 尝试从上下文中读取更多信息
            val context = summaryContexts[summaryTaskId]
            // The summary task id is reported unchanged, whether or not a context exists.
            val effectiveSummaryTaskId = summaryTaskId
            
            // 更新数据库状态（仅当有mediaBean时）
            if (context?.mediaBean != null) {
                // Must run before the context is removed below, because
                // updateDatabaseSummaryStatus looks up the media bean through that context.
                withContext(Dispatchers.IO) {
                    updateDatabaseSummaryStatus(effectiveSummaryTaskId, SummaryStatus.FAILED)
                }
            }
            
            // 无论 context 是否存在，都继续回调并标记重新总结失败
            transcriptionCallback.onSummaryFailed(
                transcriptionTaskId,
                filePath,
                effectiveSummaryTaskId,
                errorCode,
                summaryTemplate,
                context?.isReSummary ?: false
            )
            
            // 清理上下文记录
            summaryContexts.remove(summaryTaskId)
            // Dropping the mapping frees findSummaryTaskId, so a later request for the same
            // transcription can create a new task.
            summaryTaskToTranscriptionTask.remove(summaryTaskId)
            
        } catch (e: Exception) {
            // Exceptions thrown by the callback or the database update are only logged.
            Timber.e(e, "处理总结失败时发生异常: summaryTaskId=$summaryTaskId")
        }
    }
    
    /**
     * 开始总结轮询
     */
    private fun startSummaryPolling(summaryTaskId: String) {
        // Polling always starts at attempt 0, on serviceScope.
        serviceScope.launch {
            pollSummaryResult(summaryTaskId, 0)
        }
    }
    
    /**
     * 轮询总结结果
     */
    private suspend fun pollSummaryResult(summaryTaskId: String, attempt: Int) {
        // Removing a context through clearSummaryContext, clearAll or a finished result stops any
        // running chain at its next attempt, without a callback.
        val context = summaryContexts[summaryTaskId]
        if (context == null) {
            Timber.w("总结上下文不存在，停止轮询: summaryTaskId=$summaryTaskId")
            return
        }
        
        // 检查总时长是否超过10分钟
        val elapsedTime = System.currentTimeMillis() - context.startTime
        // startTime is set when the context is built, which is when creation succeeds. A task
        // created at t = 0 fails here at the first attempt made at or after t = 600000 ms.
        if (elapsedTime >= MAX_POLL_DURATION_MS) {
            Timber.e("总结轮询达到最大时长限制: summaryTaskId=$summaryTaskId, elapsedTime=${elapsedTime}ms")
            handleSummaryFailed(context.transcriptionTaskId, context.filePath, summaryTaskId, ERROR_SUMMARY_TIMEOUT, context.template)
            return
        }
        
        // 检查重试次数是否达到最大值
        if (attempt >= MAX_RETRY_COUNT) {
            Timber.e("总结轮询达到最大重试次数: summaryTaskId=$summaryTaskId")
            handleSummaryFailed(context.transcriptionTaskId, context.filePath, summaryTaskId, ERROR_SUMMARY_TIMEOUT, context.template)
            return
        }
        
        try {
            // 调用总结任务确认 API
            summaryRepository.createTask(
                requestId = context.requestId,
                taskId = summaryTaskId,
                token = context.token
            ).collect { result ->
                when (result.state) {
                    // Means the summary is not ready yet. Summed delays reach 30 s after attempt
                    // 9, 80 s after attempt 19 and 150 s after attempt 29. After that, about 45
                    // more 10 s waits reach 600 s, so the time cap usually ends polling near
                    // attempt 75 rather than at 100.
                    DataResult.State.LOADING -> {
                        // 总结未完成，继续轮询
                        val delayTime = when {
                            attempt < 10 -> MIN_RETRY_DELAY_MS  // 前10次间隔3s
                            attempt < 20 -> 5000L               // 11~20次间隔5s
                            attempt < 30 -> 7000L               // 21~30次间隔7s
                            else -> MAX_RETRY_DELAY_MS          // 之后最大10s
                        }
                        delay(delayTime)
                        // The next attempt runs inside this collector, so this call returns only
                        // when the whole remaining chain has finished.
                        pollSummaryResult(summaryTaskId, attempt + 1)
                    }
                    // An error retries at once, with no delay. The duration and attempt checks at
                    // the top of the next call end the chain.
                    DataResult.State.ERROR -> {
                        Timber.w("总结轮询错误: summaryTaskId=$summaryTaskId, attempt=$attempt")
                        if (attempt < MAX_RETRY_COUNT) {
                            pollSummaryResult(summaryTaskId, attempt + 1)
                        } else {
                            handleSummaryFailed(context.transcriptionTaskId, context.filePath, summaryTaskId, ERROR_SUMMARY_FAILED, context.template)
                        }
                    }
                    DataResult.State.SUCCESS -> {
                        val summaryResponse = result.data
                        // A success without data is treated like an unfinished task and triggers
                        // the next attempt.
                        if (summaryResponse == null) {
                            Timber.w("总结响应为空: summaryTaskId=$summaryTaskId")
                            if (attempt < MAX_RETRY_COUNT) {
                                pollSummaryResult(summaryTaskId, attempt + 1)
                            } else {
                                handleSummaryFailed(context.transcriptionTaskId, context.filePath, summaryTaskId, ERROR_SUMMARY_FAILED, context.template)
                            }
                            return@collect
                        }
                        // 总结完成
                        val summaryText =  summaryResponse.content
                        val isReSummary = context.isReSummary
                        // Speaker-focus content is serialized to a JSON string, or left null when
                        // the response has none.
                        val focusSummary = summaryResponse.speakerFocusContent?.let { LiteJsonUtils2.toJson(it) }
                        
                        Timber.i("总结任务完成: transcriptionTaskId=${context.transcriptionTaskId}, summaryTaskId=$summaryTaskId, summaryText=$summaryText, filePath=${context.filePath}, isReSummary=$isReSummary")
                        
                        val mediaBean = context.mediaBean
                        // Without a mediaBean, neither the database write nor onSummarySuccess
                        // happens, but the context is still cleared below.
                        if (mediaBean != null) {
                            // 更新数据库中的总结结果
                            withContext(Dispatchers.IO) {
                                mediaBean.apply {
                                    // 更新MediaBean中的AudioTranscriptionBean
                                    AudioTranscriptionDbHelper.updateSummaryContent(this, summaryText ?: "", summaryTaskId, focusSummary, summaryResponse.title ?: "", context.template, 0)
                                    AudioTranscriptionDbHelper.updateSummaryStatus(this, SummaryStatus.SUCCESS)
                                    
                                    Timber.i("总结结果已更新到数据库: transcriptionId=${context.transcriptionTaskId}, summaryResultJson=${summaryText}")
                                }
                            }
                            
                            // 调用相应的回调方法
                            transcriptionCallback.onSummarySuccess(context.transcriptionTaskId, context.filePath, summaryTaskId, summaryResponse.title ?: "", summaryText ?: "", focusSummary, context.template, isReSummary)
                        }
                        
                        // 清理上下文记录
                        summaryContexts.remove(summaryTaskId)
                        // Removing the context and mapping ends tracking for this task, so
                        // summaryTaskCount drops and new requests for the transcription are
                        // allowed.
                        summaryTaskToTranscriptionTask.remove(summaryTaskId)
                    }
                    else -> {
                        Timber.w("总结轮询未知状态: summaryTaskId=$summaryTaskId, status=${result.state}")
                        if (attempt < MAX_RETRY_COUNT) {
                            pollSummaryResult(summaryTaskId, attempt + 1)
                        } else {
                            handleSummaryFailed(context.transcriptionTaskId, context.filePath, summaryTaskId, ERROR_SUMMARY_FAILED, context.template)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "总结轮询异常: summaryTaskId=$summaryTaskId, attempt=$attempt")
            // Exceptions use the same delay schedule as the loading state, then try again with the
            // next attempt index.
            val delayTime = when {
                attempt < 10 -> MIN_RETRY_DELAY_MS
                attempt < 20 -> 5000L
                attempt < 30 -> 7000L
                else -> MAX_RETRY_DELAY_MS
            }
            delay(delayTime)
            pollSummaryResult(summaryTaskId, attempt + 1)
        }
    }
    /**
     * 查找总结任务ID
     */
    private fun findSummaryTaskId(transcriptionTaskId: String): String? {
        // Linear scan of the map that returns the first summary task linked to the transcription,
        // or null.
        return summaryTaskToTranscriptionTask.entries
            .find { it.value == transcriptionTaskId }
            ?.key
            .also { 
                if (it != null) {
                    Timber.i("找到总结任务记录: transcriptionTaskId=$transcriptionTaskId, summaryTaskId=$it")
                }
            }
    }
    
    /**
     * 清理所有总结上下文
     */
    fun clearAll() {
        // Running polls stop at their next attempt because their context is gone.
        // pendingSummaryRequests is left as it is.
        summaryContexts.clear()
        summaryTaskToTranscriptionTask.clear()
        Timber.i("清理所有总结上下文")
    }
    
    /**
     * 清理指定总结任务的上下文
     */
    fun clearSummaryContext(summaryTaskId: String) {
        // Removing the context stops that task's polling at its next attempt, without a success or
        // failure callback.
        summaryContexts.remove(summaryTaskId)
        summaryTaskToTranscriptionTask.remove(summaryTaskId)
        Timber.i("清理总结上下文: summaryTaskId=$summaryTaskId")
    }
    
    /**
     * 获取当前正在进行的总结任务数量
     */
    fun summaryTaskCount(): Int {
        // Counts tasks whose creation succeeded and that have not yet finished, failed or been
        // cleared.
        return summaryTaskToTranscriptionTask.size
    }
    
    /**
     * 检查指定的总结任务是否存在
     */
    fun containsSummaryTask(summaryTaskId: String): Boolean {
        // Reads the mapping only, not summaryContexts.
        return summaryTaskToTranscriptionTask.containsKey(summaryTaskId)
    }
}
