/*
 * Deletes the stored user record for a dialog directly through the history database helper. A null
 * dialog ID returns at once. A missing record logs a warning and returns without deleting. Any
 * exception from the query or the delete is caught and logged as an error, so callers never
 * receive it.
 */
package com.xiaomi.aimiwear_ui.chat

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.removeRecord(
    model: BaseHistoryViewModel,
    dialogId: String?
) {
    dialogId ?: return
    try {
        val toDelete = model.historyDbHelper.queryUserRecord(dialogId)
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "removeRecord: found record for dialogId ${dialogId}")
        if (toDelete == null) {
            aiLogW("removeRecord: no records found for dialogId $dialogId")
            return
        }
        // Reached only with a non-null record from the query just above.
        model.historyDbHelper.deleteItem(toDelete)
        aiLogi("removeRecord: deleted record for dialogId $dialogId")
    } catch (e: Exception) {
        aiLogE("removeRecord: failed to delete records for dialogId $dialogId", e)
    }
}
