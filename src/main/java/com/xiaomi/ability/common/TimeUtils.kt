/*
 * Formats epoch-millisecond timestamps as year-month-day hour:minute:second text in the default
 * time zone.
 */
package com.xiaomi.ability.common

import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtils {
    fun makeYmdHmsTime(timeStamp: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(timeStamp)
    }
}
