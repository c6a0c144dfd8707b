package com.lannerex.supervision.library.db

import androidx.annotation.Keep

import com.lannerex.supervision.library.db.bean.MediaBean

/**
 * 删除文件事件参数。
 */
@Keep
data class DeleteFileEvent(var isDeleteGallery: Boolean, var bean: MediaBean)
