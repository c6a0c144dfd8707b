/*
 * Runs wear API tasks by sending each task's type, data and timeout over the device API's
 * messenger and passing the returned code back to the task. Data arriving on that messenger goes
 * to the same ThirdPartyApiCall the base queue was built with, so outbound calls and inbound
 * replies share one handler.
 */
package com.xiaomi.wearable.transport.queue

import com.xiaomi.wearable.core.WearApiResult
import com.xiaomi.wearable.core.WearApiTask
import com.xiaomi.wearable.wear.api.Callback
import com.xiaomi.wearable.wear.api.IDeviceApiCall
import com.xiaomi.wearable.wear.api.ThirdPartyApiCall

class ThirdPartyTaskQueue(
    private val thirdPartyApiCall: ThirdPartyApiCall,
    private val thirdPartyApi: IDeviceApiCall
) : TaskQueueV1(
        thirdPartyApiCall
), Messenger.DataReceiver {

    init {
        enableParallel()
        // A messenger that is null at construction gets no receiver, and one set later is not
        // registered here.
        thirdPartyApi.messenger?.let {
            it.setDataReceiver(this)
        }
    }

    override fun onDataReceive(type: Int, data: ByteArray) {
        thirdPartyApiCall.handleData(type, data)
    }

    override fun run(apiTask: WearApiTask) {
        super.run(apiTask)
        // A null messenger skips the send, so the task gets no onSendResult from this method.
        thirdPartyApi.messenger?.call(
                apiTask.type,
                apiTask.data,
                object : Callback {
                    override fun onCallback(result: WearApiResult?) {
                        // A null result becomes code -2.
                        apiTask.onSendResult(result?.code ?: -2)
                    }
                },
                apiTask.timeout
        )
    }
}
