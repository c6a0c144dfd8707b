/*
 * Immutable pair of an integer state and a path, kept by code shrinking.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import androidx.annotation.Keep

@Keep
data class VideoState(val state :Int, val path:String )
