/*
 * Coordinates live streaming for the connected glasses through one shared instance. It watches the
 * last connected device in the database and caches a device operator for it. It collects that
 * operator's state, and routes start, stop, auth, token and URL requests to a per-platform
 * controller chosen by LivePlatform. Results are published through StateFlows, and one-shot
 * signals go through channels. startObserveBondDevice should run first, since getCurrentDecorator
 * returns null until a device of an upgradable model is in bondDeviceFlow. A five-minute
 * countdown, started by startRetryCounter, stops an interrupted session when it runs out.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import android.content.Context
import androidx.lifecycle.asFlow
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.livestreaming.MiWearLiveStreamingHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.livestream.data.model.LiveAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveEvent
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamFailStep
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType
import com.lannerex.supervision.feature.livestream.data.model.SimpleLiveSession
import com.lannerex.supervision.feature.livestream.presentation.utils.LiveErrorHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.statistic.O95Statistic
import devicecontrol.DeviceOperatorFactory
import io.objectbox.reactive.DataSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livestream.LiveConfigStore
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements LiveStreamController by forwarding each call to the controller for the platform, and
 * keeping session bookkeeping and the device callback around startLive and stopLive.
 */
class LiveStreamManager private constructor() : LiveStreamController {

    companion object {
        const val TAG: String = "Live_Stream"

        @Volatile
        private var instance: LiveStreamManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the re-check inside synchronized lets only one of several concurrent first callers
         * construct the manager.
         */
        fun getInstance(): LiveStreamManager {
            return instance ?: synchronized(this) {
                var manager = instance
                if (manager == null) {
                    manager = LiveStreamManager()
                    instance = manager
                }
                manager
            }
        }
    }

    /**
     * Non-null while a countdown runs; startRetryCounter uses this to refuse a second countdown,
     * and the countdown's finally block sets it back to null.
     */
    var retryCountJob: Job? = null

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the others; work runs on IO
     * unless a launch switches to Main.
     */
    internal val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val miLiveStream = MiWearLiveStreamingHandler
    private val errorHelper = LiveErrorHelper
    private val miUserID: String by lazy { "" }

    private val _bondDevice = MutableStateFlow<BondDevice?>(null)
    val bondDeviceFlow: StateFlow<BondDevice?> = _bondDevice

    private val _o95Decorator = MutableStateFlow<IDeviceOperator<O95StateLiveData>?>(null)
    val decoratorFlow: StateFlow<IDeviceOperator<O95StateLiveData>?> = _o95Decorator

    /**
     * Written on Main in some paths and read by RecoverUncompletedCollector via
     * recoverUncompletedLiveStream.
     */
    internal val _isStreaming = MutableStateFlow(false)
    val streamingFlow: StateFlow<Boolean> = _isStreaming

    internal val _isBusy = MutableStateFlow(false)
    val busyFlow: StateFlow<Boolean> = _isBusy

    /**
     * Holds the latest session returned by startLive or stopLive; isActiveState and the countdown
     * read its state.
     */
    internal val _sessionState = MutableStateFlow<LiveStreamSession?>(null)
    val sessionFlow: StateFlow<LiveStreamSession?> = _sessionState

    /**
     * Capacity 1 buffers one unconsumed signal; a further send suspends until it is received, and
     * receiveAsFlow hands each signal to a single collector.
     */
    private val _authCleared = Channel<Unit>(1)
    val authClearedFlow: Flow<Unit> = _authCleared.receiveAsFlow()

    private val _retryChannel = Channel<Unit>(1)
    val retryFlow: Flow<Unit> = _retryChannel.receiveAsFlow()

    /**
     * _retryRunning keeps the countdown loop alive, and setting _retryExpired to true from outside
     * ends it early without a timeout.
     */
    var _retryRunning = AtomicBoolean(false)
    var _retryExpired = AtomicBoolean(false)

