/*
 * Sends one summary tracking event through EventTrack. The caller's timings, task id and fail
 * reason pass straight through, while the current node and the upload and summary request ids are
 * read from MMKVUtils when the call runs.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import timber.log.Timber

/**
 * 摘要记录埋点上报助手
 */
internal object SummaryTrackHelper {
    /**
     * 上报摘要埋点
     *
     * @param success 是否成功
     * @param uploadDuration 上传耗时
     * @param summaryDuration 总结耗时
     * @param summaryTaskId 原始任务ID
     * @param failReason 失败原因
     */
    fun reportSummary(
        success: Boolean,
        uploadDuration: Long,
        summaryDuration: Long,
        summaryTaskId: String,
        failReason: String
    ) {
        Timber.d("SummaryTrackHelper: 开始摘要埋点上报 - 状态=$success, summaryTaskId=$summaryTaskId, uploadDuration=$uploadDuration, summaryDuration=$summaryDuration")
        // No media data is attached here; a missing request id is sent as the text "null" via
        // toString().
        EventTrack.trackSummaryEvent(
            isSuccesful = success,
            currentNode = MMKVUtils.getInt("link_node"),
            failReason = failReason,
            uploadDuration = uploadDuration,
            summaryDuration = summaryDuration,
            taskId = summaryTaskId,
            uploadRequestId = MMKVUtils.getStringOrNull("upload_request_id").toString(),
            summaryRequestId = MMKVUtils.getStringOrNull("summary_request_id").toString(),
        )
    }
}
