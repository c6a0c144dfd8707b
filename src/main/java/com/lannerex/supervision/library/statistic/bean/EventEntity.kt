/*
 * One named event with optional string-to-string parameters; only the name is required.
 */
package com.lannerex.supervision.library.statistic.bean

import androidx.annotation.Keep

@Keep
data class EventEntity(
    var eventName: String,
    var eventParams: Map<String, String>? = null
)
