/*
 * Request body with one action string, kept intact by @Keep.
 */
package com.lannerex.supervision.feature.videoeditor.data.model

import androidx.annotation.Keep

@Keep
data class TransferStateRequest(
    val action: String,
)
