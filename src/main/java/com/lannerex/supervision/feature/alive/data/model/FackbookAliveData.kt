/*
 * Response model carrying an id plus plain and secure stream URLs.
 */
package com.lannerex.supervision.feature.alive.data.model

import androidx.annotation.Keep

@Keep
data class FackbookAliveData(
    val id: Long,
    val stream_url: String,
    val secure_stream_url: String,
)
