/*
 * Declares the wearable AI SDK surface. It covers initialization from device, app, link and
 * environment configs plus a capability set, and registration of device and app proxies. It also
 * covers event and stream input, agent, history and memory screens, speech playback control,
 * tracking and log settings, and release. init is the only method that returns an AiWearSdkResult.
 */
package com.xiaomi.ai.wear.spec

import android.content.Context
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
import com.xiaomi.ai.wear.spec.stream.AIStreamData
import kotlin.reflect.KClass

/**
 * wearSDK api接口定义
 */
interface AiWearSpec {

    /**
     * 连接能力
     */
    val capability: AiCapability

    /**
     * 当前配置环境
     */
    var env: AiEnv

    /**
     * 默认小爱配置
     */
    var aiConfig: SelteToConfig

    /**
     * 初始化wearSdk
     */
    fun init(context: Context, deviceInfo: DeviceInfo, appConfig: AppConfig, linkConfig: LinkConfig, envConfig: EnvConfig, aiWearCapability: AiCapability): AiWearSdkResult


    /**
     * 刷新连接配置
     */
    fun refresh(context: Context, linkConfig: LinkConfig, deviceInfo: DeviceInfo)

    /**
     * 设置设备代理
     */
    fun addDeviceProxy(wearableDeviceProxy: IWearableDeviceProxy)


    /**
     * 设置应用代理
     */
    fun addAppProxy(wearableAppProxy: IWearableAppProxy)

    /**
     * 修改支持的能力
     */
    fun updateCapability(aiWearCapability: AiCapability)

    /**
     * 接收多条数据
     */
    fun <T : Any> receiveLegacyDataBatch(models: List<T>, clazz: KClass<T>, completion: ((Boolean) -> Unit)?)

    /**
     * 设置埋点参数
     */
    fun initTrackConfig(config: TrackConfig, userId: String, deviceInfo: DeviceInfo?)

    /**
     * 打开设置
     */
    fun startSettingsList(context: Context)

    /**
     * 设置日志等级
     */
    fun setLogLevel(logLevel: LogLevel)

    /**
     * AiWearSdkResult implements InputAiEvent, so a result can be passed here as an event.
     */
    fun inputAivsEvent(aiEvent: InputAiEvent)

    fun openAgent(type: AgentType)

    fun restartExitTimer(reason: String)

    fun disConnect(reason: String)

    fun openChatHistory(context: Context)

    fun isVoiceStandbyImmersive(): Boolean
    fun openMemoryRecords(context: Context)
    fun setTrackConfig(trackConfig: TrackConfig)
    fun stopTts(ttsStopParams: TtsStopParams)
    /**
     * onStopTask defaults to null in the interface, so callers may omit it; implementations cannot
     * redeclare that default.
     */
    fun playStreamTts(aiStreamTts: AiStreamTts, id: String, ttsConfig: TtsConfig, onStopTask: Runnable? = null)
    /**
     * Takes the same null default as playStreamTts, but passes plain text rather than a stream
     * with an id.
     */
    fun playTts(text: String, param: TtsConfig, onStopTask: Runnable? = null)
    fun release(from: String)

    fun launchStandbyActivityIfNeed(context: Context)
    fun inputStreamData(aiStreamData: AIStreamData)
}
