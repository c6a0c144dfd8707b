/*
 * Drives device pairing from UI actions to a finished bind. dispatchAction turns each
 * DeviceBindAction into a scan, connect, bind, unbind or release step, and every screen change
 * goes through switchState into the single uiStateLiveData. connectDevice and reConnectDevice
 * choose one of three paths from the device's model code: an SV decorator whose state flow is
 * watched, an O95 wearable bind with a BindO95DeviceCallback, or an SS operator with one delayed
 * retry. The mutable fields deviceInfo, the operator, both decorators and the two jobs are shared
 * across these paths, so deviceInfo must be set before a failure screen or the privacy upload
 * reads it. Success ends in a queued WorkManager privacy upload, and failure ends in
 * BindFailedUiState.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import repository.MiWearBindRepository
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.data.convert
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.xiaomi.miwear.interf.BindDeviceStateCallback
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetSystemSettings
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceBindScanHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product.ProductManager
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.UnBindDeviceHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.O95DeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.AssociateDeviceAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.BindFailedAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.BindSuccessAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.CancelBindAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.ClassicStateAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.ConnectDeviceAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.DisconnectAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.RebindDeviceAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.ReconnectDeviceAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.ScanTargetDeviceAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.StartScanAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.StopScanAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindAction.UnbindDeviceAction
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindUiState.BindFailedUiState
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindUiState.ClassicUiState
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindUiState.ConnectingUiState
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindUiState.DeviceRebindUiState
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindUiState.DevicesTutorialUiState
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindUiState.FindMoreUiState
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindUiState.LoadingWithCancelUiState
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindUiState.ScanDevicesUiState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.utils.MiWearSettingUtil
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.fitness.device.manager.OOBCallback
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import res.R
import bluetooth.scan.strategy.O95UnBondStrategy
import bluetooth.scan.strategy.O97AllStrategy
import bluetooth.scan.strategy.O97UnBondStrategy
import bluetooth.scan.strategy.SSUnBondStrategy
import bluetooth.scan.strategy.SVUnBondStrategy
import bluetooth.scan.strategy.SS2UnBondStrategy
import bluetooth.scan.strategy.SSSUnBondStrategy
import bluetooth.scan.strategy.UnfilteredScanStrategy
import timber.log.Timber

/**
 * 设备绑定相关 ViewModel，负责：
 *  - 设备扫描（不同固件走不同扫描策略）
 *  - 绑定/取消绑定服务端
 *  - 连接与断开状态转换
 *  - O95 系统设置项读取
 */
