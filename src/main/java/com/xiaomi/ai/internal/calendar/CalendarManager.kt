/*
 * Connects voice-assistant alert instructions to the system reminder store. init registers this
 * object with ProxyHolder as the calendar hook. Incoming set requests become RemindEvent records,
 * with a recurrence rule taken from a cron expression or from the circle type, and are written
 * through RemindSystemRepository. uploadAlerts reads the stored events back as AlertItem objects.
 * Each write handler runs on the shared IO scope, and a failed operation is logged and recorded as
 * ProcessResult.Failed for its dialogId.
 */
package com.xiaomi.ai.internal.calendar

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.ai.api.Alerts
import com.xiaomi.ai.api.Alerts.AlertCircleType
import com.xiaomi.ai.api.Alerts.AlertItem
import com.xiaomi.ai.api.Alerts.AlertOpItem
import com.xiaomi.ai.api.Alerts.AlertStatus
import com.xiaomi.ai.api.Alerts.AlertType
import com.xiaomi.ai.api.Alerts.DeleteAlert
import com.xiaomi.ai.api.Alerts.DeleteAlerts
import com.xiaomi.ai.api.Alerts.SetAlert
import com.xiaomi.ai.api.Alerts.SetAlerts
import com.xiaomi.ai.internal.R
import com.xiaomi.ai.internal.model.RemindEvent
import com.xiaomi.aimiwear.sdk.aivs.engine.process.ProcessResult
import com.xiaomi.aimiwear.sdk.aivs.proxy.CalendarInstructionHook
import com.xiaomi.aimiwear.sdk.aivs.proxy.ProxyHolder
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object CalendarManager : CalendarInstructionHook {

    /**
     * SupervisorJob keeps one failing handler coroutine from cancelling the others. Every handler
     * launches here, so once release cancels the scope, any later launch is cancelled at once.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init() {
        // Until this runs, ProxyHolder does not route calendar instructions to the handlers below.
        ProxyHolder.setCalendarInstructionHook(this)
        if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "CalendarManager", "CalendarManager registered to ProxyHolder")
    }

    fun release() {
        // The scope is never recreated, so after this call the handlers no longer do any work.
        scope.cancel()
    }


    /**
     * A non-blank cron in circleExtra takes priority over the circle type. An empty rule means a
     * one-off event, which uploadAlerts maps back to ONCE.
     */
    fun toRemindEvent(alert: SetAlert): RemindEvent {
        // A missing or whitespace-only circleExtra becomes empty, so the circle type is used
        // instead.
        val cronStr = alert.circleExtra.orElse("")?.trim() ?: ""

        val rrule = if (cronStr.isEmpty()) {
            when (alert.circle.get()) {
                AlertCircleType.EVERYDAY -> "FREQ=DAILY;WKST=SU"
                AlertCircleType.WEEKLY   -> "FREQ=WEEKLY;WKST=SU"
                AlertCircleType.MONTHLY  -> "FREQ=MONTHLY;WKST=SU"
                AlertCircleType.YEARLY   -> "FREQ=YEARLY;WKST=SU"
                AlertCircleType.MONDAY_TO_FRIDAY -> "FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR"
                AlertCircleType.WEEKEND -> "FREQ=WEEKLY;WKST=SU;BYDAY=SA,SU"
                else -> ""
            }
        } else {
            convertCronToRRULE(cronStr)
        }

        if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "CalendarManager", "解析 Cron rule: $rrule")

        return if (alert.type == AlertType.TIMER) {
            val now = System.currentTimeMillis()
            // The offset string is read as a ZoneOffset and added to the current time. For
            // example, "+01:30" gives 5400 seconds, so the start is now + 5,400,000 ms. ZoneOffset
            // only accepts values up to ±18:00.
            val slotTime = ZoneOffset.of(alert.offset.get()).totalSeconds * 1000L + now
            // A timer event lasts one minute, from slotTime to slotTime + 60,000 ms.
            val offset = 60*1000L
            RemindEvent(
                title = alert.id,
                description = alert.event.get().ifEmpty { LibContextHolder.context.getString(R.string.remind_default_title) },
                reminderLabel = alert.reminder.get(),
                startTime = slotTime,
                endTime = slotTime + offset,
                advanceReminder = (alert.advanceReminder.get()).toLong(),
                rule = rrule,
                hasReminder = true,
                lastModified = System.currentTimeMillis()
            )
        } else {
            // Other alert types parse datetime as an ISO offset date-time and last one hour
            // (3,600,000 ms). A parse failure throws, and the handler's catch records it.
            RemindEvent(
                title = alert.id,
                description = alert.event.get().ifEmpty { LibContextHolder.context.getString(R.string.remind_default_title) },
                reminderLabel = alert.reminder.get(),
                startTime = OffsetDateTime.parse(alert.datetime, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli(),
                endTime = OffsetDateTime.parse(alert.datetime, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli() + 3600_000,
                advanceReminder = (alert.advanceReminder.get()).toLong(),
                rule = rrule,
                hasReminder = true,
                lastModified = System.currentTimeMillis()
            )
        }
    }

    /**
     * The checks run in order and the first match wins, so a day-of-week list beats month days and
     * months. For example, daysOfWeek {1,5} gives "FREQ=WEEKLY;WKST=SU;BYDAY=MO,FR". A parse error
     * returns "", so the event is stored without recurrence.
     */
    fun convertCronToRRULE(cron: String): String {
        return try {
            val cronExpr = CronExpression(cron)
            when {
                cronExpr.daysOfWeek.isNotEmpty() -> convertWeeklyToRRULE(cronExpr) // 有星期，按周规则
                // A full set of 31 days is not treated as monthly, so it falls through to the
                // later branches.
                cronExpr.daysOfMonth.isNotEmpty() && cronExpr.daysOfMonth.size < 31 -> convertMonthlyToRRULE(cronExpr) // 有月份日期
                // The same applies to a full set of 12 months.
                cronExpr.months.isNotEmpty() && cronExpr.months.size < 12 -> convertYearlyToRRULE(cronExpr)   // 有月份，按年规则
                cronExpr.daysOfMonth.size == 31 || cronExpr.daysOfWeek.isEmpty() -> // 默认每天
                    "FREQ=DAILY;WKST=SU"
                else -> "FREQ=DAILY;WKST=SU" // 兜底每天
            }
        } catch (e: Exception) {
            aiLogE("CalendarManager", "解析 Cron 表达式失败: $cron", e)
            ""
        }
    }

    /**
     * Days are sorted ascending, so {15,1} gives "FREQ=MONTHLY;WKST=SU;BYMONTHDAY=1,15". An empty
     * set leaves only the FREQ part.
     */
    fun convertMonthlyToRRULE(cronExpr: CronExpression): String {
        // 提取日期
        val monthDays = cronExpr.daysOfMonth.sorted().map {
            it.toString() }.takeIf { it.isNotEmpty() }

        val parts = mutableListOf<String>()
        parts.add("FREQ=MONTHLY;WKST=SU")
        if (monthDays != null) parts.add("BYMONTHDAY=${monthDays.joinToString(",")}")

        return parts.joinToString(";")
    }

    fun convertWeeklyToRRULE(cronExpr: CronExpression): String {
        // In this array, index 0 is Monday and index 6 is Sunday.
        val dayMap = arrayOf("MO","TU","WE","TH","FR","SA","SU")
        val bydays = mutableListOf<String>()

        cronExpr.daysOfWeek.forEach { d ->
            val dayIndex = d.toInt()
            // cron 日从 0开始，0=Sunday -> rrule SU,1=Monday ->MO
            val normalizeIndex = if (dayIndex == 0) 6 else dayIndex - 1
            // Cron 0 and 7 both map to SU, and 3 maps to WE. Values below 0 or above 7 are
            // dropped. The output follows the iteration order of daysOfWeek, without sorting.
            if(normalizeIndex in 0..6) bydays.add(dayMap[normalizeIndex])
        }
        // If no day maps, the rule becomes plain weekly with no BYDAY.
        return if(bydays.isNotEmpty()) "FREQ=WEEKLY;WKST=SU;BYDAY=${bydays.joinToString(",")}"
        else "FREQ=WEEKLY;WKST=SU"
    }

    /** --- 按年转 RRULE --- */
    fun convertYearlyToRRULE(cronExpr: CronExpression): String {
        // Months {3,1} with days {10} give "FREQ=YEARLY;WKST=SU;BYMONTH=1,3;BYMONTHDAY=10". When
        // called from convertCronToRRULE, daysOfMonth is either empty or has at least 31 entries,
        // so BYMONTHDAY is not added on that path.
        val bymonths = cronExpr.months.sorted().map {
            it.toInt().toString() }
        val bydays = cronExpr.daysOfMonth.sorted().map {
            it.toInt().toString() }
        val recurrenceParts = mutableListOf<String>()
        recurrenceParts.add("FREQ=YEARLY;WKST=SU")

        if (bymonths.isNotEmpty() && bymonths.size < 12) recurrenceParts.add("BYMONTH=${bymonths.joinToString(",")}")

        if (bydays.isNotEmpty() && bydays.size < 31) recurrenceParts.add("BYMONTHDAY=${bydays.joinToString(",")}")

        return recurrenceParts.joinToString(";")
    }

    fun millisToIsoString(millis: Long, zoneId: ZoneId = ZoneId.of(ZoneId.systemDefault().toString())): String {
        val instant = Instant.ofEpochMilli(millis)
        // The instant is rendered in the given zone with its offset. This is the form written into
        // AlertItem.datetime.
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(instant.atZone(zoneId))
    }


    override fun uploadAlerts(): List<AlertItem> {
        // A new repository is created on each call, and the query runs on the caller's thread.
        val repo = RemindSystemRepository()
        val alerts = mutableListOf<AlertItem>()

        val systemEvents = repo.queryAllSystemEvents()
        if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "CalendarManager", "系统事件共:" + systemEvents.size)
        //转换时剔除自定义提醒的过期事件
        systemEvents.forEach {
            if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "CalendarManager", "系统事件:" + with(LiteJsonUtils) { it.toJson() })
            // A repeating event is kept whatever its start time. A one-off event whose start is
            // even one millisecond in the past is left out.
            if (it.rule.length > 0 || it.startTime >= System.currentTimeMillis()) {
                alerts.add(AlertItem().apply {
                    event = it.title
                    id = it.id.toString()
                    type = AlertType.REMINDER
                    datetime = millisToIsoString(it.startTime)
                    // The stored reminder flag becomes the alert status.
                    status = if (it.hasReminder) AlertStatus.ON else AlertStatus.OFF
                    if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "CalendarManager", "重复rule:" + it.rule)
                    // The first match wins. The weekday and weekend BYDAY lists are checked before
                    // FREQ=WEEKLY, so the rules written for those repeats do not report WEEKLY.
                    // The full rule still travels in circleRule.
                    circle = when {
                        // An empty rule is checked first, so a one-off event reports ONCE.
                        it.rule == "" -> AlertCircleType.ONCE
                        it.rule.contains("FREQ=DAILY") -> AlertCircleType.EVERYDAY
                        it.rule.contains("BYDAY=MO,TU,WE,TH,FR") -> AlertCircleType.MONDAY_TO_FRIDAY
                        it.rule.contains("BYDAY=SA,SU") -> AlertCircleType.WEEKEND
                        it.rule.contains("FREQ=WEEKLY") -> AlertCircleType.WEEKLY
                        it.rule.contains("FREQ=MONTHLY") -> AlertCircleType.MONTHLY
                        // Lunar yearly rules are reported as YEARLY as well.
                        it.rule.contains("FREQ=YEARLY") || it.rule.contains("FREQ=LUNAR_YEARLY") -> AlertCircleType.YEARLY
                        else -> AlertCircleType.UNKNOWN
                    }
                    reminderParam = Alerts.ReminderParam().apply {
                        setAllDay(false)
                        setEventLocation("")
                        // A non-empty rule is copied unchanged, so the receiver can read BYDAY or
                        // BYMONTHDAY details that the circle type loses.
                        if(it.rule.length > 0) circleRule = it.rule
                        else circleRule = ""
                    }
                })
            }
        }
        if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "CalendarManager", "上传返回事件列表:" + with(LiteJsonUtils) { alerts.toJson() })

        return alerts
    }

    override fun handleSetAlert(alerts: SetAlert, dialogId: String?) {
        // The method returns as soon as the coroutine is launched. Conversion errors, such as a
        // bad datetime or offset, are caught together with insert errors.
        scope.launch {
            try {
                if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "CalendarManager", "设置单个:" + alerts.type.name)
                val repository = RemindSystemRepository()
                repository.insertSystemEvent(toRemindEvent(alerts), dialogId)
            } catch (e: Exception) {
                EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                aiLogE("CalendarManager", "handleSetAlert: insert failed", e)
            }
        }
    }

    override fun handleSetAlerts(alerts: SetAlerts, dialogId: String?) {
        scope.launch {
            if(LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "CalendarManager", "设置多提醒:" + with(LiteJsonUtils) { alerts.toJson() })
            // Each alert has its own try, so one bad alert does not stop the rest. Every failure
            // records Failed again for the same dialogId.
            alerts.alerts.forEach {
                try {
                    val repository = RemindSystemRepository()
                    repository.insertSystemEvent(toRemindEvent(it), dialogId)
                } catch (e: Exception) {
                    EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                    aiLogE("CalendarManager", "handleSetAlerts: insert failed", e)
                }
            }
        }
    }

    /** 批量删除提醒 */
    override fun handleDeleteAlerts(alerts: DeleteAlerts, dialogId: String?) {
        scope.launch {
            aiLogi("批量删除提醒:" + with(LiteJsonUtils) { alerts.toJson() })
            // The whole request and the dialogId are passed to the repository in a single call.
            RemindSystemRepository().deleteSystemEvents(alerts, dialogId)
        }
    }

    /** 删除单个提醒 */
    override fun handleDeleteAlert(alerts: DeleteAlert, dialogId: String?) {
        scope.launch {
            try {
                val repository = RemindSystemRepository()
                // The id string is parsed as a Long. A non-numeric id throws
                // NumberFormatException, which the catch records as a failure.
                repository.deleteSystemEventById(alerts.id.toLong(), dialogId)
            } catch (e: Exception) {
                EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                aiLogE("CalendarManager", "handleDeleteAlerts: delete failed", e)
            }
        }
    }

    /** 打开提醒 */
    override fun handleOpenRemind(id: String, dialogId: String?) {
        scope.launch {
            try {
                // As with deletion, a non-numeric id fails during parsing and is recorded as
                // Failed.
                RemindSystemRepository().openSystemEventById(id.toLong(), dialogId)
            } catch (e: Exception) {
                EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                aiLogE("CalendarManager", "handleOpenRemind: failed", e)
            }
        }
    }

    /** 关闭提醒 */
    override fun handleCloseRemind(id: String, dialogId: String?) {
        scope.launch {
            try {
                // Same pattern as handleOpenRemind, but it calls the repository's close operation.
                RemindSystemRepository().closeSystemEventById(id.toLong(), dialogId)
            } catch (e: Exception) {
                EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                aiLogE("CalendarManager", "handleCloseRemind: close failed", e)
            }
        }
    }

    override fun handleCloseReminds(alerts: List<AlertOpItem>, dialogId: String?) {
        scope.launch {
            try {
                // The list goes to the repository in one call, so any failure records a single
                // Failed for the whole batch.
                RemindSystemRepository().closeSystemEvents(alerts, dialogId)
            } catch (e: Exception) {
                EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                aiLogE("CalendarManager", "handleCloseRemind: close failed", e)
            }
        }
    }
}
