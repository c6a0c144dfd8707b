/*
 * Deletes one entry from the displayed history, then passes it to onItemDelete.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RecentSearchItemDelete(
    private val displayHistory: SnapshotStateList<String>,
    private val item: String,
    private val onItemDelete: (String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // If the list holds duplicates, only the first equal string is removed.
        displayHistory.remove(item)
        onItemDelete(item)
    }
}
