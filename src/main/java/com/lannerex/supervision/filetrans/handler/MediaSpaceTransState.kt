package com.lannerex.supervision.filetrans.handler

import androidx.annotation.Keep

/**
 * Downloading carries currentIndex and progressValue as given; no range is checked here.
 */
@Keep
sealed class MediaSpaceTransState {
    object Idle : MediaSpaceTransState()
    object Preparing : MediaSpaceTransState()
    data class Downloading(val currentIndex: Int, val progressValue: Int) : MediaSpaceTransState()

    object Completed : MediaSpaceTransState()
    object Failed : MediaSpaceTransState()
}
