/*
 * Holds the auth, account and token state in memory for the whole process. Each environment
 * accessor reads the code stored under KeyWorld.ENV_DOMAIN in the default MMKV store on every
 * call. A setEnvDomain write therefore shows up at once in envDomain, envDomainStr, environment
 * and envConfig. The token stays set until cleanToken nulls it.
 */
package com.xiaomi.aivs.config

import com.tencent.mmkv.MMKV
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.wear.spec.config.AiEnv
import com.xiaomi.aivs.data.KeyWorld
import com.xiaomi.aivs.data.model.AccountConfig
import com.xiaomi.aivs.data.model.AuthConfig
import com.xiaomi.aivs.net.model.TokenInfo
import timber.log.Timber

/**
 * 描述：配置
 */
object ConfigCache {

    const val DO_MAIN_PERCENT = 10

    // 鉴权配置
    var authConfig: AuthConfig? = null

    // 账户配置
    var accountConfig: AccountConfig? = null

    // token信息
    var tokenInfo: TokenInfo? = null

    fun cleanToken() {
        Timber.d("cleanToken")
        tokenInfo = null
    }

    // 环境 ENV_PRODUCTION:0 ENV_PREVIEW4TEST:3 ENV_PREVIEW:1
    fun envDomain(): Int {
        val envDomain = MMKV.defaultMMKV().decodeInt(KeyWorld.ENV_DOMAIN, 0)
        Timber.d("envDomain:$envDomain")
        // Keeps only the last decimal digit, so a stored 13 gives 3 and a stored 10 gives 0.
        return envDomain % DO_MAIN_PERCENT
    }

    fun envDomainStr(): String {
        // The raw value is checked first because 11 % 10 is 1, and the when below would report
        // that as ENV_PREVIEW.
        if (rawEnvDomain() == 11) return "ENV_PREVIEW_TO_RELEASE"
        return when (envDomain()) {
            0 -> "ENV_PRODUCTION"
            3 -> "ENV_PREVIEW4TEST"
            11 -> "ENV_PREVIEW_TO_RELEASE"
            else -> "ENV_PREVIEW"
        }
    }


    fun isPreviewEnv(): Boolean {
        return environment == Sys.Environment.PREVIEW
    }

    // 所有环境，10的整数倍表示灰度
    fun rawEnvDomain(): Int {
        val envDomain = MMKV.defaultMMKV().decodeInt(KeyWorld.ENV_DOMAIN, 0)
        Timber.d("envDomain:$envDomain")
        return envDomain
    }

    fun setEnvDomain(env: Int) {
        Timber.d("setEnvDomain:$env")
        MMKV.defaultMMKV().encode(KeyWorld.ENV_DOMAIN, env)
    }

    //SDK的环境
    val environment: Sys.Environment
        get() = when (rawEnvDomain()) {
            // This matches the unreduced value, so a stored 13 falls to PRODUCTION here even
            // though envDomain reports 3.
            3 -> Sys.Environment.PREVIEW4TEST
            11 -> Sys.Environment.PREVIEW_TO_RELEASE
            1 -> Sys.Environment.PREVIEW
            else -> Sys.Environment.PRODUCTION
        }

    //内部环境
    val envConfig: AiEnv
        get() = when (rawEnvDomain()) {
            3 -> AiEnv.P4T
            1 -> AiEnv.PREVIEW
            11 -> AiEnv.PTR
            else -> AiEnv.PRODUCTION
        }

}
