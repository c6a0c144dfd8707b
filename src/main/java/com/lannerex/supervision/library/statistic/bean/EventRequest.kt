/*
 * Wraps a string payload; type defaults to "2" unless given.
 */
package com.lannerex.supervision.library.statistic.bean

import androidx.annotation.Keep

@Keep
data class EventRequest(
    var payload: String? = null,
    var type: String = "2"
)
