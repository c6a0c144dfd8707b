/*
 * Handles the outcome of an audio focus request for the engine. A failed request does nothing. A
 * successful one only writes a debug log saying that long audio will be ducked.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 音频焦点回调类
 */
internal class SpeechBeginFocusCallback(private val engine: AiSpeechEngine) : ((Boolean) -> Unit) {
    override fun invoke(focusSuccess: Boolean) {
        if (focusSuccess) {
            if (LOG_DEBUG) {
                // The log tag joins TAG_PREFIX with the engine's runtime class name, and nothing
                // is written when mLogHooker is null.
                mLogHooker?.d(TAG_PREFIX + engine.javaClass.simpleName, "postSpeechBegin: 音频焦点获取成功，长音频将被压音")
            }
        }
    }
}
