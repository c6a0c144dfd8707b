/*
 * Holds the state of a recording's transcription screen: the selected media item, its image list,
 * the transcription record, and the playback position, length, playing flag and status code.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean

@Keep
data class AudioTranscriptionState(
    var currentItem: MediaBean? = null,
    var imageList: List<MediaBean>? = null,
    var audioBean: AudioTranscriptionBean? = null,
    val playbackProgress: Long = 0L,
    val totalDuration: Long = 0L,
    val isPlaying: Boolean = false,
    val playStatus: Int = 0
) : UiState
{
}
