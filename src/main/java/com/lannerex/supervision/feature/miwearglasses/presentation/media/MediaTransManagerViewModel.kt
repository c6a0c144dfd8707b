/*
 * Coordinates the media-transfer dialog for bond devices that pass the upgradable-code check,
 * driving it from UI intents, EventBus events and P2P connection callbacks. Every UI intent goes
 * through reduce, which either changes dialogState or starts the connect, fetch and download
 * steps. Once a P2P or AP address is known, a log report is launched, the media list is fetched,
 * and the UI is asked to start the download service; when the list is empty, the network is
 * removed and the transfer state is marked Failed. Interrupt paths (device switch, new bind,
 * recording) all remove the Wi-Fi link, stop the download service and push a terminal state to
 * MediaSpaceHandler.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.miwearglasses.presentation.media.handler.DeviceMediaDataHandler
import com.lannerex.supervision.feature.miwearglasses.presentation.media.service.download.O95DownloadMediaFileService
import com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs.FileTransO95Callback
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95NetDisconnectEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95TranCompleteEvent
import com.lannerex.supervision.filetrans.handler.MediaSpaceAction
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.AutoReportDeviceLogEvent
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.BluetoothHelper
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.tencent.mmkv.MMKV
import com.xiaomi.wear.protobuf.nano.SystemProtos
import locator.ServiceLocator
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MediaTransManagerViewModel :
    BaseMVIViewModel<MediaTransState, MediaTransEffect, MediaTransEvent>() {
    //供外部记录录音中断标志位
    @Volatile
    private var recordingInterrupt = false

    fun setRecordingInterrupt(isRecording: Boolean) {
        recordingInterrupt = isRecording
    }

    /**
     * Resolved on first access and then kept for the ViewModel's lifetime, so switching the
     * default bond device later does not rebuild it; null means the stored model failed the
     * upgradable-code check, and callers treat null as not connected and no HEIC support.
     */
    private val deviceOperator: IDeviceOperator<O95StateLiveData>? by lazy {
        val bondDevice = getBondDevice()
        if (!DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) {
            null
        } else DeviceOperatorFactory.createFromBondDevice(getBondDevice())
    }

    private val mediaDataHandler by lazy {
        DeviceMediaDataHandler()
    }

    init {
        // Must stay paired with the unregister in onCleared, otherwise the bus keeps a reference
        // to this ViewModel after it is cleared.
        EventBus.getDefault().register(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95TranCompleteEvent) = viewModelScope.launch{
        Timber.tag(TAG).i("onEvent O95TranCompleteEvent")
        sendEffect(MediaTransEffect.ExitEffect(""))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95NetDisconnectEvent) {
        Timber.tag(TAG).i("onEvent O95NetDisconnectEvent")
        val currentState = mState.value.dialogState
        // Connecting and Error are the dialog states shown after a recording interrupt, so a
        // disconnect that follows one must not overwrite that dialog.
        if (currentState is DialogState.Connecting
            || currentState is DialogState.Error
            || recordingInterrupt) {
            Timber.tag(TAG).i("is recording interrupt abort")
            return
        }
        // Example: transferType 1 shows Processing, 2 (download service destroyed) leaves the
        // dialog unchanged, and any other value such as 0 falls back to Ready.
        when (event.transferType) {
            1 -> {
                sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Processing))
            }

            2 -> {
                Timber.tag(TAG).i("is FileServiceDestroyed interrupt,abort")
                return
            }

            else -> {
                sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Ready))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchDeviceEvent) {
        Timber.tag(TAG).d("onEvent SwitchDeviceEvent ${event.state}")
        // Only a true state means a device was actually switched; a false state is logged and
        // otherwise ignored.
        if (event.state) onSwitchDevice()
    }

    override fun createInitialState(): MediaTransState = MediaTransState()

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    override fun reduce(
        oldState: MediaTransState,
        event: MediaTransEvent
    ) {
        // Each branch receives the state as it was when the intent arrived; later changes made by
        // the launched coroutines are not visible to it.
        when (event) {
            is MediaTransEvent.SwitchDialogState -> switchDialogState(oldState, event.dialogState)
            is MediaTransEvent.ClickRetry -> permissionCheck()
            is MediaTransEvent.HandleP2PConnectedCallback -> handleP2PConnectedCallback(
                oldState,
                event.callback
            )

            is MediaTransEvent.CheckIsSupporHeic -> checkIsSupportHeic(event.callback)
            is MediaTransEvent.ClickRefresh -> onRecordingInterrupt(oldState)
            is MediaTransEvent.ClickBack -> onNewBindInterrupt(oldState)
        }
    }

    /**
     * 切换新设备
     */
    private fun onSwitchDevice() = viewModelScope.launch {
        // 1. 移除 WiFi P2P 网络
        ServiceLocator.get(IMiWearModuleApi::class.java).removeGoOrWifiAp()
        // 2. 停止下载服务
        stopDownloadService()
        // 3. 清理传输状态
        MediaSpaceHandler.dispatchAction(MediaSpaceAction.Reset2)
        // Reset2 clears the shared transfer state instead of marking it Failed as the other
        // interrupt paths do, and the screen is then closed.
        sendEffect(MediaTransEffect.ExitEffect("切换设备"))
    }

    /**
     * 绑定新设备，中断传输
     */
    private fun onNewBindInterrupt(oldState: MediaTransState) = viewModelScope.launch {
        // Marks the shared transfer state Failed, switches the dialog to Cancelled from the
        // captured oldState, then exits the screen.
        Timber.tag(TAG).i("onNewBindInterrupt")
        // 1. 移除 WiFi P2P 网络
        ServiceLocator.get(IMiWearModuleApi::class.java).removeGoOrWifiAp()
        // 2. 停止下载服务
        stopDownloadService()
        // 3. 重置传输状态
        MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncMediaTransState(MediaSpaceTransState.Failed))
        // 4. 切换到中断弹窗
        switchDialogState(oldState, DialogState.Cancelled)
        sendEffect(MediaTransEffect.ExitEffect("绑定新设备"))
    }
    /**
     * 录音中断处理
     */
    private fun onRecordingInterrupt(oldState: MediaTransState) = viewModelScope.launch {
        Timber.tag(TAG).i("onRecordingInterrupt")
        // 1. 检查当前是否处于连接或下载中的状态 连接或下载中的状态 才需要处理
        val isConnectingOrDownloading = isConnectingOrDownloadingState(oldState)
        Timber.tag(TAG).i("isConnectingOrDownloading:${isConnectingOrDownloading}")
        // Returns before touching the flag, so a refresh tapped while idle or already interrupted
        // has no side effects.
        if (!isConnectingOrDownloading) {
            return@launch
        }
        // 2. 设置录音状态标志位
        setRecordingInterrupt(true)

        // 3. 设置对话框为录音状态
        sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Error))//录音进行中

        // 4. 等待一段时间再执行后续操作
        delay(recordingInterruptDelayMs)

        //5. 执行后续操作
        ServiceLocator.get(IMiWearModuleApi::class.java).removeGoOrWifiAp()
        // Runs only after the 200 ms delay and after the flag has been set, so a disconnect event
        // produced by removing the network finds recordingInterrupt already true and returns
        // early.
        stopDownloadService()
        resetTransStatus(MediaSpaceTransState.Failed)
    }
    /**
     * 停止下载服务
     */
    private fun stopDownloadService() {
        val intent = Intent(
            LibBaseApplication.instance, O95DownloadMediaFileService::class.java)
        LibBaseApplication.instance.stopService(intent)
    }
    /**
     * 判断是否处于连接或下载状态
     */
    private fun isConnectingOrDownloadingState(oldState: MediaTransState): Boolean {
        val currentState = oldState.dialogState
        Timber.tag(TAG).d("isConnectingOrDownloadingState,state:${currentState}, isRecordingInterrupt:${recordingInterrupt}")
    // Example: Processing with the flag false yields true; the same state after a recording
    // interrupt yields false; any listed state such as Timeout yields false regardless of the
    // flag.
    return when(currentState) {
            is DialogState.Ready,
            is DialogState.Hidden,
            is DialogState.Idle,
            is DialogState.Empty,
            is DialogState.Timeout,
            is DialogState.Connecting,
            is DialogState.Error,
            is DialogState.Success -> false
            else -> {
                !recordingInterrupt//录音中断
            }
        }
    }
    private fun checkIsSupportHeic(callback: (() -> Unit)) = viewModelScope.launch {
        // A missing operator, state holder, state value or capability all count as no HEIC
        // support.
        val isSupportHeic = getDeviceOperator()
            ?.stateHolder?.value?.deviceCapability?.supportHeic ?: false
        Timber.tag(TAG).d("isSupportHeic:${isSupportHeic}")

        // When the device reports HEIC support, the Failure dialog is shown and the callback is
        // not run; the callback runs only for devices without HEIC support.
        if (isSupportHeic) {
            sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Failure))
        } else {
            callback()
        }
    }

    private fun handleP2PConnectedCallback(
        oldState: MediaTransState,
        callback: FileTransO95Callback
    ) = viewModelScope.launch {
        Timber.tag(TAG).d("handleP2PConnectedCallback:${callback}")
        // Computed once from the state captured in reduce; every branch except Transferring and
        // Retry acts only when this is true.
        val isConnectingOrDownloading = isConnectingOrDownloadingState(oldState)
        Timber.tag(TAG).i("isConnectingOrDownloading:${isConnectingOrDownloading}")
        when (callback) {

            is FileTransO95Callback.Done -> {
                // Done while still connecting or downloading is treated as nothing to transfer:
                // the transfer state is marked Failed and the dialog shows Empty.
                if (isConnectingOrDownloading) {
                    resetTransStatus(MediaSpaceTransState.Failed)
                    sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Empty))
                }
            }

            is FileTransO95Callback.Error -> {
                // Sets the flag before switching to Connecting, so a disconnect event and any
                // later callback in this transfer are then ignored.
                if (isConnectingOrDownloading) {
                    //更新连接中断为录音状态
                    setRecordingInterrupt(true)
                    resetTransStatus(MediaSpaceTransState.Failed)
                    sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Connecting))//录音进行中
                }
            }

            is FileTransO95Callback.Failed -> {
                if (isConnectingOrDownloading) {
                    resetTransStatus(MediaSpaceTransState.Failed)
                    sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Timeout))
                }
            }

            is FileTransO95Callback.Transferring -> onP2PConnected()

            is FileTransO95Callback.Retry -> {
                // Retry marks the shared transfer state Completed without checking the dialog
                // state or changing the dialog.
                resetTransStatus(MediaSpaceTransState.Completed)
            }

            else -> {
                // Any other callback type while in progress is a generic failure; the
                // "hasTransFailed" key is persisted in the default MMKV instance, so it survives
                // this ViewModel.
                if (isConnectingOrDownloading) {
                    resetTransStatus(MediaSpaceTransState.Failed)
                    sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Success))
                    MMKV.defaultMMKV().encode("hasTransFailed", true)
                }
            }
        }
    }

    private fun onP2PConnected() = viewModelScope.launch {

        // 1. 读取 WiFi P2P 地址
        val ipAddress = MMKVUtils.getString("wifi_p2p")
        Timber.tag(TAG).d("WillTans---ipAddress=${ipAddress}")

        // The stored P2P address is used directly only when isAlwaysAllowed holds and the address
        // is not empty; otherwise the code falls back to the device access point.
        if (DeviceCodeChecker.isAlwaysAllowed() && ipAddress.isNotNullOrEmpty()) {
            Timber.tag(TAG).d("wiFi P2P:${ipAddress}")
            syncDataAfterP2PConnected(ipAddress ?: "")
        } else {
            // Before the AP fallback, any P2P group is removed if needed, so only the AP link is
            // left in use.
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
            // 检查当前手机是否仍连接在设备 AP 上
            val wifiAP = MMKVUtils.getString("wifi_ap")
            val gson = GsonUtils2.customGson
            // Gson returns null for an empty JSON string, so a missing "wifi_ap" entry, like a
            // null customGson, leaves ap null and the let block below does nothing.
            val ap = gson?.fromJson<SystemProtos.WiFiAP?>(
                wifiAP ?: "",
                object : TypeToken<SystemProtos.WiFiAP?>() {}.getType()
            )
            Timber.tag(TAG).i("wiFi AP:$ap")
            // With no stored AP, no dialog change happens here, so the dialog stays in whatever
            // state it was in.
            ap?.let {
                val isConnectedWeMiAp =
                    ConnectUtil.isConnectedToSsid(LibBaseApplication.instance, it.ssid)
                if (isConnectedWeMiAp){
                    // When the phone is joined to the device's SSID, the AP gateway is the
                    // device's IP; a null gateway becomes an empty host string.
                    val deviceIp = it.gateway ?: ""
                    syncDataAfterP2PConnected(deviceIp)
                } else {
                    resetTransStatus(MediaSpaceTransState.Failed)
                    sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Success))
                    Timber.tag(TAG).i("unConnectedTo wiFi AP:$ap")
                }
            }
        }
    }

    //================================ 同步媒体数据 ===============================================
    private fun syncDataAfterP2PConnected(ip: String) = viewModelScope.launch {

        //同步媒体数据前上报设备状态日志
        doReportDeviceLog()

        // 1. 开始同步媒体数据
        fetchMediaDataFromDevice(ip)
    }

    /**
     * 上报日志
     */
    private fun doReportDeviceLog() = launch {
        // The report is posted only with debug mode open; it is launched rather than awaited, so
        // fetching starts without waiting for it.
        if (DeviceCodeChecker.isDebugModeOpen()) {
            Timber.tag(TAG).d("start to report device log")
            EventBus.getDefault().post(AutoReportDeviceLogEvent())
        }
    }

    //================================ 同步媒体数据 ===============================================
    private suspend fun fetchMediaDataFromDevice(hostIP: String) {
        // A null deviceId is passed through when there is no default bond device; a non-empty list
        // is handed to the UI to start the download service, while an empty or null list goes to
        // onFetchEmptyData together with the exception.
        getMediaDataHandler().fetchData(hostIP, getBondDevice()?.deviceId) { list, e ->
            if (list?.isNotEmpty() == true) {
                sendEffect(MediaTransEffect.StartDownloadService(list))
            } else {
                Timber.tag(TAG).d("fetchData---final list is empty")
                onFetchEmptyData(e)
            }
        }
    }
    /**
     * 当最终媒体数据为空时处理
     * @param errorMessage 获取数据时的异常，可为空
     */
    private fun onFetchEmptyData(errorMessage: Exception? = null) = viewModelScope.launch {
        Timber.tag(TAG).i("onEvent onFetchEmptyData")
        // Reads the live state instead of a captured one, because the fetch callback can arrive
        // long after the reduce that started it.
        val isConnectingOrDownloading = isConnectingOrDownloadingState(mState.value)
        Timber.tag(TAG).i("isConnectingOrDownloading:${isConnectingOrDownloading}")
        if (isConnectingOrDownloading.not()) {
            return@launch
        }

        // 2. 移除 WiFi P2P 网络
        ServiceLocator.get(IMiWearModuleApi::class.java).removeGoOrWifiAp()

        // 3. 重置传输状态
        resetTransStatus(MediaSpaceTransState.Failed)

        // 4. 切换对话框
        if (errorMessage?.toString()?.contains("ENOSPC") == true) {
            // Taken when the exception's string form contains ENOSPC, for example "write failed:
            // ENOSPC (No space left on device)"; a null or any other exception shows Success.
            sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Confirm))//设备内存不足
        } else {
            sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Success))
        }
    }

    private fun switchDialogState(oldState: MediaTransState, dialogState: DialogState) = viewModelScope.launch {
        Timber.tag(TAG).d("switchDialogState : ${dialogState}")
        // The whole state is replaced by a copy of the state captured when the intent arrived, so
        // only dialogState differs from that snapshot.
        updateState(oldState.copy(dialogState = dialogState))
    }

    private fun permissionCheck() = viewModelScope.launch {
        // The order of the checks sets which prompt wins: Bluetooth off shows Idle even when Wi-Fi
        // is also off, then Wi-Fi off shows Hidden, then an unconnected device emits Reset2, and
        // only when all pass is Refresh emitted to start P2P.
        DeviceConnectionGuard.runIfCameraJointOff {
            Timber.tag(TAG).d("permissionCheck")
            if (!BluetoothHelper.isBluetoothEnabled()) {//蓝牙权限
                sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Idle))//打开蓝牙提示
            } else if (!NetWorkUtil.isWifiEnabled2(LibBaseApplication.instance)) {//检查WiFi是否打开
                sendEvent(MediaTransEvent.SwitchDialogState(DialogState.Hidden))//打开Wi-Fi提示
            } else if (!isDeviceConnected()) {//检查设备连接
                sendEffect(MediaTransEffect.Reset2)//请连接设备
            } else {
                Timber.tag(TAG).d("StartConnectP2P")
                sendEffect(MediaTransEffect.Refresh)
            }
        }
    }

    /**
     * 检查设备是否已连接
     * @return true 表示设备已连接，false 表示未连接
     */
    private fun isDeviceConnected() = deviceOperator?.isConnected() ?: false

    /**
     * Returns the same lazily created operator on every call, so it is null whenever the bond
     * device model failed the check.
     */
    @JvmName("currentDeviceOperator") private fun getDeviceOperator(): IDeviceOperator<O95StateLiveData>? {
        return deviceOperator
    }

    @JvmName("currentMediaDataHandler") private fun getMediaDataHandler(): DeviceMediaDataHandler {
        return mediaDataHandler
    }

    private fun getBondDevice(): BondDevice? {
        // Read again on each call, so deviceId and model reflect the current default bond device,
        // unlike the cached deviceOperator.
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    companion object {
        /**
         * Log tag shared by all messages from this ViewModel.
         */
        private const val TAG = "O95FileSpace"
        // 录音中断后执行后续操作前的等待时间（毫秒）
        private const val recordingInterruptDelayMs = 200L
        private const val retryDelayMs = 1000L
        private const val timeoutMs = 2000L
    }

    /**
     * Public so the UI can mark the shared transfer state directly; with no argument it dispatches
     * Failed, and the dispatch runs in a launched coroutine, so it is not done yet when this
     * returns.
     */
    fun resetTransStatus(state: MediaSpaceTransState = MediaSpaceTransState.Failed) = viewModelScope.launch {
        MediaSpaceHandler.dispatchAction(MediaSpaceAction.SyncMediaTransState(state))
    }
}
