/*
 * Records timestamped stages of an image question-answer flow in the shared ImageEventCache
 * timeline, and reports the whole timeline once the flow ends. Stage methods add or overwrite
 * entries through buildTimeline, most of them only when isImageQA is set and a push entry is
 * already present. Ending methods call trackQATimeLineEvent, which cancels the engine's image QA
 * timeouts, sends the event and clears the track params, and then they reset the cache. The TTS
 * callbacks also start and cancel the engine's TTS play timeout, matched against the cache's
 * dialogId.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.helper

import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * Holds no state of its own; every method reads and writes ImageEventCache, so callers on
 * different paths share one timeline.
 */
object ImageTrackTimeHelper {

    /**
     * Codes passed as executeResult to trackQATimeLineEvent; disconnect and weak network both send
     * -200, and only the from label tells them apart, which trackQATimeLineEvent writes to the log
     * and not into the event.
     */
    const val EXECUTE_RESULT_BT_TIMEOUT = "-101"
    const val EXECUTE_RESULT_CAMERA_FAIL = "-300"
    const val EXECUTE_RESULT_INTERRUPTED = "-400"
    const val EXECUTE_RESULT_NET_FAIL = "-200"
    const val EXECUTE_RESULT_QUERY_CANCEL = "-401"
    const val EXECUTE_RESULT_STOP_CAPTURE = "-402"
    const val EXECUTE_RESULT_SUCCESS = "success"
    const val EXECUTE_RESULT_TIMEOUT = "-100"
    const val EXECUTE_RESULT_TTS_PLAY_TIMEOUT = "-102"
    /**
     * Labels for the from argument of trackQATimeLineEvent; they appear only in its log line.
     */
    const val FROM_BT_TIMEOUT = "蓝牙传图超时"
    const val FROM_CAMERA_FAIL = "固件拍照失败"
    const val FROM_FIRST_ROUND_TRACK = "第一轮埋点"
    const val FROM_NET_DISCONNECTED = "断网"
    const val FROM_NEW_REQUEST_INTERRUPT = "新请求打断上传"
    const val FROM_QUERY_CANCEL = "用户query取消"
    const val FROM_SINGLE_ROUND_TIMEOUT = "单论超时"
    const val FROM_SLOW_SYSTEM_COMPLETE = "慢系统结束"
    const val FROM_STOP_CAPTURE = "App调用取消"
    const val FROM_TRANSFER_COMPLETE = "整体传输结束"
    const val FROM_TTS_PLAY_TIMEOUT = "TTS播放启动超时"
    const val FROM_WEAK_NET = "弱网"

