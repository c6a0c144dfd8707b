/*
 * Turns one channel's speech-recognition callbacks into app events and session bookkeeping on the
 * shared dual-path manager. Each recognition result is copied into a TranslationResult and sent to
 * the app as a first- or second-channel event. Start and stop callbacks keep the manager's
 * sessionIds map current: postSpeechData only forwards audio for channels that have an entry
 * there. Every stop is also appended to the manager's companion-level list, which the page-destroy
 * handler reports and clears.
 */
package com.xiaomi.ai.internal.translation

import com.google.gson.Gson
import com.xiaomi.ai.capability.callback.SpeechRecognizeCallback
import com.xiaomi.ai.capability.model.RecognizeResult
import com.xiaomi.ai.wear.spec.event.operate.AppOutputEvent
import com.xiaomi.ai.wear.spec.event.operate.SelteToTranslateMutilFirstEvent
import com.xiaomi.ai.wear.spec.event.operate.SelteToTranslateMutilSecondEvent
import com.xiaomi.ai.wear.spec.translation.RecognizeStopEvent
import com.xiaomi.ai.wear.spec.translation.TranslationResult
import com.xiaomi.aimiwear.sdk.aivs.proxy.ProxyHolder
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * The channel is 0 or 1 as passed by the manager; any value other than 0 is treated as the second
 * channel.
 */
internal class DualPathRecognizeCallback(
    private val manager: SelteToDualPathTranslateManager,
    private val channel: Int
) : SpeechRecognizeCallback {
    override fun onRecognizeResult(id: String, result: RecognizeResult) {
        val gson = Gson()
        val timestamp = result.timestamp
        // Every result field is copied across except the timestamp list, which is serialised to a
        // JSON string first.
        val translationResult = TranslationResult(
            id = id,
            segId = result.segId,
            // An empty timestamp list is sent as an empty string
            timestamp = gson.toJson(if (timestamp.isEmpty()) "" else timestamp),
            segTimestamp = result.segTimestamp,
            isFinal = result.isFinal,
            srcStr = result.srcStr,
            srcLang = result.srcLang,
            destStr = result.destStr,
            destLang = result.destLang,
            isTranslationLast = result.isTranslationLast,
            speakId = result.speakId,
            beginOffset = result.beginOffset,
            endOffset = result.endOffset,
            combine = result.combine
        )
        // Channel 0 results go out as the first-channel event and every other channel as the
        // second, so the app can tell the two speakers apart.
        val event: AppOutputEvent = if (channel == 0) {
            SelteToTranslateMutilFirstEvent(
                eventId = id,
                bean = translationResult
            )
        } else {
            SelteToTranslateMutilSecondEvent(
                eventId = id,
                bean = translationResult
            )
        }

        // If no app proxy is registered, the result is dropped without any error.
        ProxyHolder.appProxy?.sendEventToApp(event)
    }

    override fun onRecognizeStart(id: String) {
        // Recording the id here is what lets postSpeechData route this channel's audio; until this
        // callback arrives, audio posted for the channel is discarded.
        manager.sessionIds[channel] = id
        // A successful start resets the timeout retry budget in the manager's onError, so later
        // connection drops get a fresh set of retries.
        manager.retryCount = 0
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "DualPath onRecognizeStart channel=$channel id=$id sessionIds=${manager.sessionIds}")
        }
    }

    override fun onRecognizeStop(id: String, code: Int, reason: String) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "DualPath onRecognizeStop channel=$channel id=$id code=$code reason=$reason")
        }
        // Each stop is queued whatever its code; the list lives in the companion, so it gathers
        // stops from both channels and from restarts until the page is destroyed.
        SelteToDualPathTranslateManager.abnormalStopsReasonList.add(
            RecognizeStopEvent(
                id,
                code,
                reason
            )
        )
        // Removing the entry stops further audio for this channel from being posted under an ended
        // session id.
        manager.sessionIds.remove(channel)
    }
}
