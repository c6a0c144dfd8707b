package com.xiaomi.aimiwear.sdk.aivs

import kotlinx.coroutines.async

/**
 * 在协程中把状态同步给所有引擎监听者
 * @param dialogState 一轮交互状态
 * @param engineState 引擎执行状态
 * @param ttsState    TTS播放状态
 */
internal fun AiSpeechEngine.syncStateToDevice(dialogState: Int, engineState: Int, ttsState: Int) {
  // Not awaited. The three states reach every observer unchanged.
  async {
    engineObserverMaps.forEach { entry ->
    entry.value.syncStateToDevice(dialogState, engineState, ttsState)
  }
  }
}
