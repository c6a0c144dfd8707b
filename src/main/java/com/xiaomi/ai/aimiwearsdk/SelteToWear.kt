/*
 * Serves as the SDK's public entry point: a singleton implementing AiWearSpec whose methods mostly
 * forward to the engine converter, settings state manager, translation managers, reminder service,
 * agent manager or home page helper. init sets up push context, environment and engine from the
 * given configs, and refresh later redoes the push and engine steps for new link and device info.
 * The env property converts between AiEnv and the numeric domain stored in ConfigCache. Settings
 * setters check input against stored option lists before saving. Media-source methods find a
 * source by title or package name and report failures through callbacks. Legacy chat records are
 * imported on a background coroutine.
 */
package com.xiaomi.ai.aimiwearsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.service.notification.StatusBarNotification
import com.google.gson.Gson
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.contacts.ContactSyncTrigger
import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ability.radio.helper.RadioAuthHelper
import com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex.GlassesAppMethodConverter
import com.xiaomi.ai.aimiwearsdk.push.PushDispatcher
import com.xiaomi.ai.aimiwearsdk.service.ReminderService
import com.xiaomi.ai.aimiwearsdk.ui.HomePageHelper
import com.xiaomi.ai.internal.agent.AgentManager
import com.xiaomi.ai.internal.android.permission.SystemPermission
import com.xiaomi.ai.internal.calendar.CalendarManager
import com.xiaomi.ai.internal.config.SettingsConfig
import com.xiaomi.ai.internal.config.SettingsStateManager
import com.xiaomi.ai.internal.constants.SettingsConstants
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.ai.internal.model.SpecHandler
import com.xiaomi.ai.internal.o95.DeprecatingMethods
import com.xiaomi.ai.internal.translation.SelteToDualPathTranslateManager
import com.xiaomi.ai.internal.translation.SelteToTranslateManager
import com.xiaomi.ai.wear.spec.AiWearSdkResult
import com.xiaomi.ai.wear.spec.AiWearSpec
import com.xiaomi.ai.wear.spec.app.IWearableAppProxy
import com.xiaomi.ai.wear.spec.config.AgentType
import com.xiaomi.ai.wear.spec.config.AiCapability
import com.xiaomi.ai.wear.spec.config.AiEnv
import com.xiaomi.ai.wear.spec.config.AiStreamTts
import com.xiaomi.ai.wear.spec.config.AppConfig
import com.xiaomi.ai.wear.spec.config.DeviceInfo
import com.xiaomi.ai.wear.spec.config.EnvConfig
import com.xiaomi.ai.wear.spec.config.LinkConfig
import com.xiaomi.aimiwear.sdk.base.config.LogLevel
import com.xiaomi.ai.wear.spec.config.TrackConfig
import com.xiaomi.ai.wear.spec.config.TtsConfig
import com.xiaomi.ai.wear.spec.config.SelteToConfig
import com.xiaomi.ai.wear.spec.conversation.TtsStopParams
import com.xiaomi.ai.wear.spec.device.IWearableDeviceProxy
import com.xiaomi.ai.wear.spec.event.InputAiEvent
import com.xiaomi.ai.wear.spec.event.voice.VoiceEvent
import com.xiaomi.ai.wear.spec.event.voice.VoiceEventName
import com.xiaomi.ai.wear.spec.model.MediaItem
import com.xiaomi.ai.wear.spec.review.ContentReviewResult
import com.xiaomi.ai.wear.spec.stream.AIStreamData
import com.xiaomi.ai.wear.spec.translation.LanguageItem
import com.xiaomi.ai.wear.spec.translation.SelteToTranslateConfig
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfo
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfoSelect
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.tools.ActivityManagerUtil
import com.xiaomi.aimiwear_ui.chat.ChatContentType
import com.xiaomi.aimiwear_ui.chat.ChatHistoryDbHelper
import com.xiaomi.aimiwear_ui.service.MiLiteComponent
import com.xiaomi.aimiwear_ui.service.MiLiteHelper
import com.xiaomi.aimiwear_ui.utils.EnvRefreshHelper
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Pair
import com.google.gson.reflect.TypeToken

/**
 * Sends log text through the engine converter's log method; used by the legacy import and standby
 * code below.
 */
