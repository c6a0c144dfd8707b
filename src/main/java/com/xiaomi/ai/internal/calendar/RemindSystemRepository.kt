/*
 * Reads and writes Android system calendar events and their reminders through the content resolver
 * of LibContextHolder.context, and converts rows to and from RemindEvent. Creating an event takes
 * two writes: insertEvent builds the Events row, then insertResolver inserts it and adds a
 * zero-minute alert reminder keyed by the new row id. Closing removes only Reminders rows, so the
 * event stays in the calendar, while deleting removes the Events row itself. Every read path maps
 * rows through queryEventByCursor, which runs a second Reminders query per row and derives a
 * content-based UUID. The close, batch delete and insert paths report their boolean result to
 * EventTrackHelper along with the dialog id.
 */
package com.xiaomi.ai.internal.calendar

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.api.Alerts
import com.xiaomi.ai.internal.model.RemindEvent
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackEvent
import com.xiaomi.aimiwear.sdk.aivs.utils.ReminderUtils
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.util.TimeZone
import java.util.UUID

/**
 * Every provider call goes through LibContextHolder.context and needs READ_CALENDAR and
 * WRITE_CALENDAR at runtime; checkCalendarPermission reports whether both are granted, but the
 * other methods do not call it themselves.
 */
class RemindSystemRepository : IRemindSystemRepository {
    /**
     * Static converters between RemindEvent and calendar provider rows, shared by the insert and
     * query paths below.
     */
    companion object {
        /**
         * Used both with TAG_PREFIX for debug logs and directly with aiLogE and aiLogi.
         */
        val TAG = "RemindSystemRepository"

        /**
         * 转换ContentProvider的Event数据
         * @param ctt RemindEvent
         * @return ContentValues
         */
        @JvmStatic
        fun insertEvent(ctt: RemindEvent) = ContentValues().apply {
            // Each RemindEvent field maps to one Events column; the ContentValues built here is
            // what insertResolver inserts, and the row id it gets back is what the reminder row is
            // attached to.
            put(CalendarContract.Events.TITLE, ctt.title)
            put(CalendarContract.Events.DESCRIPTION, ctt.description)
            put(CalendarContract.Events.DTSTART, ctt.startTime)
            put(CalendarContract.Events.DTEND, ctt.endTime)
            // CALENDAR_ID is written only when ReminderUtils.calendarId is non-null; otherwise the
            // row carries no calendar id at all.
            ReminderUtils.calendarId?.run {
                put(CalendarContract.Events.CALENDAR_ID, this)
            }
            put(CalendarContract.Events.HAS_ALARM, 1) //是否有提醒
            put(CalendarContract.Events.RRULE, ctt.rule) //判断重复规则，传入 "" 为非重复
            // UID_2445 stores the caller's eventUniqueId with the row, separate from the
            // provider-assigned _ID.
            put(CalendarContract.Events.UID_2445, ctt.eventUniqueId)
            // The device's default zone id is read on every call, so two events converted before
            // and after a zone change carry different EVENT_TIMEZONE values.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }

        /**
         * 转换ContentProvider的Event数据
         * @param cs Cursor
         * @return RemindEvent
         */
        @JvmStatic
        fun queryEventByCursor(cs: Cursor): RemindEvent {
            // _ID uses getColumnIndexOrThrow, while the other columns use getColumnIndex; both
            // projections in this class request all six columns read here.
            val id = cs.getLong(cs.getColumnIndexOrThrow(CalendarContract.Events._ID))
            val title = cs.getString(cs.getColumnIndex(CalendarContract.Events.TITLE))
            val desc = cs.getString(cs.getColumnIndex(CalendarContract.Events.DESCRIPTION))
            val startAt = cs.getLong(cs.getColumnIndex(CalendarContract.Events.DTSTART))
            val endAt = cs.getLong(cs.getColumnIndex(CalendarContract.Events.DTEND))
            val rule = cs.getString(cs.getColumnIndex(CalendarContract.Events.RRULE))
            // One extra Reminders query runs for each event row, filtered by this event's id and a
            // fixed METHOD value; a null cursor gives an empty list instead of failing.
            val calendarAlarm = LibContextHolder.context.contentResolver.query(
                CalendarContract.Reminders.CONTENT_URI,
                arrayOf(CalendarContract.Reminders.MINUTES),
                "${CalendarContract.Reminders.EVENT_ID} = ? AND ${CalendarContract.Reminders.METHOD} = ?",
                arrayOf(id.toString(),"1"),
                null
            )?.use { cursor ->
                val list = mutableListOf<Int>()
                // Collects the MINUTES of every matching reminder, e.g. an event created by
                // insertResolver yields a list holding just 0.
                while (cursor.moveToNext()) {
                    list.add(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Reminders.MINUTES)))
                }
                list
            }?.toList() ?: emptyList()
            // The debug line is written only for rows that have a non-null title and only when
            // LOG_DEBUG is on.
            if (title != null && LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + TAG, "eventId=$id=title=$title=description=$desc,start=$startAt,end=$endAt,rule=$rule,calendarAlarm=$calendarAlarm")
            }
            val alarm = when {
                calendarAlarm.size == 1 -> calendarAlarm[0].toString() // 单提醒使用纯整数字符串
                else -> calendarAlarm.joinToString(",") // 多提醒保持逗号分隔
            }

