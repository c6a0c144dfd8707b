/*
 * Routes speech requests to online engines, one OnlineEngineProxy per channel made on first use,
 * and keeps a Session per dialog id so that engine answers, which carry that id, reach the
 * caller's callbacks. Each start method asks a proxy for an id: an empty id is reported as
 * CONNECT_FAILED, and any other id is registered as a session. ChannelCallback dispatches the
 * answers and drops a session when it ends: a recognition on its stop, a text translation on its
 * result, a TTS-only session on TTS finish. Final recognition results are also kept in tracks for
 * queries by time.
 */
package com.xiaomi.ai.capability

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.capability.callback.CoreCallback
import com.xiaomi.ai.capability.callback.ErrorCallback
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback
import com.xiaomi.ai.capability.callback.TextTranslateCallback
import com.xiaomi.ai.capability.callback.TtsCallback
import com.xiaomi.ai.capability.constant.RecognizeStopReason
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.model.RecognizeResult
import com.xiaomi.ai.capability.model.TranslateResult
import com.xiaomi.ai.capability.model.WordTimestamp
import com.xiaomi.ai.capability.online.OnlineEngineProxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The capability's core: one online engine per channel (0-4), and the callbacks of each session
 * (recognition, text translation, TTS) by the session's dialog id, which the engine's answers name.
 */
