/*
 * Request body carrying only an action string for media transfer.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import androidx.annotation.Keep

@Keep
data class O95FileTransferRequest(
    // action 操作，执行媒体文件数据传输
    val action: String
)
