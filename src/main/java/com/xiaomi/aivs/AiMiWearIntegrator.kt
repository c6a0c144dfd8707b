/*
 * Wraps the SelteToWear SDK in one process-wide object that the glasses app calls to initialize
 * the SDK, forward wake-ups, push audio and image stream packets, emit voice, system, push,
 * permission and tracking events, and play or stop TTS. init must succeed first: it builds device,
 * app and link configs, registers a device proxy and an app proxy, and only then sets
 * isInitialized. checkInitialized reads that flag, so context updates, wake-ups, stream data and
 * duplex start or stop do nothing until init succeeds; the other senders call the SDK directly. A
 * separate suspend path migrates legacy chat records, taken from a provider set through
 * setOldDbProvider, into the SDK in one batch and records success in MMKV.
 */
package com.xiaomi.aivs

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.xiaomi.ai.aimiwearsdk.SelteToWear
import com.xiaomi.ai.wear.spec.common.AiRequestInfo
import com.xiaomi.ai.wear.spec.config.AgentType
import com.xiaomi.ai.wear.spec.config.AiCapability
import com.xiaomi.ai.wear.spec.config.AiStreamTts
import com.xiaomi.ai.wear.spec.config.AppConfig
import com.xiaomi.ai.wear.spec.config.DeviceInfo
import com.xiaomi.ai.wear.spec.config.EnvConfig
import com.xiaomi.ai.wear.spec.config.LinkConfig
import com.xiaomi.ai.wear.spec.config.TrackConfig
import com.xiaomi.ai.wear.spec.config.TtsConfig
import com.xiaomi.ai.wear.spec.config.TtsPacketType
import com.xiaomi.ai.wear.spec.conversation.PlayMediaOptions
import com.xiaomi.ai.wear.spec.conversation.TtsStopParams
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.ai.wear.spec.event.network.SystemEventName
import com.xiaomi.ai.wear.spec.event.network.SelteToSystemEvent
import com.xiaomi.ai.wear.spec.event.push.ShowPushEvent
import com.xiaomi.ai.wear.spec.event.push.ShowPushEventType
import com.xiaomi.ai.wear.spec.event.sync.DeviceStatus
import com.xiaomi.ai.wear.spec.event.sync.PermissionType
import com.xiaomi.ai.wear.spec.event.sync.SyncStatus
import com.xiaomi.ai.wear.spec.event.sync.UploadResultEnum
import com.xiaomi.ai.wear.spec.event.sync.VoiceStatus
import com.xiaomi.ai.wear.spec.event.sync.SelteToMultiModalSyncEvent
import com.xiaomi.ai.wear.spec.event.sync.SelteToPermissionSyncEvent
import com.xiaomi.ai.wear.spec.event.voice.VoiceEvent
import com.xiaomi.ai.wear.spec.event.voice.VoiceEventName
import com.xiaomi.ai.wear.spec.event.voice.WakeUpEvent
import com.xiaomi.ai.wear.spec.event.voice.WakeUpFrom
import com.xiaomi.ai.wear.spec.event.voice.WakeUpType
import com.xiaomi.ai.wear.spec.event.voice.WakeupSuspectEvent
import com.xiaomi.ai.wear.spec.event.voice.SelteToChatExceptionEvent
import com.xiaomi.ai.wear.spec.event.voice.SelteToDeviceTrackEvent
import com.xiaomi.ai.wear.spec.stream.AIStreamDataFirst
import com.xiaomi.ai.wear.spec.stream.AIStreamDataFollow
import com.xiaomi.ai.wear.spec.stream.StreamDataFormat
import com.xiaomi.ai.wear.spec.stream.StreamDataType
import com.xiaomi.aimiwear.sdk.base.log.AiLogUtil
import com.xiaomi.aimiwear.sdk.base.log.LogHooker
import com.xiaomi.aivs.config.ConfigCache
import com.xiaomi.aivs.data.toSdkChatRecord
import com.xiaomi.aivs.handler.AlipayAGSHandler
import com.xiaomi.aivs.handler.AlipayScanHandler
import com.xiaomi.aivs.handler.VoiceFeedbackHandler
import com.xiaomi.aivs.proxy.GlassesAppProxy
import com.xiaomi.aivs.proxy.GlassesDeviceProxy
import java.util.UUID
import timber.log.Timber

