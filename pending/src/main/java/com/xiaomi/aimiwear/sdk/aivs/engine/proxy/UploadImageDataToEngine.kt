/*
 * Wraps one chunk of image bytes in an image proto frame sized by format, width and height, and
 * sends it raw to the image engine.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ai.android.helper.ProtoHelper
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.uploadImageDataToEngine(
    format: String,
    size: Pair<Int, Int>,
    bytes: ByteArray?,
    chunk: Pair<Int, Int>,
    impl: SpeechEngineProxyImpl,
    requestId: String
) {
    val helper = ProtoHelper.Image(format, size.first, size.second)
    // chunk is (index, count); the frame is marked last only when index equals count minus 1, e.g.
    // (2, 3) is final and (1, 3) is not.
    val data = helper.pack(bytes, chunk.first, chunk.first == chunk.second - 1)
    // The whole packed buffer is sent, from offset 0 to its full size.
    val success = impl.imageEngine?.postRawData(data, 0, data.size)
    aiLogi("=pic= uploadImageDataToEngine， requestId = $requestId, format = $format, size = $size, chunk = $chunk, byteSize = ${bytes?.size}, successState = $success")
}
