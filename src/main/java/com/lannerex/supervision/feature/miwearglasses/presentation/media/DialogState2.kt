package com.lannerex.supervision.feature.miwearglasses.presentation.media

/**
 * Each state is a singleton. MediaTransState starts at Cancelled, not Idle.
 */
sealed class DialogState2 {
    object Idle : DialogState2() // 初始/空闲状态
    object Loading : DialogState2() // 加载状态
    object Success : DialogState2()
    object Failure : DialogState2()
    object Timeout : DialogState2()
    object Empty : DialogState2()
    object Processing : DialogState2()
    object Confirm : DialogState2()
    object Cancelled : DialogState2()
    object Error : DialogState2()

    object Connecting : DialogState2()

    object Connected : DialogState2()

    object Disconnected : DialogState2()

    object Ready : DialogState2()

    object Hidden : DialogState2()
}