    private val retryIntervalMs = 1000
    private val maxRetryTimeInSeconds = 60
    private val maxRetryDurationMinutes = 5
    /**
     * 1000 × 60 × 5 = 300,000 ms, so the countdown lasts five minutes.
     */
    private val maxRetryTime = retryIntervalMs * maxRetryTimeInSeconds * maxRetryDurationMinutes

    /**
     * Delegated lazily, so each platform controller is built only the first time selectManager
     * picks it.
     */
    private val bilibiliManager by lazy(BilibiliManagerProvider)
    private val douyinManager by lazy(DouyinManagerProvider)
    private val rtmpManager by lazy(rtmpManagerLambda)
    internal val liveStatusCallback by lazy { LiveStatusCallbackListener(this) }

    private var bondDeviceSubscription: DataSubscription? = null

    private var bondDeviceJob: Job? = null

    private var deviceObserveJob1: Job? = null
    private var deviceObserveJob2: Job? = null

    /**
     * Returns true only when the session state is LiveInterruptError, and false when there is no
     * session.
     */
    fun isLiveConnected(): Boolean {
        return sessionFlow.value?.state is LiveStreamState.LiveInterruptError
    }

    fun startObserveBondDevice() {
        Timber.i("startObserveBondDevice called")
        // Stops a second subscription if one is already registered.
        if (bondDeviceSubscription != null) return
        managerScope.launch(Dispatchers.Main) {
            bondDeviceSubscription?.cancel()
            // The callback gets each last-connected device the database reports, and it may be
            // null.
            bondDeviceSubscription = BlueDeviceDbHelper.observeLastConnectedDevice { bond: BondDevice? ->
                val newMac = bond?.mac
                val oldMac = _bondDevice.value?.mac
                // Stored before the null check, so a null device still clears hasBondDevice and
                // makes getCurrentDecorator return null.
                _bondDevice.value = bond
                if (bond?.mac == null) {
                    Timber.i("bondDeviceFlow not changed mac nothing changed")
                    return@observeLastConnectedDevice
                }

                // When the mac changes, the cached operator is dropped first, and so is the cached
                // session of a previous device. This makes getCurrentDecorator below build an operator
                // for the new model. The first device seen after the start keeps the session cached
                // for it, which recoverUncompletedLiveStream picks up.
                if (oldMac != newMac) {
                    clearDecorator()
                    if (oldMac != null) clearLiveCache()
                }

                // Creates and caches an operator only for an upgradable model; for other models it
                // is null and no status collectors start.
                val finalDecorator = getCurrentDecorator()
                finalDecorator?.let {
                    startObserveDeviceStatus(bond, it)
                }
            }
        }
    }

    fun stopObserveBondDevice() {
        Timber.i("stopObserveBondDevice called")
        bondDeviceSubscription?.cancel()
        bondDeviceSubscription = null
        bondDeviceJob?.cancel()
        bondDeviceJob = null
        deviceObserveJob1?.cancel()
        deviceObserveJob1 = null
        deviceObserveJob2?.cancel()
        deviceObserveJob2 = null
        retryCountJob?.cancel()
        retryCountJob = null
    }

    /**
     * Runs two collectors over the same state flow; each one cancels its earlier job first, so a
     * repeated device emission replaces the collectors instead of adding more.
     */
    private fun startObserveDeviceStatus(
        bond: BondDevice?,
        decorator: IDeviceOperator<*>
    ) {
        // 若已选中可直播设备，同时监听直播状态
        val supportLive = DeviceCodeChecker.isUpgradableCodeText(bond?.model)

        if (supportLive) {
            // The operator's state holder must be an O95StateLiveData here, because the unchecked
            // cast throws otherwise.
            val flow = (decorator.stateHolder as O95StateLiveData).asFlow()

            deviceObserveJob1?.cancel()
            deviceObserveJob1 = managerScope.launch(Dispatchers.Main) {
                // This collector receives every emission of the state flow, including nulls.
                StartObserveDeviceStatusCollector(flow, this@LiveStreamManager)()
            }

            deviceObserveJob2?.cancel()
            deviceObserveJob2 = managerScope.launch(Dispatchers.Main) {
                // This collector sees only changes of deviceState, and ignores null states.
                ObserveDeviceStatusLambda(flow.filterNotNull().distinctUntilChanged { old, new ->
                    old.deviceState == new.deviceState
                }, this@LiveStreamManager).invoke()
            }
        }
    }

