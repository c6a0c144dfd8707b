/*
 * Sealed set of exactly three singleton volume environments: Quiet, Room and Noisy.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume

import androidx.annotation.Keep

@Keep
sealed class VolumeSetItem {

    object Quiet : VolumeSetItem()

    object Room : VolumeSetItem()

    object Noisy : VolumeSetItem()
}
