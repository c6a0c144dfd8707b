/*
 * Routes Alipay AQ health and car-parking pay events to the speech observer singleton, reusing the
 * last cached audio stream. cacheStreamData should run first. Without a cache, enterAqAgent still
 * recognizes with an empty byte array and enters streaming. parkingPay does nothing at all.
 */
package com.xiaomi.aivs.handler

import com.xiaomi.ai.wear.spec.event.operate.AlipayAqHealthEvent
import com.xiaomi.ai.wear.spec.event.operate.DirectPayEvent
import com.xiaomi.ai.wear.spec.stream.AIStreamData
import com.xiaomi.aivs.AiMiWearObserverImpl
import timber.log.Timber

class AlipayAGSHandler {



    companion object{
        const val INTENT_AQ_AGENT = "AQ_SERVICE"
        const val INTENT_CAR_PARKING = "CAR_PARKING"
        const val SESSION_ID = "session_id"
        const val DIALOG_ID = "dialog_id"
    }

    /**
     * Holds only the latest stream; each call to cacheStreamData replaces it.
     */
    private var cacheAiStreamData: AIStreamData? = null
    private val extInfo: MutableMap<String, String> = LinkedHashMap()

    fun cacheStreamData(data:AIStreamData){
        cacheAiStreamData = data
    }

    fun enterAqAgent(event: AlipayAqHealthEvent){
        Timber.d("enterAqAgent: $event")
        // Tags the recognition with the AQ_SERVICE intent, then starts streaming for the same
        // event.
        AiMiWearObserverImpl.INSTANCE.recongnize(event.requestInfo.transactionId,event.eventId,event.asrFinal,cacheAiStreamData?.data?: ByteArray(0),INTENT_AQ_AGENT)
        AiMiWearObserverImpl.INSTANCE.streamEnter(event)
    }

    fun parkingPay(event: DirectPayEvent){
        Timber.d("parkingPay: $event")
        cacheAiStreamData?.run {
            // Runs only when a stream is cached, tagged with the CAR_PARKING intent.
            AiMiWearObserverImpl.INSTANCE.recongnize(event.requestInfo.transactionId,event.eventId,event.asrFinal,data,INTENT_CAR_PARKING)
        }
    }
    fun sendAudioDataToParkingPay(aiStreamData: AIStreamData) {
        Timber.d("sendAudioDataToParkingPay: $aiStreamData")
        // Sends the raw bytes, the format enum name and extInfo, which nothing in this class
        // fills.
        AiMiWearObserverImpl.INSTANCE.sendAudioToParkingPay(
            aiStreamData.data,
            aiStreamData.format.name,
            extInfo
        )
    }


}
