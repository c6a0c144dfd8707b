package com.xiaomi.ai.capability

import android.content.Context
import java.util.UUID
import com.xiaomi.ai.capability.callback.ErrorCallback
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback
import com.xiaomi.ai.capability.callback.TtsCallback
import com.xiaomi.ai.capability.request.IRequestFactory
import com.xiaomi.ai.capability.request.OfflineRequestFactory

/**
 * Stands in for the speech cloud's capability SDK entry (AiCapability; its core is not part of the
 * app). It reaches no cloud: it issues no token, and its request manager answers every request
 * through the caller's callback that the cloud is not reachable.
 */
class AiCapability(
    private val context: Context,
    private val config: AiConfig,
    private val logHooker: Any? = null,
    private val onEvent: ((Int, String) -> Unit)? = null,
    private val onError: ((Int, String) -> Unit)? = null
) {
    private var requestFactory: IRequestFactory? = null

    fun getToken(onGet: (String) -> Unit) = onGet("")

    fun getRequestManager(getOAuthToken: ((String) -> Unit) -> Unit): IRequestFactory =
        requestFactory ?: OfflineRequestFactory().also { requestFactory = it }

    val requestManager: IRequestFactory get() = getRequestManager { it("") }

    /** No cloud session starts: the error callback hears that the cloud is unreachable. */
    fun startRecognize(
        scenario: Int, sendAudioData: Boolean, srcLang: String, targetLang: String, identifyLanguage: Boolean, vad: Boolean,
        speaker: String, speed: Int, filter: Boolean, callback: SpeechRecognizeCallback, ttsCallback: TtsCallback, errorCallback: ErrorCallback
    ) = errorCallback.onError(UUID.randomUUID().toString(), 503, "speech cloud not reachable")

    fun startMultichannelRecognize(
        scenarioType: Int, channel: Int, enable: Boolean, srcLang: String, destLang: String, identifyLanguage: Boolean, vad: Boolean,
        speaker: String, speed: Int, enableFilterSensitiveWords: Boolean, recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback, errorCallback: ErrorCallback
    ) = errorCallback.onError(UUID.randomUUID().toString(), 503, "speech cloud not reachable")

    fun postData(bytes: ByteArray, isFinal: Boolean, id: String) {}

    fun stopRecognize(id: String) {}

    fun reset() {}

    fun destroy() {
        requestFactory = null
    }
}
