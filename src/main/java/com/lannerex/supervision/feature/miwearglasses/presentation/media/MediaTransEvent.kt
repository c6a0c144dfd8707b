package com.lannerex.supervision.feature.miwearglasses.presentation.media

import androidx.annotation.Keep
import com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs.FileTransO95Callback
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

/**
 * 媒体传输事件
 */
@Keep
sealed class MediaTransEvent : UiEvent {


    /**
     * 是否支持Heic
     */
    data class CheckIsSupporHeic(val callback: () -> Unit) : MediaTransEvent()

    /**
     * Switches the state of a dialog.
     * @param dialogState The new state of the dialog to switch to.
     */
    data class SwitchDialogState(val dialogState: DialogState) : MediaTransEvent()

    /**
     * Handles the connection of the P2P session.
     * @param callback The callback object to handle the result of the connection.
     */
    data class HandleP2PConnectedCallback(val callback: FileTransO95Callback) : MediaTransEvent()

    /**
     * 点击返回按钮
     */
    object ClickBack : MediaTransEvent()

    /**
     * 点击重试按钮
     */
    object ClickRetry : MediaTransEvent()

    /**
     * 点击刷新从而导致正在加载的页面
     */
    object ClickRefresh : MediaTransEvent()
}
