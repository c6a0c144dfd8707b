/*
 * Lets a debug broadcast switch the image-QA timeout mock: intents with any other action are
 * ignored, a missing mode extra reads as 0 (disabled), and the mode setter resets out-of-range
 * values to disabled.
 */
package com.xiaomi.aimiwear.sdk.aivs.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

class ImageQATimeoutMockReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION = "com.xiaomi.aimiwear.debug.MOCK_IMG_QA_TIMEOUT"
        const val EXTRA_MODE = "mode"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) return
        val mode = intent.getIntExtra(EXTRA_MODE, 0)
        aiLogi("ImageQATimeoutMockReceiver", "onReceive action=${intent.action}, mode=$mode")
        ImageQATimeoutMock.mode = mode
    }
}
