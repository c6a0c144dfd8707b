/*
 * Bundles tag, score, count, city, path and time settings into one immutable Parcelable value;
 * every field has a default, so a bare constructor call means no tags, zero minimums and
 * maxFilterCity 1.
 */
package com.volcengine.ck.moment.base

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel from these constructor properties in order, so adding, removing or
 * reordering a field changes what both sides read.
 */
@Parcelize
@Keep
data class CKMomentRequirements(
    /** 标签要求，见 CKMomentRequiredTag 类 */
    val requireTags: List<CKMomentRequiredTag> = emptyList(),
    /** 最小分数要求 */
    val minScores: Float = 0f,
    /** 最小数量要求 */
    val minCount: Int = 0,
    /** 城市过滤数量上限 */
    val maxFilterCity: Int = 1,
    /** 文件路径过滤 */
    val pathFilter: String = "",
    /** 时间要求，若无，不需设置，见 CKMomentTimeRequirement 类 */
    val timeRequirement: CKMomentTimeRequirement? = null,
) : Parcelable
