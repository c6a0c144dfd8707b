/*
 * A zero-argument callback that, when invoked, passes the given State to the fragment's
 * switchToEditModeGlasses.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.runtime.State

internal class SwitchToEditModeAction (
    private val fragment: RecordListFragment,
    private val state: State<RecordListUiState>,
): () -> Unit {
    override fun invoke() {
        fragment.switchToEditModeGlasses(state)
    }
}
