/*
 * Handles the device's reply to the OTA start sync and routes the flow through the view model by
 * the reported prepare status. An error reply shows the update-failed state. A success reply reads
 * prepareStatus from the nested packet, where any missing link in the chain yields null. Status 0
 * continues to download preparation, and the other recognised values show a tip, a toast, or reset
 * the device state to Checking. Anything unrecognised, including null, gets the generic
 * device-error toast.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import timber.log.Timber

class StartOtaSyncCallback(
    private val viewModel: MiWearOTAViewModel,
    private val oldState: MiWearOTAState
) : IDeviceSyncCallback.Stub() {
    override fun onSyncError(did: String?, type: Int, code: Int) {
        viewModel.showUpdateFailed(oldState)
        Timber.tag("MiWearOTAViewModel_TAG").d("startOTA失败----type=$type,code=$code")
    }

    override fun onSyncSuccess(did: String?, type: Int, syncResult: SyncResult?) {
        val prepareOtaResponse = syncResult?.packet?.system?.prepareOtaResponse
        val otaType = viewModel.otaType.value
        val prepareStatus = prepareOtaResponse?.prepareStatus
        Timber.tag("MiWearOTAViewModel_TAG").d("startOTA----otaType:$otaType, prepareOtaResponse=$prepareStatus")
        val status = prepareOtaResponse?.prepareStatus
        if (status != null && status == 0) {
            viewModel.prepareDownload(oldState)
        } else if (status != null && status == 4) {
            // The !! is reached only when status is non-null, which means prepareOtaResponse is
            // also non-null.
            viewModel.showLowBatteryTip(
                oldState = oldState.copy(deviceUpdateState = DeviceOTAState.Checking),
                minBattery = prepareOtaResponse!!.minBattery
            )
        } else if (status != null && status == 3) {
            viewModel.showLowStorageTip(
                oldState = oldState.copy(deviceUpdateState = DeviceOTAState.Checking)
            )
        } else if (status != null && status == 8) {
            LibBaseApplication.instance.launchToast(AppResources.StringIds.libs_ota_device_net_error)
            viewModel.updateDeviceState(oldState, DeviceOTAState.Checking)
        } else if (status != null && status == 1) {
            LibBaseApplication.instance.launchToast(AppResources.StringIds.libs_ota_device_basy)
            viewModel.updateDeviceState(oldState, DeviceOTAState.Checking)
        } else if (status != null && (status == 9 || status == 10)) {
            // Both 9 and 10 go to the temperature tip, and the raw status is passed along.
            viewModel.showTemperatureTip(oldState, prepareOtaResponse!!.prepareStatus, true)
        } else {
            LibBaseApplication.instance.launchToast(AppResources.StringIds.libs_ota_device_error)
            viewModel.updateDeviceState(oldState, DeviceOTAState.Checking)
        }
    }
}
