/*
 * Runs the firmware update screen for the bonded glasses as an MVI view model: reduce turns each
 * MiWearOTAEvent into a copy of the previous MiWearOTAState. Device connection changes and
 * download errors are fed back in as events or direct state updates. The pieces of an update are
 * fetching upgrade info, a PreparingUpgrade command to the device, and for the NET type a
 * phone-side download with an MD5 check and an upload over a P2P or access-point link. After those
 * come progress callbacks from OtaProgressHandler, a device restart, a reconnect and a firmware
 * version comparison. A main-looper Handler holds the start and restart timeouts, and progress
 * callbacks and a successful reconnect clear it. The restarting flag, targetVersion and otaState
 * carry data from the start of the update across the disconnect to handleChannelSuccess.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.PreparingUpgrade
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ota.MiWearOtaActionHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.media.handler.MiWearConnectP2POrAPHandler
import com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs.FileTransO95Callback
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import otaprogress.OtaProgressCallback
import ota.OtaProgressHandler
import timber.log.Timber
import java.io.File

/**
 * Helpers copy the state snapshot they are given, so each write they make is based on that
 * snapshot; only the download error handler, initAlertOtaState and startUpload read mState.value
 * instead.
 */
class MiWearOTAViewModel : BaseMVIViewModel<MiWearOTAState, MiWearOTAEffect, MiWearOTAEvent>() {

    companion object {
        private const val TAG = "MiWearOTAViewModel_TAG"

        private const val STATE_NONE = 0

        private const val STATE_READY = 1

        private const val STATE_DOWNLOADING = 3

        private const val STATE_INSTALLING = 4

        private const val STATE_UPLOADING = 8

        //设备高温
        private const val HIGH_TEMPERATURE_CODE = 9

        private const val STATE_TEN = 10

        /**
         * Upper bound of reConnectDevice's loop: with RECONNECT_INTERVAL_MS of 20,000 ms, 9 rounds
         * span at most about 180 s, which ends before the 200,000 ms restart timeout.
         */
        private const val RECONNECT_COUNT = 9

        /**
         * Posted by switchToPrepareOTA: 1000 × 20 = 20,000 ms without any progress callback ends
         * in showUpdateFailed.
         */
        private const val START_TIMEOUT_MS = 1000 * 20L

        /**
         * 2 × 100 × 1000 = 200,000 ms (200 s) that dealDeviceRestartAction waits for the channel
         * to return after a restart before reporting failure.
         */
        private const val RESTART_TIMEOUT_MS = 2 * 100 * 1000L

        /**
         * Pause after each reConnect call in reConnectDevice before the connection is checked
         * again.
         */
        private const val RECONNECT_INTERVAL_MS = 20 * 1000L

        private const val MAX_RETRY_COUNT = 20

        //double（1024 Ｘ 1024）
        private const val MB_DIVISOR = 1024.0 * 1024.0
    }

    //设备重启后是否正在重连
    private var restarting = false

