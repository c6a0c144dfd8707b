/*
 * Five singleton microphone states, from idle through listening, recording and playback to error.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep

@Keep
sealed class MICState {
    object MicIdle : MICState()
    object MicListening : MICState()
    object MicRecording : MICState()
    object MicPlayback : MICState()
    object MicError : MICState()
}
