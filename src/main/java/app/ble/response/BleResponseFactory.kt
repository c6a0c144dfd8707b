/*
 * Builds typed BleResponse2 objects from raw BLE byte arrays. createResponse takes the flag and
 * the type from the first two bytes of a frame. createBizResponse takes the type from the start of
 * the array and gets its sequence byte from the caller. createSafely maps an SS command code to a
 * response through SSCommandType. Each path matches a code to one constructor and gives it the
 * bytes after a fixed header. An unknown code gives null; otherwise flag, payload or data are set
 * on the response afterwards. The factory keeps no mutable state, so its methods can be called in
 * any order.
 */
package app.ble.response

import app.bytes.ByteFlag
import app.certify.CertifyStep1Response
import app.certify.CertifyStep2Response
import app.channel.response.BytesResponse
import app.channel.response.EncryptedData2
import app.channel.response.StartChannelResponse
import app.device.DeviceListResponse
import app.frame.StatusFrame
import app.session.BindPhrase2Response
import app.session.OobVerifyResponse
import app.session.RandomDeviceInfo
import app.session.SessionStateA
import app.session.SessionStateB
import app.ble.status.StatusResponse
import ble.cervicalspine.CervicalSpineResponse
import ble.flag.FlagResponse
import ble2.BleResponse2
import bluetooth.response.OpenBTResponse
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.lib.channel.commands.syncstate.SyncStateResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.basicinfo.GetBasicInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicepoint.GetDevicePointDataResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.runninginfo.DeviceInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.byteToHexString
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.hexStringToBytes
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexString
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toUnsignedInt
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import device.settings.ReadSettingsResponse
import device.settings.SettingsRequest
import devicelog.GetLogDataResponse
import devicelog.GetLogLengthResponse
import firmware.EnterUpdateModeResponse
import firmware.GetDeviceRefreshFirmwareStatusResponse
import firmware.GetDeviceUpdateFileInfoOffsetResponse
import firmware.IfCanUpdateResponse
import firmware.SendFirmwareUpdateBlockResponse
import firmware.SetDeviceRebootResponse
import firmware.UpdateModeResultResponse
import packet.PacketHeader
import timber.log.Timber
import wifi.WifiInfo2
import wifi2.WifiApInfo

// 响应类型常量
private const val RESPONSE_TYPE_01 = "0x01"
/**
 * createResponse compares these strings with the text that bytes.toHexString(1, 1) makes of the
 * frame's second byte; the 0x11–0x13 group further down belongs to the same match.
 */
private const val RESPONSE_TYPE_02 = "0x02"
private const val RESPONSE_TYPE_03 = "0x03"
private const val RESPONSE_TYPE_04 = "0x04"
private const val RESPONSE_TYPE_05 = "0x05"
private const val RESPONSE_TYPE_06 = "0x06"

// 业务类型常量（用于 biz response）
private const val BIZ_TYPE_0001 = "0x0001"
/**
 * createBizResponse compares these strings with the type text built from the first byte; each code
 * picks exactly one constructor.
 */
private const val BIZ_TYPE_0002 = "0x0002"
private const val BIZ_TYPE_0003 = "0x0003"
private const val BIZ_TYPE_0004 = "0x0004"
private const val BIZ_TYPE_0005 = "0x0005"
private const val BIZ_TYPE_0006 = "0x0006"
private const val BIZ_TYPE_0007 = "0x0007"
private const val BIZ_TYPE_0008 = "0x0008"
private const val BIZ_TYPE_0009 = "0x0009"
private const val BIZ_TYPE_000A = "0x000A"
private const val BIZ_TYPE_000B = "0x000B"

// 响应类型常量（通用响应）
private const val RESPONSE_TYPE_11 = "0x11"
private const val RESPONSE_TYPE_12 = "0x12"
private const val RESPONSE_TYPE_13 = "0x13"

object BleResponseFactory {

    // 内容偏移量：跳过 flag(1) + type(1) = 2 字节
    private const val TYPE_OFFSET = 2
    private const val CONTENT_OFFSET = 4

