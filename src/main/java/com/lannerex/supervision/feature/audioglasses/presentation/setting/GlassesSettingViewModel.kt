/*
 * Drives the settings screen of a bonded Bluetooth glasses device: the UI sends
 * GlassesSettingAction values to dispatchAction, and each handler starts its own coroutine on
 * viewModelScope. InitDeviceDecorator has to run first, because it loads the BondDevice and builds
 * the IDeviceOperator that the other paths read; until then both are null, isConnected is false
 * and the paths that check it stop early. Results go back through the GlassesSettingState
 * LiveData, which holds the charging-light switch, the enable flags and the version text, and
 * unbind progress goes through unbindCallback. Commands reach the glasses through
 * sendCommandAwait; a failed command shows a toast, and a failed charging-light command also flips
 * isOpenLight back.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetChargingLight
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetRestartGlasses
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.UnBindDeviceHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.getSetBitPositions
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import app.ble.command.BleCommand
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class GlassesSettingViewModel : BaseViewModel() {

    companion object {
        /**
         * Pause, in milliseconds, that syncBackLight waits before it reads isOpenLight.
         */
        private const val DELAY_MS = 100L
    }

    /**
     * Bond record loaded by initDeviceDecorator; its isLastConnected flag gates getBasicInfo, the
     * about page and the extra device-side unbind step, and restartGlasses passes it to reConnect.
     */
    private var device: BondDevice? = null

    /**
     * Built from device by DeviceOperatorFactory and left null when no bond record is found, in
     * which case every sendCommandAwait call below yields null.
     */
    private var operator: IDeviceOperator<out SSstateLiveData>? = null

    /**
     * Starts from a default GlassesSettingState; all writes go through updateValue on this object,
     * while the view only gets the read-only state.
     */
    private val mutableState = MutableLiveData(GlassesSettingState())
    internal val state: LiveData<GlassesSettingState> = mutableState.asLiveData()

    /**
     * Listeners for unbind progress; only dispatchUnbindState fires it.
     */
    internal val unbindCallback = LifecycleCallback<(DeviceUnBindState) -> Unit>()

    /**
     * Built on the first getUnBindHandler call, which onCleared also makes, so the handler exists
     * by the time the ViewModel is cleared.
     */
    private val unBindHandler = lazy { UnBindDeviceHandler() }

    // 支持的功能位：充电灯
    private val supportItemsValue = listOf(
        1028,
    )

    /**
     * Each action maps to one private handler, and every handler launches its own coroutine, so
     * this returns at once and two actions sent in a row do not wait on each other.
     */
    fun dispatchAction(action: GlassesSettingAction) {
        when (action) {
            is GlassesSettingAction.InitDeviceDecorator -> {
                initDeviceDecorator(action.deviceId, action.lifecycleOwner)
            }

            is GlassesSettingAction.ResetSettings -> {
                getBasicInfo()
            }

            is GlassesSettingAction.Unbind -> {
                editUnbind(action.deviceId, action.isUnbindDevice)
            }

            is GlassesSettingAction.GotoDeviceAboutPage -> {
                goToDeviceAboutPage(action)
            }

            is GlassesSettingAction.SyncLightSwitch -> {
                syncLightSwitch(action.isOpen)
            }

            is GlassesSettingAction.OpenGestureSettings -> {
                // OpenGestureSettings restarts the glasses.
                restartGlasses()
            }

            is GlassesSettingAction.RequestUpdate -> {
                // RequestUpdate sends the current charging-light value to the glasses.
                sendChargingLight()
            }

            is GlassesSettingAction.OpenDeviceList -> {
                // OpenDeviceList inverts isOpenLight after a short delay.
                syncBackLight()
            }

            is GlassesSettingAction.RefreshDevices -> {
                // RefreshDevices reads the charging-light value back from the glasses.
                syncItemValues()
            }

            is GlassesSettingAction.SyncItemEnable -> {
                syncItemEnable(action.enable)
            }
        }
    }

    fun getUnbindCallback(): LifecycleCallback<(DeviceUnBindState) -> Unit> = unbindCallback

    fun getState(): LiveData<GlassesSettingState> = state

    /**
     * False whenever initDeviceDecorator found no bond record.
     */
    fun isConnected(): Boolean = operator?.isConnected() ?: false

    private fun dispatchUnbindState(state: DeviceUnBindState) {
        // The state is handed to every listener registered on unbindCallback through
        // dispatchOnMainThread.
        unbindCallback.dispatchOnMainThread { invoke(state) }
    }

    /**
     * Runs the server unbind and reports Start, Success or Failed through unbindCallback; the
     * connection is checked only when the device side must be unbound as well.
     */
    private fun editUnbind(
        deviceId: Long,
        isUnbindDevice: Boolean,
    ) = viewModelScope.launch {
        val isConnected = isConnected()
        if (isUnbindDevice && !isConnected) {
            launchToast(
                LibBaseApplication.instance,
                StringIds.ssDeviceNotConnected,
            )
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }
        Timber.d("Unbind isConnected:$isConnected isUnbindDevice:$isUnbindDevice deviceId:$deviceId")
        getUnBindHandler().awaitServerUnBind(deviceId, {
            when (it) {
                BleCons.UnBindState.Start -> {
                    dispatchUnbindState(DeviceUnBindState.Start)
                }

                // On server success the local bond record and the cached "supportFuns_<deviceId>"
                // entry are removed before any listener hears Success.
                BleCons.UnBindState.Success -> {
                    BlueDeviceDbHelper.removeDevice(deviceId)
                    MMKVUtils.remove("supportFuns_$deviceId")
                    device?.let {
                        // For the last-connected device the device-side unbind runs in a child
                        // coroutine and SwitchDeviceEvent(true) is posted first, so Success
                        // arrives only after both; for any other device, or a null one, Success is
                        // sent at once.
                        if (it.isLastConnected) {
                            launch {
                                getUnBindHandler().setDeviceOperator(operator).ssUnBind()
                                EventBus.getDefault().post(SwitchDeviceEvent(true))
                                dispatchUnbindState(DeviceUnBindState.Success)
                            }
                        } else {
                            dispatchUnbindState(DeviceUnBindState.Success)
                        }
                    } ?: dispatchUnbindState(DeviceUnBindState.Success)
                }

                BleCons.UnBindState.Failed -> {
                    // The server's msg and code are copied onto Failed before it is sent; other
                    // unbind states are ignored.
                    dispatchUnbindState(DeviceUnBindState.Failed.apply {
                        msg = it.msg
                        code = it.code
                    })
                }

                else -> {}
            }
        })
    }

    /**
     * Sets itemEnable from the device's isLastConnected flag and stops there when the flag is
     * false or no device is loaded; otherwise it fills updateState from the operator's cached
     * state.
     */
    private fun getBasicInfo() = viewModelScope.launch {
        with(device?.isLastConnected ?: false) {
            val isLastConnected = this
            mutableState.updateValue { it.copy(itemEnable = isLastConnected) }
            if (!isLastConnected) {
                return@launch
            }
        }
        val state: SSstateLiveData? = operator?.stateHolder
        val value = state?.value
        // A pending updateInfo wins: the pair becomes (true, the new-version string) and the
        // installed version is not shown.
        if (value?.updateInfo != null) {
            mutableState.updateValue {
                it.copy(
                    updateState = Pair(
                        true,
                        LibBaseApplication.instance.getString(R.string.deviceUpdateHasNewVersion),
                    ),
                )
            }
        } else {
            // With mainVersion "1.2.3" the pair is (false, "V1.2.3"); with no basic info or no
            // version it is (false, "").
            value?.basicInfo?.mainVersion?.let {
                mutableState.updateValue {
                    it.copy(updateState = Pair(false, "V${value.basicInfo?.mainVersion}"))
                }
            } ?: mutableState.updateValue {
                it.copy(updateState = Pair(false, ""))
            }
        }
    }


    /**
     * Turns feature bit positions into info item ids and asks the glasses for them in one
     * GetCommonInfo command; bit 1028 becomes item 319 and 1029 becomes 320, and other positions
     * are dropped.
     */
    private suspend fun fetchItemValues(items: List<Int>?): GetCommonInfoResponse? {
        val supportItemsValue = ArrayList<Int>()
        // 充电灯
        if (!items.isNullOrEmpty()) {
            items.forEach {
                when (it) {
                    1028 -> {
                        supportItemsValue.add(319)
                    }

                    1029 -> {
                        supportItemsValue.add(320)
                    }
                }
            }
        }
        Timber.d("supportItemsValue=%s", supportItemsValue)
        // When nothing maps, no command is sent and null comes back, so applyItemValues leaves the
        // state alone.
        if (supportItemsValue.isEmpty()) return null
        val result = operator?.sendCommandAwait<GetCommonInfoResponse>(
            BleCommand(
                strategy = GetCommonInfo(supportItemsValue.toIntArray())
            )
        )
        // Yields null when there is no operator or the response carries no data.
        return result?.dataOrNull as GetCommonInfoResponse?
    }

    /**
     * Keeps only the positions listed in supportItemsValue: for [3, 1028, 2000] the result is
     * [1028].
     */
    private fun filterSupportedFeatures(supportedFeature: List<Int>) =
        supportItemsValue.filter { supportedFeature.contains(it) }

    /**
     * 获取解绑管理器
     */
    private fun getUnBindHandler(): UnBindDeviceHandler {
        return unBindHandler.value
    }

    /**
     * 跳转到设备关于页面
     */
    private fun goToDeviceAboutPage(action: GlassesSettingAction.GotoDeviceAboutPage) =
        viewModelScope.launch {
            // A device that was not last connected gets no toast and no navigation.
            if (!(device?.isLastConnected ?: false)) {
                return@launch
            }
            if (!isConnected()) {
                launchToast(
                    LibBaseApplication.instance,
                    R.string.deviceNotConnectToOTA,
                )
            } else {
                HexaRouter.Device.navigateToDeviceAbout(action.fragment)
            }
        }

    /**
     * Loads the bond record and operator, then watches deviceState for the lifecycle of the given
     * owner.
     */
    private fun initDeviceDecorator(deviceId: Long, lifecycleOwner: LifecycleOwner) =
        viewModelScope.launch {
            device = BlueDeviceDbHelper.getBondDeviceByDid(deviceId)
            device?.let {
                operator = DeviceOperatorFactory.createFromBondDevice(it)
            }
            Timber.d("initDeviceDecorator:$deviceId,$device,$operator")

            // Only ChannelSuccess enables the items; every other device state disables them, and
            // runCatching drops any exception thrown while registering the observer.
            operator?.stateHolder?.let { state ->
                runCatching {
                    state.observeState(
                        lifecycleOwner,
                        SSstate::deviceState,
                    ) {
                        if (it != DeviceState.ChannelSuccess) {
                            dispatchAction(GlassesSettingAction.SyncItemEnable(false))
                        } else {
                            dispatchAction(GlassesSettingAction.SyncItemEnable(true))
                        }
                    }
                }
            }
            Timber.d("initDeviceDecorator Done.")
        }

    /**
     * Sends the isOpenLight value now held in the state, so the switch must already show the new
     * position before this runs.
     */
    private fun sendChargingLight() = viewModelScope.launch {
        if (!isConnected()) {
            launchToast(
                LibBaseApplication.instance,
                StringIds.ssDeviceNotConnected,
            )
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return@launch
        }
        // With no state value yet, the light is sent as on.
        val isOpen = state.value?.isOpenLight ?: true
        Timber.d("setChargingLight isOpen:$isOpen")
        val result = operator?.sendCommandAwait<SetCommonInfoResponse>(
            BleCommand(
                strategy = SetChargingLight(isOpen)
            )
        )
        result?.let {
            // Success needs both a successful transfer and isSuccess true in the response; a null
            // result (no operator) skips both branches.
            if (it.isSuccess() && (it.dataOrNull as SetCommonInfoResponse?)?.isSuccess == true) {
                Timber.d("setChargingLight Success")
            } else {
                launchToast(
                    LibBaseApplication.instance,
                    StringIds.configFailed,
                )
                // On failure the switch is set to the opposite of the value just sent, e.g.
                // sending true leaves false.
                mutableState.updateValue { state ->
                    state.copy(isOpenLight = !isOpen)
                }
                Timber.d("setChargingLight Failed errCode:${it.codeOrNull} errMsg:${it.messageOrNull}")
            }
        }
    }

    /**
     * Inverts isOpenLight once DELAY_MS has passed; a null state reads as true and so becomes
     * false.
     */
    private fun syncBackLight() = viewModelScope.launch {
        delay(DELAY_MS)
        val isOpen = state.value?.isOpenLight ?: true
        Timber.d("syncBackLight $isOpen ${state.value?.isOpenLight}")
        mutableState.updateValue { it.copy(isOpenLight = !isOpen) }
    }

    private fun syncItemEnable(enable: Boolean) = viewModelScope.launch {
        Timber.d("syncItemEnable enable:$enable")
        mutableState.updateValue { it.copy(enable = enable) }
    }

    /**
     * Only models passing isO97Code are queried; the rest return before any command is sent.
     */
    private fun syncItemValues() = viewModelScope.launch {
        if (!DeviceCodeChecker.isO97Code(device?.model)) return@launch

        // Path: cached support bytes, their set bit positions, the filter to 1028, the request for
        // item 319, then chargingIndicatorEnabled copied into isOpenLight; missing bytes give an
        // empty list and no request.
        val funBytes = SupportFunHandler.getCachedSupportFuns()

        val list = funBytes?.getSetBitPositions() ?: listOf()
        val items = filterSupportedFeatures(list)
        val infoResponse = fetchItemValues(items)
        applyItemValues(infoResponse)
    }

    /**
     * A null response leaves isOpenLight unchanged.
     */
    private fun applyItemValues(response: GetCommonInfoResponse?) = viewModelScope.launch {
        response?.let { info ->
            mutableState.updateValue { state ->
                state.copy(
                    isOpenLight = info.chargingIndicatorEnabled
                )
            }
        }
    }

    /**
     * Stores the switch position from the UI without sending anything to the glasses.
     */
    private fun syncLightSwitch(boolean: Boolean) = viewModelScope.launch {
        Timber.d("syncLightSwitch boolean:$boolean")
        mutableState.updateValue {
            it.copy(isOpenLight = boolean)
        }
    }

    /**
     * Sends the restart command only when connected and, on success, asks the operator to
     * reconnect to the same device.
     */
    private fun restartGlasses() =
        viewModelScope.launch {
            if (!isConnected()) {
                launchToast(
                    LibBaseApplication.instance,
                    R.string.deviceNotConnectToRestart,
                )
                Timber.d("设备未连接，已提示用户检查蓝牙状态")
                return@launch
            }
            val result = operator?.sendCommandAwait<SetCommonInfoResponse>(
                BleCommand(
                    strategy = SetRestartGlasses
                )
            )
            // A null result counts as failure here, so the failed toast also shows when no
            // operator exists.
            if (result?.isSuccess() == true && (result.dataOrNull as SetCommonInfoResponse?)?.isSuccess == true) {
                Timber.d("reStart Success")
                launchToast(
                    LibBaseApplication.instance,
                    R.string.restartYourGlassesSuccess,
                )
                device?.let { operator?.reConnect(it) }
            } else {
                launchToast(
                    LibBaseApplication.instance,
                    StringIds.configFailed,
                )
                Timber.d("reStart Failed errCode:${result?.codeOrNull} errMsg:${result?.messageOrNull}")
            }
        }

    /**
     * 检查当前设备型号是否受支持
     */
    fun isCurrentModelSupported(): Boolean {
        // Reads the current-model bond record from the database on each call, separate from the
        // device field.
        val curDevice = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
        Timber.d("curDevice?.model: " + curDevice?.model)
        return DeviceCodeChecker.isO97Code(curDevice?.model)
    }

    override fun onCleared() {
        // Clears the operator reference held by the unbind handler before the ViewModel is
        // cleared.
        getUnBindHandler().clearDeviceOperator()
        super.onCleared()
    }
}
