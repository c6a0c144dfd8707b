/*
 * Turns a whitespace-separated cron string of at least six fields (seconds, minutes, hours, day of
 * month, month, day of week, optional year) into one sorted set of allowed values per field. The
 * constructor splits the string and passes each generic field, with its bounds, to parseField. Day
 * of week goes through its own branch, which maps names and 7 to 0..6 via parseDayOfWeekValue.
 * Results live only in the public TreeSets, which are filled once during construction.
 */
package com.xiaomi.ai.internal.calendar

import java.util.TreeSet

/**
 * 解析cron表达式的工具类。
 * 当前只支持秒 分 时 天 月 周 年的书写格式
 */
class CronExpression(cronExpression: String) {

    /**
     * TreeSet keeps each set sorted and free of duplicates; a field given as '?', or one that
     * fails to parse, stays empty.
     */
    val seconds: TreeSet<Int> = TreeSet()
    val minutes: TreeSet<Int> = TreeSet()
    val hours: TreeSet<Int> = TreeSet()
    val daysOfMonth: TreeSet<Int> = TreeSet()
    val months: TreeSet<Int> = TreeSet()
    val daysOfWeek: TreeSet<Int> = TreeSet()
    val years: TreeSet<Int> = TreeSet()

    companion object {
        @JvmStatic
        fun parseField(fieldValues: String, targetSet: TreeSet<Int>, start: Int, end: Int) {
            if (fieldValues == "*") {
                for (num in start..end) {
                    targetSet.add(num)
                }
                return
            }

            val filed = fieldValues
            if (filed.contains("/")) {
                try {
                    val vals = fieldValues.split("/")
                    if (vals.size == 2) {
                        var value = if (vals[0] == "*") start else vals[0].toInt()
                        val step = vals[1].toInt()
                        while (step > 0 && value <= end) {
                            targetSet.add(value)
                            value += step
                        }
                    }
                } catch (_: java.lang.NumberFormatException) {
                }
                return
            }
            if (filed.contains("-")) {
                try {
                    val vals = fieldValues.split("-")
                    if (vals.size == 2) {
                        val min = vals[0].toInt()
                        val max = vals[1].toInt()
                        // Out-of-bounds values are dropped one by one, e.g. '50-70' on minutes
                        // adds only 50..59.
                        for (num in min..max) {
                            if (num in start..end)
                                targetSet.add(num)
                        }
                    }
                } catch (_: java.lang.NumberFormatException) {

                }
                return
            }
            if (filed.contains(",")) {
                for (valStr in fieldValues.split(",")) {
                    try {
                        // A bad item only skips itself: '5, x, 80' on hours adds just 5.
                        val num = valStr.trim().toInt()
                        if (num in start..end) {
                            targetSet.add(num)
                        }
                    } catch (_: java.lang.NumberFormatException) {
                    }
                }
                return
            }
            if (filed == "?") {
                return
            }
            try {
                val num = fieldValues.toInt()
                if (num in start..end) {
                    targetSet.add(num)
                }
            } catch (_: java.lang.NumberFormatException) {
            }
        }

        @JvmStatic
        fun parseDayOfWeekValue(value: String): Int {
            return when (value.uppercase()) {
                "SUN", "SU", "0", "7" -> 0
                "MON", "MO", "1" -> 1
                "TUE", "TU", "2" -> 2
                "WED", "WE", "3" -> 3
                "THU", "TH", "4" -> 4
                "FRI", "FR", "5" -> 5
                "SAT", "SA", "6" -> 6
                else -> value.toInt()
            }
        }
    }

    init {

        val fields = cronExpression.trim().split(Regex("\\s+"))

        if (fields.size < 6) {
            throw IllegalArgumentException("Cron 表达式字段数量不足，至少需要 6 个字段")
        }


        // 解析各个字段

        parseField(fields[0], seconds, 0, 59)
        parseField(fields[1], minutes, 0, 59)
        parseField(fields[2], hours, 0, 23)
        parseField(fields[3], daysOfMonth, 1, 31)
        parseField(fields[4], months, 1, 12)

        // 解析 daysOfWeek 特殊处理逻辑
        if (fields[5] != "*" && fields[5] != "?") {
            if (fields[5].contains("/")) {
                val parts = fields[5].split("/")
                var start = if (parts[0] == "*") 0 else parseDayOfWeekValue(parts[0])
                val step = parts[1].toInt()

                while (step > 0 && start <= 7) {
                    // 修正 7 为 0
                    val value = if (start == 7) 0 else start
                    daysOfWeek.add(value)
                    start += step
                    if (start > 6) break
                }
            } else if (fields[5].contains("-")) {
                val parts = fields[5].split("-")
                val start = parseDayOfWeekValue(parts[0])
                val end = parseDayOfWeekValue(parts[1])

                // A reversed range wraps past Sunday: 'FRI-MON' gives 5, 6, then 0, 1.
                if (start <= end) {
                    for (num in start..end) {
                        val value = if (num == 7) 0 else num
                        daysOfWeek.add(value)
                    }
                } else {
                    // 处理跨越周日的情况
                    for (num in start until 7) {
                        daysOfWeek.add(num)
                    }
                    for (num in 0..end) {
                        daysOfWeek.add(num)
                    }
                }
            } else if (fields[5].contains(",")) {
                for (value in fields[5].split(",")) {
                    val num = parseDayOfWeekValue(value.trim())
                    // 修正 7 为 0
                    val correctedNum = if (num == 7) 0 else num
                    daysOfWeek.add(correctedNum)
                }
            } else {
                val num = parseDayOfWeekValue(fields[5])
                // 修正 7 为 0
                val correctedNum = if (num == 7) 0 else num
                daysOfWeek.add(correctedNum)
            }
        }

        // The year field is optional and bounded to 1970..2199.
        if (fields.size > 6) parseField(fields[6], years, 1970, 2199)
    }
}