class DeviceBindViewModel(
    private val bindRepository: MiWearBindRepository
) : BaseViewModel() {
    companion object {
        /**
         * Wait before the second and last SS bind attempt, in milliseconds.
         */
        private const val DELAY_MILLIS = 1000L
        /**
         * Default scan timeout for reScanSVDevice, in milliseconds.
         */
        private const val TIMEOUT_MILLIS = 15000L
        private const val INTERVAL_MILLIS = 500L
    }

    /**
     * Replaced on every SS bind attempt so that releaseDevices releases the operator from the
     * latest attempt.
     */
    private var deviceOperator: IDeviceOperator<out SSstateLiveData>? = null
    /**
     * Set by bindO95Device and used by getItemSettings to send commands. It stays null, so nothing
     * is sent, until an O95 bind has started.
     */
    private var o95Decorator: O95DeviceDecorator? = null
    /**
     * Set by bindSVDevice. It is null when the device has no name, and then neither a bind nor a
     * state collection starts.
     */
    private var svDecorator: SVDeviceDecorator? = null
    /**
     * The device from the latest connectDevice or reConnectDevice call. The failure screen, the
     * privacy upload (through its model) and the tone setting (through its did) all read it.
     */
    private var deviceInfo: DeviceInfo? = null
    /**
     * Cancelled when an SV bond fails and when devices are released, and cleared to null only by
     * releaseDevices.
     */
    internal var oobCallback: OOBCallback? = null
    /**
     * Holds the collector of the SV decorator's state flow, not a scan. It is cancelled before a
     * new one starts, so only one collector feeds syncSVBindState2.
     */
    private var scanJob: Job? = null
    /**
     * The running SV rescan. It is cancelled before a new one starts, so two rescans cannot both
     * call connectDevice.
     */
    private var reConnectJob: Job? = null

    /**
     * The only writable copy of the screen state. Every change copies DeviceBindState through
     * updateState.
     */
    private val uiStateLiveData = MutableLiveData(DeviceBindState())
    val uiState: LiveData<DeviceBindState> = uiStateLiveData.asLiveData()
    /** The state as the bind's callback (BindO95DeviceCallback) reads it. */
    internal val _uiState: LiveData<DeviceBindState> get() = uiStateLiveData
    val deviceListCallback = LifecycleCallback<(List<DeviceInfo>) -> Unit>()
    private val deviceScanHelper: DeviceBindScanHelper by lazy {
        DeviceBindScanHelper()
    }
    private val unBindDeviceHandler: UnBindDeviceHandler by lazy {
        UnBindDeviceHandler()
    }
    val scanningCallback = LifecycleCallback<(Boolean) -> Unit>()

    /**
     * Defaults to true. RebindDeviceAction sets it to false so that the next successful unbind
     * shows the rebind step for that device instead of the scan list.
     */
    private val loadingState = mutableStateOf(true)

    fun postResult(value: Boolean) {
        // postValue lets the result be posted from a non-main thread.
        resultLiveData.postValue(value)
    }

    val resultLiveData = MutableLiveData<Boolean>()

    /**
     * Each action maps to one step, and the Jobs returned by the launching helpers are dropped
     * here. CancelBindAction only stops scanning, while StopScanAction releases the operator, the
     * decorators and any OOB pairing.
     */
    fun dispatchAction(action: DeviceBindAction) {
        when (action) {
            is ScanTargetDeviceAction -> {
                scanTargetDevice(action.mac, action.pid)
            }

            is DisconnectAction -> {
                // A disconnect restarts a full device scan with the model-based strategy.
                scanDevices()
            }

            is ReconnectDeviceAction -> {
                reConnectDevice(action.deviceInfo)
            }

            is RebindDeviceAction -> {
                loadingState.value = false
                switchState(DeviceRebindUiState(action.deviceInfo))
            }

            is UnbindDeviceAction -> {
                unbindDevice(action.deviceInfo)
            }

            is BindSuccessAction -> {
                // The find-more step is given the devices collected so far by the scan helper.
                switchState(FindMoreUiState(deviceScanHelper.getDeviceList()))
            }

            is CancelBindAction -> {
                stopScan()
            }

            is StartScanAction -> {
                switchState(DevicesTutorialUiState)
            }

            is ConnectDeviceAction -> {
                connectDevice(action.deviceInfo)
            }

            is AssociateDeviceAction -> {
                // Only records the device as curConnectDevice and leaves the current screen step
                // unchanged.
                updateState(uiStateLiveData) {
                    copy(
                        curConnectDevice = action.deviceInfo
                    )
                }
            }

            is ClassicStateAction -> switchState(
                ClassicUiState(action.deviceInfo)
            )

            is StopScanAction -> {
                releaseDevices()
            }

            is BindFailedAction -> switchState(
                ScanDevicesUiState
            )
        }
    }

    /**
     * The update runs in viewModelScope, whose dispatcher is the main thread, so bind and scan
     * callbacks on other threads can call this directly.
     */
    internal fun switchState(newState: DeviceBindUiState): Job {
        return viewModelScope.launch {
            updateState(uiStateLiveData) {
                copy(uiState = newState)
            }
        }
    }

    override fun onCleared() {
        // Any running scan is stopped before the base class clears the scope.
        stopScan()
        super.onCleared()
    }


    /**
     * 解绑设备，成功后切换界面状态
     */
    private fun unbindDevice(deviceInfo: DeviceInfo): Job {
        return viewModelScope.launch {
            // Waits for the server unbind of this did. Only Success and Failed are acted on, and
            // any other state passes silently.
            unBindDeviceHandler.awaitServerUnBind(deviceInfo.did) { unBindState ->
                if (unBindState == BleCons.UnBindState.Success) {
                    // 解绑成功，进入绑定流程或更新列表
                    switchState(
                        if (loadingState.value) {
                            ScanDevicesUiState
                        } else {
                            DeviceRebindUiState(deviceInfo)
                        }
                    )
                    loadingState.value = true
                } else if (unBindState == BleCons.UnBindState.Failed) {
                    // 解绑失败
                    Timber.e(unBindState.msg)
                }
            }
        }
    }

    /**
     * 扫描目标设备
     */
    private fun scanTargetDevice(mac: String, pid: String): Job {
        return viewModelScope.launch {
            // The scan is narrowed to the given MAC with the O95 unbond strategy.
            deviceScanHelper.setScanStrategy(O95UnBondStrategy(mac))
            // A non-empty result moves the scan list on to the found-device step, and the list goes
            // to deviceListCallback.
            deviceScanHelper.scanDevices(onSuccess = ScanTargetDeviceListHandler(this@DeviceBindViewModel))
        }
    }

    /**
     * 重新连接已绑定的设备
     */
    private fun reConnectDevice(deviceInfo: DeviceInfo) {
        // Stored before anything else, so a timeout or failure on any path reports this device.
        this.deviceInfo = deviceInfo
        switchState(LoadingWithCancelUiState)
        val model = deviceInfo.model
        Timber.d("reConnectDevice----model=$model")
        // The same model checks as connectDevice. The SV and SS paths first rescan to find the
        // device and then go through connectDevice, while the O95 path binds straight away.
        when {
            DeviceCodeChecker.isDefaultCodeText(model) -> {
                reConnectJob?.cancel()
                reConnectJob = reScanSVDevice(deviceInfo.name) {
                    connectDevice(it)
                }
            }

            DeviceCodeChecker.isUpgradableCodeText(model) -> {
                bindO95Device(deviceInfo)
            }

            else -> {
                // This SS rescan is not kept in a Job, so unlike the SV rescan it is not cancelled
                // when another reconnect starts.
                reScanSSDevice(deviceInfo) {
                    connectDevice(it)
                }
            }
        }
    }


    /**
     * Only the two terminal states act. Success queues the privacy upload and shows the
     * bind-success step, and bonding failure shows the failure state and cancels pending OOB
     * pairing.
     */
    private fun syncSVBindState2(state: SVstate): Job {
        return viewModelScope.launch {
            // The collector in bindSVDevice already drops repeated states, so each terminal state
            // arrives here once per change.
            when (state.connectState) {
                is SVConnectState.Success -> {
                    uploadPrivacyAgreement()
                    switchState(DeviceBindUiState.BindSuccessUiState(false))
                }

                SVConnectState.Failed -> {
                    dealSSDisConnectedAction()
                    oobCallback?.onCanceled()
                }

                else -> {}
            }
        }
    }

    /*
    * 重新扫描SS设备
    * @param deviceInfo 设备信息
    * @param callback 扫描成功后的回调
    * */
    private fun reScanSSDevice(deviceInfo: DeviceInfo, callback: (DeviceInfo) -> Unit) {
        val model = deviceInfo.model

        // Unlisted or null model codes fall back to SS2UnBondStrategy, the same strategy as
        // "12550". Every strategy filters by the stored MAC.
        val scanStrategy = when (model) {
            "4865" -> SSUnBondStrategy(deviceInfo.mac)
            "6148" -> SSSUnBondStrategy(deviceInfo.mac)
            "12550" -> SS2UnBondStrategy(deviceInfo.mac)
            "15360" -> O97UnBondStrategy(deviceInfo.mac)
            "23169", "23324", "23325" -> O95UnBondStrategy(deviceInfo.mac)
            else -> SS2UnBondStrategy(deviceInfo.mac)
        }

        // On success the scan is stopped and the first matching device is handed to the callback.
        // On timeout the failure screen is shown for the stored deviceInfo.
        deviceScanHelper.setScanStrategy(scanStrategy).scanDevices(
            onSuccess = {
                deviceScanHelper.stopScan2()
                callback(it.first())
            },
            onTimeOut = {
                dealSSDisConnectedAction()
            })
    }

    /**
     * 重新扫描 SV 系列设备
     */
    private fun reScanSVDevice(
        deviceName: String?,
        timeOut: Long = TIMEOUT_MILLIS,
        callback: (DeviceInfo) -> Unit
    ): Job {
        // Same success and timeout handling as the SS rescan, but matched by device name with a
        // time limit that defaults to 15000 ms.
        return viewModelScope.launch {
            deviceScanHelper
                .setScanStrategy(SVUnBondStrategy(deviceName))
                .scanDevices(
                    timeoutMs = timeOut,
                    onSuccess = {
                        deviceScanHelper.stopScan2()
                        callback(it.first())
                    },
                    onTimeOut = {
                        dealSSDisConnectedAction()
                    })
        }
    }


    /**
     * 处理 SS 设备断开连接
     */
    private fun dealSSDisConnectedAction(): Job {
        return viewModelScope.launch {
            // The failure reason text is read from app resources. The device is whatever
            // deviceInfo holds at that moment, and it is null if no connect has happened yet.
            val invalidString = LibBaseApplication.instance.getString(R.string.bindFailedReason)
            switchState(BindFailedUiState(invalidString, deviceInfo))
        }
    }

    /**
     * 停止扫描
     */
    private fun stopScan() {
        // Stops the helper's scan. The stored operator and decorators are left as they are.
        deviceScanHelper.stopScan2()
        Timber.tag("DeviceBindViewModel").d("bindSuccess stop scan")
    }

    /**
     * 延迟后重试绑定 SS 设备
     */
    private fun bindSSDeviceDelayed(deviceInfo: DeviceInfo) {
        // Example: the first attempt fails with retryCount 0 and comes here. The second attempt
        // runs after 1000 ms with retryCount 1, and if it also fails, the failure screen is shown,
        // so there are at most two attempts.
        bindSSDevice(deviceInfo, retryCount = 1, needDelay = true)
    }

    /**
     * 绑定SS设备的核心处理。
     */

    private fun bindSSDevice(
        deviceInfo: DeviceInfo,
        retryCount: Int = 0,
        needDelay: Boolean = false
    ): Job {
        return viewModelScope.launch {
            // Each attempt gets a new operator from the factory, created before the optional
            // delay.
            deviceOperator = DeviceOperatorFactory.createOperator(deviceInfo)

            if (needDelay) {
                delay(DELAY_MILLIS)
            }
            // Success only queues the privacy upload, and this method sets no success screen
            // itself.
            deviceOperator?.bindDevice(
                deviceInfo,
                onSuccess = {
                    uploadPrivacyAgreement()
                },
                onFail = {
                    if (retryCount == 0) {
                        bindSSDeviceDelayed(deviceInfo)
                    } else {
                        dealSSDisConnectedAction()
                    }
                }
            )
        }
    }

    /**
     * 扫描所有设备
     */
    private fun scanDevices(): Job {
        return viewModelScope.launch {
            // O97 models scan with O97AllStrategy, and every other model scans with no filter.
            val scanStrategy: ScanResultFilter<List<DeviceInfo>> = if (DeviceTypeManager.isO97Model()) {
                O97AllStrategy()
            } else {
                UnfilteredScanStrategy
            }

            deviceScanHelper.setScanStrategy(scanStrategy)
            // The results are handled by ScanDevicesCallback, which holds this ViewModel.
            deviceScanHelper.scanDevices(onSuccess = ScanDevicesCallback(this@DeviceBindViewModel))
        }
    }

    /**
     * Stores the device, shows the cancelable loading step, and then binds along the path chosen
     * by the model code.
     */
    private fun connectDevice(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
        switchState(LoadingWithCancelUiState)
        val model = deviceInfo.model

        Timber.d("connectDevice----model=$model")
        when {
            // Models that pass isDefaultCodeText bind through the SV decorator, those that pass
            // isUpgradableCodeText bind as O95 wearables, and all other models bind through the SS
            // operator.
            DeviceCodeChecker.isDefaultCodeText(model) -> {
                bindSVDevice(deviceInfo)
            }

            DeviceCodeChecker.isUpgradableCodeText(model) -> {
                bindO95Device(deviceInfo)
            }

            else -> {
                bindSSDevice(deviceInfo)
            }
        }
    }

    private fun releaseDevices() {
        // Each held device object is released, and any pending OOB pairing is cancelled and
        // dropped so that a later failure cannot cancel it twice.
        deviceOperator?.release()
        svDecorator?.release()
        o95Decorator?.release()
        oobCallback?.onCanceled()
        oobCallback = null
    }

    private fun bindSVDevice(deviceInfo: DeviceInfo) = viewModelScope.launch {
        // The decorator is looked up by device name, and a null name leaves it null.
        svDecorator = deviceInfo.name?.let { DeviceDecoratorFactory.getSvDecorator(deviceName = it) }
        if (svDecorator != null) {
            svDecorator?.goBind(deviceInfo)
        }

        scanJob?.cancel()
        // The decorator's state LiveData is turned into a flow of its state, with repeats dropped.
        // Each change is handed to syncSVBindState2, and with no decorator the job becomes null.
        scanJob = svDecorator?.stateHolder?.asFlow()?.map { it.state }
            ?.distinctUntilChanged()
            ?.onEach { state -> syncSVBindState2(state) }
            ?.launchIn(viewModelScope)
    }


    private fun bindO95Device(deviceInfo: DeviceInfo) = viewModelScope.launch {
        switchState(ConnectingUiState)
        val model = deviceInfo.model
        // A null model becomes product id 0. For example, model "23169" becomes product id 23169.
        val productId = if (model != null) model.toInt() else 0
        val getProduct = ProductManager.getProductByProductId(productId)
        Timber.d("bindO95Device---getProduct=$getProduct")
        // An unknown product ends at the failure screen, and no decorator is created.
        if (getProduct == null) {
            dealSSDisConnectedAction()
            Timber.d("bindO95Device----product 为空")
            return@launch
        }
        o95Decorator = DeviceOperatorFactory.createOperator<O95StateLiveData>(deviceInfo) as O95DeviceDecorator
        // The bind-end statistic pair and a new LongRef go to the callback, which reports back
        // through onBindSuccess and dealSSDisConnected.
        val pair = O95Statistic.deviceBindingEndPair
        o95Decorator?.bindWearable(
            deviceInfo.convert(getProduct),
            bindRepository as MiWearBindDataRepository,
            BindO95DeviceCallback(this@DeviceBindViewModel, Ref.LongRef(), pair, deviceInfo)
        )
    }

    /**
     * What the bind's success adds to its page: settings are read, and then the privacy upload is
     * queued.
     */
    internal fun onBindSuccess() {
        // Settings are requested first and the upload is queued next. Neither call waits for the
        // other.
        getItemSettings()
        uploadPrivacyAgreement()
    }

    /** The bind's failure, as its callback names it: the device's disconnection is handled. */
    internal fun dealSSDisConnected(): Job = dealSSDisConnectedAction()

    /**
     * 读取 O95 系统设置项，并同步当前 AI 助手音色
     */
    private fun getItemSettings() {
        Timber.d("DeviceBindViewModel getItemSettings")
        // Asks the O95 decorator for all system settings, and an error is only logged.
        o95Decorator?.sendMiWearCommand(
            GetSystemSettings(GetSystemSettings.allSettings),
            object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.d("getItemSettings----onSyncError=$code")
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    // A result without a system-settings packet is ignored.
                    val systemSetting = result?.packet?.system?.systemSetting ?: return
                    Timber.d("getItemSettings event:" + LiteJsonUtils2.toJson(systemSetting))
                    // 未选择音色时默认使用音色 1
                    if (systemSetting.aiAssistant.selectedTone == 0) {
                        systemSetting.aiAssistant.selectedTone = 1
                    }
                    // The tone is saved under the device's did only when a device has been stored.
                    deviceInfo?.let {
                        MiWearSettingUtil.setCurrentTone(systemSetting.aiAssistant.selectedTone, it.did)
                    }
                    Timber.d("getItemSettings----systemSetting=$systemSetting")
                }
            }
        )
    }

    /**
     * 提交上传隐私协议的后台任务
     */
    private fun uploadPrivacyAgreement() {
        // Without a stored model nothing is queued.
        val model = deviceInfo?.model ?: return
        // The worker receives the model code as an int under the key "Model".
        val data = Data.Builder().putInt("Model", model.toInt()).build()
        val request = OneTimeWorkRequestBuilder<UploadPrivacyAgreementWorker>()
            .setInputData(data)
            .build()
        // The unique work name is the worker's class name, so with APPEND each new upload is
        // chained after any pending one under that name instead of replacing it. If an earlier
        // request in that chain failed or was cancelled, WorkManager starts a new chain with
        // this request.
        WorkManager.getInstance(LibBaseApplication.instance)
            .enqueueUniqueWork(
                UploadPrivacyAgreementWorker::class.java.simpleName,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                request
            )
    }


}
