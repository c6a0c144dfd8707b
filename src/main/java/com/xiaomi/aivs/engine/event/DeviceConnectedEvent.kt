/*
 * Carries a connected device's id, which may be null.
 */
package com.xiaomi.aivs.engine.event

import androidx.annotation.Keep

@Keep
data class DeviceConnectedEvent(
    val deviceId: Long?
)
