/*
 * Formats a Date into Chinese calendar labels for a day, month, Sunday-to-Saturday week or year.
 * Each method reads the date through a fresh Calendar or SimpleDateFormat in the default time zone
 * and locale. Each one also logs its result with Timber before returning it.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import timber.log.Timber

object DateFormatter {

    /**
     * Added to the first day of the week: SUNDAY (1) + 6 = 7, which is Calendar.SATURDAY.
     */
    private const val weekEndOffset = 6  // 周结束的偏移量（周日 + 6）
    private const val monthDayPattern = "M月d日"  // 月份和日期的格式


    /**
     * 公历
     * 格式化为 月日 (如 1月1日)
     */
    fun formatMonthDay(date: Date): String {
        val dayDateStr = SimpleDateFormat(monthDayPattern, Locale.getDefault()).format(date)
        Timber.d("dayDateStr: $dayDateStr")
        return dayDateStr
    }

    /**
     * 公历
     * 格式化为 年月 (如 2025年4月)
     */
    fun formatYearMonth(date: Date): String {
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH runs from 0 to 11, so April (3) is shown as 4.
        val month = calendar.get(Calendar.MONTH) + 1  // 月份从0开始，需要加1
        val monthDateStr = "$year" + "年$month" + "月"
        Timber.d("monthDateStr: $monthDateStr")
        return monthDateStr
    }

    /**
     * 公历
     * 格式化为 年 + 周起始月日 - 周结束月日 (如 2025年3月30日 - 4月5日)
     */
    fun formatWeekRange(date: Date): String {
        val calendar = Calendar.getInstance().apply {
            time = date
            // The week must start on Sunday before DAY_OF_WEEK is set, so that setting SUNDAY
            // moves back to the start of the date's week and does not move forward.
            firstDayOfWeek = Calendar.SUNDAY // 设置一周的第一天为周日
        }
        // 获取一周第一天（周日）的日期
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
        // Holds the week's Sunday, formatted as month and day.
        val monday = SimpleDateFormat(monthDayPattern, Locale.getDefault()).format(calendar.time)
        val startYear = calendar.get(Calendar.YEAR)
        // 获取一周最后一天（周六）的日期（第一天 + 6）
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek + weekEndOffset)
        val sunday = SimpleDateFormat(monthDayPattern, Locale.getDefault()).format(calendar.time)
        // The year is read at the week's Sunday, so Wed 2025-01-01 gives "2024年12月29日 - 1月4日".
        val weekDateStr = startYear.toString() + "年" + monday + " - " + sunday
        Timber.d("weekDateStr: $weekDateStr")
        return weekDateStr
    }

    /**
     * 公历
     * 格式化为 年 (如 2025年)
     */
    fun formatYear(date: Date): String {
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        val year = calendar.get(Calendar.YEAR)
        val yearDateStr = "$year" + "年"
        Timber.d("yearDateStr: $yearDateStr")
        return yearDateStr
    }
}
