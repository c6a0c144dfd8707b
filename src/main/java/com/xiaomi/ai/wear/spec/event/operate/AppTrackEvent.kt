/*
 * Wraps one AppPointData as an app event with the fixed action "track-point" and an empty payload.
 */
package com.xiaomi.ai.wear.spec.event.operate

import com.xiaomi.ai.wear.spec.model.AppPointData

data class AppTrackEvent constructor(override val eventId: String,
                                     val pointData: AppPointData) : AppOutputEvent("track-point", eventId = eventId)
