/*
 * Records device audio as a foreground service. Packets the device pushes under command 310 go
 * into a bounded channel, and an IO coroutine drains it, decodes each packet with the Opus decoder
 * and passes level readings back to the shared view model. The view model comes from a holder
 * singleton, so it must be stored there before the service is created, and onDestroy clears it.
 * onCreate sets up the decoder, then subscribes to packets, then starts the consumer loop and then
 * the heartbeat ticker. Shutdown closes the queue and releases the decoder only after the consumer
 * finishes.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.service

import android.app.NotificationManager
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPageUiState
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordPageViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordSupportChecker
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordViewModelHolder
import com.lannerex.supervision.feature.audioglasses.presentation.tools.OpusDecoderForRecording
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SendRecordHeartBeat
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.PacketDecorator
import com.lannerex.supervision.library.base.basecommon.tools.ServiceNotificationHelper
import devicecontrol.DeviceOperatorFactory
import app.ble.command.BleCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import timber.log.Timber

class RecordingService : LifecycleService() {
    private val TAG = "Recording_Tag"

    /**
     * Read once at construction. The casts in initOpus, showNotification and the loop expect
     * mState to hold a RecordPageUiState, or a ClassCastException is thrown.
     */
    private val viewModel: RecordPageViewModel = RecordViewModelHolder.instance.viewModel
    private val decoder = OpusDecoderForRecording()
    /**
     * Holds up to 100 undecoded packets. When it is full, send suspends the sending coroutine and
     * the packet is not dropped.
     */
    private val recDataChannel = Channel<ByteArray>(100)
    private var processingJob: Job? = null

    private val pushDataKey = "RecordingService"
    /**
     * Only stopProcessingData sets this, so packets that arrive during shutdown are logged and
     * discarded.
     */
    private var isStopping = false

    /**
     * Built from the default bonded device the first time a heartbeat is sent. It is separate from
     * the view model's decorator, which delivers the packets.
     */
    val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }

    companion object {
        private const val RECORD_CHANNEL = "RecordingService"
        private const val RECORD_NOTIFICATION_ID = 0x108
        private const val HEART_BEAT_INTERVAL = 3000L // 3秒
    }

    /**
     * onTick sends a record heartbeat every HEART_BEAT_INTERVAL, 3000 ms, once onCreate has called
     * restart.
     */
    private var tickerLoop = HeartTickerLoop(
        scope = lifecycleScope,
        intervalMs = HEART_BEAT_INTERVAL,
        onTick = { sendRecordHeartBeat() }
    )

    private fun cancelNotification() {
        ContextCompat.getSystemService(this, NotificationManager::class.java)
            ?.cancel(RECORD_NOTIFICATION_ID)
    }

    private fun initObserver() {
        // The subscription is registered under pushDataKey and tied to this service's lifecycle.
        viewModel.decorator.subscribeWithLifecycle(
            key = pushDataKey,
            lifecycle = lifecycle,
            object : PacketDecorator {
                override fun getCommandIds(): List<Int> = listOf(310)

                override fun writePacket(
                    commandId: Int,
                    packet: ByteArray
                ) {
                    // 310: 录音数据推送
                    if (commandId == 310) {
                        sendData(packet)
                    }
                }

            })

    }

    private fun initOpus() {
        val state = (viewModel.mState.value as RecordPageUiState)
        // A supported record type gets a mono decoder and every other type gets a stereo one. The
        // PCM paths are set after either init.
        if (RecordSupportChecker.instance.isRecordingSupported(state.recordType)) {
            decoder.initMono()
            Timber.tag(TAG).d("初始化单通道解码器")
        } else {
            decoder.initStereo()
            Timber.tag(TAG).d("初始化双通道解码器")
        }
        decoder.setPcmPaths(state.dnPath, state.upPath)
    }

    private fun sendData(packet: ByteArray) {
        // Each packet gets its own coroutine, so the subscriber callback never waits on a full
        // channel.
        lifecycleScope.launch {
            Timber.tag(TAG).e("onReceiveData 收到录音数据啦！")
            // 检查是否正在停止，如果是则不发送新数据
            if (!isStopping && !recDataChannel.isClosedForSend) {
                recDataChannel.send(packet)
            } else {
                Timber.tag(TAG).e("正在停止录音，无法发送数据")
            }
        }
    }

    private suspend fun sendRecordHeartBeat() {
        withContext(Dispatchers.IO) {
            decorator.sendCommand(BleCommand(SendRecordHeartBeat))
            Timber.d("sendRecordHeartBeat done.")
        }
    }

    private fun showNotification() {
        val state = (viewModel.mState.value as RecordPageUiState)
        val title = RecordingHelper.getTypeLabel(state.recordType)
        // An empty type label falls back to the fixed title.
        val actualTitle = title.ifEmpty { "录音中" }
        ServiceNotificationHelper.startForegroundNotification(
            this,
            actualTitle,
            RECORD_CHANNEL,
            RECORD_NOTIFICATION_ID
        )
    }

    private fun startProcessingData() {
        Timber.tag(TAG).e("启动录音数据处理")
        // This flag is local to this call and captured by the loop, so sendStartEvent fires once
        // per processing run, on the first packet and not at service start.
        var isFirstPacketReceived = false
        processingJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                // receive suspends while the queue is empty. Cancelling the job, or closing the
                // channel once it is drained, makes receive throw, and the catch below turns that
                // into a log line and an exit.
                while (isActive || !recDataChannel.isEmpty) {
                    val data = recDataChannel.receive()

                    if (!isFirstPacketReceived) {
                        Timber.tag(TAG).d("收到第一包数据，发送开始事件")
                        viewModel.sendStartEvent()
                        isFirstPacketReceived = true
                    }

                    Timber.e("data:${data.size}")
                    // 清空音频电平列表
                    decoder.levels.clear()

                    // State is read again for each packet, so decodePacket uses the current record
                    // type.
                    val state = (viewModel.mState.value as RecordPageUiState)
                    // 解码音频数据包
                    decoder.decodePacket(data, state.recordType)

                    // 更新音量可视化
                    viewModel.updateVolumePower(decoder.levels)
                    Timber.tag(TAG).e("数据处理执行完一轮啦！")
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e("数据处理异常退出: ${e.message}")
            }
        }
    }

    private fun stopProcessingData() {
        Timber.tag(TAG).e("停止录音数据处理")
        // The flag is raised before the close, so sendData coroutines that are still pending see
        // it and skip the send.
        isStopping = true
        processingJob?.cancel()
        recDataChannel.close()
    }

    override fun onCreate() {
        super.onCreate()
        Timber.tag(TAG).d("RecordingService启动 onCreate")
        // 先初始化录音参数
        initOpus()
        // 注册观察者
        initObserver()
        // 再启动数据处理
        startProcessingData()
        // 启动心跳
        tickerLoop.restart()
    }

    override fun onDestroy() {
        super.onDestroy()
        tickerLoop.stop()
        // 取消通知
        cancelNotification()
        // 停止数据处理
        stopProcessingData()
        // 释放音频资源
        processingJob?.invokeOnCompletion { decoder.release() } ?: decoder.release()
        // After this, the next service start needs a new view model placed in the holder.
        RecordViewModelHolder.instance.clearViewModel()

        Timber.tag(TAG).e("RecordingService销毁")
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Runs on every start request, so the foreground notification is posted each time.
        // START_NOT_STICKY tells the system not to recreate the service after killing it.
        super.onStartCommand(intent, flags, startId)
        Timber.tag(TAG).e("RecordingService onStartCommand")
        // 显示前台服务通知
        showNotification()
        return START_NOT_STICKY
    }
}