object AiMiWearIntegrator {
    private const val PLAT_FORM = "O95"

    /**
     * Set to true only as the last step of a successful init and cleared by releaseSelteToSdk;
     * checkInitialized reads it to decide whether guarded calls proceed.
     */
    private var isInitialized = false
    private const val GLASS_SELTETO_APP_ID = "YOUR_SELTETO_APP_ID"
    private const val GLASS_APP_ID = "YOUR_GLASS_APP_ID"

    // 埋点事件 ID
    private const val SELTETO_PERFORM_TIP = "1634.4.1.1.40313"
    private const val EVENT_IMAGE_UPLOAD_TIP = "1634.4.3.1.43468"
    private const val EVENT_CROSS_DEVICE_CONTROL_TIP = "1634.5.1.1.44847"
    private const val EVENT_FEED_BAK_LOG_TIP = "1634.6.1.1.45309"
    private const val EVENT_SUMMARY_TIP = "1634.4.2.1.45722"
    private const val EVENT_RECORD_TRANSLATE_TIP = "1634.4.2.1.45722"
    private const val EVENT_RECORD_TIP = "1634.4.2.1.45722"
    private const val EVENT_AI_PROCESS_IMAGE_TIP = "1634.4.2.1.45942"
    private const val EVENT_CROP_IMAGE_TIP = "1634.4.2.1.46709"
    private const val PLAY_RESULT_TIP = "1634.7.1.1.46060"
    private const val FAVOURITE_TIP = "1634.7.2.1.46059"
    private const val REMIND_PERMISSION_TIP = "1634.8.1.1.49613"

    //常量
    private const val O95CNS_MODEL = "23324"
    private const val O95CN_MODEL = "23169"
    private const val O95CND_MODEL = "23325"
    /**
     * Passed as the final AppConfig argument in init.
     */
    private const val CPV_VERSION = 2000700L

    /**
     * Assigned at the start of init, before the try block, so it is set even when SDK
     * initialization then throws; it is handed to GlassesAppProxy.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Holds a Context-backed proxy in a static object, hence the lint suppression; it is assigned
     * only inside init, and onContextUpdate reads it only after checkInitialized passes, so it is
     * never read unassigned.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var glassesDeviceProxy: GlassesDeviceProxy

    /**
     * Starts at -1, which no mapped push type uses, so the first sendPushEvent call always goes
     * through; it then holds the last type sent so that an immediate repeat is dropped.
     */
    private var lastPushType: Int = -1
    /**
     * Logs and returns false when init has not completed, letting callers bail out with a plain
     * return.
     */
    private fun checkInitialized(): Boolean {
        if (!isInitialized) {
            Timber.d("AiMiWear SDK not initialized. Call init() first.")
            return false
        }
        return true
    }

    /**
     * Stays null until setOldDbProvider is called; receiveOldData then finds no records and
     * returns early.
     */
    private var oldDbProvider: IOldDbProvider? = null

    /**
     * Produces a fresh random UUID string on each call.
     */
    @Deprecated("实际使用设备端生产的id")
    private fun generateRequestId(): String = UUID.randomUUID().toString()

    /**
     * 屏蔽日志信息
     */
    val SENSITIVE_INFO_REGEX =
        ("(?<!\\.)\\b(?:[0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}\\b" + // MAC
                "|(?<!\\.)\\b(?:(?:25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])\\.){3}" +
                "(?:25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])\\b" + // IPv4
                "|(?<![:\\w])[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4}){7}" + // IPv6 完整
                "|(?:[0-9A-Fa-f]{1,4}:){1,6}:[0-9A-Fa-f]{1,4}(?![:\\w])|").toRegex()

