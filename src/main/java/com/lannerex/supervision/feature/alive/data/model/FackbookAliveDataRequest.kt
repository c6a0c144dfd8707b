/*
 * Request body whose status defaults to LIVE_NOW; callers must supply the description, access
 * token and privacy map.
 */
package com.lannerex.supervision.feature.alive.data.model

import androidx.annotation.Keep

@Keep
data class FackbookAliveDataRequest(
    val status: String = "LIVE_NOW",
    val description: String,
    val access_token: String,
    val privacy: Map<String, String>,
)
