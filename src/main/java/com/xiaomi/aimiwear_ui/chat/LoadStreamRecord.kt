/*
 * Appends every stored stream record for one session to the view model's history on the main
 * thread, then pauses before returning.
 */
package com.xiaomi.aimiwear_ui.chat

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun BaseHistoryViewModel.loadStreamRecord(scope: CoroutineScope, sessionId: String) {
    val recordList = historyDbHelper.queryAllStreamRecord(sessionId)
    // Unlike loadChatRecord, these records go at the end of _history, and a null query result adds
    // nothing.
    withContext(Dispatchers.Main.immediate) { _history.addAll(recordList.orEmpty()) }
    if (LOG_DEBUG) {
        // the log tag is taken from the coroutine scope's class
        val tag = TAG_PREFIX + scope.javaClass.simpleName
        mLogHooker?.d(tag, "loadStreamRecord:$sessionId，${_history.size}")
    }
    delay(260L)
}
