/*
 * Drives the audio glasses home screen. dispatch maps each SSHomeAction to a private handler, and
 * most handlers launch a coroutine that sends a BLE command through one shared device operator and
 * writes the result to homeState, the operator's state holder, or one of three StateFlows. The
 * point, basic-info, item-state, OTA and record-state helpers are created lazily, and each is
 * wired to that same operator. The support-feature check, the recording queries and the OTA fetch
 * run only from the item-state observer, so they start once InitObserveState has been dispatched.
 * onCleared releases the helpers, and releases the operator itself only for bonded models that
 * fail isO97Code.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.StatisticTracker
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetBindState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetIDCCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetGameMode
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetMultiDeviceConnect
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ota.SSOtaActionHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.BasicInfoHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.point.SSDevicePointActionHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.RecordStateHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

import locator.ServiceLocator

import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse

import app.ble.command.BleCommand

import devicecontrol.DeviceOperatorFactory

import repository.BindRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * bindRepository is used only by queryDevices, which asks the server for this account's bound
 * devices.
 */
class SSHomeViewModel(private val bindRepository: BindRepository) : BaseViewModel() {

    /**
     * The initial state is built from the bond device read from the database at construction.
     * ItemStateHelper and the two syncItem methods later replace it with copies.
     */
    private val homeStateLiveData = MutableLiveData(SSHomeState(getBondDevice()))
    val homeState: LiveData<SSHomeState> = homeStateLiveData.asLiveData()

    /**
     * The operator is bound to whatever bond device the database holds at creation. It is not
     * rebuilt if that record changes later.
     */
    private val deviceOperator by lazy { DeviceOperatorFactory.createFromBondDevice<SSstateLiveData>(getBondDevice()) }

    /**
     * Reading stateHolder here forces the lazy operator at construction, so the lazy delegate
     * above does not defer creation. The cast requires stateHolder to be an SSstateLiveData and
     * throws otherwise.
     */
    val deviceStateLiveData = deviceOperator.stateHolder as SSstateLiveData

    private val devicePointHandler by lazy {
        SSDevicePointActionHandler()
    }

    private val basicInfoHandler by lazy {
        BasicInfoHandler()
            .setOperator(deviceOperator)
    }

    private val itemStateHelper by lazy {
        ItemStateHelper(homeStateLiveData)
            .setDeviceOperator(deviceOperator)
    }

    private val otaHandler by lazy {
        SSOtaActionHandler().setStateLiveData(deviceOperator.stateHolder)
    }

    private val recordStateHandler by lazy {
        RecordStateHandler()
            .attachDeviceOperator(deviceOperator)
    }

    /** 当前设备是否被绑定到其他账号 */
    private val mutableBindableState = MutableStateFlow(false)
    /**
     * Only queryDevices writes this flag, and it only ever sets it to true, so once raised it
     * stays true for the life of this view model.
     */
    val bindableState: StateFlow<Boolean> = mutableBindableState

    /** 音频眼镜是否已经绑定了用户 */
    private val mutableBindState = MutableStateFlow(false)
    /**
     * queryDeviceBindState writes the device's answer here. connectDevice resets it to false at
     * the start of each connect attempt.
     */
    val bindState: StateFlow<Boolean> = mutableBindState

    /** 得到IDC设备标识 */
    private val mutableIdcCodeState = MutableStateFlow(-1)
    /**
     * A value of -1 means an IDC query is in flight or none has run yet. 0 means the reply carried
     * no sensor level.
     */
    val idcCodeState: StateFlow<Int> = mutableIdcCodeState

    /**
     * Holds only the pending delayed basic-info refresh, so each new PauseHome cancels the old
     * timer and starts a fresh one.
     */
    private var refreshJob: Job? = null

    companion object {
        private const val TAG = "SSHomeViewModel_TAG"
        /**
         * The delay is in milliseconds: about 9 seconds between PauseHome and the basic-info
         * refresh.
         */
        private const val REFRESH_DELAY_MS = 9000L
    }

    // Fragment 主动调用
    private fun observeSupportFunctions(lifecycleOwner: LifecycleOwner) {
        // Each emission of the supported-function list reruns all four steps, so the recording,
        // OTA and storage queries repeat whenever the list is republished.
        itemStateHelper.observeState(lifecycleOwner) {
            checkSupportFeatures(it)

            // 查询设备录音状态
            refreshRecordPhoneState()

            // 查询OTA
            fetchOtaData()

            // 查询录音空间
            refreshRecordSpace()
        }
    }

