/*
 * Handles a dialog flagged as illegal by looking up its user record and sending a Remove event for
 * that record.
 */
package com.xiaomi.aimiwear_ui.chat

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

internal suspend fun BaseHistoryViewModel.onDialogIllegal(scope: CoroutineScope, dialogId: String?) {
    // A null dialogId ends the call before any lookup or event.
    dialogId ?: return
    val record = historyDbHelper.queryUserRecord(dialogId)
    if (LOG_DEBUG) {
        // the log tag is taken from the coroutine scope's class
        val tag = TAG_PREFIX + scope.javaClass.simpleName
        mLogHooker?.d(tag, "onDialogIllegal:record dialogId=$dialogId")
    }
    val event = ChatHistoryEvent.Remove(record, false)
    sendEvent(event)
}
