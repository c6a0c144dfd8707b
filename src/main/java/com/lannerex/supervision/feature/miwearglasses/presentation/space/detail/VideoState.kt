/*
 * Integer state and path, both required; @Keep stops shrinking.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import androidx.annotation.Keep

@Keep
data class VideoState(
    val state: Int,
    val path: String,
)
