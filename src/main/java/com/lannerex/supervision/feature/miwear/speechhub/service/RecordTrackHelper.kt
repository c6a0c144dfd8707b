/*
 * Builds and sends one transcription tracking event for a recorded media item through EventTrack.
 * The file size comes from the bean when it is set and from disk otherwise. The current node and
 * the upload and transcription request ids are read from MMKVUtils when the call runs, so they
 * must be stored beforehand for the event to carry them.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import java.io.File
import timber.log.Timber

/**
 * 转写记录埋点上报助手
 */
internal object RecordTrackHelper {
    /**
     * 上报转写埋点
     *
     * @param success 是否成功
     * @param media MediaBean对象，包含录音文件信息
     * @param taskId 业务任务ID
     * @param uploadDuration 上传耗时
     * @param transcriptionDuration 转写耗时
     * @param failReason 失败原因
     */
    fun reportTranscription(
        success: Boolean,
        media: MediaBean?,
        taskId: String,
        uploadDuration: Long,
        transcriptionDuration: Long,
        failReason: String
    ) {
        // A null media logs a warning and sends no event at all.
        if (media == null) {
            Timber.w("RecordTrackHelper: media is null, skip tracking")
            return
        }

        // 使用 MediaBean 的 size 字段，如果没有则通过文件路径获取
        val fileSize = if (media.size != 0L) {
            media.size
        } else if (media.path.isNotNullOrEmpty()) {
            try {
                val file = File(media.path)
                if (file.exists() && file.isFile) {
                    file.length()
                } else {
                    0L
                }
            } catch (e: Exception) {
                Timber.e(e, "获取文件大小失败: path=${media.path}")
                0L
            }
        } else {
            0L
        }

        Timber.d("RecordTrackHelper: 开始转写埋点上报 - 状态=$success, taskId=$taskId")

        // Calling toString() on a missing request id sends the text "null", not an empty string.
        EventTrack.trackRecordEvent(
            isSuccesful = success,
            currentNode = MMKVUtils.getInt("link_node"),
            failReason = failReason,
            size = fileSize,
            duration = media.duration,
            format = media.mimeType,
            path = media.path,
            uploadDuration = uploadDuration,
            transDuration = transcriptionDuration,
            taskId = taskId,
            uploadRequestId = MMKVUtils.getStringOrNull("upload_request_id").toString(),
            transRequestId = MMKVUtils.getStringOrNull("transcribe_request_id").toString(),
        )
    }
}
