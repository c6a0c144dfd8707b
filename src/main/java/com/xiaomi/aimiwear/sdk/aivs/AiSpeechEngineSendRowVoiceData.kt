/*
 * Passes one raw voice byte array to each alipayObserverMaps observer in a coroutine the caller
 * doesn't await.
 */
package com.xiaomi.aimiwear.sdk.aivs

import kotlinx.coroutines.async

/**
 * 在协程中把语音数据交给所有支付宝监听者
 * @param bytes 原始语音数据
 */
private fun AiSpeechEngine.sendRowVoiceData(bytes: ByteArray) {
  async {
    alipayObserverMaps.forEach { entry ->
    entry.value.sendRowVoiceData(bytes)
  }
  }
}
