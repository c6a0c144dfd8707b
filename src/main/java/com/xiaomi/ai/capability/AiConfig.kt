/*
 * Immutable settings: clientId, signSecret, apiKey and userAgent are required, while every other
 * field has a default, with ttsTimeOut at 15 and asrTimeOut at 200.
 */
package com.xiaomi.ai.capability

data class AiConfig(
    val isGlobal: Boolean = false,
    val env: Int = 0,
    val useInnerHost: Boolean = false,
    val clientId: String,
    val signSecret: String,
    val apiKey: String,
    val userAgent: String,
    val ttsTimeOut: Int = 15,
    val asrTimeOut: Int = 200,
    val enableLiteCrypt: Boolean = true,
    val enableHttpDns: Boolean = true,
)
