/*
 * Wraps a caller-supplied transaction id, request id, optional payload and command code into an
 * AIVS multi-modal message, packed id 4, with no reply expected.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.AivsProtos

@Keep
data class RequestAivsMultiModal(
    val transactionId: String,
    val requestId: String,
    val payload: String?,
    val cmd: Int,
) : AivsCommand() {
    override fun getPackedId(): Int = 4

    override fun getNeedResponse(): Boolean = false

    override fun getAivs(): AivsProtos.Aivs {
            val requestInfo = AivsProtos.AivsRequestInfo().apply {
                // Both ids are sent as the bytes of the given strings, unlike OpenDevice, which
                // generates its own id.
                this.transactionId = this@RequestAivsMultiModal.transactionId.toByteArray()
                this.requestId = this@RequestAivsMultiModal.requestId.toByteArray()
                // A null payload skips setPayload, so that field stays unset.
                this@RequestAivsMultiModal.payload?.let {
                    setPayload(it)
                }
            }
            val multiModel = AivsProtos.MultiModal().apply {
                this.requestInfo = requestInfo
                this.cmd = this@RequestAivsMultiModal.cmd
            }
            return AivsProtos.Aivs().apply {
                setMultiModel(multiModel)
            }
        }
}
