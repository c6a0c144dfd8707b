/*
 * Renames a bonded device on the server and mirrors the new nickname locally. saveDeviceName
 * collects the repository's result flow and turns each loading, success or error emission into a
 * DeviceNameEditState, which dispatchCallback passes to stateCallback listeners on the main
 * thread. On success the stored bonded-device record is updated before Success is reported. If
 * that device is the default one, it is also pushed to the current decorator's state holder.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.data.repository.BindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.BindRetrofitService
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVAction
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import kotlinx.coroutines.launch

class DeviceNameEditViewModel : BaseViewModel() {

    enum class DeviceNameEditState(var msg: String = "") {
        Start, Failed, Success
    }

    val retrofitService = RetrofitFactory.createService(BindRetrofitService::class.java)

    val repository = BindDataRepository(retrofitService)

    /**
     * Looked up from the factory on every access; when it is null, the default-device sync below
     * is skipped.
     */
    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getCurrentDecorator()

    private fun dispatchCallback(state: DeviceNameEditState) {
        stateCallback.dispatchOnMainThread { invoke(state) }
    }

    val stateCallback =
        LifecycleCallback<(DeviceNameEditState) -> Unit>()

    /**
     * 修改设备名称
     * @param deviceId Long
     * @param nickName String
     * @return Job
     */
    fun saveDeviceName(deviceId: Long, nickName: String) = viewModelScope.launch {
        // Each emission is checked as loading, then success, then error; one matching none of
        // these dispatches nothing.
        repository.changeDeviceName(deviceId, nickName).collect {
            when {
                it.isLoading() -> {
                    dispatchCallback(DeviceNameEditState.Start)
                }

                it.isSuccess() -> {
                    BlueDeviceDbHelper.updateBondDevice(deviceId) {
                        it.nickname = nickName
                    }
                    //更新默认绑定设备
                    val device = BlueDeviceDbHelper.getDefaultBondDevice()
                    // The default device is read after the nickname update, and only a deviceId
                    // match triggers the sync; renaming any other device only changes its stored
                    // record.
                    if (device != null && device.deviceId == deviceId) {
                        svDecorator?.stateHolder?.onValue(
                            SVAction.SyncBondDeviceAction(device)
                        )
                    }
                    dispatchCallback(DeviceNameEditState.Success)
                }
                it.isError() -> {
                    // The error text is written onto the Failed constant before dispatch, so
                    // listeners read it from state.msg.
                    val state = DeviceNameEditState.Failed
                    state.msg = it.message.toString()
                    dispatchCallback(state)
                }
            }
        }
    }
}
