/*
 * Lists the live-streaming screen's UI events: three singleton commands to start, stop and end the
 * stream, plus data events that set dialog visibility and carry an updated time.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class OnLivingEvent : UiEvent {

    object StartLiving : OnLivingEvent()

    object StopLive : OnLivingEvent()

    object EndLiving : OnLivingEvent()

    /**
     * 改变是否显示弹窗
     */
    data class ChangeIsShowDialog(val newValue: Boolean) : OnLivingEvent()

    data class UpdateTime(val currentTime: Long) : OnLivingEvent() // 更新时间
}
