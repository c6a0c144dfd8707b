/*
 * Turns raw Bluetooth notification bytes into typed results, using frames bounded by the BleCons
 * header and trailer bytes. A frame's payload holds a command byte, a type byte, a 2-byte length,
 * then an opCodeSn byte, an optional status byte and the content. tryParseFrame and isValidFrame
 * measure a frame from its length field. parseNotify checks both ends, strips them, splits the
 * payload by response type and hands the pieces to buildNotifyData, which picks SsMessageParser or
 * BleResponseFactory by the type byte. splitCommand and parseTvCommands cut command codes and
 * content out of content bytes, and the object keeps no mutable state, so calls need no ordering.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.parser

import app.ble.response.BleResponseFactory
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSResponseType
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.message.SsMessageParser
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.bytesToLong
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.byteToHexString
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toUnsignedInt
import formatting.formatCode
import logging.EventLogger
import timber.log.Timber

object ResponseParser {

    private const val OFFSET_ZERO = 0
    private const val OFFSET_ONE = 1
    private const val OFFSET_TWO = 2
    private const val LENGTH_FIELD_SIZE = 2

    private const val PAYLOAD_START = 4
    private const val MIN_PAYLOAD_LENGTH = 5
    private const val FLAG_ONE = 1
    private const val FLAG_TWO = 2

    /**
     * Smallest frame that still holds the four fixed payload bytes (command, type and 2-byte
     * length); extractPayload needs strictly more than this, so a frame of exactly this size
     * yields an empty payload.
     */
    private val FRAME_MIN_LENGTH =
        BleCons.headerBytes.size + BleCons.trailerBytes.size + PAYLOAD_START

    /**
     * The type byte picks the path: F4 and F6 go to SsMessageParser, built with 2 for F6 and 1 for
     * F4, and all other types go to BleResponseFactory with the whole payload. Code and flag are
     * set only when the factory returns a response, so ResponseData may carry null.
     */
    private fun buildNotifyData(
        bytes: ByteArray,
        cmd: Byte,
        code: Int,
        flag: Byte,
        content: ByteArray
    ): NotifyData {
        val subCmdShort = cmd.toUnsignedInt()
        val enumType = SSCommandType.fromCode(subCmdShort)
        return if (enumType == SSCommandType.NotifyCommandF4 ||
            enumType == SSCommandType.NotifyCommandF6
        ) {
            val message = SsMessageParser(
                if (enumType == SSCommandType.NotifyCommandF6) 2 else 1
            ).apply { parse(content) }
            NotifyData.MessageData(flag, message)
        } else {
            val response = BleResponseFactory.createSafely(bytes, content, cmd)?.apply {
                this.code = code
                this.flag = flag
            }
            NotifyData.ResponseData(flag, response)
        }
    }

    /**
     * True when the input is shorter than header plus trailer or either end differs from BleCons;
     * because || short-circuits, copyOfRange is reached only after the size check, so short input
     * cannot throw here.
     */
    private fun isMalformedFrame(bytes: ByteArray): Boolean {
        val minLength = BleCons.headerBytes.size + BleCons.trailerBytes.size
        return bytes.size < minLength ||
                !BleCons.headerBytes.contentEquals(bytes.copyOfRange(0, BleCons.headerBytes.size)) ||
                !BleCons.trailerBytes.contentEquals(
                    bytes.copyOfRange(
                        bytes.size - BleCons.trailerBytes.size,
                        bytes.size
                    )
                )
    }

    private fun startsWithBytes(bytes: ByteArray, prefix: ByteArray): Boolean {
        if (bytes.size < prefix.size) return false
        return bytes.copyOfRange(0, prefix.size).contentEquals(prefix)
    }

    /**
     * Compares subArray with the bytes starting at index, returning false instead of throwing when
     * the array is too short to hold it.
     */
    private fun matchesAt(bytes: ByteArray, subArray: ByteArray, index: Int): Boolean {
        if (bytes.size < index + subArray.size) return false
        return bytes.copyOfRange(index, index + subArray.size).contentEquals(subArray)
    }

    /**
     * Returns the bytes between header and trailer, or an empty array when the input is not longer
     * than FRAME_MIN_LENGTH or lacks the header; the trailer itself is not checked here.
     */
    private fun extractPayload(bytes: ByteArray): ByteArray {
        var remaining = ByteArray(0)
        if (bytes.size > FRAME_MIN_LENGTH) {
            if (BleCons.headerBytes.contentEquals(
                    bytes.copyOfRange(
                        OFFSET_ZERO,
                        BleCons.headerBytes.size
                    )
                )
            ) {
                remaining +=
                    bytes.copyOfRange(BleCons.headerBytes.size, bytes.size - BleCons.trailerBytes.size)
            }
        }
        return remaining
    }

    /**
     * Reads dataLength bytes from startPos as the command code and returns it with every later
     * byte as content; with the defaults, input 01 00 21 7F gives code bytes 00 21 and content 7F,
     * and byte 0 is skipped.
     */
    fun splitCommand(
        bytes: ByteArray,
        startPos: Int = OFFSET_ONE,
        dataLength: Int = LENGTH_FIELD_SIZE
    ): Pair<Int, ByteArray> {
        // Any out-of-range slice, such as input shorter than startPos plus dataLength, is caught
        // and reported as code 0 with empty content.
        return runCatching {
            val subCmd = bytes.copyOfRange(startPos, dataLength + startPos)
            val contentData = if (bytes.size > dataLength + startPos) {
                bytes.copyOfRange(dataLength + startPos, bytes.size)
            } else {
                ByteArray(0)
            }
            Timber.i("CommandData 解析后 subCmd:${subCmd.toHexStringWithSeparator()} content:${contentData.toHexStringWithSeparator()}")
            subCmd.bytesToLong().toInt() to contentData
        }.getOrDefault(0 to ByteArray(0))
    }

    /**
     * For header size H and a length field L, the trailer must start at H + 4 + L; bytes shorter
     * than H + 4 fail before the length field is read.
     */
    fun isValidFrame(bytes: ByteArray): Boolean {
        if (!startsWithBytes(bytes, BleCons.headerBytes)) return false

        // Frame layout: header, two type bytes, 2-byte payload length, payload, trailer.
        val lengthStart = BleCons.headerBytes.size + OFFSET_TWO
        val minLengthForLength = BleCons.headerBytes.size + 4
        if (bytes.size < minLengthForLength) return false

        val payloadLength =
            bytes.copyOfRange(lengthStart, minLengthForLength).bytesToLong().toInt()
        val expectedFrameLength = minLengthForLength + payloadLength
        if (bytes.size < expectedFrameLength + BleCons.trailerBytes.size) return false

        // Accepts only an array whose size is exactly expectedFrameLength + 1 and whose trailer
        // bytes match at expectedFrameLength; extra trailing data makes the frame invalid.
        return expectedFrameLength == bytes.size - 1 &&
                matchesAt(bytes, BleCons.trailerBytes, expectedFrameLength)
    }

    /**
     * Logs the raw frame and returns ErrorData for a bad header or trailer. It returns null when
     * the payload is too short to index, or when isF1 is set and the type is neither PUSH nor
     * Response. Otherwise it returns what buildNotifyData builds.
     */
    fun parseNotify(bytes: ByteArray, tag: String, isF1: Boolean = false): NotifyData? {
        val tip = "${tag}通信 <-- ${tag}返回数据 完整内容 ${bytes.toHexStringWithSeparator()}"
        Timber.d("$tip,$isF1")
        EventLogger.log("commandNotifyLog", tip)

        if (isMalformedFrame(bytes)) {
            Timber.w(
                "${tag}通信 ${tag}返回数据格式不对，数据首尾不合标准 %s",
                bytes.toHexStringWithSeparator()
            )
            // 127 is the code given to every malformed frame; the warning log and the returned
            // data both carry the frame as hex.
            return NotifyData.ErrorData(
                127,
                "${tag}通信 SS返回数据格式不对，数据首尾不合标准",
                bytes.toHexStringWithSeparator()
            )
        }

        // Index errors from a short payload are caught here and become a null result instead of an
        // exception.
        return runCatching {
            val subsection = extractPayload(bytes)
            val cmd = subsection[OFFSET_ZERO]
            val code: Int
            val opCodeSn: Byte
            val content: ByteArray
            val contentHead = subsection[OFFSET_ONE]
            // The length field is only logged; content always runs to the end of the payload,
            // whatever this field says.
            val subLength = subsection.copyOfRange(OFFSET_TWO, PAYLOAD_START)

            when (SSResponseType.fromCode(cmd.toUnsignedInt())) {
                // Push frames have no status byte, so opCodeSn sits at payload offset 4, content
                // starts at 5 and code is fixed at 0.
                SSResponseType.PUSH -> {
                    opCodeSn = subsection[PAYLOAD_START]
                    code = 0
                    content = subsection.copyOfRange(MIN_PAYLOAD_LENGTH, subsection.size)
                    Timber.d(
                        "${tag}通信 <-- ${tag}推送数据 拆分内容 type:${byteToHexString(contentHead)} opCodeSn:${byteToHexString(opCodeSn)} content:${content.toHexStringWithSeparator()} length:${
                            subLength.bytesToLong()
                        } "
                    )
                }

                // Responses put status at offset 4 and opCodeSn at 5, with content from 6;
                // status.toInt() sign-extends, so a status byte of 0x80 or above gives a negative
                // code.
                SSResponseType.Response -> {
                    val status = subsection[PAYLOAD_START]
                    opCodeSn = subsection[MIN_PAYLOAD_LENGTH]
                    code = status.toInt()
                    content =
                        subsection.copyOfRange(MIN_PAYLOAD_LENGTH + OFFSET_ONE, subsection.size)
                    Timber.d(
                        "${tag}通信 <-- ${tag}返回数据 拆分内容 type:${byteToHexString(contentHead)} opCodeSn:${byteToHexString(opCodeSn)} status:${byteToHexString(status)} content:${content.toHexStringWithSeparator()} length:${
                            subLength.bytesToLong()
                        } "
                    )
                }

                else -> {
                    // runCatching is inline, so this return leaves parseNotify itself with null
                    // and skips buildNotifyData; when isF1 is false, unknown types are read with
                    // the Response layout.
                    if (isF1) return null
                    val status = subsection[PAYLOAD_START]
                    opCodeSn = subsection[MIN_PAYLOAD_LENGTH]
                    code = status.toInt()
                    content =
                        subsection.copyOfRange(MIN_PAYLOAD_LENGTH + OFFSET_ONE, subsection.size)
                    Timber.d(
                        "${tag}通信 <-- ${tag}返回数据 拆分内容 type:${byteToHexString(contentHead)} opCodeSn:${byteToHexString(opCodeSn)} status:${byteToHexString(status)} content:${content.toHexStringWithSeparator()} length:${
                            subLength.bytesToLong()
                        } "
                    )
                }
            }

            // The type byte at payload offset 1 is passed as cmd, and the whole payload, not just
            // content, goes on to the factory.
            buildNotifyData(
                bytes = subsection,
                cmd = contentHead,
                code = code,
                flag = opCodeSn,
                content = content
            )
        }.getOrNull()
    }

    /**
     * Returns (false, input) when the header is missing or an exception occurs, and (false, empty)
     * when the buffer is shorter than a full frame. Otherwise it returns the first H + 4 + L + T
     * bytes with a flag telling whether the trailer matched. Bytes past that frame are not
     * returned.
     */
    fun tryParseFrame(bytes: ByteArray): Pair<Boolean, ByteArray> {
        return runCatching {
            if (!startsWithBytes(bytes, BleCons.headerBytes)) {
                Timber.w("无效数据,丢弃:${bytes.toHexStringWithSeparator()}")
                return@runCatching Pair(false, bytes)
            }

            if (bytes.size < FRAME_MIN_LENGTH) return@runCatching Pair(false, ByteArray(0))

            val lengthStart = BleCons.headerBytes.size + OFFSET_TWO
            val lengthEnd = BleCons.headerBytes.size + PAYLOAD_START
            val payloadLength = bytes.copyOfRange(lengthStart, lengthEnd).bytesToLong().toInt()
            val frameLength = BleCons.headerBytes.size + PAYLOAD_START + payloadLength +
                    BleCons.trailerBytes.size

            // Example: with header size H, trailer size T and a length field of 6, the buffer
            // needs H + 10 + T bytes before a frame is cut; anything shorter gets the empty
            // result.
            if (frameLength > bytes.size) return@runCatching Pair(false, ByteArray(0))

            val trailerStart = BleCons.headerBytes.size + PAYLOAD_START + payloadLength
            val isValid = matchesAt(bytes, BleCons.trailerBytes, trailerStart)
            // The frame is cut out even when isValid is false, so the caller also receives bytes
            // whose trailer did not match.
            val frameData =
                bytes.copyOfRange(0, BleCons.headerBytes.size + PAYLOAD_START + payloadLength + BleCons.trailerBytes.size)
            Pair(isValid, frameData)
        }.getOrDefault(false to bytes)
    }

    /**
     * Walks entries that each start with a length byte L, which counts the 2-byte big-endian sub
     * code plus its content; 03 00 10 AA 02 00 11 yields (0x0010, AA) and (0x0011, empty). Parsing
     * stops at the first incomplete or inconsistent entry and returns the entries read before it.
     */
    fun parseTvCommands(
        bytes: ByteArray,
        contentTag: Int = 1,
        contentSize: Int = LENGTH_FIELD_SIZE
    ): List<Pair<Int, ByteArray>> {
        val result = mutableListOf<Pair<Int, ByteArray>>()
        var i = 0
        // Each entry starts with a length byte, followed by the sub command and its content.
        while (i < bytes.size) {
            if (i + contentTag > bytes.size) {
                Timber.e("字节数组太短，无法解析 L 值")
                break
            }
            val subCmdFirst = bytes[i].toInt() and 0xFF
            // Both code bytes must be present and L must be at least contentSize, since a smaller
            // L would put end before start.
            if (i + contentTag + contentTag >= bytes.size || subCmdFirst < contentSize) {
                Timber.e("Entry header incomplete or length invalid at index $i")
                break
            }
            val subCode = (((bytes[i + contentTag].toInt() and 0xFF) shl 8) or
                    (bytes[i + contentTag + contentTag].toInt() and 0xFF))
            val start = i + contentTag + contentSize
            // contentSize is subtracted because L already counts the code bytes that start has
            // skipped.
            val end = start + subCmdFirst - contentSize
            if (start < 0 || end > bytes.size || end <= i) {
                Timber.e("Entry length exceeds available data at index $i")
                break
            }
            val content = bytes.copyOfRange(start, end)
            result.add(subCode to content)
            Timber.i("CommandData 解析后 parseTVCommand subCmd:${formatCode(subCode)} content:${content.toHexStringWithSeparator()}")
            i = end
        }
        return result
    }
}
