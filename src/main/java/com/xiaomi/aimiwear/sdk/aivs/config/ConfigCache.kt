/*
 * Holds SDK configuration for the running process: the auth, token, account, translation, device
 * and capability objects live only in fields of one singleton, while the environment choice is
 * kept in the default MMKV store under env_domain_new. Every environment read goes back to MMKV,
 * so a setEnvDomain call takes effect on the next read.
 */
package com.xiaomi.aimiwear.sdk.aivs.config

import com.tencent.mmkv.MMKV
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.wear.spec.config.AiCapability
import com.xiaomi.ai.wear.spec.config.DeviceInfo
import com.xiaomi.aimiwear.sdk.aivs.data.model.AccountConfig
import com.xiaomi.aimiwear.sdk.aivs.data.model.AuthConfig
import com.xiaomi.aimiwear.sdk.aivs.data.model.TranslationConfig
import com.xiaomi.aimiwear.sdk.aivs.net.model.TokenInfo
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

object ConfigCache {
    var authConfig: AuthConfig? = null
    var tokenInfo: TokenInfo? = null
    var accountConfig: AccountConfig? = null
    var translationConfig: TranslationConfig? = null
    var mDeviceInfo: DeviceInfo? = null
    var ability: AiCapability? = null
    /** 配置信息缓存完毕之后回调 */
    var onAuthConfigCachedListener: (()->Unit)? = null

    const val DO_MAIN_PERCENT = 10
    /**
     * Keeps the last decimal digit through DO_MAIN_PERCENT: a stored 11 is logged as 11 and
     * returned as 1, and an unset key gives 0; Kotlin's % keeps the sign, so -3 stays -3.
     */
    fun envDomain(): Int {
        return MMKV.defaultMMKV().decodeInt("env_domain_new", 0).also {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ConfigCache", "envDomain:$it")
        } % DO_MAIN_PERCENT
    }

    /**
     * Any stored value other than 0, 3 or 11 yields ENV_PREVIEW.
     */
    fun envDomainStr(): String {
        return when (rawEnvDomain()) {
            0 -> "ENV_PRODUCTION"
            3 -> "ENV_PREVIEW4TEST"
            11 -> "ENV_PREVIEW_TO_RELEASE"
            else -> "ENV_PREVIEW"
        }
    }

    /**
     * Compares the unreduced value, so 11 maps to PREVIEW_TO_RELEASE rather than being read as 1;
     * values other than 1, 3 and 11 fall to PRODUCTION.
     */
    fun getEnvironment(): Sys.Environment {
        return when (rawEnvDomain()) {
            1 -> {
                Sys.Environment.PREVIEW
            }

            3 -> {
                Sys.Environment.PREVIEW4TEST
            }

            11 -> {
                Sys.Environment.PREVIEW_TO_RELEASE
            }

            else -> {
                Sys.Environment.PRODUCTION
            }
        }
    }

    fun rawEnvDomain():Int {
        return (MMKV.defaultMMKV().decodeInt("env_domain_new", 0)).also {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ConfigCache", "envDomain:$it")
        }
    }

    /**
     * A host that takes the place of the environment's speech-service hosts (a development setting,
     * MMKV env_host_new; unset or blank: each service's own host).
     */
    fun envHost(): String? = MMKV.defaultMMKV().decodeString("env_host_new", null)?.takeIf { it.isNotBlank() }

    fun setEnvDomain(env: Int) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ConfigCache", "setEnvDomain:$env")
        MMKV.defaultMMKV().encode("env_domain_new", env)
    }

    /**
     * Assigning authConfig directly skips the listener. Here a null argument clears the value
     * without notifying; otherwise the listener runs on the caller's thread after the assignment,
     * so it already sees the new value through loadAuthConfig.
     */
    fun cacheAuthConfig(authConfig: AuthConfig?) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ConfigCache", "setAuthConfig, authConfig = $authConfig")
        this.authConfig = authConfig
        if (authConfig != null) onAuthConfigCachedListener?.invoke()
    }

    /** 加载配置 */
    fun loadAuthConfig(): AuthConfig? {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ConfigCache", "getAuthConfig, authConfig = $authConfig")
        return authConfig
    }

    fun cacheDeviceInfo(deviceInfo: DeviceInfo?) {
        this.mDeviceInfo = deviceInfo
    }

    /**
     * Only tokenInfo is cleared; the other cached objects stay.
     */
    fun cleanToken() {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ConfigCache", "cleanToken")
        this.tokenInfo = null
    }

    }
