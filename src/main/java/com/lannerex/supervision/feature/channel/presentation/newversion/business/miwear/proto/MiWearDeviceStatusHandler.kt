/*
 * Reads the device's status through a bound device operator, both on demand and on a repeating
 * loop, and feeds each status into the operator's state holder as a SyncDeviceStatusState action.
 * getDeviceStatus wraps the GetDeviceStatus command's callback in a suspending call, and
 * startPolling repeats it on a background coroutine until stopPolling cancels it. Battery pushes
 * arrive through onReceivedBatteryInfo and reach the same state holder wrapped in a fresh status.
 * The operator field is the state all these paths share; bindDecorator, setOperator and
 * releaseDecorator only swap it.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto

import android.os.Handler
import android.os.Looper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetDeviceStatus
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.SystemProtos
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class MiWearDeviceStatusHandler {
    companion object {
        private const val TAG = "MiWearDeviceStatusHandler"
        private const val POLL_INTERVAL_MS = 9000L // 9 seconds
    }

    /**
     * Every path reads this at call time, so swapping it takes effect on the next request, poll
     * round or push.
     */
    internal var operator: IDeviceOperator<O95StateLiveData>? = null
    /**
     * Kept so startPolling can refuse to start a second loop and stopPolling can cancel the
     * current one.
     */
    private var pollingJob: Job? = null
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Same effect as setOperator, but it returns the handler for chaining and logs the bound
     * operator.
     */
    fun bindDecorator(operator: IDeviceOperator<O95StateLiveData>? = null): MiWearDeviceStatusHandler {
        Timber.tag(TAG).d("bindDecorator--MiWearDeviceStatusHandler, c: $operator")
        this.operator = operator
        return this
    }

    fun getOperator(): IDeviceOperator<O95StateLiveData>? {
        return this.operator
    }

    suspend fun getDeviceStatus(): SystemProtos.DeviceStatus? {
        Timber.tag(TAG).d("getDeviceStatus = start, client=$operator")
        return suspendCancellableCoroutine { c ->
            c.invokeOnCancellation { Timber.tag(TAG).i("invokeOnCancellation");c.cancel() }
            val op = getOperator()
            if (op == null) {
                c.resumeSafely(null, null)
                return@suspendCancellableCoroutine
            }
            op.sendMiWearCommand(GetDeviceStatus, object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("getDeviceStatus----type=$type,code=$code")
                    c.resumeSafely(null, null)
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    // A reply counts as success only if the result exists and reports success. The
                    // status is returned even when it is not pushed to the state holder.
                    val success = result?.isSuccess() ?: false
                    val deviceState = result?.packet?.system?.deviceStatus
                    if (success && deviceState != null) {
                        // getOperator() is read again when the reply arrives, so a release in
                        // between skips the state update.
                        getOperator()?.stateHolder?.onValue(O95Action.SyncDeviceStatusState(deviceState))
                    }
                    Timber.tag(TAG).d("getDeviceStatus----deviceState=$deviceState")
                    c.resumeSafely(deviceState, null)
                }
            })
        }
    }

    //设备状态变更通知
    fun onReceivedBatteryInfo(battery: SystemProtos.DeviceStatus.Battery) {
        Timber.tag(TAG).d("onReceivedBatteryInfo=$battery")
        // Only battery is set on the new status, so every other field in this update is left as a
        // freshly built DeviceStatus has it.
        val deviceStatus = SystemProtos.DeviceStatus()
        deviceStatus.battery = battery
        operator?.stateHolder?.onValue(O95Action.SyncDeviceStatusState(deviceStatus))
    }

    fun releaseDecorator() {
        Timber.tag(TAG).d("releaseDecorator--MiWearDeviceStatusHandler")
        operator = null
    }

    fun setOperator(operator: IDeviceOperator<O95StateLiveData>?) {
        this.operator = operator
    }

    fun startPolling() {
        // A finished or cancelled job is not active, so polling can start again after stopPolling
        // even though pollingJob is never cleared.
        if (pollingJob?.isActive == true) {
            Timber.tag(TAG).d("Polling already running")
            return
        }

        pollingJob = GlobalScope.launch {
            while (isActive) {
                // Catching Exception also swallows a cancellation thrown inside getDeviceStatus,
                // but delay then throws because the job is cancelled, so the loop still ends.
                try {
                    // The result is only logged here, since the state update happens inside
                    // getDeviceStatus. With no operator bound, each round yields null and sends
                    // nothing.
                    val status = getDeviceStatus()
                    Timber.d("Polled device status: $status")
                } catch (e: Exception) {
                    Timber.e(e, "Error polling device status")
                }
                // Waits 9000 ms after each reply, so rounds are spaced by 9 s plus however long
                // the reply took.
                delay(POLL_INTERVAL_MS)
            }
        }
        // 9000 / 1000 gives the 9 shown in the log.
        Timber.tag(TAG).d("Started polling device status every ${POLL_INTERVAL_MS / 1000} seconds")
    }

    fun stopPolling() {
        pollingJob?.cancel()
        Timber.tag(TAG).d("Stopped polling device status")
    }
}
