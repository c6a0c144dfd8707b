/*
 * Wraps a list of possibly null frame responses so the list travels as one Parcelable.
 */
package com.lannerex.supervision.library.base.basecommon.commonbean.glass

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class EyeglassFrameWrapper(
    var list: List<GlassFrameResponse?>
) : Parcelable
