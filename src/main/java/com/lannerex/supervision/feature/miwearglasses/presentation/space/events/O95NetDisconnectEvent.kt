/*
 * Event pairing the affected MediaBean with a transferType that defaults to 0 when omitted.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.events

import androidx.annotation.Keep

import com.lannerex.supervision.library.db.bean.MediaBean

@Keep
data class O95NetDisconnectEvent(//网络断连
    var bean: MediaBean,
    var transferType:Int = 0
)
