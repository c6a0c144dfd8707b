package com.lannerex.supervision.feature.videoeditor.presentation.selector.events

import androidx.annotation.Keep
import com.lannerex.supervision.library.db.bean.MediaBean

/**
 * 网络断开
 */
@Keep
data class NetDisconnectEvent(var bean: MediaBean)
