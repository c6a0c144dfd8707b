/*
 * Callbacks for forwarding engine events and dialog, engine and TTS states to the device, and for
 * reporting analytics events.
 */
package com.xiaomi.aivs.engine.listener

/**
 * Avs引擎后，与设备或者UI需要处理的事件
 *
 */
interface ISpeechEngineListener {

  fun sendEventToDevice(transactionId: String? = null, requestId: String? = null, event: Int)
  fun sendEventToDevice(transactionId: String? = null, requestId: String? = null, payload: String? = null, event: Int)
  fun syncStateToDevice(dialogState: Int, engineState: Int, ttsState: Int)
  fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?)
  /**
   * A call that passes only eventName and params resolves to the overload above, because Kotlin
   * prefers a candidate that needs no default arguments.
   */
  fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?, isNeedToJson: Boolean = false)
}
