/*
 * Connects the glasses app to the Alipay glasses SDK. It initializes the SDK with a device config,
 * tracks binding and per-service status, runs the binding flow by launching an external page,
 * forwards scan-pay requests and audio, and opens management or download pages from URLs kept in
 * MMKV. The session state moves between UnboundState, Bound, IdleSessionState and Error in
 * response to the binding and bind-status callbacks. Most entry points check isSdkReady first, so
 * doInitialize has to run before binding or paying can work. Raw voice chunks flow from
 * audioChannel through sendRowVoiceData into a size-capped audioCache, which is flushed to a debug
 * PCM file on exit or interrupt. Audio sent to the SDK is appended to a separate timestamped PCM
 * file.
 */
package com.lannerex.supervision.feature.alipay.alipay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alipay.api.AlipayGlassSdk
import com.alipay.api.AlipayGlassV2Sdk
import com.alipay.api.callback.BindStatusCallBack
import com.alipay.api.callback.BindingCallBack
import com.alipay.glass.log.Log
import com.alipay.glass.rpc.DevTool
import com.lannerex.supervision.feature.alipay.SoundManager
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager.InitState
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager.SessionState
import com.lannerex.supervision.feature.alipay.parking.AliPayAgsSdkManager
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.aivs.MiWearAivsHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.RecordData
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.TextUtils2
import com.tencent.mmkv.MMKV
import com.xiaomi.ai.wear.spec.conversation.PlayMediaOptions
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.state.AudioFocusState
import com.xiaomi.wear.protobuf.nano.AivsProtos
import com.xiaomi.wear.protobuf.nano.ThirdpartyAppProtos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject
import app.resources.ResourceIds.StringIds
import app.agent.DeviceStatus2
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * 支付宝SDK管理类
 * 负责处理支付宝眼镜版的SDK集成和相关功能
 */
class AlipaySDKManager : BaseAlipayManager() {

