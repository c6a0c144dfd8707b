/*
 * A first stream chunk that also carries fileSize; construction throws IllegalArgumentException
 * unless type.isFirstType() is true.
 */
package com.xiaomi.ai.wear.spec.stream

data class AIStreamDataFirst(
    override var type: StreamDataType,
    override val format: StreamDataFormat,
    val fileSize: Int,
    override val data: ByteArray
): AIStreamData() {
    init {
        require(type.isFirstType()) { "首包类型必须使用AIStreamDataFirst" }
    }
}
