/*
 * Downloads the device log over Bluetooth commands into files under an SSLog directory, first for
 * the right temple and then for the left. For each side it first asks the device for the total log
 * length. It then keeps requesting blocks whose size depends on the model, writing each block at
 * its offset in a dated file. Each callback-based command is turned into a suspend call by a
 * continuation that one of the two callback classes resumes. A failed or CRC-bad block is
 * re-requested up to three more times before the whole download throws.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.handler

import ble2.CommandCallback
import app.ble.command.BleCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetLogData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetLogLength
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.feature.profile.data.model.GetDeviceLogResultData
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import devicelog.GetLogDataResponse
import devicelog.GetLogLengthResponse
import java.io.File
import java.io.RandomAccessFile
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 设备日志下载处理
 */
object SSDeviceLogDownloadHelper {

    /**
     * retryCount starts at 0 and the exception is thrown once it reaches 3, so a block gets at
     * most four attempts: the first try plus three retries.
     */
    private const val MAX_RETRY_COUNT = 3
    // 日志数据传输块大小
    private const val LOG_BLOCK_SIZE_SMALL = 256
    private const val LOG_BLOCK_SIZE_LARGE = 493

    // 日志保存目录
    private val LOG_DIR_PATH =
        LibBaseApplication.instance.getExternalFilesDir("")?.path + File.separator + "SSLog"

    /**
     * Model "4865" asks for 256-byte blocks; every other model string asks for 493-byte blocks.
     */
    private fun buildLogDataCommand(model: String): BleCommand {
        val length = when (model) {
            "4865" -> LOG_BLOCK_SIZE_SMALL
            else -> LOG_BLOCK_SIZE_LARGE
        }
        return BleCommand(GetLogData(length))
    }

    private fun buildLogLengthCommand(isRight: Boolean): BleCommand {
        return BleCommand(GetLogLength(isRight))
    }

    private suspend fun downloadDeviceLog(
        decorator: IDeviceOperator<*>,
        isRight: Boolean,
        model: String,
    ): String {
        return withContext(Dispatchers.IO) {
            // The returned Int is compared against the Long finishLen below; a length of 0 skips
            // the loop and leaves an empty file, since the "rw" mode creates it.
            val totalLen = geTempleLogLength(decorator, isRight)
            val fileName =
                if (isRight) "rightTemple.log" else "leftTemple.log"
            val datePre = "${TimeUtils2.formatDateTimeDashed(System.currentTimeMillis())}_"
            val datedFileName = datePre + fileName
            val filePath = "$LOG_DIR_PATH${File.separator}$datedFileName"
            // Holds the size of the first block received. Later blocks are compared with it to
            // spot the final, shorter block.
            var tempSize = 0
            Timber.d("downloadDeviceLog----filePath=%s", filePath)
            val file = File(filePath)
            val dirPath = File(LOG_DIR_PATH)
            FileAndDirUtils.mkdirsRecursive(dirPath)
            val raf = RandomAccessFile(file, "rw")
            try {
                var finishLen = 0L
                // Stops either when the received byte count reaches totalLen or when a short block
                // arrives. For example, with totalLen 1000 and 493-byte blocks, finishLen goes
                // 493, 986, then a 14-byte block breaks the loop at 1000.
                while (finishLen < totalLen) {
                    val command = buildLogDataCommand(model)
                    val logData = getLogFromDevice(decorator, command)
                    if (logData.isNotEmpty()) {
                        // Seeking to finishLen places each block right after the bytes already
                        // written, so the file offset always equals the count received so far.
                        raf.seek(finishLen)
                        raf.write(logData)
                    }
                    finishLen += logData.size.toLong()
                    Timber.d(
                        "downloadDeviceLog---finishLen=%s totalLen=%s tempSize=%s",
                        finishLen,
                        totalLen,
                        tempSize
                    )
                    Timber.d("日志数据size：${logData.size}")
                    if(tempSize == 0) {
                        tempSize = logData.size
                    }
                    // Only a block that is non-empty and strictly smaller than the first block
                    // ends the transfer early. Blocks of equal size keep the loop going until
                    // totalLen is reached.
                    if(logData.size in 1..(tempSize - 1)) {
                        // 获取到固件最后一包
                        Timber.d("拿到固件最后一包")
                        break
                    }
                }
                filePath
            } finally {
                // Closing in finally also runs when the retries are exhausted and the exception
                // propagates. The partly written file stays on disk.
                FileAndDirUtils.closeQuietly(raf)
            }
        }
    }