    /**
     * Created from the bonded device found by BlueDeviceDbHelper; because stateLiveData and the
     * init block read it, it is built during construction, and every handler here shares its
     * stateHolder.
     */
    private val decorator: IDeviceOperator<O95StateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(getCurrentDevice())
    }

    // OTA 接口 handle
    private val otaHandler: MiWearOtaActionHandler by lazy {
        // Shares decorator's stateHolder, the same object observed in observeSomeLiveData.
        MiWearOtaActionHandler().setStateLiveData(decorator.stateHolder)
    }

    /**
     * Used for getWiFiConfigList and released in onCleared; closeWifiP2P builds its own instance
     * instead of using this one.
     */
    private val miWearWiFiConfigHandler: MiWearWiFiConfigHandler by lazy {
        MiWearWiFiConfigHandler().setOperator(decorator)
    }

    /**
     * Same object as decorator.stateHolder; this initializer forces decorator to be created when
     * the view model is constructed.
     */
    val stateLiveData: O95StateLiveData = decorator.stateHolder

    /**
     * Main-looper handler holding only the start and restart timeouts; clearCallbacks drops every
     * pending runnable on it.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    //升级之前-目标版本
    private var targetVersion = ""

    /**
     * Value supplied by InitData; handleChannelSuccess treats 2 or 3 as a completed update even
     * when the reported firmware version differs from targetVersion.
     */
    private var otaState = 1
    /**
     * Taken once when the view model is built and sent as the start time with every statistics
     * report.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Chooses the path: WIFI skips the phone-side download and sends upgrade type 0 in
     * PreparingUpgrade, any other value downloads on the phone first and sends 1.
     */
    val otaType: MutableState<OTAType> = mutableStateOf(OTAType.WIFI)

    //升级后的固件版本号
    var firmwareVersion = ""

    /**
     * Subscribes once for the view model's lifetime, since both flows are launched in
     * viewModelScope.
     */
    init {
        observeSomeLiveData()
    }

    override fun createInitialState(): MiWearOTAState {
        return MiWearOTAState()
    }

    /**
     * Asks decorator directly rather than using the deviceState observed through the flow.
     */
    fun isChannelConnected(): Boolean {
        return decorator.isConnected()
    }

    /**
     * Suspends until the Wi-Fi config handler answers; a null result is passed through.
     */
    suspend fun getWiFiConfigList(): SystemProtos.WiFiConfig.List? {
        return miWearWiFiConfigHandler.getWiFiConfig()
    }

    /**
     * Every branch writes a copy of oldState; branches that call coroutine-launching helpers write
     * that copy later, after the branch has returned.
     */
    override fun reduce(oldState: MiWearOTAState, event: MiWearOTAEvent) {
        when (event) {
            is MiWearOTAEvent.InitData -> {
                // event.otaState is kept for handleChannelSuccess, and event.call runs only after
                // the initial state has been written.
                initData(oldState, event.otaState, event.call)
            }

            is MiWearOTAEvent.SwitchLowBatteryState -> {
                // 低电量
                val state = oldState.copy(
                    showLowBattery = event.show,
                    deviceUpdateState = DeviceOTAState.Checking
                )
                // Forcing Checking alongside the flag moves the screen out of any progress state
                // while the low-battery tip is shown; the storage and busy branches do the same.
                updateState(state)
            }

            is MiWearOTAEvent.SwitchTemperatureState -> {
                // 温度异常
                showTemperatureTip(oldState, HIGH_TEMPERATURE_CODE, event.show)
            }

            is MiWearOTAEvent.SwitchLowStorageState -> {
                // 空间不足
                val state = oldState.copy(
                    showLowStorage = event.show,
                    deviceUpdateState = DeviceOTAState.Checking
                )
                updateState(state)
            }

            is MiWearOTAEvent.SwitchDeviceNetErrorState -> {
                // 网络异常
                val state = oldState.copy(showDeviceNetErrorTips = event.show)
                // Unlike the other tip switches, the network tip leaves deviceUpdateState as it
                // was.
                updateState(state)
            }

            is MiWearOTAEvent.SwitchDeviceBusyState -> {
                // 设备忙
                val state = oldState.copy(
                    showDeviceBusyTips = event.show,
                    deviceUpdateState = DeviceOTAState.Checking
                )
                updateState(state)
            }

            is MiWearOTAEvent.SwitchUpgradeFailState -> {
                // 升级失败
                showUpgradeFail(
                    oldState, LibBaseApplication.instance.getString(
                        R.string.libs_glasses_upload_title
                    ),
                    LibBaseApplication.instance.getString(
                        R.string.libs_glasses_ota_net_error
                    ), event.show
                )
            }

            is MiWearOTAEvent.StartUpgrade -> {
                // 开启升级
                startOTA(oldState)
            }

            is MiWearOTAEvent.CheckUpdateState -> {
                // 设备检测
                checkDeviceUpdateState(oldState, event.call)
            }

            is MiWearOTAEvent.DeviceDisconnected -> {
                // The choice between reconnecting and resetting depends on deviceUpdateState at
                // the moment the disconnect is handled.
                handleDeviceDisconnected(oldState)
            }

            is MiWearOTAEvent.ChannelSuccess -> {
                handleChannelSuccess(oldState)
            }

            is MiWearOTAEvent.StopUpgrade -> {
                // 移除回调
                clearCallbacks()
                // closeWifiP2P is not awaited; the tip flags below are reset right away while the
                // link closes independently.
                viewModelScope.launch {
                    closeWifiP2P()
                }
                // Only the four tip flags are reset; deviceUpdateState and the fail and
                // temperature dialogs keep their values.
                val state = oldState.copy(
                    showLowBattery = false,
                    showLowStorage = false,
                    showDeviceBusyTips = false,
                    showDeviceNetErrorTips = false,
                )
                updateState(state)
            }

            is MiWearOTAEvent.UploadState -> {
                val uploadState = event.uploadState
                // Progress maps to Uploading with the same percentage; completion is split by
                // status below.
                when (uploadState) {
                    is UploadState.Uploading -> {
                        updateDeviceState(oldState, DeviceOTAState.Uploading(uploadState.progress))
                    }

                    is UploadState.UploadedComplete -> {
                        // Status 0 ends the transfer: the HTTP service and the P2P or AP link are
                        // released and the screen moves to Installing at 0 %. Status 1 is a
                        // transfer error, and any other status changes nothing.
                        if (uploadState.status == 0) {
                            Timber.i("上传完成，显示更新页面，关闭p2p http请求和关闭p2p链接")
                            MiWearOTAApiService.release()
                            launch {
                                closeWifiP2P()
                            }
                            updateDeviceState(oldState, DeviceOTAState.Installing(0))
                        } else if (uploadState.status == 1) {
                            // With the phone's Wi-Fi switched off, the Wi-Fi dialog is shown
                            // instead of the generic failure dialog.
                            if (!NetWorkUtil.isWifiEnabled2(LibBaseApplication.instance)) {
                                updateDeviceState(oldState, DeviceOTAState.WIFIDialog(true))
                            } else {
                                val title =
                                    LibBaseApplication.instance.getString(
                                        R.string.libs_glasses_upload_title
                                    )
                                val message = LibBaseApplication.instance.getString(
                                    R.string.libs_glasses_ota_net_error
                                )
                                showUpgradeFail(oldState, title, message, true)
                            }
                        }
                    }
                }
            }

            is MiWearOTAEvent.StartDownload, is MiWearOTAEvent.StopDownload -> Unit

            is MiWearOTAEvent.RetryUpgrade -> {
                // 重试升级，重置为checking状态
                updateDeviceState(
                    oldState, DeviceOTAState.Checking
                )
            }
        }
    }

    /**
     * Queried on every call rather than cached; callers treat null as no bonded device.
     */
    private fun getCurrentDevice(): BondDevice? {
        return BlueDeviceDbHelper.getBondDeviceByModel()
    }

    /**
     * Only opens the link; the callback receives FileTransO95Callback values from
     * MiWearConnectP2POrAPHandler, and nothing here keeps a reference to that handler.
     */
    fun startConnectP2P(fragment: Fragment, callback: (FileTransO95Callback) -> Unit) {
        Timber.tag(TAG).e("startConnectP2P")
        val miWearConnectP2POrAPHandler = MiWearConnectP2POrAPHandler(fragment) {
            callback(it)
        }

        // 开启 p2p 链接
        miWearConnectP2POrAPHandler.connect()
    }

    /**
     * Closes any P2P or AP link first and waits for it, because closeWifiP2P is called directly
     * inside this coroutine.
     */
    private fun startOTA(oldState: MiWearOTAState): Job {
        return viewModelScope.launch {
            Timber.tag(TAG).d("startOTA")

            closeWifiP2P()

            // Failed is written while the device is asked to prepare; progress callbacks replace
            // it, and a disconnect in this state resets the screen to Checking.
            updateDeviceState(oldState, DeviceOTAState.Failed)
            val mUpdateInfo = stateLiveData.value?.updateInfo
            // Without update info nothing is sent and the screen goes back to Checking.
            if (mUpdateInfo != null) {
                var otaType = 1
                if (this@MiWearOTAViewModel.otaType.value == OTAType.WIFI) {
                    otaType = 0
                }
                // Type 0 for WIFI, 1 for any other OTAType; StartOtaSyncCallback receives this
                // view model and the old snapshot to handle the device's answer.
                decorator.sendMiWearCommand(PreparingUpgrade(mUpdateInfo, otaType), StartOtaSyncCallback(this@MiWearOTAViewModel, oldState))
            } else {
                updateDeviceState(oldState, DeviceOTAState.Checking)
            }
        }
    }

    /**
     * Picks the device host and hands the file to MiWearOTAWorkManager; each upload state comes
     * back through reduce as an UploadState event.
     */
    fun startUpload(context: Context, filePath: String, md5: String) {
        var deviceIpPrefix = MMKVUtils.getStringOrNull("wifi_p2p")
        Timber.d("WillTans---ipAddress=$deviceIpPrefix")
        // P2P path: when the checker allows it and a value is stored under wifi_p2p, that value is
        // used as is. Otherwise the access-point path binds the process to Wi-Fi and reads the
        // WiFiAP stored as JSON under wifi_ap.
        deviceIpPrefix = if (DeviceCodeChecker.isAlwaysAllowed() && deviceIpPrefix.isNotNullOrEmpty()) {
            deviceIpPrefix.orEmpty()
        } else {
            MiWearWiFiP2PConfigHandler.bindProcessToWifi()
            val wifiApJson = MMKVUtils.getStringOrNull("wifi_ap") ?: ""
            val wiFiAp = GsonUtils2.customGson?.fromJson<SystemProtos.WiFiAP>(
                wifiApJson, object : TypeToken<SystemProtos.WiFiAP>() {}.type
            )
            Timber.i("wiFi AP:$wiFiAp")
            if (wiFiAp != null) {
                val isConnected =
                    ConnectUtil.isConnectedToSsid(LibBaseApplication.instance, wiFiAp.ssid)
                // Gives the AP's gateway when the phone is joined to its SSID, an empty host when
                // it is not, and null when no AP record parses.
                if (isConnected) {
                    wiFiAp.gateway
                } else {
                    Timber.tag(TAG).i("unConnectedTo wiFi AP:$wiFiAp")
                    ""
                }
            } else {
                null
            }
        }
        Timber.i("wiFi hostIp:$deviceIpPrefix")
        // Only a null host skips the upload; an empty host still reaches MiWearOTAWorkManager.
        if (deviceIpPrefix != null) {
            MiWearOTAWorkManager.startUpload(
                context,
                deviceIpPrefix,
                filePath,
                md5
            ) { uploadState ->
                val curUpdateState = mState.value.deviceUpdateState
                // The current state is read only for logging; the event carries the upload state
                // unchanged.
                Timber.d("curUpdateState : $curUpdateState")
                sendEvent(MiWearOTAEvent.UploadState(uploadState))
            }
        }
    }

    /**
     * Replaces only deviceUpdateState; every flag and text in oldState is written back as it was.
     */
    internal fun updateDeviceState(
        oldState: MiWearOTAState, deviceState: DeviceOTAState,
    ) {
        val state = oldState.copy(deviceUpdateState = deviceState)
        updateState(state)
    }

    /**
     * Detaches the progress and download callbacks so the shared helpers stop calling into this
     * instance, and drops pending timeouts before calling super.
     */
    override fun onCleared() {
        OtaProgressHandler.clearCallback()
        MiWearOTADownloadHelper.clearDownloadingCallback()
        clearCallbacks()
        miWearWiFiConfigHandler.releaseOperator()
        super.onCleared()
    }

    private fun observeSomeLiveData() {

        // 设备断开 / 设备连接成功
        decorator.stateHolder.asFlow().map { it.deviceState }.distinctUntilChanged().onEach { state ->
            if (state is DeviceState.Disconnected) {
                // Because of distinctUntilChanged upstream, a repeated equal state emits once, so
                // each disconnect and each channel success reaches reduce once per change.
                sendEvent(MiWearOTAEvent.DeviceDisconnected)
            } else if (state is DeviceState.ChannelSuccess) {
                sendEvent(MiWearOTAEvent.ChannelSuccess)
            }
        }.launchIn(viewModelScope)

        // 监听下载异常
        MiWearOTADownloadHelper.errors.onEach { throwable ->
            Timber.e("otaDownloadException errMsg:${throwable.message}")
            // Resets the helper before reporting, and reports against mState.value because no
            // snapshot is at hand here.
            MiWearOTADownloadHelper.reset("download exception")
            showUpgradeFail(
                mState.value,
                LibBaseApplication.instance.getString(R.string.libs_glasses_download_fail),
                getDownloadErrorMessage(throwable.message)
            )
        }.launchIn(viewModelScope)
    }

    /**
     * A message containing StreamResetException, or a null or empty message, gives the
     * download-error text; any other message, such as a timeout text, gives the network-error
     * text.
     */
    private fun getDownloadErrorMessage(exception: String?): String {
        return if (exception != null && exception.isNotNullOrEmpty()) {
            when {
                exception.contains("StreamResetException") -> LibBaseApplication.instance.getString(
                    R.string.libs_glasses_download_error
                )

                else -> LibBaseApplication.instance.getString(
                    R.string.libs_glasses_ota_net_error
                )
            }
        } else {
            LibBaseApplication.instance.getString(R.string.libs_glasses_download_error)
        }
    }

    /**
     * Uses the same branch as startUpload: P2P groups are removed when the checker allows it and
     * wifi_p2p is stored; otherwise a new Wi-Fi config handler on decorator disconnects the AP.
     */
    suspend fun closeWifiP2P() {
        Timber.d("closeWifiP2P called")
        val deviceIpPrefix = MMKVUtils.getStringOrNull("wifi_p2p")
        if (DeviceCodeChecker.isAlwaysAllowed() && deviceIpPrefix.isNotNullOrEmpty()) {
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
        } else {
            MiWearWiFiConfigHandler().setOperator(decorator).tryDisconnectWifiAp()
        }
    }

    private fun clearCallbacks() {
        // A null token removes every runnable and message on the handler, so both the start
        // timeout and the restart timeout are cancelled.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * WIFI goes straight to waiting on the device, while other types first check that the network
     * is validated and then download on the phone.
     */
    internal fun prepareDownload(oldState: MiWearOTAState) {
        // Not awaited: the link is closed while the steps below proceed.
        viewModelScope.launch {
            closeWifiP2P()
        }
        if (otaType.value == OTAType.WIFI) {
            switchToPrepareOTA(oldState)
        } else {
            val applicationContext = LibBaseApplication.instance
            if (!NetWorkUtil.isNetworkValidated(applicationContext)) {
                Timber.d("prepareDownload没有网络，显示错误弹窗")
                val showErrorDialog = applicationContext.getString(
                    R.string.libs_glasses_download_fail
                )
                val showErrorMsg = applicationContext.getString(
                    R.string.libs_glasses_ota_net_error
                )
                showUpgradeFail(oldState, showErrorDialog, showErrorMsg, true)
            } else {
                Timber.d("prepareDownload有网络，准备下载")
                download(oldState)
            }
        }
    }

    /**
     * Cancelled is the state written by onRestart, so a disconnect then means the device is
     * restarting after install and the reconnect starts. During Downloading, Installing, Uploading
     * or Failed the screen is reset and dismissed; in any other state the disconnect is ignored.
     */
    private fun handleDeviceDisconnected(oldState: MiWearOTAState) {
        val otaState = oldState.deviceUpdateState
        Timber.tag(TAG).d("device-disconnected--otaState= $otaState")
        if (otaState is DeviceOTAState.Cancelled) {
            dealDeviceRestartAction(oldState)
        } else if (otaState is DeviceOTAState.Downloading || otaState is DeviceOTAState.Installing || otaState is DeviceOTAState.Uploading || otaState is DeviceOTAState.Failed) {
            // 恢复为默认状态
            clearCallbacks()
            updateDeviceState(oldState, DeviceOTAState.Checking)
            sendEffect(MiWearOTAEffect.Dismiss)
        }
    }

    private fun handleChannelSuccess(oldState: MiWearOTAState) {
        val otaState = oldState.deviceUpdateState
        Timber.tag(TAG).d("device-channelSuccess--otaState= $otaState")
        var deviceSuccess = ""
        // Only a channel that returns during a restart started by dealDeviceRestartAction is
        // judged here; clearing callbacks cancels its 200 s timeout.
        if (otaState is DeviceOTAState.Cancelled && restarting) {
            clearCallbacks()
            restarting = false
            firmwareVersion = decorator.stateHolder.value?.deviceInfo?.firmwareVersion.orEmpty()
            Timber.tag(TAG)
                .d("升级版本号=$targetVersion, 升级后版本号=$firmwareVersion")
            // Example: targetVersion 1.2.0 and a reported 1.2.0 complete; a reported 1.1.9 fails
            // unless InitData supplied otaState 2 or 3.
            if (this.otaState == 2 || this.otaState == 3
                || targetVersion == firmwareVersion
            ) {
                val curDevice = getCurrentDevice()
                // The new version is stored per device MAC, and the cached update info is cleared
                // through a SyncUpdateState(null) action.
                MMKVUtils.put("preview_firmwareVersion_${curDevice?.mac}", firmwareVersion)
                decorator.stateHolder.onValue(O95Action.SyncUpdateState(null))
                updateDeviceState(oldState, DeviceOTAState.Completed)
            } else {
                showUpdateFailed(oldState)
                deviceSuccess = "升级异常"
            }
        }

        val otaPair = O95Statistic.otaPair
        // The result comes from the state on entry, so a reconnect that arrives in Cancelled
        // reports an empty result; a report is sent on every channel success.
        val result = when (otaState) {
            is DeviceOTAState.Completed -> "success"
            is DeviceOTAState.UpgradeFailed -> "failed"
            else -> ""
        }
        O95Statistic.reportEventV3(
            otaPair.first,
            otaPair.second,
            true,
            result,
            true,
            startTime,
            true,
            deviceSuccess,
        )
    }

    /**
     * Runs once per restart: the restarting flag blocks a second reconnect loop and a second
     * timeout while one is active.
     */
    private fun dealDeviceRestartAction(oldState: MiWearOTAState) {
        viewModelScope.launch {
            if (getCurrentDevice() != null && restarting.not()) {
                // 设备重启，开始重连
                Timber.tag(TAG).d("6.开始重连设备")
                restarting = true
                // The target version is read now, before reconnecting, so it can be compared with
                // the version reported after the restart.
                targetVersion =
                    decorator.stateHolder.value?.updateInfo?.versionCode ?: ""
                reConnectDevice()
                // Fires after 200,000 ms unless handleChannelSuccess clears it first; it also
                // resets restarting so a later disconnect can start over.
                handler.postDelayed({
                    Timber.tag(TAG).d("7.连接设备失败 超时时间=$RESTART_TIMEOUT_MS")
                    showUpdateFailed(oldState)
                    restarting = false
                }, RESTART_TIMEOUT_MS)
            }
        }
    }

    /**
     * Checks the link before each attempt, so a connection that is already back returns at once.
     * Worst case: 9 reConnect calls 20 s apart, about 180 s in all.
     */
    private fun reConnectDevice(): Job {
        return viewModelScope.launch {
            repeat(RECONNECT_COUNT) {
                val channelSuccess = decorator.isConnected()
                Timber.tag(TAG).d("6.重连设备--channelSuccess=$channelSuccess")
                if (channelSuccess) {
                    return@launch
                }
                // Without a bonded device the round only waits.
                getCurrentDevice()?.let { device ->
                    decorator.reConnect(device)
                }
                delay(RECONNECT_INTERVAL_MS)
            }
        }
    }

    /**
     * NET path: reuse a matching earlier file, join a download in progress, or start a new one
     * after the space, network and URL checks.
     */
    private fun download(oldState: MiWearOTAState) {
        val mUpdateInfo = stateLiveData.value?.updateInfo
        Timber.tag(TAG)
            .d("download frameWork:${getCurrentDevice()?.glassesFrameKey} updateInfo:${mUpdateInfo}")

        mUpdateInfo?.let {
            // A missing model becomes frame key 0.
            val frameKey = getCurrentDevice()?.model?.toInt() ?: 0
            val deviceUpdateInfo: DeviceUpdateInfo = it.convert(frameKey)
            val isMatching = MiWearOTADownloadHelper.isMd5Matching(
                deviceUpdateInfo.checksum, deviceUpdateInfo
            )
            if (isMatching) {
                // 已下载过相同文件，直接上传
                Timber.i("MiWearOTADownloadHelper download but same md5直接upload")
                downloadComplete(it, oldState, MiWearOTADownloadHelper.getFilePath(deviceUpdateInfo))
            } else {
                Timber.d("download prepare download url:${deviceUpdateInfo.url}")
                if (checkDownloadSpace(oldState, deviceUpdateInfo)) {
                    val isDownloading =
                        MiWearOTADownloadHelper.isDownloading(deviceUpdateInfo.url!!)
                    // Set before the in-progress branch, so a running download also reports to
                    // this screen; a non-empty filePath marks the final call.
                    MiWearOTADownloadHelper.setOnDownloadingCallback { downloadPercent, filePath ->
                        Timber.d("MiWearOTADownloadHelper downloadFile percent: $downloadPercent")
                        updateDeviceState(
                            oldState, DeviceOTAState.Downloading(downloadPercent)
                        )
                        if (filePath.isNotEmpty()) downloadComplete(it, oldState, filePath)
                    }
                    // Shows the helper's last progress right away instead of waiting for its next
                    // callback.
                    if (isDownloading) {
                        Timber.d("MiWearOTADownloadHelper 当前文件下载中，无需重复下载 ${MiWearOTADownloadHelper.downloadProgress}")
                        updateDeviceState(
                            oldState,
                            DeviceOTAState.Downloading(MiWearOTADownloadHelper.downloadProgress)
                        )
                    } else {
                        MiWearOTADownloadHelper.startDownload(deviceUpdateInfo)
                    }
                }
            }
        }
    }

    private fun downloadComplete(
        updateInfo: MiWearUpgradeInfo,
        oldState: MiWearOTAState,
        downloadFilePath: String,
    ) {
        // Clears the helper's download state first; for WIFI nothing else happens here.
        MiWearOTADownloadHelper.reset("download complete")
        // 如果是net升级，下载完成之后才开启链接p2p
        if (otaType.value == OTAType.NET) {
            // A null digest is turned into an empty string before the comparison.
            val md5: String =
                FileAndDirUtils.computeFileDigest(File(downloadFilePath), "md5").orEmpty()
            Timber.d("二、校验MD5 md5:$md5, checksum:${updateInfo.checksum}")
            // The upload starts only when the file's MD5 equals the server checksum, the device is
            // connected, and checkCameraJoint runs its block. A mismatch shows the download failure. Downloaded
            // has the page open the P2P link, whose transfer state starts the upload.
            if (updateInfo.checksum == md5) {
                Timber.d("三、下载完成下一步链接p2p")
                DeviceConnectionGuard.runIfConnected {
                    DeviceConnectionGuard.checkCameraJoint {
                        updateDeviceState(oldState, DeviceOTAState.Downloaded(downloadFilePath, updateInfo.checksum.orEmpty()))
                    }
                }
            } else {
                Timber.e("三、校验md5值不一致")
                showUpgradeFail(
                    oldState,
                    LibBaseApplication.instance.getString(R.string.libs_glasses_download_fail),
                    LibBaseApplication.instance.getString(R.string.libs_glasses_download_error)
                )
            }
        }
    }

    /**
     * Each callback clears pending timeouts and writes a copy of the snapshot given here, not of
     * the latest state.
     */
    private fun addOTAProgressListener(oldState: MiWearOTAState) {
        Timber.d("addOTAProgressListener called $oldState")
        val otaPair = O95Statistic.otaPair
        OtaProgressHandler.attachCallback(object : OtaProgressCallback {
            // Percent is truncated: 57.9 becomes Downloading(57).
            override fun onDownloading(did: String, percent: Float) {
                Timber.tag(TAG).d("1.文件下载中percent:$percent")
                clearCallbacks()
                updateDeviceState(oldState, DeviceOTAState.Downloading(percent.toInt()))
            }

            // Shows the device network tip with Checking and reports a failed update.
            override fun onDownloadFail(did: String) {
                Timber.tag(TAG).d("3.下载失败/传输中断, otaType:$otaType")
                clearCallbacks()
                showDeviceNetErrorTip(oldState)
                O95Statistic.reportEventV3(
                    otaPair.first, otaPair.second, true, "failed", true,
                    startTime, true, "下载失败/传输中断"
                )
            }

            // The code is passed on: 9 shows the high-temperature texts, any other code the
            // low-temperature ones.
            override fun onLowTemperature(did: String, code: Int) {
                clearCallbacks()
                Timber.tag(TAG).d("6-低电（不启动安装）")
                val state = oldState.copy(deviceUpdateState = DeviceOTAState.Checking)
                showTemperatureTip(state, code, true)
                O95Statistic.reportEventV3(
                    otaPair.first, otaPair.second, true, "failed", true,
                    startTime, true, "低温（不启动安装）"
                )
            }

            override fun onInstalling(did: String, percent: Float) {
                Timber.tag(TAG).d("2.下载完成/安装中percent:$percent")
                clearCallbacks()
                updateDeviceState(oldState, DeviceOTAState.Installing(percent.toInt()))
            }

            // Writes the same Failed state that startOTA and switchToPrepareOTA set before the
            // device answers.
            override fun onPrepare(did: String) {
                Timber.tag(TAG).d("0.开始准备")
                clearCallbacks()
                updateDeviceState(oldState, DeviceOTAState.Failed)
            }

            override fun onInstallFail(did: String) {
                Timber.tag(TAG).d("4.安装失败")
                clearCallbacks()
                showUpdateFailed(oldState)
                O95Statistic.reportEventV3(
                    otaPair.first, otaPair.second, true, "failed", true,
                    startTime, true, "安装失败"
                )
            }

            // The state is forced to Checking before the low-battery flag is set.
            override fun onLowBattery(did: String, minBattery: Int) {
                clearCallbacks()
                Timber.tag(TAG).d("6-低电（不启动安装）")
                val state = oldState.copy(deviceUpdateState = DeviceOTAState.Checking)
                showLowBatteryTip(state, minBattery)
                O95Statistic.reportEventV3(
                    otaPair.first, otaPair.second, true, "failed", true,
                    startTime, true, "低电（不启动安装）"
                )
            }

            // Cancelled marks the pending restart, and the next disconnect turns it into the
            // reconnect flow; the P2P or AP link is closed without waiting.
            override fun onRestart(did: String) {
                clearCallbacks()
                Timber.tag(TAG).d("5.安装完成/即将重启")
                this@MiWearOTAViewModel.launch {
                    closeWifiP2P()
                }
                updateDeviceState(oldState, DeviceOTAState.Cancelled)
                O95Statistic.reportEventV3(
                    otaPair.first, otaPair.second, true, "success", true, startTime
                )
            }
        })
    }

    /**
     * Keeps deviceUpdateState of the passed state, so callers set Checking themselves.
     */
    internal fun showLowBatteryTip(oldState: MiWearOTAState, minBattery: Int): Job {
        return viewModelScope.launch {
            val state = oldState.copy(
                showLowBattery = true,
            )
            updateState(state)
        }
    }

    /**
     * Any code other than 9 is treated as low temperature. The dialog flag follows
     * showTemperatureDlg, and the state always goes to Checking.
     */
    internal fun showTemperatureTip(oldState: MiWearOTAState, code: Int, showTemperatureDlg: Boolean): Job {
        return viewModelScope.launch {
            Timber.tag(TAG).d("showTemperatureTip---temperature called")
            val title = if (code == HIGH_TEMPERATURE_CODE) {
                LibBaseApplication.instance.getString(R.string.tip_feedback_high_temperature)
            } else { // 低温
                LibBaseApplication.instance.getString(R.string.libs_glasses_low_temperature)
            }

            val message = if (code == HIGH_TEMPERATURE_CODE) {
                LibBaseApplication.instance.getString(R.string.tip_feedback_high_temperature_desc)
            } else { // 低温
                LibBaseApplication.instance.getString(R.string.libs_glasses_low_temperature_desc)
            }
            val state = oldState.copy(
                deviceUpdateState = DeviceOTAState.Checking,
                temperatureTitle = title,
                temperatureTip = message,
                showTemperatureDlg = showTemperatureDlg
            )
            updateState(state)
        }
    }

    /**
     * Without a validated network the callback gets null and the state is left unchanged.
     * Otherwise the fetched info, which may be null, updates the state and is passed on.
     */
    private fun checkDeviceUpdateState(
        oldState: MiWearOTAState,
        callback: (MiWearUpgradeInfo?) -> Unit,
    ): Job {
        return viewModelScope.launch {
            if (!NetWorkUtil.isNetworkValidated(LibBaseApplication.instance)) {
                callback.invoke(null)
            } else {
                val updateInfo = fetchUpgradeInfo()
                updateUpgradeState(oldState, updateInfo)
                callback.invoke(updateInfo)
            }
        }
    }

    /**
     * Checks run in order and the first failure wins: storage, network, URL. Size in GB:
     * 536,870,912 bytes / 1,073,741,824 = 0.5, so 0.4 GB free fails. A missing size counts as 0
     * GB.
     */
    private fun checkDownloadSpace(oldState: MiWearOTAState, updateDeviceInfo: DeviceUpdateInfo): Boolean {
        var downloadError = ""
        var downloadErrorTip = ""

        // 升级包大小（GB）
        val otaSize = (updateDeviceInfo.sizeByte?.toInt() ?: 0) / (1_024f * 1_024f * 1_024f)

        // 剩余空间
        val fileSpace = FileAndDirUtils.getAvailableStorageGb(LibBaseApplication.instance)
        Timber.d(" otaSize=%s, fileSpace=%s", otaSize, fileSpace)

        // 判断是否存在空间不足的情况
        if (fileSpace < otaSize) {
            Timber.d(" otaDownloadError %s", "空间不足")
            downloadError = LibBaseApplication.instance.getString(
                R.string.libs_glasses_download_fail,
            )
            downloadErrorTip =
                LibBaseApplication.instance.getString(
                    R.string.libs_glasses_ota_space_error,
                )
        } else if (!NetWorkUtil.isNetworkAvailable(LibBaseApplication.instance)) {
            Timber.d(" otaDownloadError %s", "网络异常")
            downloadError = LibBaseApplication.instance.getString(
                R.string.libs_glasses_download_fail,
            )
            downloadErrorTip =
                LibBaseApplication.instance.getString(
                    R.string.libs_glasses_ota_net_error,
                )
        } else if (updateDeviceInfo.url.isNullOrEmpty()) {
            downloadError = LibBaseApplication.instance.getString(
                R.string.libs_glasses_download_fail,
            )
            downloadErrorTip =
                LibBaseApplication.instance.getString(
                    R.string.libs_glasses_download_url_empty,
                )
        }

        // Each failing branch sets both texts, so they are either both set or both left empty when
        // every check passes.
        if (downloadError.isNotEmpty() && downloadErrorTip.isNotEmpty()) {
            showUpgradeFail(
                oldState,
                downloadError,
                downloadErrorTip
            )
            return false
        }

        return true
    }

    /**
     * Always moves to Checking; showFailDlg defaults to showing the dialog.
     */
    private fun showUpgradeFail(
        oldState: MiWearOTAState,
        upgradeTitle: String,
        failMsg: String,
        showFailDlg: Boolean = true,
    ): Job {
        return viewModelScope.launch {
            val state = oldState.copy(
                deviceUpdateState = DeviceOTAState.Checking,
                upgradeFailTitle = upgradeTitle,
                upgradeFailTip = failMsg,
                showUpgradeFail = showFailDlg,
            )
            updateState(state)
        }
    }

    /**
     * Sets only the flag; deviceUpdateState keeps its value.
     */
    internal fun showLowStorageTip(oldState: MiWearOTAState): Job {
        return viewModelScope.launch {
            val state = oldState.copy(
                showLowStorage = true,
            )
            updateState(state)
        }
    }

    /**
     * Unlike the SwitchDeviceNetErrorState branch in reduce, this also forces Checking.
     */
    private fun showDeviceNetErrorTip(oldState: MiWearOTAState) {
        updateDeviceState(
            oldState.copy(showDeviceNetErrorTips = true),
            DeviceOTAState.Checking
        )
    }

    /**
     * With info, the version line uses versionCode and normalFileSize in MB, e.g. 52,428,800 /
     * 1,048,576 = 50.0. Without info, the device's own firmware is shown as V plus its version
     * (empty if unknown) and the state becomes Idle. In both cases the listener is attached with
     * the new state.
     */
    private fun updateUpgradeState(oldState: MiWearOTAState, updateInfo: MiWearUpgradeInfo?) {
        val state = if (updateInfo != null) {
            val fmtStr =
                LibBaseApplication.instance.getString(R.string.deviceVersion)
            val deviceVersion = String.format(
                fmtStr, updateInfo.versionCode, updateInfo.run {
                    normalFileSize.div(MB_DIVISOR)
                }
            )
            oldState.copy(
                deviceVersion = deviceVersion,
                updateDesc = updateInfo.versionDesc,
                deviceUpdateState = DeviceOTAState.Checking
            )
        } else {
            val firmVersion = decorator.stateHolder.value?.deviceInfo?.firmwareVersion.orEmpty()
            val version = if (firmVersion.isNotNullOrEmpty()) {
                "V$firmVersion"
            } else ""
            oldState.copy(
                deviceVersion = version,
                updateDesc = "",
                deviceUpdateState = DeviceOTAState.Idle
            )
        }
        updateState(state)
        addOTAProgressListener(state)
    }

    /**
     * Shows a toast and returns to Checking; the timeouts and the failure callbacks use it.
     */
    internal fun showUpdateFailed(oldState: MiWearOTAState) {
        LibBaseApplication.instance.launchToast(
            R.string.libs_device_update_failed
        )
        updateDeviceState(
            oldState, DeviceOTAState.Checking
        )
    }

    /**
     * Arms the 20,000 ms start timeout before attaching the listener; the first progress callback
     * clears it.
     */
    private fun switchToPrepareOTA(oldState: MiWearOTAState): Job {
        return viewModelScope.launch {
            clearCallbacks()
            handler.postDelayed({
                Timber.tag(TAG)
                    .d("升级失败，20000 内无升级状态回调")
                showUpdateFailed(oldState)
            }, START_TIMEOUT_MS)
            val state = oldState.copy(
                deviceUpdateState = DeviceOTAState.Failed
            )
            updateState(state)
            // The listener copies oldState, not the Failed state written just above.
            addOTAProgressListener(oldState)
        }
    }

    /**
     * Stores otaState for handleChannelSuccess. 2 and 3 take the alert path; other values use the
     * cached update info or fetch it, and call runs after the state is written.
     */
    private fun initData(oldState: MiWearOTAState, otaState: Int, call: () -> Unit): Job {
        return viewModelScope.launch {
            this@MiWearOTAViewModel.otaState = otaState
            val updateInfo = stateLiveData.value?.updateInfo
            Timber.tag(TAG).d("otaState=$otaState, updateInfo=$updateInfo")
            when (otaState) {
                2, 3 -> {
                    initAlertOtaState(oldState)
                    call.invoke()
                }

                else -> {
                    if (updateInfo != null) {
                        updateUpgradeState(oldState, updateInfo)
                        call.invoke()
                    } else {
                        val updateInfo = fetchUpgradeInfo()
                        Timber.tag(TAG).d("default  updateInfo=$updateInfo")
                        updateUpgradeState(oldState, updateInfo)
                        call.invoke()
                    }
                }
            }
        }
    }

    /**
     * Shows an empty Failed screen at once, then fetches info without auto sync and fills in
     * version and description on top of mState.value, attaching the listener again with that
     * state. If the fetch returns null, the empty screen stays.
     */
    private suspend fun initAlertOtaState(oldState: MiWearOTAState) {
        val newState = oldState.copy(
            deviceVersion = "",
            updateDesc = "",
            deviceUpdateState = DeviceOTAState.Failed,
        )
        updateState(newState)
        addOTAProgressListener(oldState)
        // 请求OTA接口，获取升级信息
        val updateInfo = fetchUpgradeInfo(autoSyncUpdateInfo = false)
        Timber.tag(TAG).d("alert_ota  updateInfo=$updateInfo")
        if (updateInfo != null) {
            val state = mState.value.copy(
                deviceVersion = updateInfo.versionCode,
                updateDesc = updateInfo.versionDesc,
            )
            updateState(state)
            addOTAProgressListener(state)
        }
    }

    /**
     * Null when no device is bonded; a missing serial is sent as an empty string.
     */
    private suspend fun fetchUpgradeInfo(autoSyncUpdateInfo: Boolean = true): MiWearUpgradeInfo? {
        val mBondDevice = getCurrentDevice() ?: return null
        return otaHandler.getDeviceUpdateInfo(
            mBondDevice.sn.orEmpty(),
            mBondDevice.miWearModel,
            autoSyncUpdateInfo,
        )
    }
}
