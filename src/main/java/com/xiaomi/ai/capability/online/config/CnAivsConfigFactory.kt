/*
 * Keeps every base setting and only adds track.enable as true.
 */
package com.xiaomi.ai.capability.online.config

import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.core.AivsConfig

/**
 * cn config factory
 */
class CnAivsConfigFactory : BaseAivsConfigFactory() {

    override fun create(config: AiConfig): AivsConfig {
        return super.create(config).apply {
            putBoolean("track.enable", true)
        }
    }
}
