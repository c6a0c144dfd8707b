/*
 * Closed set of UiEvent inputs for audio transcription: setup, recording and playback controls,
 * summary requests and sharing. Because the class is sealed, a handler's when over it can be
 * exhaustive. Commands without parameters are singleton objects, and data classes carry their
 * arguments.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.content.Context

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.AudioTranscriptionShareType
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

import kotlin.Triple

@Keep
sealed class AudioTranscriptionEvent : UiEvent {
    data class Init(val context: Context, val lifecycleOwner: LifecycleOwner) :
        AudioTranscriptionEvent()

    object Start : AudioTranscriptionEvent()

    object Stop : AudioTranscriptionEvent()

    object Pause : AudioTranscriptionEvent()

    object Resume : AudioTranscriptionEvent()

    object Cancel : AudioTranscriptionEvent()

    data class PlayClipForDuration(val offsetMs: Long, val durationMs: Long) : AudioTranscriptionEvent()

    data class SpeedSelected(val speed: Float) : AudioTranscriptionEvent()

    object Retry : AudioTranscriptionEvent()

    object Close : AudioTranscriptionEvent()

    data class RequestSummary(val template: String) : AudioTranscriptionEvent()

    object Reload : AudioTranscriptionEvent()

    object Refresh : AudioTranscriptionEvent()

    data class SeekTo(val progress: Float) : AudioTranscriptionEvent()

    /**
     * Unlike ShareLink, this event carries a Context and a share type rather than option flags.
     */
    data class ShareItem(
        val context: Context,
        val shareType: AudioTranscriptionShareType
    ) : AudioTranscriptionEvent()

    /**
     * The three flags sit in an unnamed Triple, so their meaning depends only on position. Keep
     * the same order wherever this event is built and read.
     */
    data class ShareLink(
        val shareOptions: Triple<Boolean, Boolean, Boolean>,
        val includePicUrls: Boolean,
        val textOnly: Boolean
    ) : AudioTranscriptionEvent()

    object Exit : AudioTranscriptionEvent()
}