    fun hasBondDevice(): Boolean = _bondDevice.value != null

    /**
     * True only when the model is upgradable and the operator's current state reports supportRtmp;
     * a null state gives false. Reading it may create and cache an operator.
     */
    val isO95Capable: Boolean
        get() {
            val dev = bondDeviceFlow.value
            val model = dev?.model
            if (DeviceCodeChecker.isUpgradableCodeText(model)) {
                val state = getCurrentDecorator()?.stateHolder as? O95StateLiveData
                return state?.value?.deviceCapability?.supportRtmp == true
            }
            return false
        }

    /**
     * False when there is no device or the model is not upgradable, because no operator exists
     * then.
     */
    fun isCurrentDeviceReady(): Boolean {
        val dec = getCurrentDecorator()
        return dec != null && dec.isConnected()
    }

    /**
     * Any non-null mode list counts as streaming, whatever it holds.
     */
    suspend fun isFirmwareStreaming(): Boolean {
        val modeList = getCurrentLiveMode()
        return modeList != null
    }

    suspend fun getCurrentLiveMode(): List<LiveStreamType>? {
        // The first getCurrentDecorator call may create and cache the operator, so the call on the
        // next line returns that same instance.
        Timber.d("getCurrentLiveMode START - getCurrentDecorator() -> ${getCurrentDecorator()}")
        return miLiveStream.getLiveCurrentMode(getCurrentDecorator())
            ?.let { LiveStreamType.typesForFirmwareValue(it) }
    }

    /**
     * Null when the firmware gives no supported-mode code, and startLive treats that as the
     * glasses not supporting live streaming.
     */
    suspend fun getSupportedLiveMode(): List<LiveStreamType>? {
        val supportModeCode = miLiveStream.getLiveSupportMode(getCurrentDecorator())
        return supportModeCode?.let { LiveStreamType.typesForFirmwareValue(it) }
    }

    private fun clearDecorator() {
        _o95Decorator.value = null
    }

    /**
     * Drops only the cached simple session; auth, room and params info stay stored.
     */
    internal fun clearLiveCache() {
        LiveConfigStore.clearSimpleSession()
    }

    internal fun saveSimpleSession(session: SimpleLiveSession) {
        LiveConfigStore.saveSimpleSession(session)
    }

    // 由缓存的简要会话恢复出直播中的会话
    internal fun getCachedLiveSession(): LiveStreamSession? {
        val simpleSession = LiveConfigStore.getSimpleSession() ?: return null
        val roomInfoType = when (simpleSession.platform) {
            LivePlatform.BILIBILI -> RoomInfoType.BASIC
            else -> RoomInfoType.NO_SPECIFIC
        }
        return LiveStreamSession(
            simpleSession.platform,
            simpleSession.type,
            LiveStreamState.StreamingState,
            simpleSession.streamUrl,
            LiveConfigStore.getAuthInfo(simpleSession.platform),
            LiveConfigStore.getRoomInfo(simpleSession.platform, roomInfoType),
            LiveConfigStore.getParamsInfo(simpleSession.platform),
            simpleSession.startTimestamp
        )
    }

    /**
     * The collect call does not return by itself, so this coroutine runs until managerScope is
     * cancelled.
     */
    fun recoverUncompletedLiveStream() {
        managerScope.launch(Dispatchers.Main) {
            // Once the glasses are connected, the live stream that was running when the app stopped is picked up again.
            _isStreaming.collect(RecoverUncompletedCollector(this@LiveStreamManager, this))
        }
    }

