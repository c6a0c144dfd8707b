/*
 * Captures the phone's current local date, time, time zone and 12/24-hour preference in a
 * SystemTime inside a System message, reporting packed id 3 with no response needed. The object
 * keeps no fields, so each getSystem call reads the clock again.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import android.text.format.DateFormat
import androidx.annotation.Keep
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.wear.protobuf.nano.CommonProtos
import com.xiaomi.wear.protobuf.nano.SystemProtos
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@Keep
object SetSystemTime : SystemCommand() {
    override fun getSystem(): SystemProtos.System {
            val now = Date()
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH counts from zero, so January becomes 1 here.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val min = calendar.get(Calendar.MINUTE)
            val sec = calendar.get(Calendar.SECOND)
            val millisecond = (now.time % 1000).toInt()

            val date = CommonProtos.Date()
            date.year = year
            date.month = month
            date.day = day

            val time = CommonProtos.Time()
            time.hour = hour
            time.minuter = min
            time.second = sec
            time.millisecond = millisecond

            val timeZoneDefault = TimeZone.getDefault()
            // getOffset at now already includes any daylight-saving shift in effect, while
            // dstSaving below is sent as 0.
            val offset = timeZoneDefault.getOffset(now.time)
            // For UTC+5:30 the offset is 19,800,000 ms, and 19800000 / 1000 / 60 / 15 gives 22
            // quarter hours; integer division drops any remainder toward zero.
            val timezone = CommonProtos.Timezone()
            // offset from UTC in quarter hours
            timezone.offset = offset / 1000 / 60 / 15
            timezone.dstSaving = 0
            timezone.id = timeZoneDefault.id
            // The application instance serves as the Context, so is12Hours is true only when the
            // device is not set to 24-hour format.
            val is12Hours = !DateFormat.is24HourFormat(LibBaseApplication.instance)

            val systemTime = SystemProtos.SystemTime()
            systemTime.date = date
            systemTime.time = time
            systemTime.timeZone = timezone
            systemTime.is12Hours = is12Hours

            val system = SystemProtos.System()
            system.systemTime = systemTime
            return system
        }
    override fun getPackedId(): Int = 3
    override fun getNeedResponse(): Boolean = false
}
