/*
 * Output event tagged "calender-permission" that carries nothing beyond its eventId.
 */
package com.xiaomi.ai.wear.spec.event.operate

data class SeltetoRemindPermissionEvent(
    override val eventId: String
) : AppOutputEvent("calender-permission", eventId = eventId)
