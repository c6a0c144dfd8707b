package com.volcengine.ck.highlight.utils

/**
 * Holds the inclusive index range and sum of the best window.
 */
data class SlideWindowResult(
    val startIndex: Int = 0,
    val endIndex: Int = 0,
    val maxValue: Float,
)
