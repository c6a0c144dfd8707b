package com.xiaomi.aimiwear.sdk.aivs.engine.process

import android.content.Context
import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.api.Offline
import com.xiaomi.ai.api.Phone
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.api.UIController
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.aivs.bridge.PhoneBridge
import com.xiaomi.aimiwear.sdk.aivs.engine.context.InstructionDataTransfer
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.ApplicationProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.AlipayProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.PhoneCallProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils

/**
 * Routes cloud instructions for offline stop, UI navigation, stream dialogs and phone actions to
 * the processor or engine call that handles each. Payload types not matched below are ignored.
 */
class InstructionProcessor(
    val context: Context,
    val phoneBridge: PhoneBridge,
    val mAlipayProcessor: AlipayProcessor,
    val applicationProcessor: ApplicationProcessor,
    val mPhoneCallProcessorDelegate: Lazy<PhoneCallProcessor>
) : IProcessor {
    private companion object {
        private const val TAG = "InstructionProcessor"
    }

    /**
     * Set to the stream dialog's transaction id each time a supported StreamDialog type is
     * entered. It keeps the previous value until then.
     */
    var currentTransactionIdForOutChatHistory: String? = null

    /**
     * When present, its header's transaction id is overwritten with each new stream dialog's id.
     * When null, that step is skipped.
     */
    var lLMRichContentCache: Instruction<*>? = null

    // StreamDialog页面配置 (title, iconUrl, welcomeText)
    var streamPageConfig: Triple<String?, String?, String?>? = null

    /**
     * A null instruction, a non-CloudStop payload, or a CloudStop missing either duration does
     * nothing.
     */
    fun processOffline(instruction: Instruction<*>?) {
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + TAG,
            "processOffline:" + instruction?.toString()
        )
        val payload: Any? = instruction?.payload
        if (payload is Offline.CloudStop) {
            with(ExtensionFun) {
                val stopAudioDuration = payload.stopAudioDuration.getOrNull()
                val used = payload.currentRoundUsedAudioDuration.getOrNull()
                if (stopAudioDuration != null && used != null) {
                    // Remaining audio is the stop point minus what this round already used. For
                    // example, 5000 - 1200 = 3800. Both processors receive the raw pair before the
                    // engine is told about the stop.
                    val duration = stopAudioDuration - used
                    applicationProcessor.setAudioStartTime(stopAudioDuration, used)
                    mAlipayProcessor.setAudioStartTime(stopAudioDuration, used)
                    AiSpeechEngine.INSTANCE.offlineCloudStop(duration)
                }
            }
        }
    }

    fun processOther(
        header: InstructionHeader,
        sessionId: String?,
        instruction: Instruction<*>?
    ) {
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + TAG,
            "processOther:" + instruction?.toString()
        )
        with(ExtensionFun) {
            when (val payload: Any? = instruction?.payload) {
                is UIController.Navigate -> {
                    // An exit is honoured only outside Alipay status. Otherwise it is recorded as
                    // Filtered and the session keeps running.
                    if (payload.operation == UIController.NavigateOp.EXIT && !isAlipayStatus()) {
                        ImageTrackTimeHelper.trackUserQueryExit()
                        EventStatsManager.recordResult(sessionId, ProcessResult.Success)
                        AiSpeechEngine.INSTANCE.finishSession(
                            null, true, "收到云端退出:UIController.NavigateOp.EXIT.", false,
                            AiSpeechEngine.INSTANCE.isLongAudioPlaying()
                        )
                        // This is null when sessionId is null, and toString() on it then passes
                        // the text "null" to the synthesizer.
                        val startFinishSessionSysExecptionInstruction: Instruction<Sys.Exception>? =
                            sessionId?.let { it ->
                                AiSpeechEngine.INSTANCE.generateSysExceptionInstruction(
                                    0,
                                    context.getString(R.string.tip_exit_with_no_toast),
                                    it
                                )
                            }
                        AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                            header.transactionId?.getOrNull(),
                            sessionId,
                            context.getString(R.string.tip_exit_with_no_toast),
                            true,
                            startFinishSessionSysExecptionInstruction.toString()
                        )
                        EventTrack.onEventTrack(
                            sessionId, EventTrackKv.STATE_CANCEL_MSG,
                            "Cancel by cloud."
                        )
                        EventTrack.onEventTrack(
                            sessionId,
                            EventTrackKv.STATE_RESULT_TYPE,
                            "cancel"
                        )
                    } else {
                        EventStatsManager.recordResult(
                            sessionId, ProcessResult.Filtered
                        )
                    }
                }

                is FullScreenTemplate.StreamDialog -> {
                    // Without an avatar, streamPageConfig keeps its earlier value. A missing name
                    // or icon becomes "", but the welcome text may stay null.
                    payload.avatar.getOrNull()?.let { avatar ->
                        val titleText = avatar.name.getOrNull() ?: ""
                        val iconUrl = avatar.icon.getOrNull()?.url ?: ""
                        val welcome = payload.welcome.getOrNull()
                        streamPageConfig = Triple(titleText, iconUrl, welcome)
                    }

                    val type = payload.type.getOrNull()
                    // A null type, or any type not listed here, falls to the else branch and is
                    // recorded as Filtered.
                    when (type) {
                        FullScreenTemplate.StreamDialogType.CHAT_SKILL,
                        FullScreenTemplate.StreamDialogType.CHINESE_AI_SKILL
                        -> {
                            if (type != FullScreenTemplate.StreamDialogType.ROLE_PLAY_SKILL) {
                                // type cannot be null here because it matched a listed constant,
                                // so the !! does not throw.
                                AiSpeechEngine.INSTANCE.enterStandby(type!!.name)
                            } else {
                                AiSpeechEngine.INSTANCE.updateAlipayDialogID(header.transactionId?.getOrNull())
                            }
                            // 设置技能ID到InstructionDataTransfer
                            InstructionDataTransfer.skillId = payload.skillId.getOrNull()
                            AiSpeechEngine.INSTANCE.onMonitorEvent("dialog_state")
                            // The payload was read from this instruction and matched a type, so
                            // the instruction is non-null.
                            val streamDialogTransactionId = getTransactionId(instruction!!)
                            // Ties any cached rich content to this dialog's transaction before the
                            // dialog is entered.
                            lLMRichContentCache?.header?.setTransactionId(streamDialogTransactionId)
                            currentTransactionIdForOutChatHistory = streamDialogTransactionId

                            handleStreamDialogEnter(
                                streamDialogTransactionId,
                                instruction.header.dialogId.getOrNull(),
                                type,
                                instruction
                            )
                        }

                        // The health state is entered before the transaction id is resolved. The
                        // Alipay processor then handles the header before the dialog-enter step.
                        FullScreenTemplate.StreamDialogType.HEALTH_REPORT_SKILL -> {
                            EngineStateMachine.enterInnerAliAqHealthState()
                            // 设置技能ID到InstructionDataTransfer
                            InstructionDataTransfer.skillId = payload.skillId.getOrNull()
                            this@InstructionProcessor.aiLogi(TAG, "before get transactionId")
                            val transactionId = getTransactionId(instruction!!)
                            lLMRichContentCache?.header?.setTransactionId(transactionId)
                            currentTransactionIdForOutChatHistory = transactionId
                            this@InstructionProcessor.aiLogi(TAG, "after get transactionId=$transactionId")
                            this@InstructionProcessor.aiLogi(
                                TAG,
                                "instruction.header=${instruction.header}, " +
                                        "instruction.header.dialogId.getOrNull()=" +
                                        "${instruction.header.dialogId.getOrNull()} , " +
                                        "instruciton=$instruction"
                            )
                            mAlipayProcessor.process(
                                instruction.header,
                                instruction.header.dialogId.getOrNull(), transactionId
                            )
                            handleStreamDialogEnter(
                                transactionId,
                                instruction.header.dialogId.getOrNull(),
                                type,
                                instruction
                            )
                        }

                        FullScreenTemplate.StreamDialogType.ALI_PAY_SKILL -> {
                            // 设置技能ID到InstructionDataTransfer
                            InstructionDataTransfer.skillId = payload.skillId.getOrNull()
                            val transactionId = getTransactionId(instruction!!)
                            lLMRichContentCache?.header?.setTransactionId(transactionId)
                            currentTransactionIdForOutChatHistory = transactionId
                            // This passes the header's own transaction id, not the value returned
                            // by getTransactionId above.
                            AiSpeechEngine.INSTANCE.updateAlipayDialogID(instruction.header.transactionId.getOrNull())
                            this@InstructionProcessor.aiLogi(
                                TAG,
                                "ALI_PAY_SKILL StreamDialog: transactionId=$transactionId, " +
                                        "dialogId=${instruction.header.dialogId.getOrNull()}, " +
                                        "skillId=${payload.skillId.getOrNull()}"
                            )
                            handleStreamDialogEnter(
                                transactionId,
                                instruction.header.dialogId.getOrNull(),
                                type,
                                instruction
                            )
                        }

                        FullScreenTemplate.StreamDialogType.QUIZ_ENG -> {
                            // 设置技能ID到InstructionDataTransfer
                            InstructionDataTransfer.skillId = payload.skillId.getOrNull()
                            val streamDialogTransactionId = getTransactionId(instruction!!)
                            // The transaction id is persisted under KEY_ENGLISH_TEACHER before
                            // immersive standby starts, so it is stored even if a later step
                            // fails.
                            MMKVUtils.encode(
                                "KEY_ENGLISH_TEACHER",
                                streamDialogTransactionId
                            )
                            AiSpeechEngine.INSTANCE.enterStandbyImmersive(type!!.name)
                            lLMRichContentCache?.header?.setTransactionId(streamDialogTransactionId)
                            currentTransactionIdForOutChatHistory = streamDialogTransactionId

                            handleStreamDialogEnter(
                                streamDialogTransactionId,
                                instruction.header.dialogId.getOrNull(),
                                type,
                                instruction
                            )
                        }

                        else -> {
                            EventStatsManager.recordResult(
                                sessionId, ProcessResult.Filtered
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Forwards the whole instruction to the phone through the bridge. The header is used only for
     * logging.
     */
    fun processPhoneCmd(
        header: InstructionHeader?,
        sessionId: String?,
        instruction: Instruction<*>?
    ) {
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + TAG,
            "processPhoneCmd:" + header?.name
        )
        phoneBridge.sendInstruction(
            context,
            sessionId,
            instruction
        )
    }

    fun processPhoneInstruction(
        header: InstructionHeader,
        sessionId: String?,
        instruction: Instruction<*>?
    ) {
        val payload = instruction?.payload
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG,
            "=tel= processPhoneInstruction, " + header.name)
        if (payload is Phone.UploadContacts) {
            // The call processor is created on first access, so it is only built once a contact
            // upload or call arrives.
            mPhoneCallProcessorDelegate.value
                .process(header, sessionId, instruction)
        } else if (payload is Phone.MakeCall) {
            // The bridge send and the call processing are handed to TtsDependency as two separate
            // tasks for this session instead of running here. Phone payloads other than
            // UploadContacts and MakeCall are ignored.
            TtsDependency.processDependencyTask(
                sessionId,
                { processPhoneCmd(header, sessionId, instruction) },
                { mPhoneCallProcessorDelegate.value.process(header, sessionId, instruction) }
            )
        }
    }
}
