/*
 * The defaults give the starting state: an Idle status, no template, and downloadSuccess set to
 * false.
 */
package com.lannerex.supervision.feature.home.presentation.piece

import androidx.annotation.Keep
import com.lannerex.supervision.feature.home.data.model.VideoTemplate

@Keep
data class OnePieceState(
    val fetchStatus: OnePieceFetchStatus = OnePieceFetchStatus.Idle,
    val templateInfo: VideoTemplate? = null,
    val downloadSuccess: Boolean = false
)
