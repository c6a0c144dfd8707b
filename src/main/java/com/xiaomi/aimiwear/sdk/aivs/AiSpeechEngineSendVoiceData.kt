/*
 * Passes the voice byte array to each alipayObserverMaps observer in a coroutine, and the caller
 * returns without waiting.
 */
package com.xiaomi.aimiwear.sdk.aivs

import kotlinx.coroutines.async

/**
 * 在协程中把语音数据交给所有支付宝监听者
 * @param bytes 语音数据
 */
private fun AiSpeechEngine.sendVoiceData(bytes: ByteArray) {
  async {
    alipayObserverMaps.forEach { entry ->
    entry.value.sendVoiceData(bytes)
  }
  }
}