    internal fun maskSensitiveInfo(input: String): String {
        return SENSITIVE_INFO_REGEX.replace(input) { match ->
            "*".repeat(match.value.length)
        }
    }

    /**
     * Builds the tracking config with tracking enabled and every tip ID taken from the constants
     * above; init passes it into AppConfig.
     */
    fun getMockTrackConfig(): TrackConfig = TrackConfig(
        enable = true,
        selteToAppId = GLASS_SELTETO_APP_ID,
        wearableAppId = GLASS_APP_ID,
        performanceTip = SELTETO_PERFORM_TIP,
        uploadImageTip = EVENT_IMAGE_UPLOAD_TIP,
        favouriteTip = FAVOURITE_TIP,
        feedbackLogTip = EVENT_FEED_BAK_LOG_TIP,
        summaryTip = EVENT_SUMMARY_TIP,
        translateTip = EVENT_RECORD_TRANSLATE_TIP,
        recordTip = EVENT_RECORD_TIP,
        imageQATip = EVENT_AI_PROCESS_IMAGE_TIP,
        imageCropTip = EVENT_CROP_IMAGE_TIP,
        playResultTip = PLAY_RESULT_TIP,
        remindNotificationTip = REMIND_PERMISSION_TIP,
        crossDeviceTip = EVENT_CROSS_DEVICE_CONTROL_TIP
    )

    /**
     * A null msgId is sent as an empty string and a null tone falls back to "AiNiRobot"; no
     * initialization check is made here.
     */
    fun playStreamTts(
        ttsData: String,
        toneInfo: String? = null,
        ttsPacketType: TtsPacketType,
        msgId: String?, onStopTask: Runnable? = null
    ) {
        SelteToWear.playStreamTts(
            AiStreamTts(ttsData, ttsPacketType), msgId ?: "", TtsConfig(
                toneInfo ?: "AiNiRobot"
            ), onStopTask
        )
    }

    // TODO:toneInfo记录
    fun playTts(text: String, toneInfo: String? = null, onStopTask: Runnable? = null) {
        // Uses the same "AiNiRobot" tone fallback as playStreamTts, and the text is logged only
        // after the SDK call returns.
        SelteToWear.playTts(text, TtsConfig(toneInfo ?: "AiNiRobot"), onStopTask)
        Timber.d("playTts text:$text, toneInfo:$toneInfo")
    }

    // 发送停止捕获音频数据事件
    fun sendStopCaptureEvent(
        from: String,
        eventId: String = UUID.randomUUID().toString()
    ) {
        Timber.d("sendStopCaptureEvent from: $from")
        // The eventId default is evaluated on each call, so every call without an explicit ID
        // sends a distinct event ID.
        val event = VoiceEvent(VoiceEventName.STOP_CAPTURE, from, eventId)
        SelteToWear.inputAivsEvent(event)
    }

