package com.xiaomi.aimiwear.sdk.aivs.track

/**
 * 未响应明细
 */
data class UnResponseInfo(
    /** 中断时间 */
    val interrupted_time: Long? = null,
    /** 中断原因 */
    val interrupted_reason: String? = null,
    /** 超时时间 */
    val timeout_time: Long? = null
)
