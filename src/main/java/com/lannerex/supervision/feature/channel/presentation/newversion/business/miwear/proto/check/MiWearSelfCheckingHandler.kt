/*
 * Tracks self-check step requests sent to the device and routes the device's step results back to
 * them. sendStepRequest sends the command through the operator and registers the request only once
 * the send reports success, keeping at most one entry per func/step pair. onSelfCheckingStepData
 * then calls the callback of each registered entry whose func and step match the result.
 * setOperator must be called first, and release drops both the operator and all registered
 * requests.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.check

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SelfCheckingStepRequest
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SelfCheckingStepRequest.CheckingStepRequest
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.WearProtos
import timber.log.Timber

/**
 * 类说明：自检
 */
object MiWearSelfCheckingHandler {
    private const val TAG = "MiWearSelfCheckingHandler"
    /**
     * Stays null until setOperator is called; while null, sendStepRequest sends nothing and its
     * callback never fires.
     */
    private var operator: IDeviceOperator<O95StateLiveData>? = null
    /**
     * Entries remain after their callback runs and are removed only by clearStepRequests or
     * release, so a later result for the same func/step invokes the same callback again.
     */
    private val stepRequests = ArrayList<CheckingStepRequest>()

    fun setOperator(operator: IDeviceOperator<O95StateLiveData>? = null): MiWearSelfCheckingHandler {
        this.operator = operator
        return this
    }

    fun clearStepRequests() {
        stepRequests.clear()
    }

    /**
     * 获取自检回复
     */
    fun onSelfCheckingData(did: String, packet: WearProtos.WearPacket) {
        // Only logs the packet; no callback is driven from this reply.
        Timber.tag(TAG).d("onReceivedSelfCheckingData:$did,$packet")
    }

    /**
     * 获取自检详情回复
     */
    fun onSelfCheckingStepData(did: String, packet: WearProtos.WearPacket) {
        Timber.tag(TAG).d("onReceivedSelfCheckingStepData:$did,$packet")
        val result = packet.factory.selfCheckingStepResult
        // Every matching entry is invoked with the device's result value, and nothing is removed
        // from the list here.
        stepRequests.forEach { stepRequest ->
            if (stepRequest.func == result.func && stepRequest.step == result.step) {
                Timber.tag(TAG)
                    .d("stepRequest----func=${stepRequest.func},step=${stepRequest.step},result=$result")
                stepRequest.callback.invoke(result.result)
            }
        }
    }

    fun release() {
        Timber.tag(TAG).d("releaseDecorator--MiWearSelfCheckingHandler")
        stepRequests.clear()
        operator = null
    }

    /**
     * The request's callback receives -1 if the send fails, or later the device's step result
     * after a successful send.
     */
    fun sendStepRequest(request: CheckingStepRequest) {
        Timber.tag(TAG).d("stepRequest----send,func=${request.func},step=${request.step}")
        operator?.sendMiWearCommand(
            SelfCheckingStepRequest(request),
            callback = object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("stepRequest----onSyncError,func=${request.func},step=${request.step}")
                    // A failed send leaves the request unregistered, so a later step result for
                    // this func/step will not reach this callback.
                    request.callback.invoke(-1)
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    // Replace an existing request for the same func/step, otherwise register it
                    val index = stepRequests.indexOfFirst { it.func == request.func && it.step == request.step }
                    if (index != -1) {
                        stepRequests[index] = request
                    } else {
                        stepRequests.add(request)
                    }
                    Timber.tag(TAG)
                        .d("stepRequest----onSyncSuccess,func=${request.func},step=${request.step}")
                }
            }
        )
    }
}
