/*
 * Builds language items for face-to-face translation: fixed English and Chinese entries, and a
 * list of localized names from a string array paired by index with locale tags and kept in the
 * object's cache. It also matches records to a speaker role and builds per-role item keys.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import android.content.Context
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

object LanguageCatalog {

    private const val CHINESE_TAG = "zh-CN"
    private const val ENGLISH_TAG = "en-US"

    /**与 R.array.translate_lan 下标一一对应的语言 tag*/
    private val LOCALE_TAGS = arrayOf(
        "zh-CN","en-US","fr-FR","ja-JP","ko-KR","it-IT","de-DE","pt-BR","es-ES",
        "id-ID","ru-RU","vi-VN","my-MM","th-TH","zh-HK","ms-MY","tr-TR","ar-SA","pl-PL","sk-SK","cs-CZ"
    )

    fun englishLanguage(context: Context) =
        LanguageItem(ENGLISH_TAG, context.getString(R.string.device_settings_english))

    fun chineseLanguage(context: Context) =
        LanguageItem(CHINESE_TAG, context.getString(R.string.device_settings_chinese))

    /**
     * Primary matches records with isGlassRole true and Secondary matches false ones; a null role
     * never matches.
     */
    fun matchesSpeakRole(role: SpeakerRole?, item: F2fTranslateRecord) =
        role == SpeakerRole.Primary && item.isGlassRole ||
                role == SpeakerRole.Secondary && !item.isGlassRole

    /**
     * Filled by the first non-empty load and never cleared, so later calls reuse the first
     * context's names.
     */
    private var cache: List<LanguageItem> = emptyList()

    /** 读取可用语言，按 [LOCALE_TAGS] 顺序配对，缓存后续返回同一组 tag。 */
    fun loadLanguages(context: Context): List<LanguageItem> {
        // If the string array is empty, the cache stays empty and the array is read again on every
        // call.
        if (cache.isNotEmpty()) return cache
        val list = ArrayList<LanguageItem>()
        var i = 0
        for (localName in context.resources.getStringArray(R.array.translate_lan)) {
            // The i-th name gets LOCALE_TAGS[i], so the third name is tagged fr-FR; the array must
            // not have more than 21 entries.
            list.add(LanguageItem(LOCALE_TAGS[i], localName))
            i++
        }
        cache = list.toList()
        return cache
    }

    /** 条目 id 与说话角色组合成的键 */
    fun buildItemKey(itemId: String, speakRole: SpeakerRole) =
        "${itemId}_${speakRole.value}"

}