internal class AiCore(
    private val context: Context,
    private val config: AiConfig,
    private val callback: CoreCallback
) {
    companion object {
        const val TAG = "AiCore-[AC]"

        /** The engine took no request: it is not connected. */
        const val CONNECT_FAILED = 40010006
    }

    /**
     * Which callbacks are set marks the kind of session: recognition has recognize (plus tts when
     * speaking), text translation has translate, and TTS has tts; onTtsFinish relies on recognize
     * being null to drop TTS-only sessions.
     */
    private class Session(
        val channel: Int,
        val scenarioType: Int,
        val recognize: SpeechRecognizeCallback? = null,
        val tts: TtsCallback? = null,
        val error: ErrorCallback? = null,
        val translate: TextTranslateCallback? = null
    )

    /** A final recognition result as it arrived: channel, scenario, time received. */
    private class Track(val channel: Int, val scenarioType: Int, val time: Long, val result: RecognizeResult)

    /**
     * Keyed by channel; resetEngine leaves its entry in place, and only destroy empties it.
     */
    private val proxies = ConcurrentHashMap<Int, OnlineEngineProxy>()
    /**
     * Keyed by the dialog id the proxy returned when the request started.
     */
    private val sessions = ConcurrentHashMap<String, Session>()
    /**
     * Grows with every final result; only destroy clears it.
     */
    private val tracks = CopyOnWriteArrayList<Track>()
    private val gson = Gson()

    /**
     * The ChannelCallback carries the channel so final results can be tagged with it in tracks.
     */
    private fun proxy(channel: Int): OnlineEngineProxy = proxies.getOrPut(channel) {
        OnlineEngineProxy(context, channel, config).also { it.setCallback(ChannelCallback(channel)) }
    }

    /**
     * The dialog id is empty because no session exists yet; failStart returns Unit, so callers
     * write return failStart(...) to stop there.
     */
    private fun failStart(errorCallback: ErrorCallback?, what: String) {
        SmartLog.e(TAG, "$what: engine not connected")
        errorCallback?.onError("", CONNECT_FAILED, "$what failed, engine not connected")
    }

    fun startRecognize(
        scenarioType: Int, startMode: Int, relatedRequest: String, channel: Int, srcLang: String, destLang: String?,
        identifyLanguage: Boolean, vad: Boolean, speaker: String, speed: Int, enableFilterSensitiveWords: Boolean,
        recognizeCallback: SpeechRecognizeCallback, ttsCallback: TtsCallback?, errorCallback: ErrorCallback?
    ) {
        // The flag after destLang is true only when a ttsCallback was given.
        val id = proxy(channel).startRecognize(
            scenarioType, startMode, relatedRequest, srcLang, destLang, ttsCallback != null, identifyLanguage, vad,
            speaker, speed, enableFilterSensitiveWords
        )
        if (id.isEmpty()) return failStart(errorCallback, "startRecognize")
        // The session is registered before onRecognizeStart, so results arriving right after the
        // start already find it.
        sessions[id] = Session(channel, scenarioType, recognizeCallback, ttsCallback, errorCallback)
        recognizeCallback.onRecognizeStart(id)
    }

    /**
     * False when the dialog is unknown (never started, or already stopped and removed) or its
     * channel has no proxy.
     */
    fun postData(pcm: ByteArray, isLastFrame: Boolean, dialogId: String): Boolean {
        val channel = sessions[dialogId]?.channel ?: return false
        return proxies[channel]?.postData(pcm, isLastFrame, dialogId) ?: false
    }

    /**
     * The session is not removed here; it goes when the engine reports onRecognizeStop.
     */
    fun stopRecognize(dialogId: String) {
        val channel = sessions[dialogId]?.channel ?: return
        proxies[channel]?.stopRecognize(dialogId, RecognizeStopReason.STOP_CAPTURE, "stopRecognize")
    }

    /**
     * Sessions on this channel are dropped without their stop callbacks being called; tracks are
     * kept.
     */
    fun resetEngine(channel: Int) {
        proxies[channel]?.resetEngineState("reset")
        sessions.values.removeIf { it.channel == channel }
    }

    fun startTextTranslate(
        startMode: Int, scenarioType: Int, text: String, srcLang: String, destLang: String,
        enableFilterSensitiveWords: Boolean, textTranslateCallback: TextTranslateCallback, errorCallback: ErrorCallback?
    ) {
        // Text translation and TTS always run on channel 0.
        val id = proxy(0).startTextTranslate(startMode, scenarioType, text, srcLang, destLang, enableFilterSensitiveWords)
        if (id.isEmpty()) return failStart(errorCallback, "startTextTranslate")
        sessions[id] = Session(0, scenarioType, error = errorCallback, translate = textTranslateCallback)
    }

    fun startTts(
        startMode: Int, scenarioType: Int, text: String, srcLang: String, speaker: String, speed: Int,
        enableFilterSensitiveWords: Boolean, ttsCallback: TtsCallback, errorCallback: ErrorCallback?
    ) {
        val id = proxy(0).startTts(startMode, scenarioType, text, srcLang, speaker, speed, enableFilterSensitiveWords)
        if (id.isEmpty()) return failStart(errorCallback, "startTts")
        sessions[id] = Session(0, scenarioType, tts = ttsCallback, error = errorCallback)
    }

    /** The final results of [channel]'s recognitions in [scenarioType] received between [start] and [end] (ms). */
    fun getRecognizeTrackRecord(channel: Int, scenarioType: Int, start: Long, end: Long): List<RecognizeResult> =
        tracks.filter { it.channel == channel && it.scenarioType == scenarioType && it.time in start..end }.map { it.result }

    /**
     * Both bounds are inclusive: with start 1000 and end 2000, a track received at 2000 is
     * returned.
     */
    fun getRecognizeTrackRecord(start: Long, end: Long): List<RecognizeResult> =
        tracks.filter { it.time in start..end }.map { it.result }

    /**
     * Creates channel 0's engine if it doesn't exist yet.
     */
    fun getToken(onGet: (String?) -> Unit) = proxy(0).getToken { onGet(it) }

    /**
     * Engines are destroyed before the maps are cleared; any later call creates fresh proxies.
     */
    fun destroy() {
        proxies.values.forEach { it.destroy() }
        proxies.clear()
        sessions.clear()
        tracks.clear()
    }

    /** Hands a channel's engine answers to the session they name. */
    private inner class ChannelCallback(private val channel: Int) : AiCapabilityCallback {
        override fun onError(eventId: String, code: Int, msg: String) {
            // The elvis falls through when there is no session or the session has no error
            // callback, because the safe call then yields null; for example, an eventId of ""
            // reaches the core callback.
            sessions[eventId]?.error?.onError(eventId, code, msg) ?: callback.onError(code, msg)
        }

        override fun onTtsStart(sampleRate: Int, dialogId: String) {
            sessions[dialogId]?.tts?.onPlayStart(dialogId, sampleRate)
        }

        override fun onTtsData(data: ByteArray, dialogId: String) {
            sessions[dialogId]?.tts?.onReceiveData(dialogId, data)
        }

        override fun onTtsFinish(dialogId: String) {
            val session = sessions[dialogId] ?: return
            session.tts?.onPlayFinish(dialogId)
            // Recognition sessions that also speak stay until onRecognizeStop.
            if (session.recognize == null) sessions.remove(dialogId)
        }

        override fun onTtsSpeak(text: String, lang: String, dialogId: String) {
            sessions[dialogId]?.tts?.onSpeak(dialogId, text, lang)
        }

        override fun onRecognizeResult(result: AiTranslateResult) {
            // Results for unknown or already removed dialogs are ignored.
            val session = sessions[result.dialogId] ?: return
            // A timestamp that fails to parse, or parses to null, gives an empty word list.
            val words: List<WordTimestamp> = runCatching {
                gson.fromJson<List<WordTimestamp>>(result.timestamp, object : TypeToken<List<WordTimestamp>>() {}.type)
            }.getOrNull().orEmpty()
            val recognized = RecognizeResult(
                result.segId, result.srcStr, result.destStr, result.srcLang, result.destLang, result.speakId, words,
                result.segTimestamp, result.beginOffset, result.endOffset, result.isFinal, result.isAsrLast,
                result.isTranslationLast, result.isSensitiveWordTriggered, result.combine
            )
            // Only final results are tracked, stamped with the time this device received them, not
            // with segTimestamp.
            if (result.isFinal) tracks.add(Track(channel, session.scenarioType, System.currentTimeMillis(), recognized))
            session.recognize?.onRecognizeResult(result.dialogId, recognized)
        }

        override fun onTextTranslateResult(result: AiTranslateResult) {
            // The first result removes the session, so any later result for the same id is
            // dropped.
            val session = sessions.remove(result.dialogId) ?: return
            session.translate?.onTextTranslateResult(
                result.dialogId,
                TranslateResult(result.dialogId, result.srcLang, result.destLang, result.srcStr, result.destStr)
            )
        }

        /**
         * Instructions go straight to the core callback, whatever the session.
         */
        override fun onProcess(inst: Instruction<*>) = callback.onProcess(inst)

        override fun onRecognizeStop(id: String, code: Int, reason: String) {
            // After removal, later answers naming this id find no session.
            sessions.remove(id)?.recognize?.onRecognizeStop(id, code, reason)
        }
    }
}
