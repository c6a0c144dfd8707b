/*
 * Runs the version-2 task queue over an SppChannel built from the API call's SPP client. After the
 * base open, the queue sends a start request, and a callback code of -4 closes the queue with
 * reason -13. Version data is ignored, and enqueue defers to the base class.
 */
package com.xiaomi.wearable.transport.queue

import com.xiaomi.wearable.core.WearApiTask
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.transport.Callback
import com.xiaomi.wearable.transport.Channel
import com.xiaomi.wearable.transport.layerl0.SppChannel
import com.xiaomi.wearable.wear.api.SppApiCall

class SppTaskQueueV2(val sppApiCall: SppApiCall) : TaskQueueV2(sppApiCall) {

    /**
     * The client is read from sppApiCall on first use and kept afterwards.
     */
    private val sppClient by lazy {
        sppApiCall.sppClient
    }

    override fun initTaskChannel(): Channel {
        return SppChannel(sppClient)
    }

    override fun enqueue(apiTask: WearApiTask) {
        super.enqueue(apiTask)
    }

    override fun open() {
        super.open()
        sendStartRequest(object : Callback {
            override fun onCallback(packetId: Int, code: Int, message: String?) {
                logger.d("TaskQueueV2", "onCallback() called with: packetId = $packetId, code = $code, message = $message")
                if (code == -4) {
                    this@SppTaskQueueV2.close(-13)
                }
            }
        })
    }

    override fun handleVersion(data: ByteArray) {
    }
}
