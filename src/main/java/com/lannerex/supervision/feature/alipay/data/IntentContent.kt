/*
 * Holds one intent: query, action and amount, with an optional reply.
 */
package com.lannerex.supervision.feature.alipay.data

import androidx.annotation.Keep

@Keep
data class IntentContent(
    val query: String,
    val intentAction: String,
    val amount: String,
    val replyContent: String? = null,
)
