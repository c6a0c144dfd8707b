/*
 * Declares suspending operations on system calendar reminder events: a permission check, lookup by
 * keyword or existence, and inserting, closing, deleting and opening events, with most write calls
 * taking an optional dialogId. checkEventExist, insertSystemEvents and deleteSystemEventByKeyword
 * return a nullable Boolean, the rest a plain Boolean or nothing.
 */
package com.xiaomi.ai.internal.calendar

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.xiaomi.ai.api.Alerts
import com.xiaomi.ai.internal.model.RemindEvent

/**
 * 日历数据库相关接口
 */
interface IRemindSystemRepository {
    fun checkCalendarPermission(): Boolean
    suspend fun querySystemEventByKeyword(keyword: String): List<RemindEvent>
    suspend fun closeSystemEvents(data: List<Alerts.AlertOpItem>, dialogId: String? = null): Boolean
    suspend fun deleteSystemEvents(alerts: Alerts.DeleteAlerts, dialogId: String? = null): Boolean
    suspend fun insertSystemEvent(event: RemindEvent, dialogId: String? = null): Boolean
    suspend fun openSystemEventById(id: Long, dialogId: String? = null)
    /**
     * Unlike the other write calls, this takes a caller-owned ActivityResultLauncher and has no
     * default for dialogId, so callers must pass it explicitly, even as null.
     */
    suspend fun openSystemByEvent(launcher: ActivityResultLauncher<Intent>, event: RemindEvent, dialogId: String?)
    suspend fun checkEventExist(event: RemindEvent): Boolean?
    suspend fun insertSystemEvents(
        events: List<RemindEvent>,
        dialogId: String? = null
    ): Boolean?
    suspend fun deleteSystemEventByKeyword(keyword: String = ""): Boolean?
    suspend fun deleteSystemEventById(id: Long, dialogId: String? = null): Boolean
    suspend fun closeSystemEventById(id: Long, dialogId: String? = null): Boolean

}