    /**
     * Active covers connecting, streaming, paused and any interrupt error; a null session is never
     * active.
     */
    val isActiveState: Boolean
        get() = (sessionFlow.value?.state in listOf(
            LiveStreamState.ConnectingState, LiveStreamState.StreamingState,
            LiveStreamState.PausedState
        )
                || sessionFlow.value?.state is LiveStreamState.LiveInterruptError)

    /**
     * True only for an interrupt error whose code equals the network-reconnecting code.
     */
    val isNetworkReconnecting: Boolean
        get() = (sessionFlow.value?.state as? LiveStreamState.LiveInterruptError)?.errorCode == LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NETWORK_RECONNECTING.errorCode

    /**
     * Checks the device before touching any platform: a null supported-mode list or a missing
     * stream type returns a RemoteError session at once. Otherwise it registers the status
     * callback, delegates, publishes the result and reports a failure statistic if needed.
     */
    override suspend fun startLive(
        platform: LivePlatform,
        streamType: LiveStreamType,
        appKey: String
    ): LiveStreamSession {
        val supportedLiveModes = getSupportedLiveMode()

        Timber.i("startLive START, supportedLiveModes -> $supportedLiveModes")
        // Early error sessions are returned to the caller only; sessionFlow is not updated and no
        // callback is registered.
        if (supportedLiveModes == null) {
            val liveStreamErrorInfo = errorHelper.getErrorInfo(
                platform,
                LiveStreamFailStep.OPEN_LIVE_ROOM, LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_GLASSES_NOT_SUPPORT_LIVE.errorCode
            )
            val session = LiveStreamSession.create(
                platform,
                streamType,
                LiveStreamState.RemoteError(
                    liveStreamErrorInfo.errorCode,
                    liveStreamErrorInfo.message
                )
            )
            return session
        }

        if (supportedLiveModes.contains(streamType).not()) {
            val liveStreamErrorInfo = errorHelper.getErrorInfo(
                platform,
                LiveStreamFailStep.OPEN_LIVE_ROOM, LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_NO_SUPPORT_CONNECT_STYLE.errorCode
            )
            val session = LiveStreamSession.create(
                platform,
                streamType,
                LiveStreamState.RemoteError(
                    liveStreamErrorInfo.errorCode,
                    liveStreamErrorInfo.message
                )
            )
            return session
        }

        // Registered before the platform start and removed in stopLive, so a failed start leaves
        // the callback in place.
        miLiveStream.addCallback(liveStatusCallback)
        val session =
            selectManager(platform).startLive(platform, streamType, appKey)
        withContext(Dispatchers.Main) {
            _sessionState.value = session
        }

        if (session.state is LiveStreamState.RemoteError) {
            val errorCode = (session.state as LiveStreamState.RemoteError).errorCode
            // For example, a LIVE_ERROR_FAILURE_START_STREAM code is reported as "network_error",
            // LIVE_ERROR_UNKNOWN as "unknown", and any other code as "sdk_error".
            var errorType = "sdk_error"
            if (errorCode == LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_FAILURE_START_STREAM.errorCode) {
                errorType = "network_error"
            } else if (errorCode == LiveErrorHelper.LiveErrorEnum.LIVE_ERROR_UNKNOWN.errorCode) {
                errorType = "unknown"
            }
            // 开播失败
            O95Statistic.reportLivestreamEvent(
                name = "LiveStream_Result",
                tip = "1676.2.0.1.47087",
                includeResult = true,
                result = "fail",
                errorType = errorType
            )
        }

        return session
    }

