package com.xiaomi.ai.internal.config

/**
 * Failure is only a false flag, because this callback takes no message.
 */
fun continuousDialogDurationFallback(onAction: (Boolean) -> Unit) {
    onAction(false)  // 通知 UI 失败
}
