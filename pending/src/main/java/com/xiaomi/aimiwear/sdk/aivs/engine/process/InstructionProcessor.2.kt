package com.xiaomi.aimiwear.sdk.aivs.engine.process

import android.content.Context
import android.text.TextUtils
import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.Speaker
import com.xiaomi.ai.api.WearableController
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.bridge.PhoneBridge
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.ApplicationProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.OfflineProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.AlipayProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.PhoneCallProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.stream.StreamProcessCallback
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.EngineType
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.TtsStopOptions
import com.xiaomi.aimiwear.sdk.aivs.standbycp.StandbyCpAudioManager
import com.xiaomi.aimiwear.sdk.aivs.standbycp.StandbyCpCache
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.common.Optional

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.b1_2
import kotlinx.coroutines.n0_2
import kotlinx.coroutines.o0_2
import kotlinx.coroutines.v2_2

// Routes instructions to the speech engine and the phone, alipay and application processors,
// and keeps the dialog response and image state.
internal class InstructionProcessor(val context: Context, val phoneBridge: PhoneBridge, private val callback: StreamProcessCallback) : IProcessor {
    private var lastDialogId: String? = null

    private var currentTransactionIdForOutChatHistory: String? = null

    private var lLMRichContentCache: Instruction<*>? = null

    private var streamPageConfig: Triple<String, String, String>? = null
    private var streamCardConfig: Triple<String, String, String>? = null

    val alipayProcessor: AlipayProcessor
        get() = mAlipayProcessor

    val applicationProcessor: ApplicationProcessor
    private val offlineProcessor: OfflineProcessor

    private var curAsr: String? = null

    private var dialogIsIllegal = false

    val instructions: ArrayList<Instruction<*>> = ArrayList()
    val uploadImageDialogId: ArrayList<String> = ArrayList()

    fun checkHasImageProcessing(newDialogId: String) {
        val lastCacheDialog: String? = ImageEventCache.dialogId
        val isImageQA = ImageEventCache.isImageQA
        aiLogi(
            TAG,
            "=pic= checkHasImageProcessing, lastCacheDialog = $lastCacheDialog, " + "newDialogId = $newDialogId, isImageQA = $isImageQA"
        )
        // Nothing to cancel when no image dialog is cached, or when the cached one is the dialog
        // now starting. With cache "d1" and new id "d2", the earlier upload may be interrupted.
        if (TextUtils.isEmpty(lastCacheDialog) || newDialogId == lastCacheDialog) return
        if (isImageQA) {
            // 只有是上次数据是pic的qa时才进行打断。
            aiLogW(TAG, "=pic= checkHasImageProcessing, cancel last image upload!")
            // The interrupt is limited to the IMAGE engine type, so the other engine types named
            // by EngineType are not included in it.
            AiSpeechEngine.INSTANCE.interrupt(
                    false, "new upload resource", TtsStopOptions("upload resource", null, null, null),
                engineTypes = setOf(EngineType.IMAGE)
            )
            ImageTrackTimeHelper.trackUserQueryInterrupt()
        }
    }

    private val scope: n0_2 = o0_2.a(v2_2.c() + b1_2.a())

    fun getOrCreateDialogResponse(dialogId: String?): DialogResponse? {
        // A null id yields null and stores nothing.
        if (dialogId == null) return null
        // The plain lookup comes first so an existing dialog does not allocate a throwaway
        // DialogResponse.
        dialogResponseMap[dialogId]?.let { return it }
        val response = DialogResponse(dialogId)
        // putIfAbsent returns the entry that won a race, so concurrent callers for one dialog id
        // always share a single DialogResponse. If two threads both miss the lookup for "d1", both
        // build one, and the loser returns the winner's instance and drops its own.
        return dialogResponseMap.putIfAbsent(dialogId, response) ?: response
    }

    private val dialogResponseMap: ConcurrentHashMap<String, DialogResponse> = ConcurrentHashMap()

