/*
 * One-shot UI effects for the transcription screen: either no effect, or a request to share a
 * given phone recording together with an integer id.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordingPhoneFile
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class RecordTranscriptionEffect : UiEffect {
     object EmptyEffect : RecordTranscriptionEffect()

     data class ShareItem(val bean: RecordingPhoneFile, val id: Int) : RecordTranscriptionEffect()
}
