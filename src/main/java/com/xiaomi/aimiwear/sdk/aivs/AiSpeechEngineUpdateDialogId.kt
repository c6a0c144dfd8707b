/*
 * Passes the dialog ID, null included, to each alipayObserverMaps observer asynchronously.
 */
package com.xiaomi.aimiwear.sdk.aivs

import kotlinx.coroutines.async

/**
 * 在协程中把新的交互ID通知给所有支付宝监听者
 */
private fun AiSpeechEngine.updateDialogId(dialogId: String?) {
  async {
    alipayObserverMaps.forEach { entry ->
    entry.value.updateDialogId(dialogId)
  }
  }
}
