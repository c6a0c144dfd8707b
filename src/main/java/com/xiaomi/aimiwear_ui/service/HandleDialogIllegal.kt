/*
 * Looks up the stored chat record for a dialog id and deletes it, doing nothing when the id is
 * null or no record is found.
 */
package com.xiaomi.aimiwear_ui.service

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

internal suspend fun handleDialogIllegal(dialogId: String?) {
    dialogId ?: return
    val chatRecord = MiLiteComponent.chatHistoryDbHelper.queryUserRecord(dialogId)
    if (LOG_DEBUG) {
        mLogHooker?.d(TAG_PREFIX + "MiLiteComponent", "onDialogIllegal:record $chatRecord")
    }
    chatRecord?.run {
        MiLiteComponent.chatHistoryDbHelper.deleteItem(this)
    }
}
