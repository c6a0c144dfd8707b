/*
 * Builds disk cache keys for template data, each prefixed with the current language and, outside
 * the staging host, the stored country region code, so entries from different environments,
 * regions or languages never share a key.
 */
package com.lannerex.supervision.library.base.glide

import app.host.R2
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.HostConfig

object CacheKeys {

    // 根据服务器环境、国家地区和当前语言生成前缀
    private fun buildPrefix(): String {
        val language = LibBaseApplication.instance.getString(R2.string.hexaLanguage)
        // Example: on the staging host with language "en", getTemplateListKey returns
        // "cache_staging_en_template_list".
        return if ("https://staging.example" == HostConfig.getAppTestHost()) {
            "cache_staging_${language}_"
        } else {
            "cache_online_${MMKVUtils.getString("CountryRegionCode")}_${language}_"
        }
    }

    fun getTemplateListKey(): String = "${buildPrefix()}template_list"

    fun getHomeTemplateKey(): String = "${buildPrefix()}home_template"

    fun getClassifyTemplateKey(): String = "${buildPrefix()}classify_template"
}
