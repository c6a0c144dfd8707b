/*
 * Exposes speech recognition, text translation, text-to-speech and file-based ASR and polish
 * requests by delegating to one AiCore and a lazily built RequestFactory. Recognition,
 * translation, TTS and reset calls are posted to a single private HandlerThread, and their
 * callbacks are wrapped in proxies bound to that thread's handler. postData, stopRecognize,
 * track-record and token calls go to the core directly on the caller's thread. The core reports
 * back through the CoreCallback overrides here. destroy tears down the core, the thread, the
 * callbacks and the cached factory together.
 */
package com.xiaomi.ai.capability

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import androidx.annotation.IntRange

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.capability.callback.CoreCallback
import com.xiaomi.ai.capability.callback.ErrorCallback
import com.xiaomi.ai.capability.callback.InstructionCallback
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback
import com.xiaomi.ai.capability.callback.TextTranslateCallback
import com.xiaomi.ai.capability.callback.TtsCallback
import com.xiaomi.ai.capability.log.LogHooker
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.monitor.NetworkMonitor
import com.xiaomi.ai.capability.request.Cancelable
import com.xiaomi.ai.capability.request.IRequestFactory
import com.xiaomi.ai.capability.request.PolishCallback
import com.xiaomi.ai.capability.request.RequestFactory
import com.xiaomi.ai.capability.request.RequestManager
import com.xiaomi.ai.capability.request.TransCallback
import com.xiaomi.ai.capability.request.fds.FDSUploader
import com.xiaomi.ai.capability.utils.DeviceUtil
import com.xiaomi.ai.capability.utils.ThreadProxy

/**
 * Implements CoreCallback so that the core it creates can push events, errors and instructions
 * back into this instance.
 */
