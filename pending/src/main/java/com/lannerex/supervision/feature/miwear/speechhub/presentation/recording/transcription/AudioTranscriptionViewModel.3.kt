package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.service.AudioUploadManager
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.TranscriptionStatus
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import java.net.URL
import java.net.URLDecoder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

@StabilityInferred(parameters = 0)
class AudioTranscriptionViewModel :
    BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(),
    SpeechEventCallback {

    private val summaryTaskId: MutableState<String>

    private val isLoading: MutableState<Boolean>
    private val taskIdState: MutableState<String>
    private var summaryDeferred: CompletableDeferred<String>? = null
    private var errorCode: Int = 0
    private var isPolling: Boolean = false
    private var defaultModel: String
    private var isReTranscribing: Boolean = false
    private var webPageHelper: WebPageHelper? = null
    private val webViewState: MutableState<PlaybackLoadState?>
    private val currentSegmentId: MutableState<Long?>
    private val currentSentenceOffset: MutableState<Long?>
    private val audioPlayer = AudioPlayerController(LibBaseApplication.instance)
    private val dialogEvents: MutableStateFlow<DialogEvent>
    private val isEditMode: MutableState<Boolean>
    private val aiCapability: AiCapabilityWrapper = AiCapabilityWrapper.INSTANCE
    private val recordAudioService: RecordAudioService = RecordAudioService.sharedInstance
    /**
     * replay = 1 delivers the last effect to a collector that subscribes late, such as after a
     * configuration change.
     */
    private val effectChannel: MutableSharedFlow<AudioTranscriptionEffect> = MutableSharedFlow(
        replay = 1,
    )

    val effects: SharedFlow<AudioTranscriptionEffect> = effectChannel

    private val startTime: Long
    private var defaultContent: String
    private val phraseList: SnapshotStateList<TranscriptSegment>
    private val dialogState: MutableStateFlow<DialogState>
    private val currentTab: MutableState<Tab>
    private var filePathState: MutableState<String>
    private val dialogLiveData: MutableLiveData<SummaryUiState>

    enum class UploadingStatus {
        UPLOADING,
        FAILED,
        SUCCESS
    }

    private fun retryTranscription() {
        val isUploading = isCurrentUploading()
        val taskRetry = taskIdState.value
        val summaryTaskIdValue = summaryTaskId.value
        val audioBean = mState.value.audioBean
        Timber.d(
            """
            taskRetry: $taskRetry
            isUploading: $isUploading
            summaryTaskId: $summaryTaskIdValue
            audioBean: $audioBean
            """.trimIndent()
        )

        // isUploading is nullable, so the branches test true, false and null separately; the first
        // branch that matches returns, and retry stops there.
        if (isUploading == true) {
            dialogLiveData.postValue(SummaryUiState.Uploading(UploadingStatus.UPLOADING))
            return
        } else if ((isUploading == null || isUploading == false) && mState.value.audioBean != null && mState.value.audioBean?.transcriptionStatus == TranscriptionStatus.UPLOADING.name) {
            sendEvent(AudioTranscriptionEvent.Reload)
            Timber.i("taskRetry: reUpload")
            return
        } else if (isUploading == false && taskIdState.value.isEmpty() && !hasTranscriptionResult()) {
            // show upload fail alert
            dialogLiveData.postValue(SummaryUiState.Uploading(UploadingStatus.FAILED))
            dialogEvents.value = DialogEvent.UploadFail(4)
            return
        }
        // Not an else: when both transcription and summary are pending, this retry and the summary
        // retry below both run.
        if (shouldShowTranscribeLoading()) {

            isReTranscribing = true
            // Marks whether the summary will also regenerate, so the loading dialog can show both
            // states at once.
            isPolling = shouldShowSummaryLoading()
            dialogLiveData.postValue(
                SummaryUiState.Loading(isReTranscribe = true, isGenerating = isPolling)
            )
            val currentItem = mState.value.currentItem
            val transcribeId = taskIdState.value
            Timber.i("taskRetry getResult transcribeId:${transcribeId}")
            // 先检查任务是否还在轮询中
            if (recordAudioService.isPolling(transcribeId)) {
                Timber.i("taskRetry uploading:${isUploading}")
                if(isUploading == true) {

                    currentItem?.let {
                        currentItem.path?.let {
                            recordAudioService.processUploadingFile(
                                uploadFilePath = currentItem.path!!,
                                audioBean = currentItem,
                                summaryTemplate = defaultModel,
                            )
                        }
                    }
                } else {
                    startTranscribe(canReSummarize())
                }
            } else {
                // 任务不存在，需要重新开始轮询
                currentItem?.let {
                    currentItem.path?.let {
                        recordAudioService.startBackgroundPolling(
                            taskId = transcribeId,
                            audioPath = currentItem.path!!,
                            audioBean = currentItem,
                            summaryTemplate = defaultModel,
                        )
                    }
                }
            }

        }
        if (shouldShowSummaryLoading()) {
            Timber.i("taskRetry 重新请求总结 summaryTemplate:${defaultModel}")
            val currentItem = mState.value.currentItem
            // 确保 transcribeContent 不为空
            if (currentItem != null && defaultContent.isNotEmpty()) {
                // Only images with existInSummary below 2 that have a non-empty uploaded URL are
                // sent. For example, URLs "a" (0), "b" (2) and "" (1) leave ["a"].
                val images = mState.value.imageList
                    ?.filter { it.existInSummary < 2 }
                    ?.mapNotNull { it.uploadedImageUrl?.takeIf(String::isNotEmpty) }
                // imgJson stays null when the image list is null or the JSON text is empty.
                val imgJson = images?.let(LiteJsonUtils2::toJson)?.takeIf(String::isNotEmpty)
                Timber.i("taskRetry 重新请求总结 imgJson:${imgJson}")
                recordAudioService.startSummary(
                    taskId = taskIdState.value,
                    audioPath = currentItem.path,
                    audioBean = currentItem,
                    summaryTemplate = defaultModel,
                    transcribeContent = getTranscriptContent(),
                    selectedContent = buildSelectedContent(),
                    imgJson =imgJson,
                    regenerate = true,
                )
            } else {
                Timber.w("taskRetry: currentItem或转写内容为空，无法重新总结")
            }
        }
    }

    private fun reUploadAudioFileToCloudGetLink(
        audioBean: AudioTranscriptionBean,
        fileIdInCloud: String,
        function: () -> Unit
    ) {
        val uploadTask: AudioUploadManager.UploadTask = AudioUploadManager.UploadTask(
            cloudFilename = fileIdInCloud,
            localFilePath = audioBean.path,
            uploadType = AudioUploadManager.UploadType.LowPriorityType,
            callback = { isSuccess, url, ->
                Timber.d("reUploadAudioFileToCloudGetLink $isSuccess,$url")
                if (isSuccess && url.isNotNullOrEmpty()) {
                    val value = mState.value.currentItem
                    value?.let {
                        // The new link is stored on the bean before notifyUploadResult runs, so
                        // later share checks read the fresh URL.
                        mState.value.audioBean?.fileIdInCloud = url
                        viewModelScope.launch(Dispatchers.IO) {
                            notifyUploadResult(
                                value,
                                url,
                                function
                            )
                        }

                    }

                }
            },
        )
        AudioUploadManager.enqueue(uploadTask)
    }

    private fun onTranscribeFailed(code: Int) {
        Timber.e("转写失败: $code")
        // Keeps the last failure code alongside the dialog that reports it.
        this@AudioTranscriptionViewModel.errorCode = code
        dialogEvents.value = DialogEvent.TranslateFail(code)
    }

    /**
     * Returns null when there is no query or no matching key, but "" when the URL cannot be
     * parsed, including a null url. Splitting is on the first '=', so "X-Amz-Expires=600&b=1"
     * gives "600" for X-Amz-Expires, and keys with an empty name are skipped.
     */
    private fun getQueryParam(url: String?, name: String): String? {
        try {

            val queryStart = URL(url).query ?: return null  // 不带?

            val params = queryStart.split("&")
            for (param in params) {
                val index = param.indexOf("=")
                if (index > 0) {
                    val key = param.substring(0, index)
                    val value = param.substring(index + 1)
                    if (key == name) {
                        // URLDecoder decodes percent escapes and turns '+' into a space.
                        return URLDecoder.decode(value, "UTF-8")
                    }
                }
            }
            return null
        } catch (e: Exception) {
            Timber.e("getQueryParam error:$e")
            return ""
        }
    }

    // 分享前先检查录音链接是否过期，若过期则重新生成并刷新页面
    private fun requestShareLink(event: AudioTranscriptionEvent.ShareLinkWithOptions) {
        // Runs on IO because the expiry check and the re-upload setup happen off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val audioBean = mState.value.audioBean
            val fileIdInCloud = audioBean?.fileIdInCloud
            if (audioBean?.hasUploadSucceeded() == true) {
                val expires = getQueryParam(fileIdInCloud, "X-Amz-Expires")
                val date = getQueryParam(fileIdInCloud, "X-Amz-Date")
                val expired = isExpired(expires, date)
                Timber.d("shareFile: audioLink:$fileIdInCloud,$expires expired:$expired")
                // Expired or missing link: the success flag is cleared and the file is uploaded
                // again. The callback reloads the page and re-sends the same share event, so
                // sharing resumes with the new link.
                if (expired || fileIdInCloud.isNullOrEmpty()) {
                    audioBean.hasUploadSuccess = 0
                    val cb = {
                        // 通知网页刷新音频（通过 webPageHelper unified API）
                        webPageHelper?.loadContent(getWebContent(), reload = true)
                        // 更新 webViewState
                        webViewState.value?.let { state ->
                            webViewState.value = state.copy(refreshAudioCallback = { webPageHelper?.reloadPage() })
                        }
                        sendEvent(
                            AudioTranscriptionEvent.ShareLinkWithOptions(
                                forceShow = event.forceShow,
                                excludeImage = event.excludeImage,
                            )
                        )
                    }
                    reUploadAudioFileToCloudGetLink(audioBean, audioBean.path, cb)
                } else {
                    showShareFormDialog(event.forceShow, event.excludeImage)
                }
            } else {
                val cb = {
                    // 通知网页刷新音频（通过 webPageHelper unified API）
                    webPageHelper?.loadContent(getWebContent(), reload = true)
                    // 更新 webViewState
                    webViewState.value?.let { state ->
                        webViewState.value = state.copy(refreshAudioCallback = { webPageHelper?.reloadPage() })
                    }
                    sendEvent(
                        AudioTranscriptionEvent.ShareLinkWithOptions(
                            forceShow = event.forceShow,
                            excludeImage = event.excludeImage,
                        )
                    )
                }
                // With no audioBean, nothing happens and no share dialog is shown.
                audioBean?.let { reUploadAudioFileToCloudGetLink(it, audioBean.path, cb) }
            }


        }
    }

    private fun requestSummary(
        template: String,
        reSummary: Boolean = false
    ) {
        Timber.i("requestSummary isEmpty ${defaultContent.isEmpty()}, template:$template, reSummary:$reSummary")
        // Saved before any early return, so later retries reuse the template picked last.
        defaultModel = template
        val currentItem = mState.value.currentItem

        // 检查 currentItem 是否为 null
        if (currentItem == null) {
            Timber.w("requestSummary: currentItem is null")
            return
        }

        var transcribeContent = defaultContent
        if (transcribeContent.isEmpty()) {
            LibBaseApplication.instance.launchToast(R.string.record_wait_transcribe_finish)
            // Waiting is serialized by the mutex: each caller installs a fresh deferred only after
            // the previous waiter is done. The request uses getTranscriptContent() once the
            // deferred completes.
            viewModelScope.launch {
                mutex.withLock {
                    // 等待转写内容
                    summaryDeferred = CompletableDeferred()
                    Timber.w("requestSummary wait transcribe content")
                    transcribeContent = summaryDeferred!!.await()
                    requestSummary(currentItem, template, getTranscriptContent(), reSummary)
                }
            }
        } else {
            requestSummary(currentItem, template, getTranscriptContent(), reSummary)
        }
    }

    private fun updateCurrentPosition(positionMs: Long) {
        var newSegmentId: Long? = null
        var newOffset: Long? = null
        var firstSegmentId: Long? = null
        var fallbackOffset: Long? = null
        var firstOffset: Long = -1L

        // A phrase with null or empty sentences stops the scan, so later phrases are never
        // searched.
        for (phrase in phraseList) {
            val sentences = phrase.sentenceResult().sentences
            if (sentences == null || sentences.isEmpty()) break
            for (sentence in sentences) {
                val start = sentence.offsetMilliseconds
                val end = start + sentence.durationMilliseconds
                // The range is half-open, [start, start + duration). A sentence at 2000 lasting
                // 500 matches 2000..2499 but not 2500.
                if (positionMs in start until end) {
                    newSegmentId = phrase.segmentId()
                    newOffset = start
                    break
                }
                // Fallback is the latest sentence starting at or before the position. firstOffset
                // starts at -1 so a sentence at 0 qualifies. With sentences at 0 (1000 ms) and
                // 2000, position 1500 falls back to offset 0.
                if (start <= positionMs && start > firstOffset) {
                    firstSegmentId = phrase.segmentId()
                    fallbackOffset = start
                    firstOffset = start
                }
            }
            if (newSegmentId != null) {
                break
            }
        }
        // A position before every sentence leaves both values null, which clears the highlight.
        if (newSegmentId == null) {
            newSegmentId = firstSegmentId
            newOffset = fallbackOffset
        }


        Timber.i("Current position: $positionMs, Found: $newOffset")
        currentSegmentId.value = newSegmentId
        currentSentenceOffset.value = newOffset
    }

    private fun resetWebView() {
        webViewState.value?.webViewRef()?.apply {
            // The WebView is reloaded while its reference is still held. Clearing the state and
            // helper afterwards forces a new helper on the next load.
            reload()
        }
        this.webViewState.value = null
        webPageHelper = null
    }
}
