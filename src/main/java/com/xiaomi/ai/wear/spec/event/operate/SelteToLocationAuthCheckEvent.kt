/*
 * Reports location permission under "location-auth-check"; hasPermission is false when omitted.
 */
package com.xiaomi.ai.wear.spec.event.operate

data class SelteToLocationAuthCheckEvent(
    override val eventId: String,
    val hasPermission: Boolean = false
) : AppOutputEvent("location-auth-check", eventId = eventId)
