/*
 * Builds the shared AivsConfig from an AiConfig. Environment, user agent, lite crypt and HTTP DNS
 * flags, ASR and TTS timeouts and the anonymous-auth credentials are copied from the caller's
 * config. Keep-alive, VAD, the OPUS codec, the TTS player flags and a CN/zh locale are fixed.
 * CnAivsConfigFactory and GlobalAivsConfigFactory call this create first and then add keys, or put
 * again on keys set here, on the returned object.
 */
package com.xiaomi.ai.capability.online.config

import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.core.AivsConfig

/**
 * base config factory
 */
open class BaseAivsConfigFactory : IAivsConfigFactory {

    override fun create(config: AiConfig): AivsConfig {
        return AivsConfig().apply {
            // 通用
            putInt("aivs.env", config.env)
            putString("connection.user_agent", config.userAgent)
            // 长连接
            putInt("connection.keep_alive_type", 1)
            putInt("connection.ping_interval", 5)
            putInt("connection.max_keep_alive_time", 60)
            // 加解密库
            putBoolean("connection.enable_lite_crypt", config.enableLiteCrypt)
            putBoolean("connection.enable_http_dns", config.enableHttpDns)
            // VAD
            putInt("asr.vad_type", 2)
            // ASR timeout is also switched off per request by RecognizeProcessor's
            // AsrTuningParams.
            putBoolean("asr.enable_timeout", false)
            // asr
            putInt("asr.recv_timeout", config.asrTimeOut)
            putString("asr.codec", "OPUS")
            // tts
            putBoolean("tts.enable_internal_player", false)
            // 是否播放dialogId相同的音频
            putBoolean("tts.enable_play_dialog_id", true)
            putInt("tts.recv_timeout", config.ttsTimeOut)
            // 区域配置
            putString("locale.location", "CN")
            putStringList("locale.langs", listOf("zh"))
            // 鉴权
            putString("auth.client_id", config.clientId)
            putString("auth.anonymous.api_key", config.apiKey)
            putString("auth.anonymous.sign_secret", config.signSecret)
        }
    }
}
