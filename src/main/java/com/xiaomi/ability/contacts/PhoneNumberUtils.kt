package com.xiaomi.ability.contacts

import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo

/**
 * Tail matching compares the trailing digits of the cleaned number, and distinctSuffixes likewise
 * builds trailing-digit keys.
 */
object PhoneNumberUtils {

    /**
     * 选号
     *
     * @param phoneList 联系人电话列表
     * @param tail 尾号匹配值
     * @param mainPhone 优先选中的号码
     * @return 选中的电话信息，未匹配则返回null
     */
    fun choosePhone(
        phoneList: List<UserPhoneInfo.PhoneNumber>,
        tail: String,
        mainPhone: String? = null
    ): UserPhoneInfo.PhoneNumber? {
        // 空检查

        if (phoneList.isEmpty() || tail.isEmpty()) {
            // An empty list or blank tail can never match, so the result is null.
            return null
        }

        // 清理输入，去掉常见分隔符
        val cleanTail = cleanPhoneNumber(tail)
        // Cleaning empties a tail made only of separators or "+86", such as "+86 -".
        if (cleanTail.isEmpty()) {
            return null
        }

        // 确定匹配长度（4-12位）
        val matchLength = cleanTail.length.coerceIn(4, 12)

        // 过滤合格的电话号码
        val matchedPhones = phoneList.filter { phone ->
            // 清理电话号码
            val cleanedPhone = cleanPhoneNumber(phone.phoneNumber)

            // 检查尾号匹配（基于电话号码本身或直接匹配尾号字段）
            val tailMatched =
                // 方法1：基于电话号码本身匹配
                (cleanedPhone.length >= matchLength && cleanedPhone.takeLast(matchLength) == cleanTail) ||
                    // 方法2：使用 tail 字段匹配
                    phone.tail == cleanTail

            // matchLength is held to 4..12, so a 3-digit or 13-digit tail never passes the first
            // test and can match only through phone.tail.
            tailMatched
        }

        // 无匹配返回null
        if (matchedPhones.isEmpty()) {
            return null
        }

        // 有mainPhone时且匹配
        if (!mainPhone.isNullOrEmpty()) {
            // Both sides are cleaned, so a mainPhone of "+86 138-0013-8000" selects a stored
            // "13800138000".
            val cleanMainPhone = cleanPhoneNumber(mainPhone)
            val matchedMainPhone = matchedPhones.find { phone ->
                cleanPhoneNumber(phone.phoneNumber) == cleanMainPhone
            }
            if (matchedMainPhone != null) {
                return matchedMainPhone
            }
        }

        // 兜底返回匹配列表第一条
        return matchedPhones.first()
    }

    /**
     * 清理电话号码，去掉常见分隔符
     */
    fun cleanPhoneNumber(raw: String?): String {
        // Spaces, dashes and parentheses go first, so "(+86) 138 0013 8000" becomes "13800138000".
        // "+86" is removed wherever it occurs, not only at the start.
        return raw?.replace(" ", "")
            ?.replace("-", "")
            ?.replace("(", "")
            ?.replace(")", "")
            ?.replace("+86", "") // 去掉中国国家代码
            ?.trim()
            ?: ""
    }

    /**
     * 区分尾号（基于最短后缀唯一化，从 [minLength] 位起）
     * @param numbers 待处理号码列表
     * @param minLength 尾号最小长度，默认 4 位
     * @return Map(完整号码 -> 能唯一标识它的最短尾号)
     */
    fun distinctSuffixes(numbers: List<String>, minLength: Int = 4): Map<String, String> {
        if (numbers.isEmpty()) return emptyMap()
        // 仅一个号码时，取后 minLength 位（不足则取全部）
        if (numbers.size == 1) {
            val only = numbers.first()
            return mapOf(only to only.takeLast(minOf(minLength, only.length)))
        }

        // 每个号码的“当前后缀长度”，初始为 minLength（如果号码较短则取其全长）
        val prefixLengths = numbers.associateWith { number ->
            minOf(minLength, number.length)
        }.toMutableMap()

        // Each round lengthens every clashing entry by one, so keys can grow at most 32 digits
        // past minLength.
        val maxIterations = 32 // 防止极端情况死循环

        // "13800001111" and "13900001111" clash at "1111" and grow over five rounds to "800001111"
        // and "900001111".
        repeat(maxIterations) {
            // 根据当前后缀长度生成候选尾号
            val candidates = numbers.associateWith { number ->
                val len = prefixLengths[number]!!
                // Duplicate inputs collapse into one map key, so they never clash with each other.
                number.takeLast(len)
            }

            // 找出存在冲突的候选号（即候选尾号相同的多个号码）
            val conflicts = candidates.entries
                .groupBy({ it.value }, { it })
                .filterValues { it.size > 1 }

            if (conflicts.isEmpty()) return candidates // 无冲突，直接返回

            // 对冲突号码扩长后缀
            conflicts.values.flatten().forEach { entry ->
                val number = entry.key
                val currentLen = prefixLengths[number]!!
                // With "2345" and "12345", the shorter stays whole while the other grows to 5,
                // which ends the clash.
                if (currentLen < number.length) { // 未达最大长度（全号）
                    prefixLengths[number] = currentLen + 1
                }
                // 若已达全号，则保持不变
            }
        }

        // 超出迭代仍未解决（极端情况），返回当前尝试结果
        return numbers.associateWith {
            val len = prefixLengths[it]!!
            it.takeLast(len)
        }
    }
}
