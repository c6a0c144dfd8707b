package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.AudioTranscriptionShareType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.ImageType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechTaskManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.base.webviewhelper.StreamType
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class AudioTranscriptionViewModel : BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(),
    SpeechEventCallback {

    private var summaryErrorCode = 0
    private var storedList: List<String>? = null
    private var reSummary = false
    private var shareJob: Job? = null
    private var resultDeferred: CompletableDeferred<String>? = null
    private var reTranscribe = false

    private val audioPlayer = AudioPlayerController(LibBaseApplication.instance)

    private val capWrapper = AiCapabilityWrapper.INSTANCE

    private val recordService = RecordAudioService.getInstance()
    private val speechTaskManager = SpeechTaskManager.getInstance()

    /**
     * replay = 1 hands the latest effect to a collector that subscribes after it was emitted.
     */
    private val effectChannel = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)

    private val expireTimeKey: String
    private val currentTab: MutableState<Tab>
    private val transcribeTaskId: MutableState<String>
    private val summaryTaskId: MutableState<String>
    private val selectableItems: SnapshotStateList<SelectableItem>
    private var summaryContent: MutableState<String>
    private var isSummaryEditing: MutableState<Boolean>
    private var textListFlow: MutableStateFlow<List<String>>
    private val pageEventFlow: MutableSharedFlow<PageEvent>
    private val pageEvents: SharedFlow<PageEvent>
    private val playSpeed: MutableStateFlow<Float>
    private var pendingSeekPosition: MutableState<Long?>
    private val currentTextFlow: MutableStateFlow<String>
    private val mutex: Mutex

    private fun getSelectedNamesJson(): String? {
        return selectableItems
            .filter { it.isSelected }
            .map { it.name }
            .distinct()
            .takeIf { it.isNotNullOrEmpty() }
            ?.let { LiteJsonUtils2.toJson(it) }
    }

    private fun shareItem(context: Context, shareType: AudioTranscriptionShareType) {
        when (shareType) {
            AudioTranscriptionShareType.AUDIO -> {
                viewModelScope.launch {
                    // With no current item, no share dialog is emitted.
                    mState.value.currentItem?.let { effectChannel.emit(AudioTranscriptionEffect.ShowShareDialog(it, getShareOption())) }
                }
            }

            AudioTranscriptionShareType.IMAGE_OF_TRANSCRIBED -> {
                // Cancel any earlier share so only one image share runs at a time.
                shareJob?.cancel()
                shareJob = viewModelScope.launch(Dispatchers.IO) {
                    shareTranscribedImage(context)
                }
            }

            AudioTranscriptionShareType.IMAGE_OF_SUMMARY -> {
                shareJob?.cancel()
                shareJob = viewModelScope.launch {
                    val webViewStatus = webViewState.value
                    // The summary image is requested from the web page only when it has loaded
                    // with content. Otherwise the effect is emitted with no image.
                    if (webViewStatus?.isLoaded == true && webViewStatus.content != null) {
                        val helper = getWebPageHelper()
                        if (helper != null) {
                            val listener = listener(context)
                            WebPageHelper.setStreamListener(listener)
                            // The current time in milliseconds is passed as a string, so each
                            // request carries a different value.
                            helper.requestStream(StreamType.SUMMARY_SHARE_IMAGE, System.currentTimeMillis().toString())
                        }
                    } else {
                        effectChannel.emit(
                            AudioTranscriptionEffect.GenerateImageForSummary(null, ImageType.SUMMARY, isEditSummaryImg = false)
                        )
                    }
                }
            }

            else -> {

            }
        }
    }

    private fun seekBy(delta: Long) {
        // 获取当前播放状态
        val totalTime = audioPlayer.duration.value
        val currentTime = audioPlayer.currentPosition.value
        // A negative duration or position means playback is not ready, so the seek is skipped.
        if (totalTime < 0 || currentTime < 0) {
            // 总时长或当前时长无效，直接返回
            return
        }

        // 计算新的时间，并进行边界检查
        val newTime = (currentTime + delta).coerceIn(0L..totalTime)

        updateProgress(newTime)
        audioPlayer.seekTo(newTime)
    }

    private fun shouldRefreshFileId(fileId: String): Boolean {
        // A missing record or a non-numeric expiry time both mean no refresh.
        val urlExpireTime = (getFileInfo(fileId, expireTimeKey) ?: return false).toLongOrNull()
        return if (urlExpireTime != null) {
            // 获取当前时间（毫秒）和过期时间的差值
            val currentTime = Instant.now().toEpochMilli()
            // 30天的毫秒数
            val thirtyDaysInMillis = Duration.ofDays(30).toMillis()
            // Refresh when the link has 30 days or less left, including links already expired.
            // Example: expiry 10 days ahead leaves 864,000,000 ms, which is within 2,592,000,000
            // ms, so this is true.
            val shouldRefresh = (urlExpireTime - currentTime <= thirtyDaysInMillis)
            Timber.d("shouldRefreshFileId:$shouldRefresh,$urlExpireTime,$thirtyDaysInMillis,${urlExpireTime - currentTime}")
            shouldRefresh
        } else {
            false
        }
    }

    // 按需刷新音频文件可访问链接
    private fun ifNeedRefreshAudioFileLink(function: (() -> Unit)? = null): Boolean {
        // With no audio bean or cloud file id, this returns false without running the callback.
        val audioBean = mState.value.audioBean ?: return false
        val fileIdInCloud = audioBean.fileIdInCloud ?: return false
        val shouldRefresh = shouldRefreshFileId(fileIdInCloud)
        // The callback runs exactly once: after the refresh when one is started, otherwise right
        // away.
        if (shouldRefresh) {
            refreshAudioFileLink(audioBean, fileIdInCloud, function)
        } else {
            function?.invoke()
        }
        Timber.d("ifNeedRefreshAudioFileLink:$shouldRefresh,${fileIdInCloud}")
        return shouldRefresh
    }

    private fun ifNeedRefreshImageUrls(function: (() -> Unit)? = null) {
        val images = mState.value.imageList
        // With no image list, the callback still runs so callers are not left waiting.
        if (images == null) {
            function?.invoke()
            return
        }

        val imagesToRefresh = images
            .filter { it.existInTrans == 0 }
            .mapNotNull { mediaBean ->
                val urlExpireTime = mediaBean.uploadedImageUrl ?: return@mapNotNull null
                val id = mediaBean.path ?: return@mapNotNull null
                // Only images with existInTrans == 0 and non-empty uploadedImageUrl and path are
                // checked. The uploadedImageUrl value is what gets passed as the lookup id.
                if (urlExpireTime.isNotEmpty() && id.isNotEmpty() && shouldRefreshFileId(urlExpireTime)) {
                    mediaBean
                } else {
                    return@mapNotNull null
                }
            }

        // When nothing needs refreshing, the callback runs on the calling thread. Otherwise it is
        // handed to refreshImageUrls on the IO dispatcher.
        if (imagesToRefresh.isEmpty()) {
            Timber.d("ifNeedRefreshImageUrls: 没有需要刷新的图片")
            function?.invoke()
            return
        }

        Timber.d("ifNeedRefreshImageUrls: 需要刷新 ${imagesToRefresh.size} 张图片")
        // 批量刷新所有需要刷新的图片URL

        viewModelScope.launch(Dispatchers.IO) {
            refreshImageUrls(imagesToRefresh, function)
        }
    }

    // Summary is done when it is not being redone and has either content or an error code.
    private fun isSummaryFinished(): Boolean {
        return !reSummary && (summaryContent.value.isNotEmpty() || summaryErrorCode != 0)
    }

    private fun getFileId(): String? {
        val fileIdInCloud = mState.value.audioBean?.fileIdInCloud
        Timber.d("getFileId:$fileIdInCloud")
        return fileIdInCloud
    }

    private fun storedListOrEmpty(): List<String> {
        return storedList ?: emptyList()
    }

    private fun showSummaryLoading(): Boolean {
        val currentSummaryTaskId = summaryTaskId.value
        val summary = mState.value.audioBean?.summaryStr
        val isEditing = isSummaryEditing.value
        val userEdited = isEditing || (mState.value.audioBean?.summaryHasChanged == true)
        Timber.d("showSummaryLoading called reSummary:$reSummary, summaryId:${currentSummaryTaskId.isNotEmpty()}, summary:${summary.isNullOrEmpty()}, summaryErrorCode:$summaryErrorCode")
        // After a manual edit that left the summary empty, loading shows only for an explicit
        // re-summary.
        if (userEdited && summary.isNullOrEmpty()) {
            //如果用户手动编辑过，内容为空，则不自动重新总结
            Timber.i("用户已手动编辑过总结，且内容为空，不自动触发重新总结")
            return reSummary
        }
        // Otherwise loading shows while a task exists with no summary and no error code yet.
        return reSummary || (currentSummaryTaskId.isNotEmpty() && summary.isNullOrEmpty() && summaryErrorCode == 0)
    }

    private fun showTranscribeLoading(): Boolean {
        val currentSummaryTaskId = transcribeTaskId.value
        val phrase = mState.value.audioBean?.srcStr
        Timber.d("showTranscribeLoading called reTranscribe:$reTranscribe, taskId:${currentSummaryTaskId.isNotEmpty()}, phrase:${phrase.isNullOrEmpty()}")
        // Loading shows during re-transcription, or while a task exists but no transcript has
        // arrived.
        return reTranscribe || (currentSummaryTaskId.isNotEmpty() && phrase.isNullOrEmpty())
    }

    private fun isCurrentItemUploading(): Boolean? {
        // Null when there is no current item or its path is not in the upload map.
        return AiCapabilityWrapper.uploadingFileMap[mState.value.currentItem?.path] as Boolean?
    }

    private fun requestTranscribe(isReTranscribe: Boolean = false) {
        Timber.i("开始转写请求，isReTranscribe: $isReTranscribe")
        transcribe(isReTranscribe)
    }

    private fun playNewMedia(bean: MediaBean) {
        audioPlayer.stop()
        audioPlayer.setDataSource(Uri.parse(bean.path))
        audioPlayer.setSpeed(playSpeed.value)
        //初始化进度
        pendingSeekPosition.value?.let {
            audioPlayer.seekTo(it)
            pendingSeekPosition.value = null
        }
        audioPlayer.start(viewModelScope)
        Timber.i("playNewMedia: $bean")
    }

}
