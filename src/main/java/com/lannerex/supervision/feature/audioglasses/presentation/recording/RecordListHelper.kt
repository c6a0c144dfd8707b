/*
 * Lists and downloads recordings held on the two sides (legs) of a BLE device. At construction it
 * subscribes to pushed packets for command ids 308 (file list) and 310 (file data) and forwards
 * them into unbounded channels. Suspend methods send a request through the decorator, then read
 * the pushed replies from those channels with 5-second timeouts. A download resets per-file state
 * first, then requests tempSize-byte windows from offset, strips the frame bytes and feeds each
 * finished window to the Opus decoder until offset reaches fileSize. release cancels both channels
 * and unsubscribes.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import app.ble.command.BleCommand
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.tools.OpusDecoderForDownload
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetRecordingStorage
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.PacketDecorator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import device.commoninfo.GetCommonInfoResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import java.util.concurrent.CancellationException
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetNewRecordingFile
import timber.log.Timber

/**
 * 录音文件列表帮助类
 *
 * <p>描述 : 帮助页面对录入文件的管理 </p>
 */
class RecordListHelper(val decorator: IDeviceOperator<SSstateLiveData>) : CoroutineScope {

    /**
     * Logs exceptions that escape coroutines started by launch in this scope, such as
     * downloadRecordFile, instead of passing them to the thread's default handler.
     */
    private val exceptionHandler =   CoroutineExceptionHandler { _, throwable ->
        Timber.tag(TAG).e("RecordListHelper协程异常：${throwable.message}")
    }
    /**
     * With a SupervisorJob, one failed download coroutine does not cancel the scope, so later
     * downloads can still be launched.
     */
    private val supervisorJob = SupervisorJob()

    /**
     * Everything launched here runs on the IO dispatcher, so progressListener and the
     * onSuccess/onFailed callbacks are invoked off the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = supervisorJob+Dispatchers.IO+exceptionHandler


    //记录开始接数据的位置
    private var offset = 0
    //每次OnReceive中返回的文件长度
    private var tempSize = 6000
    // 录音文件获取需要
    private val receivedChunks = mutableListOf<ByteArray>()
    /**
     * This is a var because resetDownloadState replaces it for each download. The subscriber reads
     * the property on every packet, so data pushes always go to the newest channel. UNLIMITED
     * capacity means trySend fails only once the channel is cancelled.
     */
    private var dataChannel = Channel<ByteArray>(Channel.UNLIMITED)
    /**
     * The list channel is never replaced; release is the only place that cancels it.
     */
    private val listChannel = Channel<ByteArray>(Channel.UNLIMITED)

    /**
     * A single decoder is reused across downloads and is reconfigured in resetDownloadState before
     * each one.
     */
    private val opusDecoder = OpusDecoderForDownload()

    init {
        // Subscribing at construction means pushes that arrive right after a request are already
        // buffered when the receiving loop starts reading.
        registerPushDataObserver()
    }

    /**
     * These fields are copied from the chosen file by resetDownloadState; leg and fileNameBytes go
     * into every 310 request, and recordingType and channelCount select the decode call.
     */
    var leg: Int = 0
    var fileNameBytes: ByteArray? = null
    var fileSize: Int = 0
    var recordingType: Int = 0
    var channelCount: Int = 0

    /**
     * Progress is the fraction of fileSize received, capped at 1. For example, 6000 bytes of a
     * 15000-byte file reports 0.4.
     */
    private fun reportProgress(bytesReceived: Float) {
        val progress = (bytesReceived / fileSize).coerceAtMost(1f)
        progressListener?.invoke(progress) // 直接调用外部赋值的回调
    }

    var progressListener: ((Float) -> Unit)? = null

    /**
     * Set to true in resetDownloadState and back to false on both the success and the failure path
     * of downloadRecordFile.
     */
    var isDownloading: Boolean = false


