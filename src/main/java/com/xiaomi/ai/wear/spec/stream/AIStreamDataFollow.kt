/*
 * A follow-up stream chunk; construction throws IllegalArgumentException unless
 * type.isFollowType() is true.
 */
package com.xiaomi.ai.wear.spec.stream

/**
 * 后续分片数据
 */
data class AIStreamDataFollow(
    override var type: StreamDataType,
    override val format: StreamDataFormat,
    override val data: ByteArray
): AIStreamData() {
    init {
        require(type.isFollowType()) { "后续包类型必须使用AIStreamDataFollow" }
    }
}