    // SS响应相关偏移量
    private const val SEQ_OFFSET = 2
    private const val CHECKSUM_OFFSET = 4
    private const val LENGTH_OFFSET = 6
    private const val PAYLOAD_OFFSET = 8

    /**
     * Only createSafely calls this. seq is treated as an SSCommandType code, not as a counter.
     * Most commands get the caller's content, but some slice the full frame at their own fixed
     * offsets. An unknown code gives null.
     */
    private fun createSsResponse(seq: Byte, data: ByteArray, content: ByteArray): BleResponse2? {
        // The byte is read as unsigned, so 0xFF looks up code 255 rather than -1.
        val command = SSCommandType.fromCode(seq.toUnsignedInt())
        val response = when (command) {
            SSCommandType.GetRunningInfo -> DeviceInfoResponse(content)
            SSCommandType.GetCommonInfo, SSCommandType.GetCommand -> GetCommonInfoResponse(content)
            SSCommandType.GetBasicInfo -> GetBasicInfoResponse(content)
            SSCommandType.SetCommonInfo -> SetCommonInfoResponse(content)
            SSCommandType.GetUpdateFileInfoOffset -> GetDeviceUpdateFileInfoOffsetResponse(content)
            SSCommandType.IfCanUpdate -> IfCanUpdateResponse(content)
            SSCommandType.EnterUpdateMode -> EnterUpdateModeResponse(content)
            SSCommandType.ExitUpdateMode -> UpdateModeResultResponse(content)
            SSCommandType.SendFirmwareUpdateBlock -> SendFirmwareUpdateBlockResponse(content)
            // These fixed slices assume a long enough frame: a 10-byte frame gives GetLogLength
            // bytes 7..9, but a frame shorter than 7 bytes makes copyOfRange throw, and
            // createSafely turns that into null.
            SSCommandType.GetDeviceRefreshFirmwareStatus -> GetDeviceRefreshFirmwareStatusResponse(data.copyOfRange(6, data.size))
            // SetDeviceReboot gets exactly one byte, the one at index 4, so data needs at least 5
            // bytes.
            SSCommandType.SetDeviceReboot -> SetDeviceRebootResponse(data.copyOfRange(4, 5))
            SSCommandType.GetLogLength -> GetLogLengthResponse(data.copyOfRange(7, data.size))
            SSCommandType.GetLogData -> GetLogDataResponse(data.copyOfRange(8, data.size))
            SSCommandType.CertifyStep1 -> CertifyStep1Response(content)
            // copyOfRange(0, data.size) hands CertifyStep2 a copy of the whole frame.
            SSCommandType.CertifyStep2 -> CertifyStep2Response(data.copyOfRange(0, data.size))
            SSCommandType.GetDeviceList -> DeviceListResponse(content)
            SSCommandType.GetCervialSpine -> CervicalSpineResponse(content)
            SSCommandType.GetDevicePoint -> GetDevicePointDataResponse(content)
            else -> null
        }
        // The whole frame is set after construction, so every SS response keeps the full data even
        // though its constructor saw only a slice.
        response?.data = data
        return response
    }

