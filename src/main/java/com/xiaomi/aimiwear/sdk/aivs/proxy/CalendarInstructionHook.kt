/*
 * Host hooks for alert instructions: uploadAlerts supplies the host's current alerts, and each
 * other handler receives the instruction payload or alert id along with the nullable dialog id.
 */
package com.xiaomi.aimiwear.sdk.aivs.proxy

import com.xiaomi.ai.api.Alerts.AlertItem
import com.xiaomi.ai.api.Alerts.AlertOpItem
import com.xiaomi.ai.api.Alerts.DeleteAlert
import com.xiaomi.ai.api.Alerts.DeleteAlerts
import com.xiaomi.ai.api.Alerts.SetAlert
import com.xiaomi.ai.api.Alerts.SetAlerts

/**
 * AI对话指令中的日程（提醒）指令交给宿主处理：创建、删除、开关提醒，上报已有提醒
 */
interface CalendarInstructionHook {
    fun uploadAlerts(): List<AlertItem>
    fun handleSetAlert(alerts: SetAlert, dialogId: String?)
    fun handleSetAlerts(alerts: SetAlerts, dialogId: String?)
    fun handleDeleteAlerts(alerts: DeleteAlerts, dialogId: String?)
    fun handleDeleteAlert(alerts: DeleteAlert, dialogId: String?)
    fun handleOpenRemind(id: String, dialogId: String?)
    fun handleCloseRemind(id: String, dialogId: String?)
    /**
     * Takes a list of op items, while the single open and close hooks take a bare id.
     */
    fun handleCloseReminds(alerts: List<AlertOpItem>, dialogId: String?)
}