    /**
     * Collects one requested window at a time. With fileSize 15000 and tempSize 6000, windows
     * start at 0, 6000 and 12000. The last window completes when 12000 + 3000 equals fileSize, and
     * then the method returns true.
     */
    private suspend fun receiveFile(): Boolean = withContext(Dispatchers.IO) {
        // 启动文件数据接收，此处只是通道接收，不代表文件有响应回复
        while (isActive) {
            try {
                // The 5-second limit applies to each packet separately, not to the whole window or
                // the whole file.
                val chunk = withTimeout(5000L) { dataChannel.receive() }
                Timber.tag(TAG).i("接到录音文件推送数据 receiveFile")
                // 去掉帧头5字节和帧尾4字节
                val tempRxValue = chunk.copyOfRange(5,chunk.size - 4)
                receivedChunks.add(tempRxValue)
                // The window counts as finished only when the summed payload exactly equals
                // tempSize, or when offset plus that sum exactly equals fileSize. Otherwise the
                // loop waits for more packets.
                val receivedChunkSize = receivedChunks.sumOf { it.size }
                //更新进度
                reportProgress((offset + receivedChunkSize).toFloat())

                if (receivedChunkSize != tempSize && offset + receivedChunkSize != fileSize) continue
                Timber.tag(TAG).d("$offset 接收完毕 $recordingType")
                //接收完毕处理流程
                Timber.tag(TAG).d("OPUS数据解码中")

                // Type 1 with a single channel, and every type other than 1, go through
                // decodeOpusDataToMp3. Only type 1 with any other channel count uses
                // decodeOpusDataCallToMp3.
                if (recordingType == 1 && channelCount ==1)  receivedChunks.forEach {
                    opusDecoder.decodeOpusDataToMp3(it)
                }else if ( recordingType == 1 ){
                    receivedChunks.forEach {
                        opusDecoder.decodeOpusDataCallToMp3(it)
                    }
                }else receivedChunks.forEach {
                    opusDecoder.decodeOpusDataToMp3(it)
                }
                Timber.tag(TAG).d("OPUS数据解码完成")
                // offset advances only after the window is decoded. A timeout before that point
                // therefore re-requests the same window, and the partial chunks are dropped.
                offset += receivedChunkSize
                receivedChunks.clear()

                //没有收完，继续请求
                if (offset<fileSize) startGetFileWithOffSet()
                // Below fileSize, the next window has already been requested before this log line.
                // Reaching fileSize exactly returns true.
                Timber.tag(TAG).i("receiveFile offset:${offset} fileTotalSize:${fileSize}")
                //收完跳出
                if (offset == fileSize) return@withContext true
            } catch (e: TimeoutCancellationException) {
                Timber.tag(TAG).e("5秒内没有收到日志数据，触发超时！")
                // Retries are counted per offset. Five timeouts at one offset each resend the
                // request, and the sixth throws IllegalStateException, which makes
                // downloadRecordFile call onFailed.
                val count = retryCounts.getOrDefault(offset,0)
                if (count >= MAX_RETRY_COUNT){
                    val errorMsg = "超时已达到最大次数${MAX_RETRY_COUNT}次，停止重试！offset:${offset}"
                    Timber.tag(TAG).e(errorMsg)
                    throw IllegalStateException(errorMsg)
                }
                retryCounts[offset] = count + 1
                val errorMsg = "5秒内没有收到日志数据，触发超时！当前offset:${offset} 超时次数: ${retryCounts[offset]}"
                Timber.tag(TAG).e(errorMsg)
                // 超时处理：重发上次请求
                receivedChunks.clear()
                // The partial window was cleared just before this call, so the resent window is
                // counted again from zero.
                startGetFileWithOffSet() // 重新请求当前offset的数据
            }
        }
        true
    }

    /**
     * Cleared by resetDownloadState so that retry counts never carry over between files.
     */
    private val retryCounts = mutableMapOf<Int, Int>()


    // 获取录音文件列表
    private suspend fun receiveFileList(isRight:Boolean,fileCount:Int): List<RecordingFile> = withContext(Dispatchers.IO) {
        // Adds parsed records until at least fileCount have arrived. For example, with fileCount
        // 3, packets holding 2 and then 1 record return all 3. A single timeout returns an empty
        // list and discards whatever was already collected.
        val fileList = mutableListOf<RecordingFile>()
        // This local shadows the leg property; it only tags the parsed records with the side they
        // came from.
        val leg = if (isRight) Leg.RightLeg else Leg.LeftLeg
        while (isActive) {
            try {
                val byteArray = withTimeout(5000L) { listChannel.receive() }
                Timber.tag(TAG).i("接收文件列表数据")
                RecordingFileParser().parseRecords(byteArray,leg).let{ fileList.addAll(it) }
                //判断接受的数据是否已经满足文件数量，满足则退出
                if (fileList.size >= fileCount) {
                    Timber.tag(TAG).i("已接收足够数量的文件:${fileList.size}/$fileCount")
                    return@withContext fileList
                }
            } catch (e: TimeoutCancellationException) {
                Timber.tag(TAG).e("5秒内没有收到文件列表数据，触发超时！")
                return@withContext emptyList()
            }
        }
        emptyList()
    }

