/*
 * Forwards reminder instructions in the "Alerts" namespace to the calendar manager held by
 * ProxyHolder. It first requires calendar permission and skips a dialog whose id equals the one
 * stored in MMKV under the calendar-permission key. On devices whose manufacturer contains
 * "xiaomi", no instruction is handled at all. Each handler type-checks the payload before
 * forwarding it, and the set and upload paths also send a tracking event. Uploading posts the
 * calendar's alerts as an AlertsResult event and maps the returned event id to the dialog id;
 * callers read and prune these pairs through the two public map methods.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor

import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson

import android.content.Context
import android.os.Build
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.api.Alerts
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.proxy.ProxyHolder
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackEvent
import com.xiaomi.aimiwear.sdk.aivs.utils.PermissionUtils
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.base.tools.OsHelper
import java.util.Locale

class RemindProcessor(val context: Context) : AbilityProcessor {
    override val TAG = "RemindProcessor"
    /**
     * Keys are event ids returned by postEvent and values are dialog ids. Entries are added only
     * in uploadRemind, and this plain map has no locking of its own.
     */
    private val eventIdToDialogId = mutableMapOf<String, String>()
    fun getRemindPointData(): Map<String, String> {
        // Returns the live map behind a read-only type, so entries added by later uploads appear
        // in a result that is already held.
        return eventIdToDialogId
    }

    /**
     * Removes the entry whose key equals the argument; keys are the event ids stored by
     * uploadRemind, so passing a dialog id only matches when the two strings are equal.
     */
    fun removeRemovePointData(dialogId: String) {
        eventIdToDialogId.remove(dialogId)
    }

    override fun process(header: InstructionHeader?, dialogId: String?, instruction: Instruction<*>?) {
        // Checks permission against LibContextHolder.context, not the constructor's context, and
        // drops the instruction silently when it is missing.
        if (!PermissionUtils.hasCalendarPermission(LibContextHolder.context)) {
            return
        }
        //同轮次屏蔽
        val preDialogId = MMKVUtils.decodeString("current_dialog_id_calendar_permission", "")
        // A match with the dialog id stored under this key means the instruction belongs to that
        // dialog, so it is ignored.
        if(preDialogId == dialogId){
            return
        }
        aiLogi(TAG, "[instruction]" + instruction.toJson())

        // 小米手机不做解析
        val manufacturer = Build.MANUFACTURER

        // The manufacturer branch comes first, so on such devices even "Alerts" instructions do
        // nothing. Locale.ROOT keeps the lowercase stable, so "Xiaomi" or "XIAOMI" both match.
        when {
            manufacturer.lowercase(Locale.ROOT).contains("xiaomi") -> {
            }
            // After this equality test header is known to be non-null. Each name is compared with
            // the text after the dot, e.g. "Alerts.SetAlert".split(".")[1] gives "SetAlert". A
            // name that matches no branch is dropped without a log.
            header?.namespace == "Alerts" -> {
                // 指令名取完整名称中"."之后的部分
                when (header.name) {
                    "Alerts.SetAlert".split(".")[1] -> setAlert(instruction, dialogId)
                    "Alerts.SetAlerts".split(".")[1] -> setAlerts(instruction, dialogId)
                    "Alerts.DeleteAlert".split(".")[1] -> deleteAlert(instruction, dialogId)
                    "Alerts.DeleteAlerts".split(".")[1] -> deleteAlerts(instruction, dialogId)
                    "Alerts.UpdateAlerts".split(".")[1] -> updateAlerts(instruction, dialogId)
                    "Alerts.UploadAlerts".split(".")[1] -> {
                        if (LOG_DEBUG) mLogHooker?.d(
                            TAG_PREFIX + TAG,
                            "收到指令 UploadAlerts: dialogId=$dialogId"
                        )
                        // The alerts are posted before tracking. The tracking tips fall back to
                        // the fixed string when the configured tip is null or empty.
                        uploadRemind(dialogId)
                        // dialogId.toString() turns a null dialog id into the text "null", so the
                        // tracking call still gets a value.
                        val hashMap = mapOf(
                            "eventName" to "ReminderSession_Start",
                            "rid" to dialogId.toString(),
                            "start_stamp" to System.currentTimeMillis(),
                        )
                        EventTrackHelper.doEventTrack(
                            eventName = EventTrackEvent.EXECUTE.point(),
                            tips = EventTrackHelper.trackConfig.remindNotificationTip?.takeIf { it.isNotEmpty() }
                                ?.toString() ?: "1634.8.1.1.49613",
                            valueStr = "",
                            params = hashMap
                        )
                    }
                }
            }
            else -> if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "Unsupported namespace: ${header?.namespace}")
        }
    }

    private fun setAlert(instruction: Instruction<*>?, dialogId: String?) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "SetAlert: data=${instruction?.payload.toJson()}")
        // A payload of any other type makes this a no-op, and no tracking event is sent.
        if (instruction?.payload is Alerts.SetAlert) {
            // If calendarManager is null, nothing is created, but the tracking event below is
            // still sent.
            ProxyHolder.calendarManager?.handleSetAlert(
                instruction.payload as Alerts.SetAlert,
                dialogId
            )
            val hashMap = mapOf(
                "eventName" to "ReminderCreate_Start",
                "rid" to dialogId.toString(),
                "start_stamp" to System.currentTimeMillis(),
            )
            EventTrackHelper.doEventTrack(
                eventName = EventTrackEvent.EXECUTE.point(),
                tips = EventTrackHelper.trackConfig.remindNotificationTip?.takeIf { it.isNotEmpty() }
                    ?.toString() ?: "1634.8.1.1.49613",
                valueStr = "",
                params = hashMap
            )
        }
    }

    private fun setAlerts(instruction: Instruction<*>?, dialogId: String?) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "SetAlerts: dialogId=$dialogId")
        if (instruction?.payload is Alerts.SetAlerts) {
            // Behaves like setAlert: the tracking event follows the hand-off even when
            // calendarManager is null.
            ProxyHolder.calendarManager?.handleSetAlerts(instruction.payload as Alerts.SetAlerts, dialogId)
            val hashMap = mapOf(
                "eventName" to "ReminderCreate_Start",
                "rid" to dialogId.toString(),
                "start_stamp" to System.currentTimeMillis(),
            )
            EventTrackHelper.doEventTrack(
                eventName = EventTrackEvent.EXECUTE.point(),
                tips = EventTrackHelper.trackConfig.remindNotificationTip?.takeIf { it.isNotEmpty() }
                    ?.toString() ?: "1634.8.1.1.49613",
                valueStr = "",
                params = hashMap
            )
        }
    }

    private fun deleteAlert(instruction: Instruction<*>?, dialogId: String?) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "DeleteAlert: 指令单个删除Alerts=$dialogId")
        if (instruction?.payload is Alerts.DeleteAlert) {
            // The delete paths send no tracking event.
            ProxyHolder.calendarManager?.handleDeleteAlert(
                instruction.payload as Alerts.DeleteAlert,
                dialogId
            )
        }
    }

    private fun deleteAlerts(instruction: Instruction<*>?, dialogId: String?) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "DeleteAlerts: dialogId=$dialogId")
        if (instruction?.payload is Alerts.DeleteAlerts) {
            ProxyHolder.calendarManager?.handleDeleteAlerts(
                instruction.payload as Alerts.DeleteAlerts,
                dialogId
            )
        }
    }

    private fun updateAlerts(instruction: Instruction<*>?, dialogId: String?) {
        aiLogi(TAG, "UpdateAlerts: dialogId=$dialogId")
        if (instruction?.payload is Alerts.UpdateAlerts) {
            val payload = instruction.payload as Alerts.UpdateAlerts
            // operation is nullable, and null falls to the else branch.
            when (payload.operation) {
                Alerts.AlertOperation.AMEND -> {
                    // Amending never touches the calendar; the user is told by speech to edit the
                    // reminder in the calendar app.
                    AiSpeechEngine.INSTANCE.startTts("请去日历应用里手动修改一下吧~")
                }
                Alerts.AlertOperation.OPEN -> {
                    if (payload.alerts.isNotEmpty()) {
                        // Only the first alert's id is opened, and any further alerts in the list
                        // are ignored.
                        ProxyHolder.calendarManager?.handleOpenRemind(
                            payload.alerts[0].id,
                            dialogId
                        )
                    }
                }
                Alerts.AlertOperation.CLOSE -> {
                    if (payload.alerts.isNotEmpty()) {
                        // On Samsung, closing is done by wrapping the same alerts in a
                        // DeleteAlerts payload and deleting them.
                        if (OsHelper.isSamsung()) {
                            val deleteAlerts = Alerts.DeleteAlerts()
                            deleteAlerts.alerts = payload.alerts
                            ProxyHolder.calendarManager?.handleDeleteAlerts(deleteAlerts, dialogId)
                        } else {
                            ProxyHolder.calendarManager?.handleCloseReminds(
                                payload.alerts,
                                dialogId
                            )
                        }
                    }
                }
                else -> if (LOG_DEBUG) mLogHooker?.d(
                    TAG_PREFIX + TAG,
                    "UpdateAlerts=" + payload.operation?.name
                )
            }
        }
    }

    fun uploadRemind(dialogId: String?) {
        // If calendarManager is null, list is null and an AlertsResult with null alerts is still
        // posted.
        val list = ProxyHolder.calendarManager?.uploadAlerts()
        val alertsResult = Alerts.AlertsResult()
        alertsResult.alerts = list
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG,
            "上传提醒 UploadAlerts: ${alertsResult.toJson()}",
        )
        // postEvent returns the event id used as the map key below; withContext = true is passed
        // through unchanged.
        val eventId = AiSpeechEngine.INSTANCE.postEvent(
            payload = alertsResult,
            withContext = true
        )
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RemindPoint",
            "===uploadRemind==eventId=$eventId=dialogId==$dialogId")
        // 记录事件id对应的对话id
        if (dialogId != null) {
            // A null dialog id is not recorded. Repeated uploads in one dialog add one entry per
            // event id, all pointing at the same dialog id.
            eventIdToDialogId[eventId] = dialogId
        }
    }
}
