/*
 * Pairs a channel with its data payload, both kept as strings.
 */
package com.xiaomi.ai.capability.request.model

data class PolishReqParams(
    val channel: String,
    val data: String
)
