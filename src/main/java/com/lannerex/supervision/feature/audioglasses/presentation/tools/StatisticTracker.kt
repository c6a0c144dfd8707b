/*
 * Small analytics helpers: converting a flag to 1 or 0, checking whether a timestamp is more than
 * a day old, and sending a switch-toggle event that includes the bonded device model.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import com.lannerex.supervision.library.statistic.StatisticTracker as StatisticHelper
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import timber.log.Timber

/**
 * 统计跟踪工具类
 */
object StatisticTracker {
    /**
     * 86,400,000 ms; this fits in an Int and widens to Long in the comparison.
     */
    private const val ONE_DAY_MILLIS = 1000 * 60 * 60 * 24

    /**
     * 将布尔值转换为整数
     */
    fun boolToInt(flag: Boolean): Int = if (flag) 1 else 0

    /**
     * 检查时间是否超过一天
     */
    fun isOverADay(time: Long): Boolean {
        // The comparison is strictly greater, so exactly 24 hours returns false; a time in the
        // future also returns false.
        val isOverADay = System.currentTimeMillis() - time > ONE_DAY_MILLIS
        Timber.d("是否超过一天 isOverADay:$isOverADay")
        return isOverADay
    }

    /**
     * 工具开关统计
     */
    fun toggleStatistic(event: String, boolean: Boolean) {
        Timber.d("toggleStatistic:$event boolean:$boolean")

        // The model is empty when no bonded device is found, and the flag is sent as 1 or 0.
        StatisticHelper.addProperty("device_type", BlueDeviceDbHelper.getDefaultBondDevice()?.model.orEmpty())
            .addProperty("function_switch", boolToInt(boolean))
            .recordEvent(event)
    }

}