            // 根据具体的提醒事项原本数据生成唯一标识id
            val content = "TITLE=${title.orEmpty()}&" +
                    "DESC=${desc.orEmpty().trim().lowercase()}&" +
                    "START=$startAt&" +
                    "END=$endAt"
            // nameUUIDFromBytes is deterministic, so the same title, description, start and end
            // always give the same id across queries. Because the description is trimmed and
            // lowercased, "Lunch " and "lunch" share one id, while titles "Lunch" and "lunch" give
            // two different ids.
            val uuid = UUID.nameUUIDFromBytes(content.toByteArray(Charsets.UTF_8)).toString()


            // duration is always 0 and lastModified is the time of this read, not the row's own
            // change time; hasReminder is true when at least one matching reminder row was found.
            return RemindEvent(
                id = id,
                eventId = uuid, // 用uuid作为本地事件的唯一标识
                title = title.orEmpty(),
                description = desc.orEmpty(),
                startTime = startAt,
                endTime = endAt,
                duration = 0,
                rule = rule.orEmpty(),
                hasReminder = calendarAlarm.isNotEmpty(),
                lastModified = System.currentTimeMillis()
            )
        }
    }

    /**
     * 检查日程权限
     * @return Boolean
     */
    override fun checkCalendarPermission(): Boolean {
        // Returns true only when both WRITE_CALENDAR and READ_CALENDAR are granted; either one
        // missing gives false.
        return ContextCompat.checkSelfPermission(
            LibContextHolder.context,
            Manifest.permission.WRITE_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            LibContextHolder.context,
            Manifest.permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查本地是否存在相同数据的日程
     * @param event RemindEvent
     * @return Boolean
     */
    override suspend fun checkEventExist(event: RemindEvent): Boolean {
        // Candidates come from a LIKE match of the title against titles and descriptions. An
        // event exists only when a candidate has the same title and start time.
        return querySystemEventByKeyword(event.title).any {
            it.title == event.title && it.startTime == event.startTime
        }
    }


    /**
     * 关闭日历ID提醒
     * @param id Long
     * @return Boolean
     */
    override suspend fun closeSystemEventById(id: Long, dialogId: String?): Boolean {
        // 构建删除条件
        val selection = "${CalendarContract.Reminders.EVENT_ID} = ?"
        // The key is the reminder's EVENT_ID, so every reminder of that event is removed while the
        // Events row itself is left in place.
        val selectionArgs = arrayOf(id.toString())

        // 删除数据库中对应的提醒信息
        val rowsDeleted = LibContextHolder.context.contentResolver.delete(
            CalendarContract.Reminders.CONTENT_URI,
            selection,
            selectionArgs
        )
        // True when at least one reminder row was removed; closing an event that has no reminders,
        // or was already closed, gives false.
        val result = rowsDeleted > 0
        if (LOG_DEBUG)
            mLogHooker?.d(TAG_PREFIX + TAG, "关闭系统提醒closeSystemEventById result=$result")
        // dialogId.toString() turns a null dialog id into the text "null", so the rid field is
        // always a non-null string.
        val params = mapOf(
            "eventName" to "ReminderClose_End",
            "rid" to dialogId.toString(),
            "start_stamp" to System.currentTimeMillis(),
            "result" to result
        )
        // The tracking id is trackConfig.remindNotificationTip when it is non-null and non-empty,
        // otherwise the fixed fallback string; the same choice repeats in every tracked method
        // below.
        EventTrackHelper.doEventTrack(
            EventTrackEvent.EXECUTE.point(),
            EventTrackHelper.trackConfig.remindNotificationTip.takeIf { !it.isNullOrEmpty() }?.toString() ?: "1634.8.1.1.49613",
            "",
            params
        )

        return result
    }

    /**
     * 关闭多个关联日程
     * @param data alert的Id
     * @return Boolean
     */
    @SuppressLint("SuspiciousIndentation")
    override suspend fun closeSystemEvents(data: List<Alerts.AlertOpItem>, dialogId: String?): Boolean {
        // One delete per item runs in list order, and a failed item does not stop or undo the
        // others.
        val resultList = mutableListOf<Boolean>()
        data.forEach {
            // 构建删除条件
            val selection = "${CalendarContract.Reminders.EVENT_ID} = ?"
            val selectionArgs = arrayOf(it.id.toString())
            // 删除数据库中对应的提醒信息
            val rowsDeleted = LibContextHolder.context.contentResolver.delete(
                CalendarContract.Reminders.CONTENT_URI,
                selection,
                selectionArgs
            )
            // 判断删除结果
            resultList.add(rowsDeleted > 0)
        }
        // True only for a non-empty list where each item removed at least one reminder row: items
        // with results [true, false, true] give false even though two events lost their reminders,
        // and an empty list also gives false.
        val result =
            if (resultList.isEmpty() || resultList.contains(false)) false else true
        // 如果所有删除操作都成功，则表示这个列表中的提醒被成功删除
        if (LOG_DEBUG)
            mLogHooker?.d(TAG_PREFIX + TAG, "关闭系统提醒closeSystemEvents result=$result")
        val params = mapOf(
            "eventName" to "ReminderClose_End",
            "rid" to dialogId.toString(),
            "start_stamp" to System.currentTimeMillis(),
            "result" to result
        )
        EventTrackHelper.doEventTrack(
            EventTrackEvent.EXECUTE.point(),
            EventTrackHelper.trackConfig.remindNotificationTip.takeIf { !it.isNullOrEmpty() }?.toString() ?: "1634.8.1.1.49613",
            "",
            params
        )
        return result
    }

    /**
     * Deletes the Events row addressed by id; this path is not tracked and dialogId is not used
     * here.
     */
    override suspend fun deleteSystemEventById(id: Long, dialogId: String?): Boolean {
        // 构建删除Uri
        val deleteUri =
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
        // 执行删除操作
        val rowsDeleted = LibContextHolder.context.contentResolver.delete(deleteUri, null, null)
        // 判断删除是否成功
        return rowsDeleted > 0
    }

    /**
     * 删除系统日历
     * @param keyword String
     * @return Boolean
     */
    @SuppressLint("Range")
    override suspend fun deleteSystemEventByKeyword(keyword: String): Boolean {
        var result = false
        // Matches the keyword by exact equality against title or description, unlike the LIKE
        // search in querySystemEventByKeyword.
        val cursor = LibContextHolder.context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.TITLE} = ? OR ${CalendarContract.Events.DESCRIPTION} = ?",
            arrayOf(keyword, keyword),
            null
        )

        // 使用 use 块自动关闭 Cursor
        cursor?.use {
            try {
                if (it.moveToFirst()) {
                    do {
                        val eventId =
                            it.getLong(it.getColumnIndex(CalendarContract.Events._ID))
                        val deleteUri =
                            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
                        val rows = LibContextHolder.context.contentResolver.delete(
                            deleteUri,
                            null,
                            null
                        )
                        // Becomes true once any single delete succeeds: three matches where only
                        // the last delete removes a row still give true.
                        result = result || rows > 0
                    } while (it.moveToNext())
                }
            } catch (e: Exception) {
                // An exception stops the loop, but rows deleted before it stay deleted, and result
                // keeps whatever value it had reached.
                aiLogE(TAG, "删除事件异常=$keyword", e.cause)
            }
        }
        aiLogi(TAG, "删除事件=$keyword,${if (result) "成功" else "失败"}")
        // Returns false when nothing matched, including when the query returned a null cursor.
        return result
    }

    /**
     * 删除多个系统日历
     * @param alerts Alerts.DeleteAlerts
     * @return Boolean
     */
    override suspend fun deleteSystemEvents(alerts: Alerts.DeleteAlerts, dialogId: String?): Boolean {
        // An empty alerts list gives false, the same as in closeSystemEvents.
        val resultList = mutableListOf<Boolean>()

        alerts.alerts.forEach {
            val eventId = it.id.toLong()
            // Each alert goes through deleteSystemEventById, so a failed delete is recorded and
            // the loop moves on to the next alert.
            val deleteResult = deleteSystemEventById(eventId, dialogId)
            resultList.add(deleteResult)
        }
        // 如果所有删除操作都成功，则表示这个列表中的提醒被成功删除
        val result =
            if (resultList.isEmpty() || resultList.contains(false)) false else true
        if (LOG_DEBUG)
            mLogHooker?.d(TAG_PREFIX + TAG, "删除系统提醒deleteSystemEvents result=$result")
        val params = mapOf(
            "eventName" to "ReminderDelete_End",
            "rid" to dialogId.toString(),
            "start_stamp" to System.currentTimeMillis(),
            "result" to result
        )
        EventTrackHelper.doEventTrack(
            EventTrackEvent.EXECUTE.point(),
            EventTrackHelper.trackConfig.remindNotificationTip.takeIf { !it.isNullOrEmpty() }?.toString() ?: "1634.8.1.1.49613",
            "",
            params
        )
        return result
    }

    /**
     * 创建系统日历
     * @param values ContentValues
     * @return Boolean
     */
    fun insertResolver(values: ContentValues): Boolean {
        // Any exception, such as a SecurityException raised when calendar permission is missing,
        // is logged and turned into false.
        try {
            // 将事件插入系统日历
            val result = LibContextHolder.context.contentResolver.insert(
                CalendarContract.Events.CONTENT_URI, values
            )?.run {
                // parseId reads the numeric id at the end of the returned URI; that id links the
                // reminder row to the new event.
                val eventId = ContentUris.parseId(this)
                // 添加提醒项
                val arrivalContentValues = ContentValues().apply {
                    put(CalendarContract.Reminders.MINUTES, 0) // 提前0分钟提醒
                    put(CalendarContract.Reminders.EVENT_ID, eventId)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }

                // 将提醒项插入系统日历
                val closestContentValues = LibContextHolder.context.contentResolver.insert(
                    CalendarContract.Reminders.CONTENT_URI,
                    arrivalContentValues
                )
                // 通知数据改变
                LibContextHolder.context.contentResolver.notifyChange(
                    CalendarContract.Events.CONTENT_URI,
                    null
                )
                // Both URIs are notified so observers of events and of reminders see the new rows.
                LibContextHolder.context.contentResolver.notifyChange(
                    CalendarContract.Reminders.CONTENT_URI,
                    null
                )
                // The result reflects the reminder insert; when the event insert itself returns
                // null, run is skipped and the elvis below gives false.
                closestContentValues != null
            }
            // 检查插入结果
            return result ?: false
        } catch (e: Exception) {
            aiLogE(TAG, "插入系统日历失败:${e.message}")
            return false
        }
    }

    /**
     * 插入单个系统日历
     * @param event RemindEvent
     * @return Boolean
     */
    override suspend fun insertSystemEvent(event: RemindEvent, dialogId: String?): Boolean {
        // Converts the event with insertEvent, then runs the two-row insert; the result is tracked
        // as ReminderCreate_End.
        val result = insertResolver(insertEvent(event))
        val params = mapOf(
            "eventName" to "ReminderCreate_End",
            "rid" to dialogId.toString(),
            "start_stamp" to System.currentTimeMillis(),
            "result" to result
        )
        if (LOG_DEBUG)
            mLogHooker?.d(TAG_PREFIX + TAG, "创建系统提醒insertSystemEvent result=$result")
        EventTrackHelper.doEventTrack(
            EventTrackEvent.EXECUTE.point(),
            EventTrackHelper.trackConfig.remindNotificationTip.takeIf { !it.isNullOrEmpty() }?.toString() ?: "1634.8.1.1.49613",
            "",
            params
        )
        return result
    }

    /**
     * 插入多个系统日历
     * @param events List<RemindEvent>
     * @return Boolean
     */
    override suspend fun insertSystemEvents(events: List<RemindEvent>, dialogId: String?): Boolean {
        // Only successful inserts are recorded, so success is judged by comparing the count of
        // recorded entries with the input size.
        val resultList = mutableListOf<Boolean>()
        events.forEach {
            val result = insertResolver(insertEvent(it))
            if (result) resultList.add(true)
        }
        // With three events and two successful inserts, 2 != 3 gives false; an empty input gives 0
        // == 0 and so returns true.
        val result = resultList.size == events.size && !resultList.contains(false)
        val params = mapOf(
            "eventName" to "ReminderCreate_End",
            "rid" to dialogId.toString(),
            "start_stamp" to System.currentTimeMillis(),
            "result" to result
        )
        if (LOG_DEBUG)
            mLogHooker?.d(TAG_PREFIX + TAG, "创建系统提醒insertSystemEvents result=$result")
        EventTrackHelper.doEventTrack(
            EventTrackEvent.EXECUTE.point(),
            EventTrackHelper.trackConfig.remindNotificationTip.takeIf { !it.isNullOrEmpty() }?.toString() ?: "1634.8.1.1.49613",
            "",
            params
        )
        return result
    }

    /**
     * 根据事件信息打开日历，找不到时创建该事件
     * @param launcher ActivityResultLauncher
     * @param event RemindEvent
     */
    override suspend fun openSystemByEvent(
        launcher: ActivityResultLauncher<Intent>,
        event: RemindEvent,
        dialogId: String?
    ) {
        // Looks for an instance with the same title overlapping the event's time range, opens it
        // when found, and otherwise creates the event.
        val contentResolver = LibContextHolder.context.contentResolver

        // 定义要查询的字段：实例对应的事件ID
        val projection = arrayOf(CalendarContract.Instances.EVENT_ID)
        // A missing end time defaults to one hour after the start: a start of 1,000,000 ms gives
        // an end of 4,600,000 ms.
        val endTime = event.endTime ?: (event.startTime + 60 * 60 * 1000) //默认结束时间1小时后

        // 定义查询条件
        val uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        // The Instances URI takes the begin and end millis as two appended path segments, in that
        // order.
        ContentUris.appendId(uriBuilder, event.startTime)
        ContentUris.appendId(uriBuilder, endTime)
        val uri = uriBuilder.build()
        // 执行查询
        val cursor = contentResolver.query(
            uri,
            projection,
            "${CalendarContract.Instances.TITLE} = ?",
            arrayOf(event.title),
            null
        )

        // 处理查询结果
        cursor.use {
            // The first overlapping instance with the same title is opened. When no such instance
            // overlaps, or no app handles the view intent, the event is inserted instead.
            if (it != null && it.moveToFirst()) {
                // 找到了事件，获取事件的ID
                val eventId = it.getLong(0)
                // The Events URI is built from the instance's EVENT_ID, so the view opens the
                // parent event rather than one repeat of it.
                val eventUri: Uri =
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)

                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = eventUri
                    // FLAG_ACTIVITY_NEW_TASK is set on the intent before it is passed to the
                    // launcher.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                try {
                    launcher.launch(intent)
                } catch (ex: ActivityNotFoundException) {
                    // The insert here goes through insertSystemEvent, so this fallback is tracked
                    // as a create with the same dialogId.
                    insertSystemEvent(event, dialogId)
                    if (LOG_DEBUG)
                        mLogHooker?.d(TAG_PREFIX + TAG, "未找到可处理该事件的应用->创建：$event")
                }
            } else {
                insertSystemEvent(event, dialogId)
                if (LOG_DEBUG)
                    mLogHooker?.d(TAG_PREFIX + TAG, "未查询到对应的日历事件->创建：$event")
            }
        }
    }

    /**
     * 根据事件id自己查找
     * @param id Long
     */
    override suspend fun openSystemEventById(id: Long, dialogId: String?) {
        try {
            // 构造事件的 Uri
            val eventUri: Uri =
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)

            // 创建 Intent 来查看事件
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The intent views the Events row with this id.
                data = eventUri
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a non-Activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // No lookup is done first; an id with no row still starts the view intent.
            LibContextHolder.context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; any other failure propagates to the
            // caller.
            aiLogE(TAG, "找不到该事件id->：$id")
        }
    }

    /**
     * 查看所有事件
     * @return List<RemindEvent>
     */
    @SuppressLint("Range", "Recycle")
    fun queryAllSystemEvents(): List<RemindEvent> {
        // Returns events from calendars with at least contributor access, ordered by DTSTART
        // ascending.
        val events = mutableListOf<RemindEvent>()
        // CALENDAR_ACCESS_LEVEL is requested only for the access filter and is not copied into
        // RemindEvent.
        val projection = arrayOf(
            CalendarContract.Events._ID, // 唯一标识
            CalendarContract.Events.TITLE, // 标题
            CalendarContract.Events.DESCRIPTION, // 描述
            CalendarContract.Events.DTSTART, // 开始时间
            CalendarContract.Events.DTEND, // 结束时间
            CalendarContract.Events.RRULE, // 重复规则
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events.CALENDAR_ACCESS_LEVEL // 日历访问级别
        )
        // 定义获取系统日历事件的Uri
        val contentUri = CalendarContract.Events.CONTENT_URI
        // 获取系统日历的内容提供者接口
        val contentResolver = LibContextHolder.context.contentResolver
        // 查询系统日历中的所有日程信息，并返回结果集Cursor对象
        val cursor =
            contentResolver.query(contentUri, projection, null, null, "${CalendarContract.Events.DTSTART} ASC")

        // A null cursor gives an empty list; an exception mid-loop returns the events collected
        // before it.
        cursor?.use {
            try {
                if (it.moveToFirst()) {
                    do {
                        // 获取日程的访问级别
                        val accessLevel = it.getInt(it.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ACCESS_LEVEL))

                        // 仅处理可编辑的日历事件
                        if (accessLevel >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) {
                            // queryEventByCursor issues its own Reminders query here, so each kept
                            // row costs one extra provider query.
                            val event = queryEventByCursor(it)
                            events.add(event)
                        }
                    } while (it.moveToNext())
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
                if (LOG_DEBUG)
                    mLogHooker?.d(TAG_PREFIX + TAG, "queryAllSystemEvents：exception=$e")
            } catch (e: Exception) {
                e.printStackTrace()
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "queryAllSystemEvents：exception=$e")
            }
        }
        return events
    }

    /**
     * 根据title或desc查找事件
     * @param keyword String
     * @return List<RemindEvent>
     */
    @SuppressLint("Range")
    override suspend fun querySystemEventByKeyword(keyword: String): List<RemindEvent> {
        // Feeds checkEventExist, which narrows these LIKE matches to an exact title and start
        // time.
        val events = mutableListOf<RemindEvent>()
        val projection = arrayOf(
            CalendarContract.Events._ID, // 唯一标识
            CalendarContract.Events.TITLE, // 标题
            CalendarContract.Events.DESCRIPTION, // 描述
            CalendarContract.Events.DTSTART, // 开始时间
            CalendarContract.Events.DTEND, // 结束时间
            CalendarContract.Events.RRULE, // 重复规则
            CalendarContract.Events.CALENDAR_ID
        )
        // 定义获取系统日历事件的Uri
        val contentUri = CalendarContract.Events.CONTENT_URI

        // 定义搜索条件
        val selection =
            "(${CalendarContract.Events.TITLE} LIKE ? \nOR ${CalendarContract.Events.DESCRIPTION} LIKE ?)"
        // The keyword is wrapped in % on both sides, so "eat" also matches "meeting"; % or _
        // inside the keyword act as LIKE wildcards, and an empty keyword matches every non-null
        // title or description.
        val selectionArgs = arrayOf("%$keyword%", "%$keyword%")
        // 获取系统日历的内容提供者接口
        val contentResolver = LibContextHolder.context.contentResolver

        // 查询标题或描述包含关键字的日程信息，并返回结果集Cursor对象
        val cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, null)

        // A null cursor gives an empty list; an exception mid-loop returns the events collected so
        // far.
        cursor?.use {
            try {
                if (it.moveToFirst()) {
                    do {
                        val event = queryEventByCursor(it)
                            events.add(event)
                    } while (it.moveToNext())
                    if (LOG_DEBUG)
                        // Logged only when at least one row matched, showing the count and the
                        // first event.
                        mLogHooker?.d(TAG_PREFIX + TAG, "查询[$keyword]日历数据共${events.size}条数据${if (events.isNotEmpty()) events[0] else ""}")
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
                aiLogE(TAG, "查询事件异常=$keyword", e.cause)
            } catch (e: Exception) {
                e.printStackTrace()
                aiLogE(TAG, "查询事件异常=$keyword", e.cause)
            }
        }
        // Rows are returned in provider order, since no sort order is passed to the query.
        return events
    }
}
