/*
 * Reports whether the paired wearable is currently being worn, either by asking the device or by
 * handling status reports the device sends on its own. setDeviceOperator must be called first:
 * getWearStatus sends GetWearStatus through that operator and suspends until the device callback
 * resumes it. onReceivedBasicStatus handles pushed reports without waiting on anything. Both paths
 * map the wear field to a Boolean and push O95Action.SyncDeviceWearStatus into the operator's
 * stateHolder. After releaseDecorator clears the operator, queries return null and reports no
 * longer update any state.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.basicstatus

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetWearStatus
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.WearProtos
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * MiWear 配件，获取状态
 */
class MiWearBasicStatusHandler {
    companion object {
        private const val TAG = "MiWearBasicStatusHandler"

        /**
         * Only this value counts as worn; any other value, including a field that is missing
         * (null), maps to false.
         */
        private const val WEARING_STATUS = 1
    }

    /**
     * Null until setDeviceOperator runs and again after releaseDecorator, so every use goes
     * through a null check or a safe call.
     */
    private var deviceOperator: IDeviceOperator<O95StateLiveData>? = null

    /**
     * Returns the same instance so setup can be chained onto construction.
     */
    fun setDeviceOperator(
        deviceOperator: IDeviceOperator<O95StateLiveData>? = null,
    ): MiWearBasicStatusHandler {
        this.deviceOperator = deviceOperator
        return this
    }

    /**
     * 获取佩戴状态
     */
    suspend fun getWearStatus(): Boolean? {
        return suspendCancellableCoroutine { cot ->
            val operator = deviceOperator
            // With no operator, the call resumes with null at once, so callers can tell "no device
            // to ask" apart from a false reading.
            if (operator == null) {
                cot.resumeSafely(null, null)
                return@suspendCancellableCoroutine
            }
            operator.sendMiWearCommand(
                command = GetWearStatus,
                callback = object : IDeviceSyncCallback.Stub() {
                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.tag(TAG)
                            .d("getWearStatus----onSyncError--type=$type ,code=$code")
                        // A sync error yields false rather than null and leaves the state holder
                        // unchanged.
                        cot.resumeSafely(false, null)
                    }

                    override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                        val result = result?.packet?.system?.wearStatus
                        // For example, wearStatus 1 gives true, while 0 or a packet without a
                        // system section gives false.
                        val wearing = result == WEARING_STATUS
                        Timber.tag(TAG)
                            .d("getWearStatus----onSyncSuccess-result=$result")
                        // Reads the field again inside the callback, so if the handler was
                        // released in the meantime the state is not updated but the caller still
                        // receives the result.
                        deviceOperator?.stateHolder?.onValue(
                            O95Action.SyncDeviceWearStatus(
                                isWeared = wearing
                            )
                        )
                        cot.resumeSafely(wearing, null)
                    }
                }
            )
        }
    }

    /**
     * 接收到佩戴状态
     */
    fun onReceivedBasicStatus(did: String, packet: WearProtos.WearPacket) {
        Timber.tag(TAG).d("onReceivedBasicStatus:$did,$packet")
        // A packet without a system or reportBasicStatus section gives null here, which is then
        // published as not worn.
        val status = packet.system?.reportBasicStatus?.wearing
        deviceOperator?.stateHolder?.onValue(
            O95Action.SyncDeviceWearStatus(
                isWeared = status == WEARING_STATUS
            )
        )
    }

    fun releaseDecorator() {
        Timber.d("releaseDecorator--MiWearUsageGuideHandler")
        deviceOperator = null
    }

}
