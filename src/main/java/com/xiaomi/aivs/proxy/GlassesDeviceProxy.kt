/*
 * Bridges an AI wearable SDK to the glasses-side app. The SDK pushes output events into
 * sendEventToDevice, which dispatches them by runtime type to handlers. The handlers forward them
 * to the IMiWearModuleApi service from ServiceLocator, to the AiMiWearObserverImpl singleton, or
 * to EventBus. The SDK also pulls device state through getTypedDeviceContext, which builds a new
 * context object on each call from observer status, MMKV settings and music-stream volume. Changes
 * flow back through onContextUpdate, which rebuilds one of three contexts and passes it to the
 * listener registered with setContextChangeListener; updates arriving before that registration are
 * dropped.
 */
package com.xiaomi.aivs.proxy

import android.content.Context
import android.media.AudioManager

import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.DeviceContext
import com.xiaomi.ai.wear.spec.device.DeviceContextChangeListener
import com.xiaomi.ai.wear.spec.device.DeviceSupportContext
import com.xiaomi.ai.wear.spec.device.EarphoneContext
import com.xiaomi.ai.wear.spec.device.ElectricityContext
import com.xiaomi.ai.wear.spec.device.GlassesContext
import com.xiaomi.ai.wear.spec.device.GlassesLensContext
import com.xiaomi.ai.wear.spec.device.IWearableDeviceProxy
import com.xiaomi.ai.wear.spec.device.VolumeContext
import com.xiaomi.ai.wear.spec.device.WearingContext
import com.xiaomi.ai.wear.spec.event.OutputAiEvent
import com.xiaomi.ai.wear.spec.event.operate.DeviceActionEvent
import com.xiaomi.ai.wear.spec.event.operate.DeviceExecuteEvent
import com.xiaomi.ai.wear.spec.event.operate.DeviceSetPropertyEvent
import com.xiaomi.ai.wear.spec.event.operate.MultiModalEvent
import com.xiaomi.ai.wear.spec.event.sync.DeviceStatus
import com.xiaomi.ai.wear.spec.event.sync.SyncStatus
import com.xiaomi.ai.wear.spec.event.sync.TtsStatus
import com.xiaomi.ai.wear.spec.event.sync.VoiceStatus
import com.xiaomi.ai.wear.spec.event.voice.VoiceEvent
import com.xiaomi.ai.wear.spec.event.voice.VoiceEventName
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper

import locator.ServiceLocator

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * 眼镜端代理实现
 */
class GlassesDeviceProxy(private val mContext: Context) : IWearableDeviceProxy {
    /**
     * Holds the listener set by setContextChangeListener. It stays null until then, and
     * onContextUpdate skips delivery while it is null.
     */
    private var contextChangeListener: DeviceContextChangeListener? = null

    override fun sendEventToDevice(aiEvent: OutputAiEvent) {
        Timber.d("Receive event from SDK: ${aiEvent.javaClass.simpleName}")

        // Any event type not matched below is only logged as a warning and is not forwarded
        // anywhere.
        when(aiEvent) {
            is VoiceEvent -> handleVoiceEvent(aiEvent)
            is DeviceActionEvent -> handleDeviceActionEvent(aiEvent)
            is DeviceExecuteEvent -> handleDeviceExecuteEvent(aiEvent)
            is DeviceSetPropertyEvent -> handleDeviceSetPropertyEvent(aiEvent)
            is MultiModalEvent -> handleMultiModalEvent(aiEvent)
            is SyncStatus -> handleSyncStatus(aiEvent)
            else -> Timber.w("Unknown event type: ${aiEvent.javaClass.simpleName}")
        }
    }


    override fun <T : DeviceContext> getTypedDeviceContext(clazz: Class<T>): T {
        Timber.d("getTypedDeviceContext")
        // Matching is by exact Class equality, so a subclass of a listed context is not
        // recognised. The unchecked cast to T holds because each branch builds exactly the class
        // it matched. An unlisted class throws IllegalArgumentException instead of returning a
        // default.
        return when (clazz) {
            CoWakeupContext::class.java -> createCoWakeupContext()
            GlassesContext::class.java -> createGlassContext()
            EarphoneContext::class.java -> createEarphoneContext()
            WearingContext::class.java -> createWearingContext()
            ElectricityContext::class.java -> createElectricityContext()
            VolumeContext::class.java -> createVolumeContext()
            GlassesLensContext::class.java -> createGlassesLensContext()
            DeviceSupportContext::class.java -> createDeviceSupportContext()
            else -> throw IllegalArgumentException("Unsupported type: ${clazz.simpleName}")
        } as T
    }

