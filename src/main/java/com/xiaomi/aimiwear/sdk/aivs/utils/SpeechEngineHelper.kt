/*
 * Builds an AIVS speech engine that authenticates with OAuth device credentials.
 * createDeviceOauthEngine fills an AivsConfig with the environment from ConfigCache, the user
 * agent, the credentials in the given AuthConfig, and fixed connection, ASR and TTS settings. It
 * adds a push registration id when MMKV holds one, then passes the config to Engine.create
 * together with a ClientInfo from createClientInfo. createClientInfo takes its device id from
 * getDeviceId and its capabilities version from MMKV. getDeviceId prefers a device id cached in
 * the stored auth config over the one DeviceUtils reports.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import android.content.Context
import android.text.TextUtils
import com.xiaomi.ai.android.utils.DeviceUtils
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.core.AivsConfig
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.data.model.AuthConfig
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

object SpeechEngineHelper {
    const val ENV_PREVIEW_TO_RELEASE = 11

    const val DEFAULT_ENV = 0
    const val SCOPE_VOICE_SERVICE = 20000
    val DEFAULT_SCOPES = intArrayOf(SCOPE_VOICE_SERVICE)
    /**
     * Passed as the platform argument to Engine.create in createDeviceOauthEngine.
     */
    const val OAUTH_PLATFORM = 1

    /**
     * Every call builds a new ClientInfo: the device id from getDeviceId, the caller's engine name
     * as the engine id, the capabilities version stored under the MMKV key "cpvVersion", and
     * continuous dialog always turned on.
     */
    fun createClientInfo(context: Context, engineName: String): Settings.ClientInfo {
        val info = Settings.ClientInfo()
        info.deviceId = getDeviceId(context)
        info.engineId = engineName

        val cpv = MMKVUtils.decodeLong("cpvVersion")
        if (LOG_DEBUG) { mLogHooker?.d(TAG_PREFIX + "SpeechEngineHelper", "cpv version:$cpv") }
        info.capabilitiesVersion = cpv
        info.setContinuousDialog(true)
        return info
    }

    /**
     * 使用设备云方式创建AIVS对象
     */
    fun createDeviceOauthEngine(
        context: Context,
        authConfig: AuthConfig,
        engineName: String,
        rejectPush: Boolean = false
    ): com.xiaomi.ai.android.core.Engine {
        val userAgent = CommonUtils.getUserAgent(context)
        if (LOG_DEBUG) { mLogHooker?.d(TAG_PREFIX + "SpeechEngineHelper", "createDeviceOauthEngine:$userAgent") }
        val config = AivsConfig()
        config.putInt("aivs.env", ConfigCache.envDomain())
        config.putString("connection.user_agent", userAgent)

        // The disable flag is written only when rejectPush is true; otherwise the key is left
        // unset and the library's own setting applies.
        if (rejectPush) {
            config.putBoolean("push.disable_push", true)
        }
        // The client id, secret and redirect URL are copied unchanged from authConfig, so the
        // engine can only authenticate as well as that object is filled in.
        config.putString("auth.client_id", authConfig.clientId)
        config.putString("auth.oauth.client_secret", authConfig.clientSecret)
        config.putString("auth.oauth.redirect_url", authConfig.redirectUrl)
        config.putInt("auth.req_token_mode", 1)
        config.putBoolean("auth.support_multiply_client_id", true)

        config.putInt(
            "connection.keep_alive_type",
            1
        )

        config.putInt("connection.max_keep_alive_time", 60)
        config.putInt(
            "connection.connect_timeout",
            5
        )
        config.putInt(
            "connection.ping_interval",
            5
        )
        config.putInt(
            "connection.max_reconnect_interval",
            16
        )

        config.putInt(
            "connection.channel_type",
            1
        )

        config.putInt(
            "asr.vad_type",
            0
        )
        config.putString("asr.codec", "OPUS")
        config.putBoolean("asr.enable_timeout", true)
        // The receive timeout, the duplex timeout and the maximum audio length all use the same
        // value, 120.
        config.putInt("asr.recv_timeout", 120)
        config.putInt("asr.duplex_timeout", 120)
        config.putInt(
            "asr.max_audio_seconds",
            120
        )

        config.putString("asr.lang", "zh-CN")

        // The engine's internal player is switched off and TTS audio is requested as a stream, so
        // playing the audio is left outside the engine.
        config.putBoolean("tts.enable_internal_player", false)
        config.putInt("tts.recv_timeout", 120)

        config.putString("tts.audio_type", "stream")
        config.putBoolean("tts.enable_play_dialog_id", true)
        config.putBoolean("tts.enable_play_finish_dialog_id", true)
        config.putString("tts.lang", "zh-CN")

        val regId = MMKVUtils.decodeString("regId").toString()
        // The registration id is logged only in the form SensitiveLogUtils.encrypt returns, and
        // only when LOG_DEBUG is set.
        if (LOG_DEBUG) { mLogHooker?.d(
            TAG_PREFIX + "SpeechEngineHelper",
            "--------initMiPush encode: " + SensitiveLogUtils.encrypt(
                regId
            )
        ) }
        // The push registration id goes into the config only when the stored string is non-empty.
        if (!TextUtils.isEmpty(regId)) {
            config.putString("push.mi_push_regid", regId)
        }

        /*
          此处创建AIVS对象
        */
        val engine = com.xiaomi.ai.android.core.Engine.create(
            context.applicationContext,
            config,
            createClientInfo(context, engineName),
            OAUTH_PLATFORM,
            DeviceOauthEngineCallback()
        )
        return engine
    }


    /**
     * A deviceId cached in the stored auth config wins. For example, a cached id "abc" is returned
     * as "abc" and logged with "o-". With no cached config, or with a null deviceId in it, the
     * DeviceUtils id is returned and logged with "m-". DeviceUtils is queried in both cases
     * because its id is always logged.
     */
    fun getDeviceId(context: Context): String {
        val authConfig = ConfigCache.loadAuthConfig()
        val oDeviceId = authConfig?.deviceId
        val mDeviceId = DeviceUtils.getDeviceId(context)
        val deviceId =
            oDeviceId ?: mDeviceId
        val prefix = if (oDeviceId != null) "o-" else "m-"
        if (LOG_DEBUG) { mLogHooker?.d(TAG_PREFIX + "SpeechEngineHelper",
            "deviceId:" + prefix + SensitiveLogUtils.encrypt(deviceId) + ",m-" + SensitiveLogUtils.encrypt(mDeviceId)
        ) }
        return deviceId
    }

}
