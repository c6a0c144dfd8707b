/*
 * Immutable value for one feature entry: what it displays, whether it is marked, and what runs on
 * click.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.annotation.Keep

@Keep
data class FeatureItem(
    val icon: Int,
    val title: Int,
    val statusIcon: Int? = null,
    val showDot: Boolean = false,
    val onClick: () -> Unit = {},
    val isLiveStreaming: Boolean = false // 是否为实时视频推流类型
)
