/*
 * Click handler that empties the shown history, leaves edit mode, then notifies onAllItemDelete.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ClearAllClickAction(
    private val isClickEnabled: MutableState<Boolean>,
    private val displayHistory: SnapshotStateList<String>,
    private val onAllItemDelete: () -> Unit,
    private val isEditing: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        isClickEnabled.value = false
        displayHistory.clear()
        isEditing.value = false
        // Runs last, so displayHistory is already empty and editing is off when the callback runs.
        onAllItemDelete()
    }
}
