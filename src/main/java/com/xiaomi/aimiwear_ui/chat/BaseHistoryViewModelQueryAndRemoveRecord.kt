/*
 * Looks up the stored user record for a dialog and emits a Remove history event rather than
 * deleting it here. A null dialog ID returns at once, and a missing record only logs a warning.
 */
package com.xiaomi.aimiwear_ui.chat

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.queryAndRemoveRecord(
    model: BaseHistoryViewModel,
    dialogId: String?
) {
    dialogId ?: return

    // The tag uses the receiver scope's class name.
    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "removeRecord:records $dialogId")
    val toDelete = model.historyDbHelper.queryUserRecord(dialogId)
    if (toDelete != null) {
        model.sendEvent(ChatHistoryEvent.Remove(toDelete))
    } else {
        aiLogW("No record found for dialogId: $dialogId")
    }
}
