/*
 * Forwards media-transfer start and end events to O95Statistic. For the start event, the summary
 * text and transfer type are read from the current value of MediaSpaceHandler's state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media

import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.SummaryType
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic

object MediaStatistics {
    /***
     * 上报文件传输类别
     */
    fun reportMediaSummary(fromSource: String) {
        val mediaStateData = MediaSpaceHandler.state.value
        val name = mediaStateData.mediaSummary
        // Only three summary types get their own category label. Any other type, including a null
        // one, falls to the mixed label.
        val type =
            when (mediaStateData.mediaType) {
                SummaryType.Other -> "视频"
                SummaryType.Image2 -> "图片"
                SummaryType.Document -> "录音"
                else -> "混合"
            }
        O95Statistic.reportMediaTransferBegin(name, fromSource, type)
    }

    fun reportMediaTransExit(
        list: List<MediaBean>,
        fromSource: String,
        duration: Long,
        exitReason: String
    ) {
        O95Statistic.reportMediaTransferEnd(list, fromSource, duration, exitReason)
    }
}
