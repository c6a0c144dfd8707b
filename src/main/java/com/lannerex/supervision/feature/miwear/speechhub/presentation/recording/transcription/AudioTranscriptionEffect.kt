/*
 * Closed set of one-shot UiEffect values for audio transcription. Because the class is sealed, a
 * when over it can cover every case without an else branch.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.graphics.Bitmap

import androidx.annotation.Keep

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.ImageType
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect
import com.lannerex.supervision.library.db.bean.MediaBean

@Keep
sealed class AudioTranscriptionEffect : UiEffect {
    data class ShareLink(val link: String, val success: Boolean) : AudioTranscriptionEffect()

    object Dismiss : AudioTranscriptionEffect()

    data class ShareAudioItem(val bean: MediaBean, val id: Int): AudioTranscriptionEffect()

    /**
     * The image may be null, and needPreview defaults to true. Callers that leave out needPreview
     * must pass success by name.
     */
    data class ShareImage(
        val image: Bitmap?,
        val type: ImageType,
        val needPreview: Boolean = true,
        val success: Boolean
    ) : AudioTranscriptionEffect()
}
