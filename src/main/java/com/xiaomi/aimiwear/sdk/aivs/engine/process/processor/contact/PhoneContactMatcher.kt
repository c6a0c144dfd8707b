/*
 * Matches a spoken contact query against a user list through a fixed cascade that returns at the
 * first stage producing candidates. The stages are exact lowercased name lookup, pinyin lookup
 * with tones, then without tones, then with folded initials, then per-character pinyin recall
 * scored for similarity, and last digit substring matching on phone numbers. Every stage reads one
 * ContactIndex built per call. The returned match type names the answering stage, and MATCH_MISS
 * with an empty list means none answered.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.contact

import com.xiaomi.ai.api.Phone
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo
import java.util.Locale

/** 本地联系人匹配：精确姓名 / 拼音（带声调、不带声调、模糊）/ 单字拼音相似度兜底 / 数字号码匹配，按 userId 去重后取 Top3。*/
object PhoneContactMatcher {

    /** 中文数字到阿拉伯数字的映射。 */
    private val ZH_DIGIT_MAP = mapOf(
        '零' to '0', '一' to '1', '二' to '2',
        '三' to '3', '四' to '4', '五' to '5', '六' to '6',
        '七' to '7', '八' to '8', '九' to '9'
    )

    /** 匹配结果：包含类型与候选（最多 3）。 */
    data class Result(
        val matchType: Phone.MatchType,
        val users: List<UserPhoneInfo.User>
    )

    /**
     * 尾号消歧：
     * - tag 为 null 或全空白：仅按 userId 去重并返回。
     * - 否则：若用户任一电话的 tail 或号码以 tag 开头（忽略大小写），仅保留命中者；
     *   若全未命中，回退为去重后的全量。
     */
    fun applyTag(tag: String?, list: List<UserPhoneInfo.User>): List<UserPhoneInfo.User> {
        // A null or blank tag only deduplicates; distinctBy keeps the first user per userId in
        // input order.
        if (tag.isNullOrBlank()) return list.distinctBy { it.userId }
        val dedup = list.distinctBy { it.userId }
        val narrowed = dedup.filter { u ->
            u.phoneList.any { p ->
                p.tail.startsWith(tag, ignoreCase = true) ||
                    p.phoneNumber.startsWith(tag, ignoreCase = true)
            }
        }
        // If no user has a phone whose tail or number starts with the tag, all deduplicated users
        // are returned, so the result is empty only for an empty list.
        return if (narrowed.isNotEmpty()) narrowed else dedup
    }

    /** 调试用：返回打分列表中的最高分，列表为空时返回 0.0。 */
    internal fun debugBestScore(scored: List<Pair<UserPhoneInfo.User, Double>>): Double {
        return scored.maxOfOrNull { it.second } ?: 0.0
    }

