/*
 * Loads stored chat records into the view model's history, then turns the loading state on and
 * forces it off if it is still set five seconds later.
 */
package com.xiaomi.aimiwear_ui.chat

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** 一次性从数据库加载 record */
internal suspend fun BaseHistoryViewModel.loadChatRecord(scope: CoroutineScope) {
    val recordList = historyDbHelper.queryUserRecord(null, 100L)
    // Inserting at index 0 puts the loaded records ahead of any entries already in _history, and a
    // null query result adds nothing.
    withContext(Dispatchers.Main.immediate) { _history.addAll(0, recordList.orEmpty()) }
    if (LOG_DEBUG) {
        // the log tag is taken from the coroutine scope's class
        val tag = TAG_PREFIX + scope.javaClass.simpleName
        mLogHooker?.d(tag, "loadRecordList:，${recordList?.size},${_history.size}")
    }
    delay(260L)
    setState(mState.value.copy(isLoading = true))

    // 超时保护：5 秒后强制关闭，防止 WebView 卡死
    kotlinx.coroutines.delay(5000L)
    // If something else has already cleared isLoading, hideLoading is not called.
    if (mState.value.isLoading) {
        scope.aiLogW("WebView 加载超时，强制关闭 loading")
        hideLoading()
    }
}