    fun createBizResponse(bytes: ByteArray, seq: Byte): BleResponse2? {
        // Fewer than two bytes means there is no type to read. Exactly two bytes passes this
        // check, and the body given to the constructors below is then empty.
        if (bytes.size < 2) {
            Timber.e("invalid ble biz response, size is wrong, size is ${bytes.size}")
            return null
        }
        // Only the first byte goes into the type text; the body still starts at index 2, so byte 1
        // reaches no constructor.
        val type = bytes.toHexString(0, 1)
        Timber.d("create with bizresponse type: $type, seq: ${byteToHexString(seq)} size is ${bytes.size}")
        val response = when (type) {
            BIZ_TYPE_0001 -> {
                // SessionStateB is built without bytes, so any body that follows is ignored.
                SessionStateB()
            }

            BIZ_TYPE_0002 -> {
                // For every body-carrying type, the body is everything after the first two bytes.
                WifiApInfo(bytes.copyOfRange(2, bytes.size))
            }

            BIZ_TYPE_0003 -> {
                ReadSettingsResponse(bytes.copyOfRange(2, bytes.size))
            }

            BIZ_TYPE_0004 -> {
                SettingsRequest(bytes.copyOfRange(2, bytes.size))
            }

            BIZ_TYPE_0005 -> {
                SyncDeviceInfoResponse(bytes.copyOfRange(2, bytes.size))
            }

            BIZ_TYPE_0006 -> {
                SyncStateResponse(bytes.copyOfRange(2, bytes.size))
            }

            BIZ_TYPE_0007 -> {
                FlagResponse(bytes.copyOfRange(2, bytes.size))
            }

            BIZ_TYPE_0008 -> {
                WifiInfo2(bytes.copyOfRange(2, bytes.size))
            }

            BIZ_TYPE_0009 -> {
                ByteFlag(bytes.copyOfRange(2, bytes.size))
            }

            BIZ_TYPE_000A -> {
                StatusResponse(bytes.copyOfRange(2, bytes.size))
            }
            BIZ_TYPE_000B -> {
                OpenBTResponse(bytes.copyOfRange(2, bytes.size))
            }

            else -> {
                null
            }
        }
        // The sequence comes from the caller, not from the bytes. The payload is the type text
        // decoded back into bytes, not the body.
        response?.flag = seq
        response?.payload = type.hexStringToBytes()
        return response
    }

    fun createResponse(bytes: ByteArray): BleResponse2? {
        // Both the flag and the type byte must be present; with exactly two bytes, constructors
        // get an empty body.
        if (bytes.size < 2) {
            Timber.e("invalid ble response, size is wrong, size is ${bytes.size}")
            return null
        }
        // 第一个字节是 flag（序列号），第二个字节是类型
        val flag = bytes[0]
        // The type is the second byte; the first, kept in flag, is the sequence number.
        val type = bytes.toHexString(1, 1)
        Timber.d("create with response type: $type, seq:${byteToHexString(flag)} size is ${bytes.size}")
        val response = when (type) {
            // Worked case: for bytes 07 05 AA BB, flag is 0x07, and a type text equal to
            // RESPONSE_TYPE_05 builds StartChannelResponse with AA BB.
            RESPONSE_TYPE_01 -> RandomDeviceInfo(bytes.copyOfRange(2, bytes.size))
            RESPONSE_TYPE_02 -> BindPhrase2Response(bytes.copyOfRange(2, bytes.size))
            RESPONSE_TYPE_03 -> OobVerifyResponse(bytes.copyOfRange(2, bytes.size))
            // SessionStateA takes no body, so bytes after the header are dropped.
            RESPONSE_TYPE_04 -> SessionStateA()
            RESPONSE_TYPE_05 -> StartChannelResponse(bytes.copyOfRange(2, bytes.size))
            RESPONSE_TYPE_06 -> BytesResponse(bytes.copyOfRange(2, bytes.size))
            RESPONSE_TYPE_11 -> EncryptedData2(bytes.copyOfRange(2, bytes.size))
            RESPONSE_TYPE_12 -> StatusFrame(bytes.copyOfRange(2, bytes.size))
            RESPONSE_TYPE_13 -> PacketHeader(bytes.copyOfRange(2, bytes.size))
            else -> {
                null
            }
        }
        // This stamping mirrors createBizResponse, except that the flag comes from byte 0 of the
        // frame.
        response?.flag = flag
        response?.payload = type.hexStringToBytes()
        return response
    }

    /**
     * Only this public entry reaches the SS table; flag is the command code that createSsResponse
     * looks up.
     */
    fun createSafely(data: ByteArray, content: ByteArray, flag: Byte): BleResponse2? {
        return runCatching {
            // runCatching is inline, so this return leaves createSafely directly on success. Any
            // exception, such as a short frame in a fixed slice, ends in getOrNull and gives null.
            // The payload is then replaced with the single flag byte.
            return createSsResponse(flag, data, content)?.apply {
                payload = byteArrayOf(flag)
            }
        }.getOrNull()
    }
}
