/*
 * Start callback taking an item id and a time range. It passes the id to setPlayStatus on the
 * shared map before forwarding the range to onPlayStart.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.snapshots.SnapshotStateMap

class QuickEditPlayStartHandler(
    private val onPlayStart: (startTime: Long, endTime: Long) -> Unit,
    private val playStatusMap: SnapshotStateMap<Long, Boolean>
) : (Long, Long, Long) -> Unit{
    override fun invoke(itemId: Long, timeStart: Long, timeEnd: Long) {
        playStatusMap.setPlayStatus(itemId)
        onPlayStart(timeStart, timeEnd)
    }
}
