/*
 * Splits an incoming Bluetooth message by command type and decodes its payload into one of three
 * info objects. parse passes the bytes and moduleId to ResponseParser.splitCommand, stores the
 * returned type in messageType, and replaces only the field that matches that type. Other fields
 * keep whatever an earlier parse call left in them, so callers should read the field that
 * messageType selects.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.message

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.parser.ResponseParser
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.CervicalInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.GestureInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.RawDataInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.bytesToLong
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import timber.log.Timber

class SsMessageParser(private val moduleId:Int = 1) {

    var messageType:Int=0
    var cervicalInfo:CervicalInfo?=null
    var gestureInfo:GestureInfo?=null
    var rawDataInfo: RawDataInfo?=null

    /**
     * Reads count bytes from startIndex as a sub-command number through bytesToLong and returns it
     * with all the bytes after them. Any range error, such as an array shorter than startIndex
     * plus count, yields 0 with an empty array.
     */
    private fun parsePushData(
        byteArray: ByteArray,
        startIndex: Int = 1,
        count: Int = 2,
    ): Pair<Int, ByteArray> {
        Timber.i("parsePushData:${byteArray.toHexStringWithSeparator()},${startIndex},${count}")
        return kotlin.runCatching {
            val end = startIndex + count
            val subCmdArray = byteArray.copyOfRange(startIndex, end)
            val content = if (byteArray.size > end) byteArray.copyOfRange(end, byteArray.size) else ByteArray(0)
            Timber.i("parsePushData 解析后 subCmd:${subCmdArray.toHexStringWithSeparator()} content:${content.toHexStringWithSeparator()}")
            subCmdArray.bytesToLong().toInt() to content
        }.getOrElse {
            0 to ByteArray(0)
        }
    }

    fun parse(byteArray: ByteArray){
        val pair=ResponseParser.splitCommand(byteArray,moduleId)
        messageType=pair.first
        // An unrecognised type only updates messageType.
        when(pair.first){
            0x010B ->{
                cervicalInfo= CervicalInfo().apply {
                    parseData(pair.second)
                }
            }
            0x0119 ->{
                gestureInfo= GestureInfo().apply {
                    parseData(pair.second)
                }
            }
            // These types pass the whole pair to RawDataInfo, not just the payload.
            0x0130, 0x0134, 0x0136, 0x0138, 0x013d ->{
                rawDataInfo= RawDataInfo(pair)
            }
        }
    }
}
