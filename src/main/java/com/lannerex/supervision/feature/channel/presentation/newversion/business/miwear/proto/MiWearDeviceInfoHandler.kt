/*
 * Fetches the device's system info through a bound device operator and turns the command's
 * callback reply into a suspending result. A caller injects the operator with setOperator, then
 * awaits getBasicInfo. That call sends GetDeviceInfo and waits for one of the two sync callbacks.
 * On a successful reply that carries info, it also pushes a SyncDeviceInfoState action into the
 * operator's state holder before returning the info. releaseDecorator drops the operator, after
 * which getBasicInfo yields null without sending anything.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetDeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.SystemProtos
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class MiWearDeviceInfoHandler {

    private var operator: IDeviceOperator<O95StateLiveData>? = null

    /**
     * Returns the same handler so binding can be chained; calling it with no argument or null
     * unbinds just like releaseDecorator.
     */
    fun setOperator(operator: IDeviceOperator<O95StateLiveData>? = null): MiWearDeviceInfoHandler {
        this.operator = operator
        return this
    }

    suspend fun getBasicInfo(): SystemProtos.DeviceInfo? {
        Timber.d("getBasicInfo = start, client=$operator")
        return suspendCancellableCoroutine { c ->
            c.invokeOnCancellation { Timber.i("invokeOnCancellation"); c.cancel() }
            // The field is read once so the null check and the send use the same operator.
            val op = this.operator
            if (op == null) {
                c.resumeSafely(null, null)
                return@suspendCancellableCoroutine
            }
            op.sendMiWearCommand(GetDeviceInfo, object : IDeviceSyncCallback.Stub() {
                // Errors of every type and code resume with null, so callers cannot tell a failed
                // reply from an unbound operator.
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.d("getBasicInfo----type=$type,code=$code")
                    c.resumeSafely(null, null)
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    // A null result counts as failure. State is pushed only when the reply is
                    // marked successful and carries deviceInfo, but any info found is returned
                    // either way: an unsuccessful reply that still has info resumes with that
                    // info.
                    val success = result?.isSuccess() ?: false
                    val deviceInfo = result?.packet?.system?.deviceInfo
                    if (success && deviceInfo != null) {
                        Timber.d("Sync DeviceInfo:$deviceInfo")
                        // Reads the field again rather than op, so if releaseDecorator ran before
                        // the reply arrived, the state update is skipped while the info is still
                        // returned.
                        operator?.stateHolder?.onValue(O95Action.SyncDeviceInfoState(deviceInfo))
                    }
                    Timber.d("getBasicInfo----deviceInfo=$deviceInfo")
                    c.resumeSafely(deviceInfo, null)
                }
            })
        }
    }

    fun releaseDecorator() {
        Timber.d("releaseDecorator--MiWearDeviceInfoHandler")
        operator = null
    }
}
