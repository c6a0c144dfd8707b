/*
 * Handles a poll result by hiding the bottom dialog and sending the view model a start event for
 * BILIBILI that carries its current stream settings.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import timber.log.Timber

/**
 * 处理轮询结果
 *
 * 说明：
 * 1. 隐藏底部弹窗，并以B站平台及当前设置发送开始直播事件
 */
internal suspend fun BaseLiveSettingFragment.handlePollResult(result: String?) {
    // The result is only logged, so the event is sent even when it is null.
    Timber.d("轮询成功，轮询结果： $result")
    showBiliBottomDialog = false
    // The resolution, fps and stream mode indices are read from .value at this moment.
    viewModel.sendEvent(
        BaseLiveSettingEvent.StartLiveStream(
            LivePlatform.BILIBILI,
            viewModel.resolutionIndex.value,
            viewModel.fpsIndex.value,
            viewModel.streamModeIndex.value
        )
    )
}
