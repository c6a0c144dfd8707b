package com.xiaomi.aimiwear.sdk.aivs.engine.listener

import androidx.fragment.app.Fragment

/**
 * Only onConnectState has a default body. A call to onSpeechEventTrack with just a name and params
 * resolves to the two-argument overload, since Kotlin prefers the candidate that needs no
 * defaults; pass isNeedToJson to reach the other.
 */
interface ISpeechEngineListener {

    /**
     * 对话状态机变化回调
     */
    fun onDialogState(state: Int)

    /**
     * 同步状态到设备
     *
     * @param dialogState  对话状态
     * @param engineState  引擎状态
     * @param ttsState     播报状态
     */
    fun syncStateToDevice(dialogState: Int, engineState: Int, ttsState: Int)

    /**
     * 发送eventLog 到 耳机
     */
    fun sendEventToDevice(transactionId: String? = null, requestId: String? = null, event: Int)

    /**
     * 发送耳机透传消息
     * @param transactionId transactionId
     * @param requestId requestId
     * @param payload 透传数据
     * @param event 透传事件
     * @param resourceId 目的端
     */
    fun sendEventToDevice(
        transactionId: String,
        requestId: String,
        payload: String? = null,
        event: Int,
        resourceId: String? = null
    )

    /**
     * 发送事件到APP
     *
     * @param transactionId
     * @param requestId
     * @param payload
     * @param event
     * @param fragment
     */
    fun sendEventToApp(
        transactionId: String? = null,
        requestId: String? = null,
        payload: String? = null,
        event: Int,
        fragment: Fragment? = null
    )

    /**
     * eventLog 埋点入口
     */
    fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?)

    /**
     * @param params params
     * @param isNeedToJson 是否需要把参数转成json
     */
    fun onSpeechEventTrack(
        eventName: String,
        params: Map<String, Any>?,
        isNeedToJson: Boolean = false
    )

    /**
     * Optional; the default ignores connection changes.
     */
    fun onConnectState(isConnected: Boolean) {}
}
