/*
 * Converts between LocalDate, epoch seconds and epoch milliseconds in the device's default time
 * zone, and turns dates, times of day and durations into display text. Most LocalDate helpers go
 * through startOfDayMillis or localDateToMillis to get local midnight in milliseconds, divide by
 * 1000 for seconds, and come back through fromEpochMillis, so a date survives the round trip as
 * long as the default zone does not change between calls. Pattern formatters create a new
 * SimpleDateFormat on each call; the only shared mutable state is the builder and formatter used
 * by formatHmsSynchronized, which are used under a lock. The DateUtils-based formatters take their
 * Context from LibBaseApplication.instance.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.annotation.SuppressLint
import android.text.format.DateUtils
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.apache.commons.lang3.time.DurationFormatUtils
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object TimeUtils2 {

    /**
     * The date becomes local-midnight epoch seconds and is then formatted in the default zone and
     * locale, so time fields in the pattern print the start of that day, normally 00:00.
     */
    @JvmStatic
    fun formatLocalDate(localDate: LocalDate, pattern: String?): String {
        return formatSecondsWithDefaultLocale(
            toStartOfDaySeconds(localDate),
            pattern
        )
    }

    /**
     * Null gives an empty string. FORMAT_SHOW_YEAR with FORMAT_NO_MONTH_DAY leaves out the day of
     * month, so the text holds the month and year, worded by the context's locale.
     */
    @JvmStatic
    fun formatMonthDay(date: LocalDate?): String {
        return date?.let {
            DateUtils.formatDateTime(
                LibBaseApplication.instance,
                startOfDayMillis(it),
                DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY
            )
        } ?: ""
    }

    /**
     * The pattern is read with the default locale, and the current instant is printed in the given
     * zone rather than the default one.
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatNow(zone: TimeZone?, pattern: String?): String {
        val simpleDateFormat = SimpleDateFormat(pattern)
        val date = Date()
        simpleDateFormat.timeZone = zone
        return simpleDateFormat.format(date)
    }

    /**
     * The millis are first cut to a calendar date in the default zone, so the time of day is
     * dropped before the date is formatted with its year.
     */
    @JvmStatic
    fun formatMillisAsDate(millis: Long): String {
        val date = fromEpochMillis(millis)
        return formatDateWithYear(date)
    }

    @JvmStatic
    fun formatDateWithYear(date: LocalDate?): String {
        return date?.let {
            DateUtils.formatDateTime(
                LibBaseApplication.instance,
                startOfDayMillis(it),
                DateUtils.FORMAT_SHOW_YEAR
            )
        } ?: ""
    }

    /**
     * Week numbering follows the default locale's WeekFields, so both the first weekday and the
     * number of days the first week needs change with the locale. Dates in early January can
     * therefore report the last week, 52 or 53, of the previous week-based year.
     */
    @JvmStatic
    fun getWeekOfYear(localDate: LocalDate): Int {
        return localDate[WeekFields.of(Locale.getDefault()).weekOfWeekBasedYear()]
    }

    /**
     * Null means today. The result goes through epoch seconds of local midnight and back, which
     * returns the 1st of the same month in the default zone.
     */
    @JvmStatic
    fun getFirstDayOfMonth(date: LocalDate?): LocalDate {
        return if (date == null) {
            val now = LocalDate.now()
            toLocalDateFromSeconds(getFirstDayOfMonthMillis(now))
        } else {
            toLocalDateFromSeconds(getFirstDayOfMonthMillis(date))
        }
    }

    /**
     * Returns epoch seconds of local midnight on the 1st, because toEpochSeconds divides by 1000.
     * Subtracting dayOfMonth − 1 days lands on the 1st, e.g. March 17 minus 16 days is March 1.
     */
    @JvmStatic
    fun getFirstDayOfMonthMillis(localDate: LocalDate): Long {
        return toEpochSeconds(localDate.minusDays(localDate.getDayOfMonth().toLong() - 1L))
    }

    @JvmStatic
    fun getFirstDayOfNextMonth(date: LocalDate?): LocalDate {
        return toLocalDateFromSeconds(getFirstDayOfNextMonthSeconds(date ?: LocalDate.now()))
    }

    /**
     * Stepping back monthValue − 1 months reaches January of the same year. For example,
     * 2024-08-31 minus 7 months is 2024-01-31, and getFirstDayOfMonth then moves it to 2024-01-01.
     * January has 31 days, so no day clamping occurs.
     */
    @JvmStatic
    fun getFirstDayOfYear(localDate: LocalDate): LocalDate {
        return getFirstDayOfMonth(localDate.minusMonths((localDate.monthValue - 1).toLong()))
    }

    /**
     * Both dates are moved to the 1st so only month boundaries count. Jan 31 to Feb 1 gives 1, Feb
     * 1 to Feb 28 gives 0, and the result is negative when date2 is earlier.
     */
    @JvmStatic
    fun monthsBetween(date1: LocalDate, date2: LocalDate): Int {
        return ChronoUnit.MONTHS.between(
            date1.withDayOfMonth(1),
            date2.withDayOfMonth(1)
        ).toInt()
    }

    /**
     * Any weekStart other than the Monday flag, including null, takes the Sunday branch.
     * LocalDate.with(DayOfWeek) stays inside the ISO Monday–Sunday week, so both dates are
     * anchored the same way and the result counts whole weeks between the anchors, e.g. Wed
     * 2024-01-03 to Mon 2024-01-08 gives 1.
     */
    @JvmStatic
    fun weeksBetween(
        startDate: LocalDate,
        endDate: LocalDate,
        weekStart: Int? = WEEK_START_MONDAY,
    ): Int {
        val startWeek = if (weekStart == WEEK_START_MONDAY) startDate.with(DayOfWeek.MONDAY) else startDate.with(
            DayOfWeek.SUNDAY
        )
        val endWeek =
            if (weekStart == WEEK_START_MONDAY) endDate.with(DayOfWeek.MONDAY) else endDate.with(
                DayOfWeek.SUNDAY
            )
        return ChronoUnit.WEEKS.between(startWeek, endWeek).toInt()
    }

    /**
     * Returns the grid of whole Monday-to-Sunday weeks that covers the month of the given date.
     */
    @JvmStatic
    fun getCalendarDates(localDate: LocalDate): List<LocalDate> {
        return buildCalendarDates(localDate, WEEK_START_MONDAY)
    }

    /**
     * Steps back from the 1st to the week's first day and forward from the month's last day to the
     * week's final day, then lists every date in between. The size is therefore always a multiple
     * of 7: 28, 35 or 42. February 2021 began on a Monday and ended on a Sunday, giving exactly 28
     * dates. Any value other than the Monday flag yields Sunday-to-Saturday weeks.
     */
    private fun buildCalendarDates(dateInMonth: LocalDate, firstDayOfWeek: Int): List<LocalDate> {
        val dates: MutableList<LocalDate> = ArrayList()
        var calendar: LocalDate = dateInMonth.withDayOfMonth(1)
        var endDate: LocalDate = dateInMonth.with(TemporalAdjusters.lastDayOfMonth())
        var targetDay =
            if (firstDayOfWeek == WEEK_START_MONDAY) DayOfWeek.MONDAY else DayOfWeek.SUNDAY
        // Enum constants are singletons, so the identity comparison matches the same weekday just
        // as equality would.
        while (calendar.dayOfWeek !== targetDay) {
            calendar = calendar.minusDays(1)
        }
        targetDay = if (firstDayOfWeek == WEEK_START_MONDAY) DayOfWeek.SUNDAY else DayOfWeek.SATURDAY
        while (endDate.dayOfWeek !== targetDay) {
            endDate = endDate.plusDays(1)
        }
        while (!calendar.isAfter(endDate)) {
            dates.add(calendar)
            calendar = calendar.plusDays(1)
        }
        return dates
    }

    /**
     * Null means today. plusMonths may clamp the day (Jan 31 becomes Feb 28 or 29), which does not
     * matter because the date is then moved to the 1st before it is converted to local-midnight
     * epoch seconds.
     */
    @JvmStatic
    fun getFirstDayOfNextMonthSeconds(date: LocalDate?): Long {
        val dateToUse: LocalDate = (date ?: LocalDate.now()).plusMonths(1)
        return toEpochSeconds(getFirstDayOfMonth(dateToUse))
    }

    /**
     * previousOrSame keeps a Monday as it is and moves a Sunday back six days; null means today.
     */
    @JvmStatic
    fun getMondayOfWeek(date: LocalDate?): LocalDate {
        val day: LocalDate = date ?: LocalDate.now()
        return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    }


    /**
     * Both checks compare with today's date in the default zone, so today itself is neither future
     * nor past.
     */
    @JvmStatic
    fun isFuture(localDate: LocalDate): Boolean {
        return localDate.isAfter(LocalDate.now())
    }

    @JvmStatic
    fun isPast(localDate: LocalDate): Boolean {
        return localDate.isBefore(LocalDate.now())
    }

    /**
     * True when lastMonth falls in the calendar month just before currentMonth, including across
     * years: December 2023 and January 2024 give true. The day of month is ignored.
     */
    @JvmStatic
    fun isPreviousMonth(currentMonth: LocalDate, lastMonth: LocalDate): Boolean {
        return isSameMonth(lastMonth.plusMonths(1), currentMonth)
    }

    /**
     * Mirrors isPreviousMonth: nextMonth minus one month must share its year and month with
     * currentMonth.
     */
    @JvmStatic
    fun isNextMonth(currentMonth: LocalDate, nextMonth: LocalDate): Boolean {
        return isSameMonth(nextMonth.minusMonths(1), currentMonth)
    }

    /**
     * Compares year, month and day one by one, which for LocalDate gives the same answer as
     * equals.
     */
    @JvmStatic
    fun isSameDay(date: LocalDate, compareDate: LocalDate): Boolean {
        return date.year == compareDate.year && date.monthValue == compareDate.monthValue && date.dayOfMonth == compareDate.dayOfMonth
    }

    @JvmStatic
    fun isSameMonth(localDate: LocalDate, localDateCompare: LocalDate): Boolean {
        return localDate.year == localDateCompare.year && localDate.monthValue == localDateCompare.monthValue
    }

    /**
     * The argument is epoch seconds: it is scaled to millis, cut to local midnight and scaled
     * back.
     */
    @JvmStatic
    fun getStartOfDaySeconds(seconds: Long): Long {
        // getZeroTimeOfDay returns whole-second millis of local midnight, so the final division by
        // 1000 is exact.
        return getZeroTimeOfDay(seconds * 1000L) / 1000L
    }

    /**
     * The current week runs from Monday to Sunday with both ends included, whatever the locale's
     * first weekday is.
     */
    @JvmStatic
    fun isInCurrentWeek(localDate: LocalDate): Boolean {
        val now = LocalDate.now()
        val startDate = now.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val endDate = startDate.plusDays(6)
        return !localDate.isBefore(startDate) && !localDate.isAfter(endDate)
    }

    /**
     * Gives the same value as toStartOfDaySeconds, since localDateToMillis and startOfDayMillis
     * both take local midnight in the default zone.
     */
    @JvmStatic
    fun toEpochSeconds(localDate: LocalDate): Long {
        return localDateToMillis(localDate) / 1000
    }

    @JvmStatic
    fun isToday(date: LocalDate): Boolean {
        return LocalDate.now() == date
    }

    @JvmStatic
    fun toStartOfDaySeconds(localDate: LocalDate): Long {
        return startOfDayMillis(localDate) / 1000
    }

    /**
     * atStartOfDay applies the zone rules, so on a day whose midnight falls in a daylight-saving
     * gap the result is the first valid instant after the gap.
     */
    private fun startOfDayMillis(localDate: LocalDate): Long {
        return localDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    /**
     * Multiplying by 1000 turns seconds into millis, and any time of day is dropped when the
     * instant is cut to a date in the default zone.
     */
    @JvmStatic
    fun toLocalDateFromSeconds(seconds: Long): LocalDate {
        return fromEpochMillis(seconds * 1000L)
    }

    @JvmStatic
    fun fromEpochMillis(millis: Long): LocalDate {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
    }

    /**
     * Formats in the default time zone and default locale after scaling the seconds to
     * milliseconds for Date.
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatSecondsWithPattern(seconds: Long, pattern: String?): String {
        return SimpleDateFormat(pattern).format(Date(seconds * 1000L))
    }

    @JvmStatic
    fun formatSecondsWithLocale(seconds: Long, pattern: String?, locale: Locale?): String {
        return SimpleDateFormat(pattern, locale)
            .format(Date(seconds * 1000L))
    }

    /**
     * Month and day carry no zero padding, e.g. 2024-03-05 gives "3/5".
     */
    @JvmStatic
    fun formatMonthDaySlash(localDate: LocalDate): String {
        return localDate.format(DateTimeFormatter.ofPattern("M/d"))
    }

    /**
     * The flags drop the day and the year and shorten the month, so only the abbreviated month
     * name is left.
     */
    @JvmStatic
    fun formatMonthDayShort(localDate: LocalDate): String {
        return DateUtils.formatDateTime(
            LibBaseApplication.instance,
            startOfDayMillis(localDate),
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_NO_YEAR
        )
    }

    /**
     * The millis are cut to a date in the default zone first, so an instant near midnight can fall
     * in a different month than it would in UTC.
     */
    @JvmStatic
    fun formatMonthName(millis: Long): String {
        return formatMonthAbbrev(fromEpochMillis(millis))
    }

    @JvmStatic
    fun formatMonthAbbrev(localDate: LocalDate): String {
        return formatLocalDate(localDate, "MMM")
    }

    /**
     * A null zone keeps the formatter's default zone instead of clearing it.
     */
    @JvmStatic
    fun formatSecondsWithZone(seconds: Long, pattern: String?, zone: TimeZone?): String {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val date = Date(seconds * 1000L)
        zone?.let {
            sdf.timeZone = it
        }

        return sdf.format(date)
    }

    /**
     * Takes epoch seconds rather than a LocalDate and shows the numeric date with year for that
     * instant in the default zone.
     */
    @JvmStatic
    fun formatNumericDate(seconds: Long): String {
        return DateUtils.formatDateTime(
            LibBaseApplication.instance,
            seconds * 1000L,
            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE
        )
    }

    @JvmStatic
    fun formatNumericDateOf(localDate: LocalDate): String {
        return DateUtils.formatDateTime(
            LibBaseApplication.instance,
            startOfDayMillis(localDate),
            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NUMERIC_DATE
        )
    }

    @JvmStatic
    fun formatSecondsWithDefaultLocale(seconds: Long, pattern: String?): String {
        return formatSecondsWithLocale(seconds, pattern, Locale.getDefault())
    }

    private const val DATE_PATTERN_CN = "yyyy年M月d日"
    private const val DATE_TIME_PATTERN = "yyyy-MM-dd-HH-mm-ss"
    private const val TIME_PATTERN = "HH:mm:ss"

    private const val MILLIS_PATTERN = "H:m:ss:SSS"

    /**
     * Ten minutes in milliseconds, the boundary formatDurationAuto uses between m:ss and H:mm:ss.
     */
    private const val TEN_MINUTES_MILLIS = 600000
    private const val SECONDS_PER_TEN_MINUTES = 600
    private const val MILLIS_PER_SECOND = 1000
    private const val SECONDS_PER_MINUTE = 60
    private const val SECONDS_PER_HOUR = 3600
    private const val MILLIS_PER_DAY = 86400000

    private const val MINUTE_SECOND_FRACTION_FORMAT = "%02d:%02d.%02d"
    private const val HOUR_MINUTE_SECOND_FORMAT = "%02d:%02d:%02d"

    // 表示一周从周一开始的标记值
    private const val WEEK_START_MONDAY = 301

    /**
     * Prints in the default time zone with two-digit month, day, hour, minute and second.
     */
    fun formatFullDateTime(millis: Long): String =
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(Date(millis))

    /**
     * Ignores the device zone and uses the day boundaries of Asia/Shanghai. The end is 23:59:59,
     * so on a normal day the pair spans 86399 seconds and the end second itself belongs to the
     * day.
     */
    fun getDayRangeShanghai(timestampSeconds: Long): Pair<Long, Long> {
        val instant = Instant.ofEpochSecond(timestampSeconds)
        val zoneId = ZoneId.of("Asia/Shanghai")
        val zonedDateTime = ZonedDateTime.ofInstant(instant, zoneId)

        val startOfDay = zonedDateTime.toLocalDate().atStartOfDay(zoneId)
        val endOfDay = zonedDateTime.toLocalDate().atTime(23, 59, 59).atZone(zoneId)

        return Pair(startOfDay.toEpochSecond(), endOfDay.toEpochSecond())
    }

    /**
     * 使用Calendar获取指定时间当天0点的毫秒值
     */
    fun getCalendarStartOfDay(time: Long): Long {
        // Uses the default Calendar zone. Clearing hour, minute, second and millisecond leaves
        // local midnight of the same day in milliseconds.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * Reaches local midnight through java.time instead of Calendar: the instant is cut to a date
     * in the default zone, and that date's start is returned in millis.
     */
    fun truncateToStartOfDay(time: Long): Long {
        val localDate =
            Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate()
        return localDate.atStartOfDay(ZoneId.systemDefault()).toInstant()
            .toEpochMilli()
    }

    fun localDateToMillis(date: LocalDate): Long {
        return date.atStartOfDay(
            ZoneId.systemDefault()
        ).toInstant().toEpochMilli()
    }

    /**
     * True when the instant falls on today's date in the default zone.
     */
    fun isTodayMillis(millis: Long): Boolean {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
            .isEqual(LocalDate.now())
    }

    /**
     * The time text is fixed to 00:00:00 and only the date part comes from t1, so
     * Timestamp.valueOf reads it back as local midnight. Any text it cannot parse is rethrown as a
     * RuntimeException carrying that text.
     */
    fun getZeroTimeOfDay(t1: Long): Long {
        val timeStr = SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()).format(
            Date(t1)
        )
        try {
            return Timestamp.valueOf(timeStr).time
        } catch (e: Exception) {
            throw RuntimeException("changZeroOfTheDayInner param time $timeStr", e)
        }
    }

    /**
     * The date is first turned into local-midnight millis and then passed through the same
     * format-and-parse step as getZeroTimeOfDay.
     */
    fun getZeroTimeOfDayFromDate(date: LocalDate): Long {
        val timeStr = SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()).format(
            Date(
                startOfDayMillis(
                    date
                )
            )
        )
        try {
            return Timestamp.valueOf(timeStr).time
        } catch (e: Exception) {
            throw RuntimeException("changZeroOfTheDayInner $timeStr", e)
        }
    }

    /**
     * Yesterday is today minus one day in the default zone; the instant's time of day does not
     * matter.
     */
    fun isYesterdayMillis(millis: Long): Boolean {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
            .isEqual(LocalDate.now().minus(1, ChronoUnit.DAYS))
    }

    /**
     * Default zone and locale; this differs from formatDateMinuteDash only in the date separator.
     */
    fun formatDateMinuteSlash(millis: Long): String {
        return SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(millis))
    }

    fun formatDateMinuteDash(millis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
    }

    /**
     * Reads dates such as "Tue, 02 Jan 2024 03:04:05 GMT" with English day and month names. A
     * parse failure is printed and yields 0.
     */
    fun parseHttpDate(dateString: String): Long {
        val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        var date: Date? = null
        try {
            date = sdf.parse(dateString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date?.time ?: 0L
    }

    /**
     * Picks the shortest pattern that fits: under one hour m:ss, under one day H:mm:ss, and days
     * first beyond that. For example, 65,000 gives "1:05", 3,725,000 gives "1:02:05" and
     * 90,061,000 gives "1:01:01:01"; zero and negative values give "0:00".
     */
    fun formatDurationShort(duration: Long): String {
        return when {
            duration <= 0 -> "0:00"
            duration < 60 * 60 * 1000 -> DurationFormatUtils.formatDuration(duration, "m:ss")
            duration < 24 * 60 * 60 * 1000 -> DurationFormatUtils.formatDuration(duration, "H:mm:ss")
            else -> DurationFormatUtils.formatDuration(duration, "d:HH:mm:ss")
        }
    }

    /**
     * Minutes are shown once there are any hours, even when the minutes are zero, and seconds are
     * always shown. For example, 3,605,000 gives "1h0m5s" and 45,000 gives "45s". Positive values
     * under a second truncate to "0s".
     */
    fun formatDurationHms(durationMs: Long): String {
        if (durationMs <= 0) return "0s"

        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        val sb = StringBuilder()
        if (hours > 0) {
            sb.append("${hours}h")
        }
        if (minutes > 0 || hours > 0) {
            sb.append("${minutes}m")
        }
        sb.append("${seconds}s")
        return sb.toString()
    }

    /**
     * Hours are not wrapped at 24, so 90,000,000 gives "25:00:00". The builder is cleared inside
     * the lock before each use because the Formatter appends to it, so reading it after format
     * returns only this call's text. Any formatting error yields an empty string.
     */
    fun formatHmsSynchronized(timeMs: Long): String {
        val sec = (timeMs / 1000).toInt()
        val seconds = sec % 60
        val minutes = sec / 60 % 60
        val hours = sec / 3600

        synchronized(sharedBuilder) {
            sharedBuilder.setLength(0)
            return runCatching {
                sharedFormatter.format(
                    "%s%02d:%02d:%02d",
                    "",
                    hours,
                    minutes,
                    seconds
                ).toString()
            }.getOrDefault("")
        }
    }

    /**
     * Shared between calls of formatHmsSynchronized and only touched while that method holds the
     * lock on it.
     */
    private val sharedBuilder = java.lang.StringBuilder()

    private val sharedFormatter = Formatter(sharedBuilder)

    /**
     * Unlike formatDurationHms, positive values below one second round up to "1s". Otherwise the
     * same h, m and s rules apply, e.g. 61,000 gives "1m1s".
     */
    fun formatDurationCompact(durationMs: Long): String =
        when {
            durationMs <= 0 -> "0s"
            durationMs < 1000 -> "1s"
            else -> {
                val totalSeconds = durationMs / 1000
                val h = totalSeconds / 3600
                val m = totalSeconds % 3600 / 60
                val s = totalSeconds % 60
                buildString {
                    if (h > 0) append("${h}h")
                    if (m > 0 || h > 0) append("${m}m")
                    append("${s}s")
                }
            }
        }

    /**
     * 将毫秒时间戳格式化为 HH:mm:ss 格式
     *
     * @param millis 毫秒时间戳
     * @return 格式化后的时间字符串
     */
    fun formatTimeOfDay(millis: Long): String {
        // DateFormat.format(Object) accepts the Long as milliseconds, and the output is in the
        // default time zone.
        return SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(millis)
    }


    /**
     * 将毫秒时间戳格式化为 H:m:ss:SSS 格式（包含毫秒）
     *
     * @param millis 毫秒时间戳
     * @return 格式化后的时间字符串
     */
    fun formatTimeWithMillis(millis: Long): String {
        // Hours and minutes are not padded, e.g. 09:05:07.042 gives "9:5:07:042".
        return SimpleDateFormat(MILLIS_PATTERN, Locale.CHINA).format(millis)
    }

    /**
     * Under ten minutes the pattern is m:ss, from ten minutes to below 100 hours it is H:mm:ss,
     * and beyond that days come first. For example, 125,000 gives "2:05", 10,800,000 gives
     * "3:00:00" and 360,000,000 gives "4:04:00:00". The 100-hour product fits in an Int.
     */
    fun formatDurationAuto(duration: Long): String {
        return when {
            duration <= 0 -> "0:00" // 非法/负值保护
            duration < TEN_MINUTES_MILLIS -> DurationFormatUtils.formatDuration(duration, "m:ss")
            duration in TEN_MINUTES_MILLIS..<(100 * 60 * 60 * 1000) -> DurationFormatUtils.formatDuration(
                duration,
                "H:mm:ss"
            )

            else -> DurationFormatUtils.formatDuration(duration, "d:HH:mm:ss")
        }
    }

    /**
     * Hours appear only when at least one whole hour exists; otherwise minutes and seconds are
     * zero-padded to two digits. For example, 65,000 gives "01:05" and 3,661,000 gives "01:01:01".
     * Hours are not wrapped at 24, and digits follow the default locale.
     */
    @SuppressLint("DefaultLocale")
    fun formatHmsOrMs(timeMs: Long): String {
        val totalSeconds = timeMs / MILLIS_PER_SECOND
        val hour = totalSeconds / SECONDS_PER_HOUR
        val minute = (totalSeconds % SECONDS_PER_HOUR / SECONDS_PER_MINUTE).toInt()
        val second = (totalSeconds % SECONDS_PER_MINUTE).toInt()

        return if (hour > 0) {
            String.format(HOUR_MINUTE_SECOND_FORMAT, hour, minute, second)
        } else {
            String.format("%02d:%02d", minute, second)
        }
    }

    /**
     * 将毫秒时间戳格式化为 HH:mm:ss 格式
     *
     * @param millis 毫秒时间戳
     * @return 格式化后的时间字符串
     */
    @SuppressLint("DefaultLocale")
    fun formatHms(millis: Long): String {
        // Always three zero-padded fields with unbounded hours, e.g. 90,061,000 gives "25:01:01";
        // negative input gives negative fields.
        val hour = TimeUnit.MILLISECONDS.toHours(millis)
        val minute = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val second = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return String.format(HOUR_MINUTE_SECOND_FORMAT, hour, minute, second)
    }

    /**
     * 将毫秒时间戳格式化为中文日期格式 (yyyy年M月d日)
     *
     * @param millis 毫秒时间戳
     * @return 格式化后的日期字符串
     */
    fun formatChineseDate(millis: Long): String {
        // Formats in the default zone, and the literal 年, 月 and 日 characters stay the same
        // whatever the locale.
        return SimpleDateFormat(DATE_PATTERN_CN, Locale.getDefault()).format(millis)
    }

    /**
     * 将毫秒时间戳格式化为指定日期格式
     *
     * @param format 日期格式字符串
     * @param millis 毫秒时间戳
     * @return 格式化后的日期字符串
     */
    fun formatDateByPattern(format: String, millis: Long): String {
        // The caller supplies the pattern, and the output uses the default zone and locale.
        return SimpleDateFormat(format, Locale.getDefault()).format(millis)
    }

    /**
     * 将毫秒时间戳格式化为日期时间格式 (yyyy-MM-dd-HH-mm-ss)
     *
     * @param millis 毫秒时间戳
     * @return 格式化后的日期时间字符串
     */
    fun formatDateTimeDashed(millis: Long): String {
        // Dashes separate every field, e.g. "2024-01-02-03-04-05", with two-digit fields in the
        // default zone.
        return SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(millis)
    }
}
