/*
 * Builds an AIVS wake-up event, packed id 10, that carries the caller's command code and expects
 * no reply.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.wear.protobuf.nano.AivsProtos

@Keep
data class OpenDevice(
    val cmd: Int,
) : AivsCommand() {
    override fun getPackedId(): Int = 10

    override fun getNeedResponse(): Boolean = false

    override fun getAivs(): AivsProtos.Aivs {
            // A new request id is drawn on each getAivs call, so building the message twice gives
            // two different ids.
            val requestId = APIUtils.randomRequestId(false)
            val requestInfo = AivsProtos.AivsRequestInfo().apply {
                // The same id string, as bytes, fills both the transaction id and the request id.
                transactionId = requestId.toByteArray()
                this.requestId = requestId.toByteArray()
            }
            val wakeupEvent = AivsProtos.WakeUpEvent().apply {
                this.requestInfo = requestInfo
                // The wake-up command sent is the one given to this command.
                this.cmd = this@OpenDevice.cmd
            }
            return AivsProtos.Aivs().apply {
                setWakeupEvent(wakeupEvent)
            }
        }
}
