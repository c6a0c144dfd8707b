package com.lannerex.supervision.library.db

import androidx.annotation.Keep
import com.lannerex.supervision.library.db.bean.MediaBean

/**
 * 检查删除文件的事件
 */
@Keep
data class CheckDeleteFileEvent(
    var isDeleteGallery: Boolean,
    var beans: List<MediaBean>,
)
