/*
 * Ends the speech engine session, with waitRiff and delay enabled, when the cloud sends
 * Dialog.ExitMultipleTurn.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine

/**
 * 收到云端会话结束
 */
object FinishSessionAction : () -> Unit {
    override fun invoke() {
        AiSpeechEngine.INSTANCE.finishSession(
            waitRiff = true,
            reason = "收到云端:Dialog.ExitMultipleTurn",
            delay = true
        )
    }
}
