/*
 * Data class holding one nullable device id; @Keep protects it from code shrinking.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.event

import androidx.annotation.Keep

@Keep
data class DeviceConnectedEvent(
    val deviceId: Long?
)
