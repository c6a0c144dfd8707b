package com.lannerex.supervision.feature.videoeditor.presentation.selector.events

import androidx.annotation.Keep
import com.lannerex.supervision.library.db.bean.MediaBean

/**
 * 下载媒体资源进展
 */
@Keep
data class DownloadMediaProgressEvent(var bean: MediaBean)