    /**
     * 初始化SDK参数信息
     * @param did 设备id
     * @param firmwareVer 设备固件版本
     * @param uid 米家id
     * @param passportToken 米家登录凭证Token
     * @param model 设备型号信息
     */
    fun init(
        context: Context,
        did: String,
        firmwareVer: String,
        uid: String,
        clientId: String,
        clientSecret: String,
        appKey: String,
        signSecret: String,
        redirectUrl: String,
        passportToken: String,
        model: String, lifecycle: LifecycleOwner
    ) {
        // A second init only logs and returns, so new credentials or models are ignored until
        // releaseSelteToSdk clears the flag.
        if (isInitialized) {
            Timber.w("AiMiWear SDK already initialized")
            return
        }
        lifecycleOwner = lifecycle

        try {
            // Initializes the SDK for the glasses category; openWrist is true only when the model
            // is one of the three model codes checked by isMijiaO95Device.
            SelteToWear.init(
                context,
                DeviceInfo(
                    deviceCategory = DeviceCategory.GLASSES,
                    platformId = PLAT_FORM,
                    deviceId    = did,
                    firmWareVersion = firmwareVer,
                    model   = model
                ),
                AppConfig(
                    clientId,
                    clientSecret,
                    appKey,
                    signSecret,
                    redirectUrl,
                    getMockTrackConfig(),
                    CPV_VERSION
                ),
                LinkConfig(uid, passportToken),
                // EnvConfig
                EnvConfig(ConfigCache.envConfig),
                AiCapability(
                    supportCall = false,
                    autoScanQrCodeAvailable = true,
                    openWrist = isMijiaO95Device(model),
                    finishedOtaVersion = mutableListOf(),
                ),
            )
            // The device proxy is created and registered only after SDK init returns, so a
            // throwing SDK init leaves it unassigned.
            glassesDeviceProxy = GlassesDeviceProxy(context)
            SelteToWear.addDeviceProxy(glassesDeviceProxy)

            val feedbackHandler = VoiceFeedbackHandler(context)
            val alipayScanHandler = AlipayScanHandler()
            val alipayAGSHandler = AlipayAGSHandler()

            // The app proxy receives the feedback and Alipay handlers plus the context and
            // lifecycle owner stored above.
            SelteToWear.addAppProxy(
                GlassesAppProxy(
                    feedbackHandler,
                    alipayScanHandler,
                    alipayAGSHandler, context, lifecycleOwner
                )
            )
            // Set last, so any exception in the steps above leaves the flag false and guarded
            // methods stay no-ops; the exception is logged, not rethrown, so callers learn of
            // failure only through later guarded calls doing nothing.
            isInitialized = true
            Timber.i("AiMiWear SDK initialized successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialize AiMiWear SDK")
        }

    }

    /**
     * Registers a hooker that forwards SDK logs to Timber under the "aimiwear-ability" tag,
     * prefixed with the source tag; masking is applied only when the source tag equals that tag,
     * so a message from tag "x" is logged as "x:" plus the original text, unmasked.
     */
    fun initLogHook() {
        val TAG_ABI = "aimiwear-ability"
        AiLogUtil.addLogHooker(object : LogHooker {
            override fun d(tag: String, msg: String) {
                val message = if (tag == TAG_ABI) maskSensitiveInfo(msg) else msg
                Timber.tag(TAG_ABI).d("$tag:$message")
            }

            override fun e(tag: String, msg: String) {
                val message = if (tag == TAG_ABI) maskSensitiveInfo(msg) else msg
                Timber.tag(TAG_ABI).e("$tag:$message")
            }

            override fun i(tag: String, msg: String) {
                val message = if (tag == TAG_ABI) maskSensitiveInfo(msg) else msg
                Timber.tag(TAG_ABI).i("$tag:$message")
            }

            override fun w(tag: String, msg: String) {
                val message = if (tag == TAG_ABI) maskSensitiveInfo(msg) else msg
                Timber.tag(TAG_ABI).w("$tag:$message")
            }
        })
    }

    /**
     * The model string is compared as an integer, so a null or non-numeric model returns false,
     * while "023169" parses to 23169 and matches.
     */
    fun isMijiaO95Device(model: String?): Boolean {
        Timber.d("scan test 003")
        when (model?.toIntOrNull()) {
            O95CNS_MODEL.toInt() -> return true
            O95CN_MODEL.toInt() -> return true
            O95CND_MODEL.toInt() -> return true
        }
        return false
    }

    /**
     * 接收设备信息更新
     */
    fun onContextUpdate(type: Int) {
        if (!checkInitialized()) return

        // Delegates to the device proxy; the initialization guard above keeps the lateinit proxy
        // from being read before init assigns it.
        glassesDeviceProxy.onContextUpdate(type)
    }

