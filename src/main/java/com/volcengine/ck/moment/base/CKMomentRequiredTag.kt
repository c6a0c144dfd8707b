/*
 * Parcelable required tag; priority and prob default to zero when omitted.
 */
package com.volcengine.ck.moment.base

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CKMomentRequiredTag(
    val tag: String, 
    val priority: Int = 0, // 优先级
    val prob: Float = 0f  // 不设置则为0
) : Parcelable
