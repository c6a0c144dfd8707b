/*
 * Holds mutable view state: a nullable GlassFrameResponse list, loading and error flags, and a
 * page number defaulting to zero.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.basecommon.commonbean.glass.GlassFrameResponse

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class EyeglassFrameViewState(
    var list: List<GlassFrameResponse>? = null,
    var isLoading:Boolean = false,
    var isError:Boolean = false,
    var currentPage: Int = 0,
)
