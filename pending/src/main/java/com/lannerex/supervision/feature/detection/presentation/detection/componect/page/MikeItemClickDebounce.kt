/*
 * Turns a Modifier into a tappable microphone item that starts recording and then ignores further
 * taps for debouncePeriod milliseconds. Each tap clears a remembered enabled flag. A
 * LaunchedEffect keyed on that flag restarts when the flag changes, waits, and sets it back to
 * true. Recording and its countdown start only when item holds MicError, MicPlayback or MicIdle.
 */
package com.lannerex.supervision.feature.detection.presentation.detection.componect.page

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.lannerex.supervision.feature.detection.presentation.detection.MICState
import kotlinx.coroutines.delay

class MikeItemClickDebounce(
    private val debouncePeriod: Long,
    private val item: State<MICState>,
    private val recording: () -> Unit,
    private val stopRecording: () -> Unit,
    private val timerText: MutableState<String>
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // remember keeps the flag across recompositions, so a tap's lock lasts through redraws
        // until the effect releases it. For example, with a period of 500, a second tap 300 ms
        // later is ignored.
        val isClickEnabled = remember { mutableStateOf(true) }

        // Re-enables clicks once the debounce period has passed.
        LaunchedEffect(isClickEnabled.value) {
            if (!isClickEnabled.value) {
                delay(debouncePeriod)
                isClickEnabled.value = true
            }
        }

        return modifier.clickable(isClickEnabled.value) {
            // The lock is set before the state check, so a tap in any other MICState also disables
            // clicking for the full period.
            isClickEnabled.value = false

            when (item.value) {
                is MICState.MicError, is MICState.MicPlayback, is MICState.MicIdle -> {
                    recording.invoke()
                    // Shows the remaining seconds and stops recording when the countdown ends.
                    startTimer {
                        timerText.setTimerText("${it}s")
                        if (it == 0) {
                            stopRecording.invoke()
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
