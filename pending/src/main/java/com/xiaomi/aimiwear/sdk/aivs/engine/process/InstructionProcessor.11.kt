package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.Template
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.context.InstructionDataTransfer
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.ApplicationProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.AlipayProcessor
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.MLogHooker
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import java.util.Base64

internal class InstructionProcessor(
    private val directiveEventHandler: DirectiveEventHandler,
) : IProcessor {

    private val TAG: String get() = "${TAG_PREFIX}InstructionProcessor"
    var dialogIsIllegal = false
    var streamCardConfig: Triple<String, String, String>? = null
    val mAlipayProcessor = AlipayProcessor(directiveEventHandler)
    var lLMRichContentCache: Instruction? = null
    val applicationProcessor = ApplicationProcessor(AppContext.context)
    val chatToastCache = ChatToastCache()

    /**
     * Routes a template instruction to the speech engine callback that matches its payload type.
     */
    fun processTemplate(
        header: InstructionHeader,
        dialogId: String?,
        baseInstruct: Instruction
    ) {
        if (LOG_DEBUG) MLogHooker?.d(TAG, "processTemplate:" + baseInstruct.header?.fullName)

        val payload = baseInstruct.payload
        if (payload is Template.Toast) {
            // A toast without a dialog id is dropped before any result is recorded.
            if (dialogId.isNullOrEmpty()) {
                return
            }
            // A toast for the dialog stored under the calendar permission key is not spoken, and
            // no result is recorded for it.
            if (MMKVUtils.decodeString("current_dialog_id_calendar_permission", "") != dialogId) {
                val toastText = payload.text
                if (LOG_DEBUG) MLogHooker?.d(TAG, "TTS播报内容:$dialogId")
                AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                    header.transactionId?.getOrNull(),
                    dialogId,
                    toastText,
                    true,
                    baseInstruct.toString()
                )
                EventStatsManager.recordResult(dialogId, ProcessResult.Success)
            }
        } else if (payload is Template.PlayInfo) {
            // takeWhile stops at the first item with an empty mainTitle, so later items are
            // dropped even if they have titles. Titles "A", "B", "", "C" give "AB".
            val ttsStr = payload.items.takeWhile { it.title.mainTitle.isNotEmpty() }
                .joinToString("") { it.title.mainTitle }
            if (LOG_DEBUG) MLogHooker?.d(TAG, "TTS播报媒体内容:$dialogId")
            if (ttsStr.isNotEmpty()) {
                AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                    header.transactionId?.getOrNull(),
                    dialogId,
                    ttsStr,
                    true,
                    baseInstruct.toString()
                )
                EventStatsManager.recordResult(dialogId, ProcessResult.Success)
            } else {
                EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
            }
        } else if (payload is Template.LLMRichContent) {
            // The icon URL falls back to "" when there is no icon or it has no sources.
            streamCardConfig = Triple(payload.title, payload.description, payload.icon.getOrNull()?.sources?.firstOrNull()?.url ?: "")
            val skillId = payload.skillId.getOrNull()
            if (skillId != null) {
                InstructionDataTransfer.skillId = skillId
            }
            lLMRichContentCache = baseInstruct
            // Rich content is only cached here and counted as Filtered, not passed to the engine.
            EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        } else if (payload is Template.FeedbackCard) {
            if (LOG_DEBUG) MLogHooker?.d(TAG, "Template.FeedbackCard $dialogId")
            val feedbackCardTask: () -> Unit = {}
            // The feedback card passes the same no-op task for both dependency callbacks.
            TtsDependency.processDependencyTask(dialogId, feedbackCardTask, feedbackCardTask)
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        } else if (payload is Template.Query) {
            // One timestamp is shared so both processors see the same ASR time for this query.
            val asrTime = System.currentTimeMillis()
            applicationProcessor.setQueryAsr(payload.text, asrTime)
            mAlipayProcessor.setQueryAsr(payload.text, asrTime)

            AiSpeechEngine.INSTANCE.onQueryRecognize(
                header.transactionId?.getOrNull(),
                dialogId,
                payload.text,
                true,
                jsonStr = baseInstruct.toString()
            )
            // The cached chat toast is replayed only when it belongs to this dialog. The trailing
            // block attaches the current ImageEventCache event to the response.
            if (chatToastCache != null && chatToastCache.dialogId == dialogId) {
                if (LOG_DEBUG) MLogHooker?.d(TAG, "=pic= Template.Query, insert chat toast success, dialogId = $dialogId")
                AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                    chatToastCache.transactionId,
                    chatToastCache.dialogId,
                    chatToastCache.toastText,
                    true,
                    chatToastCache.instructionJson
                ) {
                    val imgEvent = ImageEventCache.getImgEvent()
                    if (LOG_DEBUG) MLogHooker?.d(TAG, "=pic= Template.Query, insert set imgEvent = $imgEvent")
                    this.imgEvent = imgEvent
                }
            } else {
                if (LOG_DEBUG) MLogHooker?.d(TAG, "=pic= Template.Query, insert chat toast fail, chatDialog = ${chatToastCache.dialogId}, dialogId = $dialogId")
            }
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)

        } else if (payload is Template.ToastStream) {
            getOrCreateDialogResponse(dialogId)?.let {
                val toast = baseInstruct.payload as Template.ToastStream
                // content keeps the raw markdown, read before markdownText is overwritten with
                // Base64 below. displayText and the synthesizer get this raw text, while
                // baseInstruct.toString() carries the encoded form.
                val content = toast.markdownText
                it.displayText.append(content)
                it.displayTextPair = Pair(it.displayText, it.dialogId)
                // 将消息内容以 Base64 编码写回
                toast.markdownText = Base64.getEncoder()
                    .encodeToString(content.toByteArray(Charsets.UTF_8))
                if (content.isNotEmpty()) {
                    // A null dialogId is compared as an empty string.
                    if ((dialogId ?: "").isSameDialogId(it)) {
                        AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                            header.transactionId?.getOrNull(),
                            dialogId,
                            content,
                            !dialogIsIllegal,
                            baseInstruct.toString()
                        )
                    } else if (LOG_DEBUG) {
                        MLogHooker?.d(TAG, "ToastStream not same dialogId ignore")
                    }
                }
            }
            ImageEventCache.apply {
                // The image QA timeout is refreshed only for the dialog the image cache currently
                // tracks.
                if (isImageQA() && dialogId == this.dialogId) {
                    AiSpeechEngine.INSTANCE.refreshImgQAEventProcessTimeout()
                    if (isSlowSystem && hasReceivedStyleToastStreamFinish) {
                        ImageTrackTimeHelper.onSlowSystemToastStream(dialogId)
                    }
                }
            }
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        } else if (payload is Template.ImageQAContent) {
            AiSpeechEngine.INSTANCE.onImageQAContent(
                dialogId,
                header.transactionId?.getOrNull(),
                baseInstruct
            )
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        } else if (payload is Template.PassbyFrontEndData) {
            val data = baseInstruct.payload as? Template.PassbyFrontEndData ?: return
            val applyInstructs = APIUtils.readInstructions(data.instructions)
            if (LOG_DEBUG) MLogHooker?.d(TAG, "PassbyFrontEndData2 before modify: $baseInstruct")
            applyInstructs.forEach {
                val payload = it?.payload
                if (payload is Template.StyleToastStreamFinish) {
                    ImageTrackTimeHelper.onStyleToastStreamFinish(
                        dialogId
                    )
                }
                if (payload is Template.FillPlaceHolder) {
                    val phInstructs =
                        APIUtils.readInstructions(payload.instructions)
                    phInstructs.forEach { instr ->
                        val phPayload = instr?.payload
                        if (phPayload is Template.ImageQAContent) {
                            val imgId = AiSpeechEngine.INSTANCE.getImageRequestId(dialogId)
                            if (LOG_DEBUG) MLogHooker?.d(TAG, "PassbyFrontEndData2 onImageQAContent: ImgId $imgId")
                            if (imgId != null) {
                                // holdImgIds is only set when the engine has an image request id
                                // for this dialog. Otherwise the placeholder content is left as
                                // received.
                                phPayload.holdImgIds = listOf(imgId)
                            }
                        }
                    }
                    // The rewritten inner list must go back into the FillPlaceHolder payload
                    // before the outer list is serialized below, or the holdImgIds change is lost.
                    payload.instructions = APIUtils.writeInstructions(phInstructs)
                }
            }
            // After this, baseInstruct.toString() carries the modified nested instructions handed
            // to onChatHistoryInstruction.
            data.instructions = APIUtils.writeInstructions(applyInstructs)
            if (LOG_DEBUG) MLogHooker?.d(TAG, "PassbyFrontEndData2 after modify: $baseInstruct")
            AiSpeechEngine.INSTANCE.onChatHistoryInstruction(
                dialogId,
                header.transactionId?.getOrNull(),
                baseInstruct.toString()
            )
        }else if (payload is Template.ParkingCard){
            // Without a notification nothing is sent. Like PassbyFrontEndData, this branch records
            // no result.
            val notification = payload.notification.getOrNull()
            if(notification != null){
                val txt1 = notification.title.get()
                val txt2 = notification.subTitle.get()
                val url = notification.jump.get().url
                val pushUrl = url.get()

                if (LOG_DEBUG) MLogHooker?.d(
                    TAG, "notification: $notification," +
                            "title: $txt1, subTitle: $txt2, url: $pushUrl"
                )
                AiSpeechEngine.INSTANCE.onParkingCard(
                    dialogId,
                    header.transactionId?.getOrNull(),
                    txt1,
                    txt2,
                    pushUrl,
                    baseInstruct.toString()
                )
            }
        }
        else {
            // Payload types not handled above are counted as Filtered.
            EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        }
    }
}
