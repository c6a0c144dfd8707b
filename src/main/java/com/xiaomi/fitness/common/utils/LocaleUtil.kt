/*
 * Reads the JVM default Locale on every call and turns it into locale strings, country codes and
 * yes/no checks; nothing is cached, so results follow locale changes at once. getCurrentLocale
 * builds the "language_country" form that isCN and the new-ISO variant reuse, while the country
 * checks go through getCurrentCountyCode, which falls back to "CN".
 */
package com.xiaomi.fitness.common.utils

import android.text.TextUtils
import java.util.Locale

object LocaleUtil {
    const val PROFILE_KEY_FOR_LOCALE = "locale"
    private const val COUNTRY_LNGUAGE_CN = "zh"
    const val COUNTRY_CODE_KR = "kr"
    const val COUNTRY_CODE_TR = "tr"

    @JvmStatic
    val currentLocale: String
        get() = getCurrentLocale(true, false)

    /**
     * Example: default zh-TW gives "zh_tw", or "zh_TW" when countryLowerCase is false; an empty
     * language returns a zh_cn fallback, and an empty country returns the language alone.
     */
    fun getCurrentLocale(countryLowerCase: Boolean = true, newISOCodes: Boolean = false): String {
        val locale = Locale.getDefault()
        val language = locale.language // 语言
        if (TextUtils.isEmpty(language)) {
            return if (countryLowerCase) "zh_cn" else "zh_CN"
        }
        var s = language.lowercase()
        val country = locale.country //国家
        if (TextUtils.isEmpty(country)) {
            return if (!newISOCodes) s else convertNewISOCodes(s)
        }
        if (newISOCodes) {
            s = convertNewISOCodes(s)
        }
        var s1 = country.lowercase()
        if (!countryLowerCase) {
            s1 = country.uppercase()
        }
        return "${s}_${s1}"
    }

    /**
     * Maps legacy language codes that Java's Locale may report to their newer ISO 639 forms; other
     * codes pass through unchanged.
     */
    private fun convertNewISOCodes(language: String): String {
        return when (language) {
            "iw" -> "he"
            "in" -> "id"
            "ji" -> "yi"
            else -> language
        }
    }

    @JvmStatic
    fun isCN(): Boolean {
        // Only the language prefix is tested, so zh_TW also counts.
        val currentLocale = getCurrentLocale().lowercase()
        return currentLocale.startsWith(COUNTRY_LNGUAGE_CN)
    }

    fun getCurrentCountyCode(): String {
        val locale = Locale.getDefault()
        if (TextUtils.isEmpty(locale.language)) {
            return "CN"
        }
        val country = locale.country // 国家
        return country.ifEmpty { "CN" }
    }


    fun getCurrentLocalNewISOCodes(): String {
        return getCurrentLocale(newISOCodes = true)
    }

    fun getCurrentRegion(): String {
        return Locale.getDefault().country.lowercase(Locale.US)
    }

    fun isChinese(): Boolean {
        return isSimplifiedChinese() || isTraditionalChinese()
    }

    fun isSameCountry(country: String): Boolean {
        return country.equals(getCurrentCountyCode(), ignoreCase = true)
    }

    fun isSameLanguage(language: String): Boolean {
        return language.equals(Locale.getDefault().language, ignoreCase = true)
    }

    fun isSimplifiedChinese(): Boolean {
        return isSameCountry("cn") && isSameLanguage("zh")
    }

    fun isTR(): Boolean {
        return isSameCountry(COUNTRY_CODE_TR)
    }

    fun isTraditionalChinese(): Boolean {
        // Exact Locale equality with zh_TW, so a default that adds a script or variant does not
        // match.
        return Locale.TRADITIONAL_CHINESE == Locale.getDefault()
    }

}
