/*
 * Defines the user actions that the recording transcription screen sends to its view model as
 * UiEvent values. Actions with no data are singleton objects, and actions that need input are data
 * classes: the context and lifecycle owner for initialisation, a seek progress, or a summary
 * template. The fragment sends InitEvent through viewModel.sendEvent once the saved transcription
 * has been loaded.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class RecordTranscriptionEvent : UiEvent {
    /**
     * 初始化事件
     */
    data class InitEvent(
        val context: Context,
        val lifecycleOwner: LifecycleOwner
    ) :
        RecordTranscriptionEvent() {
        /**
         * Prints a short "Init(...)" label in place of the default data class text.
         */
        override fun toString(): String = "Init(context=$context, lifecycleOwner=$lifecycleOwner)"
    }

    object PlayClickedEvent : RecordTranscriptionEvent()

    object PauseClickedEvent : RecordTranscriptionEvent()

    data class SeekToEvent(val progress: Float) : RecordTranscriptionEvent() {
        override fun toString(): String = "SeekTo(progress=$progress)"
    }

    object SaveClickedEvent : RecordTranscriptionEvent()

    object ShareClickedEvent : RecordTranscriptionEvent()

    data class RequestSummaryEvent(val template: String) : RecordTranscriptionEvent() {
        override fun toString(): String = "RequestSummary(template=$template)"
    }

    object DeleteClickedEvent : RecordTranscriptionEvent()

    object RefreshEvent : RecordTranscriptionEvent()

    object BackPressedEvent : RecordTranscriptionEvent()

    object StartTranscribeEvent : RecordTranscriptionEvent()

    object ReTranscribeEvent : RecordTranscriptionEvent()

    /**
     * There is no toString override here, so this prints in the default data class form,
     * "ReSummarizeEvent(template=...)".
     */
    data class ReSummarizeEvent(val template: String) : RecordTranscriptionEvent()

    object CopySummaryEvent : RecordTranscriptionEvent()

    object CopyTranscribeEvent : RecordTranscriptionEvent()

    object ShareAudioEvent : RecordTranscriptionEvent()

}
