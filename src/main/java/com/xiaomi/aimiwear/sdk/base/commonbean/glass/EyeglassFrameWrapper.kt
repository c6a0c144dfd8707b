package com.xiaomi.aimiwear.sdk.base.commonbean.glass

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * 眼镜框模型列表
 */
@Keep
@Parcelize
data class EyeglassFrameWrapper (
    var list: List<GlassFrameResponse?>
): Parcelable