    /**
     * 根据设备支持的功能列表，没有的功能关闭
     */
    private fun checkSupportFeatures(supportFuns: List<Int>) = viewModelScope.launch {
        // Feature code 1013 gates the notify service. When the list lacks it, the service is
        // stopped through the IAudioGlassesApi found in the ServiceLocator. Nothing here starts
        // the service again.
        if (!supportFuns.contains(1013)) {
            ServiceLocator.get(IAudioGlassesApi::class.java).stopNotifyService(LibBaseApplication.instance)
        }
        // With code 1011, the point handler is bound to the operator and given the bonded model
        // (an empty string if there is no bond device) before the daily point sync.
        if (supportFuns.contains(1011)) {
            devicePointHandler
                .bind(deviceOperator)
                .applyModel(getBondDevice()?.model.orEmpty())
                .syncDeviceDailyPoint(0, 0)
        }
    }

    /** 查询设备是否被绑定 */
    private fun queryDeviceBindState() = viewModelScope.launch {
        // A null result, a null payload or a missing eyeGlassBound all end as false on the line
        // below.
        val result = deviceOperator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetBindState))
        val response = result?.dataOrNull
        Timber.d("queryDeviceBindState:${response?.eyeGlassBound}")
        mutableBindState.value = response?.eyeGlassBound == true
    }

    private fun queryDevices() = viewModelScope.launch {
        //从服务器查询当前用户绑定的设备信息
        val bindDevicesParam = mapOf(
            "models" to DeviceCodeChecker.getSupportedCodes()
        )
        // Loading emissions are ignored. Only a finished state is handled, as either success or
        // failure.
        bindRepository.getBindDevices(bindDevicesParam).collect { state ->
            if (!state.isLoading()) {
                if (state.isSuccess()) {
                    Timber.d("从服务器查询当前用户绑定的设备信息  %s", state.data)
                    // The local bond device is read before the server list is written to the
                    // database, so the comparison uses the record as it stood before the sync.
                    var currentDeviceByBlue = BlueDeviceDbHelper.getBondDeviceByModel()
                    BlueDeviceDbHelper.syncDeviceFromServer(state.data)
                    val data = state.data
                    // The flag becomes true if any server device's MAC equals the local one,
                    // ignoring case: "AA:BB" on the server matches "aa:bb" locally. A null list,
                    // an empty list or a missing local device leaves it false.
                    var isContains = false //判断此意见眼睛是否被绑定到其他账号
                    if (data != null) {
                        for (device in data) {
                            //获取当前登录账号后去绑定眼睛列表，判断是否包含当前蓝牙链接的设备
                            if (device.mac.equals(
                                    currentDeviceByBlue?.mac,
                                    ignoreCase = true
                                )
                            ) {
                                isContains = true

                            }
                        }
                    }
                    Timber.d("当前设备是否被绑定到其他账号:${!isContains}")
                    // A device missing from the account's list raises bindableState. A matching
                    // device leaves the flag as it was.
                    if (!isContains) {
                        mutableBindableState.value = true
                    }
                } else {
                    // On a failed request the bind flags are left untouched.
                    Timber.d("从服务器查询当前用户绑定的设备信息  网络异常")
                }
            }
        }
    }

    private fun refreshBasicInfo() {
        // Cancelling first ensures that only the most recent PauseHome produces a refresh.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            delay(REFRESH_DELAY_MS)
            // Connection is checked after the delay, so if the link drops within the 9 seconds, no
            // basic-info request is sent.
            if (deviceOperator.isConnected()) {
                basicInfoHandler.getBasicInfo()
                Timber.d("refreshBasicInfo done.")
            }
        }
    }

    /**
     * 当正常设置游戏模式或者通过app widget设置游戏模式并同步成功后，需要需改一下 widget对应ui状态
     */
    private fun updateGameModeUi(isChecked: Boolean, isFromWidget: Boolean) {
        // 设置游戏模式成功，表明设备支持该功能
        AppWidgetHelper.supportGame = true
        // A successful set implies game mode is supported, which is why supportGame is set just
        // above before the widget is updated.
        AppWidgetHelper.partiallyUpdateGame(isChecked)

        // Only toggles that came from the widget show a toast, because the in-app switch already
        // shows the new state.
        if (isFromWidget) {
            val tip =
                if (isChecked) AudioGlassesResources.StringIds.ssGameModeOnTip else AudioGlassesResources.StringIds.ssGameModeOffTip
            val context = LibBaseApplication.instance
            context.launchToast(context.getString(tip))
        }
    }

    /**
     * ### SS2
     * 清楚设备录音状态，在进行连接操作时执行
     */
    private fun resetRecordStatus() = launch(Dispatchers.IO) {
        // Clearing the stored phone status happens only when the bonded model passes isO97Code.
        runIfSs2Device {
            PhoneStatusStore.clearStatus()
        }
    }

    private fun setGameModeCommand(isFromWidget: Boolean) = viewModelScope.launch {
        // Toggles rather than sets. If the game-mode item is unchecked, SetGameMode(true) is sent.
        // With no state or no game-mode item, nothing is sent.
        val homeItems = homeStateLiveData.value?.items ?: return@launch
        val gameModeItem = homeItems.firstOrNull { it is HomeItem.ItemGameMode } ?: return@launch
        val isChecked = !gameModeItem.isChecked
        Timber.d("setGameModeCommand isChecked:${isChecked}")

        val reqResult = deviceOperator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetGameMode(isChecked)))
        val setCommonInfoResponse = reqResult?.dataOrNull
        // Both transport success and the device's own isSuccess are required. On any failure the
        // item keeps its old checked value and only a log line is written.
        if (reqResult?.isSuccess() == true && setCommonInfoResponse?.isSuccess == true) {
            syncItemGameModeState(isChecked)
            updateGameModeUi(isChecked, isFromWidget)

            // statics game mode status change
            StatisticTracker.toggleStatistic("game_mode", isChecked)
            Timber.d("setGameModeCommand Success")
        } else {
            val errCode = reqResult?.codeOrNull
            val errMsg = reqResult?.messageOrNull
            Timber.d("setGameModeCommand Failed errCode:$errCode errMsg:$errMsg")
        }
    }

    /** 双连接命令 */
    private fun setMultiDeviceCommand(isChecked: Boolean) = viewModelScope.launch {
        Timber.d("setMultiDeviceCommand isChecked:${isChecked}")

        // Unlike game mode, the target value comes from the action rather than from flipping the
        // current item.
        val reqResult = deviceOperator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetMultiDeviceConnect(isChecked)))
        val setCommonInfoResponse = reqResult?.dataOrNull

        // The connect item, and then the statistic, are updated only when both success checks
        // pass, as with game mode.
        if (reqResult?.isSuccess() == true && setCommonInfoResponse?.isSuccess == true) {
            syncItemConnectState(isChecked)
            // statics dual device status change
            StatisticTracker.toggleStatistic("dual_device ", isChecked)
            Timber.d("setMultiDeviceCommand Success")
        } else {
            val errCode = reqResult?.codeOrNull
            val errMsg = reqResult?.messageOrNull
            Timber.d("setMultiDeviceCommand Failed errCode:$errCode errMsg:$errMsg")
        }
    }

    private fun syncDeviceState(action: SSHomeAction.SyncDeviceState) =
        viewModelScope.launch {
            val channelSuccess = deviceOperator.isConnected()
            Timber.d("syncDeviceState called $deviceOperator, channelSuccess:${channelSuccess}")
            // When disconnected, a tap starts a connection after clearing any stored recording
            // status. When connected, it refreshes the basic info and item states instead.
            if (!deviceOperator.isConnected()) {
                // 当前未连接 -> 点击连接
                resetRecordStatus()
                connectDevice(action)
                return@launch
            }
            basicInfoHandler.getBasicInfo()
            itemStateHelper.syncItemsState()
        }

    /** 更新连接 Item 的 checked 属性*/
    private fun syncItemConnectState(isChecked: Boolean) {
        Timber.d("syncItemConnectState isChecked:${isChecked}")
        // The matching item is changed in place, and a copied state holding the same list is then
        // posted so observers receive a new value.
        val homeItems = homeStateLiveData.value?.items
        homeItems?.firstOrNull { it is HomeItem.ItemConnect }
            ?.isChecked = isChecked
        homeStateLiveData.updateValue {
            it.copy(items = homeItems)
        }
    }

    /** 更新游戏模式 Item 的 checked 属性*/
    private fun syncItemGameModeState(isChecked: Boolean) {
        Timber.d("syncItemGameModeState isChecked:${isChecked}")
        // Follows the same in-place change and copy pattern as syncItemConnectState, here for the
        // game-mode item.
        val homeItems = homeStateLiveData.value?.items
        homeItems?.firstOrNull { it is HomeItem.ItemGameMode }
            ?.isChecked = isChecked
        homeStateLiveData.updateValue {
            it.copy(items = homeItems)
        }
    }

    private fun runIfSs2Device(action: suspend () -> Unit) {
        // The bonded model is read from the database on every call. The action is launched only
        // for models where isO97Code is true and is otherwise dropped.
        val isSs2 = DeviceCodeChecker.isO97Code(getBondDevice()?.model)
        Timber.w("checkIsSS2Device:$isSs2 ${getBondDevice()?.model}")
        if (isSs2) launch { action() }
    }

    private fun connectDevice(action: SSHomeAction.SyncDeviceState) =
        viewModelScope.launch {
            // 点击连接
            val connectStatus = deviceOperator.stateHolder.value?.deviceState
            // bindState is reset before the early return below, so even an ignored tap clears it.
            mutableBindState.value = false
            Timber.tag(TAG).d("connectDevice -->connectStatus %s", connectStatus)
            // Skips a second connect while one is already in progress or the channel is already
            // up.
            if (connectStatus is DeviceState.Connecting || connectStatus is DeviceState.ChannelSuccess) {
                return@launch
            }

            // Only a callback value of 2 goes on to reconnect. Any other value ends the attempt
            // silently.
            DeviceUtils.checkBlueToothAndLocation(action.fragment) {
                if (it == 2) {
                    Timber.tag(TAG).d("doConnectDeviceAction bondDevice %s", getBondDevice())
                    // The bond device is re-read here because it may have been removed since the
                    // tap.
                    if (getBondDevice() == null) {
                        Timber.tag(TAG).d("doConnectDeviceAction--error bondDevice = null")
                        return@checkBlueToothAndLocation
                    }
                    getBondDevice()?.let {
                        deviceOperator.reConnect(it)
                    }
                }
            }
        }

    private fun fetchOtaData() = launch(Dispatchers.IO) {
        // Without a bond device, the OTA query falls back to device id 0 and the fixed model code
        // "4865".
        val deviceId: Long = getBondDevice()?.deviceId ?: 0L
        val deviceCode = getBondDevice()?.model ?: "4865"
        otaHandler.getDeviceUpdateInfo(deviceId, deviceCode, TAG)
    }


    private fun queryDeviceIdcCode() = viewModelScope.launch {
        // The state is reset to -1 first so observers can tell a new query is pending. A missing
        // reply or sensor level ends as 0.
        mutableIdcCodeState.value = -1
        val reqResult = deviceOperator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetIDCCommand))
        val commonInfoResponse = reqResult?.dataOrNull
        Timber.d("getDeviceIDCCode--code= %s", commonInfoResponse?.sensorLevel)
        mutableIdcCodeState.value = commonInfoResponse?.sensorLevel ?: 0
    }

    private fun refreshRecordPhoneState() = launch(Dispatchers.IO) {
        runIfSs2Device {
            recordStateHandler.queryPhoneState()
        }
    }

    private fun refreshRecordSpace() = launch(Dispatchers.IO) {
        runIfSs2Device {
            recordStateHandler.checkRemainingStorage {
                // The remaining-storage result is forwarded to the shared state holder as
                // SyncLowRecordSpace.
                deviceOperator.stateHolder.onValue(SSAction.SyncLowRecordSpace(it))
            }
        }
    }

    /**
     * Lifecycle actions map to device queries: ResumeHome checks the bind state, PauseHome
     * schedules the delayed basic-info refresh, and ReconnectDevice queries the IDC code.
     */
    fun dispatch(action: SSHomeAction) {
        when (action) {
            is SSHomeAction.InitObserveState ->
                observeSupportFunctions(action.fragment.viewLifecycleOwner)
            is SSHomeAction.SyncDeviceState -> syncDeviceState(action)
            is SSHomeAction.EditDoubleConnect -> setMultiDeviceCommand(action.isChecked)
            is SSHomeAction.EditGameMode -> setGameModeCommand(action.isFromWidget)
            SSHomeAction.RefreshDevices -> queryDevices()
            SSHomeAction.ResumeHome -> queryDeviceBindState()
            SSHomeAction.PauseHome -> refreshBasicInfo()
            SSHomeAction.ReconnectDevice -> queryDeviceIdcCode()
            is SSHomeAction.DeviceConnectState -> {
                Timber.d("SSHomeViewModel DeviceDisconnect")
                // An externally reported connection state is pushed into the operator's state
                // holder, which other observers of that holder also see.
                deviceOperator.stateHolder.onValue(SSAction.SyncState(action.deviceState))
            }
        }
    }

    fun getBondDevice(): BondDevice? {
        // There is no caching, so each call queries the database, and callers in this class repeat
        // it freely.
        return BlueDeviceDbHelper.getBondDeviceByModel()
    }

    override fun onCleared() {
        // Touching a lazy helper that was never used creates it here just so it can be released.
        devicePointHandler.clearDeviceOperator()
        itemStateHelper.release()
        basicInfoHandler.releaseOperator()
        runIfSs2Device { recordStateHandler.release() }
        if (!DeviceCodeChecker.isO97Code(getBondDevice()?.model)) {
            // 如果当前为O97设备则不能清理
            deviceOperator.release()
        }
        // super.onCleared runs last, after the helpers and the operator have been released.
        super.onCleared()
    }
}
