/*
 * An OCR image chunk with fileSize; construction throws IllegalArgumentException unless
 * type.isOCRType() is true.
 */
package com.xiaomi.ai.wear.spec.stream

data class AIStreamDataOcr(
    override var type: StreamDataType,
    override val format: StreamDataFormat,
    val fileSize: Int,
    override val data: ByteArray
): AIStreamData() {
    init {
        require(type.isOCRType()) { "图片OCR必须使用AIStreamDataOcr" }
    }
}
