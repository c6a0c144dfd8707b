/*
 * Switches the fragment into edit mode for the given tab: 0 edits phone recordings, 1 edits
 * glasses recordings, and any other index does nothing.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.runtime.State

internal class ContentViewTabEditAction(
    private val tabIndex: Int,
    private val fragment: RecordListFragment,
    private val state: State<RecordListUiState>
) : () -> Unit {
    override fun invoke() {
        when (tabIndex) {
            0 -> fragment.switchToEditModePhone(state)
            1 -> fragment.switchToEditModeGlasses(state)
        }
    }
}
