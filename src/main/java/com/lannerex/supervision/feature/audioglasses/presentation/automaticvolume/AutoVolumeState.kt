/*
 * Holds the screen state for automatic volume: an enable flag that starts null rather than false,
 * six byte fields with fixed defaults, a catch-all byteElse, quiet, room and noisy values, dialog
 * state for the picked VolumeSetItem, and paired text, visibility and selection params for
 * sensitivity and speed.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.data.model.SelectItemParams

@Keep
data class AutoVolumeState(
    val isEnabled: Boolean? = null,

    val byte7: Int = 6,
    val byte8: Int = 9,
    val byte9: Int = 12,
    val byte10: Int = 16,
    val byte11: Int = 5,
    val byte12: Int = 30,

    val byteElse: Int = 0,

    val quiteValue: Int = 0,
    val roomValue: Int = 0,
    val noisyValue: Int = 0,

    val volumeDialog: Boolean = false,
    val curVolumeSetItem: VolumeSetItem? = null,

    val sensitivityDes: String = "",
    val sensitivityVisible: Boolean = false,
    val sensitivitySelectParams: SelectItemParams = SelectItemParams(),

    val speedDes: String = "",
    val speedVisible: Boolean = false,
    val speedSelectParams: SelectItemParams = SelectItemParams(),

    val confirmVisible: Boolean = false,
)
