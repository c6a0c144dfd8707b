/*
 * Runs a Bluetooth firmware update on a device through IDeviceOperator, in two phases. checkOTA
 * asks where the update file's info header lies, sends that byte range of the local file to ask
 * whether the device accepts it, then enters update mode and keeps the response in a companion
 * field. uploadFile takes and clears that response, sends the file in blocks whose offset and
 * length the device picks, then checks the update status and reboots the device. Each failing step
 * throws IllegalStateException whose message is a short code string, so the caller learns which
 * step failed.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import androidx.compose.runtime.internal.StabilityInferred
import app.ble.command.BleCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.EnterUpdateMode
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ExitUpdateMode
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetUpdateFileInfoOffset
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.IfCanUpdate
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.RebootDevice
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.RefreshFirmwareStatus
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendFirmwareUpdateBlock
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import firmware.EnterUpdateModeResponse
import firmware.GetDeviceUpdateFileInfoOffsetResponse
import firmware.GetDeviceRefreshFirmwareStatusResponse
import firmware.IfCanUpdateResponse
import firmware.SendFirmwareUpdateBlockResponse
import firmware.SetDeviceRebootResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber
import formatting.formatCode
import ble2.BleResponse2
import java.io.File
import java.io.RandomAccessFile

/**
 * Each instance holds only the operator; the response passed from checkOTA to uploadFile lives in
 * the companion object.
 */
