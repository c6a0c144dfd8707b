/*
 * Three singleton speaker states (idle, playing, done) that carry no data.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep

@Keep
sealed class SpeakerState {
    object SpeakerIdle : SpeakerState()
    object SpeakerPlaying : SpeakerState()
    object SpeakerDone : SpeakerState()
}
