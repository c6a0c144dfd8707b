/*
 * Defines the callbacks the speech engine uses for payment and health-agent voice flows: session
 * and dialog id updates, raw and recognized audio, scan-pay requests, audio streams for three
 * destinations, and exit or interrupt signals. Every member has an empty default body, so an
 * implementer overrides only the calls it handles.
 */
package com.xiaomi.aivs.engine.listener

import com.xiaomi.ai.wear.spec.event.operate.AlipayAqHealthEvent

interface IAlipayListener {
    fun updateSessionId(sessionId: String?) {}
    fun updateDialogId(dialogId: String?) {}
    fun sendRowVoiceData(bytes: ByteArray) {}
    fun startFirstVoice() {}
    fun recongnize(sessionId: String?, dialogId: String, asrResult: String, audioData: ByteArray, type: String) {}
    fun scanPay(sessionId: String?, dialogId: String, asrResult: String, asrFinalTime: Long) {}
    fun scanPayWithDemoMode(sessionId: String?, dialogId: String, asrResult: String, asrFinalTime: Long) {}
    /**
     * When the caller leaves them out, the audio format defaults to "PCM" and the extra info to an
     * empty map; the two methods that follow use the same defaults.
     */
    fun sendAudioToAlipay(bytes: ByteArray, format: String = "PCM", extInfo: Map<String, String> = mutableMapOf()) {}

    fun sendAudioToParkingPay(bytes: ByteArray, format: String = "PCM", extInfo: Map<String, String> = mutableMapOf()) {
    }
    fun sendAudioToAqAgent(bytes: ByteArray, format: String = "PCM", extInfo: Map<String, String> = mutableMapOf()) {
        // 发送音频流引智能体模型
    }
    fun alipayExit(reason: String?) {}
    fun alipayInterrupt(reason: String?) {}

    fun alipayServiceInterrupt(reason: String?) {

    }
    fun streamEnter(event: AlipayAqHealthEvent) {}
    fun sendVoiceData(bytes: ByteArray) {}
    fun clearVoiceData() {}
    fun offlineCloudStop(startTime: Long) {}
}
