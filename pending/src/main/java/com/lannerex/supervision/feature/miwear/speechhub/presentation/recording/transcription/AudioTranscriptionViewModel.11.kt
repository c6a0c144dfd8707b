package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.feature.miwear.speechhub.service.TranscriptionNotificationManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * ViewModel of the audio transcription screen.
 */
class AudioTranscriptionViewModel :
    BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(),
    SpeechEventCallback {

    private var job: Job? = null
    /**
     * Built with the application context, which the ViewModel can hold past the screen's Activity.
     */
    private val audioPlayer = AudioPlayerController(LibBaseApplication.instance)
    private val aiCapability = AiCapabilityWrapper.INSTANCE
    private val recordAudioService = RecordAudioService.sharedInstance
    private val speechService = TranscriptionNotificationManager.instance
    /**
     * replay = 1 keeps the latest effect and hands it to every new collector, so a collector that
     * subscribes again, for example after a configuration change, receives the last effect a
     * second time.
     */
    private val _effects = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)
    val effects: SharedFlow<AudioTranscriptionEffect> = _effects

    private var filePathState = mutableStateOf("")
    private val isEditMode = mutableStateOf(false)
    /**
     * StateFlow skips a value equal to the current one, so setting the same status twice emits
     * only once.
     */
    private val statusFlow = MutableStateFlow("")
    private val startTime: Long = 0

    private val isLoading = mutableStateOf(false)

    data class WebViewState(
        val webView: WebView,
        val isInitialized: Boolean,
    )

    // Image attached to a phrase
    data class PhraseImage(
        val identifier: String,
        val localPath: String,
        val uploadUrl: String,
        val imageIndex: Int,
    )

    // Request to delete an image at the given index
    data class ImageDeleteEvent(
        val imageUrl: String,
        val index: Int,
    )

    /**
     * Event types for dialogs in the UI.
     */
    sealed class DialogEvent(val code: Int) {
        // Each fail code is also passed up as DialogEvent.code, so code always equals failCode for
        // these subtypes.
        data class SummaryFail(val failCode: Int) : DialogEvent(failCode)
        data class TranslateFail(val failCode: Int) : DialogEvent(failCode)
        data class UploadFail(val failCode: Int) : DialogEvent(failCode)
    }

    private var isReTranscribing = false

    enum class UploadingStatus { UPLOADING, FAILED, SUCCESS }
}
