/*
 * Defines the UiEvent set for the detection home: refresh, cancel a running test, and an
 * availability query that answers through a caller-supplied Boolean callback instead of through
 * state.
 */
package com.lannerex.supervision.feature.detection.presentation.home.o95

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class DetectionHomeEvent : UiEvent {

    /**
     * 刷新状态
     */
    object Refresh : DetectionHomeEvent()

    /**
     * 获取当前是否可以检测
     */
    data class CheckIsAvailable(val call: (Boolean) -> Unit) : DetectionHomeEvent()

    /**
     * 取消正在进行的测试
     */
    object Cancel : DetectionHomeEvent()
}