fun aiLog(msg: String) {
    GlassesAppMethodConverter.log( msg)
}

/**
 * AI智能穿戴SDK入口
 * 包含基础方法，智能体相关，播放器相关，设备相关。
 */
object SelteToWear : AiWearSpec {

    @JvmField
    val selteToEngine = GlassesAppMethodConverter

    @JvmOverloads
    fun updateChatHistory(
        dialogId: String,
        content: String,
        chatContentType: ChatContentType,
        isAgent: Boolean = true,
        isAiGenerate: Boolean = false,
        reviewCallback: ((ContentReviewResult) -> Unit)? = null
    ) {
        // @JvmOverloads above gives Java callers overloads for the trailing defaults; every
        // argument, including the optional review callback, goes to the converter unchanged.
        selteToEngine.updateChatHistory(dialogId, content, chatContentType, isAgent, isAiGenerate, reviewCallback)
    }

    /**
     * 统一批量导入 Legacy 聊天记录
     */
    private fun processLegacyChatRecords(chatRecords: ArrayList<ChatRecord>) {
        // An empty list is only logged; no coroutine is launched.
        if (chatRecords.isEmpty()) {
            aiLog("Legacy 批量导入：聊天记录列表为空")
            return
        }

        aiLog("Legacy 批量导入：开始处理 ${chatRecords.size} 条聊天记录")
        
        // 在 IO 线程执行批量导入
        CoroutineScope(Dispatchers.IO).launch {
            // The coroutine runs on a new IO scope not tied to any lifecycle, so this method
            // returns before any record is written; the counters exist only inside that coroutine.
            var successCount = 0
            var failCount = 0
            
            try {
                // 复用同一个 dbHelper 实例
                val dbHelper = ChatHistoryDbHelper()
                
                // One dbHelper serves every record; a record that throws is counted and logged and
                // the loop continues, e.g. five records with one failure end as 4 succeeded and 1
                // failed.
                chatRecords.forEach { chatRecord ->
                    try {
                        dbHelper.processLegacyChatRecord(chatRecord)
                        successCount++
                        aiLog("Legacy 批量导入：成功插入记录 dialogId=${chatRecord.dialogId}")
                    } catch (e: Exception) {
                        failCount++
                        aiLog("Legacy 批量导入：插入失败 dialogId=${chatRecord.dialogId}, error=${e.message}")
                    }
                }
                
                // 批量导入完成，输出日志
                withContext(Dispatchers.Main) {
                    // The summary log is switched to the main dispatcher after every record has
                    // been tried.
                    aiLog("Legacy 批量导入完成：成功 $successCount 条，失败 $failCount 条")
                }
            } catch (e: Exception) {
                // Reached only for errors outside the per-record catch, such as creating the
                // helper; the counts are not logged in that case.
                withContext(Dispatchers.Main) {
                    aiLog("Legacy 批量导入异常：${e.message}")
                }
            }
        }
    }

    /**
     * 注册应用侧代理，用于处理上行的事件。
     */
    override fun addAppProxy(wearableAppProxy: IWearableAppProxy) {
        selteToEngine.addAppProxy(wearableAppProxy)
    }

    /**
     * 注册设备侧代理，用于向设备透传数据。
     */
    override fun addDeviceProxy(wearableDeviceProxy: IWearableDeviceProxy) {
        selteToEngine.addDeviceProxy(wearableDeviceProxy)
    }

