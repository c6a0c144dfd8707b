/*
 * Turns device-state updates and record-status reports into caller callbacks. addRecordObserve
 * first detaches the observers from any earlier call. It then builds two change-only streams from
 * the operator's state holder, one for device state and one for the wear flag, and observes each
 * forever. The derived LiveData and observer are kept so removeRecordObserve can detach them
 * later. The record-status stream is observed only once per instance, bound to the lifecycle
 * owner. Later calls only replace the callback that this subscription invokes.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.observer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.extension.StateTuple1
import timber.log.Timber

class RecordObserver(private val lifecycleOwner: LifecycleOwner) {

    private var deviceStateLiveData: LiveData<StateTuple1<DeviceState>>? = null
    private var deviceStateObserver: Observer<StateTuple1<DeviceState>>? = null

    private var wearStateLiveData: LiveData<StateTuple1<Boolean>>? = null
    private var wearStateObserver: Observer<StateTuple1<Boolean>>? = null

    private var onRecordStateCallback: ((Int?) -> Unit)? = null
    /**
     * Set after the first subscription to the record-status stream, so repeated addRecordObserve
     * calls never stack lifecycle observers on it.
     */
    private var recordStatusObserved = false

    fun addRecordObserve(
        operator: IDeviceOperator<O95StateLiveData>?,
        onDeviceConnectState: (Boolean) -> Unit,
        onCameraJointState: (Boolean) -> Unit,
        onDeviceWearingState: (Boolean) -> Unit,
        onRecordState: (Int?) -> Unit
    ) {
        Timber.d("addRecordObserve")
        // Detach the previous forever-observers first; otherwise each call would leave the old
        // ones alive and still firing callbacks.
        removeRecordObserve()

        operator?.stateHolder?.run {
            // Any exception thrown while deriving or subscribing the two streams is caught and
            // dropped, and the record-status setup below still runs.
            runCatching {
                // Wrapping each value in StateTuple1 before distinctUntilChanged means the
                // observer fires only when the device state changes, not on every holder update.
                this.map { StateTuple1(it.deviceState) }.distinctUntilChanged()
                    .run {
                        deviceStateObserver =
                            DeviceStateObserver(operator, onDeviceConnectState).also {
                                observeForever(it)
                            }
                        // Keep the exact derived LiveData instance, because removeRecordObserve
                        // must detach the observer from the same object it was added to.
                        deviceStateLiveData = this
                    }

                this.map { StateTuple1(it.isWeared) }.distinctUntilChanged()
                    .run {
                        wearStateObserver = WearStateObserver(
                            onDeviceWearingState
                        ).also {
                            observeForever(it)
                        }
                        wearStateLiveData = this
                    }
            }
        }

        // Stored before the early return, so an existing status subscription always invokes the
        // most recently supplied callback.
        onRecordStateCallback = onRecordState
        if (recordStatusObserved) return
        recordStatusObserved = true
        MiWearRecordHandler.recordStatusCallback.observe(lifecycleOwner) {
            Timber.d("RecordObserver reportRecordStatus:$it")
            // Passes null when the report itself or its extra data is null.
            onRecordStateCallback?.invoke(it?.extraData?.status)
        }
    }

    fun removeRecordObserve() {
        Timber.d("removeRecordObserve")
        // Both fields are assigned together in addRecordObserve, so the observer is expected to be
        // set whenever the LiveData is.
        deviceStateLiveData?.removeObserver(deviceStateObserver!!)
        deviceStateLiveData = null
        deviceStateObserver = null

        wearStateLiveData?.removeObserver(wearStateObserver!!)
        wearStateLiveData = null
        wearStateObserver = null
    }

    private class DeviceStateObserver(
        private val operator: IDeviceOperator<O95StateLiveData>,
        private val onDeviceConnectState: (Boolean) -> Unit
    ) : Observer<StateTuple1<DeviceState>> {
        override fun onChanged(stateTuple: StateTuple1<DeviceState>) {
            val state = stateTuple.a
            Timber.d("RecordObserver deviceState: $state")
            when {
                // The operator's connection check takes priority over the emitted value; any state
                // other than Disconnected reports nothing while the operator is not connected.
                operator.isConnected() -> onDeviceConnectState(true)
                state == DeviceState.Disconnected -> onDeviceConnectState(false)
            }
        }

    }

    private class WearStateObserver(
        private val onDeviceWearingState: (Boolean) -> Unit
    ) : Observer<StateTuple1<Boolean>> {
        override fun onChanged(stateTuple: StateTuple1<Boolean>) {
            val isWear = stateTuple.a
            Timber.d("RecordObserver isWear: $isWear")
            // Forwards each distinct wear flag, including the current value delivered when the
            // observer is added.
            onDeviceWearingState(isWear)
        }
    }

}
