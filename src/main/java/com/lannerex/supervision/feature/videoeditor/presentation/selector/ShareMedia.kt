/*
 * Shares a media item only when its download state is Complete. It first records a share
 * statistic, then passes the file to ShareHelper with a MIME type chosen from the item's duration.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.StatisticTracker
import java.io.File

fun MediaDetailFragment.shareMedia(curBean: MediaBean) {
    if (curBean.downloadState == MediaBean.Complete) {
        val isVideo = curBean.duration > 0
        StatisticTracker.addProperty("file_type", if (isVideo) "FileType_VIDEO" else "FileType_PHOTO")
            .recordEvent("EventKey_SV1_SHARE_FILE")
        if (isVideo) {
            // A null path skips sharing, but the event has already been recorded.
            curBean.path?.let { path ->
                ShareHelper.shareFile(requireContext(), File(path), "video/*", getString(ResourceIds.StringResources.shareto))
            }
        } else {
            curBean.path?.let { path ->
                ShareHelper.shareFile(requireContext(), File(path), "image/*", getString(ResourceIds.StringResources.shareto))
            }
        }
    }
}
