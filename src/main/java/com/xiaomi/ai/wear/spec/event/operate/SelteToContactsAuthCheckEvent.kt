/*
 * Reports contacts permission under "contacts-auth-check"; hasPermission is false when omitted.
 */
package com.xiaomi.ai.wear.spec.event.operate

data class SelteToContactsAuthCheckEvent(
    override val eventId: String,
    val hasPermission: Boolean = false
) : AppOutputEvent("contacts-auth-check", eventId = eventId)
