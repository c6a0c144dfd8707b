/*
 * Maps each O95State to its deviceState and handles every emission in turn. It suspends until the
 * flow ends or the calling coroutine is cancelled. A failed channel acts only on Disconnected:
 * streaming is flagged off and, during an active state, an error is reported and the retry counter
 * started. A good channel flags streaming on. It cancels a pending retry counter while the
 * firmware streams, and stops firmware streaming for an interrupted session.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.presentation.utils.LiveErrorHelper
import com.lannerex.supervision.feature.livestream.presentation.utils.LiveErrorHelper.LiveErrorEnum
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * 观察设备状态变化
 * 基本看当前激活了的直播，跟踪设备状态变化来实现直播的状态的回调
 */
internal class ObserveDeviceStatusLambda(
    private val deviceStateFlow: Flow<O95State>,
    private val manager: LiveStreamManager,
) {
    suspend fun invoke() {
        deviceStateFlow.map { it.deviceState }
            .collect { deviceState ->
                Timber.i("device status changed, deviceState -> $deviceState")
                // 看现在的开播状态, 需要处理哪些信息
                when {
                    !deviceState.isChannelSuccess() -> {
                        // Other non-success states change nothing, so _isStreaming keeps its
                        // previous value.
                        if (deviceState == DeviceState.Disconnected) {
                            manager._isStreaming.value = false
                            if (manager.isActiveState) {
                                Timber.i("直播中蓝牙断开，弹出toast提示，开始5分钟计时")
                                // Reporting needs the session's platform, so a null sessionFlow
                                // skips both the error and the counter even while the state is
                                // active.
                                manager.sessionFlow.value?.let { session ->
                                    manager.onError(
                                        session.platform,
                                        LiveErrorEnum.LIVE_ERROR_BLUETOOTH_DISCONNECT_WHEN_LIVING.errorCode,
                                        LiveErrorHelper.getErrorString(LiveErrorEnum.LIVE_ERROR_BLUETOOTH_DISCONNECT_WHEN_LIVING.errorResId)
                                    )
                                    manager.startRetryCounter(LibBaseApplication.instance)
                                }
                            }
                        }
                    }

                    else -> {
                        manager._isStreaming.value = true
                        // A non-null retryCountJob marks a countdown started by the disconnect
                        // branch.
                        if (manager.retryCountJob != null && manager.isActiveState) {
                            // 在固件开播过程中恢复了蓝牙，需要取消倒计时
                            if (manager.isFirmwareStreaming()) {
                                Timber.i("蓝牙重新连接，固件推流中，取消5分钟计时")
                                manager.retryCountJob?.cancel()
                                // Clearing the reference stops this check from matching on later
                                // emissions.
                                manager.retryCountJob = null
                                manager.sessionFlow.value?.let { session ->
                                    manager._sessionState.value = session.copy(state = LiveStreamState.StreamingState)
                                }
                            }
                        }

                        // 蓝牙重新连接，会话处于中断状态且固件仍在推流时，停止推流并清空会话
                        if (manager.sessionFlow.value?.state is LiveStreamState.LiveInterruptError) {
                            when {
                                // If the firmware is not streaming, the interrupted session stays
                                // as it is.
                                manager.isFirmwareStreaming() -> {
                                    manager.miLiveStream.stopLiveStreaming(manager.getCurrentDecorator())
                                    // With the session cleared after the stop call, this interrupt
                                    // check cannot match again.
                                    manager._sessionState.value = null
                                }
                            }
                        }
                    }
                }
            }
    }
}
