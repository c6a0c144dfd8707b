/*
 * Converts a stored MediaBean into the media picker's FileBean by copying its file name, duration,
 * size and path unchanged.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.base.mediapicker.FileBean
import com.lannerex.supervision.library.db.bean.MediaBean

fun MediaBean.toFileBean(): FileBean{
    return FileBean(
        fileName = fileName,
        duration = duration,
        size = size,
        path = path
    )
}