class AiCapability(
    private val context: Context,
    private val config: AiConfig,
    private val logHooker: LogHooker? = null,
    private val onEvent: ((Int, String) -> Unit)? = null,
    private val onError: ((Int, String) -> Unit)? = null
) : CoreCallback {
    companion object {
        const val TAG = "AiCapability-[AC]"
    }

    /**
     * The thread is started while the object is being constructed, so tasks can be posted at once;
     * because it is a single looper, posted tasks run one at a time in posting order.
     */
    private val handlerThread = HandlerThread("ai-capability-thread").apply {
        start()
    }
    /**
     * Must be declared before eventCallback and errorCallback, whose initializers call
     * getThreadCallback and read this handler.
     */
    private val handler = Handler(handlerThread.looper)

    /**
     * Passing this as the callback means every core report goes through onEvent, onError or
     * onProcess below.
     */
    private val core = AiCore(context, config, this)
    /**
     * Stays null until the first getRequestManager call, then is reused; destroy releases it and
     * sets it back to null.
     */
    private var requestFactory: IRequestFactory? = null

    /**
     * Null when no onEvent lambda was given, in which case onEvent below drops every event.
     */
    private var eventCallback = onEvent?.getThreadCallback()
    private var errorCallback = onError?.getThreadCallback()
    private var instructionCallback: InstructionCallback? = null

    /**
     * Runs after the property initializers above, so the core already exists when the network
     * monitor and log hook are set up.
     */
    init {
        NetworkMonitor.init(context)
        SmartLog.setLogHooker(logHooker)
    }

    /**
     * @param channel 通道ID 0-4，与speechStart保持一致
     * @param scenarioType 场景ID，默认 -1
     * @param interrupt 打断上一次识别，每个会话的第一次识别请求传入false。如果要主动打断一次对话，interrupt传入true
     * @param srcLang 语音识别语种
     * @param destLang 语音识别翻译后语种
     * @param identifyLanguage smartLang是否通过声音识别用户语种，默认为false
     * @param enableFilterSensitiveWords true -> 过滤   false -> 不过滤
     */
    fun startMultichannelRecognize(
        scenarioType: Int = -1,
        relatedRequest: String = "",
        @IntRange(from = 0, to = 4) channel: Int,
        interrupt: Boolean = false,
        srcLang: String,
        destLang: String? = null,
        identifyLanguage: Boolean = false,
        vad: Boolean = false,
        enableFilterSensitiveWords: Boolean = false,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback? = null,
        errorCallback: ErrorCallback? = null
    ) {
        // Fills in speaker "Male" and speed 4, the same defaults that startTts uses.
        startMultichannelRecognize(
            scenarioType,
            relatedRequest,
            channel,
            interrupt,
            srcLang,
            destLang,
            identifyLanguage,
            vad,
            "Male",
            4,
            enableFilterSensitiveWords,
            recognizeCallback,
            ttsCallback,
            errorCallback
        )
    }

    /**
     * @param interrupt 打断上一次识别，每个会话的第一次识别请求传入false。如果要主动打断一次对话，interrupt传入true
     * @param scenarioType 默认 -1
     * @param srcLang 语音识别语种
     * @param destLang 语音识别翻译后语种
     * @param identifyLanguage 是否通过声音识别用户语种，默认为false
     * @param enableFilterSensitiveWords true -> 过滤   false -> 不过滤
     */
    fun startRecognize(
        scenarioType: Int = -1,
        relatedRequest: String = "",
        interrupt: Boolean = false,
        srcLang: String,
        destLang: String? = null,
        identifyLanguage: Boolean = false,
        vad: Boolean = false,
        enableFilterSensitiveWords: Boolean = false,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback? = null,
        errorCallback: ErrorCallback? = null
    ) {
        // Uses the same speaker and speed defaults as above and forwards to the overload that
        // takes them.
        startRecognize(
            scenarioType,
            relatedRequest,
            interrupt,
            srcLang,
            destLang,
            identifyLanguage,
            vad,
            "Male",
            4,
            enableFilterSensitiveWords,
            recognizeCallback,
            ttsCallback,
            errorCallback
        )
    }

    fun startMultichannelRecognize(
        scenarioType: Int = -1,
        relatedRequest: String = "",
        @IntRange(from = 0, to = 4) channel: Int,
        interrupt: Boolean = false,
        srcLang: String,
        destLang: String? = null,
        identifyLanguage: Boolean = false,
        vad: Boolean = false,
        speaker: String,
        speed: Int,
        enableFilterSensitiveWords: Boolean = false,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback? = null,
        errorCallback: ErrorCallback? = null
    ) {
        // Posts the call and returns at once; a reset posted earlier on the same handler reaches
        // the core before this start does.
        doTask {
            // the engine takes the interrupt flag as 1 / 0
            core.startRecognize(
                scenarioType,
                if (interrupt) 1 else 0,
                relatedRequest,
                channel,
                srcLang,
                destLang,
                identifyLanguage,
                vad,
                speaker,
                speed,
                enableFilterSensitiveWords,
                recognizeCallback.getThreadCallback(),
                ttsCallback?.getThreadCallback(),
                errorCallback?.getThreadCallback()
            )
        }
    }

    fun startRecognize(
        scenarioType: Int = -1,
        relatedRequest: String = "",
        interrupt: Boolean = false,
        srcLang: String,
        destLang: String? = null,
        identifyLanguage: Boolean = false,
        vad: Boolean = false,
        speaker: String,
        speed: Int,
        enableFilterSensitiveWords: Boolean = false,
        recognizeCallback: SpeechRecognizeCallback,
        ttsCallback: TtsCallback? = null,
        errorCallback: ErrorCallback? = null
    ) {
        // A single-channel recognition is a multichannel one on channel 0.
        startMultichannelRecognize(
            scenarioType,
            relatedRequest,
            0,
            interrupt,
            srcLang,
            destLang,
            identifyLanguage,
            vad,
            speaker,
            speed,
            enableFilterSensitiveWords,
            recognizeCallback,
            ttsCallback,
            errorCallback
        )
    }


    /**
     * @param pcm 音频数据
     * @param isLastFrame 最后一帧的标志
     *
     * @return true发送成功，false发送失败
     */
    fun postData(pcm: ByteArray, isLastFrame: Boolean = false, dialogId: String) =
        core.postData(pcm, isLastFrame, dialogId)

    /**
     * Not queued on the handler, so it can reach the core before a startRecognize that is still
     * waiting in the queue.
     */
    fun stopRecognize(dialogId: String) = core.stopRecognize(dialogId)

    /**
     * 会话结束
     *
     * @param channel 通道ID 0-4，与speechStart保持一致，默认 0
     */
    fun reset(channel: Int = 0) {
        // Queued like the start calls, so it runs after any start that was posted earlier.
        doTask {
            core.resetEngine(channel)
        }
    }

    /**
     * @param srcLang 文本翻译源语种
     * @param destLang 文本翻译目标翻译语种
     * @param enableFilterSensitiveWords true -> 过滤   false -> 不过滤
     */
    fun startTextTranslate(
        scenarioType: Int,
        text: String,
        srcLang: String,
        destLang: String,
        enableFilterSensitiveWords: Boolean = false,
        textTranslateCallback: TextTranslateCallback,
        errorCallback: ErrorCallback? = null
    ) {
        doTask {
            // Passes a fixed 0 as the first argument, as startTts does.
            core.startTextTranslate(
                0,
                scenarioType,
                text,
                srcLang,
                destLang,
                enableFilterSensitiveWords,
                textTranslateCallback.getThreadCallback(),
                errorCallback?.getThreadCallback()
            )
        }
    }

    // TTS相关

    /**
     * @param srcLang TTS语种
     * @param enableFilterSensitiveWords true -> 过滤   false -> 不过滤
     */
    fun startTts(
        scenarioType: Int,
        text: String,
        srcLang: String,
        speaker: String = "Male",
        speed: Int = 4,
        enableFilterSensitiveWords: Boolean = false,
        ttsCallback: TtsCallback,
        errorCallback: ErrorCallback? = null
    ) {
        doTask {
            // Callbacks are wrapped here, while the call itself runs later on the handler thread.
            core.startTts(
                0,
                scenarioType,
                text,
                srcLang,
                speaker,
                speed,
                enableFilterSensitiveWords,
                ttsCallback.getThreadCallback(),
                errorCallback?.getThreadCallback()
            )
        }
    }

    /**
     * 返回多轮翻译轨迹
     *
     * @param channel 通道ID 0-4，与speechStart保持一致
     */
    fun getRecognizeTrackRecord(
        channel: Int,
        scenarioType: Int,
        start: Long,
        end: Long
    ) =
        core.getRecognizeTrackRecord(channel, scenarioType, start, end)

    /**
     * This overload passes no channel or scenario, only the time range.
     */
    fun getRecognizeTrackRecord(start: Long, end: Long) = core.getRecognizeTrackRecord(start, end)

    /**
     * Calls the core directly, without the handler.
     */
    fun getToken(onGet: (String?) -> Unit) {
        core.getToken(onGet)
    }

    /**
     * Does nothing after destroy, or when the constructor got no onEvent.
     */
    override fun onEvent(code: Int, msg: String) {
        eventCallback?.invoke(code, msg)
    }

    /**
     * The log line is written even when no error callback is set.
     */
    override fun onError(code: Int, msg: String) {
        SmartLog.i(TAG, "onError, code: $code, msg: $msg")
        errorCallback?.invoke(code, msg)
    }

    /**
     * The instruction callback is not wrapped by getThreadCallback, so it runs on whatever thread
     * the core calls from; instructions are dropped until one is registered.
     */
    override fun onProcess(inst: Instruction<*>) {
        instructionCallback?.onProcess(inst)
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun registerInstructionCallback(callback: InstructionCallback) {
        this.instructionCallback = callback
    }

    /**
     * The core is destroyed first, then the thread. quitSafely still runs messages that are
     * already due, and removeCallbacksAndMessages drops the rest. After this, Handler.post onto
     * the quit looper fails, so later start calls do nothing.
     */
    fun destroy() {
        core.destroy()

        handlerThread.quitSafely()
        handler.removeCallbacksAndMessages(null)

        // Clearing these makes any late core report arriving through the overrides above a no-op.
        eventCallback = null
        errorCallback = null
        instructionCallback = null

        // A later getRequestManager call would build a fresh factory, because the cache is null
        // again.
        requestFactory?.release()
        requestFactory = null

        SmartLog.setLogHooker(null)
    }

    // Wraps the callback in a proxy bound to the worker handler.
    private fun <T : Any> T.getThreadCallback() =
        ThreadProxy(this, handler).getProxy()

    /**
     * The boolean that post returns is ignored, so a task rejected after destroy fails silently.
     */
    private fun doTask(task: Runnable) {
        handler.post(task)
    }

    /**
     * By default both the request manager and the uploader get their token from this instance's
     * getToken.
     */
    fun getRequestManager() = getRequestManager { getToken(it) }

    /**
     * The factory is built only once, so getOAuthToken takes effect only on the first call; later
     * calls return the cached factory and ignore the lambda passed in. RequestManager always uses
     * getToken, while FDSUploader uses the supplied lambda. In both, a null token becomes ""
     * through orEmpty, and the device id is read again each time the lambda runs.
     */
    fun getRequestManager(getOAuthToken: ((String?) -> Unit) -> Unit) =
        requestFactory ?: let {
            RequestFactory(
                context,
                RequestManager(config, { onGet -> getToken { onGet(it.orEmpty()) } }) { DeviceUtil.getDeviceId(context) },
                FDSUploader(config, { onGet -> getOAuthToken { onGet(it.orEmpty()) } }) { DeviceUtil.getDeviceId(context) }
            )
                .also { requestFactory = it }
        }

    /**
     * Goes through the cached factory from the no-argument getRequestManager, so the token comes
     * from getToken unless a factory was first built with another supplier.
     */
    fun getAsrResult(
        requestOrigin: String,
        asrLangList: List<String>,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        audioDuration: Long,
        isEnablePolish: Boolean = false,
        maxRetries: Int,
        retryTimeInterval: Long,
        disableCache: Boolean = false,
        callback: TransCallback
    ): Cancelable =
        getRequestManager()
            .getAsrResult(
                requestOrigin,
                asrLangList,
                isEnableSpeakerRecognition,
                filePath,
                audioDuration,
                isEnablePolish,
                maxRetries,
                retryTimeInterval,
                disableCache,
                callback
            )

    /**
     * Uses the same cached factory as getAsrResult and hands back its Cancelable.
     */
    fun polishAsrResult(
        channel: String,
        data: String,
        maxRetries: Int,
        retryTimeInterval: Long,
        callback: PolishCallback
    ): Cancelable =
        getRequestManager().polishRequest(channel, data, maxRetries, retryTimeInterval, callback)
}
