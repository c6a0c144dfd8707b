/*
 * Handles a tap that clears the caller's enabled flag and starts playback when item is MicPlayback
 * or MicIdle. Nothing here sets the flag back to true. MikePlayDebounceEffect does that when it is
 * given the same MutableState.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lannerex.supervision.feature.detection.presentation.detection.MICState

class MikePlayClick(
    private val isClickEnabled: MutableState<Boolean>,
    private val item: State<MICState>,
    private val playing: () -> Unit,
    private val stopPlaying: () -> Unit,
    private val timerText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // This runs before the state check, so taps in other states still lock the button.
        isClickEnabled.value = false
        when (item.value) {
            is MICState.MicPlayback, is MICState.MicIdle -> {
                playing.invoke()
                // Shows the remaining seconds and stops playback when the countdown ends.
                startTimer {
                    timerText.setTimerText("${it}s")
                    if (it == 0) {
                        stopPlaying.invoke()
                    }
                }
            }
            else -> {}
        }
    }
}
