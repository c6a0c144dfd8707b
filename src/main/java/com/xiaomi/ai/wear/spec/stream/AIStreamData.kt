/*
 * Base for streamed data chunks: a mutable type, a format and raw bytes.
 */
package com.xiaomi.ai.wear.spec.stream

sealed class AIStreamData {

    abstract var type: StreamDataType

    abstract val format: StreamDataFormat

    abstract val data: ByteArray
}
