/*
 * Pause callback that first passes null to setPlayStatus on the shared status map, then calls
 * onPlayPause.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.snapshots.SnapshotStateMap

class QuickEditPlayPauseHandler(
    private val onPlayPause: () -> Unit,
    private val playStatusMap: SnapshotStateMap<Long, Boolean>
) : () -> Unit {
    override fun invoke() {
        playStatusMap.setPlayStatus(null)
        onPlayPause()
    }
}
