package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.contact

import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.User

/**
 * 模糊联系人索引。
 *
 *  - byExactName: 原文 (去空白、小写) → User 列表
 *  - byNamePinyin: 全拼 no-delim → 多 (User, displayName, tones, fuzzy)
 *  - byUnigramPinyin: 单字拼音 → User (字驱动匹配通道)
 *  - byNumberSubstring: 号码列表 (phoneNumber 或 tail)
 */
class ContactIndex(users: List<User>) {

    data class IndexedUser(
        val user: User,
        val matchedName: String,      // nickName 或 name
        val tones: String,            // 该姓名的主读字调
        val fuzzy: Boolean = false,   // 模糊 key 的副本，只给 fuzzy 匹配
    )

    val byExactName: Map<String, List<User>>
    val byNamePinyin: Map<String, List<IndexedUser>>
    val byUnigramPinyin: Map<String, List<User>>
    val byNumberSubstring: List<Pair<String, User>>  // number -> user

    init {
        val exact = HashMap<String, MutableList<User>>()
        val byPinyin = HashMap<String, MutableList<IndexedUser>>()
        val unigram = HashMap<String, MutableList<User>>()
        val numbers = ArrayList<Pair<String, User>>()

        for (u in users) {
            // A name identical to the nickname is indexed once. Null or blank names are dropped.
            val names = listOf(u.name, u.nickName)
                .filterNotNull()
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .distinct()

            for (nm in names) {
                exact.getOrPut(nm.lowercase()) { ArrayList() }.add(u)

                // 全拼 (分隔 + 无分隔)
                val withDelim = PinyinUtil.toPinyin(nm, true)
                val noDelim = PinyinUtil.toPinyin(nm, false)
                val seenSyllableKey = HashMap<String, String>()
                // Keys from the delimited reading keep their tones. Keys only the undelimited
                // reading yields get an empty tone, because putIfAbsent never overwrites.
                withDelim.forEach { seenSyllableKey[it.pinyinNoDelim] = it.tones }
                noDelim.forEach { seenSyllableKey.putIfAbsent(it.pinyinNoDelim, "") }
                for ((noDelimKey, tone) in seenSyllableKey) {
                    // 精确索引
                    byPinyin.getOrPut(noDelimKey) { ArrayList() }
                        .add(IndexedUser(u, nm, tone))

                    // 声母模糊 key (zh→z 等) 多注册一份，命中时 fuzzy 匹配能直接查到
                    // 同时也生成含 n→l 的变种给命中
                    var fuzzyKey = noDelimKey
                    // The replacements chain over the whole key, and n→l changes every n, finals
                    // included: "zhangsan" → "zangsan" → "zalgsal".
                    listOf("ch" to "c", "sh" to "s", "zh" to "z").forEach { (a, b) ->
                        fuzzyKey = fuzzyKey.replace(a, b)
                    }
                    fuzzyKey = fuzzyKey.replace("n", "l")
                    // A key that is already an exact key of this name, unchanged or another reading,
                    // is skipped so it gets no second copy.
                    if (fuzzyKey !in seenSyllableKey) {
                        byPinyin.getOrPut(fuzzyKey) { ArrayList() }
                            .add(IndexedUser(u, nm, tone, fuzzy = true))
                    }
                }

                // 单字索引
                PinyinUtil.syllableList(nm).forEach { syl ->
                    unigram.getOrPut(syl.lowercase()) { ArrayList() }.add(u)
                    // 单字也做一份模糊 key
                    val fuzzy = FuzzyPinyin.normalizeSyllable(syl.lowercase())
                    if (fuzzy != syl.lowercase()) {
                        unigram.getOrPut(fuzzy) { ArrayList() }.add(u)
                    }
                }
            }

            // 号码：遍历 phoneList
            for (p in u.phoneList) {
                // phoneNumber is preferred and tail is the fallback. Phones with both empty are
                // skipped, and numbers are never deduplicated.
                val raw = p.phoneNumber.ifEmpty { p.tail }
                if (raw.isNotEmpty()) numbers.add(raw to u)
            }
        }

        /**
         * Lowercasing happens after distinct(), so "Li" and "li" on one user share the "li" key.
         * Deduping by userId keeps the first.
         */
        this.byExactName = exact.mapValues { it.value.distinctBy { u -> u.userId } }
        /**
         * A user can appear twice under one key when the name and nickname differ.
         */
        this.byNamePinyin = byPinyin.mapValues { entry ->
            entry.value.distinctBy { it.user.userId to it.matchedName }
        }
        this.byUnigramPinyin = unigram.mapValues { it.value.distinctBy { u -> u.userId } }
        this.byNumberSubstring = numbers
    }
}
