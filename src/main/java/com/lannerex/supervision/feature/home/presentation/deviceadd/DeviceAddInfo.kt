/*
 * Immutable record of integer title and description, plus optional id, tag flag and bitmap,
 * compared by value.
 */
package com.lannerex.supervision.feature.home.presentation.deviceadd

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class DeviceAddInfo(
    val id : Int? = null,
    val title : Int,
    val titleDes : Int,
    val hasTag : Boolean = false,
    val bitmap: Bitmap? = null
)
