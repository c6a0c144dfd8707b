/*
 * Holds a time window as an end time and a length, both required.
 */
package com.volcengine.ck.moment.base

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class CKMomentTimeRequirement(
    /** 时间区间的结束时间 */
    val endTime: Long,
    /** 时间区间的长度 */
    val timeRange: Long,
): Parcelable
