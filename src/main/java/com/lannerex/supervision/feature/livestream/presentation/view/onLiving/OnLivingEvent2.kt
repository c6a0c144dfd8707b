package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

/**
 * 直播中UI事件密封类。
 */
sealed class OnLivingEvent2 : UiEvent {
    /** 确认结束直播事件 */
    object ConfirmEndLiving : OnLivingEvent2()

    /** 取消结束直播事件 */
    object CancelEndLiving : OnLivingEvent2()

    /**
     * 显示Toast消息事件
     *
     * @param toastMsg 要显示的消息文本
     */
    data class ShowToast(val toastMsg: String) : OnLivingEvent2()

}
