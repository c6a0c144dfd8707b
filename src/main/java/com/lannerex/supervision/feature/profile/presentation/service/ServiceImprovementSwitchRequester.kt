/*
 * Fetches the service improvement privacy switches for a connected device from the server and
 * stores them in MMKV. Construction registers the instance with EventBus, and each
 * DeviceConnectedEvent gets a token, then launches an IO coroutine that calls the repository and,
 * on success, writes both flags.
 */
package com.lannerex.supervision.feature.profile.presentation.service

import com.lannerex.supervision.feature.profile.data.model.ServiceImprovementBean
import com.lannerex.supervision.feature.profile.data.repository.ServiceImprovementRepository
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.aivs.engine.event.DeviceConnectedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import kotlin.properties.Delegates

/**
 * 服务改进计划开关查询
 */
class ServiceImprovementSwitchRequester {

    private val capabilityWrapper = AiCapabilityWrapper.INSTANCE
    private val repository = ServiceImprovementRepository()
    /**
     * The notNull delegate throws if this is read before it is assigned, and it is assigned only
     * in the success branch.
     */
    private var speechRecognitionSwitchState by Delegates.notNull<Boolean>()
    private var voiceWakeUpSwitchState by Delegates.notNull<Boolean>()
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * BACKGROUND mode delivers the event off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: DeviceConnectedEvent) {
        requestRemoteSwitchStatus(event.deviceId.toString())
    }

    /**
     * 去服务器请求改进开关的状态,保存在 MMKV 中
     */
    private fun requestRemoteSwitchStatus(deviceId: String) {
        // The request starts only when getToken invokes this callback with a token.
        capabilityWrapper.getToken { token ->
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    val result = repository.getServiceImprovementSwitch(deviceId, token)
                    // A failed result leaves the previously stored values unchanged.
                    if (result.isSuccess()) {
                        // 未返回隐私设置时默认开启
                        voiceWakeUpSwitchState = (result.data as ServiceImprovementBean.ServiceImprovementResult?)?.data?.privacy?.voice_wakeup ?: true
                        // If privacy is present but speech_recognition is null, true is stored.
                        speechRecognitionSwitchState = (result.data as ServiceImprovementBean.ServiceImprovementResult?)?.data?.privacy?.speech_recognition ?: true
                        // This overwrites any earlier value under the same key.
                        MMKVUtils.put("UserVoiceWakeUpAgreement", voiceWakeUpSwitchState)
                        MMKVUtils.put("UserSpeechRecognitionAgreement", speechRecognitionSwitchState)
                    }
                }
            } catch (e: Exception) {
                Timber.e("Improvement switch checked error")
            }
        }
    }
}
