package com.xiaomi.ai.capability.online.config

import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.core.AivsConfig

/** Makes the engine's config from the capability's. */
interface IAivsConfigFactory {
    fun create(config: AiConfig): AivsConfig
}

/**
 * The region the engine connects to: the phone's region in production ([isEnv3]); any other
 * environment uses the Singapore preview, as the request hosts do.
 */
fun covertDeviceRegion(isEnv3: Boolean, deviceRegion: Int): String =
    if (!isEnv3) "SGP" else when (deviceRegion) {
        com.xiaomi.ai.capability.constant.DeviceRegion.IN -> "IN"
        com.xiaomi.ai.capability.constant.DeviceRegion.RU -> "RU"
        com.xiaomi.ai.capability.constant.DeviceRegion.EEA -> "EU"
        else -> "SGP"
    }
