/*
 * Keeps one O95State snapshot and publishes it as LiveData, folding each incoming O95Action into a
 * new immutable copy. onValue applies actions one at a time under a mutex and pushes the result
 * with setValue. It then forwards selected fields to named LiveEvents channels. Alert-status
 * actions go through reduceAlertStatus, which overwrites only the fields the alert carries and
 * posts camera flags as side effects. isConnected reads the same snapshot, so it reflects the last
 * reduced action.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95

import app.eventbus.LiveEvents
import ble.ConnectionObserver2
import ble.ValueListener
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.BaseStateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.alert.MiWearAlertStatusHandler
import com.xiaomi.wear.protobuf.nano.SystemProtos
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import timber.log.Timber

/**
 * O95设备连接状态管理
 */
class O95StateLiveData : BaseStateLiveData<O95State>(),
    ValueListener<O95Action>, ConnectionObserver2 {
    /**
     * Working copy that every reducer step reads and replaces; the LiveData value mirrors it after
     * each action.
     */
    private var state: O95State = O95State()

    /**
     * Publishes the default snapshot so observers get a value before any action arrives.
     */
    init {
        postValue(state)
    }

    private val mutex = Mutex()

    @Deprecated(message = "空实现", replaceWith = ReplaceWith("Unit"))
    override fun onConnectionStateChanged(connectState: ConnectionState.State) {
        //空实现
    }

    /**
     * True only while the stored device state is ChannelSuccess, which SyncState or
     * SyncDeviceCapability can set and Empty clears.
     */
    override fun isConnected(): Boolean {
        return state.deviceState is DeviceState.ChannelSuccess
    }

    @Synchronized
    override fun onValue(action: O95Action) {
        // Synchronized only guards launching the coroutine. The mutex keeps reducer steps from
        // interleaving, so each action sees the state left by the previous one.
        launch {
            mutex.withLock {
                Timber.d("同步设备连接状态到--同步前 O95StateLiveData %s--state %s", action, state)

                // Each branch copies only the fields its action carries. Empty resets the alert,
                // camera-joint and connection fields but keeps device info, capability and update
                // data.
                state = when (action) {
                    is O95Action.SyncState -> state.copy(deviceState = action.state)
                    is O95Action.SyncUpdateState -> state.copy(updateInfo = action.updateInfo)
                    is O95Action.SyncDeviceInfoState -> state.copy(deviceInfo = action.deviceInfo)
                    is O95Action.SyncDeviceStatusState -> state.copy(deviceStatus = action.deviceStatus)
                    is O95Action.SyncDeviceWearStatus -> state.copy(isWeared = action.isWeared)
                    is O95Action.SyncAlertStatus -> state.reduceAlertStatus(action.alertStatus)
                    is O95Action.SyncDeviceCapability -> state.copy(
                        deviceState = DeviceState.ChannelSuccess,
                        deviceCapability = action.deviceCapability
                    )

                    is O95Action.Empty -> state.copy(
                        alertStatus = null,
                        cameraJoint = false,
                        deviceState = DeviceState.Disconnected
                    )
                    is O95Action.SyncReconnectErrCode -> state.copy(reconnectErrorCode = action.errorCode)
                    is O95Action.SyncAppUpdateState -> state.copy(appUpgradeInfo = action.updateInfo)
                    is O95Action.SyncAppUpgradeState -> state.copy(upgradeInfo = action.upgradeInfo)
                }
                // Set before the channel posts below, so LiveData observers and event listeners
                // see the same snapshot.
                setValue(state)

                Timber.d("同步设备连接状态到--同步后 O95StateLiveData %s--state %s", action, value)

                // Only connection and update-state actions refresh the device list page, which
                // receives the whole state as a string.
                when (action) {
                    is O95Action.SyncState, is O95Action.SyncUpdateState -> {
                        postSyncDeviceListState()
                    }
                    else -> {}
                }
                when (action) {
                    is O95Action.SyncDeviceWearStatus -> {
                        postDeviceWearStatus()
                    }
                    else -> {}
                }

                when (action) {
                    is O95Action.SyncAlertStatus -> {
                        postAlertStatus()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun O95State.reduceAlertStatus(alertStatus: SystemProtos.AlertStatus?): O95State {
        val hasCameraData = MiWearAlertStatusHandler.hasCameraAlert(alertStatus)
        val hasDialogData = MiWearAlertStatusHandler.hasStorageOrTemperatureAlert(alertStatus)
        val hasOTaData = MiWearAlertStatusHandler.hasOtaAlert(alertStatus)
        val hasElectrochromic = MiWearAlertStatusHandler.hasElectrochromicAlert(alertStatus)
        val isRecorder = MiWearAlertStatusHandler.hasRecorderAlert(alertStatus)

        Timber.d(
            "syncAlertStatus--hasCameraData=%s,hasDialogData=%s,hasElectrochromic=%s,hasOTaData=%s",
            hasCameraData,
            hasDialogData,
            hasElectrochromic,
            hasOTaData
        )

        // Starts from the current state, so fields absent from this alert keep their old values.
        // For example, an alert with only camera data updates cameraJoint but leaves the stored
        // alertStatus unchanged.
        var tempState = this

        if (hasElectrochromic) {
            tempState = tempState.copy(electrochromic = alertStatus?.electrochromic)
        }

        if (hasCameraData) {
            val cameraStatus = alertStatus?.camera?.status
            // Status 5 posts true on the recording channel; any other value, including null, posts
            // false.
            LiveEvents.getTypedChannel<Boolean>("camera_is_recording")
                .post(cameraStatus == 5)
            tempState = tempState.copy(cameraJoint = isCameraJoint(cameraStatus))
        }

        // A null alert clears the stored alertStatus, which later makes postAlertStatus skip
        // posting.
        if (hasDialogData || hasOTaData || alertStatus == null) {
            tempState = tempState.copy(alertStatus = alertStatus)
        }

        if (isRecorder) {
            tempState = tempState.copy(alertStatus = alertStatus)
        }

        return tempState
    }

    /**
     * Statuses 2 and 3 yield true, and the result is posted on the joint channel each time it is
     * computed.
     */
    private fun isCameraJoint(cameraStatus: Int?) =
        (cameraStatus == 2 || cameraStatus == 3).also {
            LiveEvents.getTypedChannel<Boolean>("camera_is_joint").post(it)
        }

    private fun postAlertStatus() {
        if (state.alertStatus == null) {
            Timber.d("alertStatus is null!")
            return
        }
        // The recorder status may be null when the alert has no recorder section.
        LiveEvents.getTypedChannel<Int>("AlertStatus").post(state.alertStatus?.recorder?.status)
        Timber.d("sendDeviceAlertStatus--post=%s", state.alertStatus.toString())
    }

    private fun postSyncDeviceListState() {
        LiveEvents.getTypedChannel<String>("syncDeviceListPageState").post(state.toString())
        Timber.d("SyncDeviceListPageState--post=%s", state.toString())
    }

    private fun postDeviceWearStatus() {
        LiveEvents.getTypedChannel<Boolean>("DeviceWearStatus").post(state.isWeared)
        Timber.d("sendDeviceWearStatus--post=%s", state.isWeared.toString())
    }
}
