/*
 * Formats an epoch-millisecond timestamp in the device time zone as month, day and time, and adds
 * the year only when it differs from the current year.
 */
package com.xiaomi.ai.internal.utils

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object TimeUtils {
    fun formatTimestamp(timestamp: Long): String {
        // 将时间戳转换为 LocalDateTime
        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
        val now = LocalDateTime.now()


        // 定义日期时间格式化器
        val dateTimeFormatter = DateTimeFormatter.ofPattern("MM月dd日 HH:mm")
        val dateTimeFormatterFull = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm")

        // 比较年份
        return when {
            // Only the calendar year is compared, so a 31 December timestamp viewed on 1 January
            // shows its year.
            dateTime.year == now.year ->  dateTime.format(dateTimeFormatter)
            else -> dateTime.format(dateTimeFormatterFull)
        }
    }
}
