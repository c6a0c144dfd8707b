/*
 * Chooses the server host for each environment and rewrites request paths from the stored base
 * address to another host. Developer-mode and account flags kept in MMKV drive the choice, so a
 * result depends on those flags at the time of the call. The domain suffix is an exception: it is
 * derived from the base address only once, when the object is first initialised.
 */
package com.lannerex.supervision.library.net.retrofit

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.config.WebUrls
import com.lannerex.supervision.library.base.basecommon.extension.toHttpsUrl
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import timber.log.Timber

/**
 * 服务器域名配置：按环境 key 取 host，并提供把 path 中的基础地址替换为其他 host 的工具。
 */
object HostConfig {
    private val TAG = HostConfig::class.java.simpleName

    /**
     * 读取本地保存的 `BASE_URL_NEW`；若保存的是地区域名则重置为默认地址。
     */
    fun getBaseUrl(): String {
        // A null or blank stored value skips the region check and the default address is returned.
        val url = MMKVUtils.getStringOrNull("BASE_URL_NEW")
        if (!url.isNullOrBlank()) {
            // The scheme is stripped before comparing, so both http and https forms of a region
            // domain match.
            when (WebUrls.stripScheme(url)) {
                "ru.api.cloud.example",
                "us.api.cloud.example",
                "de.api.cloud.example",
                "sg.api.cloud.example" -> {}
                else -> return url
            }
            // Persisting the default means later calls return it directly instead of meeting the
            // region domain again.
            MMKVUtils.put("BASE_URL_NEW", "https://api.cloud.example")
        }
        return "https://api.cloud.example"
    }

    /** 基础地址中倒数第二个 `.` 之后的部分。 */
    private val DOMAIN_SUFFIX: CharSequence = getBaseUrl().let { url ->
        val chars = url.toCharArray()
        var start = 0
        var dotCount = 0
        for (i in chars.size - 1 downTo 0) {
            if (chars[i] == '.' && ++dotCount == 2) {
                start = i
                break
            }
        }
        url.subSequence(start + 1, chars.size)
    }

    fun getDomainSuffix(): CharSequence = DOMAIN_SUFFIX

    fun getBaseHost(): String = hostForEnv("base")

    fun getSingaporeHost(): String = hostForEnv("singapore")

    fun getAppTestHost(): String = hostForEnv("appTest")

    fun getPreviewHost(): String = hostForEnv("appPreview")

    /** 把 [path] 中的基础地址替换为当前账号（staging 或正式）对应的地址。 */
    private fun replaceBaseUrl(path: String): String =
        path.replace(
            getBaseUrl(),
            if (MMKVUtils.getBoolean("StagingAccount", false)) {
                "https://staging-api.cloud.example"
            } else {
                "https://api.cloud.example"
            },
        )

    /**
     * 读取 Manifest `meta-data NETWORK_ENV`；开发者模式下按 StagingAccount 开关返回 debug / release。
     */
    private fun getNetworkEnv(): String {
        val debugEnv = "debug"
        // runCatching is inline, so the returns inside leave getNetworkEnv directly. Any
        // exception, such as metaData being null when the manifest has no meta-data, falls through
        // to the flag-based result at the end.
        runCatching {
            val packageManager = LibBaseApplication.instance.packageManager
            if (packageManager != null) {
                val applicationInfo: ApplicationInfo? = packageManager.getApplicationInfo(
                    LibBaseApplication.instance.packageName,
                    PackageManager.GET_META_DATA,
                )
                if (applicationInfo != null) {
                    // Developer mode overrides the manifest value and decides only by the
                    // StagingAccount flag.
                    if (MMKVUtils.getBoolean("DevelopModelOpen")) {
                        return if (!MMKVUtils.getBoolean("StagingAccount", false)) "release" else debugEnv
                    }
                    return applicationInfo.metaData.getString("NETWORK_ENV", "release")
                }
            }
        }
        return if (!MMKVUtils.getBoolean("StagingAccount", false)) "release" else debugEnv
    }

    /**
     * 开发者模式下按 [env] 映射到对应地区 / 测试 / 预览域名；否则固定返回默认域名。
     */
    private fun hostForEnv(
        env: String,
    ): String {
        var host = "api.cloud.example"
        // Outside developer mode the env argument is ignored and every call yields the default
        // domain.
        if (MMKVUtils.getBoolean("DevelopModelOpen")) {
            when (env) {
                "singapore" -> host = "sg.api.cloud.example"
                "europe" -> host = "de.api.cloud.example"
                "russia" -> host = "ru.api.cloud.example"
                "appTest" -> host = "staging-api.cloud.example"
                "usa" -> host = "us.api.cloud.example"
                // base 保持默认域名
                "base" -> {}
                "appPreview" -> host = "pv.api.cloud.example"
                else -> {
                    if (MMKVUtils.getBoolean("StagingAccount", false)) {
                        host = "staging-api.cloud.example"
                    } else if (MMKVUtils.getBoolean("PreviewAccount", false)) {
                        host = "pv.api.cloud.example"
                    }
                }
            }
            return "https://$host"
        }
        val domain = "api.cloud.example".toHttpsUrl()
        Timber.tag(TAG).d("domain %s", domain)
        return domain
    }

    fun getEuropeHost(): String = hostForEnv("europe")

    fun getRussiaHost(): String = hostForEnv("russia")

    fun getUsaHost(): String = hostForEnv("usa")

    /**
     * [externalHost] 非空非空白时，把 [path] 中的基础地址替换为该环境的 host；否则原样返回。
     */
    fun resolvePath(
        externalHost: String?,
        path: String,
    ): String {
        return externalHost?.takeIf(String::isNotBlank)
            ?.let { path.replace(getBaseUrl(), hostForEnv(it)) }
            ?: path
    }

    /**
     * These are key names only. This object neither reads nor writes anything under them.
     */
    const val REDIRECT_URL_KEY = "redirect_url_key"
    const val REDIRECT_URL_VALUE = "redirect_url_value"

    /** 把 [path] 中的基础地址替换为 [redirectValue]。 */
    fun redirectPath(redirectValue: String, path: String): String = path.replace(getBaseUrl(), redirectValue)
}
