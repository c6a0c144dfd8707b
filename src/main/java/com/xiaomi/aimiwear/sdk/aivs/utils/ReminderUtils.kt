/*
 * Calendar and app queries that take their Context from LibContextHolder instead of a parameter.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import android.content.Intent
import android.provider.CalendarContract
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aivs.utils.PackageHelper

object ReminderUtils {
    /** 第一个可写入日程的日历账户；没有账户或不可读时为 null */
    val calendarId: Long?
        get() = runCatching {
            // The getter has no backing field, so each read queries the provider again for the _ID
            // of calendars at contributor access or higher. A missing permission or a provider
            // error becomes null through runCatching, and use closes the cursor. No sort order is
            // given, so the first row is whichever the provider returns first.
            LibContextHolder.context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID),
                "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
                arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
                null
            )?.use { if (it.moveToFirst()) it.getLong(0) else null }
        }.getOrNull()

    fun isPackageInstalled(packageName: String): Boolean =
        PackageHelper.isAppInstalled(packageName, LibContextHolder.context)

    /** 有应用能新建日程 */
    fun checkCalendarAvailable(): Boolean =
        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .resolveActivity(LibContextHolder.context.packageManager) != null
}
