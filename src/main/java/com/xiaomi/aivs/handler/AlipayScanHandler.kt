/*
 * Forwards scan-to-pay events and audio chunks to the speech observer singleton. scanPay picks the
 * demo path or the normal path from the observer's demo-mode check. Both paths receive the request
 * id, the final ASR text and the current time in milliseconds. The demo path is keyed by
 * transaction id, the normal path by event id.
 */
package com.xiaomi.aivs.handler

import com.xiaomi.ai.wear.spec.event.operate.ScanPayEvent
import com.xiaomi.ai.wear.spec.stream.AIStreamData
import com.xiaomi.aivs.AiMiWearObserverImpl
import timber.log.Timber

/**
 * 扫一扫事件
 */
class AlipayScanHandler {

    private val speechEngine: AiMiWearObserverImpl = AiMiWearObserverImpl.INSTANCE
    private val extInfo: MutableMap<String, String> = LinkedHashMap()

    fun scanPay(appOutputEvent: ScanPayEvent) {
        Timber.d("scanPay: $appOutputEvent")
        val requestId = appOutputEvent.requestInfo.requestId
        
        // 检查是否启用演示模式
        if (AiMiWearObserverImpl.INSTANCE.isAlipayDemoMode()) {
            // 使用演示模式处理
            speechEngine.scanPayWithDemoMode(
                appOutputEvent.requestInfo.transactionId,
                requestId,
                appOutputEvent.asrFinal,
                System.currentTimeMillis()
            )
        } else {
            // 正常扫码支付
            speechEngine.scanPay(
                appOutputEvent.eventId,
                requestId,
                appOutputEvent.asrFinal,
                System.currentTimeMillis()
            )
        }
    }

    fun sendAudioDataToAlipay(aiStreamData: AIStreamData,isFirst:Boolean = false) {
        // Cleared on every call, so the AROUSE marker goes only with a first chunk: isFirst = true
        // sends {flowNode=AROUSE}, and later chunks send an empty map.
        extInfo.clear()
        if(isFirst){
            extInfo.put("flowNode", "AROUSE")
        }
        // Called for every chunk, whatever the value of isFirst.
        AiMiWearObserverImpl.INSTANCE.startFirstVoice()
        Timber.d("sendAudioDataToAlipay: $aiStreamData,extInfo: $extInfo")
        speechEngine.sendAudioToAlipay(
            aiStreamData.data,
            aiStreamData.format.name,
            extInfo
        )
    }


}
