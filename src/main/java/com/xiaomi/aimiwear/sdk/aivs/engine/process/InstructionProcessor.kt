/*
 * Handles speech instructions one at a time: process() counts those outside SpeechRecognizer and
 * System for tracking, keeps non-streamed ones in instructions, and routes each by header
 * namespace to a handler acting through AiSpeechEngine, the media services or helper processors.
 * Handlers report Success, Filtered or Failed per dialog to EventStatsManager. Streamed text
 * builds up per dialog in dialogResponseMap from Nlp.StartPreStream or StartStream until
 * Dialog.Finish removes it, while chatToastCache, streamCardConfig and lLMRichContentCache carry
 * data to later instructions. Playback, execution, phone-call and some dialog work is handed to
 * TtsDependency as tasks instead of running directly.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson

import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.utils.PmUtils
import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.AudioPlayer
import com.xiaomi.ai.api.Dialog
import com.xiaomi.ai.api.Execution
import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.api.FullScreenTemplate.StreamDialogType
import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.MultiModal
import com.xiaomi.ai.api.Nlp
import com.xiaomi.ai.api.Offline
import com.xiaomi.ai.api.Phone
import com.xiaomi.ai.api.PlaybackController
import com.xiaomi.ai.api.Speaker
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.api.Template
import com.xiaomi.ai.api.UIController
import com.xiaomi.ai.api.WearableController
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.sendEventToDevice
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.aivs.bridge.PhoneBridge
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.context.InstructionDataTransfer
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageFileHandler
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.ApplicationProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.InstructionDispatcher
import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.OfflineProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.AlipayProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.PhoneCallProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.RemindProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.stream.StreamProcessCallback
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.EngineType
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.TtsStopOptions
import com.xiaomi.aimiwear.sdk.aivs.engine.state.AudioFocusState
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.player.SoundPlayer
import com.xiaomi.aimiwear.sdk.aivs.standbycp.StandbyCpAudioManager
import com.xiaomi.aimiwear.sdk.aivs.standbycp.StandbyCpCache
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackEvent
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.aivs.track.UnResponseInfo
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun
import com.xiaomi.aimiwear.sdk.base.extension.isNotNullOrEmpty
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import com.xiaomi.common.Optional
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlin.Pair
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * context supplies string resources, the media volume check and the sub-processors; phoneBridge
 * carries cross-device and call commands out; callback receives the URL lists that
 * processAudioPlayer (long audio) and processSpeechSynthesizer (TTS) extract.
 */
class InstructionProcessor(val context: Context, val phoneBridge: PhoneBridge, private val callback: StreamProcessCallback) : IProcessor {

    /**
     * Per-dialog accumulator for streamed output. displayText collects Template.ToastStream
     * markdown and IllegalContent messages, streamStr collects SpeechSynthesizer.SpeakStream text,
     * displayTextPair ties the collected text to its dialog, and streamInterrupt records whether
     * the last Sys.Abort said the stream was interrupted.
     */
    class DialogResponse(val dialogId: String) {
        val displayText = StringBuilder()
        val streamStr = StringBuilder()
        var toastStreamCache: Instruction<*>? = null
        /**
         * first is the collected text at the last ToastStream or IllegalContent update and second
         * the dialog id it belongs to; isSameDialogId compares only second, and clearStreamCache
         * resets the pair to null.
         */
        var displayTextPair: Pair<String, String>? = null
        /**
         * Written by every Sys.Abort for the dialog; Nlp.FinishStream reads it for streamed output
         * and sets it back to false after appending the terminated marker.
         */
        var streamInterrupt = false

        /**
         * StringBuilder keeps Object's identity equals, so two separately created instances differ
         * at displayText even with identical text; equality effectively holds only for the same
         * instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DialogResponse) return false

            if (dialogId != other.dialogId) return false
            if (displayText != other.displayText) return false
            if (streamStr != other.streamStr) return false
            if (toastStreamCache != other.toastStreamCache) return false
            if (displayTextPair != other.displayTextPair) return false
            if (streamInterrupt != other.streamInterrupt) return false

            return true
        }

        /**
         * Combines fields with the usual 31 multiplier; the builders contribute identity hashes,
         * consistent with equals, and a null toastStreamCache or displayTextPair adds 0.
         */
        override fun hashCode(): Int {
            var result = dialogId.hashCode()
            result = 31 * result + displayText.hashCode()
            result = 31 * result + streamStr.hashCode()
            result = 31 * result + (toastStreamCache?.hashCode() ?: 0)
            result = 31 * result + (displayTextPair?.hashCode() ?: 0)
            result = 31 * result + (if (streamInterrupt) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "DialogResponse(dialogId=$dialogId, displayText=$displayText, streamStr=$streamStr, " +
                "toastStreamCache=$toastStreamCache, displayTextPair=$displayTextPair, " +
                "streamInterrupt=$streamInterrupt)"
        }

        /**
         * Called by Nlp.StartStream for streamed instructions and by clearStreamCache, so a new
         * stream does not start with an earlier cached instruction.
         */
        fun setToastStreamCache() {
            toastStreamCache = null
        }
    }

    /**
     * Read-only view of the processor built in init; the backing field is never reassigned after
     * construction.
     */
    val alipayProcessor: AlipayProcessor
        get() = mAlipayProcessor

    /**
     * Built in init on the same standby cache and audio manager as mAlipayProcessor, registered
     * first in the instruction dispatcher, and asked to clear that shared cache on
     * Dialog.ExitContinuousDialog.
     */
    val applicationProcessor: ApplicationProcessor
    internal val offlineProcessor: OfflineProcessor

    /**
     * The current answer's non-streamed instructions: process() appends each one before dispatch,
     * Nlp.StartAnswer clears the list and re-adds itself, and Nlp.FinishAnswer passes a copy to
     * onNlpFinishAnswer, so that copy also contains the FinishAnswer itself.
     */
    val instructions: ArrayList<Instruction<*>> = ArrayList()
    /**
     * Dialog ids for image uploads: processGeneral empties it, processUploadResource adds the
     * push's dialog id, and a finished MultiModal.FileUploadResult adds its dialog id, reports the
     * first and last entries as request and event ids, then empties it again.
     */
    val uploadImageDialogId: ArrayList<String> = ArrayList()

    /**
     * Interrupts the IMAGE engine when a new upload request belongs to a different dialog than the
     * cached image request and that cached request was an image QA. E.g. cached d1 with isImageQA
     * true and new d2: interrupt and track the user interrupt; new d1 again, or no cached id:
     * nothing happens.
     */
    fun checkHasImageProcessing(newDialogId: String) {
        val lastCacheDialog: String? = ImageEventCache.dialogId
        val isImageQA = ImageEventCache.isImageQA
        aiLogi(
            TAG,
            "=pic= checkHasImageProcessing, lastCacheDialog = $lastCacheDialog, " + "newDialogId = $newDialogId, isImageQA = $isImageQA"
        )
        // An empty cached id means there is no earlier image request, and an equal id is the same
        // request arriving again, so neither case interrupts anything.
        if (TextUtils.isEmpty(lastCacheDialog) || newDialogId == lastCacheDialog) return
        if (isImageQA) {
            // 只有是上次数据是pic的qa时才进行打断。
            aiLogW(TAG, "=pic= checkHasImageProcessing, cancel last image upload!")
            AiSpeechEngine.INSTANCE.interrupt(
                    false, "new upload resource", TtsStopOptions("upload resource", null, null, null),
                interruptEngines = setOf(EngineType.IMAGE)
            )
            ImageTrackTimeHelper.trackUserQueryInterrupt()
        }
    }

    /**
     * Background scope on Dispatchers.Default; with SupervisorJob a failure in one launched task
     * does not cancel the scope for later ones. It runs the delayed LOOP_MODE tip.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Returns the entry for dialogId, creating one when absent; a null dialogId gives null.
     * putIfAbsent settles a race: if another thread stored an entry between the lookup and the
     * put, that entry is returned and the new one dropped, so concurrent callers end up sharing
     * one instance per dialog.
     */
    fun getOrCreateDialogResponse(dialogId: String?): DialogResponse? {
        if (dialogId == null) return null
        dialogResponseMap[dialogId]?.let { return it }
        val response = DialogResponse(dialogId)
        return dialogResponseMap.putIfAbsent(dialogId, response) ?: response
    }


    /**
     * Resets a dialog's streamed text after Nlp.FinishStream. It acts only for streamed
     * instructions and only when displayTextPair still names this dialog, which holds once a
     * ToastStream or IllegalContent message has set it; a response without a pair keeps its text.
     * The lookup itself adds an empty entry when none existed.
     */
    fun clearStreamCache(dialogId: String?, isStream: Boolean) {
        val response = getOrCreateDialogResponse(dialogId)
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "clearStreamCache: isStream=$isStream, dialogId=$dialogId, remove response")
        }