    fun createCoWakeupContext() : CoWakeupContext {
        val wearingStatus = AiMiWearObserverImpl.INSTANCE.getGlassWearStatus()
        val deviceConnected = AiMiWearObserverImpl.INSTANCE.getGlassConnectStatus()
        val alertStatus =  MMKVUtils.getInt("AlertStatus")

        // 眼镜佩戴、连接状态、语音唤醒、提醒状态共同决定 coWakeup
        val  coWakeup = (deviceConnected && wearingStatus
                && MMKVUtils.getBoolean("voice_wake_up", true) && (alertStatus == 0))
        return CoWakeupContext(wearingStatus, deviceConnected,
            MMKVUtils.getBoolean("voice_wake_up", true), coWakeup, alertStatus,
            MMKVUtils.getBoolean("IsTranslate"))
    }

    fun createGlassContext() : GlassesContext {
        return GlassesContext()
    }

    /**
     * Always returns a default-constructed context, whatever the stream volumes are.
     */
    fun createEarphoneContext() : EarphoneContext {
        // 读取的音量值暂未使用
        AudioHelper.streamVolume(mContext,AudioManager.STREAM_MUSIC)
        AudioHelper.streamMaxVolume(mContext,AudioManager.STREAM_MUSIC)
        return EarphoneContext()
    }

    fun createWearingContext() : WearingContext {
        return WearingContext(AiMiWearObserverImpl.INSTANCE.getGlassWearStatus())
    }

    fun createElectricityContext() : ElectricityContext {
        return (ElectricityContext(AiMiWearObserverImpl.INSTANCE.getGlassElectricity(), false))
    }

    fun createVolumeContext() : VolumeContext {
        val volume = AudioHelper.streamVolume(mContext,AudioManager.STREAM_MUSIC)
        val maxVolume = AudioHelper.streamMaxVolume(mContext,AudioManager.STREAM_MUSIC)
        // The percent is a 0–1 fraction, not 0–100: volume 6 of max 15 gives 0.4. Float division
        // returns NaN or Infinity rather than throwing when the maximum is 0.
        val  volumePercent =  volume.toFloat() / maxVolume
        return VolumeContext(volume, volumePercent)
    }

    /**
     * The observer returns a nullable triple. The first two parts are converted to Int, defaulting
     * to 0. The third is copied into a new list. With no ability data the result is
     * GlassesLensContext(0, 0, []).
     */
    fun createGlassesLensContext() : GlassesLensContext {
        val glassAbility = AiMiWearObserverImpl.INSTANCE.getGlassColorAbility()
        val camera3DoFList = arrayListOf<Int>()
        camera3DoFList.addAll(glassAbility?.third?.toList() ?: emptyList())
        return GlassesLensContext(glassAbility?.first?.toInt() ?: 0 ,
                                  glassAbility?.second?.toInt() ?: 0,
                                  camera3DoFList)
    }

    private fun createDeviceSupportContext() : DeviceSupportContext {
        // Defaults to false when the key has never been written; the key string must match the
        // writer's spelling exactly as it stands.
        val enableEnglishTeacher = MMKVUtils.getBoolean("KEY_SUPPORT_ENGLIST_TEACHER", false)
        Timber.d("enableEnglishTeacher $enableEnglishTeacher")
        return DeviceSupportContext(enableEnglishTeacher)
    }

    fun onContextUpdate(type: Int) {
        // Only the lens, electricity and system-media-volume types produce a context. Any other
        // type yields null, so nothing is sent to the listener.
        val deviceContext =  when(type) {
            AiMiWearObserverImpl.Companion.ContextType.GlassesLensContext.type -> createGlassesLensContext()
            AiMiWearObserverImpl.Companion.ContextType.ElectricityContext.type -> createElectricityContext()
            AiMiWearObserverImpl.Companion.ContextType.SystemMediaVolumeContext.type -> createVolumeContext()
            else -> null
        }
        deviceContext?.let {contextChangeListener?.onContextUpdate(it)}
    }

    override fun setContextChangeListener(listener: DeviceContextChangeListener) {
        this.contextChangeListener = listener
        Timber.d("Device context change listener set")
    }

    private fun handleDeviceExecuteEvent(deviceExecuteEvent: DeviceExecuteEvent) {
        Timber.d("onDeviceExecute")
        ServiceLocator.get(IMiWearModuleApi::class.java).sendWearableControllerExecute(deviceExecuteEvent.directive)
    }

    private fun handleDeviceActionEvent(deviceActionEvent: DeviceActionEvent)  {
        Timber.d("onDeviceAction")
        // The payload is passed in its toString form, so the controller receives text rather than
        // the payload object.
        ServiceLocator.get(IMiWearModuleApi::class.java).sendWearableControllerAction(deviceActionEvent.name, deviceActionEvent.payload.toString())
    }

    private fun handleDeviceSetPropertyEvent(deviceSetPropertyEvent: DeviceSetPropertyEvent)  {
        Timber.d("onDeviceSetProperty")
        ServiceLocator.get(IMiWearModuleApi::class.java).sendSystemSetproperty(deviceSetPropertyEvent.name, deviceSetPropertyEvent.value)
    }

