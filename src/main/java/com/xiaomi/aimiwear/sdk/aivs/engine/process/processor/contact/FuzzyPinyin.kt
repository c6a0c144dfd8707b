/*
 * Maps a pinyin syllable to a fuzzy canonical form so similar-sounding readings share one key.
 * normalizeSyllable splits off the initial and final, looks each up in its table and rejoins them;
 * unlisted parts pass through unchanged.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.contact

/**
 * 拼音模糊（平翘舌、前后鼻音等）。
 */
object FuzzyPinyin {

    /** 声母模糊映射：原 → 规范 */
    private val simContan: Map<String, String> = mapOf(
        "ch" to "c",
        "zh" to "z",
        "n" to "l",
        "sh" to "s",
        "er" to "ai",
    )

    /** 韵母模糊映射：原 → 规范 */
    private val simFinals: Map<String, String> = mapOf(
        "ua" to "a",
        "ia" to "a",
        "uo" to "o",
        "ie" to "ue",
        "ui" to "ei",
        "uai" to "ai",
        "ou" to "iu",
        "an" to "ian",
        "uan" to "an",
        "in" to "ing",
        "un" to "en",
        "vn" to "en",
        "uang" to "ang",
        "iang" to "ang",
        "eng" to "en",
        "iong" to "ong",
        "er" to "ai",
    )

    /**
     * Checked alongside the two-letter keys of simContan, before any single letter.
     */
    private val DOUBLE_CONSONANTS = setOf("ch", "zh", "sh")
    private val SINGLE_CONSONANTS = setOf(
        'b', 'p', 'm', 'f', 'd', 't', 'n', 'l', 'g', 'k',
        'h', 'j', 'q', 'x', 'r', 'z', 'c', 's', 'y', 'w',
    )

    /** 规范化单个声母 */
    fun normalizeConsonant(consonant: String): String = simContan[consonant] ?: consonant

    /** 规范化单个韵母 */
    fun normalizeFinal(finalPart: String): String = simFinals[finalPart] ?: finalPart

    /**
     * 规范化一个完整音节（无分隔、纯字母小写）：
     * 提取声母 → 规范 → 提取韵母 → 规范 → 拼回。
     */
    fun normalizeSyllable(pinyin: String): String {
        // Empty input is returned as is.
        if (pinyin.isEmpty()) return pinyin
        var cons = ""
        var fin = pinyin

        // The two-letter prefix is tried first, so "zhang" splits as "zh" + "ang" and becomes
        // "zang", not "z" + "hang".
        val prefix2 = if (pinyin.length >= 2) pinyin.take(2) else ""
        if (prefix2 in simContan.keys || prefix2 in DOUBLE_CONSONANTS) {
            cons = prefix2
            fin = pinyin.drop(2)
        } else {
            // A vowel-led syllable keeps cons empty, so "an" is looked up whole as a final and
            // becomes "ian".
            val ch = pinyin.firstOrNull()
            if (ch != null && ch in SINGLE_CONSONANTS) {
                cons = pinyin.take(1)
                fin = pinyin.drop(1)
            }
        }

        // Example "nin": "n" maps to "l" and "in" to "ing", giving "ling"; "er" matches as a
        // two-letter initial with an empty final, giving "ai".
        val fuzzyCons = normalizeConsonant(cons)
        val fuzzyFin = normalizeFinal(fin)
        return fuzzyCons + fuzzyFin
    }
}