    /**
     * 唤醒事件
     */
    fun onWakeUp(
        transactionId: String,
        requestId: String,
        cmd: Int,
        payload: String
    ) {
        Timber.d("onWakeUp:$cmd, payload: $payload")
        if (!checkInitialized()) return
        // fromValue can yield null for an unknown cmd; WAKE_UP_REAL maps to a voice wake-up and
        // every other type to a touch wake-up, and the event is sent only when cmd maps to a known
        // type, otherwise it is dropped without a log.
        val wakeUpType = WakeUpType.fromValue(cmd)
        val sceneTypeFrom =
            if (wakeUpType == WakeUpType.WAKE_UP_REAL) WakeUpFrom.FROM_VOICE else WakeUpFrom.FROM_TOUCH_DEVICE
        if (wakeUpType != null && sceneTypeFrom != null)
            SelteToWear.inputAivsEvent(
                WakeUpEvent(
                    wakeUpType,
                    sceneTypeFrom,
                    AiRequestInfo(
                        transactionId,
                        requestId,
                        payload
                    )
                )
            )
    }

    /**
     * 打开小爱智能体
     */
    fun openAgent(type: AgentType) {
        Timber.d("openAgent")
        // Passes straight to the SDK with no initialization check.
        SelteToWear.openAgent(type)
    }

    /**
     * 将旧版聊天记录迁移到 SDK
     */
    suspend fun receiveOldData() {

        // Collects user records first and stream records second into one list, so the batch keeps
        // that order.
        val allRecords = arrayListOf<ChatRecord>()

        // 1. 获取一级页面用户聊天记录（批量获取）
        val userRecordList: List<ChatRecord>? =
            oldDbProvider?.queryUserRecord(1, 300L)
        // A null provider or an empty result takes the else branch; migration continues with the
        // stream records either way.
        if (!userRecordList.isNullOrEmpty()) {
            allRecords.addAll(userRecordList)
            Timber.d("Found ${userRecordList.size} user records (level 1)")
        } else {
            Timber.w("No old chat records found for migration")
        }

        // 2. 获取流式数据记录
        val streamRecordList: List<ChatRecord>? =
            oldDbProvider?.queryAllStreamRecords()
        if (!streamRecordList.isNullOrEmpty()) {
            allRecords.addAll(streamRecordList)
            Timber.d("Found ${streamRecordList.size} stream records")
        } else {
            Timber.d("No stream records found for migration")
        }

        // 3. 如果没有任何数据，则返回
        if (allRecords.isEmpty()) {
            // Returns before calling the SDK, so the MMKV flag is not written when there was
            // nothing to migrate.
            Timber.w("No records found for migration")
            return
        }

        // 4. 转换为 SDK 格式
        val sdkRecords = allRecords.map { it.toSdkChatRecord() }

        // The count split uses zero for a null list, so it still adds up when one source returned
        // nothing.
        Timber.d("Starting data migration: ${sdkRecords.size} records (${userRecordList?.size ?: 0} user records + ${streamRecordList?.size ?: 0} stream records)")

        // 5. 调用 SDK 批量接收数据
        SelteToWear.receiveLegacyDataBatch(
            models = sdkRecords,
            clazz = com.xiaomi.ai.internal.database.ChatRecord::class
        ) { success ->
            if (success) {
                // The flag is written only in the success callback; on failure it stays unset, so
                // a later run can try the migration again.
                MMKVUtils.put("isReceiveLegacyData", true)
                Timber.i("聊天记录批量迁移成功！共 ${sdkRecords.size} 条记录（一级页面：${userRecordList?.size ?: 0} 条，流式记录：${streamRecordList?.size ?: 0} 条）")
            } else {
                Timber.e("聊天记录批量迁移失败")
            }
        }
    }


    /**
     * Only clears the flag; the SDK and its proxies are not torn down here, but guarded methods
     * return early afterwards and init can run again.
     */
    fun releaseSelteToSdk() {
        isInitialized = false
    }

