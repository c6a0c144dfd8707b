/*
 * Forwards the toggle result to onAction with a null message.
 */
package com.xiaomi.ai.internal.config

// 通知UI
fun smartHomeControlStateNotify(onAction: (Boolean, String?) -> Unit, result: Boolean) {
    onAction(result, null)
}
