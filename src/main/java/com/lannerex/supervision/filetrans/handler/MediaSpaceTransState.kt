package com.lannerex.supervision.filetrans.handler

import androidx.annotation.Keep

/**
 * Downloading carries curIndex and progress as given; no range is checked here.
 */
@Keep
sealed class MediaSpaceTransState {
    object Idle : MediaSpaceTransState()
    object Preparing : MediaSpaceTransState()
    data class Downloading(val curIndex: Int, val progress: Int) : MediaSpaceTransState()

    object Completed : MediaSpaceTransState()
    object Failed : MediaSpaceTransState()
}