    //发送云侧上传结果事件
    fun sendAiMultiModalEvent(value: UploadResultEnum) {
        Timber.d("sendAiMultiModalEvent: $value")
        // Forwards the cloud upload result with no initialization check.
        SelteToWear.inputAivsEvent(SelteToMultiModalSyncEvent(value))
    }

    /**
     * 向 Aivs 发送系统事件指令。
     */
    fun sendAiSystemEventInstruction(name: SystemEventName, value: Boolean, detail: String) {
        // Wraps the name, flag and detail into a system event and sends it without an
        // initialization check.
        val event = SelteToSystemEvent(name, value, detail)
        SelteToWear.inputAivsEvent(event)
        Timber.d("sendAiSystemEventInstruction name:$name")
    }

    fun sendAivsErrorExitInstruction(errorCode: Int, errorMsg: String) {
        // Reports a chat exception with the given code and message; no initialization check.
        val event = SelteToChatExceptionEvent(errorCode, errorMsg)
        SelteToWear.inputAivsEvent(event)
        Timber.d("sendAivsErrorExitInstruction errorCode:$errorCode")
    }

    /**
     * 发送图片
     */
    fun sendImageData(
        imageData: ByteArray,//数据
        isFirstPacket: Boolean,//是否是第一包
        size: Int,//首包总长度
        type: StreamDataType
    ) {
        // Only the first packet carries the total length from size; follow-up packets carry bytes
        // alone, and every packet is tagged JPG. Construction or send errors are caught and
        // logged, so the caller is not told of a failed chunk.
        if (!checkInitialized()) return
        try {
            val streamData = if (isFirstPacket) {
                AIStreamDataFirst(
                    type,
                    StreamDataFormat.JPG,
                    size,
                    imageData
                )
            } else {
                AIStreamDataFollow(
                    type,
                    StreamDataFormat.JPG,
                    imageData
                )
            }
            Timber.d("sendImageData streamData:$streamData")
            SelteToWear.inputStreamData(streamData)
        } catch (e: Exception) {
            Timber.e(e, "Failed to send image data")
        }
    }

    fun sendPermissionToSdk(permission: PermissionType) {
        SelteToWear.inputAivsEvent(SelteToPermissionSyncEvent(permission))
    }

    fun sendPushEvent(type: Int, title: String, message: String, delaySeconds: Int) {
        // Consecutive duplicates are dropped: types 2, 2, 3, 2 send 2, 3, 2. The type is recorded
        // before mapping, so an unmapped value such as 42 is sent as SUPPRESSED and also blocks an
        // immediate repeat of 42.
        if (type == lastPushType) return
        lastPushType = type
        val pushEventType = when (type) {
            0 -> ShowPushEventType.DEVICE_DISCONNECTED
            1 -> ShowPushEventType.DEVICE_CONNECTED_IDLE
            2 -> ShowPushEventType.DEVICE_CONNECTED_READY
            3 -> ShowPushEventType.VOICE_WAKE_DISABLED
            4 -> ShowPushEventType.MIC_OCCUPIED_AUDIO
            5 -> ShowPushEventType.MIC_OCCUPIED_VIDEO
            6 -> ShowPushEventType.TRANSLATION
            7 -> ShowPushEventType.CAMERA_COLLAB
            8 -> ShowPushEventType.SYSTEM_CALL
            9 -> ShowPushEventType.DIALOG_ACTIVE
            else -> ShowPushEventType.SUPPRESSED
        }
        Timber.d("sendPushEvent: pushEventType:$pushEventType, title:$title, message:$message")
        SelteToWear.inputAivsEvent(ShowPushEvent(pushEventType, title, message, delaySeconds))
    }

