/*
 * Starts from the base configuration and adjusts it for global devices. It adds a device region
 * built from RegionUtils and whether env is 0. It puts false on lite crypt, cloud control,
 * tracking and cert100 mihttp, and sets the channel type to 0. Because these puts run after
 * super.create, lite crypt is put as false whatever AiConfig.enableLiteCrypt holds.
 */
package com.xiaomi.ai.capability.online.config

import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.utils.RegionUtils
import com.xiaomi.ai.core.AivsConfig

/**
 * global config factory
 */
class GlobalAivsConfigFactory : BaseAivsConfigFactory() {

    override fun create(config: AiConfig): AivsConfig {
        return super.create(config).apply {
            putString(
                "connection.device_region", covertDeviceRegion(
                    isEnv3 = config.env == 0,
                    deviceRegion = RegionUtils.getDeviceRegion()
                )
            )
            // 加解密库，关闭
            putBoolean("connection.enable_lite_crypt", false)
            // 渠道，设置成0
            putInt("connection.channel_type", 0)
            // 云端控制服务，关闭
            putBoolean("connection.enable_cloud_control", false)
            // 埋点，关闭
            putBoolean("track.enable", false)
            // 百年证书http方式
            putBoolean("cert100.enable_mihttp", false)
        }
    }
}
