/*
 * ViewModel for a device settings screen: it binds a device decorator by id, mirrors that
 * decorator's device config into the state LiveData, writes single config entries, runs unbind
 * with cleanup and picks which pre-unbind tip to show. initDecorator has to run first, because
 * calls that go through the decorator are skipped while it is null. A connection check gates
 * config delivery and loading. Unbind results and tips go out through main-thread callbacks, while
 * update checks fall back to the interactor.
 */
package com.lannerex.supervision.feature.device.presentation.setting

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.statistic.StatisticTracker

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber

@DelicateCoroutinesApi
@StabilityInferred(parameters = 0)
class DeviceSettingViewModel(
    private val interactor: DeviceUpdateInteractor
) : BaseViewModel() {

    /**
     * Enum constants are single shared instances, so assigning msg or configs changes them for
     * every later use of that constant; a Success carries whatever configs were last assigned.
     */
    enum class DeviceSettingState(var msg: String? = "", var configs: Map<Byte, ByteArray>? = null) {
        Start,
        Failed,
        Success
    }

    enum class DeviceUnBindState(var msg: String? = "", var code: Int? = 0) {
        Start,
        Failed,
        Success
    }

    enum class DeviceUnBindTipState {
        UnBindHasFile,
        UnBindNoConnect,
        UnBindNoFile,
    }

    /**
     * No sources are ever added here, so it acts as a plain mutable LiveData written only by
     * setState.
     */
    private val mutableState = MediatorLiveData<DeviceSettingState>()
    val state: LiveData<DeviceSettingState> = mutableState

    private var decorator: SVDeviceDecorator? = null

    fun initDecorator(deviceId: Long) {
        // Only the first decorator is kept; a later call with another deviceId reuses it, though
        // each call still launches another collector below.
        if(decorator == null){
            decorator = DeviceDecoratorFactory.getSvDecorator(deviceId)
        }
        // The decorator's state LiveData as a flow, narrowed to deviceConfig; distinctUntilChanged
        // keeps an unchanged config from posting Success again.
        decorator?.stateHolder?.asFlow()
            ?.map { it.state.deviceConfig }
            ?.distinctUntilChanged()
            ?.onEach {
                // A config that arrives while disconnected posts Failed instead of Success.
                if (ensureConnectedOrFail()) {
                    state.apply {
                        val data = DeviceSettingState.Success
                        data.configs = it
                        setState(data)
                    }
                }
            }
            ?.launchIn(viewModelScope)
    }

    /**
     * 加载设备配置
     */
    fun loadDeviceSetting(): Job = viewModelScope.launch {
        // Start is posted before the check, so the screen sees loading even if it flips straight
        // to Failed.
        setState(DeviceSettingState.Start)
        if (ensureConnectedOrFail()) {
            // The fetched config is not returned here; it arrives through the flow collected in
            // initDecorator.
            decorator?.fetchDeviceState()
        }
    }

    fun summitConfig(configKey: Byte, configValue: ByteArray): Job = viewModelScope.launch {
        decorator?.writeDeviceCofig(configKey, configValue)
    }

    val unBindCallback = LifecycleCallback<(DeviceUnBindState) -> Unit>()
    val unBindTipCallback = LifecycleCallback<(DeviceUnBindTipState) -> Unit>()

    /**
     * Posts Failed with the disconnect message and returns false when the decorator is missing or
     * not connected.
     */
    private fun ensureConnectedOrFail(): Boolean {
        if (!isDecoratorConnected()) {
            setState(DeviceSettingState.Failed.apply {
                msg = LibBaseApplication.instance.getString(DeviceResources.StringIds.deviceDisConnect)
            })
            return false
        }
        return true
    }

    private fun setState(value: DeviceSettingState) {
        // Assigns value directly, which relies on callers running on viewModelScope's main
        // dispatcher.
        mutableState.value = value
    }

    private fun dispatchUnbindState(value: DeviceUnBindState) {
        unBindCallback.dispatchOnMainThread { invoke(value) }
    }

    private fun dispatchUnbindTipState(value: DeviceUnBindTipState) {
        unBindTipCallback.dispatchOnMainThread { invoke(value) }
    }


    // 解绑设备，成功后做清理工作
    fun unBind(deviceId: Long): Job = viewModelScope.launch {
        // Maps BleCons unbind states onto DeviceUnBindState; on success the device is removed and
        // cleared before Success is dispatched, so listeners see it already gone.
        decorator?.unbindDevice(deviceId) {
            when(it){
                BleCons.UnBindState.Start -> {
                    dispatchUnbindState(DeviceUnBindState.Start)
                }
                BleCons.UnBindState.Success -> {
                    Timber.d("解绑后的清理工作")
                    decorator?.removeDeviceAndClear(deviceId)
                    dispatchUnbindState(DeviceUnBindState.Success)
                }
                BleCons.UnBindState.Failed -> {
                    dispatchUnbindState(DeviceUnBindState.Failed.apply {
                        msg = it.msg
                        code = it.code
                    })
                }
            }
        }
    }

    // 检查解绑前的设备状态，通知界面给出对应提示
    fun checkUnBindState() = viewModelScope.launch {
        // The connection state is recorded with the unbind event before any branch is taken.
        StatisticTracker.addProperty("Property_DEVICE_CONNECTION_STATE", if (isDecoratorConnected()) "DeviceConnectionState_CONNECTED" else "DeviceConnectionState_DISCONNECTED").recordEvent("EventKey_SV1_UNBIND")

        val deviceInfo = decorator?.stateHolder?.state?.deviceInfo
        // Order matters: disconnected wins, then missing device info gives Failed with code 0, and
        // only then does unDownloadCount decide between the file tips, e.g. a count of 2 gives
        // UnBindHasFile.
        if (!isDecoratorConnected()) {
            dispatchUnbindTipState(DeviceUnBindTipState.UnBindNoConnect)
        } else if (deviceInfo == null) {
            dispatchUnbindState(DeviceUnBindState.Failed.apply {
                msg = LibBaseApplication.instance.getString(DeviceResources.StringIds.readDeviceConifgFaile)
                code = 0
            })
        } else {
            if (deviceInfo.unDownloadCount > 0) {
                dispatchUnbindTipState(DeviceUnBindTipState.UnBindHasFile)
            } else {
                dispatchUnbindTipState(DeviceUnBindTipState.UnBindNoFile)
            }
        }
    }

    /**
     * Relays the interactor's updatingState into connected, setting each value from a coroutine on
     * viewModelScope.
     */
    private val mutableConnected = MediatorLiveData<Boolean>().apply {
        addSource(interactor.updatingState){
            viewModelScope.launch {
                value = it }
        }
    }
    val connected: LiveData<Boolean> = mutableConnected


    private fun isDecoratorConnected(): Boolean {
        return decorator?.isConnected() == true
    }

    /**
     * The deviceVersion default is read at call time and becomes an empty string when no device
     * info is held.
     */
    fun checkDeviceForUpdate(
        deviceId: Long,
        productId: Long,
        needCheckConnectState: Boolean = true,
        deviceVersion: String = decorator?.stateHolder?.state?.deviceInfo?.deviceVersion?:""
    ) = viewModelScope.launch{
        // Only a connected device with needCheckConnectState true re-reads device info; passing
        // false on a connected device still asks the interactor for update info.
        if (needCheckConnectState && isDecoratorConnected()) {
            decorator?.getDeviceInfo()
        } else {
            interactor.fetchUpdateInfo(deviceId, productId, deviceVersion)
        }
    }

    /**
     * Despite its name it only stops the interactor.
     */
    fun syncDeviceInfo(){
        interactor.stop()
    }

    override fun onCleared() {
        // Detaches the relay from the interactor's LiveData before the ViewModel is torn down.
        mutableConnected.removeSource(interactor.updatingState)
        super.onCleared()
    }
}
