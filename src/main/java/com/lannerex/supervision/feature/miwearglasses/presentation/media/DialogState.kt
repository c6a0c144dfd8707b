/*
 * Defines the dialog states as data-free objects of a sealed class, so states compare by identity
 * and a when over DialogState needs no else branch once every object is handled.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media

/**
 * Each state is a singleton. MediaTransState starts at Cancelled, not Idle.
 */
sealed class DialogState {
    object Idle : DialogState() // 初始/空闲状态
    object Loading : DialogState() // 加载状态
    object Success : DialogState()
    object Failure : DialogState()
    object Timeout : DialogState()
    object Empty : DialogState()
    object Processing : DialogState()
    object Confirm : DialogState()
    object Cancelled : DialogState()
    object Error : DialogState()

    object Connecting : DialogState()

    object Connected : DialogState()

    object Disconnected : DialogState()

    object Ready : DialogState()

    object Hidden : DialogState()
}