@StabilityInferred(parameters = 0)
class OTAUploadHelper(
    private val iOperator: IDeviceOperator<*>,
) {
    companion object {
        private const val SUCCESS_CODE = 0
        /**
         * sendFileToDevice retries while retryNum is below this, so one block can be sent up to
         * four times: the first try plus three retries.
         */
        private const val MAX_RETRY_COUNT = 3
        private const val CONFIRM_STATUS_CODE = 3 // 是否确认升级
        /**
         * Held in the companion object, so it is shared by every instance: the checking page's
         * helper runs checkOTA and the upgrade page's helper runs uploadFile. uploadFile takes it
         * and clears it before sending, so every upload needs a fresh checkOTA.
         */
        private var enterUpdateModeResponse: EnterUpdateModeResponse? = null

        /**
         * Progress is PROGRESS_BASE + PROGRESS_RANGE * bytesAcknowledged / fileLength, so upload
         * progress runs from 5 to 100; for example, 512 of 1024 bytes gives 5 + 95 * 0.5 = 52.5.
         */
        private const val PROGRESS_RANGE = 95f
        private const val PROGRESS_BASE = 5f


        @JvmStatic
        private fun reset() {
        }

    }


    /**
     * Sends EnterUpdateMode with a 20 s timeout. It throws "0004" if there is no successful
     * response with data, and "0005" if the device reports isUpdating other than 0. The returned
     * offsetAddress and dataLen name the first block that sendFirmware reads.
     */
    private suspend fun enterUpdateMode(): EnterUpdateModeResponse {
        val cmd = BleCommand(EnterUpdateMode)
        cmd.withTimeout(20 * 1000L)
        val result = iOperator.sendCommandAwait<EnterUpdateModeResponse>(cmd)
        Timber.d("data %s", result)
        if ((result?.isSuccess() != true) || result?.dataOrNull == null) {
            Timber.d(
                "EnterUpdateModeCommand onResponseFailed errCode %s errMsg %s",
                result?.codeOrNull,
                result?.messageOrNull
            )
            throw IllegalStateException("0004")
        }

        val data = result?.dataOrNull
        if (data == null || data.isUpdating != 0) {
            throw IllegalStateException("0005")
        }
        return result?.dataOrNull!!
    }

    /**
     * Only logs the result; a failed or null response does not throw here.
     */
    private suspend fun exitUpdateMode() {
        val cmd = BleCommand(ExitUpdateMode)
        val result = iOperator.sendCommandAwait<BleResponse2>(cmd)
        Timber.d("data %s", result)
    }

    /**
     * 获取升级文件信息
     */
    private suspend fun getUpdateFileInfo(): GetDeviceUpdateFileInfoOffsetResponse {
        // The returned infoOffset and infoLen name the byte range of the local file that
        // sendIfCanUpdateCommand sends to the device.
        val getUpdateFileOffsetCommand = BleCommand(GetUpdateFileInfoOffset)
        val result = iOperator.sendCommandAwait<GetDeviceUpdateFileInfoOffsetResponse>(getUpdateFileOffsetCommand)
        if ((result?.isSuccess() != true) || result?.dataOrNull == null) {
            Timber.e(
                "GetDeviceUpdateFileInfoOffsetCommand onResponseFailed errCode %s errMsg %s",
                result?.codeOrNull,
                result?.messageOrNull
            )
            throw IllegalStateException("0004")
        }
        Timber.d("data %s", result)
        return result?.dataOrNull!!
    }

    /**
     * 获取设备固件升级状态，状态不为 0 时抛出异常
     */
    private suspend fun getUpdateStatus(): Int {
        val getFirmwareStatus = BleCommand(RefreshFirmwareStatus)
        getFirmwareStatus.withTimeout(20 * 1000L)
        val result = iOperator.sendCommandAwait<GetDeviceRefreshFirmwareStatusResponse>(getFirmwareStatus)
        Timber.d("data %s", result)
        if ((result?.isSuccess() != true) || result?.dataOrNull == null) {
            Timber.d(
                "getUpdateStatus errCode %s errMsg %s",
                result?.codeOrNull,
                result?.messageOrNull
            )
            throw IllegalStateException("0004")
        }
        val updateResult = result?.dataOrNull?.updateResult
        // Only 0 passes, so a returning call always yields 0. Any other value, such as 2, throws
        // "E6" followed by formatCode(2).
        if (updateResult != 0) {
            throw IllegalStateException("E6${updateResult?.let { formatCode(it) }}")
        }
        return updateResult!!
    }

    /**
     * 重启设备
     */
    private suspend fun rebootDevice(): SetDeviceRebootResponse? {
        val rebootDeviceCommand = BleCommand(RebootDevice)
        val result = iOperator.sendCommandAwait<SetDeviceRebootResponse>(rebootDeviceCommand)
        Timber.d("SetDeviceRebootResponse data %s", result)
        // Only isSuccess is checked at this point; a successful response with null data, or with a
        // status other than 0, throws "0005" just below.
        if ((result?.isSuccess() != true)) {
            Timber.d(
                "rebootDevice errCode %s errMsg %s",
                result?.codeOrNull,
                result?.messageOrNull
            )
            throw IllegalStateException("0004")
        }
        val data = result?.dataOrNull
        if (data == null || data.status != 0) {
            throw IllegalStateException("0005")
        }
        return result?.dataOrNull
    }

    /**
     * 发送固件数据块，设备返回错误时重试
     */
    private suspend fun sendFileToDevice(
        command: BleCommand,
        retryNum: Int = 0,
    ): SendFirmwareUpdateBlockResponse {
        // A successful response that carries data is returned. A null or unsuccessful response
        // resends the same command object; with retryNum 0, 1 and 2 it retries, and at 3 it throws
        // "0006".
        val sendFirmwareBlockResult = iOperator.sendCommandAwait<SendFirmwareUpdateBlockResponse>(command)
        Timber.d("data %s", sendFirmwareBlockResult)
        if ((sendFirmwareBlockResult?.isSuccess() == true) && sendFirmwareBlockResult?.dataOrNull != null) {
            return sendFirmwareBlockResult?.dataOrNull!!
        } else if ((sendFirmwareBlockResult?.isSuccess() != true) && retryNum < MAX_RETRY_COUNT) {
            Timber.d("sendFileToDevice 命令重试 retryNum %s", retryNum)
            return sendFileToDevice(command, retryNum + 1)
        } else {
            Timber.d(
                "SendFirmwareUpdateBlockResponse onResponseFailed errCode %s errMsg %s",
                sendFirmwareBlockResult?.codeOrNull,
                sendFirmwareBlockResult?.messageOrNull
            )
            throw IllegalStateException("0006")
        }
    }

    /**
     * 发送固件更新块
     */
    private suspend fun sendFirmware(
        enterUpdateModeResponse: EnterUpdateModeResponse,
        filePath: String,
        onUploading: (Float) -> Unit,
    ) {

        val startTime = System.currentTimeMillis()
        // totalLen is the divisor for progress and the upper bound for any block range the device
        // asks for.
        val totalLen = File(filePath).length()

        //上一次传输的偏移位置
        var offset = enterUpdateModeResponse.offsetAddress

        //上一次传输的长度
        var size = enterUpdateModeResponse.dataLen
        // The file stays open for the whole transfer because blocks are read at whatever offsets
        // the device asks for, not in order.
        val raf = RandomAccessFile(filePath, "r")
        try {
            // If the device reports offset 0 and length 0, no block is sent, and uploadFile goes
            // straight on to the status check.
            if (offset != 0L || size != 0) {
                val data = FileAndDirUtils.readRandomAccessRange(raf, offset, size)
                val sendFirmwareUpdateBlockCommand =
                    SendFirmwareUpdateBlock(data, enterUpdateModeResponse.isHaveCrc32)
                val cmd = BleCommand(sendFirmwareUpdateBlockCommand)
                cmd.withTimeout(20 * 1000L)
                var onResponseSuccess = sendFileToDevice(cmd)

                while (true) {
                    // Progress reflects the block just acknowledged; offset 4096, size 1024 and
                    // totalLen 10240 give 5 + 95 * 5120 / 10240 = 52.5.
                    val currentSize = offset + size
                    val progress = PROGRESS_BASE + PROGRESS_RANGE * currentSize / totalLen
                    onUploading(progress)
                    // The next range comes from the device's reply, so the device, not local
                    // counting, sets the order and size of the blocks.
                    offset = onResponseSuccess.nextBlockOffset
                    size = onResponseSuccess.nextBlockLen
                    // A range ending past the file leaves the loop without sending. This is
                    // checked before the delay and before the 0/0 end signal.
                    if (offset + size > totalLen) {
                        Timber.d(
                            "数据越界 跳出循环 offset=%s, size= %s,totalLen=%s",
                            offset,
                            size,
                            totalLen
                        )
                        break
                    }

                    // This is a pause the device asks for between blocks; kotlinx delay takes it
                    // in milliseconds.
                    val delay = onResponseSuccess.delay
                    if (delay > 0) {
                        delay(delay)
                    }
                    // A reply of offset 0 and length 0 marks the end of the transfer.
                    if (offset == 0L && size == 0) {
                        break
                    }
                    val data = FileAndDirUtils.readRandomAccessRange(raf, offset, size)
                    val sendFirmwareUpdateBlockCommand =
                        SendFirmwareUpdateBlock(data, enterUpdateModeResponse.isHaveCrc32)
                    val cmd = BleCommand(sendFirmwareUpdateBlockCommand)
                    cmd.withTimeout(20 * 1000L)
                    onResponseSuccess = sendFileToDevice(cmd)
                }
            }
        } finally {
            // This runs even when a block send throws, so the file handle is released and the
            // elapsed time is logged on every exit.
            FileAndDirUtils.closeQuietly(raf)
            Timber.d("蓝牙上传固件耗时 %s", (System.currentTimeMillis() - startTime))
        }
    }


    /**
     * 询问设备是否可以进入升级模式
     */
    private suspend fun sendIfCanUpdateCommand(
        offset: Long,
        length: Int,
        filePath: String
    ): IfCanUpdateResponse {

        // Reads length bytes starting at offset of the local file; these are the values
        // getUpdateFileInfo returned.
        val fileByteArray = FileAndDirUtils.readFileBytes(filePath, offset, length)
        Timber.d("fileByteArray %s size %s", fileByteArray, fileByteArray.size)
        val ifCanUpdateCommand = IfCanUpdate(fileByteArray)
        val command = BleCommand(ifCanUpdateCommand)
        val result = iOperator.sendCommandAwait<IfCanUpdateResponse>(command)
        Timber.d("data %s", result)
        if ((result?.isSuccess() != true) || result?.dataOrNull == null) {
            Timber.e(
                "IfCanUpdateCommand onResponseFailed errCode %s errMsg %s",
                result?.codeOrNull,
                result?.messageOrNull
            )
            throw IllegalStateException("0004")
        }

        // 只有结果为 0 或 3 时才继续升级
        val canUpdateResult = result?.dataOrNull?.result
        // Any other value, such as 1, throws "E2" followed by formatCode(1), and checkOTA stops
        // before entering update mode.
        if (canUpdateResult != 0x00 && canUpdateResult != 0x03) {
            throw IllegalStateException("E2${canUpdateResult?.let { formatCode(it) }}")
        }
        return result?.dataOrNull!!

    }


    /**
     * Clears the stored response first, so if any of the three steps throws, the field stays null
     * and a later uploadFile sends nothing. All steps run on Dispatchers.IO, in order, and each
     * one throws before the next starts.
     */
    suspend fun checkOTA(filePath: String) {
        withContext(Dispatchers.IO) {
            enterUpdateModeResponse = null
            val getUpdateFileOffset = getUpdateFileInfo()
            Timber.d("OTA --> 一、获取升级文件信息getUpdateFileInfo %s", getUpdateFileOffset)
            val sendIfCanUpdate =
                sendIfCanUpdateCommand(getUpdateFileOffset.infoOffset, getUpdateFileOffset.infoLen, filePath)
            Timber.d("OTA --> 二、询问设备是否能进入升级模式成功sendIfCanUpdate %s", sendIfCanUpdate)
            enterUpdateModeResponse = enterUpdateMode()
            Timber.d("OTA --> 三、告诉设备进入升级模式成功enterUpdateMode %s", enterUpdateModeResponse)
        }
    }

    /**
     * Only delegates to exitUpdateMode; it leaves the stored response from checkOTA untouched.
     */
    suspend fun leaveUpdateMode() {
        exitUpdateMode()

    }

    /**
     * Takes the stored response and clears it before any sending. A call with no prior successful
     * checkOTA, or a second call, only logs an error and returns normally without throwing.
     * onUploading is invoked inside the IO context, not on the caller's dispatcher.
     */
    suspend fun uploadFile(filePath: String, onUploading: (Float) -> Unit) {
        withContext(Dispatchers.IO) {
            val checkResponse = enterUpdateModeResponse
            enterUpdateModeResponse = null
            if (checkResponse == null) {
                Timber.e("uploadFile called enterUpdateModeResponse is null")
                return@withContext
            }
            Timber.e("OTA --> checkResponse enterUpdateMode %s", checkResponse)
            sendFirmware(checkResponse, filePath, onUploading)
            Timber.d("OTA --> 一、发送升级文件给设备完毕sendFirmwareUpdateBlock")
            // The status check and the reboot run only after sendFirmware returns normally; an
            // exception from any step passes to the caller and skips the steps after it.
            val updateStatus = getUpdateStatus()
            Timber.d("OTA --> 二、获取设备此刻升级状态正常getUpdateStatus %s", updateStatus)
            val setDeviceReboot = rebootDevice()
            Timber.d("OTA --> 三、发送命令告诉设备重启成功setDeviceReboot %s", setDeviceReboot)
            // Already cleared before sending, so the next upload must go through checkOTA
            // again.
            enterUpdateModeResponse = null
        }
    }


}
