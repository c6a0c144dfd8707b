/*
 * Declares the operations an engine offers to callers. These cover setup and refresh from device,
 * app, link and environment configuration, tracking configuration, TTS playback and stopping, and
 * forwarding of stream data and input events. They also cover registering app and device proxies,
 * typed device-context lookup and chat-history updates.
 */
package com.xiaomi.ai.aimiwearsdk.inner

import android.content.Context

import com.xiaomi.ai.wear.spec.app.IWearableAppProxy
import com.xiaomi.ai.wear.spec.config.AiCapability
import com.xiaomi.ai.wear.spec.config.AiStreamTts
import com.xiaomi.ai.wear.spec.config.AppConfig
import com.xiaomi.ai.wear.spec.config.DeviceInfo
import com.xiaomi.ai.wear.spec.config.EnvConfig
import com.xiaomi.ai.wear.spec.config.LinkConfig
import com.xiaomi.ai.wear.spec.config.TrackConfig
import com.xiaomi.ai.wear.spec.config.TtsConfig
import com.xiaomi.ai.wear.spec.conversation.TtsStopParams
import com.xiaomi.ai.wear.spec.device.DeviceContext
import com.xiaomi.ai.wear.spec.device.IWearableDeviceProxy
import com.xiaomi.ai.wear.spec.event.InputAiEvent
import com.xiaomi.ai.wear.spec.review.ContentReviewResult
import com.xiaomi.ai.wear.spec.stream.AIStreamData
import com.xiaomi.aimiwear_ui.chat.ChatContentType

interface SelteToEngine {

    fun initEngine(
        context: Context,
        deviceInfo: DeviceInfo,
        appConfig: AppConfig,
        linkConfig: LinkConfig,
        envConfig: EnvConfig,
        aiWearCapability: AiCapability,
    )

    fun refreshEngine(context: Context, linkConfig: LinkConfig, deviceInfo: DeviceInfo)

    fun setTrackConfig(trackConfig: TrackConfig)

    /**
     * Unlike setTrackConfig, this also takes a user id and an optional, nullable device info.
     */
    fun initTrackConfig(config: TrackConfig, userId: String, deviceInfo: DeviceInfo?)

    fun playTts(text: String, param: TtsConfig, onStopTask: Runnable?)

    /**
     * onStopTask defaults to null here, so callers may omit it, whereas playTts requires it to be
     * passed, even if as null.
     */
    fun playStreamTts(
        aiStreamTts: AiStreamTts, id: String, ttsConfig: TtsConfig, onStopTask: Runnable? = null
    )

    fun stopTts(ttsStopParams: TtsStopParams)

    fun inputStreamData(aiStreamData: AIStreamData)

    fun log(msg: String)

    fun addAppProxy(wearableAppProxy: IWearableAppProxy)

    fun addDeviceProxy(wearableDeviceProxy: IWearableDeviceProxy)

    fun inputEvent(aiEvent: InputAiEvent)

    /**
     * Same generic signature as IWearableDeviceProxy.getTypedDeviceContext: the requested class
     * fixes the returned type.
     */
    fun <T : DeviceContext> getTypedDeviceContext(clazz: Class<T>): T

    /**
     * By default the entry is marked as from the agent and not AI-generated, and no review
     * callback is given.
     */
    fun updateChatHistory(
        dialogId: String,
        content: String,
        chatContentType: ChatContentType,
        isAgent: Boolean = true,
        isAiGenerate: Boolean = false,
        reviewCallback: ((ContentReviewResult) -> Unit)? = null
    )
}
