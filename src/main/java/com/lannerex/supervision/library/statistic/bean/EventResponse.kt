/*
 * Holds one nullable success flag, so null stays distinct from false.
 */
package com.lannerex.supervision.library.statistic.bean

import androidx.annotation.Keep

@Keep
data class EventResponse(
    var success: Boolean? = null,
)
