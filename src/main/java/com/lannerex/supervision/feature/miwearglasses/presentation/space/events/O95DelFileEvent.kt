/*
 * Event object carrying the single MediaBean of the media item to delete.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.events

import androidx.annotation.Keep

import com.lannerex.supervision.library.db.bean.MediaBean

@Keep
data class O95DelFileEvent(//删除媒体
    var bean: MediaBean,
)