        if (response != null && isStream && isSameDialogId(dialogId ?: "", response)) {
            response.apply {
                setToastStreamCache()
                streamStr.clear()
                displayText.clear()
                displayTextPair = null
            }
        }
    }

    /**
     * True while either the engine's alipayStatus or alipayExitStatus flag is set. Handlers
     * consult it to block recording, to leave speech flags and playing TTS alone, and to decide
     * whether continuous-dialog, multi-turn and navigate exits may end the session.
     */
    private fun isAlipayStatus(): Boolean {
        val alipayStatus = AiSpeechEngine.INSTANCE.alipayStatus || AiSpeechEngine.INSTANCE.alipayExitStatus
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "isAlipayStatus:$alipayStatus")
        }
        return alipayStatus
    }

    companion object {
        private const val TAG = "InstructionProcessor"
    }

    /**
     * Backing field for alipayProcessor, assigned once in init; also receives query text from
     * Template.Query and audio start times from Offline.CloudStop.
     */
    private val mAlipayProcessor: AlipayProcessor

    /**
     * Creates one StandbyCpCache and one StandbyCpAudioManager and hands the same pair to both
     * AlipayProcessor and ApplicationProcessor, so the two share cached content and audio
     * handling; OfflineProcessor wraps the application processor rather than getting its own
     * cache.
     */
    init {
        val standbyCpCache = StandbyCpCache()
        val audioManager = StandbyCpAudioManager(standbyCpCache)
        mAlipayProcessor = AlipayProcessor(context, standbyCpCache, audioManager)
        applicationProcessor = ApplicationProcessor(standbyCpCache, audioManager)
        offlineProcessor = OfflineProcessor(applicationProcessor)
    }

    /**
     * Latest Template.Toast seen inside a General.Push; parsePushInstruction overwrites it for
     * each toast, and Template.Query replays it as a text response when its dialogId equals the
     * query's.
     */
    internal val chatToastCache = ChatToastCache()

    /**
     * Returns the transaction id stored when a StreamDialog skill was entered; null until
     * processOther has handled one.
     */
    override fun getTransactionIdForOutChatHistory(): String? {
        return currentTransactionIdForOutChatHistory
    }

    /**
     * Sets the single dialogIsIllegal flag; dialogId is only logged, so the flag is shared, not
     * kept per dialog. Nlp.StartAnswer and StartPreStream clear it, and Dialog.IllegalContent with
     * a qualifying code sets it.
     */
    fun dialogIllegalStatusChange(dialogId: String?, dialogIsIllegal: Boolean) {
        aiLogi(TAG, "dialogIllegalStatusChange $dialogIsIllegal,$dialogId")
        this.dialogIsIllegal = dialogIsIllegal
    }

    /**
     * Lets the result callbacks in this package record outcomes through the processor; it forwards
     * to EventStatsManager unchanged, including a null transaction id.
     */
    internal fun recordResult(transactionId: String?, result: ProcessResult) {
        EventStatsManager.recordResult(transactionId, result)
    }

    // Uses the instruction's transaction id, or a new random request id when it has none.
    private fun getTransactionId(instruction: Instruction<*>?): String {
        val transactionId = if (instruction?.header?.transactionId != null && instruction.header.transactionId.isPresent) {
            instruction.header.transactionId.get().toString()
        } else {
            APIUtils.randomRequestId(false)
        }
        return transactionId
    }

    /**
     * A paused long audio counts as active, so Play, Next, Prev and other playback commands still
     * find something to act on instead of speaking the no-resource tip.
     */
    internal fun isLongAudioActive(): Boolean {
        return AiSpeechEngine.INSTANCE.isLongAudioPlaying() || AiSpeechEngine.INSTANCE.isLongAudioPausing()
    }

    /**
     * Music counts as active when playing or paused; PlaybackController checks music before radio,
     * so when both report active, seek and loop mode go to music.
     */
    private fun isMusicActive(): Boolean {
        return MusicApiService.INSTANCE.isPlaying() || MusicApiService.INSTANCE.isPause()
    }

    private fun isRadioActive(): Boolean {
        return RadioApiService.INSTANCE.isPlaying() || RadioApiService.INSTANCE.isPause()
    }

    /**
     * True only when the optional holds MULTIMODAL_ACCESS; an absent value becomes "" and gives
     * false. processUploadResource passes the result on as isUploadTarget with the upload event.
     */
    private fun parseTargetParams(optional: Optional<Application.UploadTargetService>): Boolean {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "parseTargetParams\uff0cparam = $optional}")
        }
        val targetService = optional.getOrNull()?.name ?: ""
        return targetService == Application.UploadTargetService.MULTIMODAL_ACCESS.name
    }

    /**
     * AdjustVolume and SetVolume are passed to the engine under the instruction's full name and
     * recorded as Success once handed over; any other payload, including a null instruction, is
     * Filtered.
     */
    private fun processSpeaker(header: InstructionHeader, transactionId: String?, instruction: Instruction<*>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "processSpeaker:$instruction")
        }
        when (val payload = instruction?.payload) {
            is Speaker.AdjustVolume -> {
                AiSpeechEngine.INSTANCE.action(header.fullName ?: "", payload)
                recordResult(transactionId, ProcessResult.Success)
            }
            is Speaker.SetVolume -> {
                AiSpeechEngine.INSTANCE.action(header.fullName ?: "", payload)
                recordResult(transactionId, ProcessResult.Success)
            }
            else -> recordResult(transactionId, ProcessResult.Filtered)
        }
    }

    /**
     * Maps each device directive to an engine command. TAKE_A_PICTURE, START_VIDEO and END_VIDEO
     * record Success; START_RECORDING, END_RECORDING, PAUSE_RECORDING and STOP_VIDEO record no
     * result here; any other directive is still executed by its enum name but recorded as
     * Filtered. A non-Execute, non-SetProperty payload is Filtered.
     */
    private fun processWearableController(transactionId: String?, instruction: Instruction<*>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "processWearableController:$instruction")
        }
        when (val payload = instruction?.payload) {
            is WearableController.Execute -> {
                when (payload.directive) {
                    WearableController.DirectiveType.TAKE_A_PICTURE -> {
                        AiSpeechEngine.INSTANCE.execute("take_a_picture")
                        recordResult(transactionId, ProcessResult.Success)
                    }
                    WearableController.DirectiveType.START_VIDEO -> {
                        AiSpeechEngine.INSTANCE.execute("start_video")
                        recordResult(transactionId, ProcessResult.Success)
                    }
                    WearableController.DirectiveType.END_VIDEO -> {
                        AiSpeechEngine.INSTANCE.execute("end_video")
                        recordResult(transactionId, ProcessResult.Success)
                    }
                    WearableController.DirectiveType.START_RECORDING -> {
                        // Recording can't start while an alipay payment is in progress.
                        if (isAlipayStatus()) {
                            if (LOG_DEBUG) {
                                mLogHooker?.d(TAG_PREFIX + TAG, "alipay is paying cant not open recorder")
                            }
                            // A fixed spoken message is played instead of recording, and the early
                            // return leaves no result recorded for this instruction.
                            AiSpeechEngine.INSTANCE.startTts("\u6b63\u5728\u626b\u7801\u652f\u4ed8\u4e2d \u65e0\u6cd5\u5f00\u542f\u5f55\u97f3")
                            return
                        }
                        AiSpeechEngine.INSTANCE.execute("start_recording")
                    }
                    WearableController.DirectiveType.END_RECORDING -> AiSpeechEngine.INSTANCE.stopRecord()
                    WearableController.DirectiveType.PAUSE_RECORDING -> {}
                    // STOP_VIDEO sends the same end_video command as END_VIDEO but, unlike it,
                    // records no result.
                    WearableController.DirectiveType.STOP_VIDEO -> AiSpeechEngine.INSTANCE.execute("end_video")
                    else -> {
                        AiSpeechEngine.INSTANCE.execute(payload.directive.name)
                        recordResult(transactionId, ProcessResult.Filtered)
                    }
                }
            }
            is WearableController.SetProperty -> {
                // Only the first property is applied, with its value serialized to JSON for
                // setProperty under the property name's enum name; an empty property list or an
                // absent value records Filtered.
                val property = payload.properties.firstOrNull()
                if (property != null) {
                    val name = property.name
                    val value = property.value.getOrNull()
                    if (value != null) {
                        AiSpeechEngine.INSTANCE.setProperty(name.name, value.toJson())
                        recordResult(transactionId, ProcessResult.Success)
                    } else {
                        recordResult(transactionId, ProcessResult.Filtered)
                    }
                } else {
                    recordResult(transactionId, ProcessResult.Filtered)
                }
            }
            else -> recordResult(transactionId, ProcessResult.Filtered)
        }
    }
    /**
     * Title, description and first icon URL ("" without one) from the latest
     * Template.LLMRichContent; handed to onStreamDialogEnter when a StreamDialog starts.
     */
    @JvmField
    var streamCardConfig: Triple<String, String, String>? = null
    /**
     * Avatar name, icon URL and welcome text from the latest FullScreenTemplate.StreamDialog that
     * carried an avatar; handed to onStreamDialogEnter.
     */
    @JvmField
    var streamPageConfig: Triple<String, String, String>? = null


    /**
     * Latest LLMRichContent instruction. When a StreamDialog is entered its header gets the chosen
     * transaction id and its toString goes to onStreamDialogEnter, which yields "null" when
     * nothing was cached.
     */
    @JvmField
    var lLMRichContentCache: Instruction<*>? = null
    /**
     * Shared illegal-content flag: when true, onDialogIllegal notifies the engine, and ToastStream
     * chunks and the terminated marker are sent to onTextResponseSynthesizer with false as the
     * fourth argument.
     */
    @JvmField
    var dialogIsIllegal: Boolean = false


    /**
     * Runs when a handler throws inside process(): records Failed for the dialog, tracks the
     * exception with the current time as unresponse info, logs it with the instruction's full
     * name, and ends all tracking, not just this dialog's.
     */
    fun handleProcessError(e: Exception, traceId: String?, header: InstructionHeader) {
        EventStatsManager.recordResult(traceId, ProcessResult.Failed)
        // Gson turns the UnResponseInfo, holding the current time and the exception's toString,
        // into the JSON tracked under UNRESPONSE_INFO.
        EventTrack.onEventTrack(traceId, EventTrackKv.UNRESPONSE_INFO, Gson().toJson(UnResponseInfo(System.currentTimeMillis(), e.toString())))
        aiLogE("InstructionProcessor", "指令处理异常: ${header.fullName}", e)
        EventStatsManager.endAllTracking()
    }

    /**
     * Tells the engine a full-screen stream dialog started. The skill type is reduced to a mode
     * string: ENGLISH_TEACHER_SKILL, ALI_PAY_SKILL and AGENT_SKILL give "AGENT", ROLE_PLAY_SKILL
     * gives "ROLE_PLAY" and any other type "Standby", e.g. HEALTH_REPORT_SKILL or QUIZ_ENG.
     * processOther passes the dialog id as traceId, so Success lands on that dialog.
     */
    fun handleStreamDialogEnter(sessionId: String, traceId: String?, type: StreamDialogType, instruction: Instruction<*>) {
        AiSpeechEngine.INSTANCE.onStreamDialogEnter(
            sessionId,
            instruction.header.dialogId.getOrNull(),
            when (type) {
                StreamDialogType.ENGLISH_TEACHER_SKILL, StreamDialogType.ALI_PAY_SKILL, StreamDialogType.AGENT_SKILL -> "AGENT"
                StreamDialogType.ROLE_PLAY_SKILL -> "ROLE_PLAY"
                else -> "Standby"
            },
            type.name,
            streamCardConfig,
            streamPageConfig,
            lLMRichContentCache.toString()
        )
        EventStatsManager.recordResult(traceId, ProcessResult.Success)
    }


    /**
     * False only for Dialog.Reject, compared ignoring case; a null instruction or name counts as
     * normal because equals with null returns false.
     */
    fun isNormalInstructions(instructions: Instruction<*>?): Boolean {
        return !"Dialog.Reject".equals(
            instructions?.fullName,
            true
        )
    }

    /**
     * True when displayTextPair's second element equals dialogId. A response with no pair yet
     * fails for any non-null id; TextUtils.equals would treat two nulls as equal, but callers here
     * pass dialogId ?: "".
     */
    fun isSameDialogId(dialogId: String?, it: DialogResponse): Boolean {
        val same =
            TextUtils.equals(it.displayTextPair?.second, dialogId)
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + "InstructionProcessor",
                "isSameDialogId: result=$same, displayTextPair?.second=${it.displayTextPair?.second}, dialogId=$dialogId"
            )
        }
        return same
    }

    /**
     * Called after Nlp.FinishAnswer and Nlp.FinishStream; reports the instruction's transaction
     * and dialog ids to the engine only if IllegalContent set the flag since the last StartAnswer
     * or StartPreStream.
     */
    fun onDialogIllegal(lastSpecialCard: Instruction<*>) {
        aiLogi("InstructionProcessor", "onDialogIllegal $dialogIsIllegal")
        if (dialogIsIllegal) {
            AiSpeechEngine.INSTANCE.onDialogIllegal(
                lastSpecialCard.header.transactionId.getOrNull(),
                lastSpecialCard.header.dialogId.getOrNull()
            )
        }
    }

    /**
     * Acts only when the collected answer holds more than two instructions and none is
     * Dialog.Reject. E.g. StartAnswer, Toast, FinishAnswer is three and qualifies; StartAnswer
     * plus FinishAnswer does not. Any Reject returns before focus or engine calls.
     */
    fun onNlpFinishAnswer(
        sessionId: String?,
        firstDirective: InstructionHeader,
        instructionList: List<Instruction<*>?>
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "onNlpFinishAnswer:${instructionList.size}")
        }
        if (instructionList.size > 2) {
            for (instruction in instructionList) {
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + "InstructionProcessor",
                        "handleNlpCmdValid instruction:" + instruction?.fullName
                    )
                }
                if ("Dialog.Reject".equals(instruction?.fullName, true)) {
                    aiLogW("InstructionProcessor", "it has Dialog.Reject")
                    return
                }
            }
            // With no TTS speech reported to TtsDependency and the engine still in its first
            // dialog round, audio focus is abandoned before the engine hears that NLP was entered
            // under the first directive's name.
            if (!TtsDependency.hasTtsSpeech() && AiSpeechEngine.INSTANCE.isFirstDialogRound()) {
                AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext,"Nlp.FinishStream tts is empty.")
            }
            AiSpeechEngine.INSTANCE.onNlpEnter(
                sessionId,
                firstDirective.fullName,
                false
            )
        }
    }

    /**
     * Builds the image-parameter JSON string sent with the upload event. Absent type, minLen and
     * quality become "", isSkipOcr becomes "1" or "0", resizeRatio is always "1". E.g. an empty
     * imageParam yields those defaults plus resourceId; a null resourceId leaves that key out,
     * because org.json's put with a null value removes the key.
     */
    fun parseImageParams(imageParam: Optional<Application.ImageParam>, resourceId: String?): String {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "parseImageParams，imageParam = $imageParam}")
        }
        val json = JSONObject()
        try {
            val param = imageParam.getOrNull()
            val type = param?.circleImageType
            val circleImageType = type?.getOrNull()
            json.put("type", circleImageType?.name ?: "")

            val length = param?.imageLength
            json.put("minLen", length?.getOrNull() ?: "")

            val quality = param?.imageQualityRate
            json.put("quality", quality?.getOrNull() ?: "")

            // Only an explicit true gives "1"; absent or false both give "0".
            json.put("isSkipOcr", if (param?.isSkipOcr()?.getOrNull() == true) "1" else "0")

            json.put("resizeRatio", "1")
            json.put("resourceId", resourceId)

            // Without crop info the JSON is returned here, so it carries neither cropInfo nor
            // originResourceId.
            val cropInfo = param?.imageCropInfo?.getOrNull() ?: return json.toString()

            try {
                val originResourceId = cropInfo.originResourceId
                val originResourceIdValue = originResourceId.getOrNull() ?: ""
                // Starts from the crop info's own JSON so its other fields pass through, then sets
                // origin_resource_id from the unwrapped value when non-empty or removes the key
                // otherwise, so the nested object never holds an empty id.
                val cropInfoObject = JSONObject(cropInfo.toJson())
                val hasOriginResourceId = !originResourceIdValue.isNullOrEmpty()
                if (hasOriginResourceId) {
                    cropInfoObject.put("origin_resource_id", originResourceIdValue)
                }else{
                    cropInfoObject.remove("origin_resource_id")
                }
                json.put("cropInfo", cropInfoObject)
                json.put("originResourceId", originResourceIdValue)
            } catch (e: Exception) {
                aiLogE("InstructionProcessor", "Failed to serialize imageCropInfo: ${e.message}", e)
                json.put("cropInfo", cropInfo.toString())
                json.put("originResourceId", "")
            }
        } catch (e: Exception) {
            // Any earlier error keeps whatever keys were already put; the partial JSON is still
            // returned rather than an empty string.
            aiLogE("InstructionProcessor", "parseImageParams error: ${e.message}", e)
        }
        return json.toString()
    }
    // Toast指令缓存
    private val mPhoneCallProcessorDelegate = lazy(PhoneCallProcessorProvider(this))

    /**
     * 解析下发的General.Push指令列表
     */
    fun parsePushInstruction(dialogId: String?, list: List<Instruction<*>>) {
        // The loop scans every pushed instruction first, keeping the last Speak's text and id,
        // whether StartAnswer appeared, and the last UploadResource with its header and dialog id;
        // toasts and contact matches are handled as they appear, and the upload is acted on only
        // after the loop.
        var hasSpeechSynthesizer = false // 是否有播放指令
        var hasNlpStartAnswer = false    // 是否有nlp.startanswer指令
        var ttsText: String? = null      // tts类型卡片的播放文本
        var commandId = ""               // 命令id
        var uploadResource: Application.UploadResource? = null // 上传指令
        var requestId = ""               // 请求id
        var header: InstructionHeader? = null // 上传指令的header

        for (item in list) {
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "InstructionProcessor", "=pic= parsePushInstruction, General.Push = $item"
                )
            }
            // tts卡片
            if ("SpeechSynthesizer.Speak".equals(item?.fullName, ignoreCase = true)) {
                // commandId and ttsText follow the last Speak in the list; its commandId goes into
                // the TTS result callback later.
                commandId = item.id
                val speechContent = item.payload as? SpeechSynthesizer.Speak
                ttsText = speechContent?.text
                hasSpeechSynthesizer = true

                if (LOG_DEBUG) {
                    val dlgId = item.header?.dialogId
                    mLogHooker?.d(
                        TAG_PREFIX + "InstructionProcessor",
                        "=pic= parsePushInstruction: 检测到SpeechSynthesizer.Speak指令, text = $ttsText, dialogId = $dlgId"
                    )
                }
            }

            // 回答开始指令
            if ("Nlp.StartAnswer".equals(item?.fullName, ignoreCase = true)) {
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + "InstructionProcessor",
                        "=pic= parsePushInstruction: 检测到Nlp.StartAnswer指令"
                    )
                }
                hasNlpStartAnswer = true
            }

            // 有Toast指令需要记录下时间
            if ("Template.Toast".equals(item?.fullName, ignoreCase = true)) {
                val nowTs = System.currentTimeMillis()
                val toast = item.payload as? Template.Toast
                val curDialogId = item.header.dialogId.getOrNull()
                val curText = toast?.text
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + "InstructionProcessor",
                        "=pic= parsePushInstruction：检测到Toast指令: dialogId = $curDialogId, toastText = $curText"
                    )
                }

                chatToastCache.clear()  // 清除上一条Toast缓存
                chatToastCache.transactionId = item.header?.transactionId?.getOrNull()
                chatToastCache.commandId = item.id
                chatToastCache.dialogId = curDialogId
                chatToastCache.toastText = curText
                chatToastCache.instructionJson = item.toString()
                chatToastCache.startTime = nowTs
            }

            // 电话对话-确认联系人
            if ("Phone.FetchContactsMatch".equals(item?.fullName, ignoreCase = true)) {
                val curDialogId = item?.header?.dialogId?.getOrNull()
                aiLogi("InstructionProcessor", "=tel= parsePushInstruction: 检测到 Phone.FetchContactsMatch, dialogId=$curDialogId")
                // Contact matching runs immediately while scanning, through the lazily created
                // call processor, instead of waiting for the loop to end like the upload.
                mPhoneCallProcessorDelegate.value.process(
                    item?.header, curDialogId, item
                )
            }

            // 取图指令
            if ("Application.UploadResource".equals(item?.fullName, ignoreCase = true)) {
                val nowTs = System.currentTimeMillis()
                uploadResource = item.payload as? Application.UploadResource
                header = item.header
                // requestId is the upload's own dialog id, not this method's dialogId; an upload
                // without one leaves "" and makes the method stop after the loop.
                requestId = header?.dialogId?.getOrNull() ?: ""
                // Runs before the new upload is processed, so an image QA still running for
                // another dialog is interrupted first.
                checkHasImageProcessing(requestId)
                ImageEventCache.isThinkWithImage = true
                EventTrack.trackInstructionProcessorResultEvent(
                    requestId = requestId,
                    commandId = item.id,
                    name = "Application.UploadResource",
                    status = "success",
                    type = "CERTAINLY",
                    startTime = nowTs,
                    endTime = System.currentTimeMillis(),
                    isPush = true
                )
            } else {
                EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
            }

            // 取图指令结果
            if ("Application.UploadResourceResult".equals(item?.fullName, ignoreCase = true)) {
                // An upload result is only tracked; it uses requestId from an UploadResource
                // earlier in the list, or "" when none came before it.
                val nowTs = System.currentTimeMillis()
                EventTrack.trackInstructionProcessorResultEvent(
                    requestId = requestId,
                    commandId = item.id,
                    name = "Application.UploadResourceResult",
                    status = "success",
                    type = "CERTAINLY",
                    startTime = nowTs,
                    endTime = System.currentTimeMillis(),
                    isPush = true
                )
            }
        }
        // 没有有效的取图指令则直接return
        if (requestId.isEmpty() || uploadResource == null) {
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "InstructionProcessor",
                    "=pic= parsePushInstruction: 取图指令要图终止, dialogId = $requestId，" +
                            " uploadResource = $uploadResource"
                )
            }
            return
        }
        // 下面代码都是有中间过程的，tts播放 + 取图
        if (hasSpeechSynthesizer && hasNlpStartAnswer && !ttsText.isNullOrEmpty()) {
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "InstructionProcessor", "=pic= parsePushInstruction: 两个条件都满足，开始TTS播放, text = $ttsText, dialogId = $requestId"
                )
            }
            // Reached only with Speak, StartAnswer and non-empty Speak text in the same push: e.g.
            // StartAnswer, Speak and UploadResource plays the text first and then starts the
            // upload with pushType 2. Sound playback is stopped before the speech starts.
            SoundPlayer.INSTANCE.stop()
            // 这里是取图的时候有中间tts播放，在工作路径中重新记录一次首包开始
            ImageTrackTimeHelper.trackStartStream("中间tts播放")

            // Taken just before TTS starts so PushInstructionResultCallback can measure from here
            // to the end of the speech; the request id rides along in the TTS parameters.
            val ttsStartTs = System.currentTimeMillis()
            // 开始播放TTS，上报信息
            val params = mapOf("request_id" to requestId)
            AiSpeechEngine.INSTANCE.startTtsWithCallback(
                ttsText,
                params,
                PushInstructionResultCallback(requestId, commandId, ttsStartTs)
            )
            ImageTrackTimeHelper.trackTTSReceive(ImageEventCache.successResult, "中间tts播放")
            ImageTrackTimeHelper.trackTTSPlay("中间tts播放", false)
            EngineStateMachine.onDialogNode("nlp_wait", true, true)
            ImageTrackTimeHelper.trackQATimeLineEvent("success", "第一轮埋点")
            // 处理取图指令
            processUploadResource(header?.transactionId?.getOrNull(), requestId, uploadResource)
            ImageEventCache.pushType = 2
            // Success is recorded against the push's dialogId, which may differ from requestId
            // taken from the upload header.
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        } else {
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "InstructionProcessor", "=pic= parsePushInstruction: 条件不满足 - hasSpeechSynthesizer = $hasSpeechSynthesizer, " +
                            "hasNlpStartAnswer = $hasNlpStartAnswer, ttsText = $ttsText, dialogId = $requestId"
                )
            }

            // 即使不满足所有条件，也要处理上传资源
            if (ImageEventCache.isInImageQASlowSystem(requestId)) {
                // 已处于慢思考阶段，不需要打断
                processUploadResource(header?.transactionId?.getOrNull(), requestId, uploadResource)
                ImageEventCache.pushType = 2
            } else {
                // 应用待定的慢思考状态
                ImageEventCache.isSlowSystem = ImageEventCache.pendingSlowSystem ?: false
                // pendingSlowSystem holds the slow-system flag from an Nlp.StartPreStream that
                // arrived before any image QA; applying it here and then clearing it makes it
                // count for this one upload, with null read as not slow.
                ImageEventCache.pendingSlowSystem = null
                // A non-slow upload interrupts only the TTS engine; the third stop option is true
                // while long audio plays and null otherwise.
                if (!ImageEventCache.isSlowSystem) {
                    // 如果当前正在语音播放，需要停止
                    val interruptTtsMode = AiSpeechEngine.INSTANCE.isLongAudioPlaying()
                    AiSpeechEngine.INSTANCE.interrupt(
                        true,
                        "first round upload resource",
                        SpeechEngineProxyImpl.Companion.TtsStopOptions(
                            "first round upload resource",
                            null,
                            if (interruptTtsMode) true else null,
                            null
                        ),
                        interruptEngines = setOf(
                            SpeechEngineProxyImpl.Companion.EngineType.TTS
                        )
                    )
                }
                processUploadResource(header?.transactionId?.getOrNull(), requestId, uploadResource)
                // pushType 1 marks an upload reached with neither intermediate speech nor an
                // already running slow image QA; both other upload paths set 2.
                ImageEventCache.pushType = 1
            }
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        }
    }

    // 播放在线音频列表
    fun playItems(
        command: String?,
        dmIndex: String,
        aivsPkgName: String?,
        list: List<AudioPlayer.AppAudioItem>
    ) {
        // Plays online audio items on the music service from index 0 using each item's audioId;
        // processAudioPlayer passes the dialog id as command and the instruction's full name as
        // dmIndex. E.g. items a, b, c give ids [a, b, c].
        val audioIds = ArrayList<String>(list.size)
        val iter = list.iterator()
        while (iter.hasNext()) {
            audioIds.add(iter.next().audioId)
        }
        // An unauthorised package records Failed before playing, and the play is still attempted;
        // the flag tells PlayItemsCallback not to record a second Failed.
        var prerecordFailed = false
        if (!MusicApiService.INSTANCE.isAuthSuccess(aivsPkgName)) {
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + "InstructionProcessor",
                    "playItems: $aivsPkgName not authed, pre-record Failed for dialogId=$command"
                )
            }
            EventStatsManager.recordResult(command, ProcessResult.Failed)
            prerecordFailed = true
        }
        // A null command becomes "" for the music service, while PlayItemsCallback keeps the null
        // id for its own records.
        MusicApiService.INSTANCE.playListAtIndex(
            aivsPkgName,
            audioIds,
            0,
            command ?: "",
            PlayItemsCallback(this, command, dmIndex, prerecordFailed, audioIds)
        )
    }



    /**
     * Created on the first Application instruction, with the application processor registered
     * before the offline processor.
     */
    private val instructionDispatcher by lazy(InstructionDispatcherProvider(this))

    /**
     * 处理指令，按namespace分发
     * @param instruction 指令
     * @param isStream 是否为流式下发，流式时不加入指令列表
     * @param engineType 引擎类型
     */
    override fun process(
        instruction: Instruction<*>?,
        isStream: Boolean,
        engineType: SpeechEngineProxyImpl.Companion.EngineType
    ) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "PerfStats process instruction = ${instruction?.header?.name}, isStream = $isStream, engineType = $engineType")
        // Without an instruction or header there is nothing to route, so Filtered is recorded with
        // no dialog id.
        if (instruction == null || instruction.header == null) {
            aiLogW(TAG, "process Filtered: instruction = $instruction")
            EventStatsManager.recordResult(null, ProcessResult.Filtered)
            return
        }
        val header = instruction.header
        val dialogId = header.dialogId.getOrNull()
        // SpeechRecognizer and System traffic, including recognition results and heartbeats, is
        // kept out of the executed-instruction count.
        if (header.namespace != "SpeechRecognizer" && header.namespace != "System") {
            EventTrack.onEventIncrease(dialogId, EventTrackKv.STATE_EXEC_INS_TOTAL)
        }
        if (!isStream) {
            instructions.add(instruction)
        }
        try {
            // An exception thrown while this call runs goes to handleProcessError, which records
            // Failed and ends all tracking.
            when (header.namespace) {
                "System" -> processSys(header, dialogId, instruction)
                "WearableController" -> processWearableController(dialogId, instruction)
                "SpeechRecognizer" -> processSpeechRecognizer(header, dialogId, instruction)
                "Template" -> processTemplate(header, dialogId, instruction)
                "Application" -> processApplication(header, dialogId, instruction)
                "MultiModal" -> processMultiModal(header, dialogId, instruction)
                "Speaker" -> processSpeaker(header, dialogId, instruction)
                "Nlp" -> processNlp(header, dialogId, instruction, isStream, engineType)
                "Phone" -> processPhoneInstruction(header, dialogId, instruction)
                "Offline" -> processOffline(instruction)
                "PlaybackController" -> {
                    // The same task is given for both task arguments of processDependencyTask,
                    // whereas Phone.MakeCall supplies two different actions.
                    val processPlaybackTask = { processPlaybackController(header, dialogId, instruction) }
                    TtsDependency.processDependencyTask(dialogId, processPlaybackTask, processPlaybackTask)
                }
                "Execution" -> TtsDependency.processDependencyTask(dialogId) {
                    processExecution(header, dialogId, instruction)
                }
                "General" -> processGeneral(header, dialogId, instruction)
                "Alerts" -> mRemindProcessor.process(header, dialogId, instruction)
                "AudioPlayer" -> {
                    if (LOG_DEBUG) mLogHooker?.d(
                        TAG_PREFIX + TAG,
                        "processPlayTask processAudioPlayer"
                    )
                    val processPlayTask = { processAudioPlayer(header, dialogId, instruction) }
                    TtsDependency.processDependencyTask(dialogId, processPlayTask, processPlayTask)
                }
                "SpeechSynthesizer" -> processSpeechSynthesizer(header, dialogId, instruction, isStream)
                "Dialog" -> {
                    // Dialog.Finish 链在依赖任务之后处理
                    if (instruction.payload is Dialog.Finish) {
                        TtsDependency.chainAfterDependencyTask(dialogId) { processDialog(header, dialogId, instruction) }
                    } else {
                        processDialog(header, dialogId, instruction)
                    }
                }
                else -> processOther(header, dialogId, instruction)
            }
        } catch (e: Exception) {
            // The dialog id, not a transaction id, is passed as the trace id for the failure
            // record.
            handleProcessError(e, dialogId, header)
        }
    }


    fun processApplication(header: InstructionHeader, dialogId: String?, instr: Instruction<*>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "processApplication:${SensitiveLogUtils.encrypt(null)},${instr?.header?.fullName}")
        }
        // Application instructions are left entirely to the dispatcher; only a false dispatch
        // result is recorded here, as Filtered.
        val dispatchResult = instructionDispatcher.dispatch(instr)
        if (!dispatchResult) {
            EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
            aiLogi("忽略处理:${header.fullName}")
        }
    }

    /**
     * Routes AudioPlayer payloads: Play hands stream URLs to the callback as long audio; PlayApp
     * plays on the radio service for one package name and on the music service otherwise;
     * PlayFavorites, AddToFavorites and CancelFromFavorites choose radio or music the same way by
     * appName. Asynchronous results come back through the callback classes.
     */
    fun processAudioPlayer(header: InstructionHeader, dialogId: String?, instr: Instruction<*>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "processAudioPlayer:${instr?.toString()}")
        }
        val payload = instr?.payload
        if (payload is AudioPlayer.Play) {
            // Items with an empty URL are dropped, e.g. three items with one empty URL give two
            // URLs; a null item list records Filtered.
            payload.audioItems?.let { audioItems ->
                val urls = audioItems
                    .filter { it.stream.url.length > 0 }
                    .map { it.stream.url }
                RequestContextHolder.markPendingLongAudio("AudioPlayer.Play LONG_AUDIO")
                ImageTrackTimeHelper.trackTTSReceive(ImageEventCache.successResult, "AudioPlayer.Play")
                callback.onReceiveTtsUrl(dialogId, urls, SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO)
                EventStatsManager.recordResult(dialogId, ProcessResult.Success)
            } ?: EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        } else if (payload is AudioPlayer.PlayApp) {
            payload.audioItems?.let {
                // A muted music stream stops PlayApp before any service is called, reporting error
                // code 18 with a fixed message and recording Failed.
                if (AudioHelper.streamVolume(context, android.media.AudioManager.STREAM_MUSIC) == 0) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG, "媒体音量为0，阻止播放音频")
                    EventTrack.onEventError(
                        dialogId,
                        EventTrackKv.STATE_NLP_EXEC_FAILED,
                        header.fullName,
                        18,
                        "当前静音，无法播放音频"
                    )
                    EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                    return
                }
                // This one package name routes to the radio service; every other package name goes
                // to playItems on the music service.
                if (payload.app.pkgName == "com.ximalaya.ting.android") {
                    // 喜马拉雅：通过电台服务播放
                    if (!PmUtils.isAppInstalled(context, "com.ximalaya.ting.android")) {
                        AiSpeechEngine.INSTANCE.startTts(context.getString(com.xiaomi.ability.R.string.tips_music_error_not_install, context.getString(com.xiaomi.ability.R.string.cp_xmly_music)))
                        EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                        return
                    }
                    val radioIds = it.map { track -> track.audioId }
                    // Authorisation is requested with an empty callback and its outcome is not
                    // checked; the play request follows straight away.
                    if (!RadioApiService.INSTANCE.isAuthSuccess()) {
                        RadioApiService.INSTANCE.doAuthQuest(context, payload.app.pkgName) {}
                    }
                    RadioApiService.INSTANCE.setRequestId(dialogId)
                    // Starts at index 0; AudioPlayerLongAudioCallback records the result and saves
                    // LONG_AUDIO on success.
                    RadioApiService.INSTANCE.playListAtIndex(
                        ArrayList(radioIds), 0,
                        AudioPlayerLongAudioCallback(header, this, dialogId)
                    )
                } else {
                    mLogHooker?.i(TAG_PREFIX + TAG," playApp-----播放音乐")
                    // Passes dialogId as command and the full name as dmIndex, so
                    // PlayItemsCallback records against this dialog.
                    playItems(dialogId, header.fullName, payload.app.pkgName, it)
                }
            } ?: EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        } else if (payload is AudioPlayer.PlayFavorites) {
            // appName may be absent; a null package name falls to the music branch.
            val pkgName = payload.appName.getOrNull()
            if (pkgName == "com.ximalaya.ting.android") {
                if (!PmUtils.isAppInstalled(context, "com.ximalaya.ting.android")) {
                    AiSpeechEngine.INSTANCE.startTts(context.getString(com.xiaomi.ability.R.string.tips_music_error_not_install, context.getString(com.xiaomi.ability.R.string.cp_xmly_music)))
                    EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                    return
                }
                RadioApiService.INSTANCE.setRequestId(dialogId)
                // Starts the radio favourites list at index 0 with the payload's type name;
                // AudioPlayerFavouriteRadioCallback records the outcome.
                RadioApiService.INSTANCE.playFavouriteList(
                    0, payload.type.name,
                    AudioPlayerFavouriteRadioCallback(header, this, dialogId)
                )
            } else {
                // The music service gets the package name, possibly null, along with index 0 and
                // the type name; AudioPlayerFavouriteMusicCallback records the outcome.
                MusicApiService.INSTANCE.playFavouriteList(
                    pkgName, 0, payload.type.name,
                    AudioPlayerFavouriteMusicCallback(header, this, dialogId)
                )
            }
        } else if (payload is AudioPlayer.AddToFavorites) {
            val pkgName = payload.appName.getOrNull()
            if (pkgName == "com.ximalaya.ting.android") {
                // Adding a favourite first asks the service for the current song, passing true and
                // a lambda that receives the processor, dialog id and header; only the music
                // lambda also gets the package name. Cancelling below follows the same pattern.
                RadioApiService.INSTANCE.curSong(true, AddRadioFavouriteLambda(this, dialogId, header))
            } else {
                MusicApiService.INSTANCE.curSong(true, AddMusicFavouriteLambda(this, pkgName, dialogId, header))
            }
        } else if (payload is AudioPlayer.CancelFromFavorites) {
            val pkgName = payload.appName.getOrNull()
            if (pkgName == "com.ximalaya.ting.android") {
                RadioApiService.INSTANCE.curSong(
                    true,
                    CancelRadioFavouriteLambda(this, dialogId, header)
                )
            } else {
                MusicApiService.INSTANCE.curSong(
                    true,
                    CancelMusicFavouriteLambda(this, pkgName, dialogId, header)
                )
            }
        } else {
            EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        }
    }

    /**
     * Concurrent per-dialog stream state: entries are added by getOrCreateDialogResponse, replaced
     * at Nlp.StartPreStream, and removed at Dialog.Finish.
     */
    val dialogResponseMap = ConcurrentHashMap<String, DialogResponse>()

    fun processDialog(header: InstructionHeader?, dialogId: String?, instruction: Instruction<*>?) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "processDialog:${instruction?.toString()}")
        when (val payload = instruction?.payload) {
            is Dialog.Finish -> {
                // Dialog.Finish reaches here through chainAfterDependencyTask. It ends tracking
                // for the dialog, drops its DialogResponse and, during a slow image QA for that
                // dialog, cancels the image QA timeout; no result is recorded.
                EventStatsManager.endTracking(dialogId)
                dialogId?.let {
                    dialogResponseMap.remove(it)
                }
                if (ImageEventCache.isInImageQASlowSystem(dialogId)) {
                    AiSpeechEngine.INSTANCE.cancelImgQAEventProcessTimeout()
                }
            }
            is Dialog.Reject -> {
                // Reject stamps its arrival time, notifies the engine and records Success under
                // the header's dialog id.
                EventTrack.onEventTrackTime(instruction?.header?.dialogId?.getOrNull(), EventTrackKv.REJECT_RECOGNIZE_INS_RECEIVED)
                AiSpeechEngine.INSTANCE.onDialogReject(dialogId)
                EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Success)
            }
            is Dialog.ExitContinuousDialog -> {
                // An exit for another dialog is ignored unless the engine is in immersive standby.
                // E.g. current request d2, exit for d1, not immersive: Filtered and nothing else
                // happens.
                val currentDialogId = AiSpeechEngine.INSTANCE.requestId()
                if (dialogId != currentDialogId && !EngineStateMachine.isStandByImmersive()) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor",
                            "it not ${currentDialogId} ExitContinuousDialog cmd.")
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Filtered)
                    return
                }

                // The session is finished only when the state machine is not idle,
                // isAlipayStatus() is false and no voice feedback runs; otherwise Filtered. After
                // finishing, the standby cache shared with the payment processor is cleared.
                if (EngineStateMachine.isIdle().not() && isAlipayStatus().not() && !EngineStateMachine.isVoiceFeedBack()) {
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Success)

                    /**
                     * cancel current state when receive exit continuous dialog instruction.
                     */
                    AiSpeechEngine.INSTANCE.finishSession(reason = "收到云端退出:ExitContinuousDialog.", byCloud = true)
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Success)
                    applicationProcessor.standbyCpAudioManager.clearStandbyCpCache("Exit continuous dialog")
                } else {
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Filtered)
                }
            }
            is Dialog.ExitMultipleTurn -> {
                // While isAlipayStatus() is true the exit is ignored, unless the inner health
                // state is active.
                if (isAlipayStatus() && !EngineStateMachine.isInnerAliAqHealth()) {
                    EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Filtered)
                    aiLogi("InstructionProcessor", "ExitMultipleTurn isAlipayStatus ignore")
                    return
                }
                //过滤完成后，上报一次Success
                EventStatsManager.recordResult(header?.dialogId?.getOrNull(), ProcessResult.Success)
                AiSpeechEngine.INSTANCE.sendEventToDevice(null, null, 1)

                val finishSessionAction = {
                    AiSpeechEngine.INSTANCE.finishSession(reason = "收到ExitMultipleTurn续问指令：结束本轮会话", byCloud = true)
                }
                // the session is finished once the dependent TTS task is done
                TtsDependency.processDependencyTask(
                    instruction?.header?.dialogId?.getOrNull(),
                    { finishSessionAction() },
                    { finishSessionAction() },
                )

            }
            is Dialog.IllegalContent -> {
                // Only these codes mark the dialog illegal: 411 also needs isDeleteContent true,
                // the other two need nothing else; e.g. 411 without isDeleteContent is ignored.
                // Other IllegalContent payloads record no result.
                val code = payload.code.getOrNull()
                if ((code == 411 && payload.isDeleteContent.getOrNull() == true)
                        || code == 40700001
                        || code == 40700004
                ) {
                    dialogIllegalStatusChange(dialogId, true)
                    payload.msg?.let { msg ->
                        aiLogi("InstructionProcessor", "IllegalContent stopTts")
                        val dialogResponse = getOrCreateDialogResponse(dialogId)
                        // In immersive standby the message replaces the dialog's collected text;
                        // otherwise current speech is stopped and the message is spoken instead.
                        if (EngineStateMachine.isStandByImmersive() && dialogResponse != null) {
                            dialogResponse.displayText.clear()
                            dialogResponse.displayText.append(msg)
                            // Setting displayTextPair makes isSameDialogId match this dialog, so
                            // FinishStream and clearStreamCache treat the message as this dialog's
                            // text.
                            dialogResponse.displayTextPair = Pair(dialogResponse.displayText.toString(), dialogResponse.dialogId)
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


    fun processExecution(header: InstructionHeader?, dialogId: String?, instruction: Instruction<*>?) {
        aiLogi("InstructionProcessor", "processExecution:${instruction?.toString()}")
        when (instruction?.payload) {
            is Execution.CrossDeviceControl, is Execution.CrossDeviceControlPhone -> {
                // Cross-device controls are forwarded to the phone bridge and count as Success;
                // any other Execution payload is Filtered.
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
        // The upload id list is emptied on every General instruction, before a push may add a new
        // upload id.
        uploadImageDialogId.clear()
        when (val payload = instruction?.payload) {
            is General.Preprocess -> {
                // Preprocess records one result per contained instruction: Success for each
                // UploadMultiModal, which is also signalled to the device with its ids, and
                // Filtered for the rest. E.g. three items with one upload give one Success and two
                // Filtered.
                val instructions = APIUtils.readInstructions(payload.instructions)
                for (item in instructions) {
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
                // The engine hears that NLP was entered before the pushed list is parsed; the
                // unchecked cast only widens the element type.
                AiSpeechEngine.INSTANCE.onNlpEnter(dialogId, header.fullName, false)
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
                // UploadMultiModal needs a dialog id; with one it is announced with the header's
                // transaction id and recorded Success, without one it is Filtered.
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
                // Only the first upload entry is read, and Success is recorded only for
                // UPLOAD_SUCCESS. An empty list records Filtered.
                payload.fileUploadInfoList.firstOrNull()?.run {
                    if (uploadStatus == MultiModal.FileUploadStatus.UPLOAD_SUCCESS) {
                        AiSpeechEngine.INSTANCE.onImageUploadSuccess(dialogId, fileId)
                        EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
                    } else {
                        EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
                    }
                    // A finished status (anything but UPLOADING and UNKNOWN) adds the dialog id
                    // and reports the first and last collected ids; e.g. [d1] from the push plus
                    // result d1 reports d1 and d1, then the list is emptied.
                    if (uploadStatus != MultiModal.FileUploadStatus.UPLOADING && uploadStatus != MultiModal.FileUploadStatus.UNKNOWN) {
                        dialogId?.let {
                            uploadImageDialogId.add(it)
                            when (uploadStatus) {
                                MultiModal.FileUploadStatus.UPLOAD_SUCCESS -> {
                                    EventTrack.trackImageQAEvent(
                                            uploadRequestId = uploadImageDialogId.first(),
                                            uploadEventId = uploadImageDialogId.last(),
                                            uploadResult = "UPLOAD_SUCCESS"
                                    )
                                    ImageTrackTimeHelper.buildTimeline(
                                            "image_upload",
                                            "net_upload_img_end", result = 0,
                                            description = "网络上传图片结束"
                                    )
                                }

                                MultiModal.FileUploadStatus.UPLOAD_FAILED -> {
                                    EventTrack.trackImageQAEvent(
                                            uploadRequestId = uploadImageDialogId.first(),
                                            uploadEventId = uploadImageDialogId.last(),
                                            uploadResult = "UPLOAD_FAILED"
                                    )
                                    ImageTrackTimeHelper.buildTimeline(
                                            "image_upload",
                                            "net_upload_img_end", result = 1,
                                            description = "网络上传图片结束"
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
                // The session id comes from the header's transaction id when present, else from
                // the id stored under KEY_ENGLISH_TEACHER when QUIZ_ENG started; with neither, no
                // event is posted and no result is recorded.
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

    /**
     * Dialog of the latest StartAnswer or StartPreStream; when a new one starts for a different
     * dialog, the old dialog's tracking is marked cancelled and ended.
     */
    var lastDialogId: String? = null


    /**
     * Created on first use; handles Alerts instructions and supplies the reminder points checked
     * at Nlp.StartAnswer.
     */
    val mRemindProcessor: RemindProcessor by lazy(RemindProcessorProvider(this))

    override fun processNlp(
        header: InstructionHeader,
        dialogId: String?,
        ins: Instruction<out Any?>?,
        isStream: Boolean,
        engineType: EngineType
    ) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "processNlp:${ins?.toString()}")
        // Every Nlp instruction first updates the engine's current transaction and dialog ids,
        // whatever its payload.
        AiSpeechEngine.INSTANCE.updateId(header.transactionId?.getOrNull(), dialogId)
        when (val payload = ins?.payload) {
            is Nlp.StartAnswer -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "普通指令开始处理.")
                // A new answer clears the illegal-content flag and closes tracking for a previous,
                // different dialog before becoming lastDialogId.
                dialogIllegalStatusChange(dialogId, false)
                lastDialogId?.let {
                    if (it != dialogId) {
                        EventTrack.onEventTrack(it, EventTrackKv.STATE_CANCEL_MSG, "startTracking restart")
                        EventStatsManager.endTracking(it)
                    }
                }
                lastDialogId = dialogId
                // process() already appended this StartAnswer, so clearing and re-adding leaves it
                // as the only entry; FinishAnswer later reads the list that builds up behind it.
                this.instructions.clear()
                this.instructions.add(ins!!)

                EventTrack.onEventTrackTime(dialogId, EventTrackKv.NLP_START_ANSWER)
                ImageTrackTimeHelper.trackStartStream("Nlp.StartAnswer")
                // Speech flags are left as they are while isAlipayStatus() is true.
                if (!isAlipayStatus()) {
                    TtsDependency.resetTtsTtsSpeechFlag(header.fullName) // 重置播放状态
                }
                // A reminder point waiting for this dialog is used once: its entry is removed and
                // a ReminderSession_End event with the point id and current time is sent under the
                // configured tip id, or the fixed default when that is empty.
                if (mRemindProcessor.getRemindPointData().keys.isNotEmpty() && mRemindProcessor.getRemindPointData().keys.contains(
                        dialogId
                    )
                ) {
                    val pointId = mRemindProcessor.getRemindPointData()[dialogId]
                    dialogId?.let {
                        mRemindProcessor.removeRemovePointData(dialogId)
                    }
                    pointId?.let {
                        val trackData = mapOf(
                            "eventName" to "ReminderSession_End",
                            "rid" to pointId,
                            "start_stamp" to System.currentTimeMillis()
                        )
                        EventTrackHelper.doEventTrack(
                            EventTrackEvent.EXECUTE.point(),
                            EventTrackHelper.trackConfig.remindNotificationTip.takeIf { !it.isNullOrEmpty() } ?: "1634.8.1.1.49613",
                            "",
                            trackData
                        )
                    }
                }
            }
            is Nlp.FinishAnswer -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "普通指令处理结束.")
                EventTrack.onEventTrackTime(dialogId, EventTrackKv.NLP_FINISH_ANSWER)
                // toList passes a copy, so later changes to instructions do not alter what
                // onNlpFinishAnswer scans.
                onNlpFinishAnswer(dialogId, header, instructions.toList())
                onDialogIllegal(ins)
                // After the answer, a ContextUpdate with incremental update enabled is posted
                // under the transaction id, tagged with monitor_id client_timestamp; without a
                // transaction id no update is sent.
                val monitorExtraInfo = hashMapOf<String, String>()
                monitorExtraInfo["monitor_id"] = "client_timestamp"
                header.transactionId?.getOrNull()?.let { id ->
                    val contextUpdate = General.ContextUpdate()
                    contextUpdate.isEnableIncrementalUpdate = true
                    contextUpdate.id = id
                    AiSpeechEngine.INSTANCE.postEvent(contextUpdate, id, monitorExtraInfo)
                }
            }
            is Nlp.StartPreStream -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "大模型指令开始处理.")
                
                // 处理慢指令标记 - 只有 StartPreStream 才支持
                val startPreStreamPayload = payload as? Nlp.StartPreStream
                // An absent isSlowSystem counts as false. Inside an image QA the flag applies at
                // once; otherwise it waits in pendingSlowSystem until parsePushInstruction applies
                // and clears it.
                val slowSystem = startPreStreamPayload?.isSlowSystem?.getOrNull() ?: false
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "StartPreStream: slowSystem=$slowSystem")
                
                // 设置到管理器
                AiSpeechEngine.INSTANCE.setSlowSystem(slowSystem)
                
                // 如果是图片问答，设置到 ImageEventCache
                if (ImageEventCache.isImageQA) {
                    ImageEventCache.isSlowSystem = slowSystem
                } else {
                    // 否则先暂存标记
                    ImageEventCache.pendingSlowSystem = slowSystem
                }
                
                // Same reset as StartAnswer: clear the illegal flag and end tracking for a
                // previous, different dialog.
                dialogIllegalStatusChange(dialogId, false)
                lastDialogId?.let {
                    if (it != dialogId) {
                        EventTrack.onEventTrack(it, EventTrackKv.STATE_CANCEL_MSG, "startTracking restart")
                        EventStatsManager.endTracking(it)
                    }
                }
                lastDialogId = dialogId

                // Unlike getOrCreateDialogResponse, this replaces any existing entry, so a
                // restarted stream for the same dialog begins with empty text and no pair.
                dialogId?.let {
                    val newDialogResponse = DialogResponse(it)
                    dialogResponseMap[it] = newDialogResponse
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "StartPreStream: 创建新的DialogResponse for dialogId=$it")
                }

                EventTrack.onEventTrackTime(dialogId, EventTrackKv.START_PRE_STREAM_TIME)
                // 收到大模型指令时停止正在播放的 TTS
                if (AiSpeechEngine.INSTANCE.isTtsSpeaking() && !isAlipayStatus() && !EngineStateMachine.isStandByImmersive()) {
                    AiSpeechEngine.INSTANCE.stopTts(stopOptions = TtsStopOptions("enterNlp", null, null, null))
                }
                // StartPreStream reports NLP entry with true as the third argument, where
                // StartAnswer paths, pushes and aborts pass false.
                AiSpeechEngine.INSTANCE.onNlpEnter(dialogId, header.fullName, true)
                // Image answers enter nlp_wait with false; others enter it with true only while
                // isAlipayStatus() is false and immersive standby is off.
                if (engineType == EngineType.IMAGE) {
                    EngineStateMachine.onDialogNode("nlp_wait", false)
                } else if (!isAlipayStatus() && !EngineStateMachine.isStandByImmersive()) {
                    EngineStateMachine.onDialogNode("nlp_wait", true)
                }
                if (!isAlipayStatus()) {
                    TtsDependency.resetTtsTtsSpeechFlag(header.fullName) // 重置播放状态
                }
                // Audio focus is requested on every StartPreStream, whatever the engine type or
                // payment state.
                AudioFocusState.doFocusRequest(AiSpeechEngine.INSTANCE.appContext, "Nlp.StartPreStream")
            }
            is Nlp.FinishPreStream -> {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "大模型指令处理结束.")
            }
            is Nlp.StartStream -> {
                EventTrack.onEventTrackTime(dialogId, EventTrackKv.START_STREAM_TIME)
                ImageTrackTimeHelper.trackStartStream("Nlp.StartStream")
                // A streamed StartStream resets the cached toast and spoken text but keeps
                // displayText; a non-streamed one only makes sure an entry exists.
                val response = getOrCreateDialogResponse(dialogId)
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "StartStream: dialogId=$dialogId, isStream=$isStream, create response")
                if (isStream) {
                    response?.setToastStreamCache()
                    response?.streamStr?.clear()
                }
                // The instruction's string goes to chat history with the dialog and transaction
                // ids, and Success is recorded.
                AiSpeechEngine.INSTANCE.onChatHistoryInstruction(
                    dialogId,
                    header.transactionId?.getOrNull(),
                    ins.toString()
                )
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
                    AiSpeechEngine.INSTANCE.postEvent(contextUpdate, id, monitorExtraInfo)
                }
                // doOpen follows isStream, so only streamed answers exit NLP with it set.
                AiSpeechEngine.INSTANCE.onNlpExit(dialogId, header.fullName, doOpen = isStream)
                onDialogIllegal(ins)
                // For streamed output only: an interrupted stream gets "[已终止]" appended and sent
                // when the pair still names this dialog; a stream with empty text in continuous
                // dialog on the first round abandons audio focus instead.
                getOrCreateDialogResponse(dialogId)?.let { response ->
                    if (isStream) {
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
                                            // The marker is Base64 encoded for the generated toast
                                            // instruction, as ToastStream text is, with "mockId"
                                            // as its id; the plain marker goes as the text
                                            // argument.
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
                        } else if (response.displayText.isEmpty() && EngineStateMachine.isContinuousDialog() && AiSpeechEngine.INSTANCE.isFirstDialogRound()) {
                            AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext, "Nlp.FinishStream tts is empty.")
                        }
                    }
                }
                // Must follow the interrupt handling: clearing nulls displayTextPair, after which
                // isSameDialogId would reject the terminated marker.
                clearStreamCache(dialogId, isStream)
                AiSpeechEngine.INSTANCE.onChatHistoryInstruction(
                    dialogId,
                    header.transactionId?.getOrNull(),
                    ins.toString()
                )
            }
            is Nlp.LargeLanguageModelContent -> {
                // bottomExplain may be absent and is then passed as null along with the
                // instruction string.
                AiSpeechEngine.INSTANCE.onResponseBottomExplain(
                    header.transactionId?.getOrNull(),
                    dialogId,
                    payload.bottomExplain.getOrNull(),
                    ins.toString()
                )
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
            }
            else -> {
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
            }
        }
    }


    /**
     * Set when a StreamDialog skill is entered; returned by getTransactionIdForOutChatHistory.
     */
    var currentTransactionIdForOutChatHistory: String? = null

    /**
     * Only CloudStop is acted on, and only when both durations are present; other payloads record
     * no result. E.g. stop 5000 with 1200 used passes 3800 to offlineCloudStop, while both
     * processors get the two raw values.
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
                    val duration = stopAudioDuration - used
                    applicationProcessor.setAudioStartTime(stopAudioDuration, used)
                    mAlipayProcessor.setAudioStartTime(stopAudioDuration, used)
                    AiSpeechEngine.INSTANCE.offlineCloudStop(duration)
                }
            }
        }
    }

    /**
     * Handles namespaces with no branch in process(): UIController.Navigate EXIT and
     * FullScreenTemplate.StreamDialog; other payloads record nothing.
     */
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
                    // EXIT ends the session only while isAlipayStatus() is false, passing whether
                    // long audio is playing, then sends a fixed exit tip as a text response and
                    // tracks the cloud cancel; any other Navigate is Filtered.
                    if (payload.operation == UIController.NavigateOp.EXIT && !isAlipayStatus()) {
                        ImageTrackTimeHelper.trackUserQueryExit()
                        EventStatsManager.recordResult(sessionId, ProcessResult.Success)
                        AiSpeechEngine.INSTANCE.finishSession(
                            null, true, "收到云端退出:UIController.NavigateOp.EXIT.", false,
                            AiSpeechEngine.INSTANCE.isLongAudioPlaying()
                        )
                        // The tip is wrapped as a Sys.Exception instruction when a session id
                        // exists; without one, toString of null gives the string "null".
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
                    // Without an avatar, streamPageConfig keeps its earlier value. A missing name,
                    // icon or welcome text becomes "".
                    payload.avatar.getOrNull()?.let { avatar ->
                        val titleText = avatar.name.getOrNull() ?: ""
                        val iconUrl = avatar.icon.getOrNull()?.url ?: ""
                        val welcome = payload.welcome.getOrNull().orEmpty()
                        streamPageConfig = Triple(titleText, iconUrl, welcome)
                    }

                    // The skill type picks the entry path: CHAT_SKILL and CHINESE_AI_SKILL enter
                    // standby, ROLE_PLAY_SKILL calls updateAlipayDialogID instead,
                    // HEALTH_REPORT_SKILL enters the inner health state and runs mAlipayProcessor,
                    // ALI_PAY_SKILL calls updateAlipayDialogID, and QUIZ_ENG saves its id and
                    // enters immersive standby. A null or other type is Filtered.
                    val type = payload.type.getOrNull()
                    when (type) {
                        FullScreenTemplate.StreamDialogType.CHAT_SKILL,
                        FullScreenTemplate.StreamDialogType.CHINESE_AI_SKILL,
                        FullScreenTemplate.StreamDialogType.ROLE_PLAY_SKILL
                        -> {
                            // type matched one of the listed constants, so it is not null here.
                            if (type != FullScreenTemplate.StreamDialogType.ROLE_PLAY_SKILL) {
                                AiSpeechEngine.INSTANCE.enterStandby(type!!.name)
                            } else {
                                AiSpeechEngine.INSTANCE.updateAlipayDialogID(header.transactionId?.getOrNull())
                            }
                            // 设置技能ID到InstructionDataTransfer
                            InstructionDataTransfer.skillId = payload.skillId.getOrNull()
                            AiSpeechEngine.INSTANCE.onMonitorEvent("dialog_state")
                            // The chosen id goes into any cached LLMRichContent header and the
                            // chat-history field before entering, so all three use the id given to
                            // handleStreamDialogEnter.
                            val streamDialogTransactionId = getTransactionId(instruction!!)
                            lLMRichContentCache?.header?.setTransactionId(streamDialogTransactionId)
                            currentTransactionIdForOutChatHistory = streamDialogTransactionId

                            handleStreamDialogEnter(
                                streamDialogTransactionId,
                                instruction.header.dialogId.getOrNull(),
                                type,
                                instruction
                            )
                        }

                        FullScreenTemplate.StreamDialogType.HEALTH_REPORT_SKILL -> {
                            // The health skill enters the inner health state first, which
                            // ExitMultipleTurn checks to allow exits while isAlipayStatus() is
                            // true.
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
                            // updateAlipayDialogID receives the raw header transaction id, which
                            // may be null, not the fallback from getTransactionId.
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
                            // Stored so MultiModalModelConfig can fall back to this id when its
                            // header has no transaction id.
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
     * Forwards the instruction with the context to the phone bridge; records no result itself, so
     * callers record it.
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

    /**
     * UploadContacts goes straight to the call processor; MakeCall hands TtsDependency two
     * actions, one forwarding to the phone bridge and one to the call processor. Other Phone
     * payloads record nothing.
     */
    fun processPhoneInstruction(
        header: InstructionHeader,
        sessionId: String?,
        instruction: Instruction<*>?
    ) {
        val payload = instruction?.payload
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + TAG,
            "=tel= processPhoneInstruction, " + header.name)
        if (payload is Phone.UploadContacts) {
            mPhoneCallProcessorDelegate.value
                .process(header, sessionId, instruction)
        } else if (payload is Phone.MakeCall) {
            TtsDependency.processDependencyTask(
                sessionId,
                { processPhoneCmd(header, sessionId, instruction) },
                { mPhoneCallProcessorDelegate.value.process(header, sessionId, instruction) }
            )
        }
    }

    fun processPlaybackController(
        header: InstructionHeader,
        requestId: String?,
        instruction: Instruction<*>?
    ) {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "processPlaybackController:${instruction?.toString()}")
        when (val payload = instruction?.payload) {
            is PlaybackController.Play -> {
                // 检查是否有正在播放的媒体
                if (isMusicActive() || isRadioActive() || isLongAudioActive()) {
                    // Play is forwarded only while music, radio or long audio is playing or
                    // paused; otherwise Failed and a spoken no-resource tip.
                    AiSpeechEngine.INSTANCE.action(header.fullName, payload)
                    EventStatsManager.recordResult(requestId, ProcessResult.Success)
                } else {
                    // 没有播放项，提示用户
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "PlaybackController.Play - no active media")
                    EventStatsManager.recordResult(requestId, ProcessResult.Failed)
                    AiSpeechEngine.INSTANCE.startTts(
                        context.getString(R.string.text_tips_no_operation_resources),
                        mapOf("request_id" to requestId.toString())
                    )
                }
            }
            is PlaybackController.ContinuePlaying -> {
                // The scene is optional; a null scene is treated as not MUSIC.
                val sceneType = with(ExtensionFun) { payload.scene?.getOrNull() }
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "ContinuePlaying sceneType -> $sceneType")

                // 防御：MUSIC 场景的 ContinuePlaying 只有在确认 LONG_AUDIO 未在播放时才透传给 AI SDK
                if (sceneType != PlaybackController.SceneType.MUSIC
                    || AiSpeechEngine.INSTANCE.isLongAudioPlaying() == false) {
                    // 上报
                    AiSpeechEngine.INSTANCE.action(header.fullName, payload)
                }

                // 执行本地播放恢复逻辑
                if (AiSpeechEngine.INSTANCE.currentMediaType == SpeechEngineProxyImpl.Companion.AudioType.MUSIC
                    || sceneType == PlaybackController.SceneType.MUSIC) {
                    // Resume order: a saved MUSIC type or MUSIC scene resumes the music service;
                    // else a saved LONG_AUDIO that is pausing resumes the media player; else
                    // paused music is resumed. Success is recorded whichever path ran, including
                    // none.
                    mLogHooker?.i("${TAG_PREFIX}InstructionProcessor", "ContinuePlaying MUSIC")
                    MusicApiService.INSTANCE.resume()
                    AiSpeechEngine.INSTANCE.saveCurrentMediaType(SpeechEngineProxyImpl.Companion.AudioType.MUSIC)
                } else if (AiSpeechEngine.INSTANCE.currentMediaType == SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO
                    && AiSpeechEngine.INSTANCE.isLongAudioPausing() == true) {
                    // 仅当无 MUSIC 场景且同时确实在 pausing 时才恢复 LONG_AUDIO
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "ContinuePlaying LONG_AUDIO")
                    AiSpeechEngine.INSTANCE.resumeMediaPlayer("ContinuePlaying LONG_AUDIO")
                    // Stopping music after resuming long audio keeps the two from playing at the
                    // same time.
                    if(MusicApiService.INSTANCE.isPlaying()){
                        MusicApiService.INSTANCE.stop()
                    }
                } else {
                    // 兜底：音乐处于暂停时尝试恢复音乐播放
                    if (MusicApiService.INSTANCE.isPause()) {
                        mLogHooker?.i("${TAG_PREFIX}InstructionProcessor", "ContinuePlaying: fallback resume MUSIC (currentMediaType=${AiSpeechEngine.INSTANCE.currentMediaType})")
                        MusicApiService.INSTANCE.resume()
                        AiSpeechEngine.INSTANCE.saveCurrentMediaType(SpeechEngineProxyImpl.Companion.AudioType.MUSIC)
                    }
                }

                EventStatsManager.recordResult(requestId, ProcessResult.Success)
            }
            is PlaybackController.Pause -> {
                // Pause, and Stop below, are forwarded unconditionally and count as Success.
                AiSpeechEngine.INSTANCE.action(header.fullName, payload)
                EventStatsManager.recordResult(requestId, ProcessResult.Success)
            }
            is PlaybackController.Stop -> {
                AiSpeechEngine.INSTANCE.action(header.fullName, payload)
                EventStatsManager.recordResult(requestId, ProcessResult.Success)
            }
            is PlaybackController.Next -> {
                // 检查是否有正在播放的媒体
                if (isMusicActive() || isRadioActive() || isLongAudioActive()) {
                    // Long audio takes priority: when it is active, Next goes to
                    // handleMediaControl even if music is also active; Prev below works the same
                    // way.
                    if(isLongAudioActive()){
                        AiSpeechEngine.INSTANCE.handleMediaControl(payload)
                    } else{
                        AiSpeechEngine.INSTANCE.action(header.fullName, payload)
                    }
                    EventStatsManager.recordResult(requestId, ProcessResult.Success)
                } else {
                    // 没有播放项，提示用户
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "PlaybackController.Next - no active media")
                    EventStatsManager.recordResult(requestId, ProcessResult.Failed)
                    AiSpeechEngine.INSTANCE.startTts(
                        context.getString(R.string.text_tips_no_operation_resources),
                        mapOf("request_id" to requestId.toString())
                    )
                }
            }
            is PlaybackController.Prev -> {
                // 检查是否有正在播放的媒体
                if (isMusicActive() || isRadioActive() || isLongAudioActive()) {
                    if(isLongAudioActive()){
                        AiSpeechEngine.INSTANCE.handleMediaControl(payload)
                    } else{
                        AiSpeechEngine.INSTANCE.action(header.fullName, payload)
                    }
                    EventStatsManager.recordResult(requestId, ProcessResult.Success)
                } else {
                    // 没有播放项，提示用户
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "PlaybackController.Prev - no active media")
                    EventStatsManager.recordResult(requestId, ProcessResult.Failed)
                    AiSpeechEngine.INSTANCE.startTts(
                        context.getString(R.string.text_tips_no_operation_resources),
                        mapOf("request_id" to requestId.toString())
                    )
                }
            }
            is PlaybackController.Seek -> {
                // deltaMs becomes a move relative to the current position. BEGIN: target minus
                // current, e.g. 30000 at 10000 gives 20000 forward. END: total minus offset minus
                // current, e.g. 200000, 30000 and 10000 give 160000. Any other reference keeps 0.
                var deltaMs = 0L
                when (payload.reference) {
                    PlaybackController.ReferenceDef.BEGIN -> {
                        EventStatsManager.recordResult(requestId, ProcessResult.Success)
                        if (isMusicActive()) {
                            // BEGIN and END read the music service first, then radio; with only
                            // long audio active deltaMs stays 0.
                            deltaMs = payload.deltaInMs - MusicApiService.INSTANCE.curTime()
                        } else if (isRadioActive()) {
                            deltaMs = payload.deltaInMs - RadioApiService.INSTANCE.curTime()
                        }
                    }
                    PlaybackController.ReferenceDef.PRESENT -> {
                        EventStatsManager.recordResult(requestId, ProcessResult.Success)
                        // PRESENT is already relative, e.g. -10000 rewinds 10000 and 5000 moves
                        // forward 5000.
                        deltaMs = payload.deltaInMs.toLong()
                    }
                    PlaybackController.ReferenceDef.END -> {
                        EventStatsManager.recordResult(requestId, ProcessResult.Success)
                        if (isMusicActive()) {
                            deltaMs = MusicApiService.INSTANCE.totalTime() - payload.deltaInMs - MusicApiService.INSTANCE.curTime()
                        } else if (isRadioActive()) {
                            deltaMs = RadioApiService.INSTANCE.totalTime() - payload.deltaInMs - RadioApiService.INSTANCE.curTime()
                        }
                    }
                    else -> {
                        EventStatsManager.recordResult(requestId, ProcessResult.Success)
                    }
                }
                
                // 检查当前活跃的音频类型并决定处理方式
                if (isMusicActive()) {
                    // Positive deltas seek forward through SeekForwardCallback; zero or negative
                    // go to seekBack, which uses the absolute value, e.g. -15000 rewinds 15000.
                    if (deltaMs > 0) {
                        MusicApiService.INSTANCE.seekForward(
                            deltaMs,
                            SeekForwardCallback(requestId, header, this, false)
                        )
                    } else {
                        seekBack(
                            deltaMs,
                            requestId,
                            header,
                            false
                        )
                    }
                } else if (isRadioActive()) {
                    if (deltaMs > 0) {
                        RadioApiService.INSTANCE.seekForward(
                            deltaMs,
                            SeekForwardCallback(requestId, header, this, true)
                        )
                    } else {
                        seekBack(
                            deltaMs,
                            requestId,
                            header,
                            true
                        )
                    }
                } else {
                    if(LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "not target status")
                    EventStatsManager.recordResult(requestId, ProcessResult.Failed)
                    AiSpeechEngine.INSTANCE.startTts(
                        context.getString(R.string.text_tips_no_operation_resources),
                        mapOf("request_id" to requestId.toString())
                    )
                }
            }
            is PlaybackController.StartOver -> {
                // 从开头重新播放，相当于seek到0位置（回退到开头）
                val tips = "本次操作失败了，请手动操作一下吧"
                // Negating the current time makes seekBack rewind exactly to the start, e.g. at
                // 45000 it rewinds 45000.
                if (isMusicActive()) {
                    seekBack(
                        -MusicApiService.INSTANCE.curTime(),
                        requestId,
                        header,
                        false
                    )
                } else if (isRadioActive()) {
                    seekBack(
                        -RadioApiService.INSTANCE.curTime(),
                        requestId,
                        header,
                        true
                    )
                } else {
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "not target App")
                    AiSpeechEngine.INSTANCE.startTts(
                        tips,
                        requestId?.let { mapOf("request_id" to it) }
                    )
                    EventStatsManager.recordResult(requestId, ProcessResult.Failed)
                }
            }
            is PlaybackController.SetProperty -> {
                // 播放循环是指列表播放时的循环方式，如顺序播放、单曲循环、列表循环、随机播放等
                when (payload.name) {
                    "LOOP_MODE" -> {
                        // 检查是否有音乐或电台在播放
                        if (isMusicActive()) {
                            // 音乐模式下控制循环模式
                            MusicApiService.INSTANCE.setPlayMode(
                                payload.value,
                                PlaybackControllerCallback12(requestId, header, this)
                            )
                        } else if (isRadioActive()) {
                            // 电台模式下控制循环模式
                            RadioApiService.INSTANCE.setPlayMode(
                                payload.value,
                                PlaybackControllerCallback13(requestId, header, this)
                            )
                        } else {
                            // With no music or radio to control, Failed is recorded; the delayed
                            // tip is launched only when the system reports no music playing, so no
                            // tip is spoken over another app's audio.
                            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "SetProperty LOOP_MODE - not target App")
                            EventStatsManager.recordResult(requestId, ProcessResult.Failed)
                            if(!AudioHelper.isMusicActive(context)){
                                // The tip object is created and invoked inside a coroutine on the
                                // background scope, so this call returns without waiting for it.
                                scope.launch {
                                    PlaybackControllerDelayedTts(this@InstructionProcessor, requestId)()
                                }
                            } else {
                                if(LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "SetProperty LOOP_MODE - AudioManager active but CP not controllable, skip TTS")
                            }
                        }
                    }
                }
            }
            else -> {
                EventStatsManager.recordResult(requestId, ProcessResult.Filtered)
            }
        }
    }

    /**
     * Does nothing; instructions sent here are neither handled nor recorded.
     */
    override fun processSimple(
        instruction: Instruction<*>?,
        isStream: Boolean,
        engineType: SpeechEngineProxyImpl.Companion.EngineType
    ) {
    }

    /**
     * 当前speech
     */
    private var curAsr: String? = ""

    /**
     * Only RecognizeResult is handled; any other payload gets only the sent-time stamp and no
     * result record.
     */
    fun processSpeechRecognizer(header: InstructionHeader, dialogId: String?, instruction: Instruction<*>?) {
        aiLogi(TAG, "processSpeechRecognizer:${instruction?.header?.fullName}")
        EventTrack.onEventTrackTime(dialogId, EventTrackKv.ASR_RECOGNIZE_SENT)
        val payload = instruction?.payload
        when {
            payload is SpeechRecognizer.RecognizeResult -> {
                // Tracking starts on every recognition result, partial or final, and the dialog id
                // is stored as request id ("" when null).
                EventStatsManager.startTracking(dialogId)
                EventTrack.onEventTrack(dialogId, EventTrackKv.STATE_REQUEST_ID, dialogId ?: "")
                EventTrack.onEventTrackTime(dialogId, EventTrackKv.ASR_FIRST_PARTIAL)
                payload.isFinal.let { final ->
                    val text = payload.results.firstOrNull()?.text
                    text?.let {
                        if (it.isNotNullOrEmpty()) {
                            AiSpeechEngine.INSTANCE.closePingPong("RecognizeResult")
                        }
                        // ASR_FIRST_SAME_FINAL is stamped when the text differs from the previous
                        // one or both are empty: "he" after "" stamps, "he" again does not, ""
                        // after "" stamps.
                        if ((it.isNotEmpty() && it != curAsr) ||
                            (it.isEmpty() && (curAsr ?: "").isEmpty())
                        ) {
                            EventTrack.onEventTrackTime(
                                dialogId,
                                EventTrackKv.ASR_FIRST_SAME_FINAL,
                                true
                            )
                        }
                        // curAsr is read before it is updated, so the success result type is
                        // tracked only when a final result follows an empty previous result.
                        if (final && curAsr?.isEmpty() == true) {
                            EventTrack.onEventTrack(dialogId, EventTrackKv.STATE_RESULT_TYPE, "success")
                        }
                        // curAsr is kept across dialogs; it starts as "" and holds the last
                        // non-null text.
                        curAsr = it
                        EventTrack.onEventTrackTime(dialogId, EventTrackKv.ASR_FIRST_TEXT)
                    }

                    if (final) {
                        EventTrack.onEventTrackTime(dialogId, EventTrackKv.ASR_FINAL)
                        //状态埋点
                        EventTrack.onEventTrack(dialogId, EventTrackKv.STATE_ASR_FINAL_SIZE, text?.length ?: 0)
                        // Only a final result is sent as the recognized query, using the first
                        // alternative's text, and the final size is tracked as its length or 0.
                        AiSpeechEngine.INSTANCE.onQueryRecognize(
                            header.transactionId?.getOrNull(),
                            dialogId,
                            text,
                            isFinal = true,
                            instructionJson = null
                        )
                        System.currentTimeMillis()
                    }
                    // Every result, partial or final, goes to onAsrInput, including a null text
                    // when there are no alternatives.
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
        instruction: Instruction<*>?,
        isStream: Boolean
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}${TAG}", "processSpeechSynthesizer:$isStream,${instruction?.header?.name}")
        }
        val payload = instruction?.payload
        when {
            payload is SpeechSynthesizer.Speak -> {
                // Every Speak, streamed or not, is reported to TtsDependency first.
                TtsDependency.onReceiveTtsSpeech(dialogId)
                if (isStream) {
                    EventTrack.onEventTrackTime(dialogId, EventTrackKv.NLP_SPEAK_URL_INS_RECEIVED)
                    // A streamed Speak needs a URL, which becomes a one-item TTS list for the
                    // callback and Success; without one the receive is tracked as failed and the
                    // result is Filtered.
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
                    // Non-streamed text is shown unless this dialog is the one stored under
                    // current_dialog_id_calendar_permission; that dialog gets no result here.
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
                    // Image timing is told about non-streamed speech whether or not the text was
                    // shown.
                    ImageTrackTimeHelper.trackTTSReceive(
                        ImageEventCache.successResult,
                        "SpeechSynthesizer.Speak non stream"
                    )
                    ImageTrackTimeHelper.onTtsNonStreamReceived(dialogId)
                }
            }

            payload is SpeechSynthesizer.SpeakStream -> {
                EventTrack.onEventTrackTime(dialogId, EventTrackKv.NLP_SPEAK_STREAM_INS_RECEIVED)
                // Streamed SpeakStream appends to streamStr and sends the whole text so far with
                // false as fourth argument: chunks "Hel" then "lo" send "Hel" then "Hello".
                // Non-streamed text, or a null dialog, is sent alone with true.
                val dialogResponse = getOrCreateDialogResponse(dialogId)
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


    fun processSys(header: InstructionHeader, dialogId: String?, instruction: Instruction<*>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}${TAG}", "processSys:${instruction?.toString()}")
        }
        val payload = instruction?.payload
        when {
            payload is Sys.Exception -> {
                EventTrack.onEventIncrease(dialogId, EventTrackKv.STATE_NLP_EXCEPTIONS)
                EventTrack.onEventTrack(dialogId, EventTrackKv.STATE_NLP_EXCEPTION_PAYLOAD, payload.toJson())
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
            }

            payload is Sys.Abort -> {
                getOrCreateDialogResponse(dialogId)?.apply {
                    // Every Abort overwrites streamInterrupt: true for reason stream_interrupted,
                    // false for any other reason, so FinishStream reacts only to an interruption
                    // that was the latest abort.
                    streamInterrupt = TextUtils.equals(payload.reason, "stream_interrupted")
                }
                EventTrack.onEventIncrease(dialogId, EventTrackKv.STATE_NLP_SYSTEM_ABORT)
                EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
                // Abort reports NLP entry with false, counts the abort and records Success before
                // any finishing.
                AiSpeechEngine.INSTANCE.onNlpEnter(dialogId, header.fullName, false)
                // Only reason judge_cancel also finishes the session, passing the reason on.
                if (TextUtils.equals(payload.reason, "judge_cancel")) {
                    AiSpeechEngine.INSTANCE.finishSession(byCloud = true, reason = payload.reason)
                }
            }

            payload is Sys.SetProperty -> {
                if (payload.name == "MUTE_MODE") {
                    AiSpeechEngine.INSTANCE.action(header.fullName ?: "", payload as InstructionPayload)
                    EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Success)
                } else {
                    EventStatsManager.recordResult(header.dialogId?.getOrNull(), ProcessResult.Filtered)
                }
            }

            // Pong counts go to the engine per dialog; no result is recorded, and a null dialog id
            // is ignored.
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



    /**
     * Routes a template instruction to the speech engine callback that matches its payload type.
     */
    fun processTemplate(
        header: InstructionHeader,
        dialogId: String?,
        baseInstruct: Instruction<*>
    ) {
        if (LOG_DEBUG) mLogHooker?.d(TAG, "processTemplate:" + baseInstruct.header?.fullName)

        val payload = baseInstruct.payload
        if (payload is Template.Toast) {
            // A Toast without a dialog id is dropped with no result; the calendar-permission
            // dialog below is also skipped without a result.
            if (dialogId.isNullOrEmpty()) {
                return
            }
            if (MMKVUtils.decodeString("current_dialog_id_calendar_permission", "") != dialogId) {
                val toastText = payload.text
                if (LOG_DEBUG) mLogHooker?.d(TAG, "TTS播报内容:$dialogId")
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
            // takeWhile stops at the first empty main title, so later titles are not read: titles
            // "A", "", "B" give "A"; an empty first title gives "" and Filtered.
            val ttsStr = payload.items.takeWhile { it.title.mainTitle.isNotEmpty() }
                .joinToString("") { it.title.mainTitle }
            if (LOG_DEBUG) mLogHooker?.d(TAG, "TTS播报媒体内容:$dialogId")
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
            // Card data is only cached for a later StreamDialog, nothing is shown, and a missing
            // icon gives an empty URL.
            streamCardConfig = Triple(payload.title, payload.description, payload.icon.getOrNull()?.sources?.firstOrNull()?.url ?: "")
            val skillId = payload.skillId.getOrNull()
            if (skillId != null) {
                InstructionDataTransfer.skillId = skillId
            }
            // The instruction itself is kept so a later StreamDialog can set its transaction id
            // and pass its string on.
            lLMRichContentCache = baseInstruct
            EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        } else if (payload is Template.FeedbackCard) {
            if (LOG_DEBUG) mLogHooker?.d(TAG, "Template.FeedbackCard $dialogId")
            // An empty task still goes through TtsDependency, with the same task in both
            // arguments.
            val feedbackCardTask: () -> Unit = {}
            TtsDependency.processDependencyTask(dialogId, feedbackCardTask, feedbackCardTask)
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        } else if (payload is Template.Query) {
            val asrTime = System.currentTimeMillis()
            // Both processors get the same query text and timestamp before the query is sent to
            // the engine as final.
            applicationProcessor.setQueryAsr(payload.text, asrTime)
            mAlipayProcessor.setQueryAsr(payload.text, asrTime)

            AiSpeechEngine.INSTANCE.onQueryRecognize(
                header.transactionId?.getOrNull(),
                dialogId,
                payload.text,
                true,
                instructionJson = baseInstruct.toString()
            )
            // The cached chat toast is replayed only when it belongs to this dialog.
            if (chatToastCache != null && chatToastCache.dialogId == dialogId) {
                if (LOG_DEBUG) mLogHooker?.d(TAG, "=pic= Template.Query, insert chat toast success, dialogId = $dialogId")
                AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                    chatToastCache.transactionId,
                    chatToastCache.dialogId,
                    chatToastCache.toastText,
                    true,
                    chatToastCache.instructionJson
                )
            } else {
                if (LOG_DEBUG) mLogHooker?.d(TAG, "=pic= Template.Query, insert chat toast fail, chatDialog = ${chatToastCache.dialogId}, dialogId = $dialogId")
            }
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)

        } else if (payload is Template.ToastStream) {
            // Each chunk is added to displayText and the pair refreshed before the check below, so
            // isSameDialogId compares this response's own dialogId with the incoming one. The
            // markdown is then replaced by its UTF-8 Base64 form, so the instruction string sent
            // carries encoded text while content stays plain.
            getOrCreateDialogResponse(dialogId)?.let {
                val toast = baseInstruct.payload as Template.ToastStream
                val content = toast.markdownText
                it.displayText.append(content)
                it.displayTextPair = Pair(it.displayText.toString(), it.dialogId)
                // 将消息内容以 Base64 编码写回
                toast.markdownText = Base64.getEncoder()
                    .encodeToString(content.toByteArray(Charsets.UTF_8))
                // An empty chunk still refreshes the pair and is encoded, but nothing is sent.
                if (content.isNotEmpty()) {
                    if (isSameDialogId(dialogId ?: "", it)) {
                        AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(
                            header.transactionId?.getOrNull(),
                            dialogId,
                            content,
                            !dialogIsIllegal,
                            baseInstruct.toString()
                        )
                    } else if (LOG_DEBUG) {
                        mLogHooker?.d(TAG, "ToastStream not same dialogId ignore")
                    }
                }
            }
            ImageEventCache.apply {
                // For the active image QA dialog each chunk refreshes the QA timeout, and the
                // slow-system hook runs only after StyleToastStreamFinish has been seen.
                if (isImageQA && dialogId == this.dialogId) {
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
            // Walks the nested instructions: StyleToastStreamFinish notifies the timing helper,
            // and each FillPlaceHolder's ImageQAContent gets this dialog's image request id as
            // holdImgIds when one exists. No result is recorded on this path.
            val data = baseInstruct.payload as? Template.PassbyFrontEndData ?: return
            val applyInstructs = APIUtils.readInstructions(data.instructions)
            if (LOG_DEBUG) mLogHooker?.d(TAG, "PassbyFrontEndData2 before modify: $baseInstruct")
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
                            if (LOG_DEBUG) mLogHooker?.d(TAG, "PassbyFrontEndData2 onImageQAContent: ImgId $imgId")
                            if (imgId != null) {
                                phPayload.holdImgIds = listOf(imgId)
                            }
                        }
                    }
                    // Written back per placeholder so the outer write below serializes the edited
                    // inner list, and the chat-history string shows the change.
                    payload.instructions = APIUtils.writeInstructions(phInstructs)
                }
            }
            data.instructions = APIUtils.writeInstructions(applyInstructs)
            if (LOG_DEBUG) mLogHooker?.d(TAG, "PassbyFrontEndData2 after modify: $baseInstruct")
            AiSpeechEngine.INSTANCE.onChatHistoryInstruction(
                dialogId,
                header.transactionId?.getOrNull(),
                baseInstruct.toString()
            )
        }else if (payload is Template.ParkingCard){
            val notification = payload.notification.getOrNull()
            // A ParkingCard without a notification does nothing; with one, its title, subtitle and
            // jump URL go to the engine, and neither path records a result.
            if(notification != null){
                val txt1 = notification.title.get()
                val txt2 = notification.subTitle.get()
                val url = notification.jump.get().url
                val pushUrl = url.get()

                if (LOG_DEBUG) mLogHooker?.d(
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
            EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        }
    }





    /**
     * 云端主动请求上传图片
     */
    fun processUploadResource(transactionId: String?, dialogId: String?, uploadResource: Application.UploadResource) {
        aiLogi(TAG, "=pic= processUploadResource, dialogId = $dialogId, uploadResource  = $uploadResource")

        // Clears the timeline and stores the new resource id before anything else, so
        // hasReceivedCloudResponse starts false for this request.
        ImageEventCache.timeLine.clear()
        val resourceId = uploadResource.resourceId?.getOrNull() ?: ""
        ImageEventCache.apply {
            this.resourceId = resourceId
            hasReceivedCloudResponse = false
        }

        // With image parameters present, the JSON string is built, the cache marks this dialog as
        // an image QA, the QA timeout is cancelled and the transfer timeout started, and a
        // timeline entry added; without them the string is "" and none of this happens.
        val circleImageOrEmpty = uploadResource.imageParam?.run {
            parseImageParams(this, resourceId).apply {
                ImageEventCache.apply {
                    commandReceivedTime = System.currentTimeMillis()
                    pushId = dialogId ?: ""
                    isImageQA = true
                }
                AiSpeechEngine.INSTANCE.cancelImgQAEventProcessTimeout()
                AiSpeechEngine.INSTANCE.startImgQABtTransferTimeout()
                ImageTrackTimeHelper.buildTimeline(
                    "push_handle",
                    "handle_push",
                    mapOf("image_circle_type" to (this@run.getOrNull()?.circleImageType).toJson()),
                    0,
                    "收到push指令"
                )
            }
        } ?: ""

        val isUploadTarget = uploadResource.uploadTargetService?.let {
            parseTargetParams(it)
        } ?: false

        // Without a non-empty crop area the image is backed up before the upload event
        val cropInfo = uploadResource.imageParam?.getOrNull()?.imageCropInfo?.getOrNull()
        if (cropInfo == null || (cropInfo.x0 == 0 && cropInfo.y0 == 0 && cropInfo.x1 == 0 && cropInfo.y1 == 0)) {
            // A null dialogId skips the backup but still sends the upload event with "" as the
            // dialog.
            dialogId?.let {
                ImageFileHandler.backupImage(AiSpeechEngine.INSTANCE.appContext, dialogId)
            }
            AiSpeechEngine.INSTANCE.onUploadMultiModalEvent(
                transactionId,
                dialogId ?: "",
                circleImageOrEmpty,
                true,
                isUploadTarget,
                resourceId
            )
            uploadImageDialogId.add(dialogId ?: "")
        } else {
            AiSpeechEngine.INSTANCE.onUploadMultiModalEvent(
                transactionId,
                dialogId ?: "",
                circleImageOrEmpty,
                true,
                isUploadTarget,
                resourceId
            )
            uploadImageDialogId.add(dialogId ?: "")
        }
    }

    /**
     * Rewinds by the magnitude of timeMs on radio or music, so callers may pass negative deltas:
     * -8000 and 8000 both rewind 8000.
     */
    fun seekBack(timeMs: Long, transactionId: String?, instructionHeader: InstructionHeader, isRadio: Boolean) {
        val callback = SeekBackCallback(transactionId, instructionHeader, this@InstructionProcessor, isRadio = isRadio)
        if (isRadio) {
            RadioApiService.INSTANCE.seekBack(abs(timeMs), callback)
        } else {
            MusicApiService.INSTANCE.seekBack(abs(timeMs), callback)
        }
    }

    /**
     * Mutable holder for the last pushed toast; a startTime of -1 means nothing recorded, and as a
     * data class its equals compares all six fields.
     */
    data class ChatToastCache(
        var transactionId: String? = null,
        var dialogId: String? = null,
        var toastText: String? = null,
        var instructionJson: String? = null,
        var commandId: String? = null,
        var startTime: Long = -1
    ) {
        /**
         * Resets every field to its default so no value from an earlier toast survives into the
         * next one.
         */
        fun clear() {
            transactionId = null
            dialogId = null
            toastText = null
            instructionJson = null
            commandId = null
            startTime = -1
        }
    }
}
