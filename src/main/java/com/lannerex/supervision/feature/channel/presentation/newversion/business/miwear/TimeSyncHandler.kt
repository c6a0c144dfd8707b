/*
 * Keeps the device clock in step by sending SetSystemTime through the operator, at once and then
 * every 30 minutes. startPolling runs this loop as a coroutine on the IO dispatcher and first
 * cancels any earlier loop, so only one loop runs per handler. Results are only logged.
 * setOperator must come before polling, because a null operator turns each send into a no-op.
 * release clears the operator and stops the loop.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetSystemTime
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class TimeSyncHandler {
    private var operator: IDeviceOperator<O95StateLiveData>? = null
    private var syncJob: Job? = null
    /**
     * The scope lives as long as the handler. Stopping depends on cancelling syncJob, not the
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private fun syncSysTime() {
        operator?.sendMiWearCommand(SetSystemTime, object : IDeviceSyncCallback.Stub() {
            override fun onSyncError(did: String?, type: Int, code: Int) {
                Timber.tag("TimeSync").d("同步时间失败")
            }

            override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                // Even the success callback checks the result. A null or unsuccessful result is
                // logged as a failure.
                result?.takeIf { it.isSuccess() }?.let {
                    Timber.tag("TimeSync").d("同步时间成功")
                } ?: run {
                    Timber.tag("TimeSync").d("同步时间失败")
                }
            }
        })
    }

    fun setOperator(operator: IDeviceOperator<O95StateLiveData>? = null): TimeSyncHandler {
        this.operator = operator
        return this
    }

    fun release() {
        Timber.d("releaseDecorator--TimeSyncHandler")
        // The operator is cleared before the job is cancelled, so any send that happens in between
        // does nothing.
        this.operator = null
        stopPolling()
    }

    //开始每0.5小时地进行同步时间
    fun startPolling() {
        stopPolling()
        syncJob = scope.launch {
            // delay can be cancelled, so stopPolling ends the loop during the wait rather than
            // after a full interval.
            while (isActive) {
                // The send does not wait for its callback, so each 30-minute interval is counted
                // from the time of sending.
                syncSysTime()
                // 30 × 60 × 1000 = 1,800,000 ms, which is half an hour.
                delay(30 * 60 * 1000L)
            }
        }
    }

    fun stopPolling() {
        syncJob?.cancel()
        syncJob = null
    }
}