    /** 主入口，匹配 query 与 userPhoneInfo，返回 matchType + Top3 候选。 */
    fun match(query: String, tag: String?, users: List<UserPhoneInfo.User>): Result {
        val q = query.trim()
        // A whitespace-only query counts as empty after trimming.
        if (q.isEmpty() || users.isEmpty()) {
            return Result(Phone.MatchType.MATCH_MISS, emptyList())
        }
        val index = ContactIndex(users)

        // 1) 精确姓名命中
        index.byExactName[q.lowercase(Locale.ROOT)]?.let {
            // The tag narrows all exact hits before the cap of three is applied.
            val top = applyTag(tag, it).take(3)
            if (top.isNotEmpty()) return Result(Phone.MatchType.MATCH_CERTAIN, top)
        }

        // 2) 拼音完全命中
        strategyPinyin(q, index, tag, withTones = true, fuzzy = false)?.let { return it }
        strategyPinyin(q, index, tag, withTones = false, fuzzy = false)?.let { return it }
        // strategyPinyin always reports MATCH_CERTAIN, so the fuzzy pass relabels its result here.
        strategyPinyin(q, index, tag, withTones = false, fuzzy = true)?.let {
            return Result(Phone.MatchType.MATCH_FUZZY, it.users)
        }

        // 3) 单字拼音召回 + 相似度打分兜底
        val chars = q.map { it.toString() }
        // Only the first reading of the whole query feeds scoring; with no reading, stage 3 is
        // skipped entirely.
        val qPinNormal = PinyinUtil.toPinyin(q, false).firstOrNull()
        if (qPinNormal != null) {
            val qPinFirst = qPinNormal.pinyinNoDelim
            val qInitialsStr = PinyinUtil.syllableList(q).joinToString("_")
            val scores = hashMapOf<String, Double>()
            val users0 = hashMapOf<String, UserPhoneInfo.User>()
            // Every reading of every character recalls users from the unigram index; a user with
            // an empty userId is keyed by name instead.
            chars.forEach { ch ->
                PinyinUtil.toPinyin(ch, false).forEach { py ->
                    index.byUnigramPinyin[py.pinyinNoDelim]?.forEach { u0 ->
                        val uid = u0.userId.ifEmpty { u0.name }
                        // A user's first recall fixes its rough score; this return leaves only the
                        // innermost lambda, so later users are still visited.
                        if (scores.containsKey(uid)) {
                            return@forEach
                        }
                        users0[uid] = u0
                        val p1 = PinyinUtil.toPinyin(u0.name, false).firstOrNull()
                            ?.pinyinNoDelim
                        if (p1 == null) {
                            scores[uid] = 0.0
                        } else {
                            val i1 = PinyinUtil.syllableList(u0.name).joinToString("_")
                            scores[uid] = Similarity.roughScore(qPinFirst, qInitialsStr, p1, i1)
                        }
                    }
                }
            }
            if (scores.isNotEmpty()) {
                val refined = mutableListOf<Pair<UserPhoneInfo.User, Double>>()
                // Users with a rough score of 0.35 or less skip the fineScore call; survivors
                // blend as 0.8 fine plus 0.2 rough, so fine 0.9 with rough 0.5 gives 0.82.
                scores.forEach { (uid, rough) ->
                    if (rough <= 0.35) {
                        return@forEach
                    }
                    val u = users0[uid] ?: return@forEach
                    val p1 = PinyinUtil.toPinyin(u.name, false).firstOrNull() ?: return@forEach
                    val fine = Similarity.fineScore(
                        q,
                        u.name,
                        qPinFirst,
                        p1.pinyinNoDelim
                    )
                    refined.add(u to (0.8 * fine + 0.2 * rough))
                }
                if (refined.isNotEmpty()) {
                    refined.sortByDescending { it.second }
                    val best = refined.first().second
                    val th = 0.75
                    val margin = 0.15
                    // Keeps scores above 0.75 that are less than 0.15 below the best; with best
                    // 0.92, a 0.80 stays while 0.76 and 0.70 are dropped.
                    val final = refined
                        .asSequence()
                        .filter { it.second > th }
                        .filter { (best - it.second) < margin }
                        .map { it.first }
                        .toList()
                    if (final.isNotEmpty()) {
                        val top = applyTag(tag, final).take(3)
                        if (top.isNotEmpty()) {
                            return Result(
                                Phone.MatchType.MATCH_UNIGRAM,
                                top
                            )
                        }
                    }
                }
            }
        }

        // 4) 纯数字 / 中文数字串（少于 15 位）的号码子串匹配
        run {
            // Only queries shorter than 15 characters that match DIGIT_NUMBER_PAT reach number
            // matching.
            if (q.length >= 15 || !MatchConsts.DIGIT_NUMBER_PAT.matches(q)) return@run
            val digits = buildString {
                for (ch in q) {
                    // Chinese numerals become ASCII digits and other characters pass through
                    // unchanged; any non-digit aborts the stage, so "一三八" yields "138".
                    val d = ZH_DIGIT_MAP[ch] ?: ch
                    if (d.isDigit()) append(d) else return@run
                }
            }
            // Queries giving fewer than three digits skip number matching.
            if (digits.length < 3) return@run
            val idx = index.byNumberSubstring
            // Any indexed number string containing the digits counts as a hit; no tag narrowing
            // applies in this stage.
            val matched = idx.filter { it.first.contains(digits) }.map { it.second }.distinctBy { it.userId }
            val top = matched.take(3)
            if (top.isNotEmpty()) return Result(Phone.MatchType.MATCH_DIGIT, top)
        }

        // 5) 其它情况：MATCH_MISS
        return Result(Phone.MatchType.MATCH_MISS, emptyList())
    }

    fun strategyPinyin(
        q: String,
        index: ContactIndex,
        tag: String?,
        withTones: Boolean,
        fuzzy: Boolean
    ): Result? {
        // Each key is one pinyin reading of the query; no readings means this pass cannot answer
        // and the caller moves on.
        val keys = PinyinUtil.toPinyin(q, withTones)
        if (keys.isEmpty()) {
            return null
        }
        // The linked set keeps first-seen order across keys and drops users already added.
        val candidates = linkedSetOf<UserPhoneInfo.User>()
        keys.forEach { p ->
            val sKey = if (fuzzy) {
                // Folding turns ch, sh and zh into c, s and z and then every n into l, including
                // inside ng, so "zhangning" becomes "zalglilg".
                val k3 = listOf("ch" to "c", "sh" to "s", "zh" to "z")
                    .fold(p.pinyinNoDelim) { acc, (a, b) -> acc.replace(a, b) }
                k3.replace("n", "l")
            } else {
                p.pinyinNoDelim
            }
            index.byNamePinyin[sKey]?.forEach { v ->
                // Fuzzy copies answer only the fuzzy pass, so an exact pass never reports a fuzzy
                // match as certain.
                if (!fuzzy && v.fuzzy) {
                    return@forEach
                }
                // Tones are compared only on the toned pass and only when both sides carry tones;
                // otherwise syllables alone decide.
                if (withTones && v.tones.isNotEmpty() && p.tones.isNotEmpty()) {
                    if (v.tones != p.tones) {
                        return@forEach
                    }
                }
                candidates.add(v.user)
            }
        }
        if (candidates.isEmpty()) {
            return null
        }
        val top = applyTag(tag, candidates.toList()).take(3)
        if (top.isEmpty()) return null
        return Result(
            Phone.MatchType.MATCH_CERTAIN,
            top
        )
    }

}
