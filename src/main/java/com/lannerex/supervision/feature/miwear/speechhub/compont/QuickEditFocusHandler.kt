/*
 * Mirrors a text field's focus into one play item's isEditing flag. It passes a copy to
 * replacePlayItem only when the focus and the stored flag differ.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusState

class QuickEditFocusHandler(
    private val playItem: SpeakContentPlayItem,
    private val playItems: SnapshotStateList<SpeakContentPlayItem>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        val isEditing = focusState.isFocused
        if (playItem.isEditing != isEditing) {
            playItems.replacePlayItem(playItem.copy(isEditing = isEditing))
        }
    }
}
