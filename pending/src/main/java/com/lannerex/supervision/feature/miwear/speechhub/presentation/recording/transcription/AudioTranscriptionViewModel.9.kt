package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.LoadingType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.feature.miwear.speechhub.service.TranscriptionNotificationManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.aivs.capability.CheckInputTextResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import timber.log.Timber

class AudioTranscriptionViewModel : BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(), SpeechEventCallback {
    private val audioPlayer = AudioPlayerController(LibBaseApplication.instance)
    private val aiCapability = AiCapabilityWrapper.INSTANCE
    private val recordAudioService = RecordAudioService.sharedInstance
    private val speechService = TranscriptionNotificationManager.getInstance()

    /**
     * replay = 1 lets a collector that subscribes late still receive the most recent effect.
     */
    private val _effect = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)
    private val effect: SharedFlow<AudioTranscriptionEffect> = _effect

    private var summaryJson: JSONObject? = null

    private var isReTranscribing = false

    private var isPolling = false

    var errorCode = 0
        private set

    var stateCode = 0
        private set

    var job: Job? = null

    private var speakerNames: List<String>? = null

    private lateinit var dialogState: MutableStateFlow<DialogState>

    lateinit var currentTab: MutableState<Tab>
        private set

    private lateinit var dialogLiveData: MutableLiveData<SummaryUiState>

    lateinit var summaryTaskId: MutableState<String?>
    lateinit var filePathState: MutableState<String>
    lateinit var taskId: MutableState<String>
        private set
    lateinit var taskIdState: MutableState<String>
        private set

    lateinit var editMode: MutableState<Boolean>

    private lateinit var _phraseList: SnapshotStateList<SpeakerItem>

    lateinit var fallbackText: String
        private set
    lateinit var defaultModel: String
        private set

    lateinit var isRefreshing: MutableState<Boolean>
        private set

    lateinit var playbackPositionMillis: MutableState<Long>
        private set

    lateinit var isFocusMode: MutableState<Boolean>
    lateinit var isAutoPlayEnabled: MutableState<Boolean>

    // 说话人名称历史记录
    lateinit var speakerNameHistory: MutableStateFlow<List<String>>
        private set

    lateinit var uiEvents: SharedFlow<UiEvent>
        private set

    // 播放倍速
    lateinit var playbackSpeeds: List<Float>
        private set

    private lateinit var editingState: MutableState<Boolean>

    private lateinit var _dialogEvents: MutableStateFlow<DialogEvent>
    val dialogEvents: StateFlow<DialogEvent>
        get() = _dialogEvents

    private lateinit var editingState2: MutableState<Boolean>
    private lateinit var _loadingType: MutableStateFlow<LoadingType?>
    private lateinit var _statusFlow: MutableStateFlow<String?>

    enum class Tab { Transcribe, Summary }

    override fun onPhrasesRecognized(taskId: String, fileId: String, filePath: String, phrases: List<Phrase>) {
        // Callbacks arrive for every file being processed. Only events for the file currently
        // shown are applied, and all others are ignored.
        if (mState.value.currentItem?.path == filePath) {
            Timber.i(
                "当前音频转写完成: taskId=$taskId, fileId=$fileId, filePath=$filePath, phrases=${phrases.size}"
            )
            // Speakers count as distinguished as soon as any phrase has a speaker number above 0.
            mState.value.audioBean?.setDistinguishSpeakers(phrases.any { it.speaker > 0 })
            onTranscribeSuccess(phrases, isReTranscribing)
        }
    }

    override fun onError(taskId: String, filePath: String, fileId: String?) {
        if (mState.value.currentItem?.path == filePath) {
            Timber.i("当前音频上传成功: taskId=$taskId, filePath=$filePath, fileId=$fileId")
            mState.value.audioBean?.setFileIdInCloud(fileId)
        }
    }

    override fun onSummaryFailed(taskId: String, filePath: String, summaryTaskId: String, errorCode: Int, template: String, isReSummary: Boolean) {
        if (mState.value.currentItem?.path == filePath) {
            Timber.e("当前音频总结失败: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId, errorCode=$errorCode")
            // Polling stops once a summary fails, and the error code is kept for later reads.
            isPolling = false
            this.errorCode = errorCode
            _dialogEvents.value = DialogEvent.SummaryFail(errorCode)
            // After a failure the dialog falls back to the transcribe loading state or to Deleted,
            // depending on shouldShowTranscribeLoading.
            if (shouldShowTranscribeLoading()) {
                dialogLiveData.postValue(SummaryUiState.Loading(true, false))
            } else {
                dialogLiveData.postValue(SummaryUiState.Deleted)
            }
        }
    }

    /**
     * This throws if no item is selected. If no rows were updated, it returns early and
     * onCompleted is never invoked.
     */
    suspend fun changeSpeakerName(srcSpeakerName: String, objIds: List<Long>, dstSpeakerName: String, fixAll: Boolean, onCompleted: (() -> Unit)?) {
        val fileId = mState.value.currentItem!!
        val res = AudioTranscriptionDbHelper.updateSpeakerName(fileId, objIds, srcSpeakerName, dstSpeakerName, fixAll)
        if (res.isEmpty()) {
            return
        }
        // The colour picker is reset before the list is rebuilt with the renamed speakers.
        SpeakerColorPicker.reset()
        // Only phrases whose objId was reported as updated by the database get the new name. All
        // others keep their current speaker.
        val news = _phraseList.map {
            if (res.contains(it.objId)) {
                it.copy(speaker = dstSpeakerName)
            } else {
                it
            }
        }.toList()
        // The phrase list is snapshot state shown by the UI, so it is refilled on the main thread.
        withContext(Dispatchers.Main) {
            fillPhraseList(news)
        }
        onCompleted?.invoke()
    }

    override fun onCleared() {
        super.onCleared()

        // 取消注册语音事件监听器
        recordAudioService.unregisterListener(this)
        // 清除前台文件路径
        speechService.setForegroundFilePath(null)
        Timber.i("AudioTranscriptionViewModel cleared，已清除前台文件路径")
    }

    /**
     * A timeout is returned as a TIMEOUT result paired with the input text instead of being
     * thrown. Any other cancellation of the caller still propagates.
     */
    suspend fun checkSensitiveContent(inputText: String, timeoutMillis: Long): Pair<String, CheckInputTextResult> {
        return try {
            withTimeout(timeoutMillis) {
                // The callback resumes this continuation. withTimeout cancels it if no answer
                // arrives within timeoutMillis.
                suspendCancellableCoroutine { cont ->
                    aiCapability.checkInputText(
                        inputText,
                        SensitiveCheckCallback(inputText, cont)
                    )
                }
            }
        } catch (e: TimeoutCancellationException) {
            Pair(inputText, CheckInputTextResult.TIMEOUT)
        }
    }

    fun isSpeakerNameNotEmpty(): Boolean {
        // This is true only when currentFileId is neither null nor empty.
        return currentFileId().isNotNullOrEmpty()
    }

    // 当前音频是否有原文结果
    fun hasSourceText(): Boolean {
        return mState.value.audioBean?.srcStr.isNotNullOrEmpty()
    }

    fun setLoading(isLoading: Boolean, type: LoadingType?, desc: String?) {
        // Busy flag, loading type and status text are always set together, so they never disagree.
        editingState2.value = isLoading
        _loadingType.value = type
        _statusFlow.value = desc
    }

    fun setTab(tab: Tab) {
        currentTab.value = tab
        Timber.i("设置初始Tab: $tab")
    }

    fun clearSpeakerNames() {
        speakerNames = null
    }

    fun setSummaryJson(json: JSONObject?) {
        summaryJson = json
    }

    fun updatePolling(value: Boolean) {
        isPolling = value
    }

    fun updateReTranscribing(value: Boolean) {
        isReTranscribing = value
    }

    fun clearSpeakerNameHistory() {
        speakerNameHistory.value = emptyList()
        // The persisted copy is removed as well, so the history does not reappear on the next
        // load.
        MMKVUtils.remove("speaker_name_history_new")
    }

    fun removeSpeakerNameHistory(item: String) {
        val list = speakerNameHistory.value.toMutableList()
        // Nothing is saved when the item was not in the list.
        if (list.remove(item)) {
            saveSpeakerNameHistory(list)
        }
    }
}
