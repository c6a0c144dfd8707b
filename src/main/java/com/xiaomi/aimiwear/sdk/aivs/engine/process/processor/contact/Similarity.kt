/*
 * Scores how similar a slot string is to a contact name, using several string measures. roughScore
 * blends bigram cosine on pinyin and on text with normalized edit distance. fineScore blends
 * Jaro-Winkler on pinyin and on lowercased text with character-count cosine, then adds a
 * prefix/suffix bonus. Both results are capped at 1.0.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.contact

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

internal object Similarity {

    /**字符二元组的余弦相似度计算*/
    fun cosSimChars(s1: String, s2: String): Double {
        if (s1.isEmpty() || s2.isEmpty()) return 0.0
        return cosineOf(bigramBag(s1), bigramBag(s2))
    }

    private fun bigramBag(s: String): Map<String, Int> {
        // A one-character string counts as a single token, so "a" matches only "a".
        if (s.length < 2) return mapOf(s to 1)
        val m = HashMap<String, Int>()
        for (i in 0 until s.length - 1) {
            val bi = s.substring(i, i + 2)
            // Overlapping pairs are counted with multiplicity. For example, "abc" gives {ab, bc},
            // and against "abd" the cosine is 1/(√2·√2) = 0.5.
            m.merge(bi, 1, Int::plus)
        }
        return m
    }

    private fun <K> cosineOf(a: Map<K, Int>, b: Map<K, Int>): Double {
        if (a.isEmpty() || b.isEmpty()) return 0.0
        var dot = 0.0
        for ((k, va) in a) {
            val vb = b[k] ?: continue
            dot += va.toDouble() * vb
        }
        // Returns early when no keys are shared, which skips the norm sums.
        if (dot == 0.0) return 0.0
        var na = 0.0
        a.values.forEach { va -> na += va.toDouble() * va }
        var nb = 0.0
        b.values.forEach { vb -> nb += vb.toDouble() * vb }
        return dot / (sqrt(na) * sqrt(nb))
    }

    private fun tokenBag(s: String): HashMap<Char, Int> {
        val m = HashMap<Char, Int>()
        for (ch in s) {
            if (ch.isWhitespace()) continue
            m.merge(ch, 1, Int::plus)
        }
        return m
    }

    /**
     * The weights 0.2, 0.5 and 0.3 sum to 1, so fused stays within [0, 1] when every part does.
     */
    fun roughScore(
        slotPyNoDelim: String,
        slotCharPys: String,
        namePyNoDelim: String,
        nameCharPys: String,
    ): Double {
        // 拼音二元字符相似
        val cosPy = cosSimChars(slotPyNoDelim, namePyNoDelim)
        // 文字二元字符相似
        val cosChars = cosSimChars(slotCharPys, nameCharPys)
        // 拼音编辑距离相似
        val levPy = levenshteinSim(slotPyNoDelim, namePyNoDelim, editCost = 1)
        // 加权
        val weightCos = 0.2
        val weightText = 0.5
        val weightLev = 0.3
        var fused = weightCos * cosPy + weightText * cosChars + weightLev * levPy
        // When the text bigram bags are identical, the score is lifted to about 1. For example,
        // cosPy 0.8 and levPy 0.6 would otherwise give 0.16 + 0.5 + 0.18 = 0.84.
        if (abs(cosChars - 1.0) < 1e-6) {
            //同文判索引，不做压制，保留最大值
            fused = max(fused, cosChars)
        }
        return min(fused, 1.0)
    }


    /**
     * 编辑距离相似度（按最大长度归一化）
     * */
    fun levenshteinSim(s1: String, s2: String, editCost: Int = 1): Double {
        if (s1.isEmpty() && s2.isEmpty()) return 1.0
        val maxCost = max(s1.length, s2.length).toDouble()
        if (maxCost == 0.0) return 1.0
        val dist = when {
            s1 == s2 -> 0
            s1.isEmpty() -> s2.length * editCost
            s2.isEmpty() -> s1.length * editCost
            else -> {
                // Uses two rows: dp holds the previous row and dpCurr the current one; row 0 is
                // the cost of building each prefix of s2 from nothing.
                var dp = IntArray(s2.length + 1) { it * editCost }
                val dpCurr = IntArray(s2.length + 1)
                for (i in 1..s1.length) {
                    dpCurr[0] = i * editCost
                    for (j in 1..s2.length) {
                        val insert = dpCurr[j - 1] + editCost
                        val delete = dp[j] + editCost
                        val subCost = if (s1[i - 1] == s2[j - 1]) 0 else editCost
                        dpCurr[j] = minOf(insert, delete, dp[j - 1] + subCost)
                    }
                    // 滚动数组
                    dp = dpCurr.copyOf()
                }
                dp[s2.length]
            }
        }
        // The distance and the divisor both scale with editCost, so a positive editCost does not
        // change the result. For example, "abc" against "abd" has distance 1 and similarity 1 −
        // 1/3 ≈ 0.667.
        return 1.0 - dist / (maxCost * editCost)
    }

    /**词里存在中文和标点符号，用字符进行词相似度计算*/
    fun tokenCos(s1: String, s2: String): Double {
        if (s1.isEmpty() || s2.isEmpty()) return 0.0
        return cosineOf(tokenBag(s1), tokenBag(s2))
    }

    fun preSuffixSim(s1: String, s2: String): Double {
        if (s1.isEmpty() || s2.isEmpty()) return 0.0
        val maxLen = max(s1.length, s2.length).toDouble()
        var prefix = 0
        val minLen = minOf(s1.length, s2.length)
        while (prefix < minLen && s1[prefix] == s2[prefix]) prefix++
        var suffix = 0
        // The suffix scan is limited to the characters left after the prefix, so no character is
        // counted twice. For example, "zhangsan" against "zhangshan" has prefix 6 and suffix 2,
        // giving 8/9 ≈ 0.889.
        val minLen2 = minOf(s1.length, s2.length) - prefix
        while (suffix < minLen2 && s1[s1.length - 1 - suffix] == s2[s2.length - 1 - suffix]) suffix++
        return (prefix + suffix) / maxLen
    }

    fun jaroWinkler(s1: String, s2: String): Double {
        val len1 = s1.length
        val len2 = s2.length
        if (len1 == 0 && len2 == 0) return 1.0
        if (len1 == 0 || len2 == 0) return 0.0

        // Characters match only within this window of each other's position, and each character of
        // s2 is used at most once.
        val matchDistance = (max(len1, len2) / 2 - 1).coerceAtLeast(0)
        val s1Matches = BooleanArray(len1)
        val s2Matches = BooleanArray(len2)
        var matches = 0

        for (i in 0 until len1) {
            val start = max(0, i - matchDistance)
            val end = minOf(i + matchDistance + 1, len2)
            for (j in start until end) {
                if (s2Matches[j] || s1[i] != s2[j]) continue
                s1Matches[i] = true
                s2Matches[j] = true
                matches++
                break
            }
        }

        if (matches == 0) return 0.0

        var t = 0
        var k = 0
        for (i in 0 until len1) {
            if (s1Matches[i]) {
                // Walks both strings' matched characters in order; each pair that differs counts
                // as half a transposition.
                while (!s2Matches[k]) k++
                if (s1[i] != s2[k]) t++
                k++
            }
        }
        val m = matches.toDouble()
        val jaro = (m / len1 + m / len2 + (m - t / 2.0) / m) / 3.0

        // The prefix boost applies only when the Jaro score is at least 0.7. For example, "martha"
        // against "marhta" has Jaro ≈ 0.944 and a 3-character common prefix, giving 0.944 +
        // 0.3·0.056 ≈ 0.961.
        if (jaro < 0.7) return jaro

        val prefixLen = min(4, minOf(s1.length, s2.length))
        var prefix = 0
        while (prefix < prefixLen && s1[prefix] == s2[prefix]) prefix++

        return jaro + prefix * 0.1 * (1 - jaro)
    }

    /**细排序中综合字符相似度、js词相似度、拼音相似度等来综合得分*/
    fun fineScore(
        slot: String,
        name: String,
        slotPyNoDelim: String,
        namePyNoDelim: String,
    ): Double {
        val accPy = jaroWinkler(slotPyNoDelim, namePyNoDelim)
        val accText = jaroWinkler(slot.lowercase(), name.lowercase())
        val tokenCos = tokenCos(slot.lowercase(), name.lowercase())
        val w1 = 0.2
        val w2 = 0.2
        val w3 = 0.6
        // Pinyin similarity carries 0.6 of the weight, and the weights sum to 1 before the bonus.
        var total = w3 * accPy + w2 * accText + w1 * tokenCos
        // The prefix/suffix bonus can push the total above 1, which the final min clamps.
        total = total + 0.1 * preSuffixSim(slot.lowercase(), name.lowercase())
        return min(total, 1.0)
    }
}
