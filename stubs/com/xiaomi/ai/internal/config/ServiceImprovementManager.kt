package com.xiaomi.ai.internal.config

/**
 * Stand-in for the speech cloud's user-settings service (closed SDK): the switches the app sets
 * ("on"/"off") and the continuous-dialogue duration are kept here, as the cloud would keep them.
 */
object ServiceImprovementManager {

    class ServiceImprovementState(val appService: Boolean, val voiceWakeup: Boolean, val speechRecognition: Boolean)

    private val switches = HashMap<String, String>()
    private var continueDialogueDuration: Int? = null

    private fun set(name: String, value: String): Boolean = synchronized(switches) {
        if (value != "on" && value != "off") return false
        switches[name] = value
        true
    }

    fun setServiceAndImproveSwitchSync(value: String): Boolean = set("service_and_improve", value)

    fun setAppServiceSwitchSync(value: String): Boolean = set("app_service", value)

    fun setSpeechOptimizeSwitchSync(value: String): Boolean = set("speech_optimize", value)

    fun setVoiceWakeUpSwitchSync(value: String): Boolean = set("voice_wakeup", value)

    fun setSmartHomeDevicesSwitchSync(value: String): Boolean = set("smart_home_devices", value)

    fun setContinueDialogueDurationSync(duration: Int): Boolean {
        continueDialogueDuration = duration
        return true
    }

    /** Null until the app has set the three switches it reads back. */
    fun getServiceImprovementStateSync(): ServiceImprovementState? = synchronized(switches) {
        val appService = switches["app_service"] ?: return null
        val voiceWakeup = switches["voice_wakeup"] ?: return null
        val speechRecognition = switches["speech_optimize"] ?: return null
        ServiceImprovementState(appService == "on", voiceWakeup == "on", speechRecognition == "on")
    }
}
