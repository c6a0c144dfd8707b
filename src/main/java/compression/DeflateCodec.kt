/*
 * Compresses data with a sync flush and drops the 00 00 FF FF tail, and inflates by re-adding it.
 * Both paths stream through a pooled buffer; the Deflater and Inflater are never reset, so context
 * carries between calls.
 */
package compression

import io.ktor.util.cio.KtorDefaultPool
import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.core.writeFully
import io.ktor.utils.io.pool.useInstance
import java.nio.ByteBuffer
import java.util.zip.Deflater
import java.util.zip.Inflater

private val SYNC_TRAILER_LONG = byteArrayOf(0, 0, 0, 0xFF.toByte(), 0xFF.toByte())
private val SYNC_TRAILER_SHORT = byteArrayOf(0, 0, 0xFF.toByte(), 0xFF.toByte())

fun Deflater.deflateBytes(data: ByteArray): ByteArray {
    setInput(data)
    val deflated = buildPacket {
        KtorDefaultPool.useInstance { buffer ->
            while (!needsInput()) {
                buffer.fill(this) {
                    deflate(array(), position(), limit())
                }
            }

            // Drains SYNC_FLUSH output until a call yields zero bytes.
            while (true) {
                val read = buffer.fill(this) {
                    deflate(array(), position(), limit(), Deflater.SYNC_FLUSH)
                }

                if (read == 0) break
            }
        }
    }

    // 以同步标记结尾时去掉末尾 4 字节，否则在末尾补一个 0 字节
    return if (deflated.endsWithBytes(SYNC_TRAILER_LONG)) {
        // Example: 12 bytes ending 00 00 00 FF FF keep their first 8, one zero included.
        val trimmed = deflated.readBytes(deflated.remaining.toInt() - SYNC_TRAILER_SHORT.size)
        deflated.release()
        trimmed
    } else {
        buildPacket {
            writePacket(deflated)
            writeByte(0)
        }.readBytes()
    }
}

/**
 * 清空缓冲区，执行 deflate 写入数据，并把写入的内容追加到 packetBuilder，返回写入的字节数
 */
private inline fun ByteBuffer.fill(packetBuilder: BytePacketBuilder, deflate: ByteBuffer.() -> Int): Int {
    // After clear, position is 0 and limit is capacity, so deflate may fill the whole array.
    clear()

    return deflate()
        .also { read ->
            if (read == 0) return@also

            position(position() + read)
            // Flip exposes only the bytes just written for writeFully.
            flip()
            packetBuilder.writeFully(this)
        }
}

fun Inflater.inflateBytes(data: ByteArray): ByteArray {
    val final = data + SYNC_TRAILER_SHORT
    setInput(final)

    return buildPacket {
        KtorDefaultPool.useInstance { buffer ->
            val end = final.size + bytesRead
            while (bytesRead < end) {
                buffer.fill(this) {
                    inflate(array(), position(), limit())
                }
            }
        }
    }.readBytes()
}
