/*
 * Carries an optional interruption time, interruption reason and timeout time, each null by
 * default.
 */
package com.xiaomi.aivs.track

data class UnResponseInfo (
        val interrupted_time: Long? = null,
        val interrupted_reason: String? = null,
        val timeout_time: Long? = null
)
