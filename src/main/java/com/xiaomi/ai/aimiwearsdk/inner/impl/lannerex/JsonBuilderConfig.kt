package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import kotlinx.serialization.json.JsonBuilder

/**
 * description ： sendEventToApp 构建 Json 时使用的配置
 */
internal object JsonBuilderConfig : (JsonBuilder) -> Unit by {
    /**
     * The object is itself the configuration lambda, so it can be passed wherever a (JsonBuilder)
     * -> Unit is expected.
     */
    it.encodeDefaults = true
}