    fun clearStreamCache(dialogId: String?, isStream: Boolean) {
        // This creates and keeps an empty response for an id not seen before, even when nothing is
        // cleared.
        val response = getOrCreateDialogResponse(dialogId)
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "clearStreamCache: isStream=$isStream, dialogId=$dialogId, remove response")
        }

        // The response is null whenever dialogId is null, so this branch only runs with a real id.
        if (response != null && isStream && isSameDialogId(dialogId ?: "", response)) {
            response.apply {
                setToastStreamCache()
                streamStr.clear()
                displayText.clear()
                displayTextPair = null
            }
        }
    }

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
     * The dispatcher is built lazily on first use, after init has set mAlipayProcessor. The setter
     * lambdas write back into this instance, so the dispatcher's updates show up in
     * getTransactionIdForOutChatHistory and the rich content cache.
     */
    private val instructionDispatcher: IInstructionProcessor? by lazy {
        InstructionDispatcherRouter(
            instructionProcessOption = InstructionProcessOption(
                context = context,
                phoneBridge = phoneBridge,
                mPhoneCallProcessor = mPhoneCallProcessor,
                mRemindProcessor = mRemindProcessor,
                alipayProcessor = alipayProcessor,
                streamProcessCallback = callback,
                setCurrentTransactionIdForOutChatHistory = { currentTransactionIdForOutChatHistory = it },
                setLLMRichContentCache = { lLMRichContentCache = it },
                getLLMRichContentCache = { lLMRichContentCache }
            )
        )
    }

    private val mPhoneCallProcessor: PhoneCallProcessor by lazy {
        PhoneCallProcessor(context, phoneBridge)
    }

    private val mRemindProcessor: IRemindProcessor by lazy {
        getRemindProcessor()
    }
    private val mAlipayProcessor: AlipayProcessor

    /**
     * The alipay and application processors share one StandbyCpCache and audio manager, so both
     * work on the same standby state. offlineProcessor wraps applicationProcessor and must be
     * built after it.
     */
    init {
        val standbyCpCache = StandbyCpCache()
        val audioManager = StandbyCpAudioManager(standbyCpCache)
        mAlipayProcessor = AlipayProcessor(context, standbyCpCache, audioManager)
        applicationProcessor = ApplicationProcessor(standbyCpCache, audioManager)
        offlineProcessor = OfflineProcessor(applicationProcessor)
    }

    private val chatToastCache = ChatToastCache()

    override fun getTransactionIdForOutChatHistory(): String? {
        return currentTransactionIdForOutChatHistory
    }

    fun dialogIllegalStatusChange(dialogId: String?, dialogIsIllegal: Boolean) {
        aiLogi(TAG, "dialogIllegalStatusChange $dialogIsIllegal,$dialogId")
        // Only the flag is stored; the dialog id is just logged.
        this.dialogIsIllegal = dialogIsIllegal
    }

    private fun recordResult(transactionId: String, result: ProcessResult) {
        EventStatsManager.recordResult(transactionId, result)
    }

    // Uses the instruction's transaction id, or a new random request id when it has none.
    private fun getTransactionId(instruction: Instruction<*>?): String {
        // Without a transaction id, every call makes a new random id, so two calls for the same
        // instruction do not match.
        val transactionId = if (instruction?.header?.transactionId != null && instruction.header.transactionId.isPresent) {
            instruction.header.transactionId.get().toString()
        } else {
            APIUtils.randomRequestId(false)
        }
        return transactionId
    }

    private fun isLongAudioActive(): Boolean {
        // A paused long audio counts as active, the same as one that is playing.
        return AiSpeechEngine.INSTANCE.isLongAudioPlaying == true || AiSpeechEngine.INSTANCE.isLongAudioPausing == true
    }

    private fun isMusicActive(): Boolean {
        return MusicApiService.INSTANCE.isPlaying() || MusicApiService.INSTANCE.isPause()
    }

    private fun isRadioActive(): Boolean {
        return RadioApiService.INSTANCE.isPlaying() || RadioApiService.INSTANCE.isPause()
    }

    private fun parseTargetParams(optional: Optional<Application.UploadTargetService>): Boolean {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "parseTargetParams\uff0cparam = $optional}")
        }
        // An absent service maps to an empty name, which never equals MULTIMODAL_ACCESS, so the
        // result is false.
        val targetService = ExtensionFun.getOrNull(optional)?.name ?: ""
        return targetService == Application.UploadTargetService.MULTIMODAL_ACCESS.name
    }

    private fun processSpeaker(header: InstructionHeader, transactionId: String, instruction: Instruction<*>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "processSpeaker:$instruction")
        }
        when (val payload = instruction?.payload) {
            is Speaker.AdjustVolume -> {
                // A missing full name is passed as an empty string, not null.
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

    private fun processWearableController(transactionId: String, instruction: Instruction<*>?) {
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
                            AiSpeechEngine.INSTANCE.startTts("\u6b63\u5728\u626b\u7801\u652f\u4ed8\u4e2d \u65e0\u6cd5\u5f00\u542f\u5f55\u97f3")
                            // Returning here leaves the recorder closed; the spoken prompt is the
                            // only feedback.
                            return
                        }
                        AiSpeechEngine.INSTANCE.execute("start_recording")
                    }
                    WearableController.DirectiveType.END_RECORDING -> AiSpeechEngine.INSTANCE.stopRecord()
                    WearableController.DirectiveType.PAUSE_RECORDING -> {}
                    WearableController.DirectiveType.STOP_VIDEO -> AiSpeechEngine.INSTANCE.execute("end_video")
                    else -> {
                        // Unlisted directives are still forwarded by their enum name, but they are
                        // counted as Filtered.
                        AiSpeechEngine.INSTANCE.execute(payload.directive.name)
                        recordResult(transactionId, ProcessResult.Filtered)
                    }
                }
            }
            is WearableController.SetProperty -> {
                // Only the first property is applied and any others are ignored. An empty list or
                // an absent value is counted as Filtered.
                val property = payload.properties.firstOrNull()
                if (property != null) {
                    val name = property.name
                    val value = ExtensionFun.getOrNull(property.value)
                    if (value != null) {
                        // The value is handed over as JSON text, keyed by the property name's enum
                        // name.
                        AiSpeechEngine.INSTANCE.setProperty(name.name, LiteJsonUtils.toJson(value))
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
}
