/*
 * Handles typed changes to one play item's speaker name by passing an edited copy of that item to
 * replacePlayItem.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.snapshots.SnapshotStateList

class QuickEditNameChangeHandler(
    private val playItem: SpeakContentPlayItem,
    private val playItems: SnapshotStateList<SpeakContentPlayItem>
) : (String) -> Unit {
    override fun invoke(newName: String) {
        // An unchanged name writes nothing to the list, so isNameEdited keeps its old value.
        if (newName != playItem.speakerName) {
            playItems.replacePlayItem(
                playItem.copy(
                    speakerName = newName,
                    isNameEdited = true
                )
            )
        }
    }
}