    private suspend fun geTempleLogLength(
        operator: IDeviceOperator<*>,
        isRight: Boolean,
    ): Int {
        return suspendCancellableCoroutine { con ->
            con.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                con.cancel()
            }
            val command = buildLogLengthCommand(isRight).apply {
                callback = GetLogLengthCallback(con)
            }
            operator.sendCommand(command)
        }
    }

    // 读取一包日志数据，失败时重试
    private suspend fun getLogFromDevice(
        operator: IDeviceOperator<*>,
        command: BleCommand,
        retryCount: Int = 0,
    ): ByteArray {
        // commandRet carries the CRC flag on success and false on failure. A block counts as valid
        // only if it passed and carries bytes; anything else goes to the retry path.
        val result = getTempleLogData(operator, command)
        val resultData = result.data
        val validData = result.commandRet && resultData.isNotEmpty()
        if (validData) {
            Timber.d(
                "日志下载中 ResultData=%s, retryCount=%s",
                "${result.commandRet}_${result.data.toHexStringWithSeparator()}",
                retryCount
            )
            return resultData
        }
        if (retryCount >= MAX_RETRY_COUNT) {
            throw IllegalStateException("下载日志失败")
        }
        Timber.d(
            "日志下载失败 ResultData=%s, retryCount=%s",
            "${result.commandRet}_${result.data.toHexStringWithSeparator()}",
            retryCount
        )
        // The same command object is re-sent on each retry; getTempleLogData attaches a fresh
        // callback to it every time.
        return getLogFromDevice(operator, command, retryCount + 1)
    }

    private suspend fun getTempleLogData(
        operator: IDeviceOperator<*>,
        command: BleCommand,
    ): GetDeviceLogResultData {
        return suspendCancellableCoroutine { con ->
            con.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                con.cancel()
            }
            // apply changes the caller's command in place; this val names that same object, so the
            // callback set here replaces any earlier one.
            val command = command.apply {
                callback = GetLogDataCallback(con)
            }
            operator.sendCommand(command)
        }
    }

    /**
     * 下载日志
     */
    suspend fun downloadDeviceLog(
        operator: IDeviceOperator<*>,
        model: String,
    ): Pair<String, String> {
        val dirPath = File(LOG_DIR_PATH)
        // Every log from earlier downloads is removed before the new ones start; the per-side
        // download creates the directory again.
        FileAndDirUtils.deleteDirectory(dirPath)
        // The right side runs to completion before the left starts. If the right download throws,
        // the left is never attempted. The Pair's first value is the right file path.
        return downloadDeviceLog(operator, true, model) to
                downloadDeviceLog(operator, false, model)
    }
    
    class GetLogLengthCallback(
        private val cont: CancellableContinuation<Int>,
    ) : CommandCallback<GetLogLengthResponse> {
        /**
         * A failed length request resumes the caller with an exception, which aborts that side's
         * download without any retry.
         */
        override fun onFailure(code: Int, errMsg: String?) {
            Timber.d("onResponseFailed errCode %s errMsg %s", code, errMsg)
            cont.resumeWithException(
                IllegalStateException("获取LOG日志总长度响应失败")
            )
        }

        override fun onSuccess(code: Int, data: GetLogLengthResponse) {
            Timber.d("GetLogLengthResponse data %s", data)
            cont.resumeSafely(data.totalLen, null)
        }
    }

    class GetLogDataCallback(
        private val cont: CancellableContinuation<GetDeviceLogResultData>,
    ) : CommandCallback<GetLogDataResponse> {
        /**
         * A failure is not thrown here: it resumes with empty data and a false flag so
         * getLogFromDevice treats it as a retryable block.
         */
        override fun onFailure(code: Int, errMsg: String?) {
            Timber.d("onResponseFailed errCode %s errMsg %s", code, errMsg)
            val result = GetDeviceLogResultData(
                ByteArray(0),
                false
            )
            cont.resumeSafely(result, null)
        }

        override fun onSuccess(code: Int, data: GetLogDataResponse) {
            Timber.d("GetLogDataResponse data %s", data)
            // isCrcOk becomes commandRet, so a block with a bad CRC is retried in the same way as
            // a failed command.
            val result = GetDeviceLogResultData(
                data.data,
                data.isCrcOk
            )
            cont.resumeSafely(result, null)
        }
    }
}
