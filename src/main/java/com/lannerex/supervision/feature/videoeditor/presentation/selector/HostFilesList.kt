/*
 * Pairs an optional list of untyped items with a state telling where they came from.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import androidx.annotation.Keep

@Keep
data class HostFilesList(
    val list: List<Any>? = null,
    // 数据状态
    var type: HostFilesState
)