    /**
     * Uses a fixed description, so repeated calls overwrite one entry; it records nothing outside
     * image QA or before a push entry exists.
     */
    fun trackInterruptTime(result: Int) {
        val hasPush = checkHasPush()
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            aiLogi("=pic= ImageTrackTimeHelper", "trackInterruptTime, isImageQa = $isImageQA, hasPush = $hasPush")
            if (isImageQA && hasPush) {
                buildTimeline(
                    module = "image_upload",
                    interfaceName = "cancel_image_upload",
                    result = result,
                    description = "取消图片上传"
                )
            }
        }
    }

    /**
     * Same gate as the overload above, but the caller's description is the timeline key, so each
     * distinct cancel reason gets its own entry.
     */
    fun trackInterruptTime(result: Int, description: String) {
        val hasPush = checkHasPush()
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            aiLogi("=pic= ImageTrackTimeHelper", "trackInterruptTime, isImageQa = $isImageQA, hasPush = $hasPush")
            if (isImageQA && hasPush) {
                buildTimeline(
                    module = "image_upload",
                    interfaceName = "cancel_image_upload",
                    result = result,
                    description = description
                )
            }
        }
    }

    fun buildTimeline(module: String, interfaceName: String, parameters: Map<String, Any>? = null, result: Int, description: String) {
        // Parameters are used only when non-empty; null and an empty map both take the shorter
        // constructor with named result and description.
        val timeLineEvent = if (parameters.isNullOrEmpty()) {
            com.xiaomi.aimiwear.sdk.aivs.data.model.TimeLineEvent(
                System.currentTimeMillis(),
                module,
                interfaceName,
                result = result,
                description = description
            )
        } else {
            com.xiaomi.aimiwear.sdk.aivs.data.model.TimeLineEvent(
                System.currentTimeMillis(),
                module,
                interfaceName,
                parameters,
                result,
                description
            )
        }
        aiLogi("=pic= ImageTrackTimeHelper", "timeLineEvent = $timeLineEvent")
        // 同一描述的事件已存在时覆盖，否则追加
        val indexOfAny = com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.timeLine.indexOfFirst {
            it.description == description
        }
        // For example, if a 大模型回复开始 entry sits at index 3, a new one replaces index 3, so the
        // entry keeps its place but takes the new timestamp; descriptions act as unique keys.
        if (indexOfAny != -1) {
            com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.timeLine[indexOfAny] = timeLineEvent
        } else {
            com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.timeLine.add(timeLineEvent)
        }
    }

    /**
     * Push detection is a scan for the exact description 收到push指令, which no method in this object
     * adds; every gated stage method depends on that string.
     */
    fun checkHasPush(): Boolean {
        var hasPush = com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.timeLine.any {
            it.description == "收到push指令"
        }
        return hasPush
    }

    /**
     * Needs onStyleToastStreamFinish to have set the flag first and the dialog to match the cached
     * one; a null dialogId passes only if the cached id is also null.
     */
    fun onSlowSystemToastStream(dialogId: String?) {
        ImageEventCache.apply {
            if (!isImageQA || !isSlowSystem) return
            if (!hasReceivedStyleToastStreamFinish) return
            if (dialogId != this.dialogId) return
            aiLogi("=pic= ImageTrackTimeHelper", "onSlowSystemToastStream, dialogId=$dialogId, uploading event")
            buildTimeline(
                module = "llm_response",
                interfaceName = "slow_system_play_start",
                result = successResult,
                description = "慢系统回复播报开始"
            )
            // Reports success with the slow-system label, then resets the cache, closing the
            // slow-system flow.
            trackQATimeLineEvent(EXECUTE_RESULT_SUCCESS, FROM_SLOW_SYSTEM_COMPLETE)
            reset()
        }
    }

    fun onStyleToastStreamFinish(dialogId: String?) {
        ImageEventCache.apply {
            if (!isImageQA || !isSlowSystem) return
            if (dialogId != this.dialogId) return
            aiLogi("=pic= ImageTrackTimeHelper", "onStyleToastStreamFinish, dialogId=$dialogId")
            buildTimeline(
                module = "llm_response",
                interfaceName = "style_toast_stream_finish",
                result = successResult,
                description = "StyleToastStreamFinish"
            )
            // Set after the entry is recorded; it arms onSlowSystemToastStream for this flow.
            hasReceivedStyleToastStreamFinish = true
        }
    }

    /**
     * The event process timeout is cancelled for any non-null dialogId, even outside image QA; the
     * TTS play timeout starts only for the current non-slow dialog, and onTtsPlayStarted cancels
     * it.
     */
    fun onTtsNonStreamReceived(dialogId: String?) {
        if (dialogId == null) return
        AiSpeechEngine.INSTANCE.cancelImgQAEventProcessTimeout()
        ImageEventCache.apply {
            if (isImageQA && dialogId == this.dialogId && !isSlowSystem) {
                AiSpeechEngine.INSTANCE.startImgQATtsPlayTimeout()
            }
        }
    }

    /**
     * The utterance id is compared with the cached dialog id, so only an utterance carrying that
     * id cancels the timeout and records play start.
     */
    fun onTtsPlayStarted(utteranceId: String?) {
        ImageEventCache.apply {
            if (isImageQA && utteranceId == dialogId) {
                AiSpeechEngine.INSTANCE.cancelImgQATtsPlayTimeout()
                // Slow-system flows record play start without reporting; their report comes later
                // from onSlowSystemToastStream.
                if (isSlowSystem) {
                    trackTTSPlay("onUtteranceStart", false)
                } else {
                    trackTTSPlay("onUtteranceStart")
                }
            }
        }
    }

    /**
     * Same timeout handling as onTtsNonStreamReceived, for the URL form of the TTS reply.
     */
    fun onTtsUrlReceived(dialogId: String?) {
        if (dialogId == null) return
        AiSpeechEngine.INSTANCE.cancelImgQAEventProcessTimeout()
        ImageEventCache.apply {
            if (isImageQA && dialogId == this.dialogId && !isSlowSystem) {
                AiSpeechEngine.INSTANCE.startImgQATtsPlayTimeout()
            }
        }
    }

    /**
     * Unlike the other gated stages this also requires the dialog to match, so errors for a
     * different dialog leave the timeline alone.
     */
    fun trackAivsErrorReceive(result: Int, dialogId: String) {
        val hasPush = checkHasPush()
        ImageEventCache.apply {
            val currentDialogId = this.dialogId
            aiLogi("=pic= ImageTrackTimeHelper",
                "trackAivsErrorReceive, isImageQa = $isImageQA, hasPush = $hasPush, currentDialog = $currentDialogId, dialogId = $dialogId"
            )
            if (isImageQA && hasPush && currentDialogId == dialogId) {
                buildTimeline(
                    module = "llm_response",
                    interfaceName = "img_qa_tts_receive_aivs_ask",
                    result = result,
                    description = "aivs异常回调"
                )
            }
        }
    }

    fun trackQATimeLineEvent(executeResult: String, from: String) {
        // Timeouts are cancelled before reporting, whatever path triggered the report.
        AiSpeechEngine.INSTANCE.cancelAllImageQATimeouts()
        ImageEventCache.apply {
            // The timeline is copied with toList because resetTrackParams runs right after; a
            // missing commandReceivedTime is sent as 0.
            EventTrack.trackImageQAProcessAIEvent(
                commandReceivedTime = commandReceivedTime ?: 0L,
                executeFinishedTime = System.currentTimeMillis(),
                commandFullName = "Application.UploadResource",
                requestId = dialogId.toString(),
                pushId = pushId.toString(),
                imgUploadRequestId = imageUploadRequestId.toString(),
                executeResult = executeResult,
                timeLine = timeLine.toList(),
                pushType = pushType,
                slowSystem = isSlowSystem
            )
            aiLogi("=pic= ImageTrackTimeHelper",
                "trackQATimeLineEvent, executeResult = $executeResult, from = $from，timeLine = $timeLine"
            )
            // Only the track params are cleared here; every caller that ends the flow calls
            // reset() after this.
            resetTrackParams()
        }
    }

    /**
     * The from argument is only logged; the entry always has result 0 and one fixed description,
     * so repeated stream starts keep only the latest time.
     */
    fun trackStartStream(from: String) {
        val hasPush = checkHasPush()
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            aiLogi("=pic= ImageTrackTimeHelper",
                "trackStartStream, from = $from, isImageQa = $isImageQA, hasPush = $hasPush"
            )
            if (isImageQA && hasPush) {
                buildTimeline(
                    module = "llm_response",
                    interfaceName = "nlp_start_stream",
                    result = 0,
                    description = "大模型回复开始"
                )
            }
        }
    }

    fun trackTTSReceive(result: Int, from: String) {
        val hasPush = checkHasPush()
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            aiLogi("=pic= ImageTrackTimeHelper", "trackTTSReceive, from = $from, isImageQa = $isImageQA, hasPush = $hasPush")
            if (isImageQA && hasPush) {
                // The cloud response flag is set only when the gate passes, so outside image QA or
                // before the push it keeps its old value.
                hasReceivedCloudResponse = true
                buildTimeline(
                    module = "llm_response",
                    interfaceName = "img_qa_tts_receive_url",
                    result = result,
                    description = "大模型回复收到tts"
                )
            }
        }
    }

    fun trackTTSPlay(from: String, needUpload: Boolean = true) {
        val hasPush = checkHasPush()
        // Logs through the hook directly, only when LOG_DEBUG is set and a hook exists.
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "ImageTrackTimeHelper",
                "trackTTSPlay, from = $from, isImageQa = ${com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.isImageQA}, hasPush = $hasPush"
            )
        }
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            if (isImageQA && hasPush) {
                buildTimeline(
                    module = "llm_response",
                    interfaceName = "img_qa_tts_play_start",
                    result = successResult,
                    description = "大模型回复播报开始"
                )
                // With needUpload, play start ends the normal flow; the literals match
                // EXECUTE_RESULT_SUCCESS and FROM_TRANSFER_COMPLETE, and the cache is reset after
                // the report.
                if (needUpload) {
                    trackQATimeLineEvent("success", "整体传输结束")
                    reset()
                }
            }
        }
    }

    fun trackUserQueryExit() {
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            if (!isImageQA) return
            aiLogi("=pic= ImageTrackTimeHelper", "trackUserQueryExit, isImageQA=true, reporting -401")
            // Result 1 marks user exit, 0 a new-request interrupt and 2 stop capture; the cancel
            // entry is added before the report so the sent timeline includes it, provided a push
            // entry exists.
            trackInterruptTime(1, "用户取消")
            trackQATimeLineEvent(
                executeResult = EXECUTE_RESULT_QUERY_CANCEL,
                from = FROM_QUERY_CANCEL
            )
            reset()
        }
    }

    fun trackUserQueryInterrupt() {
        // Reads isImageQA on the cache directly rather than inside apply; the order is the same:
        // cancel entry, report with -400, reset.
        if (!ImageEventCache.isImageQA) return
        trackInterruptTime(0, "新请求打断上传")
        trackQATimeLineEvent(
            executeResult = EXECUTE_RESULT_INTERRUPTED,
            from = FROM_NEW_REQUEST_INTERRUPT
        )
        ImageEventCache.reset()
    }

    fun trackStopCapture() {
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            if (!isImageQA) return
            aiLogi("=pic= ImageTrackTimeHelper", "trackStopCapture, isImageQA=true, reporting -402")
            // Records the touch-cancel entry if a push is present, then reports -402 and resets.
            trackInterruptTime(2, "触摸取消")
            trackQATimeLineEvent(
                executeResult = EXECUTE_RESULT_STOP_CAPTURE,
                from = FROM_STOP_CAPTURE
            )
            reset()
        }
    }

    /**
     * Reports -200 without a cancel entry, whether or not a push entry exists.
     */
    fun trackNetDisconnectedFail() {
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            if (!isImageQA) return
            aiLogi("=pic= ImageTrackTimeHelper", "trackNetDisconnectedFail, isImageQA=true, reporting -200")
            trackQATimeLineEvent(
                executeResult = EXECUTE_RESULT_NET_FAIL,
                from = FROM_NET_DISCONNECTED
            )
            reset()
        }
    }

    /**
     * Same report code as trackNetDisconnectedFail; only the logged label differs.
     */
    fun trackWeakNetFail() {
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            if (!isImageQA) return
            aiLogi("=pic= ImageTrackTimeHelper", "trackWeakNetFail, isImageQA=true, reporting -200")
            trackQATimeLineEvent(
                executeResult = EXECUTE_RESULT_NET_FAIL,
                from = FROM_WEAK_NET
            )
            reset()
        }
    }

    /**
     * bt_send_img_req 结果回调
     */
    fun trackImgReqSuccessStream(resultCode: Int = 0) {
        // Callers that pass nothing record result 0; the entry is gated like the other stages.
        val hasPush = checkHasPush()
        com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache.apply {
            aiLogi("=pic= ImageTrackTimeHelper", "trackImgReqSuccessStream, isImageQa = $isImageQA, hasPush = $hasPush")
            if (isImageQA && hasPush) {
                buildTimeline(
                    module = "image_upload",
                    interfaceName = "bt_send_img_req_success",
                    result = resultCode,
                    description = "收到MiWear发送结果回调"
                )
            }
        }
    }
}
