/*
 * Backs the glasses home screen: UI events arrive in reduce, which either rewrites MiWearHomeState
 * or starts coroutines that talk to the bound glasses through a lazily built device operator, and
 * to servers through two network services. The operator exists only when the last connected device
 * is a MiWear model, and every device call goes through it with safe calls, so for other models
 * those calls do nothing. Results reach the screen by several routes: state updates, one-shot
 * effects, StateFlows, LiveData flags and a Compose State for the auto-update switch that is
 * backed by MMKV. The media, device-status and alert handlers are created on first use and
 * released in onCleared, along with the bond-device subscription.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.annotation.SuppressLint
import android.provider.Settings
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.lib.channel.model.DeviceModelManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetSystemSettings
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.MiWearDeviceStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.alert.MiWearAlertStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.media.MiWearMediaHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHandler
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.feature.miwearglasses.data.model.UpdateGuideItemRequest
import com.lannerex.supervision.feature.miwearglasses.presentation.service.NewVersionConfApi
import com.lannerex.supervision.feature.miwearglasses.presentation.service.UpdateGuideItemRetrofitFactory
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.tencent.mmkv.MMKV
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import devicecontrol.DeviceOperatorFactory
import featureconfig.FeatureConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import timber.log.Timber

@StabilityInferred(parameters = 0)
class MiWearHomeViewModel :
    BaseMVIViewModel<MiWearHomeState, MiWearHomeEffect, MiWearHomeEvent>() {

    /**
     * Shared singleton; this class only reads its session and streaming flows.
     */
    internal val liveStreamManager = LiveStreamManager.getInstance()
    /**
     * Held so each new debounced request can cancel the one still waiting.
     */
    private var debouncedRetryJob: Job? = null
    private var reconnectJob: Job? = null
    private var recoveryJob: Job? = null
    /**
     * Reads the stored switch from MMKV once, on first access; after that, startAutoUpdateCheck
     * writes both MMKV and this state, so the two stay in step.
     */
    private val autoUpdateStateLazy = lazy {
        mutableStateOf(MMKV.defaultMMKV().decodeBool("is_auto_update", false))
    }
    /**
     * Hands out the same MutableState as a read-only State, so callers outside the class can
     * observe the switch but not set it.
     */
    private val autoUpdateStateHolder = lazy<State<Boolean>> {
        autoUpdateStateLazy.value  // 此处访问了 autoUpdateStateLazy，触发初始化
    }

    private val updateGuideService =
        UpdateGuideItemRetrofitFactory.getOrCreateService(NewVersionConfApi::class.java)
    /**
     * Each time the helper reports a new last-connected device, a name refresh goes through
     * reduce, so the header follows renames and device switches.
     */
    private val bondDeviceSubscription = BlueDeviceDbHelper.observeLastConnectedDevice {
        sendEvent(MiWearHomeEvent.RefreshDeviceNameEvent)
    }
    /**
     * Decided once for the ViewModel's life: if no device is bound, or its model is not MiWear,
     * the operator stays null even if a MiWear device is bound later.
     */
    private val deviceOperatorLazy = lazy {
        val device = getBondDevice()
        if (DeviceModelManager.isMiWearModel(device?.model)) {
            DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(getBondDevice())
        } else {
            null
        }
    }
    /**
     * Holds the record status from the glasses; 1 is both the start value and the value
     * resetRecordStatus restores.
     */
    private val _recordTriggerFlow = MutableStateFlow<Int>(1)
    private val _busyFlow = MutableStateFlow<Boolean>(false)
    private val _downloadingFlow = MutableStateFlow<Boolean>(false)
    private val bindDataRepository =
        MiWearBindDataRepository(MiWearRetrofitFactory.provideService(MiWearBindService::class.java))
    /**
     * With maxRetryCount this bounds the bind-phone polling in handleReconnectFailed to 10 × 200
     * ms, about two seconds; the same delay also debounces the phone-id upload.
     */
    internal val retryDelayMillis = 200L
    private val maxRetryCount = 10

    /**
     * The handlers capture whatever deviceOperator is when they are first used, which may be null.
     */
    private val mediaHandler = lazy {
        MiWearMediaHandler().setDeviceOperator(deviceOperator)
    }
    private val deviceStatusHandler = lazy {
        MiWearDeviceStatusHandler().bindDecorator(deviceOperator)
    }

    private val alertStatusHandler = lazy {
        MiWearAlertStatusHandler().withOperator(deviceOperator)
    }
    private val deviceOperator
        get() = deviceOperatorLazy.value

    /**
     * Reading deviceOperator during construction forces the lazy operator to be built as soon as
     * the ViewModel is created.
     */
    internal val deviceStateLiveData: O95StateLiveData? = deviceOperator?.stateHolder
    /**
     * Set to the inverse of the space check, so true means less than 1 GB is free.
     */
    private val _enoughSpaceState = MutableLiveData<Boolean>(false)
    internal val enoughSpaceLiveData = _enoughSpaceState.asLiveData()
    private val _reconnectingState = MutableLiveData<Boolean>()
    internal val reconnectingLiveData: LiveData<Boolean> = _reconnectingState
    private val _activelyRefreshingState = MutableLiveData<Boolean>()
    internal val activelyRefreshingLiveData: LiveData<Boolean> = _activelyRefreshingState
    /**
     * Checked once, on the first refresh; space freed or used later does not change the cached
     * answer.
     */
    private val _fileSpaceState by lazy {
        checkAvailableSpace()
    }
    private val _updateGuideFlow = MutableStateFlow<Boolean>(false)

    /**
     * Bursts of reconnect successes within 200 ms collapse into one upload, because each call
     * cancels the job still sleeping; the isActive check skips the request if it was cancelled
     * just as the delay ended.
     */
    private fun debouncedRetryNetworkRequest() {
        debouncedRetryJob?.cancel()
        debouncedRetryJob = viewModelScope.launch {
            delay(retryDelayMillis)
            if (isActive) {
                withContext(Dispatchers.IO) {
                    executeNetworkRequest()
                }
            }
        }
    }

    private fun downloadCloudPicture() {
        Timber.d("downLoadCloudPicture")
        // On success, the picture URL is picked from the reply by the bound device's model; the
        // failure callback is empty, so a failed lookup leaves the guide items as they are.
        bindDataRepository.getAgentSupportOrPictures({ data ->
            val device = getBondDevice()
            val url = data?.let {
                CloudPicturesHelper.parsePictureUrl(it, device?.model.toString())
            }
            // The download runs in its own coroutine, and the guide refresh below is sent at once
            // without waiting for it.
            viewModelScope.launch {
                DownloadCloudPicture(url, device)()
            }
            sendEvent(MiWearHomeEvent.RefreshGuideItemsEvent)
        }, {})
    }

    @SuppressLint("HardwareIds")
    private suspend fun executeNetworkRequest() {
        // Uploads this phone's ANDROID_ID as phone_id for the bound device's sid, or for an empty
        // sid when nothing is bound; checkBindPhone later compares the stored phoneId against the
        // same id.
        val context = LibBaseApplication.instance
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val currentDevice = getBondDevice()
        bindDataRepository.updateDeviceInfo(currentDevice?.sid ?: "",
            mapOf("phone_id" to androidId), {

            }, {

            })
    }

    // The glasses the home shows: the last connected device, as the home page reads it (the
    // current-model lookup answers only the default model's devices, never these glasses).
    private fun getBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    private fun startGetInitialRecordStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            Timber.d("MiWearHomeViewModel startGetInitialRecordStatus")
            val recordStatus = MiWearRecordHandler.getRecordStatus(deviceOperator) ?: return@launch
            val extraData = recordStatus.extraData ?: return@launch
            withContext(Dispatchers.Main) {
                _recordTriggerFlow.value = extraData.status
            }
            Timber.d("MiWearHomeViewModel getInitRecordStatus:$recordStatus")
        }
    }

    private fun getAlertStatusHandler() = alertStatusHandler.value

    private fun getDeviceStatusHandler() = deviceStatusHandler.value

    private fun getMediaHandler() = mediaHandler.value

    /**
     * The reply is merged into the current state, so state changes that land before the reply are
     * kept.
     */
    private fun getTempControlSettings(oldState: MiWearHomeState) =
        viewModelScope.launch {
            // The command is sent only while the channel reports connected; otherwise the request
            // is just logged.
            if (deviceOperator != null && deviceOperator?.isConnected() == true) {
                deviceOperator?.sendMiWearCommand(
                    GetSystemSettings(GetSystemSettings.allSettings),
                    object : IDeviceSyncCallback.Stub() {
                        override fun onSyncError(did: String?, type: Int, code: Int) {
                            Timber.d("getTempControlSettings----code=$code")
                        }

                        override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                            // Any missing level in the reply chain ends the callback without
                            // changing state.
                            val state = result?.packet?.system?.systemSetting?.mediaSetting?.tempControl ?: return
                            updateState(mState.value.copy(tempControl = state))
                        }
                    }
                )

            } else {
                Timber.d("getTempControlSettings:isNotChannelSuccess")
            }
        }

    private fun getAutoUpdateState() = autoUpdateStateLazy.value

    @SuppressLint("HardwareIds")
    private fun checkBindPhone(): Boolean {
        val context = LibBaseApplication.instance
        val androidId = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        )
        Timber.d("check bind phone,now phoneId:$androidId,bind phoneId:${getBondDevice()?.phoneId}")
        // True unless the device records a non-empty phoneId that differs from this phone's id.
        // For example, phoneId "" or the same id gives true, while "abc" against "xyz" gives
        // false.
        return !(getBondDevice()?.phoneId?.isNotEmpty() == true &&
                !getBondDevice()?.phoneId.equals(androidId))
    }

    private fun checkVersionAndSetVisible() {
        launch(Dispatchers.IO) {
            // Without a known firmware version nothing is fetched.
            val argString = deviceOperator?.stateHolder?.value?.deviceInfo?.firmwareVersion
                ?: return@launch

            // The last version the user acknowledged is stored per device MAC by
            // startAutoUpdateCheck(isClick = true), so a version already seen is not offered
            // again.
            val preString = MMKVUtils.getString(
                "preview_firmwareVersion_${getBondDevice()?.mac}", ""
            )

            Timber.d("preVersion = $preString   curVersionCode = $argString")

            if (argString.isNotBlank() && argString != preString) {
                val json = Gson().toJson(UpdateGuideItemRequest(argString))
                try {
                    val response = updateGuideService.getNewVersionConf(json)

                    // The guide list comes as a JSON array string inside result.content; a
                    // non-empty array turns the auto-update switch on. Missing keys or bad JSON
                    // throw, and the catch below logs them.
                    if (response.isSuccessful && response.body() != null) {
                        val data = JSONObject(response.body()!!.string())
                        val result = data.getJSONObject("result")
                        val content = result.getString("content")

                        val guideJson = JSONArray(content)
                        if (guideJson.length() > 0) {
                            Timber.d("固件包含升级导览数据! | ${guideJson.length()}")
                            startAutoUpdateCheck(true)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "固件升级信息获取失败!")
                }
            }
        }
    }

    private fun closeAutoUpdate() {
        startAutoUpdateCheck(false)
    }

    /**
     * Returns the same State object on every call, so recomposition keeps observing a single
     * instance.
     */
    fun getAutoUpdateStateFlow(): State<Boolean> = autoUpdateStateHolder.value

    fun getSid(): String {
        return getBondDevice()?.sid ?: ""
    }
    fun getDeviceStateLiveData() = deviceStateLiveData

    val updateGuideFlow get() = _updateGuideFlow

    fun getEnoughSpaceLiveData() = enoughSpaceLiveData

    fun getReconnectingLiveData() = reconnectingLiveData

    fun getActivelyRefreshingLiveData() = activelyRefreshingLiveData

    fun getDownloadingFlow() = _downloadingFlow

    fun getBusyFlow() = _busyFlow

    fun getRecordTriggerFlow() = _recordTriggerFlow

    override fun createInitialState(): MiWearHomeState {
        // A default BondDevice stands in when nothing is bound, so the initial state always has a
        // device.
        val bondDevice = getBondDevice() ?: BondDevice()
        return MiWearHomeState(bondDevice,buildGuideItems())
    }

    /**
     * Only the guide-refresh, temperature-control and device-name events change state; the other
     * events start side effects whose results come back through flows, LiveData or later updates.
     */
    override fun reduce(oldState: MiWearHomeState, event: MiWearHomeEvent) {
        when (event) {
            is MiWearHomeEvent.SyncAlertStatusEvent -> {
                deviceOperator?.stateHolder?.onValue(O95Action.SyncAlertStatus(null))
            }
            is MiWearHomeEvent.SyncThumbDataEvent -> {
                syncThumbData()
            }
            is MiWearHomeEvent.ObserveLiveStatusEvent -> {
                observeLiveStatus()
            }
            is MiWearHomeEvent.CheckVersionEvent -> {
                checkVersionAndSetVisible()
            }
            is MiWearHomeEvent.RefreshGuideItemsEvent -> {
                // The guide items are rebuilt from disk and MMKV, so newly downloaded pictures and
                // cleared tip flags show up, and the list then scrolls to the guide.
                updateState(oldState.copy(guideItems = buildGuideItems()))
                sendEffect(MiWearHomeEffect.ScrollToGuide)
            }
            is MiWearHomeEvent.ActivelyRefreshEvent -> {
                activelyRefreshState(event.resetNewBindState)
            }
            is MiWearHomeEvent.InitRecordObserverEvent -> {
                observeRecordStatus(event.lifecycleOwner)
            }
            is MiWearHomeEvent.CheckCurrentOTAStateEvent -> {
                checkOtaState(event.call)
            }
            is MiWearHomeEvent.CloseAutoUpdateEvent -> {
                closeAutoUpdate()
            }
            is MiWearHomeEvent.DownloadCloudPictureEvent -> {
                downloadCloudPicture()
            }
            is MiWearHomeEvent.GetTempControlSettingsEvent -> {
                getTempControlSettings(oldState)
            }
            is MiWearHomeEvent.RefreshDeviceNameEvent -> {
                refreshDeviceName(oldState)
            }
            is MiWearHomeEvent.GetInitialRecordStatusEvent -> {
                startGetInitialRecordStatus()
            }
        }
    }

    private fun activelyRefreshState(resetNewBindState: Boolean) =
        viewModelScope.launch {
            // With less than 1 GB free, the whole refresh stops, including the reconnect and the
            // cloud picture download.
            val fileSpaceSufficientState = isFileSpaceSufficientCached()
            if (!fileSpaceSufficientState) {
                Timber.d("activelyRefreshState 存储空间不足 abort")
                return@launch
            }
            // A null operator gives null here and is treated as disconnected, but the reconnect
            // below is a safe call, so nothing is sent for non-MiWear models.
            val isConnected = deviceOperator?.isConnected()
            if (isConnected == null || isConnected == false) {
                val bindDevice = getBondDevice()
                if (bindDevice != null) {
                    // When asked to reset, the operator's old state is cleared before
                    // reconnecting.
                    if (resetNewBindState) {
                        deviceOperator?.onCleared()
                    }
                    deviceOperator?.reConnect(
                        bindDevice, { // reconnect success
                            debouncedRetryNetworkRequest()
                        }, { // reconnect failed
                            handleReconnectFailed()
                        })
                }
            } else {
                // Already connected: the device status is queried and the refreshing indicator is
                // turned off.
                getDeviceStatusHandler().getDeviceStatus()
                _activelyRefreshingState.value = false
            }
            // Runs after either branch, whether or not a reconnect was started.
            downloadCloudPicture()
        }

    private fun isFileSpaceSufficientCached() = _fileSpaceState

    private fun checkOtaState(call: () -> Unit) =
        viewModelScope.launch {
            // Without alert-status support, the callback always runs; with it, the callback runs
            // only when the query returns data with at least one alert.
            if (!FeatureConfig.isAlertStatusSupported()) {
                call()
            } else {
                val data = getAlertStatusHandler().queryCurrentAlertStatus()
                if (data != null && MiWearAlertStatusHandler.hasAnyAlert(data)) {
                    call()
                }
            }
        }

    private fun checkAvailableSpace(): Boolean {
        val context = LibBaseApplication.instance
        val leftLength = FileAndDirUtils.getAvailableStorageGb(context)
        Timber.d("checkAvailableSpace, leftLength:$leftLength")
        // The threshold is 1 GB; for example 0.8 gives false here and true in the space LiveData.
        val enoughSpace = leftLength >= 1.0f
        _enoughSpaceState.value = !enoughSpace
        return enoughSpace
    }

    private fun observeLiveStatus() {
        viewModelScope.launch {
            // Session emissions pass on only when their state differs from the previous one, and
            // each one is paired with the latest streaming value.
            liveStreamManager.sessionFlow
                .distinctUntilChangedBy { it?.state }
                .combine(liveStreamManager.streamingFlow) { session, streaming ->
                    session to streaming
                }
                .collect {
                }
        }
    }

    private fun observeRecordStatus(lifecycleOwner: LifecycleOwner) {
        // The observer is tied to the given owner and is removed when that owner is destroyed;
        // each call adds another observer.
        MiWearRecordHandler.recordStatusCallback.observe(lifecycleOwner) {
                Timber.d("MiWearHomeViewModel reportRecordStatus:$it")
                it?.extraData?.let { data ->
                    _recordTriggerFlow.value = data.status
                }
        }
    }

    fun isChannelConnected(): Boolean {
        return deviceOperator != null && deviceOperator?.isConnected() == true
    }

    fun isDeviceDisconnected(): Boolean {
        return deviceOperator?.stateHolder?.value?.deviceState is DeviceState.Disconnected
    }

    fun isLiveStreaming(): Boolean {
        // Connecting counts as streaming here, so a session that is still starting already reports
        // true.
        val state = liveStreamManager.sessionFlow.value?.state
        return listOf(LiveStreamState.ConnectingState, LiveStreamState.StreamingState).contains(state)
    }

    private fun handleReconnectFailed() {
        viewModelScope.launch {
            // Reads the error code that the operator's state holds after the failed reconnect.
            val code = getDeviceStateLiveData()?.value?.reconnectErrorCode

            Timber.tag("AlertDeviceResetFragment").d("reconnect failed with: $code")
            // Code 2005 and a missing code both return before the bind-phone polling below; any
            // other code reaches the polling.
            when (code) {
                2005 -> {
                    Timber.tag("AlertDeviceResetFragment").d("Received errcode")
                    recoveryJob?.cancel()
                    recoveryJob = viewModelScope.launch {
                    }
                    return@launch
                }

                null -> return@launch

                else -> {
                    reconnectJob?.cancel()
                    reconnectJob = viewModelScope.launch {
                    }
                }
            }

            // 轮询绑定手机，不一致时结束重连状态
            repeat(maxRetryCount) {
                // Checks every 200 ms, up to 10 times; the reconnecting flag is cleared only when
                // the recorded phoneId is found to differ from this phone's id, so a match leaves
                // the flag as it was.
                delay(retryDelayMillis)
                if (!checkBindPhone()) {
                    _reconnectingState.value = false
                    return@launch
                }
            }
        }
    }

    /**
     * 刷新当前设备的name
     */
    private fun refreshDeviceName(
        oldState: MiWearHomeState
    ) {
        // Replaces the state's first field with a fresh read of the bound device; with no device
        // bound, the state is left unchanged.
        getBondDevice()?.let { device ->
            updateState(oldState.copy(device))
        }
        Timber.d("refresh the device name ${getBondDevice()?.nickname}")
    }

    /**
     * 同步缩略图
     */
    private fun syncThumbData() =
        viewModelScope.launch {
            try {
                Timber.d("syncThumbData--deviceId:${getBondDevice()?.deviceId.toString()}")
                // With no bound device, the id passed is the string "null"; any error from the
                // sync is logged and swallowed, so the coroutine does not fail.
                getMediaHandler().syncMediaFileData(getBondDevice()?.deviceId.toString())
            } catch (err: Throwable) {
                Timber.d("syncThumbData--error:${err.toLogString()}")
            }
        }

    fun resetRecordStatus() {
        Timber.d("MiWearHomeViewModel 设备断连重置录音状态")
        // Puts back the same start value the flow began with.
        _recordTriggerFlow.value = 1
    }

    fun startAutoUpdateCheck(
        value: Boolean,
        isClick: Boolean = false
    ) {
        Timber.d("is auto update: $value")
        // With isClick, the current firmware version is stored under the device's MAC key, so
        // checkVersionAndSetVisible skips that version next time.
        val firmwareVersion = deviceOperator?.stateHolder?.value?.deviceInfo?.firmwareVersion
        if (isClick) MMKVUtils.put("preview_firmwareVersion_${getBondDevice()?.mac}", firmwareVersion)
        MMKVUtils.put("is_auto_update", value)
        // Setting the Compose state updates the switch at once; MMKV keeps the value for the next
        // launch.
        getAutoUpdateState().value = value
    }

    /**
     * The icons are loaded from files the cloud picture download puts on disk for the bound
     * device's model.
     */
    private fun buildGuideItems(): List<GuideItem> {
        val photoBitmap =
            CloudPicturesHelper.loadBitmapFromFile(
                CloudPicturesHelper.getUsageTipsPngPath("guide_photo", modelNum = getBondDevice()?.model)
            )
        val recordBitmap =
            CloudPicturesHelper.loadBitmapFromFile(
                CloudPicturesHelper.getUsageTipsPngPath("guide_recording", modelNum = getBondDevice()?.model)
            )
        val aiBitmap =
            CloudPicturesHelper.loadBitmapFromFile(
                CloudPicturesHelper.getUsageTipsPngPath("guide_speech", modelNum = getBondDevice()?.model)
            )

        // Only the third item can carry an update badge; the first two are always false.
        return listOf(
            GuideItem(
                icon = photoBitmap,
                title = R.string.libs_basic_guide_more,
                guideType = GuideType.TakePhoto,
                event = "all_toturial",
                hasUpdate = false
            ),
            GuideItem(
                icon = recordBitmap,
                title = R.string.libs_extend_guide_more,
                guideType = GuideType.RecordVideo,
                event = "all_toturial",
                hasUpdate = false
            ),
            GuideItem(
                icon = aiBitmap,
                title = R.string.libs_selteto_guide_more,
                guideType = GuideType.Selteto,
                event = "all_toturial",
                hasUpdate = hasUnclickedGuideTips()
            )
        )
    }

    /**
     * The keys include the resource ids, so each tip has its own flag; the result is true while
     * any of the three tips has not yet been marked as clicked.
     */
    private fun hasUnclickedGuideTips(): Boolean {
        val recordKey = "has_clicked_tip_guide_record_cover_${R.string.libs_guide_ai_speech_item_record}"
        val controlKey = "has_clicked_tip_guide_speech_control_title_${R.string.libs_guide_ai_speech_item_control}"
        val musicKey = "has_clicked_tip_guide_speech_music_${R.string.libs_guide_ai_speech_item_music}"
        val mmkv = MMKV.defaultMMKV()
        return !mmkv.decodeBool(recordKey, false) ||
                !mmkv.decodeBool(controlKey, false) ||
                !mmkv.decodeBool(musicKey, false)
    }

    fun setUpdateGuideVisible(status: Boolean) {
        // The guide scroll effect is sent only when the guide is made visible, never when it is
        // hidden.
        _updateGuideFlow.value = status
        if (status) {
            sendEffect(MiWearHomeEffect.ScrollToGuide)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Calling the getters builds a handler here if it was never used, only to release it at
        // once.
        getDeviceStatusHandler().releaseDecorator()
        getAlertStatusHandler().release()
        bondDeviceSubscription.cancel()
    }

}
