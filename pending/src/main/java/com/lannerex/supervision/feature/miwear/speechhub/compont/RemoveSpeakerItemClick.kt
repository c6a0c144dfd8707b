/*
 * Click handler that turns off the shared flag before removing its item from the list, which
 * starts the debounce wait in clickDebounceNoEffect.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class RemoveSpeakerItemClick(
    private val isClickEnabled: MutableState<Boolean>,
    private val playItem: SpeakContentPlayItem,
    private val playItems: SnapshotStateList<SpeakContentPlayItem>
): () -> Unit {
    override fun invoke() {
        isClickEnabled.value = false
        removePlayItem(playItems = playItems, item = playItem)
    }
}
