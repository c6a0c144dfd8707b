/*
 * Waits 9000 ms; if the fragment is still added, the page is unloaded and never succeeded, it
 * forces offline and reports the pending dialog id as failed.
 */
package com.xiaomi.aimiwear_ui.memory

import com.xiaomi.aimiwear.sdk.aivs.engine.process.ProcessResult
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * @Brief
 * 启动超时任务，延时9s后如果网页未加载完成且从未加载成功过，则进入离线异常页面
 */
internal class WebLoadTimeout(
    private val fragment: BaseMemoryFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX${scope.javaClass.simpleName}", ">>>超时任务已启动")
        delay(9000L)
        // The fragment may be detached after the delay, so its state is left untouched then.
        if (!fragment.isAdded) return

        if (!fragment.isWebViewLoaded.value) {
            if (!fragment.hadFirstSuccess.value) {
                fragment.forceOffline.value = true
                fragment.lastLocalMemoryDialogId?.let { dialogId ->
                    // 记忆加载超时，记录 record_result 埋点
                    EventStatsManager.recordResult(
                        dialogId,
                        ProcessResult.Failed
                    )
                    // Cleared so the same dialog id is reported only once across timeouts.
                    fragment.lastLocalMemoryDialogId = null
                }
            }
        }
    }
}