    /**
     * 预唤醒事件
     */
    fun sendSuspectWakeUp(vendorName: String, wakeupRequestId: String, buffer: ByteArray) {
        // The same wakeupRequestId is used as both the transaction ID and the request ID of the
        // suspect wake-up.
        val sceneType = WakeUpType.WAKE_UP_SUSPECT
        SelteToWear.inputAivsEvent(
            WakeupSuspectEvent(
                sceneType, requestInfo = AiRequestInfo(
                    wakeupRequestId,
                    wakeupRequestId
                )
            )
        )
        Timber.d("sendSuspectWakeUp wakeupRequestId:" + wakeupRequestId)
    }

    /**
     * 发送数据
     */
    fun sendVoiceData(
        audioData: ByteArray,
        isFirstPacket: Boolean,
        type: StreamDataType
    ) {
        // Unlike sendImageData, the first packet declares its own chunk size as the length, and
        // every packet is tagged PCM; errors are caught and logged.
        if (!checkInitialized()) return
        try {
            val streamData = if (isFirstPacket) {
                AIStreamDataFirst(
                    type,
                    StreamDataFormat.PCM,
                    audioData.size,
                    audioData
                )
            } else {
                AIStreamDataFollow(
                    type,
                    StreamDataFormat.PCM,
                    audioData
                )
            }
            Timber.d("sendVoiceData streamData:$streamData")
            SelteToWear.inputStreamData(streamData)
        } catch (e: Exception) {
            Timber.e(e, "Failed to send voice data")
        }
    }

    fun sendSelteToDeviceTrackEvent(
        eventId: String,
        dialogId: String,
        eventMap: Map<String, String>,
        eventName: String,
        trackTip: String,
        payload: String?,
        contentData: ByteArray?
    ) {
        Timber.d("sendSelteToDeviceTrackEvent eventId:$eventId")
        // Forwards all tracking fields unchanged; payload and contentData may be null.
        SelteToWear.inputAivsEvent(
            SelteToDeviceTrackEvent(
                eventId,
                dialogId,
                eventMap,
                eventName,
                trackTip,
                payload,
                contentData
            )
        )
    }

    /**
     * 集成方通过该方法，设置旧页面数据源的实现
     */
    fun setOldDbProvider(provider: IOldDbProvider) {
        // Replaces any earlier provider; receiveOldData reads whichever one is set when it runs.
        oldDbProvider = provider
    }

    fun startDuplex() {
        if (!checkInitialized()) return

        // Starts listening with the fixed source "glasses"; returns silently before init.
        SelteToWear.inputAivsEvent(VoiceEvent(VoiceEventName.START_LISTENING, "glasses"))
        Timber.d("Start duplex conversation")
    }

    /**
     * Stop duplex conversation
     */
    fun stopDuplex() {
        if (!checkInitialized()) return

        // Sends the same STOP_CAPTURE event as sendStopCaptureEvent, but with the fixed source
        // "glasses" and no explicit event ID.
        SelteToWear.inputAivsEvent(VoiceEvent(VoiceEventName.STOP_CAPTURE, "glasses"))
        Timber.d("Stop duplex conversation")
    }

    fun stopTts(calledFrom: String, playMediaOptions: PlayMediaOptions, stopReason: String?) {
        // A null stopReason builds no params, so no stop request reaches the SDK at all; any
        // non-null reason, even an empty one, sends a stop.
        val ttsStopParams1 = if (stopReason == null) null
        else TtsStopParams(calledFrom, playMediaOptions, stopReason)
        ttsStopParams1?.let { stop ->
            SelteToWear.stopTts(stop)
        }
    }

    /**
     * 同步通知
     */
    fun syncStatus() {
        // Always reports a connected, online device with idle voice, whatever the real state,
        // tagged with GLASS_APP_ID; no initialization check.
        val status = SyncStatus(
            deviceStatus = DeviceStatus.CONNECTED_ONLINE,
            voiceStatus = VoiceStatus.VOICE_IDLE,
            sharedAppId = GLASS_APP_ID
        )
        SelteToWear.inputAivsEvent(
            status
        )
    }
}
