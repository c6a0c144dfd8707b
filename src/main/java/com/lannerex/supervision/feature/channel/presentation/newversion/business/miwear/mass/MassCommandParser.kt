/*
 * Splits a raw frame into a command, taken from byte 1 through the enum lookup, and a payload of
 * the bytes after it, both kept in fields that are read after parse.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.mass

import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toUnsignedInt
import timber.log.Timber

class MassCommandParser {


    var command = HCWMassFileCommand.UNKNOWN
    var payload: ByteArray = byteArrayOf()

    /**
     *  获取传输数据的命令值
     */
    fun parse(originData: ByteArray) {
        // Frames shorter than two bytes leave command and payload at their previous values.
        if (originData.size < 2) {
            println("MiWearMediaFileParser parse invalid originData: ${originData.toHexStringWithSeparator()}")
            return
        }

        val commandValue = originData[1].toUnsignedInt()
        Timber.d("MiWearMediaFileParser commandValue---$commandValue")
        command = HCWMassFileCommand.fromValue(commandValue)
        // A two-byte frame yields an empty payload, and byte 0 is never read.
        payload = originData.copyOfRange(2, originData.size)
    }


    enum class HCWMassFileCommand(val value: Int) {
        UNKNOWN(0),

        /**断点命令*/
        FILLING_POINT(0x82),

        /**缩略图命令*/
        THRUMB_IMAGE_OR_VIDEO(0x83);

        companion object {
            /**
             * Values with no match map to UNKNOWN.
             */
            fun fromValue(value: Int): HCWMassFileCommand =
                values().find { it.value == value } ?: UNKNOWN
        }
    }

}
