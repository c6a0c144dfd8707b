package com.xiaomi.voiceassist.bridge.broadcast

import com.xiaomi.voiceassist.bridge.model.TTSInfo

/**
 * Receives the text that TTSBridge accepted from a trusted sender, to be spoken.
 */
interface TTSListener {
    fun onReceiveTTS(info: TTSInfo)
}
