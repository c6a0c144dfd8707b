/*
 * Runs the block directly in the caller's current context, without switching dispatchers.
 */
package com.xiaomi.aimiwear_ui.chat

internal suspend fun runOnMain(
    block: () -> Unit
) {
    block()
}
