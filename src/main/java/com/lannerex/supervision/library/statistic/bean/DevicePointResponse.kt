/*
 * Carries an app id and an optional list of EventEntity records.
 */
package com.lannerex.supervision.library.statistic.bean

import androidx.annotation.Keep

@Keep
data class DevicePointResponse(
    var appId: String? = null,
    var eventList: List<EventEntity>? = null,
)
