package com.xiaomi.aimiwear.sdk.aivs.engine.process.stream

import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.AudioType

/**
 * Told by the instruction processors when the cloud sends TTS or media URLs for a dialog.
 */
interface StreamProcessCallback {
    fun onReceiveTtsUrl(dialogId: String?, urls: List<String>, audioType: AudioType)
}
