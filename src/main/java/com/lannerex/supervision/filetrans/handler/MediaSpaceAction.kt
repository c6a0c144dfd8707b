/*
 * Defines the closed set of commands that MediaSpaceHandler.dispatchAction accepts: syncing a
 * summary count, media type or thumbnail, setting the transfer state, resetting, and recording or
 * interrupting a task id.
 */
package com.lannerex.supervision.filetrans.handler

import androidx.annotation.Keep

@Keep
sealed class MediaSpaceAction {
    /**
     * With the defaults, summary is zero, and the handler turns that into the Idle transfer state.
     */
    data class SyncSummaryAndThumb(
        val summary: Int = 0,
        val mediaType: SummaryType = SummaryType.Audio,
        val thumbPath: String = ""
    ) : MediaSpaceAction()

    data class SyncSummary(
        val summary: Int = 0,
        val mediaType: SummaryType = SummaryType.Audio,
    ) : MediaSpaceAction()

    data class SyncThumb(
        val thumbPath: String = ""
    ) : MediaSpaceAction()

    data class SyncMediaTransState(val state: MediaSpaceTransState) : MediaSpaceAction()
    object Reset2 : MediaSpaceAction()  // 清空状态，恢复默认
    data class SetTaskId(val taskId: Int) : MediaSpaceAction()  // 记录当前 taskId
    data class InterruptTask(val taskId: Int) : MediaSpaceAction() // taskId 与当前一致时，恢复默认状态
}
