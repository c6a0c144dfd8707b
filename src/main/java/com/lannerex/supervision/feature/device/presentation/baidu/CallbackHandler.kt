/*
 * Handler that forwards every message delivered on the given looper to the supplied block.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import android.os.Handler
import android.os.Looper
import android.os.Message

class CallbackHandler(
    looper: Looper,
    private val block: (Message) -> Unit
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        block(msg)
    }
}
