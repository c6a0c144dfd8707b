/*
 * Drives a live-stream settings screen: the UI sends BaseLiveSettingEvent values into reduce,
 * which updates StateFlows for the chosen resolution, frame rate and stream mode indices, the live
 * URL, glass status and user avatar, and posts LiveEvent requests to the shared LiveStreamManager.
 * Each request's callback launches a coroutine that calls a private on-handler, which either
 * pushes a one-shot UI event through a buffered Channel or chains to the next step with sendEvent;
 * for Bilibili this runs auth check, then room details, with grant URL and grant result feeding
 * back into room details. Selector indices and enum modes are converted by the paired helpers at
 * the bottom, and that mapping is shared by session restore, stored custom params and start
 * parameters. Before starting, the glasses' alert status can be queried, setting GlassStatus flags
 * read by isGlassBusy and raising a toast.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.lifecycle.viewModelScope
import app.livestream.LiveConfigStore
import account.AccountManager2
import com.google.gson.Gson
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.alert.MiWearAlertStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.factory.MiWearFactoryHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.data.model.BiliAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveRoomDetailedInfo
import com.lannerex.supervision.feature.livestream.data.model.DouyinAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.DouyinLiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.FPSMode
import com.lannerex.supervision.feature.livestream.data.model.LiveAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveCustomParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveEvent
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveRoomInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import com.lannerex.supervision.feature.livestream.data.model.RTMPLiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.ResolutionMode
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType
import com.lannerex.supervision.feature.livestream.data.model.StreamMode
import com.lannerex.supervision.feature.livestream.data.protocol.BiliProtocol
import com.lannerex.supervision.feature.livestream.data.protocol.DouYinProtocol
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.extension.isRtmpUrl
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.xiaomi.wearable.context
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BaseLiveSettingViewModel : BaseMVIViewModel<BaseLiveSettingState, BaseLiveSettingEffect, BaseLiveSettingEvent>() {

    /**
     * Shared singleton: the session, auth-cleared and retry flows read in init, and every
     * LiveEvent posted in reduce, go through it.
     */
    val streamManager = LiveStreamManager.getInstance()

    /**
     * Safe cast: if the current decorator is not an IDeviceOperator this is null, and the lazily
     * built handlers below then get a null operator. The generic type argument is not checked at
     * runtime.
     */
    private val deviceOperator: IDeviceOperator<O95StateLiveData>? =
        streamManager.getCurrentDecorator() as? IDeviceOperator<O95StateLiveData>

    /**
     * Built on the first GetGlassAlertStatus, using the operator resolved when this view model was
     * constructed.
     */
    private val alertStatusHandler: MiWearAlertStatusHandler by lazy {
        MiWearAlertStatusHandler().withOperator(deviceOperator)
    }
    val deviceStateLiveData: O95StateLiveData? by lazy {
        deviceOperator?.stateHolder
    }
    private val factoryHandler: MiWearFactoryHandler by lazy {
        MiWearFactoryHandler()
    }

    val modeIndexState: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Holds the loading flag and which of the three selection menus is open; reduce replaces it
     * with copies of the oldState it is handed.
     */
    private val mutableBaseState = MutableStateFlow(BaseLiveSettingState())
    val baseState: StateFlow<BaseLiveSettingState> = mutableBaseState

    private val mutableUserAvatarAndName = MutableStateFlow(UserAvatarAndName())
    val userAvatarAndName: StateFlow<UserAvatarAndName> = mutableUserAvatarAndName

    /**
     * Last custom parameters loaded for the chosen platform by InitPosition; set back to null
     * whenever the manager reports the auth was cleared.
     */
    private var customParamsInfo: LiveCustomParamsInfo? = null

    /**
     * Every StartLive callback sets this back to true once a session comes back.
     */
    val canTouchStartButtonState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Starts true and stays true until the user changes any of the three indices; markPendingReset
     * raises it again.
     */
    private val pendingReset = MutableStateFlow(true)
    val pendingResetFlow: StateFlow<Boolean>
        get() = pendingReset

    /**
     * Default 1 is 720P, the same value toResolutionMode falls back to for an out-of-range index.
     */
    private val mutableResolutionIndex = MutableStateFlow(1)
    val resolutionIndex: StateFlow<Int> = mutableResolutionIndex

    /**
     * Default 0 is FPS_30.
     */
    private val mutableFpsIndex = MutableStateFlow(0)
    val fpsIndex: StateFlow<Int> = mutableFpsIndex

    /**
     * Default 0 is AUTOMATIC; UpdateBpsIndex writes this index, and it selects a StreamMode.
     */
    private val mutableStreamModeIndex = MutableStateFlow(0)
    val streamModeIndex: StateFlow<Int> = mutableStreamModeIndex

    /**
     * Null until the user enters a URL, a session starts, or isInvalidLiveUrl restores it from the
     * running session; the RTMP start path reads it.
     */
    private val mutableLiveUrl: MutableStateFlow<String?> = MutableStateFlow(null)
    val liveUrl: StateFlow<String?> = mutableLiveUrl.asStateFlow()
    private val mutablePushUrl: MutableStateFlow<String?> = MutableStateFlow(null)
    val pushUrl: StateFlow<String?> = mutablePushUrl.asStateFlow()

    /**
     * Buffered and exposed with receiveAsFlow, so each event goes to a single collector and waits
     * in the buffer if none is collecting, unlike the StateFlows that keep only the latest value.
     * Sent on retry, on failed Douyin auth and on Bilibili not-logged-in or missing openId.
     */
    internal val emptyEventOneChannel = Channel<BaseLiveSettingUIEvent.EmptyEventOne>(Channel.BUFFERED)
    val emptyEventOneFlow = emptyEventOneChannel.receiveAsFlow()

    private val saveSettingsChannel = Channel<BaseLiveSettingEffect.SaveSettings>(Channel.BUFFERED)
    val saveSettingsFlow = saveSettingsChannel.receiveAsFlow()

    /**
     * Carries the alert-status and file-sync toasts from GetGlassAlertStatus, plus any ShowToast
     * forwarded by sendNavigationEvent.
     */
    private val showToastChannel = Channel<BaseLiveSettingUIEvent.ShowToast>(Channel.BUFFERED)
    val showToastFlow = showToastChannel.receiveAsFlow()

    /**
     * Sent when Bilibili room info comes back empty and when a non-empty grant URL arrives.
     */
    internal val emptyEventTwoChannel = Channel<BaseLiveSettingUIEvent.EmptyEventTwo>(Channel.BUFFERED)
    val emptyEventTwoFlow = emptyEventTwoChannel.receiveAsFlow()

    /**
     * Serialized with Gson and passed to both the Douyin SDK init and the Douyin auth lookup, so
     * both requests carry the same parameters.
     */
    val douyinRequest = DouYinProtocol.InitRequestParams(
        "<DOUYIN_CLIENT_ID>",
        "<DOUYIN_CLIENT_KEY>",
        "2.2.2",
        22821L
    )

    /**
     * Built lazily on the first Refresh event.
     */
    private val wifiConfigHandler: MiWearWiFiConfigHandler by lazy {
        MiWearWiFiConfigHandler().setOperator(deviceOperator)
    }

    /**
     * Written by loadWifiConfig; it is reset to empty when no networks are saved.
     */
    val wifiSsid = MutableStateFlow("")
    /**
     * Busy flags set by GetGlassAlertStatus; most are only ever set to true there, so they stay
     * set until clearGlassStatus replaces the whole object.
     */
    private val mutableGlassStatus = MutableStateFlow(GlassStatus())

    val glassStatus: StateFlow<GlassStatus> = mutableGlassStatus

    init {
        // Restores the three indices from a running session only when firmware is already
        // streaming and the session has params; otherwise the defaults stay.
        viewModelScope.launch {
            val currentLiveSession = streamManager.sessionFlow.value?.paramsInfo
            val isFirmwareStreaming = streamManager.isFirmwareStreaming()
            if (isFirmwareStreaming && currentLiveSession != null) {
                Timber.d(
                    "BaseLiveSettingViewModel init " + currentLiveSession.resolution + ", " + currentLiveSession.frameRate
                        + ", " + currentLiveSession.streamMode
                )
                mutableResolutionIndex.value = resolutionToIndex(currentLiveSession.resolution)
                mutableStreamModeIndex.value = streamModeToIndex(currentLiveSession.streamMode)
                mutableFpsIndex.value = fpsToIndex(currentLiveSession.frameRate)
            }
        }
        viewModelScope.launch {
            // Clearing the cache here makes a later getCustomParamsInfo return null.
            streamManager.authClearedFlow.collect {
                setCustomParamsInfo(null)
            }
        }
        viewModelScope.launch {
            // Each retry signal reaches the UI as EmptyEventOne.
            streamManager.retryFlow.collect {
                emptyEventOneChannel.send(BaseLiveSettingUIEvent.EmptyEventOne)
            }
        }
    }

    /**
     * Requests are fired through streamManager and their results come back later in callbacks, so
     * reduce returns before any of them finish; follow-up steps arrive as new events sent from
     * those callbacks.
     */
    override fun reduce(oldState: BaseLiveSettingState, event: BaseLiveSettingEvent) {
        Timber.d("BaseLiveSettingViewModel reduce $event")
        when (event) {
            is BaseLiveSettingEvent.InitPosition -> {
                // Position 0 is Douyin; every other position, negatives included, falls back to
                // Bilibili.
                val platform = when (event.position) {
                    0 -> LivePlatform.DOUYIN
                    1 -> LivePlatform.BILIBILI
                    else -> LivePlatform.BILIBILI
                }
                // With no stored custom params for the platform, the indices keep their current
                // values and customParamsInfo is left as it was.
                LiveConfigStore.getCustomParamsInfo(platform)?.let {
                    Timber.d("" + it.resolution + ", " + it.frameRate + ", " + it.streamMode)
                    customParamsInfo = it
                    mutableResolutionIndex.value = resolutionToIndex(it.resolution)
                    mutableStreamModeIndex.value = streamModeToIndex(it.streamMode)
                    mutableFpsIndex.value = fpsToIndex(it.frameRate)
                }
            }
            is BaseLiveSettingEvent.syncLoadingState -> {
                mutableBaseState.value = oldState.copy(isLoading = event.isLoading)
            }
            is BaseLiveSettingEvent.ShowResolutionSelectMenu -> {
                mutableBaseState.value = oldState.copy(isShowResolutionSelectMenu = event.isShowResolutionSelectMenu)
            }
            is BaseLiveSettingEvent.ShowFrameRateSelectMenu -> {
                mutableBaseState.value = oldState.copy(isShowFrameRateSelectMenu = event.isShowFrameRateSelectMenu)
            }
            is BaseLiveSettingEvent.ShowBiteRateSelectMenu -> {
                mutableBaseState.value = oldState.copy(isShowBiteRateSelectMenu = event.isShowBiteRateSelectMenu)
            }
            is BaseLiveSettingEvent.hideSelectMenu -> {
                // Sets all three menu flags at once from the event, so one event can hide every
                // menu.
                mutableBaseState.value = oldState.copy(isShowResolutionSelectMenu = event.isShowResolutionSelectMenu, isShowFrameRateSelectMenu = event.isShowFrameRateSelectMenu, isShowBiteRateSelectMenu = event.isShowBiteRateSelectMenu)
            }
            is BaseLiveSettingEvent.UpdateResolutionIndex -> {
                mutableResolutionIndex.value = event.resolutionIndex
                // Any manual change clears the pending-reset flag; the same holds for the two
                // branches below.
                pendingReset.value = false
            }
            is BaseLiveSettingEvent.UpdateFpsIndex -> {
                mutableFpsIndex.value = event.fpsIndex
                pendingReset.value = false
            }
            is BaseLiveSettingEvent.UpdateBpsIndex -> {
                mutableStreamModeIndex.value = event.bpsIndex
                pendingReset.value = false
            }
            is BaseLiveSettingEvent.UpdateLiveUrl -> {
                mutableLiveUrl.value = event.liveUrl
            }
            is BaseLiveSettingEvent.Idle -> {
            }
            is BaseLiveSettingEvent.InitDouyinSDK -> {
                // The callback runs outside a coroutine, so it launches one to reach the suspend
                // handler; only a successful init chains to the Douyin auth lookup.
                streamManager.postEvent(LiveEvent.InitSDK(LivePlatform.DOUYIN, event.context,
                    Gson().toJson(douyinRequest)
                ) { success, string ->
                    Timber.d("初始化抖音SDK success -> $success, string -> $string")
                    launch {
                        onSdkInitResult(success)
                    }
                })
            }
            is BaseLiveSettingEvent.GetLiveAuthInfo -> {
                Timber.d("去判断是否有授权登录")
                when (event.platform) {
                    LivePlatform.DOUYIN -> {
                        // Success with a non-null auth chains to user details; anything else sends
                        // EmptyEventOne.
                        streamManager.postEvent(LiveEvent.GetLiveAuthInfo(LivePlatform.DOUYIN,
                            Gson().toJson(douyinRequest)
                        ) { success, douyingAuthInfo ->
                            Timber.d("用户授权回调， success -> $success, douyingAuthInfo -> ${douyingAuthInfo != null}")
                            launch {
                                onDouyinAuthResult(success, douyingAuthInfo)
                            }
                        })
                    }
                    LivePlatform.BILIBILI -> {
                        // Bilibili takes an empty payload. Failure and a null or empty openId both
                        // end as EmptyEventOne; only a usable openId moves on to
                        // GetUserDetailInfo.
                        streamManager.postEvent(LiveEvent.GetLiveAuthInfo(event.platform, "") { success, value ->
                            val authInfo = value as? BiliAuthInfo
                            if (!success) {
                                launch {
                                    onAuthNotLoggedIn()
                                }
                            } else if (authInfo?.openId.isNullOrEmpty()) {
                                launch {
                                    onAuthMissingOpenId()
                                }
                            } else {
                                sendEvent(BaseLiveSettingEvent.GetUserDetailInfo(event.platform))
                            }
                        })
                    }
                    else -> {}
                }
            }
            is BaseLiveSettingEvent.GetUserDetailInfo -> {
                Timber.d("去获取用户详细信息，以获取用户名称和用户头像")
                // Only Bilibili has a branch here, so a Douyin request, as sent by
                // onDouyinAuthResult, does nothing.
                when (val platform = event.platform) {
                    LivePlatform.BILIBILI -> {
                        // The cast requires stored Bilibili auth info; a null or differently typed
                        // value throws here, before any request is posted.
                        streamManager.postEvent(LiveEvent.GetLiveRoomInfo(platform,
                            LiteJsonUtils2.toJson(BiliProtocol.RoomInfoRequestParams(
                                    LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo, RoomInfoType.DETAILED
                                ))
                        ) { jsonString ->
                            Timber.i("detailedRoomInfo jsonString -> $jsonString")
                            // Null or empty room info sends EmptyEventTwo and returns from the
                            // callback without parsing.
                            if (jsonString.isNullOrEmpty()) {
                                launch {
                                    onEmptyRoomInfo()
                                }
                                return@GetLiveRoomInfo
                            }
                            // The parsed DETAILED info is cast without a check; the anchor's face
                            // and name then go to userAvatarAndName.
                            val bilibiliDetailedInfo =
                                LiveRoomInfo.parse(LivePlatform.BILIBILI, jsonString, RoomInfoType.DETAILED) as BiliLiveRoomDetailedInfo
                            val face = bilibiliDetailedInfo.anchorInfo.face
                            val name = bilibiliDetailedInfo.anchorInfo.name
                            launch {
                                onRoomAnchorInfo(face, name)
                            }
                        })
                    }
                    else -> {}
                }
            }

            is BaseLiveSettingEvent.GetLiveStreamUrl -> {
                when (event.platform) {
                    LivePlatform.BILIBILI -> {
                        Timber.d("直播分辨率：" + event.resolutionIndex + " ,直播帧率：" + event.fpsIndex + " ,直播码率：" + event.bpsIndex)
                        // Starts from stored Bilibili params, or defaults for the current user ID,
                        // and overrides only the three modes; e.g. indices 0, 1, 2 give 1080P,
                        // FPS_25 and FRAME_RATE_FIRST.
                        val biliParam: BiliLiveParamsInfo =
                            ((LiveConfigStore.getParamsInfo(event.platform) ?: BiliLiveParamsInfo.createDefault(AccountManager2.getUserId())) as BiliLiveParamsInfo).copy(
                                resolution = toResolutionMode(event.resolutionIndex),
                                frameRate = toFpsMode(event.fpsIndex),
                                streamMode = toStreamMode(event.bpsIndex)
                            )

                        // Only a non-empty grant URL response is acted on, by sending
                        // EmptyEventTwo; null or empty is dropped.
                        streamManager.postEvent(LiveEvent.GetLiveGrantUrl(
                            LivePlatform.BILIBILI, LiteJsonUtils2.toJson(
                                BiliProtocol.GrantUrlRequestParams(
                                    LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo,
                                    biliParam,
                                    368
                                )
                            )
                        ) { jsonString ->
                            Timber.i("grantUrl jsonString -> $jsonString")
                            launch {
                                onGrantUrl(jsonString)
                            }
                        })
                    }

                    else -> {}
                }
            }

            is BaseLiveSettingEvent.BiliDialogDismissed -> {
                // A non-empty grant result reloads the Bilibili user details; an empty one is
                // ignored.
                streamManager.postEvent(LiveEvent.QueryGrantResult(LivePlatform.BILIBILI,
                    LiteJsonUtils2.toJson(LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo)) { jsonString ->
                    Timber.i("grantResult jsonString -> $jsonString")
                    launch {
                        onGrantResult(jsonString)
                    }
                })
            }

            is BaseLiveSettingEvent.StartLiveStream -> {
                // Used for the log and the Douyin branch; the Bilibili and RTMP branches convert
                // the same indices again.
                val resolutionMode = toResolutionMode(event.resolutionSelectIndex)
                val fpsMode = toFpsMode(event.frameRateSelectIndex)
                val streamMode = toStreamMode(event.biteRateSelectIndex)
                Timber.d("开始直播，直播参数为： 分辨率 = $resolutionMode, 帧率 = $fpsMode, 码率 = $streamMode")
                when (event.platform) {
                    LivePlatform.DOUYIN -> {
                        // Douyin auth is cast as nullable, so a missing auth goes into the request
                        // as null instead of throwing.
                        val douyinParam: DouyinLiveParamsInfo = ((LiveConfigStore.getParamsInfo(event.platform) ?:
                            DouyinLiveParamsInfo.createDefault(AccountManager2.getUserId())
                        ) as DouyinLiveParamsInfo).copy(
                            resolution = resolutionMode,
                            frameRate = fpsMode,
                            streamMode = streamMode
                        )
                        Timber.d("StartLiveStream do postEvent - LiveEvent.StartLive ")
                        // Each platform's callback re-enables the start button before handing the
                        // session to onLiveSessionStarted.
                        streamManager.postEvent(LiveEvent.StartLive(LivePlatform.DOUYIN, type = LiveStreamType.GlassDirectHotspot, data = LiteJsonUtils2.toJson(DouYinProtocol.StartLiveRequestParams(LiveConfigStore.getAuthInfo(LivePlatform.DOUYIN) as DouyinAuthInfo?, douyinParam))) { session ->
                            Timber.i("startLive session -> $session")
                            setCanTouchStartButton(true)
                            launch {
                                onLiveSessionStarted(session)
                            }
                        })
                    }

                    LivePlatform.BILIBILI -> {
                        // Same build as in GetLiveStreamUrl, and here too the Bilibili auth cast
                        // must succeed or starting throws.
                        val biliParam: BiliLiveParamsInfo = ((LiveConfigStore.getParamsInfo(event.platform) ?:
                            BiliLiveParamsInfo.createDefault(AccountManager2.getUserId())) as BiliLiveParamsInfo).copy(
                            resolution = toResolutionMode(event.resolutionSelectIndex),
                            frameRate = toFpsMode(event.frameRateSelectIndex),
                            streamMode = toStreamMode(event.biteRateSelectIndex)
                        )
                        streamManager.postEvent(LiveEvent.StartLive(
                            LivePlatform.BILIBILI,
                            type = LiveStreamType.GlassDirectHotspot,
                            data = LiteJsonUtils2.toJson(
                                BiliProtocol.StartLiveRequestParams(
                                    LiveConfigStore.getAuthInfo(LivePlatform.BILIBILI) as BiliAuthInfo,
                                    biliParam
                                )
                            )
                        ) { session ->
                            Timber.i("startLive session -> $session")
                            setCanTouchStartButton(true)
                            launch {
                                onLiveSessionStarted(session)
                            }
                        })
                    }

                    LivePlatform.RTMP -> {
                        val rtmpInfo = (LiveConfigStore.getParamsInfo(event.platform) ?:
                            RTMPLiveParamsInfo.createDefault(AccountManager2.getUserId())) as RTMPLiveParamsInfo
                        // pushUrl prefers a non-empty liveUrl; null or empty falls back to the
                        // stored value, e.g. liveUrl "" keeps rtmpInfo.pushUrl.
                        val rtmpParam: RTMPLiveParamsInfo = rtmpInfo.copy(
                            resolution = toResolutionMode(event.resolutionSelectIndex),
                            frameRate = toFpsMode(event.frameRateSelectIndex),
                            streamMode = toStreamMode(event.biteRateSelectIndex),
                            pushUrl = liveUrl.value?.takeIf { it.isNotEmpty() } ?: rtmpInfo.pushUrl
                        )
                        // The RTMP params are serialized as the whole payload, with no auth info
                        // alongside.
                        streamManager.postEvent(LiveEvent.StartLive(LivePlatform.RTMP,
                            type = LiveStreamType.GlassDirectHotspot, data = LiteJsonUtils2.toJson(rtmpParam)) { session ->
                            Timber.i("startLive session -> $session")
                            setCanTouchStartButton(true)
                            viewModelScope.launch {
                                onLiveSessionStarted(session)
                            }
                        })
                    }

                    else -> {}
                }
            }

            is BaseLiveSettingEvent.Refresh -> {
                loadWifiConfig()
            }

            is BaseLiveSettingEvent.GetGlassAlertStatus -> {
                viewModelScope.launch {
                    // Suspends on the device query; a null result skips every check and the final
                    // callback, but the file-sync check below still runs.
                    val currentAlertStatus = alertStatusHandler.queryCurrentAlertStatus()
                    Timber.d("currentAlertStatus =$currentAlertStatus")
                    currentAlertStatus?.let {
                        // Each matching check overwrites the tip, so the last match wins: with low
                        // battery and high temperature the toast says high temperature, while
                        // flags are still set for every match.
                        var currentAlertStatusTip = 0
                        // 检查电池电量是否low
                        if (currentAlertStatus.battery.capacity <= LOW_BATTERY_THRESHOLD) {
                            currentAlertStatusTip = R.string.start_live_error_toast_low_battery
                            mutableGlassStatus.value = mutableGlassStatus.value.copy(isLowBattery = true)
                        }
                        // 检查相机是否被占用
                        currentAlertStatus.camera?.let { currentCameraStatus ->
                            if (currentCameraStatus.status != 0) {
                                currentAlertStatusTip = R.string.device_occupied_unable_to_start_livestream
                                mutableGlassStatus.value = mutableGlassStatus.value.copy(isUsingCamera = true)
                            }
                        }
                        // 检查录音是否被占用
                        currentAlertStatus.recorder?.let { currentRecordStatus ->
                            when (currentRecordStatus.status) {
                                // Idle is the only recorder state that clears isUsingMic; any code
                                // other than the three named ones is treated as occupied.
                                RECORDER_STATUS_IDLE -> {
                                    mutableGlassStatus.value = mutableGlassStatus.value.copy(isUsingMic = false)
                                }
                                RECORDER_STATUS_RECORDING -> {
                                    currentAlertStatusTip = R.string.live_error_toast_device_recording
                                    mutableGlassStatus.value = mutableGlassStatus.value.copy(isUsingMic = true)
                                }
                                RECORDER_STATUS_CALLING -> {
                                    currentAlertStatusTip = R.string.live_error_toast_device_calling
                                    mutableGlassStatus.value = mutableGlassStatus.value.copy(isUsingMic = true)
                                }
                                else -> {
                                    currentAlertStatusTip = R.string.device_occupied_unable_to_start_livestream
                                    mutableGlassStatus.value = mutableGlassStatus.value.copy(isUsingMic = true) }

                            }
                        }
                        // 检查ota是否被占用
                        currentAlertStatus.ota?.let {  currentOtaStatus ->
                            if (currentOtaStatus.status != 0) {
                                currentAlertStatusTip = R.string.live_error_toast_device_updating
                                mutableGlassStatus.value = mutableGlassStatus.value.copy(isInOTA = true)
                            }
                        }

                        // 检查是否高温
                        currentAlertStatus.temperature?.let { if (it.high) {
                            currentAlertStatusTip = R.string.high_temperature
                            mutableGlassStatus.value = mutableGlassStatus.value.copy(isHighTemperature = true)
                        } }


                        // Zero means no check matched; otherwise exactly one alert toast is sent.
                        if(currentAlertStatusTip != 0){
                            val tip = context.getString(currentAlertStatusTip)
                            showToastChannel.send(BaseLiveSettingUIEvent.ShowToast(tip)) }
                    }


                    // Checked apart from the alert status, so a second toast can follow the alert
                    // one.
                    if (MediaSpaceHandler.isActive()) {
                        Timber.d("正在文件同步中")
                        mutableGlassStatus.value = mutableGlassStatus.value.copy(isDownloading = true)
                        val tip = context.getString(R.string.device_occupied_unable_to_start_livestream)
                        showToastChannel.send(BaseLiveSettingUIEvent.ShowToast(tip))
                    } else {
                        mutableGlassStatus.value = mutableGlassStatus.value.copy(isDownloading = false)
                    }
                    // Invoked after all flag updates, so the caller sees the final glassStatus; it
                    // is skipped when the query returned null.
                    currentAlertStatus?.let(event.onResult)
                }

            }
        }
    }

    /**
     * A failed SDK init ends the Douyin chain with no UI event.
     */
    private suspend fun onSdkInitResult(success: Boolean) {
        if (success) {
            sendEvent(BaseLiveSettingEvent.GetLiveAuthInfo(LivePlatform.DOUYIN))
        }
    }

    private suspend fun onDouyinAuthResult(success: Boolean, authInfo: LiveAuthInfo?) {
        if (success && authInfo != null) {
            sendEvent(BaseLiveSettingEvent.GetUserDetailInfo(LivePlatform.DOUYIN))
        } else {
            emptyEventOneChannel.send(BaseLiveSettingUIEvent.EmptyEventOne)
        }
    }

    private suspend fun onAuthNotLoggedIn() {
        emptyEventOneChannel.send(BaseLiveSettingUIEvent.EmptyEventOne)
    }

    private suspend fun onAuthMissingOpenId() {
        emptyEventOneChannel.send(BaseLiveSettingUIEvent.EmptyEventOne)
    }

    private suspend fun onEmptyRoomInfo() {
        emptyEventTwoChannel.send(BaseLiveSettingUIEvent.EmptyEventTwo)
    }

    private suspend fun onRoomAnchorInfo(face: String, name: String) {
        updateUserAvatarAndName(face, name)
    }

    /**
     * A null or empty grant URL sends nothing.
     */
    private suspend fun onGrantUrl(jsonString: String?) {
        if (!jsonString.isNullOrEmpty()) {
            emptyEventTwoChannel.send(BaseLiveSettingUIEvent.EmptyEventTwo)
        }
    }

    private suspend fun onGrantResult(jsonString: String) {
        if (jsonString.isNotEmpty()) {
            sendEvent(BaseLiveSettingEvent.GetUserDetailInfo(LivePlatform.BILIBILI))
        }
    }

    /**
     * liveUrl is replaced by the session's stream URL before checkSessionAfterStart is called.
     */
    private suspend fun onLiveSessionStarted(session: LiveStreamSession) {
        mutableLiveUrl.value = session.streamUrl
        checkSessionAfterStart(session)
    }

    /** Ends the page's configuring state once the session it started has been handed on. */
    internal fun finishPage() = sendEvent(BaseLiveSettingEvent.syncLoadingState(false))

    /**
     * A missing config or empty list yields an empty SSID. An active index of 0 or less, or past
     * the end, falls back to entry 0, e.g. active 3 with two entries reads entry 0; a null entry
     * or missing basic info also gives empty.
     */
    private fun loadWifiConfig() = viewModelScope.launch {
        val list = wifiConfigHandler.getWiFiConfig()
        val saveWifiList = list?.list
        val active = list?.active ?: -1
        Timber.d("getWifiConfig,list=$saveWifiList,active=$active")
        var curSsid = ""
        if (saveWifiList == null || saveWifiList.isEmpty()) {
            // do nothing
        } else {
            var curWiFiConfigIdx = active
            if (curWiFiConfigIdx <= 0 || saveWifiList.size - 1 < curWiFiConfigIdx) {
                curWiFiConfigIdx = 0 // 没有选中的wifi
            }
            curSsid = saveWifiList[curWiFiConfigIdx]?.basicInfo?.ssid ?: ""
        }
        wifiSsid.value = curSsid
    }

    /**
     * True if any flag is set; flags persist from earlier GetGlassAlertStatus runs until
     * clearGlassStatus.
     */
    fun isGlassBusy(): Boolean {
        val status = glassStatus.value
        return status.isLowBattery || status.isHighTemperature || status.isUsingCamera || status.isUsingMic ||
            status.isInOTA || status.isDownloading
    }

    /**
     * Besides answering, a null liveUrl is filled from the current session's stream URL when one
     * exists. Null, empty or non-RTMP URLs count as invalid.
     */
    fun isInvalidLiveUrl(): Boolean {
        var url = liveUrl.value
        if (url == null) {
            // 尝试从当前直播会话中恢复推流地址
            url = streamManager.sessionFlow.value?.streamUrl
            if (url != null) {
                Timber.i("isInvalidLiveUrl liveUrl in session -> $url")
                mutableLiveUrl.value = url
            }
        }
        if (url == null) {
            Timber.i("isInvalidLiveUrl liveUrl is null")
            return true
        }
        val isRtmp = url.isRtmpUrl()
        if (url.isEmpty() || !isRtmp) {
            Timber.i("isInvalidLiveUrl, isEmpty -> ${url.isEmpty()}, isRTMP -> $isRtmp")
            return true
        }
        return false
    }

    /**
     * Clears every busy flag at once by replacing the whole object.
     */
    fun clearGlassStatus(){
        mutableGlassStatus.value = GlassStatus()
    }

    fun markPendingReset() {
        pendingReset.value = true
    }

    override fun createInitialState(): BaseLiveSettingState {
        return BaseLiveSettingState()
    }

    /**
     * Launches so callers need not suspend; event types other than the three listed are dropped.
     */
    fun sendNavigationEvent(event: BaseLiveSettingUIEvent) {
        viewModelScope.launch {
            when (event) {
                is BaseLiveSettingUIEvent.EmptyEventOne -> emptyEventOneChannel.send(event)
                is BaseLiveSettingUIEvent.EmptyEventTwo -> emptyEventTwoChannel.send(event)
                is BaseLiveSettingUIEvent.ShowToast -> showToastChannel.send(event)
                else -> {}
            }
        }
    }

    fun getCustomParamsInfo(): LiveCustomParamsInfo? {
        return customParamsInfo
    }

    fun setCustomParamsInfo(customParamsInfo: LiveCustomParamsInfo?) {
        this.customParamsInfo = customParamsInfo
    }

    fun setCanTouchStartButton(canTouchStartButton: Boolean) {
        canTouchStartButtonState.value = canTouchStartButton
    }

    /**
     * Keeps the other fields of UserAvatarAndName and replaces only avatar and name.
     */
    fun updateUserAvatarAndName(avatar: String, userName: String) {
        mutableUserAvatarAndName.value = mutableUserAvatarAndName.value.copy(userAvatar = avatar, userName = userName)
    }

    // 辅助函数：将分辨率枚举转换为索引
    fun resolutionToIndex(resolution: ResolutionMode): Int {
        // Inverse of toResolutionMode for indices 0 to 2; the when must cover every enum value, so
        // a new mode will not compile until it is mapped.
        return when (resolution) {
            ResolutionMode.RESOLUTION_1080P -> 0
            ResolutionMode.RESOLUTION_720P -> 1
            ResolutionMode.RESOLUTION_480P -> 2
        }
    }

    // 辅助函数：将帧率枚举转换为索引
    fun fpsToIndex(fps: FPSMode): Int {
        // Must stay in step with toFpsMode; indices 0 to 3 run from the highest rate to the
        // lowest.
        return when (fps) {
            FPSMode.FPS_30 -> 0
            FPSMode.FPS_25 -> 1
            FPSMode.FPS_24 -> 2
            FPSMode.FPS_15 -> 3
        }
    }

    /**
     * Must stay in step with toStreamMode.
     */
    fun streamModeToIndex(streamMode: StreamMode): Int {
        return when (streamMode) {
            StreamMode.AUTOMATIC -> 0
            StreamMode.QUALITY_FIRST -> 1
            StreamMode.FRAME_RATE_FIRST -> 2
        }
    }

    /**
     * Out-of-range indices such as -1 or 3 fall back to 720P, which maps back to index 1.
     */
    fun toResolutionMode(value: Int): ResolutionMode {
        return when(value) {
            0 -> ResolutionMode.RESOLUTION_1080P
            1 -> ResolutionMode.RESOLUTION_720P
            2 -> ResolutionMode.RESOLUTION_480P
            else -> ResolutionMode.RESOLUTION_720P
        }
    }

    /**
     * Out-of-range indices fall back to FPS_30, which maps back to index 0.
     */
    fun toFpsMode(value: Int): FPSMode {
        return when(value) {
            0 -> FPSMode.FPS_30
            1 -> FPSMode.FPS_25
            2 -> FPSMode.FPS_24
            3 -> FPSMode.FPS_15
            else -> FPSMode.FPS_30
        }
    }

    /**
     * Out-of-range indices fall back to AUTOMATIC, which maps back to index 0.
     */
    fun toStreamMode(value: Int): StreamMode {
        return when(value) {
            0 -> StreamMode.AUTOMATIC
            1 -> StreamMode.QUALITY_FIRST
            2 -> StreamMode.FRAME_RATE_FIRST
            else -> StreamMode.AUTOMATIC
        }
    }

    companion object {
        /**
         * Recorder status codes matched in GetGlassAlertStatus; any other code takes the occupied
         * branch.
         */
        const val RECORDER_STATUS_IDLE = 0
        const val RECORDER_STATUS_RECORDING = 1
        const val RECORDER_STATUS_CALLING = 4
        /**
         * A battery capacity at or below this sets the low-battery flag and tip.
         */
        const val LOW_BATTERY_THRESHOLD = 10
    }

}
