/*
 * Pairs a MediaBean with a success flag; both properties stay mutable after construction.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import androidx.annotation.Keep
import com.lannerex.supervision.library.db.bean.MediaBean

@Keep
data class DelFileResult(
    // 文件实体类
    var bean: MediaBean,
    // 是否删除成功
    var result: Boolean
)
