package com.xiaomi.wearable

/**
 * 解绑
 */
data class UnbindInfo(
    val did: String,
    val model: String /*机型*/
)
