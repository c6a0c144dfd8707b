package com.lannerex.supervision.feature.videoeditor.presentation.selector

import androidx.annotation.Keep
import com.lannerex.supervision.library.db.bean.MediaBean

/**
 * 删除文件，通知更新
 */
@Keep
data class DelFileEvent(var bean: MediaBean)