    override suspend fun onError(platform: LivePlatform, errCode: Int, message: String) {
        // The platform controller handles the error first; the current session is then written
        // back on Main before the error statistic is sent.
        selectManager(platform).onError(platform, errCode, message)
        // 拿到当前会话
        val currentSession = _sessionState.value
        if (currentSession != null) {
            withContext(Dispatchers.Main) {
                _sessionState.value = currentSession
            }
        }

        O95Statistic.reportLivestreamEvent(
            name = "LiveStream_Error",
            tip = "1676.2.0.1.47088",
            errorType = message
        )
    }

    override suspend fun requestToken(platform: LivePlatform, conn_key: String): String {
        // Pure delegation to the selected platform controller, as in the other overrides below.
        return selectManager(platform).requestToken(platform, conn_key)
    }

    override suspend fun getLiveAuthInfo(
        platform: LivePlatform,
        appKey: String,
    ): Pair<Boolean, LiveAuthInfo?> {
        return selectManager(platform).getLiveAuthInfo(platform, appKey).let { (success, authInfo) ->
            Pair(success, authInfo)
        }
    }

    override suspend fun refreshLiveAuthInfo(
        platform: LivePlatform,
        s: String,
    ): Pair<Boolean, LiveAuthInfo?> {
        return selectManager(platform).refreshLiveAuthInfo(platform, s).let {
            Pair(it.first, it.second)
        }
    }

    override suspend fun getStreamKey(platform: LivePlatform, streamerId: String): String {
        return selectManager(platform).getStreamKey(platform, streamerId)
    }

    override suspend fun getPushUrl(platform: LivePlatform, pushUrl: String): String {
        return selectManager(platform).getPushUrl(platform, pushUrl)
    }

    override suspend fun initSDK(
        platform: LivePlatform,
        context: Context,
        appKey: String
    ): Pair<Boolean, String> {
        return selectManager(platform).initSDK(platform, context, appKey).let { (success, message) ->
            Pair(success, message)
        }
    }

    /* ---------- Internal ---------- */

    private fun selectManager(platform: LivePlatform): LiveStreamController = when (platform) {
        // Any platform other than the three listed falls back to the bilibili controller.
        LivePlatform.BILIBILI -> bilibiliManager
        LivePlatform.DOUYIN -> douyinManager
        LivePlatform.RTMP -> rtmpManager
        else -> bilibiliManager
    }

    override suspend fun stopLive(
        platform: LivePlatform,
        oldSession: LiveStreamSession,
        appKey: String
    ): LiveStreamSession {
        // Whatever session the platform returns becomes the published session, and only after that
        // is the status callback removed.
        val updateSession = selectManager(platform).stopLive(platform, oldSession, appKey)

        withContext(Dispatchers.Main) {
            _sessionState.value = updateSession
        }
        miLiveStream.removeCallback(liveStatusCallback)

        return updateSession
    }

    /**
     * Sent in a coroutine, so the caller never suspends even when an earlier signal is still
     * unconsumed.
     */
    fun sendAuthInfoClearedEvent() {
        managerScope.launch {
            _authCleared.send(Unit)
        }
    }