    /**
     * Holds the singleton and the PCM recording handles, so one open recording file is shared by
     * whatever code reaches the manager.
     */
    companion object {
        /**
         * Upper bound in milliseconds that getBindStatusWithTimeout allows for getBindStatus
         * before it answers false.
         */
        const val TIMEOUT_MS = 1000L
        /**
         * Sent as "returnUrl" in the startBinding request map.
         */
        const val RETURN_URL = "glasses://alipay:9999/alipayScanPay"

        /**
         * A null value means no recording is open; savePcmData creates the file on its first
         * write, and cleanupAudioFiles clears it again.
         */
        private var currentAudioFile: File? = null // 管理录音资源
        /**
         * Paired with currentAudioFile; it stays open across savePcmData calls so each chunk is
         * appended, and it is closed only in cleanupAudioFiles.
         */
        private var currentAudioStream: FileOutputStream? = null

        /**
         * The instance is created lazily under a lock, so concurrent first accesses all get the
         * same manager.
         */
        val INSTANCE: AlipaySDKManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AlipaySDKManager() }
    }

    /**
     * Reset to true at the start of every startScanPay call.
     */
    internal var audioEnabled = true
    /**
     * Running byte total of audioCache, which sendRowVoiceData checks against
     * AudioConfig.MAX_CACHE_SIZE; sendRowVoiceData and writeAudioChunks keep it in step with the
     * list.
     */
    internal var audioCacheSize = 0

    // 音频数据缓存相关
    internal val audioChannel = Channel<ByteArray>(Channel.UNLIMITED)
    /**
     * Chunks arrive from audioChannel (an unlimited buffer drained by startAudioProcessor) via
     * sendRowVoiceData and are kept in arrival order until writeAudioChunks writes and clears
     * them.
     */
    internal val audioCache = mutableListOf<ByteArray>()

    /**
     * speakTts appends to this queue, onTtsDone removes the head, and startScanPay empties it at
     * the start of each payment.
     */
    internal val ttsQueue: LinkedList<String> = LinkedList()

    /**
     * Speaks each TTS message from the wear handler at once through startTTS, bypassing ttsQueue;
     * the same lambda instance has to be passed to removeCallback for removal to match.
     */
    private val ttsCallback: (String) -> Unit = { message ->
        Timber.d("收到TTS消息：$message")
        startTTS(message)
    }

    /**
     * Only logs incoming sound requests.
     */
    private val soundCallback: (AivsProtos.SoundRequest) -> Unit = { soundRequest ->
        Timber.d("soundCallback: $soundRequest")
    }

    /**
     * Sets the tag used by the Timber.tag(tag) log calls in this class.
     */
    init {
        tag = "AlipaySDKManager"
    }

    /**
     * Each recorded chunk is written on scopeForAudio; savePcmData itself drops the data while
     * started is false.
     */
    private val pcmDataCallback: (RecordData) -> Unit = { pcmData ->
        scopeForAudio.launch { savePcmData(pcmData.audioData) }
    }

    /**
     * Undoes setupObservers; called from close.
     */
    private fun removeObservers() {

        Timber.d("removeObservers")

        MiWearAivsHandler.getTtsCallback().removeCallback(ttsCallback)
        MiWearAivsHandler.getSoundCallback().removeCallback(com.lannerex.supervision.feature.alipay.alipay.soundCallback)
        MiWearRecordHandler.dataCallback.removeCallback(pcmDataCallback)
    }

    /**
     * Registrations follow the owner's lifecycle; doInitialize calls this only when an owner is
     * given.
     */
    private fun setupObservers(owner: LifecycleOwner) {

        Timber.d("setupObservers")

        // TTS and sound callbacks come from the AIVS handler, while PCM recordings come from the
        // record handler.
        MiWearAivsHandler.getTtsCallback().observe(owner, ttsCallback)
        MiWearAivsHandler.getSoundCallback().observe(owner, com.lannerex.supervision.feature.alipay.alipay.soundCallback)

        MiWearRecordHandler.dataCallback.observe(owner, pcmDataCallback)
    }

    // 支付宝服务状态管理
    internal val serviceStatusMap = mutableMapOf<String, DeviceStatus2>()

    /**
     * One scan-pay status listener, created with the manager.
     */
    internal val statusListener = ScanPayCallback()

    // MMKV 键
    private object MMKVKeys {
        // Stores the DevTool.Envs ordinal; changeEnv writes it and getCurrentEnv reads it.
        const val CURRENT_ENV = "alipayEnv"
    }

    /**
     * Receives the result of AlipayGlassV2Sdk.getBindStatus. The service map is refreshed from
     * extInfo first so that the state decision below and the service checks use the new statuses.
     */
    private val bindStatusCallBack =
        BindStatusCallBack { status, extInfo ->
            Timber.d("onGetBindStatus $status,${mutableSessionState.value},$extInfo")

            updateAlipayServiceStatus(extInfo)

            val oldState = mutableSessionState.value

            // 根据当前状态和绑定结果确定新的状态
            val newState = when {
                // A bound PAYMENT feature gives Bound; otherwise an ongoing binding (UnboundState)
                // is kept so a status reply does not reset it, and anything else becomes Idle. For
                // example, old state Bound with PAYMENT not bound ends as IdleSessionState.
                serviceStatusMap["PAYMENT"]?.isBound ?: false -> SessionState.Bound(null)
                oldState is SessionState.UnboundState -> oldState
                else -> SessionState.IdleSessionState
            }

            Timber.d("Binding state changed - from: $oldState, to: $newState")

            // The state and "isAliPayBind" are written only on a change, so repeated identical
            // replies leave both untouched.
            if (newState != oldState) {
                mutableSessionState.value = newState
                MMKVUtils.put("isAliPayBind", isAlipayBound())
            }

            // Parking polling follows the CAR_PARKING status; isServiceEnabled also stores
            // "isParkingPayBind" as a side effect.
            if (isServiceEnabled("CAR_PARKING")) {
                AliPayAgsSdkManager.getInstance().startParkingPoll2()
            } else {
                AliPayAgsSdkManager.getInstance().stopParkingPoll2()
            }

            // The result is ignored; the call is made so that isServiceEnabled stores
            // "isAqServiceBind".
            isServiceEnabled("AQ_SERVICE")
        }

    // SDK初始化回调
    internal val alipayCallback = AlipaySdkCallback(this)

    /**
     * Handed to AlipayGlassV2Sdk.startBinding. Both success and failure abandon the audio focus
     * requested in onGetBindingSchemeSuccess and flush the cached audio.
     */
    private val bindingCallBack = object : BindingCallBack {
        override fun getReturnUrl(): String {
            return ""
        }

        override fun onBindingFailed(error: String?) {
            // A failed binding shows as Error only when not already bound, so a failed rebind
            // keeps the Bound state.
            if (!isAlipayBound()) {
                mutableSessionState.value = SessionState.Error(error)
            }

            AudioFocusState.doFocusAbandon(AiMiWearObserverImpl.INSTANCE.appContext, "onBindingFailed")

            Timber.d("onBindingFailed:$error")

            releaseAudioResources()
        }

        override fun onBindingSuccess() {
            Timber.d("onBindingSuccess")

            // URLs are refetched after a successful binding before the state becomes Bound.
            fetchUrl()
            mutableSessionState.value = SessionState.Bound(null)

            AudioFocusState.doFocusAbandon(AiMiWearObserverImpl.INSTANCE.appContext, "onBindingSuccess")

            releaseAudioResources()
        }

        // When ext info is present it may open the download page if Alipay is missing, and its
        // URLs are cached; the reply to the SDK is always an empty map.
        override fun onGetBindExtInfo(map: Map<String, Any>?, error: String?): Map<String, Any> {
            Timber.d("onGetBindExtInfo:$map")
            map?.let {
                openDownloadIfNotInstalled(map)
                saveUrlToLocal(map)
            }
            return emptyMap()
        }

        // Stops voice capture, then opens the binding URL in Alipay if a version is found, or the
        // cached download URL if not.
        override fun onGetBindingSchemeSuccess(url: String?, extData: String?) {
            Timber.d("onGetBindingSchemeSuccess:$url,$extData")
            url?.let { url ->

                AiMiWearIntegrator.sendStopCaptureEvent("alipay startBinding")

                // With no app context the block ends here, after the stop-capture event has
                // already been sent.
                val context = AiMiWearObserverImpl.INSTANCE.appContext ?: return@let

                // 处理版本号
                val alipayVersion = AppUtils2.getAlipayVersion(context).toString()
                // A version string with text is taken to mean Alipay is installed.
                if (TextUtils2.hasText(alipayVersion)) {
                    // 创建跳转链接的意图
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    LibBaseApplication.instance.startActivity(intent) // 启动支付宝的绑定页面

                    // Focus is requested after the page launches and is abandoned in
                    // onBindingSuccess or onBindingFailed.
                    AudioFocusState.doFocusRequest(AiMiWearObserverImpl.INSTANCE.appContext, "alipay startBinding")

                } else {
                    // 如果支付宝未安装，使用 MMKVUtils 获取下载链接 打开支付宝 下载链接进行下载
                    val downloadUrl = MMKVUtils.getString("AlipayAppDownloadUrl")
                    // The download URL is read from MMKV under "AlipayAppDownloadUrl"; if it is
                    // absent, a toast is shown instead.
                    if (downloadUrl != null) {
                        launchUrl(context, downloadUrl)
                    } else {
                        Timber.e("DOWNLOAD_URL_KEY not found in MMKV")
                        context.launchToast("无法找到下载链接")
                    }
                }

            }
        }

    }

    // 音频管理方法组
    private fun releaseAudioResources() {
        // The cache write runs first (asynchronously, and only while started), then the PCM stream
        // is closed.
        saveRawAudioToFile(audioCache)
        cleanupAudioFiles()
    }

    private fun cleanupAudioFiles() {

        // Closes the open PCM stream and clears both handles so the next savePcmData starts a new
        // timestamped file.
        Timber.d("cleanupAudioFiles: ${started}")

        // When capture is inactive and no stream is open this returns early.
        if (!started && currentAudioStream == null) return

        try {
            currentAudioStream?.close()
            currentAudioStream = null
            Timber.d("PCM audio saved to: ${currentAudioFile?.absolutePath}")
            currentAudioFile = null
        } catch (e: Exception) {
            Timber.e(e, "Failed to cleanup audio files")
        }
    }

    /**
     * 更新服务状态
     * 当接收到状态变化消息时调用此方法
     */
    internal fun updateAlipayServiceStatus(extra: Map<String, Any>) {
        // A string featureStatusList is parsed into serviceStatusMap. A missing or non-string
        // value empties the map, so every service then reads as not bound.
        try {
            // 获取特性状态列表
            val featureStatusList = extra["featureStatusList"] as? String

            if (featureStatusList != null) {
                parseFeatureStatusList(featureStatusList)
            } else {
                // 清除所有缓存
                serviceStatusMap.clear()
                Timber.tag(tag).d("featureStatusList is null or not a String")
            }
        } catch (e: Exception) {
            Timber.tag(tag).e(e, "updateAlipayServiceStatus failed")
        }
        Timber.tag(tag).d("Updated services: $serviceStatusMap")
    }

    /**
     * 创建支付宝初始化配置对象
     * @param deviceSN 设备序列号
     * @return 配置对象的Map表示
     */
    private fun createAlipayInitConfig(deviceSN: String?): Map<String, Any> {

        // Init config for initSDK; a null serial is replaced before it is sent, and the glasses
        // are declared to have no own network.
        val config = mapOf(
            "isvName" to "xiaomi",
            "deviceModel" to "xiaomi-glass",
            "deviceSN" to (deviceSN ?: ""),
            "glassSupportNetwork" to false,
            "phoneSysType" to "Android",
            "glassPayConfig" to "{}"
        )

        Timber.d("createAlipayInitConfig:$config")

        return config
    }

    /**
     *  支付宝未安装时打开下载链接
     *  */
    @SuppressLint("QueryPermissionsNeeded")
    private fun openDownloadIfNotInstalled(value: Map<String, Any>?): Map<String, Any> {
        // Returns an empty map on every path; its only effect is launching the download URL when
        // extInfo has one and no Alipay version is found.
        val context = AiMiWearObserverImpl.INSTANCE.appContext ?: run {
            Timber.e("Application context is null")
            return emptyMap()
        }

        // 获取下载链接（参数非空校验）
        val downloadUrl = value?.get("AlipayAppDownloadUrl")?.toString()
            ?: run {
                Timber.w("Download URL is missing from extInfo")
                return emptyMap()
            }

        // 获取支付宝版本（空值处理）
        val alipayVersion = AppUtils2.getAlipayVersion(context) ?: ""

        // 判断支付宝是否已安装
        if (TextUtils2.hasText(alipayVersion)) {
            Timber.d("Alipay already installed: $alipayVersion")
            return emptyMap()
        }

        // 打开下载链接
        launchUrl(context, downloadUrl)
        return emptyMap()
    }

    /**
     * 获取当前环境
     * @return 当前环境配置
     */
    private fun getCurrentEnv(): DevTool.Envs {
        // If the key was never written, the stored ordinal defaults to ENV_ONLINE; an index of -1
        // also maps to online.
        val mmkv = MMKV.defaultMMKV()
        val envIndex = mmkv.decodeInt(MMKVKeys.CURRENT_ENV, DevTool.Envs.ENV_ONLINE.ordinal)
        val env = if (envIndex != -1) DevTool.Envs.values()[envIndex] else DevTool.Envs.ENV_ONLINE
        Timber.d("getCurrentEnv ${env.name},${env.ordinal}")
        return env
    }

    /**
     * Reports the started flag set by setCatchAudioEnabled.
     */
    fun isEnableCatchAudio(): Boolean {
        Timber.d("getIsEnableCatchAudio ${started}")
        return started
    }

    /**
     * Drops the head of ttsQueue when a TTS finishes; pollFirst returns null on an empty queue.
     */
    override fun onTtsDone() {

        Timber.d("startTTSEnd")
        // pollFirst returns null on an empty queue, e.g. after startScanPay cleared it.
        ttsQueue.pollFirst()
    }

    /**
     * 发起支付宝授权绑定
     * 处理首次授权绑定流程，包括：
     * 1. 检查SDK是否就绪
     * 2. 构建绑定参数
     * 3. 调用支付宝SDK发起绑定
     */
    fun startBinding(key: String = "") {

        // Binding is skipped entirely until the SDK reports ready.
        Timber.d("startBinding：${isSdkReady()},${isAlipayBound()}")

        if (!isSdkReady()) return

        scope.launch {
            // Marks binding as in progress unless already bound; isBindingInProgress and
            // bindStatusCallBack both rely on this UnboundState.
            if (!isAlipayBound()) {
                mutableSessionState.value = SessionState.UnboundState
            }

            // The request carries the return URL and the caller's source key.
            val map = mutableMapOf<String, Any>()
            map["returnUrl"] = RETURN_URL // 设置绑定成功后的返回URL
            map["sourceFrom"] = key // 来源

            Timber.d("startBinding call $map")

            AlipayGlassV2Sdk.startBinding(map, bindingCallBack)
        }
    }

    /**
     * 处理应用状态变化
     * 包括应用连接、断开等状态
     * @param newStatus 新的应用状态
     */
    override fun onAppStatusChanged(newStatus: Int?) {

        // Status 1 reinitializes with the stored serial and owner by closing first, and nothing
        // happens without a serial; status 2 sends a disconnect command through the generic
        // command code 0.
        if (1 == newStatus) {
            Timber.d("appStatusCallback CONNECTED:${sn}, ${owner}")

            sn?.let {
                close()
                initialize(owner, it)
            }


        } else if (2 == newStatus) {
            val map = HashMap<String, Any>()
            map["commandCode"] = 0 // 通用透传协议
            map["source"] = "GlassAppDisconnect"
            AlipayGlassV2Sdk.command(map)
        }

    }


    /**
     * 设置语音捕获启用状态
     * @param enable 是否启用语音捕获
     */
    fun setCatchAudioEnabled(enable: Boolean) {
        // The started flag gates sendRowVoiceData, savePcmData, saveRawAudioToFile and
        // cleanupAudioFiles.
        Timber.d("isEnableCatchAudio  $enable")
        started = enable
    }

    override fun onMessageReceived(packageName: String?, messageContent: ThirdpartyAppProtos.MessageContent?) {

        // Only messages from the Alipay glasses package (managerName) are handled, each in its own
        // coroutine on scope.
        if (TextUtils.equals(packageName, managerName)) {
            scope.launch {
                HandleMessageContentBlock(messageContent, this@AlipaySDKManager)()
            }
        } else {
            Timber.d("not alipay message content:$messageContent")
        }
    }


    /**
     * 退出事件
     */
    override fun alipayExit(stopCaptureSource: String?) {
        // Order: flush and close the audio, stop TTS and sounds, then stop capture only when a
        // source is given.
        Timber.d("alipayExit $stopCaptureSource")
        releaseAudioResources()

        AiMiWearIntegrator.stopTts("alipayExit_&reason", PlayMediaOptions.NO_ACTION, null)

        SoundManager.getInstance().stopAll()

        if (stopCaptureSource != null) {
            AiMiWearIntegrator.sendStopCaptureEvent(stopCaptureSource)
        }

    }

    /**
     * Sends the exit command (skipped during binding), releases audio, cancels the audio
     * processor, then always stops capture.
     */
    override fun alipayInterrupt(stopCaptureSource: String?) {

        Timber.d("alipayInterrupt $stopCaptureSource")

        sendAlipayExitCommand(stopCaptureSource)

        releaseAudioResources()
        stopAudioProcessor()

        AiMiWearIntegrator.sendStopCaptureEvent("alipayInterrupt $stopCaptureSource")
    }

    /**
     * 跳转到AQ服务管理界面
     */
    fun jumpToAqAgentManagerUrl() {
        // Each jump runs on scope and opens the stored management URL, or the download URL when
        // Alipay is missing.
        scope.launch {
            handleAqAgentUrl()
        }
    }

    /**
     * 跳转到车辆停车管理界面
     */
    fun jumpToCarParkingManagerUrl() {
        scope.launch {
            handleCarParkingUrl()
        }
    }

    /**
     * 跳转到扫码支付管理界面
     */
    fun jumpToScanPayManagerUrl() {
        scope.launch {
            handleManageUrl()
        }
    }

    /**
     * 关闭支付宝SDK管理器
     * 清理资源并移除监听
     */
    override fun close() {
        // Runs the base close, then both exit and interrupt, so audio is released twice; by the
        // second pass the stream is already closed and nulled. Observers are removed last.
        super.close()
        Timber.d("close")
        alipayExit("close")
        alipayInterrupt("close")
        removeObservers()
    }

    /**
     * 初始化支付宝SDK
     * 处理SDK的初始化流程，包括：
     * 1. 配置SDK环境
     * 2. 初始化SDK
     * 3. 启动必要的监听器
     * 4. 获取支付宝小程序配置URL
     *
     * @param sn 设备序列号，用于SDK初始化
     */
    override fun doInitialize(owner: LifecycleOwner?, sn: String, initializeDoneAction: () -> Unit) {

        // Installs the SDK logger and forces the online environment on every initialization,
        // whatever changeEnv stored.
        Timber.d("initialize ${isSdkReady()}")

        // 设置日志记录器
        Log.setLogger(AlipayLogger())

        // 设置环境为线上环境
        DevTool.get().setCurEnv(DevTool.Envs.ENV_ONLINE)

        Timber.d("initialize curEnv:${DevTool.get().getCurEnv()}")

        // 初始化支付宝SDK
        AlipayGlassV2Sdk.initSDK(
            LibBaseApplication.instance,
            createAlipayInitConfig(sn),
            alipayCallback
        )

        // Called right after initSDK returns and before the status-check coroutine below is
        // launched.
        initializeDoneAction()

        // 启动状态检查
        scope.launch {
            // getBindStatus answers false without querying if the SDK is not yet ready; fetchUrl
            // follows after a one-second delay.
            getBindStatus(needCloudStatus = true)
            audioCacheSize
            delay(1000L)
            fetchUrl()
        }

        // Without an owner, no TTS, sound or PCM callbacks are registered.
        if (owner != null) {
            setupObservers(owner)
        }

        // 预加载提示音
        SoundManager.getInstance().loadSounds(AiMiWearObserverImpl.INSTANCE.appContext)

    }

    /**
     * 获取URL配置
     * 从支付宝小程序获取自定义配置信息
     * @param managerKey 管理页面标识（默认空字符串）
     * 用于服务管理界面
     */
    fun fetchUrl(managerKey: String = "") {
        // 请求参数构造
        val map = HashMap<String, Any>()
        // Generic pass-through request asking for the download URL, the management page for
        // managerKey and the current user; the reply's extInfo is cached by saveUrlToLocal and its
        // status is not checked.
        map["commandCode"] = 0 // 通用透传协议
        map["AlipayAppDownloadUrl"] = ""        // 支付宝下载链接占位
        map["AlipayManageGlassPage"] = managerKey // 管理页面标识
        map["currentAlipayUid"] = "currentAlipayUid"      // 当前用户ID占位

        Timber.d("getUrl call $map,$managerKey")

        AlipayGlassV2Sdk.getCustomInfoV2(map) { status, extInfo ->
            Timber.d("getCustomInfo $extInfo")
            saveUrlToLocal(extInfo)
        }


    }

    /**
     * 发起扫码或付款码支付
     * @param sessionId 会话ID
     * @param dialogId 对话ID
     * @param asrResult 语音识别结果
     * @param asrFinalTime 时间参数
     */
    override fun scanPay(
        sessionId: String?,
        dialogId: String,
        asrResult: String,
        asrFinalTime: Long
    ) {

        // Normal payment path; the demo variant passes demoMode = true to the same startScanPay.
        Timber.d("scanPay")

        startScanPay(sessionId, dialogId, asrResult, asrFinalTime)
    }

    /**
     * 在演示模式下发起扫码支付
     * @param sessionId 会话ID
     * @param dialogId 对话ID
     * @param asrResult 语音识别结果
     * @param asrFinalTime 时间参数
     */
    override fun scanPayWithDemoMode(
        sessionId: String?,
        dialogId: String,
        asrResult: String,
        asrFinalTime: Long
    ) {

        Timber.d("scanPayWithDemoMode")
        // Same checks as scanPay, with demo mode passed on to the payment flow.
        startScanPay(sessionId, dialogId, asrResult, asrFinalTime, true)

    }

    /**
     * 发送语音数据到支付宝SDK
     * @param bytes 音频数据字节数组
     * @param format 音频格式
     * @param extInfo 扩展信息
     */
    override fun sendAudioToAlipay(bytes: ByteArray, format: String, extInfo: Map<String, String>) {

        // Sends 16-bit mono samples at AudioConfig.SAMPLE_RATE (16000 Hz, so 32000 bytes per
        // second) and also appends them to the PCM file through savePcmData.
        Timber.d("sendAudioToAlipay:${bytes.size},$extInfo")

        AlipayGlassV2Sdk.receiveDenoiseAudio(
            bytes,
            format,
            AlipayGlassSdk.AVSampleFormat.AV_SAMPLE_FMT_S16.sampleType,
            AudioConfig.SAMPLE_RATE,
            1,
            extInfo
        )

        savePcmData(bytes)
    }

    /**
     *  获取相关信息  跨端通信
     * */
    suspend fun getBindStatus(needCloudStatus: Boolean = true): Boolean = withContext(Dispatchers.IO) {
        // Issues the SDK query on the IO dispatcher and returns isAlipayBound as it stands at that
        // moment; bindStatusCallBack is what updates that state.
        if (!isSdkReady()) {
            Timber.d("getBindStatus SDK未初始化")
            return@withContext false
        }

        AlipayGlassV2Sdk.getBindStatus(bindStatusCallBack, needCloudStatus)
        Timber.d("getBindStatus ${isAlipayBound()}，$needCloudStatus")
        isAlipayBound()
    }

    /**
     * A timeout yields null from withTimeoutOrNull, which is turned into false.
     */
    suspend fun getBindStatusWithTimeout(needCloudStatus: Boolean = true): Boolean = withContext(Dispatchers.IO) {
        if (!isSdkReady()) {
            Timber.d("getBindStatusWithTimeout SDK未初始化")
            return@withContext false
        }
        withTimeoutOrNull(TIMEOUT_MS) {
            getBindStatus(needCloudStatus)
        } ?: false
    }


    /**
     * Ignored unless capture is started. Before a chunk is added, the cap is checked: with
     * 10,485,000 bytes cached and a 3,200-byte chunk, the sum exceeds 10,485,760, so the cache is
     * emptied and holds just that chunk (size 3,200).
     */
    override fun sendRowVoiceData(bytes: ByteArray) {

        Timber.d("sendRowVoiceData: ${bytes.size},${started}")

        if (!started) return

        if (audioCacheSize + bytes.size > AudioConfig.MAX_CACHE_SIZE) {
            Timber.w("Audio cache size exceeded limit, clearing cache")
            audioCache.clear()
            audioCacheSize = 0
        }

        // 将音频数据加入缓存队列
        audioCache.add(bytes)
        audioCacheSize += bytes.size
    }

    /**
     * 获取支付宝包名
     * @return 支付宝眼镜应用包名
     */
    override val managerName: String get() {
        // Package name compared against incoming message packages in onMessageReceived.
        return "com.eg.android.AlipayGGlasses"
    }

    /**
     * Only queues the text here; nothing in this method starts playback.
     */
    override fun speakTts(tts: String) {
        Timber.d("reallyStartTTS")
        ttsQueue.add(tts)
    }

    /**
     * 设置环境配置
     * @param type 目标环境配置
     */
    fun changeEnv(type: DevTool.Envs) {
        // Persists the ordinal for getCurrentEnv and applies the environment at once.
        Timber.d("changeEnv ${type.name},${type.ordinal}")

        // 保存环境配置 并设置环境
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode(MMKVKeys.CURRENT_ENV, type.ordinal)

        DevTool.get().setCurEnv(type)
    }

    /**
     * 检查服务是否可以使用，并记录绑定状态
     * @param key 服务的唯一标识符
     * @return 服务是否可用
     */
    fun isServiceEnabled(key: String): Boolean {
        // A missing key reads as not bound. CAR_PARKING stores "isParkingPayBind", and every other
        // key stores "isAqServiceBind".
        val serverStatus = serviceStatusMap[key]
        val result = serverStatus?.isBound ?: false
        if (key == "CAR_PARKING") {
            MMKVUtils.put("isParkingPayBind", result)
        } else {
            MMKVUtils.put("isAqServiceBind", result)
        }
        Timber.tag(tag).d("getAlipayServiceIsEnable: key=$key, result=$result,${isAlipayBound()}")
        return result
    }

    /**
     * 检查是否已绑定
     */
    internal fun isAlipayBound(): Boolean {
        // Only the Bound session state counts as bound.
        return mutableSessionState.value is SessionState.Bound
    }

    /**
     * 检查 SDK 是否就绪
     */
    private fun isSdkReady(): Boolean {
        // Ready means the init state is ReadyState, which alipayCallback presumably drives after
        // initSDK.
        return mutableState.value is InitState.ReadyState
    }

    /**
     * 解析状态信息并更新状态映射表
     * @param jsonStr 包含服务状态信息的JSON字符串
     */
    private fun parseFeatureStatusList(jsonStr: String) {
        // The map is emptied before parsing, so an unparseable array leaves it empty; elements are
        // parsed one by one, so a bad entry skips only itself.
        Timber.d("parseFeatureStatusList clear services")
        try {
            // 每次解析前清空状态映射表
            serviceStatusMap.clear()

            val jsonArray = JSONArray(jsonStr)
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.getString(i)
                parseServiceStatus(item)
            }
        } catch (e: Exception) {
            Timber.tag(tag).e(e, "parseFeatureStatusList failed")
        }
    }

    /**
     * 解析单个服务状态
     * @param item 单个服务的状态JSON字符串
     */
    private fun parseServiceStatus(item: String) {
        try {
            // Each element needs "featureId" and "status", or it is skipped; a repeated featureId
            // overwrites the earlier entry.
            val jsonObj = JSONObject(item)
            val featureId = jsonObj.getString("featureId")
            val status = jsonObj.getString("status")
            val serverStatus = DeviceStatus2.fromStatus(status)
            serviceStatusMap[featureId] = serverStatus

            Timber.tag(tag)
                .d("Parsed service: $featureId -> $status (enabled: ${serverStatus.isBound})")
        } catch (e: Exception) {
            Timber.tag(tag).e(e, "parseServiceStatus failed for: $item")
        }
    }

    /**
     * 保存PCM音频数据到文件。
     * 将音频数据追加到当前录音文件中。
     *
     * @param pcmData PCM音频数据字节数组
     */
    private fun savePcmData(pcmData: ByteArray) {

        // Data is dropped while capture is not started.
        if (!started) return

        try {
            // 1. 确保音频目录存在
            val audioDir = File(LibBaseApplication.instance.getExternalFilesDir(null), "alipay_audio")
            if (!audioDir.exists()) {
                audioDir.mkdirs()
            }

            // 2. 如果当前没有活跃的录音流，创建新的录音文件
            if (currentAudioFile == null) {
                // File names have one-second resolution, and a new file is opened only when none
                // is current.
                val timestamp =
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                currentAudioFile = File(audioDir, "alipay_audio_${timestamp}.pcm")
                currentAudioStream = FileOutputStream(currentAudioFile!!)
                Timber.e("savePcmData $currentAudioFile")
            }

            // 3. 将PCM数据写入当前录音文件
            currentAudioStream?.write(pcmData)

        } catch (e: Exception) {
            // On any error the stream is closed and cleared, so the next call starts a fresh file.
            Timber.e(e, "Failed to save PCM data")
            // 发生错误时清理资源
            cleanupAudioFiles()
        }
    }

    /**
     * While capture is off the cache is kept and not written; otherwise writeAudioChunks runs on
     * scope.
     */
    private fun saveRawAudioToFile(audioChunks: List<ByteArray>) {
        Timber.d("saveRawAudioToFile: ${started}")
        if (!started) return
        scope.launch {
            writeAudioChunks(audioChunks)
        }
    }

    /**
     * 发送支付宝退出命令
     */
    private fun sendAlipayExitCommand(alipayExitReason: String?) {
        // No exit command is sent while the session is UnboundState, so an ongoing binding is not
        // told to exit.
        Timber.d("sendAlipayExitCommand $alipayExitReason")
        if (isBindingInProgress()) {
            Timber.d("isBinding do not sendAlipayExitCommand")
            return
        }

        val map = HashMap<String, Any>()
        map["commandCode"] = 0 // 命令码
        map["source"] = alipayExitReason ?: "" // 退出来源
        AlipayGlassV2Sdk.command(map)
    }

    /**
     * 处理AQ服务URL的方法
     * 支付宝已安装时打开服务页面，否则打开下载链接
     */
    private fun handleAqAgentUrl() {
        // The AQ-specific management URL is preferred, then the generic one; without Alipay the
        // download URL is used instead.
        val context = AiMiWearObserverImpl.INSTANCE.appContext ?: return

        Timber.d("handleAqAgentUrl")

        // 处理版本号
        val alipayVersion = AppUtils2.getAlipayVersion(context).toString()
        if (TextUtils2.hasText(alipayVersion)) {
            // 优先使用AQ Agent专用URL，如果没有则使用默认URL
            val unbindUrl =
                MMKVUtils.getString("AlipayManageGlassPage_aq_agent")
                    ?: MMKVUtils.getString("AlipayManageGlassPage")
            Timber.d("handleAqAgentUrl $unbindUrl")
            if (unbindUrl != null) {
                launchUrl(context, unbindUrl)
            } else {
                Timber.e("UNBIND_URL_KEY not found in MMKV")
                context.launchToast("无法找到跳转链接")

            }
        } else {
            // 如果支付宝未安装，使用 MMKVUtils 获取下载链接 打开支付宝 下载链接进行下载
            val downloadUrl = MMKVUtils.getString("AlipayAppDownloadUrl")
            if (downloadUrl != null) {
                launchUrl(context, downloadUrl)
            } else {
                Timber.e("DOWNLOAD_URL_KEY not found in MMKV")
                context.launchToast("无法找到下载链接")
            }
        }
    }

    /**
     * 处理车辆泊车URL的方法
     * 这个方法用于处理车辆泊车相关的操作
     */
    private fun handleCarParkingUrl() {
        // Same lookup as handleAqAgentUrl, using the car-parking URL key and localized toasts.
        val context = AiMiWearObserverImpl.INSTANCE.appContext ?: return
        Timber.d("handleCarParkingUrl")

        // 处理版本号
        val alipayVersion = AppUtils2.getAlipayVersion(context)
        if (TextUtils2.hasText(alipayVersion)) {
            // 优先使用车辆泊车专用URL，如果没有则使用默认URL
            val unbindUrl =
                MMKVUtils.getString("AlipayManageGlassPage_car_parking")
                    ?: MMKVUtils.getString("AlipayManageGlassPage")
            Timber.d("handleCarParkingUrl $unbindUrl")
            if (unbindUrl != null) {
                launchUrl(context, unbindUrl)

            } else {
                Timber.e("UNBIND_URL_KEY not found in MMKV")
                context.launchToast(context.resources.getString(StringIds.libs_toast_can_not_find_url))
            }
        } else {
            // 如果支付宝未安装，使用 MMKVUtils 获取下载链接 打开支付宝 下载链接进行下载
            val downloadUrl = MMKVUtils.getString("AlipayAppDownloadUrl")
            if (downloadUrl != null) {
                launchUrl(context, downloadUrl)
            } else {
                Timber.e("DOWNLOAD_URL_KEY not found in MMKV")
                context.launchToast(context.resources.getString(StringIds.libs_toast_can_not_find_url))
            }
        }
    }


    /**
     * 处理 Q9990 错误事件
     * 通知退出支付宝流程
     */
    internal fun handleErrorEvent(response: String) {
        // Exits through the observer's alipayExit with the response in the reason.
        Timber.d("执行 Q9990 事件: $response")
        // 执行退出操作
        AiMiWearObserverImpl.INSTANCE.alipayExit("onErrorEvent $response")
    }

    /**
     * 启动支付流程
     * 处理扫码支付和付款码支付的发起逻辑
     *
     * @param sessionId 会话ID
     * @param dialogId 对话ID
     * @param asrResult 语音识别结果
     * @param asrFinalTime 时间参数
     * @param demoMode 是否为演示模式
     */
    private fun startScanPay(
        sessionId: String?,
        dialogId: String,
        asrResult: String,
        asrFinalTime: Long,
        demoMode: Boolean = false
    ) {

        // Resets per-payment state and stores the session and dialog IDs before the readiness
        // check, so they are set even if the payment does not start.
        audioEnabled = true
        ttsQueue.clear()
        val getAudioCacheSize = audioCacheSize

        Timber.d("scanPay：$sessionId,$dialogId,$asrResult,${isSdkReady()},${isAlipayBound()}," +
            "$demoMode,$getAudioCacheSize")

        this.dialogId = dialogId
        this.sessionId = sessionId

        // 验证SDK状态
        if (isSdkReady() && isAlipayBound()) {
            // 检查设备电量
            if (isLowBattery) {
                // On low battery, a localized notice is spoken and the payment is not started.
                val toast = AiMiWearObserverImpl.INSTANCE.appContext!!.getString(StringIds.libs_alipay_toast_low_battery)
                startTTS(toast) {}
                return
            }

            // 启动协程执行支付流程
            scope.launch {
                // Runs the top-level payment flow for this manager on scope.
                scanPay(this@AlipaySDKManager, demoMode, asrResult, asrFinalTime)
            }
            return
        }

        // Reached when the SDK is not ready or the account is not bound.
        Timber.d("发送失败：SDK未初始化或服务未绑定")
    }


    /**
     * Uses only the generic management page URL, with the same download-URL fallback as the other
     * handlers.
     */
    private fun handleManageUrl() {

        val context = AiMiWearObserverImpl.INSTANCE.appContext ?: return

        Timber.d("handleUrl")
        // 处理版本号
        val alipayVersion = AppUtils2.getAlipayVersion(context)
        if (TextUtils2.hasText(alipayVersion)) {
            val unbindUrl =
                MMKVUtils.getString("AlipayManageGlassPage")
            Timber.d("handleUrl $unbindUrl")
            if (unbindUrl != null) {
                launchUrl(context, unbindUrl)
            } else {
                Timber.e("UNBIND_URL_KEY not found in MMKV")
                context.launchToast(context.getString(StringIds.libs_toast_can_not_find_jump_url))
            }
        } else {
            // 如果支付宝未安装，使用 MMKVUtils 获取下载链接 打开支付宝 下载链接进行下载
            val downloadUrl = MMKVUtils.getString("AlipayAppDownloadUrl")
            Timber.e("downloadUrl $downloadUrl")
            if (downloadUrl != null) {
                launchUrl(context, downloadUrl)
            } else {
                Timber.e("DOWNLOAD_URL_KEY not found in MMKV")
                context.launchToast(context.getString(StringIds.libs_toast_can_not_find_url))
            }
        }
    }

    /**
     * Error messages are spoken at once through startTTS.
     */
    internal fun handleErrorMessage(message: String) = startTTS(message)

    /**
     * Binding counts as in progress exactly while the session is UnboundState, as set by
     * startBinding.
     */
    fun isBindingInProgress(): Boolean {
        Timber.d("isBinding ${mutableSessionState.value}")
        return mutableSessionState.value == SessionState.UnboundState
    }

    /**
     * Handle to the collector coroutine, so stopAudioProcessor can cancel it.
     */
    private var audioProcessorJob: Job? = null

    /**
     * Drains audioChannel on scopeForAudio into sendRowVoiceData until the job is cancelled.
     */
    internal fun startAudioProcessor() {
        audioProcessorJob = scopeForAudio.launch {

            audioChannel.receiveAsFlow().collect {
                sendRowVoiceData(it)
            }

        }
    }

    /**
     * Cancels the collector and drops the handle; this is safe to call when nothing is running.
     */
    private fun stopAudioProcessor() {
        audioProcessorJob?.cancel()
        audioProcessorJob = null
    }

    // 将缓存的音频块写入文件并清空缓存
    private fun writeAudioChunks(audioChunks: List<ByteArray>) {
        // Writes every chunk in order into a new debug file; the cache and its size are reset
        // whether the write succeeds or fails.
        runCatching {
            val audioDir = File(LibBaseApplication.instance.getExternalFilesDir(null), "alipay_audio")
            if (!audioDir.exists()) {
                audioDir.mkdirs()
            }
            val file = File(
                audioDir,
                "debug_audio_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.pcm"
            )

            FileOutputStream(file).use { stream ->
                audioChunks.forEach { chunk -> stream.write(chunk) }
            }
            file
        }.onSuccess { file ->
            Timber.d("✅ Audio saved: ${file.name}")
        }.onFailure { e ->
            Timber.e(e, "❌ Audio save failed")
        }
        // 清空缓存
        audioCache.clear()
        audioCacheSize = 0
    }

}

/**
 * 音频配置
 */
private object AudioConfig {
    /**
     * 16 kHz, matching the mono 16-bit format passed to receiveDenoiseAudio; MAX_CACHE_SIZE below
     * is 10,485,760 bytes.
     */
    const val SAMPLE_RATE = 16000

    // 最大缓存大小
    const val MAX_CACHE_SIZE = 10 * 1024 * 1024 // 10MB
}
