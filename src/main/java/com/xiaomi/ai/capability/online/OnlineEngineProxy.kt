/*
 * Bridges an online speech engine wrapper to an AiCapabilityCallback and tracks one recognize,
 * text-translate or TTS task at a time. Each start method, under a lock on this object, can first
 * reset the engine, then asks a new processor to start the task and stores the returned
 * EngineState, whose id serves as the task's event id. Server events arrive through capability
 * objects registered in init. Their lambdas forward results to the callback and send
 * end-of-speech, final results and errors into stopRecognize. A 60-second timer on the main looper
 * is re-armed by every processed instruction and ends a recognize task when the server goes quiet.
 * Events that arrive while the callback is null are not delivered, so setCallback should come
 * before any start call.
 */
package com.xiaomi.ai.capability.online

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.capability.AiCapabilityCallback
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.AiTranslateResult
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.online.capability.ConnectionCapabilityImpl
import com.xiaomi.ai.capability.online.capability.ErrorCapabilityImpl
import com.xiaomi.ai.capability.online.capability.InstructionCapabilityImpl
import com.xiaomi.ai.capability.online.capability.SpeechSynthesizerCapabilityImpl
import com.xiaomi.ai.capability.online.processor.RecognizeProcessor
import com.xiaomi.ai.capability.online.processor.TranslateProcessor
import com.xiaomi.ai.capability.online.processor.TtsProcessor