    fun authMusicSource(source: String, onAction: (Boolean, String?) -> Unit) {
        // Looks up the source by title or package name. Checks then run in this order: unknown
        // source, app not installed, missing overlay permission. Each failure reports false with
        // its own string resource and stops there.
        val musicSource = SettingsConfig.getMusicSourceOptions().find { it.title == source || it.packageName == source }

        when {
            musicSource == null -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_support)
                )
            }

            musicSource.isInstall.not() -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_install)
                )
            }

            SystemPermission().hasAlertWindowPermission(LibContextHolder.context).not() -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_overlay_permission)
                )
            }

            else -> {
                // Authorization is requested only when all checks pass. Its result is posted to
                // the main looper, so success or auth failure reaches onAction on the main thread,
                // while earlier check failures arrive on the caller's thread.
                MusicApiService.INSTANCE.doAuthQuest(musicSource.packageName, LibContextHolder.context) { success ->
                    Handler(Looper.getMainLooper()).post {
                        if (success) {
                            onAction.invoke(true, null)
                        } else {
                            onAction.invoke(
                                false,
                                LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_error_auth)
                            )
                        }
                    }
                }
            }
        }
    }

    fun authRadioSource(source: String, onAction: (Boolean, String?) -> Unit) {
        // Same check order as authMusicSource, applied to the radio source options and the radio
        // service.
        val radioSource = SettingsConfig.getRadioSourceOptions().find { it.title == source || it.packageName == source }

        when {
            radioSource == null -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_support)
                )
            }

            radioSource.isInstall.not() -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_install)
                )
            }

            SystemPermission().hasAlertWindowPermission(LibContextHolder.context).not() -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_overlay_permission)
                )
            }

            else -> {
                // The radio service takes the context first and the package second, the reverse of
                // the music call; the result is again posted to the main looper.
                RadioApiService.INSTANCE.doAuthQuest(
                    LibContextHolder.context,
                    radioSource.packageName
                ) { success ->
                    Handler(Looper.getMainLooper()).post {
                        if (success) {
                            onAction.invoke(true, null)
                        } else {
                            onAction.invoke(
                                false,
                                LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_error_auth)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 断连时，停止录音采集。
     */
    override fun disConnect(reason: String) {
        // Disconnection becomes a STOP_CAPTURE voice event carrying the reason and is fed through
        // inputAivsEvent like any caller event.
        inputAivsEvent(
            VoiceEvent(
                VoiceEventName.STOP_CAPTURE,
                reason
            )
        )
    }

    fun fetchServiceImprovementState(onResult: (Boolean, Boolean, Boolean) -> Unit) {
        SettingsStateManager.fetchServiceImprovementState(onResult)
    }

    override var aiConfig: SelteToConfig
        get() = TODO()
        set(aiConfig) {}

    fun getAppServiceValue(): Boolean {
        return SettingsStateManager.appServiceValue
    }

    override val capability: AiCapability
        get() = TODO()

    fun getCurrentContinuousDialogDuration(): Int {
        return SettingsStateManager.dialogDurationState
    }

    fun getCurrentContinuousDialogDurationText(): String {
        // Appends the seconds suffix to the stored duration, e.g. 30 becomes "30秒".
        return SettingsStateManager.dialogDurationState.toString() + "秒"
    }

    fun getCurrentTune(deviceId: String?) : TuneInfo {
        // A null or empty deviceId falls back to the id derived from the library context, so
        // callers may pass null.
        val currentDeviceId = if (deviceId.isNullOrEmpty()) {
            SpeechEngineHelper.getDeviceId(
                LibContextHolder.context
            )
        } else {
            deviceId
        }
        if(LOG_DEBUG) {
            // With LOG_DEBUG on, the per-device lookup runs twice, once for the log and once for
            // the result.
            aiLogd("get tune:${SettingsStateManager.getTuneByDeviceId(currentDeviceId)}");
        }
        return SettingsStateManager.getTuneByDeviceId(currentDeviceId)
    }

    override var env: AiEnv
        get() {
            // Maps the numeric domain kept in ConfigCache back to AiEnv: 3 is P4T, 1 PREVIEW, 11
            // PTR, and any other value, 0 included, PRODUCTION.
            return when (ConfigCache.envDomain()) {
                3 -> return AiEnv.P4T
                1 -> return AiEnv.PREVIEW
                11 -> return AiEnv.PTR
                else -> AiEnv.PRODUCTION
            }
        }
        set(env) {
            // Inverse of the getter, with PRODUCTION stored as 0, so setting PTR stores 11 and
            // reading env back gives PTR.
            val envDomain = when (env) {
                AiEnv.PTR -> 11
                AiEnv.P4T -> 3
                AiEnv.PREVIEW -> 1
                AiEnv.PRODUCTION -> 0
            }
            ConfigCache.setEnvDomain(envDomain)
            // The engine is refreshed on every assignment, even when the value is unchanged.
            EnvRefreshHelper.refreshEngine()
        }

    fun getExternalDesiredTuneTypes(): List<TuneInfo> {
        // Reads the JSON list that setExternalDesiredTuneTypes saves under this key; absent or
        // empty JSON gives a one-item list holding the default tone.
        val tuneInfoJson = SettingsStateManager.getSettingState("voice_tone_info_option", "") as String?
        if (tuneInfoJson.isNullOrEmpty()) {
            return listOf(ToneHelper.getDefaultTone())
        }
        // The TypeToken keeps the generic element type so Gson builds TuneInfo objects instead of
        // untyped maps.
        val typeToken = object : TypeToken<List<TuneInfo>>() {}.type
        return Gson().fromJson<List<TuneInfo>>(tuneInfoJson, typeToken)
    }

    fun getExternalDurationOptions(): List<Int> {
        // Reads the list that setExternalDurationOptions saves; without one, every built-in
        // duration constant is returned. setContinuousDialogDuration checks input against this
        // result.
        val optionsJson = SettingsStateManager.getSettingState("continuous_dialog_duration_custom", "") as String?
        if (optionsJson.isNullOrEmpty()) {
            return SettingsConstants.DialogDurations.ALL_DURATIONS.toList()
        }
        val typeToken = object : TypeToken<List<Int>>() {}.type
        return Gson().fromJson<List<Int>>(optionsJson, typeToken)
    }

    fun getMediaSourceInstall(packageName: String): Boolean {
        // Only the three listed package names are queried; any other name returns false without
        // checking installation.
        val qpInstall: Boolean = if (packageName in listOf(
                "com.netease.cloudmusic",
                "com.tencent.qqmusic",
                "com.ximalaya.ting.android"
            )
        ) {
            DeprecatingMethods.isInstalledForPackage(LibContextHolder.context, packageName)
        } else false
        return qpInstall
    }

    fun getMusicSource(): MediaItem? {
        // Returns the stored selection, which may be null; getMusicSourceOptions lists the
        // candidates that setMusicSource accepts by title or package name.
        return SettingsStateManager.musicSource
    }

    fun getMusicSourceOptions(): List<MediaItem> {
        // toList hands out a new list, so callers cannot change the configured options through the
        // result.
        return SettingsConfig.getMusicSourceOptions().toList()
    }

    fun getMutilTranslateConfig(): Pair< SelteToTranslateConfig, SelteToTranslateConfig>? {
        return SelteToDualPathTranslateManager.INSTANCE.getMutilTranslateConfig()
    }

    fun getMutilTranslateFirstEnableTTS(): Boolean {
        return SelteToDualPathTranslateManager.INSTANCE.getMutilTranslateFirstEnableTTS()
    }

    fun getMutilTranslateSecondEnableTTS(): Boolean {
        return SelteToDualPathTranslateManager.INSTANCE.getMutilTranslateSecondEnableTTS()
    }

    fun getRadioSource(): MediaItem? {
        // Radio counterpart: the stored selection or null, chosen from the options returned by
        // getRadioSourcesOptions.
        return SettingsStateManager.radioSource
    }

    fun getRadioSourcesOptions(): List<MediaItem> {
        return SettingsConfig.getRadioSourceOptions().toList()
    }

    fun getSmartHomeControlSwitch(onAction: (Boolean) -> Unit) {
        // The callback is invoked at once, on the calling thread, with the stored state.
        onAction.invoke(SettingsStateManager.smartHomeControlState)
    }

    /**
     * 获取语音识别设置值
     * @return true表示开启，false表示关闭
     */
    fun getSpeechRecognitionValue(): Boolean {
        return SettingsStateManager.speechRecognitionValue
    }

    fun getTranslateConfig(): SelteToTranslateConfig? {
        return SelteToTranslateManager.INSTANCE.getTranslateConfig()
    }

    /**
     * 获取支持的语言列表
     * @return 语言列表
     */
    @Deprecated("请端侧自己定义")
    fun getTranslateLanguageSupport(): List<LanguageItem> {
        return SelteToTranslateManager.INSTANCE.getTranslateLanguageSupport()
    }

    /**
     * 获取语音唤醒设置值
     * @return true表示开启，false表示关闭
     */
    fun getVoiceWakeupValue(): Boolean {
        return SettingsStateManager.voiceWakeUpValue
    }

    override fun init(
        context: Context,
        deviceInfo: DeviceInfo,
        appConfig: AppConfig,
        linkConfig: LinkConfig,
        envConfig: EnvConfig,
        aiWearCapability: AiCapability
    ): AiWearSdkResult {
        aiLogi("AIMiwear SDK init, version=1.4.14")

        MiLiteComponent.init(context, null)
        PushDispatcher.updateContext(context, deviceInfo.deviceCategory)
        // The env assignment below stores the domain and calls EnvRefreshHelper.refreshEngine. It
        // runs after the helper's refresh callback has been unregistered and before initEngine
        // receives the configs.
        EnvRefreshHelper.unregisterRefreshCallback();
        env = envConfig.aiEnv
        selteToEngine.initEngine(context, deviceInfo, appConfig, linkConfig, envConfig, aiWearCapability)
        ActivityManagerUtil.registerLifecycleCallbacks(context)
        ContactSyncTrigger.onSetupOrRefresh("init")
        // Returns a success result unconditionally; an exception from any step above propagates to
        // the caller instead.
        return SpecHandler.getSuccessResult("init")
    }

    override fun initTrackConfig(config: TrackConfig, userId: String, deviceInfo: DeviceInfo?) {
        GlassesAppMethodConverter.initTrackConfig(config, userId, deviceInfo)
    }

    override fun inputAivsEvent(aiEvent: InputAiEvent) {
        // Caller events and the stop-capture event built by disConnect both enter the engine here.
        selteToEngine.inputEvent(aiEvent)
    }

    override fun inputStreamData(aiStreamData: AIStreamData) {
        selteToEngine.inputStreamData(aiStreamData)
    }

    fun isMusicCpAuthed(cp: String?): Boolean {
        // True only when the auth helper reports the provider authorized and its package is still
        // installed; an authorized but uninstalled app counts as unauthorized.
        return MusicAuthHelper.isMusicCpAuthed(cp) && DeprecatingMethods.isInstalledForPackage(LibContextHolder.context, cp)
    }

    fun isRadioCpAuthed(cp: String?): Boolean {
        // Same rule as isMusicCpAuthed, for radio providers.
        return RadioAuthHelper.isRadioCpAuthed(cp) && DeprecatingMethods.isInstalledForPackage(LibContextHolder.context, cp)
    }

    /**
     * 获取使能状态
     * @return true表示开启，false表示关闭
     */
    fun isTranslateEnableTTS(): Boolean {
        return SelteToTranslateManager.INSTANCE.getTTSEnable()
    }

    override fun isVoiceStandbyImmersive(): Boolean {
        return AgentManager.isVoiceStandbyImmersive()
    }

    override fun launchStandbyActivityIfNeed(context: Context) {
        // The standby activity is launched only while the engine's dialog state reads 3 or 5; the
        // state is read separately for each comparison.
        if (AiSpeechEngine.INSTANCE.dialogState() == 3 || AiSpeechEngine.INSTANCE.dialogState() == 5) {
            aiLog("launchStandbyActivity ON_RESUME.")
            MiLiteHelper.launchStandbyActivity(context)
        }
        // 前台恢复时，确保通讯录已同步
        ContactSyncTrigger.onForegroundResume()
    }

    fun onMutilTranslationPageCreate() {
        SelteToDualPathTranslateManager.INSTANCE.onMutilTranslationPageCreate()
    }

    fun onMutilTranslationPageDestroy() {
        SelteToDualPathTranslateManager.INSTANCE.onMutilTranslationPageDestroy()
    }

    fun onReminderListenerNotification(sbn: StatusBarNotification?) {
        ReminderService.onListenerNotification(sbn)
    }

    fun onReminderMovedNotification(sbn: StatusBarNotification?) {
        ReminderService.onNotificationRemoved(sbn)
    }

    fun onReminderServiceCreate() {
        ReminderService.onServiceCreate()
    }

    fun onReminderServiceOnDestroy() {
        ReminderService.onServiceDestroy()
    }

    fun onReminderTtsPlaying(): Boolean {
        return ReminderService.isReminderTtsPlaying()
    }

    fun onTranslationPageCreate() {
        SelteToTranslateManager.INSTANCE.onPageCreate()
    }

    fun onTranslationPageDestroy() {
        SelteToTranslateManager.INSTANCE.onPageDestroy()
    }

    override fun openAgent(type: AgentType) {
        AgentManager.dispatchAgentInternal(type)
    }

    override fun openChatHistory(context: Context) {
        HomePageHelper.openChatHistory(context)
    }

    override fun openMemoryRecords(context: Context) {
        HomePageHelper.openMemoryRecords(context)
    }

    override fun playStreamTts(aiStreamTts: AiStreamTts, id: String, ttsConfig: TtsConfig, onStopTask: Runnable?) {
        GlassesAppMethodConverter.playStreamTts(aiStreamTts, id, ttsConfig, onStopTask)
    }

    override fun playTts(text: String, param: TtsConfig, onStopTask: Runnable?) {
        GlassesAppMethodConverter.playTts(text, param, onStopTask)
    }

    /**
     * 旧版数据的批量兼容通道。
     */
    override fun <T : Any> receiveLegacyDataBatch(models: List<T>, clazz: KClass<T>, completion: ((Boolean) -> Unit)?) {
        // An empty batch reports success without touching storage, whatever the class.
        if (models.isEmpty()) {
            completion?.invoke(true)
            return
        }

        // 根据类型处理
        when (clazz) {
            // Only ChatRecord batches are handled; the is-check drops any element of another type
            // without reporting it.
            ChatRecord::class -> {
                // 类型过滤并转换为 List<ChatRecord>
                val chatRecordList = arrayListOf<ChatRecord>()
                models.forEach { model ->
                    if (model is ChatRecord) {
                        chatRecordList.add(model)
                    }
                }
                
                // 调用统一的批量处理方法
                processLegacyChatRecords(chatRecordList)

                // Completion reports true once the import is scheduled, before any record is
                // written and regardless of later per-record failures.
                completion?.invoke(true)
            }
            else -> {
                // Any other class is logged and reported as false.
                aiLog("Legacy 批量导入：未支持的类型 $clazz")
                completion?.invoke(false)
            }
        }
    }

    override fun refresh(context: Context, linkConfig: LinkConfig, deviceInfo: DeviceInfo) {
        // Repeats init's push-context and contact-sync steps around an engine refresh with the new
        // link and device info; env is not reassigned here.
        PushDispatcher.updateContext(context, deviceInfo.deviceCategory)
        selteToEngine.refreshEngine(context, linkConfig, deviceInfo)
        ContactSyncTrigger.onSetupOrRefresh("refresh")
    }

    override fun release(from: String) {
        CalendarManager.release()
    }

    override fun restartExitTimer(reason: String) {
        aiLogi("restartExitTimer, reason=$reason")
        // The timer restarts with the engine's current countdown length under a fixed name; reason
        // is only logged.
        AiSpeechEngine.INSTANCE.restartTimer("enterAlipay", AiSpeechEngine.INSTANCE.countdownTime())
    }

    fun setAppServiceValue(value: Boolean, onAction: (Boolean, String?) -> Unit) {
        SettingsStateManager.setAppServiceValue(value, onAction)
    }

    fun setContinuousDialogDuration(duration: Int, onAction: (Boolean) -> Unit) {
        // Rejects any duration outside the current option list, custom or built-in, before saving;
        // e.g. with options [10, 30], 20 reports false at once and 30 is passed on to be saved.
        val allowed = getExternalDurationOptions().contains(duration)
        if (!allowed) {
            onAction.invoke(false)
            return
        }
        SettingsStateManager.setContinuousDialogDuration(duration, onAction)
    }

    fun setCurrentTune(name: String, deviceId: String?, onAction: (Boolean) -> Unit) {
        // Matches the name against each configured tune's name or vendor; the first match wins.
        val newTune: TuneInfo? = getExternalDesiredTuneTypes().find { it.tuneName == name || it.vendor == name}
        // The return inside let exits setCurrentTune itself, so a missing tune reports false and
        // nothing is saved.
        newTune ?: let {
            onAction.invoke(false)
            return
        }
        // The device id falls back the same way as in getCurrentTune.
        val currentDeviceId = if (deviceId.isNullOrEmpty()) {
            SpeechEngineHelper.getDeviceId(
                LibContextHolder.context
            )
        } else {
            deviceId
        }
        // The tune is paired with the resolved device id, the same id getCurrentTune uses for its
        // per-device lookup.
        val tune = TuneInfoSelect(currentDeviceId, newTune)
        if(LOG_DEBUG) {
            aiLogd("set tune:${Gson().toJson(tune)}");
        }
        SettingsStateManager.saveTuneWithDeviceId(tune)
        // Success is reported synchronously, after the save call returns.
        onAction.invoke(true)
    }

    fun setEnableReminderTTS(enable: Boolean) {
        // Read, change, write back: when ability is null the flag is not applied and null is
        // assigned back.
        val ability = ConfigCache.ability
        ability?.enableReminderTTS = enable
        ConfigCache.ability = ability
    }

    fun setExternalDesiredTuneTypes(tones: List<TuneInfo>?, isAddDefault: Boolean) {
        var outputTones: List<TuneInfo>? = tones
        // Null or empty input stores only the default tone. With isAddDefault, the default is
        // appended when no entry shares its tuneName, e.g. [A, B] becomes [A, B, default], while a
        // list already holding that name is stored as is. Without the flag the list is stored
        // unchanged.
        if (outputTones.isNullOrEmpty())  {
            outputTones = listOf(ToneHelper.getDefaultTone())
        } else if (isAddDefault) {
            val defaultTone: TuneInfo? = outputTones.find { it.tuneName == ToneHelper.getDefaultTone().tuneName }
            if (defaultTone == null) {
                // The plus operator builds a new list; the caller's list is not modified.
                outputTones = outputTones + ToneHelper.getDefaultTone()
            }
        }
        if(LOG_DEBUG) {
            aiLogd("set tunes:${Gson().toJson(outputTones)}");
        }
        // Stored as a JSON string under the key that getExternalDesiredTuneTypes reads.
        SettingsStateManager.saveSettingState(
            "voice_tone_info_option",
            Gson().toJson(outputTones).toString()
        )
    }

    fun setExternalDurationOptions(list: List<Int>?) {
        // A null or empty list is ignored, so earlier custom options, or the built-in defaults,
        // stay in effect.
        list?.apply {
            if (list.isNotEmpty()) {
                SettingsStateManager.saveSettingState(
                    "continuous_dialog_duration_custom",
                    Gson().toJson(list).toString()
                )
            }
        }
    }

    override fun setLogLevel(logLevel: LogLevel) {
        TODO()
    }

    fun setMusicSource(source: String, onAction: (Boolean, String?) -> Unit) {
        // Same lookup as authMusicSource, but the third check is the stored auth flag instead of
        // overlay permission; onAction gets the save result with a null message.
        val musicSource = SettingsConfig.getMusicSourceOptions().find { it.title == source || it.packageName == source }

        when {
            musicSource == null -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_support)
                )
            }

            musicSource.isInstall.not() -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_install)
                )
            }

            musicSource.isAuth.not() -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_auth)
                )
            }

            else -> {
                // The source is saved by its title, even when the caller matched it by package
                // name.
                DeprecatingMethods.setMusicCp(LibContextHolder.context, musicSource.title) { success ->
                    onAction.invoke(success, null)
                }
            }
        }
    }

    fun setMutilTranslateConfig(first: SelteToTranslateConfig, second:SelteToTranslateConfig) {
        return SelteToDualPathTranslateManager.INSTANCE.setMutilTranslateConfig(first, second)
    }

    fun setMutilTranslateFirstEnabledTTS(enable: Boolean) {
        return SelteToDualPathTranslateManager.INSTANCE.setMutilTranslateFirstEnabledTTS(enable)
    }

    fun setMutilTranslateSecondEnabledTTS(enable: Boolean) {
        return SelteToDualPathTranslateManager.INSTANCE.setMutilTranslateSecondEnabledTTS(enable)
    }

    fun setRadioSource(source: String, onAction: (Boolean, String?) -> Unit) {
        // Radio counterpart of setMusicSource, with the same checks and the same save-by-title
        // step.
        val radioSource = SettingsConfig.getRadioSourceOptions().find { it.title == source || it.packageName == source }

        when {
            radioSource == null -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_support)
                )
            }

            radioSource.isInstall.not() -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_install)
                )
            }

            radioSource.isAuth.not() -> {
                onAction.invoke(
                    false,
                    LibContextHolder.context.getString(com.xiaomi.ability.R.string.media_not_auth)
                )
            }

            else -> {
                DeprecatingMethods.setRadioCp(LibContextHolder.context, radioSource.title) { success ->
                    onAction.invoke(success, null)
                }
            }
        }
    }

    fun setReminderRecordingStatus(recording: Boolean) {
        EngineStateMachine.setDeviceRecording(recording)
    }

    fun setSmartHomeControlSwitch(
        check: Boolean,
        onAction: (Boolean, String?) -> Unit
    ) {
        SettingsStateManager.setSmartHomeControlState(check, onAction)
    }

    /**
     * 设置语音识别
     * @param check true表示开启，false表示关闭
     * @param onAction 回调函数，参数：result - 操作是否成功，message-失败原因
     */
    fun setSpeechRecognitionValue(check: Boolean, onAction: (Boolean, String?) -> Unit) {
        SettingsStateManager.setSpeechRecognitionValue(check, onAction)
    }

    override fun setTrackConfig(trackConfig: TrackConfig) {
        GlassesAppMethodConverter.setTrackConfig(trackConfig)
    }

    fun setTrackEnable(enable: Boolean) {
        // Changes the flag on the helper's current config object and hands it back through
        // updateConfig.
        val config = EventTrackHelper.trackConfig
        config.enable = enable
        EventTrackHelper.updateConfig(config)
    }

    fun setTranslateConfig(config: SelteToTranslateConfig) {
        return SelteToTranslateManager.INSTANCE.setTranslateConfig(config)
    }

    fun setTranslateEnabledTTS(enable: Boolean) {
        return SelteToTranslateManager.INSTANCE.setEnabledTTS(enable)
    }

    /**
     * 设置语音唤醒
     * @param check true表示开启，false表示关闭
     * @param onAction 回调函数，参数：result - 操作是否成功，message-失败原因
     */
    fun setVoiceWakeupValue(check: Boolean, onAction: (Boolean, String?) -> Unit) {
        SettingsStateManager.setVoiceWakeupValue(check, onAction)
    }

    fun startMutilTranslationEngine(onAction: ((AiWearSdkResult) -> Unit)) {
        return SelteToDualPathTranslateManager.INSTANCE.startMutilTranslationEngine(onAction)
    }

    override fun startSettingsList(context: Context) {
        HomePageHelper.startSettingsList(context)
    }

    fun startTranslationEngine(onAction: ((AiWearSdkResult) -> Unit)) {
        return SelteToTranslateManager.INSTANCE.startTranslationEngine(onAction)
    }

    fun stopMutilTranslationEngine() {
        return SelteToDualPathTranslateManager.INSTANCE.stopMutilTranslationEngine()
    }

    fun stopTranslationEngine() {
        return SelteToTranslateManager.INSTANCE.stopTranslationEngine()
    }

    override fun stopTts(ttsStopParams: TtsStopParams) {
        GlassesAppMethodConverter.stopTts(ttsStopParams)
    }

    fun unAuthMusicSource(source: String, onAction: (Boolean, String?) -> Unit) {
        // Checks only that the source is known and authorized, using literal messages instead of
        // string resources. revokeAuth is not awaited, and success is reported right after the
        // call.
        val musicSource = SettingsConfig.getMusicSourceOptions().find { it.title == source || it.packageName == source }

        when {
            musicSource == null -> {
                onAction.invoke(
                    false,
                    "不支持播放源"
                )
            }

            !MusicAuthHelper.isMusicCpAuthed(musicSource.packageName) -> {
                onAction.invoke(
                    false,
                    "未授权"
                )
            }

            else -> {
                MusicApiService.INSTANCE.revokeAuth(musicSource.packageName, LibContextHolder.context)
                onAction.invoke(true, null)
            }
        }
    }

    override fun updateCapability(aiWearCapability: AiCapability) {
    }
}
