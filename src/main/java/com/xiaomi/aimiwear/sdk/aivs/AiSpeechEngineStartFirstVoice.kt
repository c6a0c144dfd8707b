/*
 * Signals each alipayObserverMaps observer to start the first voice segment, asynchronously.
 */
package com.xiaomi.aimiwear.sdk.aivs

import kotlinx.coroutines.async

/**
 * 在协程中通知所有支付宝监听者开始首段语音
 */
private fun AiSpeechEngine.startFirstVoice() {
  async {
    alipayObserverMaps.forEach { entry ->
    entry.value.startFirstVoice()
  }
  }
}