  private fun registerPushDataObserver() {
      Timber.tag(TAG).e("RecordListHelper registerPushDataObserver")
      // writePacket is not a suspend function, so packets are handed over with the non-suspending
      // trySend.
      decorator.subscribe(SUBSCRIBER_TAG, object : PacketDecorator {
          override fun getCommandIds(): List<Int> = listOf(308, 310)

          override fun writePacket(commandId: Int, data: ByteArray) {
              when (commandId){
                  308 -> {
                      Timber.tag(TAG).d("收到文件列表推送数据！")
                      if (listChannel.trySend(data).isFailure) {
                          Timber.tag(TAG).e("ListChannel 发送失败：通道已关闭或不可用")
                      }
                  }
                  310 -> {
                      Timber.tag(TAG).d("收到录音文件推送数据！")
                      if (dataChannel.trySend(data).isFailure) {
                          Timber.tag(TAG).e("RecChannel 发送失败：通道已关闭或不可用")
                      }
                  }
                  else -> Unit
              }
          }
      })
  }

    // 请求录音列表
    private suspend fun requestPushFileList(isRight:Boolean):Boolean{
        // The response only confirms the request. The records themselves arrive later as 308
        // pushes and are read by receiveFileList.
        val result = decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetRecordingStorage(308,isRight)))
        if (result?.isSuccess() == true && result.dataOrNull != null) {
            Timber.tag(TAG).i("请求眼镜文件列表成功 leg:${leg}")
            return true
        }else {
            // The thrown exception is caught in getRecordingList, which then returns an empty
            // list.
            launchToast(LibBaseApplication.instance, R.string.configFailed)
            val errorMsg = "请求眼镜文件列表响应失败 errCode:${result?.codeOrNull} errMsg:${result?.messageOrNull}"
            throw IllegalStateException(errorMsg)
        }
    }

    // 下载录音前将文件信息缓存，以备收包后的处理使用
    private fun resetDownloadState(file: RecordingFile) {
        // This must run before startGetFileWithOffSet, because that call reads offset and leg and
        // force-unwraps fileNameBytes.
        offset = 0
        leg = file.leg
        recordingType = file.recordingType
        channelCount = file.channelCount
        fileNameBytes = file.fileNameBytes
        fileSize = file.fileSize.toInt()
        isDownloading = true
        retryCounts.clear()
        // 关闭当前的Channel并创建一个新的Channel
        receivedChunks.clear()
        // Cancelling drops any packets still buffered from an earlier download before the new
        // channel takes their place.
        dataChannel.cancel()
        dataChannel = Channel(Channel.UNLIMITED)
        val (_, mp3Path, opusPath) = RecordingHelper.buildMp3Paths(file.fileName, file.recordingType)
        RecordingHelper.ensureDirectory(mp3Path)
        RecordingHelper.ensureDirectory(opusPath)
        // release() runs before the new channel type and paths are applied, so each download
        // starts with a freshly configured decoder.
        opusDecoder.release().setChannelType(file.recordingType).setPaths(mp3Path, opusPath)
        Timber.tag(TAG).i("下载文件前的状态重置")
    }


    // 开始接收眼镜录音数据
    private suspend fun startGetFileWithOffSet():Boolean{
        Timber.tag(TAG).i("startGetFileWithOffSet offset:${offset} tempSize:${tempSize}")
        // Every request asks for tempSize bytes, even when fewer remain; receiveFile's fileSize
        // check is what ends the final window.
        val result = decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetNewRecordingFile(310,leg,offset,tempSize,fileNameBytes!!)))
        if (result?.isSuccess() == true && result.dataOrNull != null) {
            Timber.tag(TAG).i("请求导出录音成功 leg:${leg}")
            return true
        }else  {
            val errorMsg = "请求导出录音响应失败 errCode:${result?.codeOrNull} errMsg:${result?.messageOrNull}"
            // This throw reaches downloadRecordFile's IllegalStateException branch, which calls
            // onFailed.
            throw IllegalStateException(errorMsg)
        }
    }


    // 处理文件列表
    suspend fun getRecordingList(progress: (Int, Int) -> Unit): List<RecordingFile> {
        lateinit var leftFileList: List<RecordingFile>
        lateinit var rightFileList: List<RecordingFile>

        try {
            // Command 307 queries storage for one side. If either side gives no storage info, the
            // method returns an empty list and progress is never called.
            val leftSpace = decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetRecordingStorage(307,false)))
                ?.dataOrNull?.storageInfo

            val rightSpace = decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetRecordingStorage(307,true)))
                ?.dataOrNull?.storageInfo

            if (leftSpace == null || rightSpace == null) {
                return emptyList() // 直接 return 外层函数
            }

            val total = leftSpace.total + rightSpace.total
            val occupied = total - (leftSpace.remaining + rightSpace.remaining)
            // For example, totals of 1000 and 1000 with 700 and 500 remaining give occupied 800,
            // so 40% used and 60% free. Because ceil rounds up, 801 occupied would give 41% used.
            val usedPercentage = ceil((occupied.toDouble() / total) * 100).toInt()
            val freePercentage = 100 - usedPercentage

            progress(usedPercentage, freePercentage)

            Timber.tag(TAG).d("总剩余存储空间百分比: %d%%", freePercentage)
            Timber.tag(TAG).d("设备已存储的百分比: %d%%", usedPercentage)

            // 左腿文件列表
            leftFileList = if (leftSpace.fileCount == 0) {
                Timber.tag(TAG).d("左腿录音文件：无")
                emptyList()
            } else {
                requestPushFileList(false)
                receiveFileList(false, leftSpace.fileCount).also {
                    Timber.tag(TAG).d("左腿录音文件:$it")
                }
            }

            // 右腿文件列表
            rightFileList = if (rightSpace.fileCount == 0) {
                Timber.tag(TAG).d("右腿录音文件：无")
                emptyList()
            } else {
                requestPushFileList(true)
                receiveFileList(true, rightSpace.fileCount).also {
                    Timber.tag(TAG).d("右腿录音文件:$it")
                }
            }

            // 合并 + 排序
            return RecordingHelper.sortRecordingFiles(leftFileList + rightFileList)

        } catch (e: Throwable) {
            // Cancellation from the caller is rethrown so it keeps propagating. Timeouts and every
            // other error are logged, and the method falls through to an empty list.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            Timber.tag(TAG).e(e.toLogString())
        }

        return emptyList() // 出错时兜底
    }

    //获取录音文件 可用空间
    suspend fun getRecordingSpace(): Pair<Int, Int>? {
        // Runs the same 307 storage queries and percentage math as getRecordingList but skips the
        // file listing; it returns null if either side fails or an error occurs.
        try {
            //获取左腿存储空间
            val leftSpace = decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetRecordingStorage(307,false)))
                ?.dataOrNull?.storageInfo
            //获取右腿存储空间
            val rightSpace = decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetRecordingStorage(307,true)))
                ?.dataOrNull?.storageInfo
            if (leftSpace == null || rightSpace == null) {
                return null
            }
            val total = leftSpace.total + rightSpace.total
            val occupied = total - (leftSpace.remaining + rightSpace.remaining)
            val usedPercentage = ceil((occupied.toDouble() / total.toDouble()) * 100).toInt()
            val freePercentage = 100 - usedPercentage

            Timber.tag(TAG).d("总剩余存储空间百分比: %d%%", freePercentage)
            Timber.tag(TAG).d("设备已存储的百分比: %d%%", usedPercentage)
            return Pair(usedPercentage, freePercentage)
        } catch (e: Throwable) {
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            Timber.tag(TAG).e(e.toLogString())
        }
        return null
    }



    /**
     * 领取录音文件数据
     * @param file 录音文件
     */
    fun downloadRecordFile( file: RecordingFile,onSuccess:suspend () -> Unit,onFailed:suspend () -> Unit,) = launch {
            // Returns the launched Job, so callers can cancel a running download through it.
            try {
                Timber.tag(TAG).i("文件下载开始")
                resetDownloadState(file)
                startGetFileWithOffSet()
                val receiveFile = receiveFile()
                Timber.tag(TAG).i("文件下载结束 $receiveFile")
                isDownloading = false
                onSuccess()
            } catch (e: Throwable) {
                isDownloading = false
                when (e) {
                    is CancellationException -> {
                        Timber.tag(TAG).e("Operation was cancelled: ${e.message}")
                    }
                    is IllegalStateException -> {
                        onFailed()
                        Timber.tag(TAG).e("Illegal state encountered: ${e.message}")
                    }
                    else -> {
                        onFailed()
                        Timber.tag(TAG).e("Unexpected error occurred: ${e.message}")
                    }
                }
            }
        }

    fun release(){
        // After release the list channel stays cancelled, so this instance can no longer receive
        // file lists.
        listChannel.cancel()
        dataChannel.cancel()
        opusDecoder.release()
        decorator.unsubscribe(SUBSCRIBER_TAG)
        Timber.tag(TAG).e("RecordListHelper unregisterPushDataObserver")
    }

    companion object{
        private const val TRAILER_SIZE = 4
        private const val RECEIVE_TIMEOUT_MS = 5000L // 5秒超时时间
        private const val PERCENT_SCALE = 100
        private const val LIST_RETRY_COUNT = 5
        private const val PROGRESS_STEP = 10
        private const val MAX_BUFFERED_CHUNKS = 600
        /**
         * This same key is used to subscribe in registerPushDataObserver and to unsubscribe in
         * release.
         */
        private const val SUBSCRIBER_TAG = "RecordListHelper"
        private const val TAG = "Recording_Tag"
        /**
         * The number of resends allowed at one offset before the download fails.
         */
        private const val MAX_RETRY_COUNT = 5
    }
}
