/*
 * Holds one process-wide debug mode that selects at most one of three image-QA timeout paths to
 * suppress. The setter checks and logs each change, and each shouldBlock check compares the mode
 * against a single constant, so only one path can be blocked at a time.
 */
package com.xiaomi.aimiwear.sdk.aivs.debug

import com.xiaomi.aimiwear.sdk.base.log.aiLogi

object ImageQATimeoutMock {

    const val MODE_DISABLED = 0
    const val MODE_MOCK_100 = 1
    const val MODE_MOCK_101 = 2
    const val MODE_MOCK_102 = 3

    /**
     * Volatile, so a mode written on one thread is seen by checks running on other threads.
     */
    @Volatile
    var mode: Int = MODE_DISABLED
        set(value) {
            // Any unsupported mode falls back to disabled
            field = if (value !in listOf(MODE_DISABLED, MODE_MOCK_100, MODE_MOCK_101, MODE_MOCK_102)) {
                MODE_DISABLED
            } else value
            aiLogi("ImageQATimeoutMock", "mock mode set to ${field} (${modeName(field)})")
        }

    fun shouldBlockCancelEventProcessTimeout(): Boolean = mode == MODE_MOCK_100
    fun shouldBlockCancelBtTransferTimeout(): Boolean = mode == MODE_MOCK_101
    fun shouldBlockCancelTtsPlayTimeout(): Boolean = mode == MODE_MOCK_102

    private fun modeName(m: Int) = when (m) {
        MODE_DISABLED -> "DISABLED"
        MODE_MOCK_100 -> "MOCK_-100_EVENT_PROCESS_TIMEOUT"
        MODE_MOCK_101 -> "MOCK_-101_BT_TRANSFER_TIMEOUT"
        MODE_MOCK_102 -> "MOCK_-102_TTS_PLAY_TIMEOUT"
        else -> "UNKNOWN"
    }
}
