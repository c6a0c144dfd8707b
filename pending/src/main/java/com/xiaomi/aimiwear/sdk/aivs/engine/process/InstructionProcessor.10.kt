package com.xiaomi.aimiwear.sdk.aivs.engine.process

import android.text.TextUtils
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.stream.StreamProcessCallback
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.extension.isNotNullOrEmpty
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

/**
 * Handles incoming speech recognizer, speech synthesizer and system instructions,
 * and records their results.
 */
internal class InstructionProcessor(
    private val callback: StreamProcessCallback
) : IProcessor {
    companion object {
        private const val TAG = "InstructionProcessor"
    }

    /**
     * 当前speech
     */
    private var curAsr: String? = ""

    fun processSpeechRecognizer(header: InstructionHeader, dialogId: String?, instruction: Instruction?) {
        aiLogi(TAG, "processSpeechRecognizer:${instruction?.header?.fullName}")
        EventTrack.onEventTrackTime(dialogId, EventTrackKv.ASR_RECOGNIZE_SENT)
        val payload = instruction?.payload
        when {
            payload is SpeechRecognizer.RecognizeResult -> {
                EventStatsManager.startTracking(dialogId)
                EventTrack.onEventTrack(dialogId, EventTrackKv.STATE_REQUEST_ID, dialogId ?: "")
                EventTrack.onEventTrackTime(dialogId, EventTrackKv.ASR_FIRST_PARTIAL)
                payload.isFinal.let { final ->
                    val text = payload.results.firstOrNull()?.text
                    // A null text skips the curAsr update, but the final handling below still
                    // runs, with a size of 0 and a null text.
                    text?.let {
                        if (it.isNotNullOrEmpty()) {
                            // Any non-empty partial closes the ping-pong, not only a final result.
                            AiSpeechEngine.INSTANCE.closePingPong("RecognizeResult")
                        }
                        // The first-same-final time is marked when the text is non-empty and
                        // differs from the previous result, or when both the new and previous
                        // results are empty. A repeat of identical non-empty text does not mark
                        // it.
                        if ((it.isNotEmpty() && it != curAsr) ||
                            (it.isEmpty() && (curAsr ?: "").isEmpty())
                        ) {
                            EventTrack.onEventTrackTime(
                                dialogId,
                                EventTrackKv.ASR_FIRST_SAME_FINAL,
                                true
                            )
                        }
                        // This checks curAsr before it is overwritten below, so "success" is
                        // recorded only when the previous result was empty or null.
                        if (final && curAsr?.isEmpty() == true) {
                            EventTrack.onEventTrack(dialogId, EventTrackKv.STATE_RESULT_TYPE, "success")
                        }
                        curAsr = it
                        EventTrack.onEventTrackTime(dialogId, EventTrackKv.ASR_FIRST_TEXT)
                    }

                    if (final) {
                        EventTrack.onEventTrackTime(dialogId, EventTrackKv.ASR_FINAL)
                        //状态埋点
                        EventTrack.onEventTrack(dialogId, EventTrackKv.STATE_ASR_FINAL_SIZE, text?.length ?: 0)
                        AiSpeechEngine.INSTANCE.onQueryRecognize(
                            header.transactionId?.getOrNull(),
                            dialogId,
                            text,
                            isPartial = false,
                            isEndTurn = true,
                            null
                        )
                        System.currentTimeMillis()
                    }
                    // This is called for every RecognizeResult, partial or final, even when text
                    // is null.
                    AiSpeechEngine.INSTANCE.onAsrInput(dialogId, text, final)
                    if (LOG_DEBUG) {
                        mLogHooker?.d("${TAG_PREFIX}${TAG}", "PerfStats ASR识别:${SensitiveLogUtils.encrypt(text)}; 是否识别完成:${final} dialogId=${dialogId}")
                    }
                }
            }

            else -> {

            }
        }
    }

    fun processSpeechSynthesizer(
        header: InstructionHeader,
        dialogId: String?,
        instruction: Instruction?,
        isStream: Boolean
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}${TAG}", "processSpeechSynthesizer:$isStream,${instruction?.header?.name}")
        }
        val payload = instruction?.payload
        when {
            payload is SpeechSynthesizer.Speak -> {
                TtsDependency.onReceiveTtsSpeech(dialogId)
                if (isStream) {
                    EventTrack.onEventTrackTime(dialogId, EventTrackKv.NLP_SPEAK_URL_INS_RECEIVED)
                    // A Speak without a url is recorded as Filtered rather than Success.
                    payload.url?.getOrNull()?.let {
                        ImageTrackTimeHelper.trackTTSReceive(ImageEventCache.successResult, "SpeechSynthesizer.Speak")
                        callback.onReceiveTtsUrl(dialogId, listOf(it), SpeechEngineProxyImpl.Companion.AudioType.TTS)
                        
                        // 记录TTS流结果：成功
                        EventStatsManager.recordResult(dialogId, ProcessResult.Success)
                    } ?: run {
                        ImageTrackTimeHelper.trackTTSReceive(ImageEventCache.failResult, "SpeechSynthesizer.Speak")
                        
                        // 记录TTS流结果：失败
                        EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
                    }
                } else {
                    val text = payload.text
                    // When this dialog matches the stored calendar-permission dialog id, the text
                    // is not forwarded and no result is recorded. The receive tracking below still
                    // runs.
                    if (MMKVUtils.decodeString("current_dialog_id_calendar_permission", "") != dialogId) {
                        if (LOG_DEBUG) {
                            mLogHooker?.d("${TAG_PREFIX}${TAG}", "TTS播报内容:$dialogId")
                        }
                        AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                            header.transactionId.getOrNull(),
                            dialogId,
                            text,
                            true,
                            "${instruction}"
                        )
                        
                        // 记录TTS非流结果：成功
                        EventStatsManager.recordResult(dialogId, ProcessResult.Success)
                    }
                    ImageTrackTimeHelper.trackTTSReceive(
                        ImageEventCache.successResult,
                        "SpeechSynthesizer.Speak non stream"
                    )
                    ImageTrackTimeHelper.onTtsNonStreamReceived(dialogId)
                }
            }

            payload is SpeechSynthesizer.SpeakStream -> {
                EventTrack.onEventTrackTime(dialogId, EventTrackKv.NLP_SPEAK_STREAM_INS_RECEIVED)
                val dialogResponse = getOrCreateDialogResponse(dialogId)
                // In stream mode each chunk is appended, and the whole accumulated text is sent as
                // non-final. For example, chunks "Hel" then "lo" send "Hel" and then "Hello".
                // Otherwise the single chunk is sent as final.
                if (isStream && dialogResponse != null) {
                    val text = payload.text
                    dialogResponse.streamStr.append(text)
                    AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                        header.transactionId?.getOrNull(),
                        dialogId, dialogResponse.streamStr.toString(), false, "${instruction}"

                    )
                } else {
                    val text = payload.text
                    if (LOG_DEBUG) {
                        mLogHooker?.d("${TAG_PREFIX}${TAG}", "TTS播报内容:$dialogId")
                    }
                    AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                        header.transactionId?.getOrNull(), dialogId, text, true, "${instruction}"
                    )
                }
                // 记录TTS流结果：成功
                EventStatsManager.recordResult(dialogId, ProcessResult.Success)
            }

            else -> {
                // 记录TTS流结果：被过滤（未知payload类型）
                EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
            }
        }
    }


    fun processSys(header: InstructionHeader, dialogId: String?, instruction: Instruction?) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}${TAG}", "processSys:${instruction?.toString()}")
        }
        val payload = instruction?.payload
        when {
            // Exceptions are counted and their payload stored as JSON. Each one is still recorded
            // as Success.
            payload is Sys.Exception -> {
                EventTrack.onEventIncrease(dialogId, EventTrackKv.STATE_NLP_EXCEPTIONS)
                EventTrack.onEventTrack(dialogId, EventTrackKv.STATE_NLP_EXCEPTION_PAYLOAD, LiteJsonUtils.toJson(payload))
                // Stats here are keyed by the header's dialog id, not by the dialogId parameter.
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
            }

            payload is Sys.Abort -> {
                getOrCreateDialogResponse(dialogId)?.apply {
                    // The flag is true only for the exact reason "stream_interrupted".
                    // TextUtils.equals gives false for a null reason.
                    streamInterrupt = TextUtils.equals(payload.reason, "stream_interrupted")
                }
                EventTrack.onEventIncrease(dialogId, EventTrackKv.STATE_NLP_SYSTEM_ABORT)
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
                AiSpeechEngine.INSTANCE.onNlpEnter(dialogId, header.fullName, autoListen = false, isPTT = false)
                // Only a "judge_cancel" abort forces the session to finish. It goes to idle only
                // while long audio is playing.
                if (TextUtils.equals(payload.reason, "judge_cancel")) {
                    AiSpeechEngine.INSTANCE.finishSession(
                        force = true,
                        closeReason = payload.reason,
                        toIdle = AiSpeechEngine.INSTANCE.isLongAudioPlaying
                    )
                }
            }

            payload is Sys.SetProperty -> {
                // Only MUTE_MODE is acted on. Any other property is recorded as Filtered.
                if (payload.name == "MUTE_MODE") {
                    AiSpeechEngine.INSTANCE.action(header.fullName ?: "", payload as InstructionPayload)
                    EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
                } else {
                    EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
                }
            }

            payload is Sys.Pong -> {
                if (LOG_DEBUG) {
                    mLogHooker?.d("${TAG_PREFIX}${TAG}", "接收Pong的消息 $dialogId")
                }
                //接收到Pong数据
                dialogId?.let {
                    AiSpeechEngine.INSTANCE.pongNum(it)
                }
            }

            "System.Heartbeat".equals(header.fullName, ignoreCase = true) -> {
                // System.Heartbeat 为保活心跳消息，忽略处理，不计入事件统计
                if (LOG_DEBUG) {
                    mLogHooker?.d("${TAG_PREFIX}${TAG}", "Heartbeat keepalive, skip tracking for dialogId=$dialogId")
                }
            }

            else -> {
                // 记录系统消息结果：被过滤（未知payload类型）
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
            }
        }
    }

}