    /**
     * Handles a [LiveEvent] by running the matching manager operation
     * (init, auth, room info, push url, token, start/stop) and delivering
     * its result to the event's callback on the main dispatcher.
     */
    fun postEvent(event: LiveEvent) {
        // Each postEvent call gets its own coroutine, so separate events can run at the same time.
        // Callbacks always run on Main.
        managerScope.launch {
            Timber.d("postEvent $event")
            when (event) {
                is LiveEvent.InitSDK -> {
                    val (success, msg) = initSDK(event.platform, event.context, event.data)
                    event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(success, msg) } }
                }

                is LiveEvent.GetLiveAuthInfo -> {
                    val (success, info) = getLiveAuthInfo(event.platform, event.data)
                    event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(success, info) } }
                }

                is LiveEvent.GetLiveRoomInfo -> {
                    val result = getStreamKey(event.platform, event.data)
                    event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(result) } }
                }

                is LiveEvent.GetLiveGrantUrl -> {
                    val result = getPushUrl(event.platform, event.data)
                    event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(result) } }
                }

                is LiveEvent.QueryGrantResult -> {
                    val result = requestToken(event.platform, event.data)
                    event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(result) } }
                }

                is LiveEvent.StartLive -> {
                    val session = startLive(event.platform, event.type, event.data)
                    event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(session) } }
                }

                is LiveEvent.StopLive -> {
                    // With no current session, StopLive does nothing and its callback is never
                    // invoked.
                    sessionFlow.value?.let { session ->
                        val result = stopLive(event.platform, session, event.data)
                        event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(result) } }
                    }
                }
            }
        }
    }

    // 启动倒计时
    internal fun startRetryCounter(context: Context) {
        // A second call while a countdown is running is ignored, because the job is still
        // non-null.
        if (retryCountJob == null) {
            retryCountJob = managerScope.launch(Dispatchers.IO) {
                try {
                    Timber.d("直播重试五分钟倒计时开始")
                    withContext(Dispatchers.Main) { }
                    // Both flags are reset here, so an earlier expiry does not end the new
                    // countdown at once.
                    _retryExpired.set(false)
                    _retryRunning.set(true)

                    val startTime = System.currentTimeMillis()

                    // 倒计时循环
                    while (_retryRunning.get()) {
                        // Polled every 100 ms; for example, once elapsed reaches 300,000 ms,
                        // isTimeout becomes true and the loop ends after this pass.
                        val elapsed = System.currentTimeMillis() - startTime
                        val isTimeout = elapsed >= maxRetryTime

                        // Either condition sets _retryRunning to false, so this block runs at most
                        // once per countdown.
                        if (isTimeout || _retryExpired.get()) {
                            Timber.d("RetryCounter done, ${_retryExpired.get()}")
                            _retryRunning.set(false)
                            // 检测是否有 Session 导致的 Error 存在
                            val session = sessionFlow.value
                            // Stops only if the session is still interrupted, passing the stored
                            // auth info as JSON in place of an app key.
                            if (session != null && session.state is LiveStreamState.LiveInterruptError) {
                                // 停止直播并更新会话的状态
                                val newSession = stopLive(
                                    session.platform, session,
                                    LiteJsonUtils2.toJson(
                                        LiveConfigStore.getAuthInfo(session.platform)
                                    )
                                )
                                _sessionState.value = newSession
                                // 会话结束
                                withContext(Dispatchers.Main) { }
                                // The retry signal is sent only when time runs out, not when
                                // _retryExpired ended the countdown early.
                                if (isTimeout) {
                                    sendRetrySignal() // 二次重试
                                }
                            }
                        }
                        delay(100)
                    }
                } catch (e: Exception) {
                    // Catching Exception also catches cancellation, so a cancelled countdown is
                    // logged and still reaches finally.
                    Timber.e("计时异常终止 e -> $e")
                } finally {
                    Timber.d("计时结束")
                    // Clearing the job here lets a later startRetryCounter call start a new
                    // countdown.
                    retryCountJob = null
                }
            }
        }
    }

    private suspend fun sendRetrySignal() {
        // 发送信号
        _retryChannel.send(Unit)
    }

    /**
     * For an upgradable model this returns the cached operator or builds one from the bond device
     * and caches it; for other models it returns null and leaves the cache as it is.
     */
    fun getCurrentDecorator(): IDeviceOperator<*>? {
        val bondDeviceModel = bondDeviceFlow.value?.model
        Timber.i("getCurrentDecorator model -> $bondDeviceModel, o95DecoratorFlow.value = ${decoratorFlow.value} ")
        val currentDecorator: IDeviceOperator<*>? =
            if (DeviceCodeChecker.isUpgradableCodeText(bondDeviceModel)) {
                decoratorFlow.value ?: run {
                    val newDecorator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(
                        bondDeviceFlow.value
                    )
                    _o95Decorator.value = newDecorator
                    newDecorator
                }
            } else {
                null
            }

        return currentDecorator
    }
}
