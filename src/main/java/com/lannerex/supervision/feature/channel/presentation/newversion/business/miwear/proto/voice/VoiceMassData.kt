/*
 * Decodes one mass-data voice frame into public fields when the object is constructed. The
 * constructor runs parse, which reads the command from the second byte. Only START and DATA
 * commands have their payload decoded, and that payload starts at byte index 4. START yields a
 * session id, while DATA yields a big-endian type code, total length, content length and content
 * bytes. Each field is set only when enough bytes exist, so short frames keep the defaults.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.voice

import java.nio.ByteBuffer
import java.nio.ByteOrder

class VoiceMassData(originData: ByteArray) {
    // 命令
    var command: HCWAIVSMassCommand = HCWAIVSMassCommand.UNKNOWN
    var sessionId: Byte = 0
    var type: HCWAIVSMassType = HCWAIVSMassType.UNKNOWN
    var totalLength: Int = 0
    var contentLength: Short = 0
    var content: ByteArray? = null

    /**
     * 命令枚举
     */
    enum class HCWAIVSMassCommand(val value: Byte) {
        UNKNOWN(0x00),                   // 未知
        START(0x01),                     // 开始 麦大数据内容
        DATA(0x02),                      // 传输 麦大数据内容
        END(0x03),                       // 结束 麦大数据内容
        QUIT(0x04),                      // 终止 麦大数据内容
        ORDINARY_AUDIO_RECORDING_DATA(0x41), // 普通录音识别
        AUDIO_RECORDING_DATA(0x42),          // 录音识别
        REAL_TIME_TRANSLATION_DATA(0x43),    // 实时翻译
        SPEECH_HUB_DATA(0x44),               // 语音中枢对话
        VOICE_PRINT_DATA(0x45);              // 声纹

        companion object {
            fun fromValue(value: Byte): HCWAIVSMassCommand {
                // Linear search over all constants; a byte not listed, such as 0x05, maps to
                // UNKNOWN instead of throwing.
                return values().find { it.value == value } ?: UNKNOWN
            }
        }
    }

    /**
     * 大数据传输类型枚举
     */
    @Suppress("unused")
    enum class HCWAIVSMassType(val value: Short) {
        UNKNOWN(0x00),                          // 未知
        FIRST_VOICE(0x01),                      // 麦语音数据首包
        FOLLOW_VOICE(0x02),                     // 麦语音数据后续包
        FIRST_IMAGE(0x03),                      // 麦图片首包
        FOLLOW_IMAGE(0x04),                     // 麦图片后续包
        IMAGE_OCR(0x05),                        // 麦图片OCR
        WAKEUP_VOICE_FIRST(0x06),               // 唤醒词语音首包
        WAKEUP_VOICE_FOLLOW(0x07),              // 唤醒词语音后续包
        SMALL_PICTURE_OF_CONVERSATION_RECORD(0x08), // 快速识别小图
        LARGE_PICTURE_OF_CONVERSATION_RECORD(0x09), // 快速识别大图
        XIAO_AI_TRACK(0x0A),                    // 智能轨迹
        IMAGE_HD_FOLLOW(0x0B);                   // photo_hd_follow

        companion object {
            fun fromValue(value: Short): HCWAIVSMassType {
                // Codes are compared as 16-bit values, so 0x000B matches IMAGE_HD_FOLLOW while
                // 0x010B falls back to UNKNOWN.
                return values().find { it.value == value } ?: UNKNOWN
            }
        }
    }

    init {
        parse(originData)
    }

    /**
     * 读取short
     */
    private fun readShort(bytes: ByteArray, offset: Int, length: Int): Short {
        // wrap sets the position to offset, so the read starts at offset; callers check the array
        // size before calling.
        val buffer = ByteBuffer.wrap(bytes, offset, length)
        buffer.order(ByteOrder.BIG_ENDIAN)
        return buffer.short
    }

    /**
     * 读取int
     */
    private fun readInt(bytes: ByteArray, offset: Int, length: Int): Int {
        val buffer = ByteBuffer.wrap(bytes, offset, length)
        buffer.order(ByteOrder.BIG_ENDIAN)
        return buffer.int
    }

    /**
     * 辅助函数：十六进制字符串转字节数组
     */
    @Suppress("unused")
    private fun hexToBytes(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    /**
     * 辅助函数：字节数组转十六进制字符串
     */
    private fun toHexString(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Fields are not reset on entry, so a second parse keeps earlier values wherever the new frame
     * is too short or has another command.
     */
    fun parse(originData: ByteArray) {
        // Frames shorter than two bytes have no command byte; they are logged as hex and change no
        // field.
        if (originData.size < 2) {
            println("HCWAIVSMassData parse invalid originData: ${toHexString(originData)}")
            return
        }
        // Indices 0, 2 and 3 of the frame are never read.
        command = HCWAIVSMassCommand.fromValue(originData[1])
        // END, QUIT, the 0x41 to 0x45 commands and UNKNOWN set only command.
        if (command == HCWAIVSMassCommand.START || command == HCWAIVSMassCommand.DATA) {
            // A frame of exactly 4 bytes passes and gives an empty payload.
            if (originData.size < 4) {
                return
            }
            // 负载从第4字节开始
            val data = originData.copyOfRange(4, originData.size)
            when (command) {
                HCWAIVSMassCommand.START -> {
                    if (data.isNotEmpty()) {
                        sessionId = data[0]
                    }
                }
                HCWAIVSMassCommand.DATA -> {
                    if (data.size >= 2) {
                        // Example: payload 00 02 gives FOLLOW_VOICE.
                        val typeValue = readShort(data, 0, 2)
                        type = HCWAIVSMassType.fromValue(typeValue)
                    }
                    // A payload of 2 to 7 bytes sets only type. Example: 00 01 00 00 01 00 00 20
                    // gives totalLength 256 and contentLength 32.
                    if (data.size >= 8) {
                        totalLength = readInt(data, 2, 4)
                        contentLength = readShort(data, 6, 2)
                    }
                    // content stays null when the payload ends right after the 8-byte header, and
                    // contentLength is not compared with the bytes copied.
                    if (data.size >= 9) {
                        content = data.copyOfRange(8, data.size)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The content bytes are left out of this text.
     */
    override fun toString(): String {
        return "HCWAIVSMassData parse result:\n" +
               " command: $command, sessionId: $sessionId, " +
               "type: $type, totalLength: $totalLength, contentLength: $contentLength"
    }
}
