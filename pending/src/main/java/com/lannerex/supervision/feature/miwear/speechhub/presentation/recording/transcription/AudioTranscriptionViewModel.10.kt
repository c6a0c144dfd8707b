package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.feature.miwear.speechhub.service.TranscriptionNotificationManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

class AudioTranscriptionViewModel :
    BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(),
    SpeechEventCallback {

    private var currentJob: Job? = null
    private var isEnabled: Boolean = false
    private val audioPlayerController = AudioPlayerController(LibBaseApplication.instance)
    private val aiCapability: AiCapabilityWrapper = AiCapabilityWrapper.INSTANCE
    private val recordAudioService: RecordAudioService = RecordAudioService.instance
    private val transcriptionNotificationManager: TranscriptionNotificationManager =
        TranscriptionNotificationManager.instance
    /**
     * With replay = 1, a collector that subscribes later still receives the most recent effect.
     */
    private val _effectFlow = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)
    private val effectFlow: SharedFlow<AudioTranscriptionEffect> = _effectFlow
    private val intervalMillis: Long
    private val timeoutMillis: Long
    private val tag: String
    private val dialogUiState: MutableStateFlow<DialogState>
    private val dialogLiveData: MutableLiveData<SummaryState>
    private val visibleState: MutableState<Boolean>
    private var textState: MutableState<String>
    private val phraseList: SnapshotStateList<SpeakPhrase>
    private val dialogState: MutableStateFlow<DialogEvent>
    private val messageFlow: MutableStateFlow<String>
    private val enabledState: MutableState<Boolean>

    /**
     * Changing isFocusSpeaker or alignImageIds in place does not notify the SnapshotStateList;
     * replace the element to make observers see the change.
     */
    data class SpeakPhrase(
        val objId: Long,
        val speakName: String,
        val phrase: Phrase,
        var isFocusSpeaker: Boolean = false,
        val alignImageIds: MutableList<PhraseImage> = arrayListOf()
    )

    /**
     * Returns the live list itself, so changes made by callers change this ViewModel's state.
     */
    fun getPhraseList(): SnapshotStateList<SpeakPhrase> = phraseList

    var pendingCount = 0
    override fun onProgress(
        taskId: String,
        filePath: String,
        errorCode: Int,
        linkNode: Int,
        errorMessage: String?

    ) {
        val audioBean = mState.value.currentItem
        // Only callbacks for the file of the current item count; others are ignored, and so is
        // every callback while no item is selected, since a null path never equals filePath.
        if (audioBean?.path == filePath) {
            Timber.e("当前音频上传失败: taskId=$taskId, filePath=$filePath, errorCode=$errorCode, errorMessage=$errorMessage")
            // postValue lets this callback run off the main thread; the LiveData gets the value
            // later, while dialogState is set at once.
            dialogLiveData.postValue(SummaryState.UploadingOption(UploadingStatus.FAILED))
            dialogState.value = DialogEvent.UploadFail(errorCode)
        }
    }

    sealed class SummaryState {
        object Idle : SummaryState()
        data class LoadingOption(val transcribeLoading: Boolean, val summaryLoading: Boolean) : SummaryState()
        data class TranscribeOption(val phrase: List<SpeakPhrase>) : SummaryState()
        data class SummaryOption(val summary: String, val template: String, val forceRender: Boolean = false) : SummaryState()
        /**
         * Progress defaults to 100, so a status given without progress shows as complete.
         */
        data class UploadingOption(val status: UploadingStatus, val progress: Int = 100) : SummaryState()
    }

    data class SummaryUpdateData(
        val title: String,
        val content:String,
        val focusSpeakerSummaries: List<String>,
        val hasChanged: Boolean = true)

    data class Speaker(
        val objId: Long,
        var change: Boolean,
        var name: String,
        var isFocusSpeaker: Boolean = false
    )

    enum class UploadingStatus {
        UPLOADING, FAILED, SUCCESS
    }

    enum class Tab {
        Transcribe, Summary
    }
}
