/*
 * Holds two integer state codes, transfer and download, which both start at STATE_UNKNOWN (-1);
 * stopped is 0 and running is 1.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

class TransferState {
    var transferState: Int
    var downloadState: Int

    init {
        downloadState = STATE_UNKNOWN
        // transferState copies downloadState after it is set, so both fields start out equal.
        transferState = downloadState
    }

    companion object {
        const val STATE_UNKNOWN: Int = -1
        const val STATE_STOPPED: Int = 0
        const val STATE_RUNNING: Int = 1
    }
}
