package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.Dialog
import com.xiaomi.ai.api.Execution
import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.MultiModal
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.ApplicationProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils

import java.util.concurrent.ConcurrentHashMap

import kotlin.Pair

/**
 * Routes cloud instructions by payload type and records a Success or Filtered result for the
 * dialog through EventStatsManager.
 */
class InstructionProcessor : IProcessor {
    /**
     * Keyed by dialog id; the entry is removed when that dialog's Finish arrives.
     */
    val dialogResponseMap = ConcurrentHashMap<String, DialogResponse>()
    val uploadImageDialogId = ArrayList<String>()
    val applicationProcessor = ApplicationProcessor()

    fun processDialog(header: InstructionHeader?, dialogId: String?, instruction: Instruction<*>?) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "processDialog:${instruction?.toString()}")
        when (val payload = instruction?.payload) {
            is Dialog.Finish -> {
                EventStatsManager.endTracking(dialogId)
                dialogId?.let {
                    // Drops the cached response so finished dialogs do not stay in the map.
                    dialogResponseMap.remove(it)
                }
                // Stops the image QA timeout once the slow-path dialog has finished.
                if (ImageEventCache.isInImageQASlowSystem(dialogId)) {
                    AiSpeechEngine.INSTANCE.cancelImgQAEventProcessTimeout()
                }
            }
            is Dialog.Reject -> {
                EventTrack.onEventTrackTime(instruction?.header?.dialogId?.getOrNull(), EventTrackKv.REJECT_RECOGNIZE_INS_RECEIVED)
                AiSpeechEngine.INSTANCE.onDialogReject(dialogId)
                EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Success)
            }
            is Dialog.ExitContinuousDialog -> {
                val currentDialogId = AiSpeechEngine.INSTANCE.requestId()
                // An exit for a dialog other than the current request is ignored, except in
                // standby immersive mode where it is always handled.
                if (dialogId != currentDialogId && !EngineStateMachine.isStandByImmersive()) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor",
                            "it not ${currentDialogId} ExitContinuousDialog cmd.")
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Filtered)
                    return
                }

                // Finishes the session only while the engine is active, not in Alipay status and
                // not giving voice feedback; otherwise the instruction is recorded as filtered.
                if (EngineStateMachine.isIdle().not() && isAlipayStatus().not() && !EngineStateMachine.isVoiceFeedBack()) {
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Success)

                    /**
                     * cancel current state when receive exit continuous dialog instruction.
                     */
                    AiSpeechEngine.INSTANCE.finishSession(msg = "收到云端退出:ExitContinuousDialog.",
                            confirm = true, interruptByFinish = true)
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Success)
                    applicationProcessor.standbyCpAudioManager.clearStandbyCpCache("Exit continuous dialog")
                } else {
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Filtered)
                }
            }
            is Dialog.ExitMultipleTurn -> {
                // In Alipay status this exit is ignored, except for the inner health state.
                if (isAlipayStatus() && !EngineStateMachine.isInnerAliAqHealth()) {
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Filtered)
                    aiLogi("InstructionProcessor", "ExitMultipleTurn isAlipayStatus ignore")
                    return
                }
                //过滤完成后，上报一次Success
                EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Success)
                AiSpeechEngine.INSTANCE.sendEventToDevice(eventId = 1)

                // The same action is passed as both callbacks, so the session ends whichever way
                // the TTS dependency resolves.
                val finishSessionAction = {
                    AiSpeechEngine.INSTANCE.finishSession(msg = "收到ExitMultipleTurn续问指令：结束本轮会话", isInterruptAnswerFail = true, confirm = true, interruptByFinish = true)
                }
                // the session is finished once the dependent TTS task is done
                TtsDependency.processDependencyTask(
                    instruction?.header?.dialogId?.getOrNull(),
                    { finishSessionAction() },
                    { finishSessionAction() },
                )

            }
            is Dialog.IllegalContent -> {
                val code = payload.code.getOrNull()
                // Code 411 counts only when the payload also marks the content for deletion; the
                // other two codes count on their own. Any other code leaves the dialog untouched.
                if ((code == 411 && payload.isDeleteContent.getOrNull() == true)
                        || code == 40700001
                        || code == 40700004
                ) {
                    dialogIllegalStatusChange(dialogId, true)
                    payload.msg?.let { msg ->
                        aiLogi("InstructionProcessor", "IllegalContent stopTts")
                        val dialogResponse = getOrCreateDialogResponse(dialogId)
                        // In standby immersive mode the message replaces the displayed text
                        // instead of being spoken. If no response object is available, it falls
                        // through to stopping the current TTS and speaking the message.
                        if (EngineStateMachine.isStandByImmersive() && dialogResponse != null) {
                            dialogResponse.displayText.clear()
                            dialogResponse.displayText.append(msg)
                            dialogResponse.displayTextPair = Pair(dialogResponse.displayText, dialogResponse.dialogId)
                        } else {
                            AiSpeechEngine.INSTANCE.stopTts(dialogId, SpeechEngineProxyImpl.Companion.TtsStopOptions("IllegalContent", null, null, null))
                            AiSpeechEngine.INSTANCE.startTts(msg)
                        }
                    }
                }
            }
            else -> {}
        }
    }


    /**
     * Only cross-device control payloads are acted on; all others are recorded as filtered.
     */
    fun processExecution(header: InstructionHeader?, dialogId: String?, instruction: Instruction<*>?) {
        aiLogi("InstructionProcessor", "processExecution:${instruction?.toString()}")
        when (instruction?.payload) {
            is Execution.CrossDeviceControl, is Execution.CrossDeviceControlPhone -> {
                processPhoneCmd(header, dialogId, instruction)
                EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Success)
            }
            else -> {
                // 过滤
                EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Filtered)
            }
        }
    }


    fun processGeneral(header: InstructionHeader, dialogId: String?, instruction: Instruction<*>?) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "processGeneral:${instruction?.toString()}")
        // Clears the image-upload id list that processMultiModal also fills, so entries from an
        // earlier upload cannot reach the next FileUploadResult tracking.
        uploadImageDialogId.clear()
        when (val payload = instruction?.payload) {
            is General.Preprocess -> {
                val instructions = APIUtils.readInstructions(payload.instructions)
                for (item in instructions) {
                    // The name match ignores case. Every inner instruction records its own result,
                    // so a batch of three items records three results.
                    if ("MultiModal.UploadMultiModal".equals(item?.fullName, ignoreCase = true)) {
                        AiSpeechEngine.INSTANCE.sendEventToDevice(item?.header?.transactionId?.getOrNull(),
                                item?.header?.dialogId?.getOrNull(),
                                2)
                        EventStatsManager.recordResult(dialogId, ProcessResult.Success)
                    } else {
                        EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
                    }
                }
            }
            is General.Push -> {
                val instructions = APIUtils.readInstructions(payload.instructions)
                AiSpeechEngine.INSTANCE.onNlpEnter(dialogId, header.fullName, false)
                // The list comes back with a wildcard type; the cast only changes the static type.
                @Suppress("UNCHECKED_CAST")
                parsePushInstruction(dialogId, instructions as List<Instruction<Any>>)
            }
            else -> {
                EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
            }
        }
    }


    fun processMultiModal(header: InstructionHeader, dialogId: String?, instruction: Instruction<*>?) {
        aiLogi("InstructionProcessor", "=pic= processMultiModal:${instruction?.toString()}")

        when (val payload = instruction?.payload) {
            is MultiModal.UploadMultiModal -> {
                // Without a dialog id the upload event is not forwarded and the result is recorded
                // as filtered.
                dialogId?.let {
                    AiSpeechEngine.INSTANCE.onUploadMultiModalEvent(
                            header.transactionId?.getOrNull(),
                            it
                    )
                    EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
                } ?: run {
                    EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
                }
            }
            is MultiModal.FileUploadResult -> {
                // Only the first upload entry is read; an empty list is recorded as filtered.
                payload.fileUploadInfoList.firstOrNull()?.run {
                    if (uploadStatus == MultiModal.FileUploadStatus.UPLOAD_SUCCESS) {
                        AiSpeechEngine.INSTANCE.onImageUploadSuccess(dialogId, fileId)
                        EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
                    } else {
                        EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
                    }
                    // UPLOADING and UNKNOWN are not final states, so they produce no tracking
                    // event.
                    if (uploadStatus != MultiModal.FileUploadStatus.UPLOADING && uploadStatus != MultiModal.FileUploadStatus.UNKNOWN) {
                        dialogId?.let {
                            // The list is cleared after each use and at every processGeneral call,
                            // so during one call it holds just the id added here; first() and
                            // last() then both give that id.
                            uploadImageDialogId.add(it)
                            when (uploadStatus) {
                                MultiModal.FileUploadStatus.UPLOAD_SUCCESS -> {
                                    EventTrack.trackImageQAEvent(
                                            requestId = uploadImageDialogId.first(),
                                            preRequestId = uploadImageDialogId.last(),
                                            eventName = "UPLOAD_SUCCESS"
                                    )
                                    ImageTrackTimeHelper.buildTimeline(
                                            "image_upload",
                                            "net_upload_img_end", isError = 0,
                                            tips = "网络上传图片结束"
                                    )
                                }

                                MultiModal.FileUploadStatus.UPLOAD_FAILED -> {
                                    EventTrack.trackImageQAEvent(
                                            requestId = uploadImageDialogId.first(),
                                            preRequestId = uploadImageDialogId.last(),
                                            eventName = "UPLOAD_FAILED"
                                    )
                                    ImageTrackTimeHelper.buildTimeline(
                                            "image_upload",
                                            "net_upload_img_end", isError = 1,
                                            tips = "网络上传图片结束"
                                    )
                                }

                                else -> {}
                            }
                            uploadImageDialogId.clear()
                        }
                    }
                } ?: run {
                    EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
                }
            }
            is MultiModal.MultiModalModelConfig -> {
                // Uses the transaction id when the Optional holds a value; when the header has no
                // transaction id or it is empty, falls back to the value stored under
                // "KEY_ENGLISH_TEACHER". If both are missing, no event is posted.
                val sessionId = header.transactionId?.let { if (it.isPresent) it.get().toString() else MMKVUtils.decodeString("KEY_ENGLISH_TEACHER") } ?: MMKVUtils.decodeString("KEY_ENGLISH_TEACHER")
                if (sessionId != null) {
                    AiSpeechEngine.INSTANCE.postMediaStreamStartedEvent(payload, sessionId)
                }
            }
            else -> {
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
            }
        }
    }
}
