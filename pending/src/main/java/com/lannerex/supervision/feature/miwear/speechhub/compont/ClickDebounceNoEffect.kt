/*
 * Makes a speaker item clickable with no visual indication. A click removes the item and ignores
 * further clicks until debouncePeriod milliseconds pass.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.clickDebounceNoEffect(
    debouncePeriod: Long = 1000L,
    playItem: SpeakContentPlayItem,
    playItems: SnapshotStateList<SpeakContentPlayItem>
): Modifier = composed {

    val isClickEnabled = remember { mutableStateOf(true) }

    // The effect is keyed on the flag, so when the click handler sets it false this effect
    // restarts, waits, then re-enables. While the flag is true it does nothing.
    LaunchedEffect(isClickEnabled.value) {
        resetClickEnabled(debouncePeriod, isClickEnabled)
    }

    val interactionSource = remember { MutableInteractionSource() }
    return@composed clickable(
        interactionSource = interactionSource,
        indication = null, // I use no effect, but you can define a different one
        enabled = isClickEnabled.value,
        onClick = RemoveSpeakerItemClick(isClickEnabled, playItem, playItems)
    )
}
