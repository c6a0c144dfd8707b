/*
 * Invokes the given sender, such as monitorEventSender's lambda, ignoring its result.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun notifyMonitorEvent(sendEvent: () -> Any?) {
    sendEvent()
}
