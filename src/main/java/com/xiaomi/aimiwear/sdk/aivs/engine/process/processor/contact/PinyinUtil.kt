/*
 * Converts contact text into lowercase pinyin for matching. syllablesOf is the single lookup into
 * pinyin4j and keeps at most four readings per character. syllableList keeps one reading per
 * character. toPinyin expands every combination of readings, up to sixteen candidates, and when
 * tones are requested it does a second lookup with tone numbers to build one digit per syllable.
 * Whitespace is dropped in every conversion.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.contact

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

/**
 * 将contact中的中文字符转为拼音
 * 提供无声调与带声调的拼音转换工具，用于多音字候选与传统拼音匹配场景。
 */
internal object PinyinUtil {

    /**
     * tones is empty whenever toned output was not requested or the fallback path was taken.
     */
    data class PinyinCandidate(val pinyinNoDelim: String, val tones: String)//小写无空格 | 声调序列（数字 1-5）

    /**
     * Yields readings like "lv" (v for ü, no tone digit); all candidate strings are built from
     * this format.
     */
    private val FMT_NO_TONE = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }
    /**
     * Appends the tone digit, e.g. "zhong1", so toPinyin can read the tone from the last
     * character.
     */
    private val FMT_WITH_TONE = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITH_TONE_NUMBER
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    /** 单字多音拼音取前 4 避免候选爆炸 */
    private fun syllablesOf(ch: Char, fmt: HanyuPinyinOutputFormat): List<String> = try {
        // pinyin4j returns null for non-Han characters, which becomes an empty list; distinct
        // merges readings that only differed by tone.
        PinyinHelper.toHanyuPinyinStringArray(ch, fmt)?.toList()?.distinct()?.take(4) ?: emptyList()
    } catch (e: BadHanyuPinyinOutputFormatCombination) {
        emptyList()
    }

    /** 取每个非空白字符的首个拼音（去声调），无读音时取字符本身的小写 */
    fun syllableList(text: String): List<String> {
        val out = ArrayList<String>()
        for (ch in text) {
            if (ch.isWhitespace()) continue
            out.add(syllablesOf(ch, FMT_NO_TONE).firstOrNull() ?: ch.lowercaseChar().toString())
        }
        return out
    }

    /** 模糊音标准化单个音节 */
    fun toFuzzy(syllable: String): String = FuzzyPinyin.normalizeSyllable(syllable)

    /**
     * 将中文字符串转换为拼音（用于匹配）
     * - 单字多音时笛卡尔积扩展（最多 16 组合，避免指数爆炸）；
     * - 存在无读音字符时以其小写字符代替，且只输出无声调候选；
     * - 带声调时优先取与组合中音节相同的读法，若不存在则取第一个，无声调数字时置为 5。
     */
    fun toPinyin(text: String, withTone: Boolean): List<PinyinCandidate> {
        if (text.isEmpty()) return emptyList()
        // Each entry is the reading list for one non-whitespace character, in input order.
        val perChar = text.mapNotNull { ch ->
            if (ch.isWhitespace()) null else syllablesOf(ch, FMT_NO_TONE)
        }
        if (perChar.isEmpty()) return emptyList()
        val limit = 16
        // 构建组合
        fun cartesian(list: List<List<String>>): List<List<String>> {
            // Starts with one empty combination so the first character's readings each open a new
            // combination.
            var acc = listOf(mutableListOf<String>())
            for (choices in list) {
                val next = ArrayList<MutableList<String>>()
                for (a in acc) {
                    for (c in choices) {
                        val na = a.toMutableList()
                        na.add(c)
                        next.add(na)
                        // The cap is checked after every append, so later characters extend only
                        // the first combinations. For example, two characters with four readings
                        // each give 16 combinations; a third character with two readings then
                        // extends only the first 8 of them.
                        if (next.size >= limit) break
                    }
                    if (next.size >= limit) break
                }
                acc = next
            }
            return acc
        }
        // 存在无读音字符（比如标点）时，以该字符本身的小写代替，避免空组合
        if (perChar.any { it.isEmpty() }) {
            val withFallback = text.mapNotNull { ch ->
                if (ch.isWhitespace()) null
                else syllablesOf(ch, FMT_NO_TONE).ifEmpty { listOf(ch.lowercaseChar().toString()) }
            }
            if (withFallback.isEmpty()) return emptyList()
            return cartesian(withFallback).map { PinyinCandidate(it.joinToString(""), "") }
        }
        val combos = cartesian(perChar)
        if (!withTone) {
            return combos.map { PinyinCandidate(it.joinToString(""), "") }
        }
        // 带声调：需要对原输入的每个字符取其带声调读法，再按组合映射。假设组合顺序与字符顺序一致。
        val perCharTone = text.filterNot { it.isWhitespace() }.map { ch -> syllablesOf(ch, FMT_WITH_TONE) }
        val res = ArrayList<PinyinCandidate>()
        for (combo in combos) {
            val toneStr = StringBuilder()
            for ((idx, pinyin) in combo.withIndex()) {
                val toneCandidates = perCharTone.getOrElse(idx) { emptyList() }
                // dropLast(1) strips the tone digit before comparing, so the syllable "xing" picks
                // "xing2" if that reading exists.
                val chosen = toneCandidates.firstOrNull { it.dropLast(1) == pinyin } ?: toneCandidates.firstOrNull() ?: pinyin
                toneStr.append(chosen.lastOrNull()?.takeIf { it.isDigit() } ?: '5')
            }
            res.add(PinyinCandidate(combo.joinToString(""), toneStr.toString()))
        }
        return res
    }
}