class OnlineEngineProxy(
    val context: Context,
    val id: Int = 0,
    config: AiConfig
) {

    companion object {
        const val TAG = "OnlineEngineProxy-[AC]"

        /**
         * Milliseconds, so 60 s between the last re-arm and the timeout runnable running.
         */
        const val CONNECT_TIMEOUT = 60000L
    }

    /**
     * All engine I/O goes through this wrapper, and config is used only to build it.
     */
    private val mEngineWrapper = AiEngineWrapper(context, id, config)

    private var mCallback: AiCapabilityCallback? = null

    /**
     * The current task, or Idle when there is none. It is mostly changed under synchronized(this),
     * and its id is the key that stopRecognize matches against incoming event ids.
     */
    private var mEngineState: EngineState = EngineState.Idle

    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Includes the instance id so that logs from several proxies can be told apart.
     */
    private val tag: String
        get() = "$TAG[$id]"

    private val eventId: String
        get() = mEngineState.id

    private val isRecognizing: Boolean
        get() = mEngineState is EngineState.Recognize

    @Suppress("unused")
    private val isWorking: Boolean
        get() = mEngineState !is EngineState.Idle

    /**
     * setConnectTimeout posts this on the main looper and cancelConnectTimeout removes it. When it
     * runs, it acts only if a recognize task is still active: it reports error 2004 to the
     * callback, then ends the task with code 4.
     */
    val onConnectTimeoutRunnable: Runnable

    init {
        registerCapability()
        observeNetworkChanged(true)

        onConnectTimeoutRunnable = Runnable {
            // Needed because resetEngineState sets Idle without removing this runnable, so a late
            // run must do nothing.
            if (isRecognizing) {
                mCallback?.onError("", 2004, "connection timeout!")
                // An empty event id makes onEndOfSpeechDetected use the current task id, so this
                // stop passes the id check in stopRecognize.
                onEndOfSpeechDetected(
                    "",
                    4,
                    "[2004] connection timeout!"
                )
            }
        }
    }

    private val networkCallBack: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                SmartLog.i(tag, "network available")
            }

            override fun onLost(network: Network) {
                SmartLog.i(tag, "network lost")
            }
        }

    private fun observeNetworkChanged(observe: Boolean) {
    }

    /**
     * Common path for every server-side reason to end recognition. An empty eventId is replaced by
     * the current id (for example "" becomes "abc"), so the stop goes through. A null id is kept,
     * and because this.eventId is a String it never matches, so stopRecognize logs the stop and
     * ignores it. A stale id from an earlier task is ignored the same way.
     */
    private fun onEndOfSpeechDetected(eventId: String?, code: Int, reason: String) {
        // This check runs without the lock. stopRecognize repeats it under the lock, so a race
        // here only ends in a logged no-op.
        if (mEngineState !is EngineState.Recognize) {
            return
        }
        stopRecognize(
            eventId = if (eventId?.isEmpty() == true) mEngineState.id else eventId,
            code = code,
            reason = "reason: $reason"
        )
    }

    @Suppress("unused")
    private fun postVadBeginEvent(eventId: String) {
        val event = APIUtils.buildEvent(SpeechRecognizer.RecognizeStreamStarted(), null, eventId)
        val postEvent = mEngineWrapper.postEvent(event)
        SmartLog.i(tag, "post vad begin event: $postEvent")
    }

    /**
     * Registers four capability handlers. Their lambdas run when the wrapper delivers server
     * instructions, and several of them reach stopRecognize, which takes this object's lock.
     */
    private fun registerCapability() {
        // An error is reported to the callback first, then recognition ends with code 4 and the
        // original code inside the reason. For example, code 500 with "busy" gives "[500] busy",
        // which stopRecognize logs as "reason: [500] busy".
        mEngineWrapper.registerCapability(
            ErrorCapabilityImpl(id,
                onError = { eventId: String, code: Int, reason: String ->
                    mCallback?.onError(eventId, code, reason)
                    onEndOfSpeechDetected(eventId, 4, "[$code] $reason")
                })
        )
        mEngineWrapper.registerCapability(ConnectionCapabilityImpl(id))
        // TTS events go straight to the callback, with dialogId moved to the last argument. They
        // never change mEngineState.
        mEngineWrapper.registerCapability(
            SpeechSynthesizerCapabilityImpl(id,
                onTtsStart = { dialogId: String, type: Int ->
                    mCallback?.onTtsStart(type, dialogId)
                },
                onTtsData = { dialogId: String, data: ByteArray ->
                    mCallback?.onTtsData(data, dialogId)
                },
                onTtsFinish = { dialogId: String ->
                    mCallback?.onTtsFinish(dialogId)
                }
            )
        )
        mEngineWrapper.registerCapability(
            InstructionCapabilityImpl(id,
                onSpeechSpeak = { dialogId: String, text: String, lang: String ->
                    mCallback?.onTtsSpeak(text, lang, dialogId)
                },
                onDialogFinish = { dialogId: String ->
                    onEndOfSpeechDetected(dialogId, 1, "Dialog.Finish")
                },
                onSpeechRecognizeResult = { dialogId: String, segId: Int, sourceStr: String, destStr: String,
                                            srcLang: String, destLang: String, speakId: Int, timestamp: String,
                                            segTimestamp: Long, beginOffset: Long, endOffset: Long,
                                            isFinal: Boolean, isAsrLast: Boolean, isTranslationLast: Boolean,
                                            isSensitiveWordTriggered: Boolean, combine: Boolean ->
                    val result = AiTranslateResult().apply {
                        this.dialogId = dialogId
                        this.segId = segId
                        this.srcStr = sourceStr
                        this.destStr = destStr
                        this.srcLang = srcLang
                        this.destLang = destLang
                        this.speakId = speakId
                        this.timestamp = timestamp
                        this.segTimestamp = segTimestamp
                        this.beginOffset = beginOffset
                        this.endOffset = endOffset
                        this.isFinal = isFinal
                        this.isAsrLast = isAsrLast
                        this.isTranslationLast = isTranslationLast
                        this.isSensitiveWordTriggered = isSensitiveWordTriggered
                        this.combine = combine
                    }
                    SmartLog.i(tag, "onSpeechRecognizeResult-$result")
                    mCallback?.onRecognizeResult(result)
                    if (isFinal) {
                        onEndOfSpeechDetected(
                            dialogId,
                            2,
                            "SpeechRecognizer.RecognizeResult is final"
                        )
                    }
                },
                onStopCaptureSpeech = { speechRecognizerEventId: String ->
                    onEndOfSpeechDetected(
                        speechRecognizerEventId,
                        3,
                        "SpeechRecognizer.StopCapture"
                    )
                },
                onTranslationResult = { dialogId: String, srcText: String, destText: String,
                                        srcLang: String, destLang: String, _: String ->
                    val result = AiTranslateResult().apply {
                        this.dialogId = dialogId
                        this.srcStr = srcText
                        this.destStr = destText
                        this.srcLang = srcLang
                        this.destLang = destLang
                    }
                    SmartLog.i(tag, "onTranslationResult-$result")
                    mCallback?.onTextTranslateResult(result)
                },
                onSystemException = { dialogId: String, code: Int, msg: String ->
                    mCallback?.onError(dialogId, code, msg)
                    onEndOfSpeechDetected(dialogId, 4, "[$code] $msg")
                },
                onProcess = { inst: Instruction<*> ->
                    setConnectTimeout()
                    mCallback?.onProcess(inst)
                }
            )
        )
    }

    fun cancelConnectTimeout() {
        uiHandler.removeCallbacks(onConnectTimeoutRunnable)
    }

    /**
     * release interrupts the engine and sets Idle before the wrapper is destroyed. The callback is
     * cleared last so that no later event reaches the old listener.
     */
    fun destroy() {
        release("destroy")
        observeNetworkChanged(false)
        mEngineWrapper.destroy()
        mCallback = null
    }

    fun getToken(onGet: (token: String) -> Unit) {
        mEngineWrapper.getAuthorization(onGet)
    }

    /**
     * Audio frames go to the wrapper as they are, and the returned Boolean is whatever the wrapper
     * reports.
     */
    fun postData(buffer: ByteArray, isLastFrame: Boolean, dialogId: String): Boolean {
        return mEngineWrapper.postData(buffer, isLastFrame)
    }

    /**
     * Unlike stopRecognize, this drops the current task without calling onRecognizeStop.
     */
    fun release(reason: String) {
        SmartLog.i(tag, "release, reason: $reason")
        resetEngineState("release")
        mEngineWrapper.interrupt()
    }

    /**
     * Forces Idle whatever the task type. It neither notifies the callback nor cancels the
     * timeout.
     */
    fun resetEngineState(from: String) {
        synchronized(this) {
            SmartLog.i(tag, "resetEngineState: $from, state: $mEngineState")
            mEngineWrapper.interrupt()
            mEngineState = EngineState.Idle
        }
    }

    fun setCallback(callback: AiCapabilityCallback?) {
        mCallback = callback
    }

    fun setConnectTimeout() {
        if (!isRecognizing) {
            return
        }
        uiHandler.removeCallbacks(onConnectTimeoutRunnable)
        uiHandler.postDelayed(onConnectTimeoutRunnable, CONNECT_TIMEOUT)
    }

    fun startRecognize(
        scenarioType: Int,
        startMode: Int,
        relatedRequest: String,
        srcLang: String,
        destLang: String? = null,
        tts: Boolean = false,
        identifyLanguage: Boolean = false,
        vad: Boolean = false,
        speaker: String,
        speed: Int,
        enableFilterSensitiveWords: Boolean
    ): String {
        synchronized(this) {
            // startMode 1 interrupts any running task first. Any other value overwrites the state
            // without interrupting the wrapper.
            if (startMode == 1) {
                resetEngineState("startRecognize")
            }
            // Each call gets a new RecognizeProcessor. The returned state carries it, so
            // stopRecognize can reach it later.
            mEngineState = RecognizeProcessor().startRecognize(
                mEngineWrapper, scenarioType, relatedRequest, srcLang, destLang, tts, identifyLanguage,
                vad, speaker, speed, enableFilterSensitiveWords
            )
            // The state is now Recognize, so this arms the 60 s timeout, and a server that never
            // answers still ends the task.
            setConnectTimeout()
            // Later stop events and stopRecognize callers must pass this id for the stop to be
            // accepted.
            return mEngineState.id
        }
    }

    fun startTextTranslate(
        startMode: Int,
        scenarioType: Int,
        text: String,
        srcLang: String,
        destLang: String,
        enableFilterSensitiveWords: Boolean
    ): String {
        synchronized(this) {
            if (startMode == 1) {
                resetEngineState("startTextTranslate")
            }
            // No timeout is armed for translation. The state returned here is the one that eventId
            // reports until the next start or reset.
            mEngineState = TranslateProcessor().startTextTranslate(
                mEngineWrapper, scenarioType, text, srcLang, destLang, enableFilterSensitiveWords
            )
            return mEngineState.id
        }
    }

    fun startTts(
        startMode: Int,
        scenarioType: Int,
        text: String,
        srcLang: String,
        speaker: String,
        speed: Int,
        enableFilterSensitiveWords: Boolean
    ): String {
        synchronized(this) {
            if (startMode == 1) {
                resetEngineState("startTts")
            }
            mEngineState = TtsProcessor().startTts(
                mEngineWrapper, scenarioType, text, srcLang, speaker, speed, enableFilterSensitiveWords
            )
            return mEngineState.id
        }
    }

    fun stopRecognize(eventId: String?, code: Int, reason: String = "") {
        synchronized(this) {
            // Handles a task that another path has already ended, for example a final result
            // followed by Dialog.Finish. The second call logs and returns.
            if (mEngineState !is EngineState.Recognize) {
                SmartLog.e(
                    tag,
                    "stopRecognize, engine is not Recognize working! state: $mEngineState, eventId: $eventId, reason: $reason"
                )
                return
            }
            // ignore stop requests that belong to an earlier recognize task
            if (this.eventId != eventId) {
                SmartLog.i(tag, "last recognize($eventId) task is invalid, reason: $reason")
                return
            }
            SmartLog.i(tag, "stopRecognize, eventId: $eventId, reason: $reason")
            (mEngineState as EngineState.Recognize).processor.apply {
                (this as RecognizeProcessor).stopRecognize(mEngineWrapper, mEngineState.id)
            }
            // The callback is told before the state goes Idle, still inside the lock, with the id
            // of the task being stopped.
            mCallback?.onRecognizeStop(mEngineState.id, code, reason)
            mEngineState = EngineState.Idle
            // Cancelled last so that the timer cannot run for this ended task. If it did run, it
            // would find Idle and do nothing.
            cancelConnectTimeout()
        }
    }
}
