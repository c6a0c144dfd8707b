package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.Nlp
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.RemindProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.EngineType
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.TtsStopOptions
import com.xiaomi.aimiwear.sdk.aivs.engine.state.AudioFocusState
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackEvent
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

// Processes incoming NLP instructions (start/finish answers, pre-streams and streams),
// updating dialog state, event tracking and chat history.
class InstructionProcessor : IProcessor {

    /**
     * Buffer for the current answer. Each StartAnswer clears it and adds that instruction, and
     * FinishAnswer passes a copy of it to onNlpFinishAnswer.
     */
    val instructions = arrayListOf<Instruction<out Any?>>()
    /**
     * Read when the "[已终止]" text is synthesized, where its negation is passed on.
     */
    var dialogIsIllegal = false
    /**
     * When StartAnswer or StartPreStream brings a different dialog id, the dialog stored here has
     * its tracking cancelled and ended. A null dialogId also overwrites it.
     */
    var lastDialogId: String? = null

    // 每个 dialogId 对应一个 DialogResponse
    val dialogResponseMap = ConcurrentHashMap<String, DialogResponse>()

    val mRemindProcessor: RemindProcessor by lazy { RemindProcessor() }

    override fun processNlp(
        header: InstructionHeader,
        dialogId: String?,
        ins: Instruction<out Any?>?,
        isStream: Boolean,
        engineType: EngineType
    ) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "processNlp:${ins?.toString()}")
        // Runs before dispatch, so ids are updated even for a null instruction or an unrecognized
        // payload.
        AiSpeechEngine.INSTANCE.updateId(header.transactionId?.getOrNull(), dialogId)
        // A null instruction gives a null payload and falls to the else branch, where it is
        // recorded as Filtered.
        when (val payload = ins?.payload) {
            is Nlp.StartAnswer -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "普通指令开始处理.")
                dialogIllegalStatusChange(dialogId, false)
                lastDialogId?.let {
                    if (it != dialogId) {
                        EventTrack.onEventTrack(it, EventTrackKv.STATE_CANCEL_MSG, "startTracking restart")
                        EventStatsManager.endTracking(it)
                    }
                }
                lastDialogId = dialogId
                this.instructions.clear()
                // ins cannot be null here, because its payload matched.
                this.instructions.add(ins!!)

                EventTrack.onEventTrackTime(dialogId, EventTrackKv.NLP_START_ANSWER)
                ImageTrackTimeHelper.trackStartStream("Nlp.StartAnswer")
                if (!isAlipayStatus()) {
                    TtsDependency.resetTtsTtsSpeechFlag(header.fullName) // 重置播放状态
                }
                // A pending remind point for this dialog is read, then removed before it is
                // reported. A repeated StartAnswer with the same id therefore reports
                // ReminderSession_End only once.
                if (mRemindProcessor.remindPointData.keys.isNotEmpty() && mRemindProcessor.remindPointData.keys.contains(
                        dialogId
                    )
                ) {
                    val pointId = mRemindProcessor.remindPointData[dialogId]
                    dialogId?.let {
                        mRemindProcessor.removeRemovePointData(dialogId)
                    }
                    pointId?.let {
                        val trackData = mapOf(
                            "eventName" to "ReminderSession_End",
                            "rid" to pointId,
                            "start_stamp" to System.currentTimeMillis()
                        )
                        // The configured event id is used unless it is null or empty, in which
                        // case the built-in default applies.
                        EventTrackHelper.doEventTrack(
                            EventTrackEvent.EXECUTE.point(),
                            EventTrackHelper.getTrackConfig().remindNotificationTip.takeIf { !it.isNullOrEmpty() } ?: "1634.8.1.1.49613",
                            "",
                            trackData
                        )
                    }
                }
            }
            is Nlp.FinishAnswer -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "普通指令处理结束.")
                EventTrack.onEventTrackTime(dialogId, EventTrackKv.NLP_FINISH_ANSWER)
                onNlpFinishAnswer(dialogId, header, instructions.toList())
                onDialogIllegal(ins)
                // The context update is posted only when the header has a transaction id.
                // FinishStream does the same.
                val monitorExtraInfo = hashMapOf<String, String>()
                monitorExtraInfo["monitor_id"] = "client_timestamp"
                header.transactionId?.getOrNull()?.let { id ->
                    val contextUpdate = General.ContextUpdate()
                    contextUpdate.isEnableIncrementalUpdate = true
                    contextUpdate.id = id
                    AiSpeechEngine.INSTANCE.postEvent(contextUpdate, id, monitorExtraInfo, isReportPerformance = true)
                }
            }
            is Nlp.StartPreStream -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "大模型指令开始处理.")
                
                // 处理慢指令标记 - 只有 StartPreStream 才支持
                val startPreStreamPayload = payload as? Nlp.StartPreStream
                // A missing isSlowSystem flag counts as false.
                val slowSystem = startPreStreamPayload?.isSlowSystem?.getOrNull() ?: false
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "StartPreStream: slowSystem=$slowSystem")
                
                // 设置到管理器
                AiSpeechEngine.INSTANCE.setSlowSystem(slowSystem)
                
                // 如果是图片问答，设置到 ImageEventCache
                if (ImageEventCache.isImageQA()) {
                    ImageEventCache.setSlowSystem(slowSystem)
                } else {
                    // 否则先暂存标记
                    ImageEventCache.setPendingSlowSystem(slowSystem)
                }
                
                dialogIllegalStatusChange(dialogId, false)
                lastDialogId?.let {
                    if (it != dialogId) {
                        EventTrack.onEventTrack(it, EventTrackKv.STATE_CANCEL_MSG, "startTracking restart")
                        EventStatsManager.endTracking(it)
                    }
                }
                lastDialogId = dialogId

                // Any DialogResponse already stored for this id is replaced, so the stream that
                // follows starts from empty state. With a null dialogId, nothing is stored.
                dialogId?.let {
                    val newDialogResponse = DialogResponse(it)
                    dialogResponseMap[it] = newDialogResponse
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "StartPreStream: 创建新的DialogResponse for dialogId=$it")
                }

                EventTrack.onEventTrackTime(dialogId, EventTrackKv.START_PRE_STREAM_TIME)
                // 收到大模型指令时停止正在播放的 TTS
                if (AiSpeechEngine.INSTANCE.isTtsSpeaking() && !isAlipayStatus() && !EngineStateMachine.isStandByImmersive) {
                    AiSpeechEngine.INSTANCE.stopTts(options = TtsStopOptions("enterNlp", null, null, null))
                }
                AiSpeechEngine.INSTANCE.onNlpEnter(dialogId, header.fullName, useWakeup = true)
                // The image engine always enters nlp_wait with false. Other engines use true, and
                // skip the node entirely in Alipay status or immersive standby.
                if (engineType == EngineType.IMAGE) {
                    EngineStateMachine.onDialogNode("nlp_wait", false)
                } else if (!isAlipayStatus() && !EngineStateMachine.isStandByImmersive) {
                    EngineStateMachine.onDialogNode("nlp_wait", true)
                }
                if (!isAlipayStatus()) {
                    TtsDependency.resetTtsTtsSpeechFlag(header.fullName) // 重置播放状态
                }
                AudioFocusState.doFocusRequest(AiSpeechEngine.INSTANCE.appContext, "Nlp.StartPreStream")
            }
            is Nlp.FinishPreStream -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "大模型指令处理结束.")
            }
            is Nlp.StartStream -> {
                EventTrack.onEventTrackTime(dialogId, EventTrackKv.START_STREAM_TIME)
                ImageTrackTimeHelper.trackStartStream("Nlp.StartStream")
                val response = getOrCreateDialogResponse(dialogId)
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "StartStream: dialogId=$dialogId, isStream=$isStream, create response")
                // Only stream mode resets the toast cache and the accumulated stream text.
                if (isStream) {
                    response?.setToastStreamCache()
                    response?.streamStr?.clear()
                }
                AiSpeechEngine.INSTANCE.onChatHistoryInstruction(
                    dialogId,
                    header.transactionId?.getOrNull(),
                    ins.toString()
                )
                // Keyed by the header's dialog id, not the dialogId argument. Only StartStream and
                // LargeLanguageModelContent record Success.
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
            }
            is Nlp.FinishStream -> {
                EventTrack.onEventTrackTime(dialogId, EventTrackKv.NLP_FINISH_STREAM)
                val monitorExtraInfo = hashMapOf<String, String>()
                monitorExtraInfo["monitor_id"] = "client_timestamp"
                header.transactionId?.getOrNull()?.let { id ->
                    val contextUpdate = General.ContextUpdate()
                    contextUpdate.isEnableIncrementalUpdate = true
                    contextUpdate.id = id
                    AiSpeechEngine.INSTANCE.postEvent(contextUpdate, id, monitorExtraInfo, isReportPerformance = true)
                }
                AiSpeechEngine.INSTANCE.onNlpExit(dialogId, header.fullName, doOpen = isStream)
                onDialogIllegal(ins)
                getOrCreateDialogResponse(dialogId)?.let { response ->
                    if (isStream) {
                        // The flag is cleared first, so each interruption appends "[已终止]" only
                        // once.
                        if (response.streamInterrupt) {
                            response.streamInterrupt = false
                            response.displayText.append("[已终止]")
                            if (response.displayText.toString()
                                    .isNotEmpty()
                            ) {
                                response.displayText.let { stringBuilder ->
                                    if (isSameDialogId(
                                            dialogId ?: "",
                                            response
                                        )
                                    ) {
                                        if (dialogId != null) {
                                            // The toast instruction carries the marker
                                            // Base64-encoded, while the synthesizer gets the plain
                                            // text.
                                            val modifyTtsWrap =
                                                AiSpeechEngine.INSTANCE.generateToastStreamInstruction(
                                                    Base64.getEncoder()
                                                        .encodeToString("[已终止]".toByteArray()),
                                                    "mockId",
                                                    dialogId
                                                )
                                            AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                                                header.transactionId?.getOrNull(),
                                                dialogId,
                                                "[已终止]",
                                                !dialogIsIllegal,
                                                modifyTtsWrap.toString()
                                            )
                                        }
                                    } else {
                                        if (LOG_DEBUG) mLogHooker?.d(
                                            TAG_PREFIX + "InstructionProcessor",
                                            "not same dialogId not append"
                                        )
                                    }
                                }

                            }
                        } else if (response.displayText.isEmpty() && EngineStateMachine.isContinuousDialog && AiSpeechEngine.INSTANCE.isFirstDialogRound) {
                            AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext, "Nlp.FinishStream tts is empty.")
                        }
                    }
                }
                // Runs after the interrupt marker is handled and before the chat history entry is
                // written.
                clearStreamCache(dialogId, isStream)
                AiSpeechEngine.INSTANCE.onChatHistoryInstruction(
                    dialogId,
                    header.transactionId?.getOrNull(),
                    ins.toString()
                )
            }
            is Nlp.LargeLanguageModelContent -> {
                AiSpeechEngine.INSTANCE.onResponseBottomExplain(
                    header.transactionId?.getOrNull(),
                    dialogId,
                    payload.bottomExplain.getOrNull(),
                    ins.toString()
                )
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
            }
            else -> {
                // FinishPreStream has its own branch and records no result here.
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
            }
        }
    }

}
