/*
 * Pairs each localized name in the translate_support string array with the code at the same
 * position to build a cached language list, and gives Chinese and English as the default source
 * and target.
 */
package com.xiaomi.ai.internal.translation

import android.content.Context
import com.xiaomi.ability.R
import com.xiaomi.ai.wear.spec.translation.LanguageItem

object LanguageHelper {
    /**
     * translate_support must list its names in this same order and have no more than these 21
     * entries, since entry i takes code i.
     */
    val languageCodes = arrayOf(
        "zh-CN", "en-US", "fr-FR", "ja-JP", "ko-KR", "it-IT", "de-DE", "pt-BR", "es-ES",
        "id-ID", "ru-RU", "vi-VN", "my-MM", "th-TH", "zh-HK",
        "ms-MY", "tr-TR", "ar-SA", "pl-PL", "sk-SK", "cs-CZ",
    )
    fun defOriginLanguage(context: Context) = LanguageItem(
        languageCodes[0], context.getString(R.string.language_chinese)
    )

    fun defTargetLanguage(context: Context) = LanguageItem(
        languageCodes[1], context.getString(R.string.language_english)
    )

    private var languageList = listOf<LanguageItem>()

    fun languageList(context: Context): List<LanguageItem> {
        // The list is built once, so later calls reuse the names from the first context's locale.
        if (languageList.isEmpty()) {
            val temp = mutableListOf<LanguageItem>()
            var i = 0
            context.resources.getStringArray(R.array.translate_support).forEach { language ->
                temp.add(LanguageItem(languageCodes[i], language))
                i++
            }
            languageList = temp.toList()
        }
        return languageList
    }
}