    private fun handleMultiModalEvent(multiModalEvent: MultiModalEvent) {
        Timber.tag("scy")
            .d(multiModalEvent.resourceId.toString() + " and " + multiModalEvent)
        // The image chat record is updated first, even when the ids are missing and no request
        // follows.
        AiMiWearObserverImpl.INSTANCE.updateImageChatRecord(
            multiModalEvent.requestInfo.requestId,
            multiModalEvent.resourceId)
        // takeIf passes transactionId on only when it and requestId are both non-null; otherwise
        // the chain yields null and the request is skipped. The last argument is always 1.
        multiModalEvent.requestInfo.transactionId
            .takeIf {multiModalEvent.requestInfo.requestId != null && it != null }
            ?.also {
                ServiceLocator.get(IMiWearModuleApi::class.java).requestAivsMultiModal(
                    it,
                    multiModalEvent.requestInfo.requestId,
                    multiModalEvent.payload, 1)
            }
    }

    private fun handleVoiceEvent(voiceEvent: VoiceEvent) {
        when (voiceEvent.name) {
            // START_LISTENING only wakes the device. STOP_CAPTURE first ends an active Alipay flow
            // and clears the AliAq flag, then sends the instruction and posts the event on the
            // default EventBus. Other names are just logged.
            VoiceEventName.START_LISTENING -> {
                Timber.d("SDK requests start listening")
                ServiceLocator.get(IMiWearModuleApi::class.java).wakeupDevice()
            }
            VoiceEventName.STOP_CAPTURE -> {
                Timber.d("SDK requests stop capture")
                if (AiMiWearObserverImpl.INSTANCE.getAlipayStatus()) {
                    AiMiWearObserverImpl.INSTANCE.alipayInterrupt("STOP_CAPTURE")
                    AiMiWearObserverImpl.INSTANCE.alipayServiceInterrupt("STOP_CAPTURE")
                }
                if (AiMiWearObserverImpl.INSTANCE.getAliAqStatus()) {
                    AiMiWearObserverImpl.INSTANCE.changeAliAqStatus(false)
                }
                ServiceLocator.get(IMiWearModuleApi::class.java).sendAivsInstruction()
                // A new VoiceEvent is built from the same name, from and eventId and posted,
                // rather than the instance received from the SDK.
                EventBus.getDefault().post(VoiceEvent(voiceEvent.name, voiceEvent.from, voiceEvent.eventId))
            }
            else -> Timber.d("Voice event: ${voiceEvent.name}")
        }
    }

    /**
     * Each SDK status is turned into an int code, stored in the observer, and then sent to the
     * module API in the order dialog, engine, TTS. Receivers see only the integer codes.
     */
    private fun handleSyncStatus(syncStatus: SyncStatus) {
        Timber.d("handleSyncStatus, aiEvent=$syncStatus")
        val voiceStatus = convertToDialogState(syncStatus.voiceStatus)
        val deviceStatus = convertToDeviceState(syncStatus.deviceStatus)
        val ttsStatus = convertToTtsState(syncStatus.ttsStatus)
        Timber.i("handleSyncStatus, voiceStatus=$voiceStatus, deviceStatus=0--connected, ttsStatus=$ttsStatus ")
        AiMiWearObserverImpl.INSTANCE.updateDialogStatus(voiceStatus)
        AiMiWearObserverImpl.INSTANCE.updateEngineState(deviceStatus)
        AiMiWearObserverImpl.INSTANCE.updateTtsState(ttsStatus)
        ServiceLocator.get(IMiWearModuleApi::class.java).syncAivsStatus(voiceStatus,
            deviceStatus,
            ttsStatus)
    }


    /**
     * VOICE_FEEDBACK shares code 3 with STANDBY, so the two cannot be told apart downstream.
     * Because the when is exhaustive over the enum, a new VoiceStatus constant stops compilation
     * until it is mapped.
     */
    private fun convertToDialogState(voiceStatus: VoiceStatus): Int {
        return when (voiceStatus) {
            VoiceStatus.VOICE_IDLE -> 0
            VoiceStatus.WAKE_UP-> 1
            VoiceStatus.RECORDING -> 2
            VoiceStatus.STANDBY -> 3
            VoiceStatus.STANDBY_CP -> 4
            VoiceStatus.STANDBY_IMMERSIVE-> 5
            VoiceStatus.VOICE_FEEDBACK -> 3
        }
    }

    /**
     * Codes run 0 to 2 from online to fully disconnected.
     */
    private fun convertToDeviceState(deviceStatus: DeviceStatus) : Int {
        return when (deviceStatus) {
            DeviceStatus.CONNECTED_ONLINE-> 0
            DeviceStatus.CONNECTED_OFFLINE -> 1
            DeviceStatus.DISCONNECTED_OFFLINE -> 2
        }
    }

    /**
     * A null TTS status is reported the same as idle, code 0.
     */
    private fun convertToTtsState(ttsStatus: TtsStatus?) : Int {
        return when(ttsStatus) {
            TtsStatus.TTS_IDLE, null -> 0
            TtsStatus.TTS_PLAYING -> 1
            TtsStatus.TTS_THINKING -> 2
        }
    }

}
