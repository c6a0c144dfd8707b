/*
 * Reads and writes the assistant's user settings. Each setting is stored locally in the default
 * MMKV instance under a key "aimiwear_settings_" plus the item id. The switch setters run the
 * server call on an IO coroutine and report the outcome through a callback. App service, speech
 * optimization and voice wake-up give up when ConfigCache.authConfig is still null. Music and
 * radio sources are read from their helpers and matched to SettingsConfig options by title.
 */
package com.xiaomi.ai.internal.config

import android.content.Context

import com.tencent.mmkv.MMKV
import com.xiaomi.ability.radio.helper.RadioAuthHelper
import com.xiaomi.ai.internal.android.location.LocationUtils
import com.xiaomi.ai.internal.o95.DeprecatingMethods
import com.xiaomi.ai.wear.spec.model.MediaItem
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfo
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfoSelect
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.CpHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.base.log.aiLogW

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SettingsStateManager {

    /**
     * The object initializer runs on first access to SettingsStateManager, so the refresh hook is
     * only set if something touched this object before ConfigCache cached the auth config.
     * Assigning the listener replaces any listener already set.
     */
    init {
        // Register callback to refresh when authConfig is ready
        ConfigCache.onAuthConfigCachedListener = {
            refreshServiceImprovementState()
        }
    }

    
    /**
     * Unknown item ids default to enabled (true). Only the two wake and optimization ids read
     * MMKV, each with a default of true.
     */
    fun getInitialEnabledState(context: Context, itemId: String): Boolean {
        return when (itemId) {
            "wake_up_switch" -> getSettingState(itemId, true) as Boolean
            "voice_optimization_switch" -> getSettingState(itemId, true) as Boolean
            "background_location" -> LocationUtils.backLocationAllow(context)
            "smart_home_control" -> smartHomeControlState
            else -> true
        }
    }

    /**
     * Returns null for ids with no string value. It also returns null for "background_location"
     * when background location is not allowed.
     */
    fun getInitialValue(context: Context, itemId: String): String? {
        return when (itemId) {
            "music_source" -> DeprecatingMethods.getMusicCp()
            "background_location" -> if (LocationUtils.backLocationAllow(context)) "always_allow" else null
            "voice_selection" -> getSettingState(itemId, "honey") as String
            else -> null
        }
    }

    /**
     * The branch is chosen by the runtime type of defaultValue, and the result has that same type,
     * so callers' casts such as `as Boolean` hold. For example, ("voice_selection", "honey") reads
     * the string key "aimiwear_settings_voice_selection" and falls back to "honey". Any other
     * default type is returned as is, without reading MMKV.
     */
    fun getSettingState(itemId: String, defaultValue: Any): Any {
        val key = "aimiwear_settings_$itemId"
        return when (defaultValue) {
            is Boolean -> MMKV.defaultMMKV().decodeBool(key, defaultValue)
            is String -> MMKV.defaultMMKV().decodeString(key, defaultValue) ?: defaultValue
            is Int -> MMKV.defaultMMKV().decodeInt(key, defaultValue)
            else -> defaultValue
        }
    }

    val voiceWakeUpValue: Boolean
        get() = getSettingState("voice_wakeup_switch", true) as Boolean


    val speechRecognitionValue: Boolean
        get() = getSettingState("voice_optimization_switch", true) as Boolean


    val smartHomeControlState: Boolean
        get() = getSettingState("smart_home_control", true) as Boolean

    internal val appServiceState: Boolean
        get() = getSettingState("app_service_log", true) as Boolean

    internal val voiceWakeUpState: Boolean
        get() = getSettingState("voice_wakeup_switch", true) as Boolean

    internal val voiceOptimizationState: Boolean
        get() = getSettingState("voice_optimization_switch", true) as Boolean

    /**
     * Called by the authConfig-cached listener. It re-sends the locally stored app-service choice
     * to the server, so the local value is treated as the source of truth.
     */
    internal fun refreshServiceImprovementState() {
        if (ConfigCache.authConfig == null) {
            aiLogW("SettingsStateManager", "authConfig is null, skip refreshServiceImprovementState")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The stored value (default true) drives both server switches below: the
                // service-and-improve switch, then the app-service switch.
                val enabled = getSettingState("app_service_log", true) as Boolean
                ServiceImprovementManager.setServiceAndImproveSwitchSync(if (enabled) "on" else "off")
                // setAppServiceValue starts its own coroutine and writes the same value back to
                // MMKV, so its rollback on failure leaves the stored value unchanged. A failure
                // here is only logged.
                setAppServiceValue(enabled) { value, msg ->
                    if (!value) {
                        aiLogW("SettingsStateManager", "Failed to refresh service improvement state: $msg")
                    }
                }
            } catch (e: Exception) {
                aiLogW("SettingsStateManager", "Error refreshing service improvement state: ${e.message}")
            }
        }
    }
    
    /**
     * Values that are not Boolean, String or Int are ignored and nothing is written. The key
     * format matches getSettingState, so a value saved here is read back there.
     */
    fun saveSettingState(itemId: String, value: Any) {
        val key = "aimiwear_settings_$itemId"
        when (value) {
            is Boolean -> MMKV.defaultMMKV().encode(key, value)
            is String -> MMKV.defaultMMKV().encode(key, value)
            is Int -> MMKV.defaultMMKV().encode(key, value)
        }
    }

    /**
     * The callback runs on an IO thread, not the main thread. It gets true when the server call
     * finishes without throwing.
     */
    fun setContinuousDialogDuration(duration: Int, onAction: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ServiceImprovementManager.setContinueDialogueDurationSync(duration)
                onAction(true)
            } catch (e: Exception) {
                onAction(false)
                aiLogW("SettingsStateManager", "setContinuousDialogDuration error: ${e.message}")
            }
        }
    }


    /**
     * toInt() drops any fractional part of the timeout value.
     */
    val dialogDurationState: Int
        get() = DeprecatingMethods.getDuplexTimeout().toInt()


    val appServiceValue: Boolean
        get() = getSettingState("app_service_log", true) as Boolean

    /**
     * Writes the new value optimistically before the server call, then restores the value read
     * beforehand if the call returns false or throws. The callback receives (success, message) and
     * runs on an IO thread. The message is empty on success.
     */
    fun setAppServiceValue(check: Boolean, oonAction: (Boolean, String) -> Unit) {
        if (ConfigCache.authConfig == null) {
            aiLogW("SettingsStateManager", "authConfig is null, skip setAppServiceValue")
            oonAction.invoke(false, "authConfig is null")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Captured before the write so that the rollback can restore it.
            val oldValue = getSettingState("app_service_log", true) as Boolean
            try {
                MMKV.defaultMMKV().encode("aimiwear_settings_app_service_log", check)
                val ret = ServiceImprovementManager.setAppServiceSwitchSync(if (check) "on" else "off")
                if (ret) {
                    aiLogW("SettingsStateManager", "setAppServiceSwitch success: $check")
                    oonAction.invoke(true, "")
                } else {
                    aiLogW("SettingsStateManager", "setAppServiceSwitch failed: $check")
                    MMKV.defaultMMKV().encode("aimiwear_settings_app_service_log", oldValue)
                    oonAction.invoke(false, "set app service failed")
                }
            } catch (e: Exception) {
                aiLogW("SettingsStateManager", "setAppServiceValue error: ${e.message}")
                MMKV.defaultMMKV().encode("aimiwear_settings_app_service_log", oldValue)
                oonAction.invoke(false, e.message ?: "unknown error")
            }
        }
    }

    /**
     * Reads a key that none of the setters in this object write, so it returns the default title
     * unless something else stored it.
     */
    @Deprecated("Deprecated in favor of getVoiceSelectionId")
    val musicSourceState: String
        get() = getSettingState("music_source", "未开启") as String

    fun saveTuneWithDeviceId(select: TuneInfoSelect) {
        ToneHelper.saveTuneWithDeviceId(select)
    }
    fun getTuneByDeviceId(deviceId: String): TuneInfo {
        return ToneHelper.getTuneByDeviceId(deviceId)
    }

    /**
     * Maps the helper's integer code to an option title, then returns the first SettingsConfig
     * music option with that exact title. Codes other than 2 and 3 give the same title as code 1.
     * The result is null when no option has that title.
     */
    val musicSource: MediaItem?
        get() {
            val value = CpHelper.getMusicSource()
            val titleString = when (value) {
                1 -> "未开启"
                2 -> "QQ音乐"
                3 -> "网易云音乐"
                else -> "未开启"
            }
            return SettingsConfig.getMusicSourceOptions().find { it.title.equals(titleString) }
        }


    val radioSourceState: String
        get() = getSettingState("radio_source", "未开启") as String

    /**
     * Only code 4 maps to its own title. Every other code gives the default title, which is then
     * looked up among the radio options.
     */
    val radioSource: MediaItem?
        get() {
            val value = RadioAuthHelper.getRadioSource()
            val titleString = when (value) {
                4 -> "喜马拉雅"
                else -> "未开启"
            }
            return SettingsConfig.getRadioSourceOptions().find { it.title.equals(titleString) }
        }

    /**
     * Unlike setAppServiceValue, this setter persists only after the server confirms. A false
     * result or an exception leaves the stored value untouched. The callback runs on an IO thread.
     */
    fun setSpeechRecognitionValue(check: Boolean, oonAction: (Boolean, String) -> Unit) {
        if (ConfigCache.authConfig == null) {
            aiLogW("SettingsStateManager", "authConfig is null, skip setSpeechRecognitionValue")
            oonAction.invoke(false, "authConfig is null")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            //语音优化
            try {
                val ret = ServiceImprovementManager.setSpeechOptimizeSwitchSync(if (check) "on" else "off")
                if (ret) {
                    aiLogW("SettingsStateManager", "setSpeechOptimizeSwitch success: $check")
                    // 持久化
                    MMKV.defaultMMKV().encode("aimiwear_settings_voice_optimization_switch", check)
                    // 回调UI更新
                    oonAction.invoke(true, "")
                } else {
                    aiLogW("SettingsStateManager", "setSpeechOptimizeSwitch failed: $check")
                    oonAction.invoke(false, "set speech optimize failed")
                }
            } catch (e: Exception) {
                aiLogW("SettingsStateManager", "setSpeechOptimizeSwitch error: ${e.message}")
                oonAction.invoke(false, e.message ?: "unknown error")
            }
        }
    }

    /**
     * Same flow as setSpeechRecognitionValue, but for the voice wake-up key
     * "aimiwear_settings_voice_wakeup_switch". This is the key read by voiceWakeUpValue and
     * voiceWakeUpState.
     */
    fun setVoiceWakeupValue(check: Boolean, oonAction: (Boolean, String) -> Unit) {
        if (ConfigCache.authConfig == null) {
            aiLogW("SettingsStateManager", "authConfig is null, skip setVoiceWakeupValue")
            oonAction.invoke(false, "authConfig is null")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val ret = ServiceImprovementManager.setVoiceWakeUpSwitchSync(if (check) "on" else "off")
                if (ret) {
                    aiLogW("SettingsStateManager", "setVoiceWakeUpSwitch success: $check")
                    // 持久化
                    MMKV.defaultMMKV().encode("aimiwear_settings_voice_wakeup_switch", check)
                    // 回调UI更新
                    oonAction.invoke(true, "")
                } else {
                    aiLogW("SettingsStateManager", "setVoiceWakeUpSwitch failed: $check")
                    oonAction.invoke(false, "set voice wakeup failed")
                }
            } catch (e: Exception) {
                aiLogW("SettingsStateManager", "setVoiceWakeUpSwitch error: ${e.message}")
                oonAction.invoke(false, e.message ?: "unknown error")
            }
        }
    }

    /**
     * Unlike the other server-backed setters, it does not check authConfig first. It persists only
     * after a true result from the server call.
     */
    fun setSmartHomeControlState(check: Boolean, onAction: (Boolean, String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val ret = ServiceImprovementManager.setSmartHomeDevicesSwitchSync(if (check) "on" else "off")
                if (ret) {
                    aiLogW("SettingsStateManager", "setSmartHomeControlState success: $check")
                    // 持久化
                    MMKV.defaultMMKV().encode("aimiwear_settings_smart_home_control", check)
                    // 回调UI更新
                    onAction.invoke(true, "")
                } else {
                    aiLogW("SettingsStateManager", "setSmartHomeControlState failed: $check")
                    onAction.invoke(false, "set smart home control failed")
                }
            } catch (e: Exception) {
                aiLogW("SettingsStateManager", "setSmartHomeControlState error: ${e.message}")
                onAction.invoke(false, e.message ?: "unknown error")
            }
        }
    }

    /**
     * The callback runs on one of two paths. Without authConfig, it runs synchronously on the
     * caller's thread with the stored values. Otherwise, it runs later on the main thread.
     */
    fun fetchServiceImprovementState(
        onResult: (appService: Boolean, voiceWakeup: Boolean, speechRecognition: Boolean) -> Unit
    ) {
        if (ConfigCache.authConfig == null) {
            aiLogW("SettingsStateManager", "authConfig is null, return cached values")
            // Each stored switch defaults to true when it was never saved.
            val appService = getSettingState("app_service_log", true) as Boolean
            val voiceWakeup = getSettingState("voice_wakeup_switch", true) as Boolean
            val speechRecognition = getSettingState("voice_optimization_switch", true) as Boolean
            onResult(appService, voiceWakeup, speechRecognition)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null server state and an exception both fall back to the stored MMKV values.
                // The server values are shown but not written to MMKV.
                val state = ServiceImprovementManager.getServiceImprovementStateSync()
                if (state != null) {
                    val appService = state.appService
                    val voiceWakeup = state.voiceWakeup
                    val speechRecognition = state.speechRecognition
                    // Switches to the main dispatcher so that the callback can update UI directly.
                    withContext(Dispatchers.Main) {
                        onResult(appService, voiceWakeup, speechRecognition)
                    }
                } else {
                    // Fall back to the stored values
                    withContext(Dispatchers.Main) {
                        onResult(appServiceState, voiceWakeUpState, voiceOptimizationState)
                    }
                }
            } catch (e: Exception) {
                aiLogW("SettingsStateManager", "fetchServiceImprovementState error: ${e.message}")
                withContext(Dispatchers.Main) {
                    onResult(appServiceState, voiceWakeUpState, voiceOptimizationState)
                }
            }
        }
    }
}
