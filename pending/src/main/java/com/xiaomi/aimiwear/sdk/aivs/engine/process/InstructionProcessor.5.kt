package com.xiaomi.aimiwear.sdk.aivs.engine.process

import android.content.Context
import com.xiaomi.ability.R
import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.utils.PmUtils
import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ai.api.AudioPlayer
import com.xiaomi.ai.api.Dialog
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction.InstructionDispatcher
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.RemindProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.process.stream.StreamProcessCallback
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

class InstructionProcessor(
    private val context: Context,
    private val callback: StreamProcessCallback
) : IProcessor {

    companion object {
        private const val TAG = "InstructionProcessor"
    }

    /**
     * Keeps every non-stream instruction in arrival order. Stream-delivered instructions are never
     * added here.
     */
    private val instructions = ArrayList<Instruction<*>>()

    /**
     * Built on first use, so the dispatcher exists only once an Application instruction arrives.
     * It receives this processor as its owner.
     */
    private val instructionDispatcher by lazy {
        InstructionDispatcher(this)
    }
    private val mRemindProcessor by lazy {
        RemindProcessor()
    }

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
        // A null instruction or header has no dialog id to attribute, so the result is recorded as
        // Filtered against a null dialog and nothing is dispatched.
        if (instruction == null || instruction.header == null) {
            aiLogW(TAG, "process Filtered: instruction = $instruction")
            EventStatsManager.recordResult(null, ProcessResult.Filtered)
            return
        }
        val header = instruction.header
        val dialogId = header.dialogId.getOrNull()
        // SpeechRecognizer and System instructions are left out of the executed-instruction total.
        // Every other namespace, including unknown ones, is counted.
        if (header.namespace != "SpeechRecognizer" && header.namespace != "System") {
            EventTrack.onEventIncrease(dialogId, EventTrackKv.STATE_EXEC_INS_TOTAL)
        }
        // Stream instructions arrive in pieces, so only complete instructions are stored.
        if (!isStream) {
            instructions.add(instruction)
        }
        // Any exception from a namespace handler ends here, so it never leaves process().
        try {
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
                    val processPlaybackTask = { processPlaybackController(header, dialogId, instruction) }
                    // The same task is passed for both arguments, so playback control runs the
                    // same code whichever path the dependency helper takes.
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
                        TtsDependency.chainAfterDependencyTask(dialogId) { processDialogFinish(header, dialogId, instruction) }
                    } else {
                        processDialog(header, dialogId, instruction)
                    }
                }
                else -> processOther(header, dialogId, instruction)
            }
        } catch (e: Exception) {
            handleProcessError(e, dialogId, header)
        }
    }


    fun processApplication(header: InstructionHeader, dialogId: String?, instr: Instruction<*>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "processApplication:${SensitiveLogUtils.encrypt(null)},${instr?.header?.fullName}")
        }
        val dispatchResult = instructionDispatcher.dispatch(instr)
        // A false result means no handler took the instruction. It is counted as Filtered, not
        // Failed.
        if (!dispatchResult) {
            EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
            aiLogi("忽略处理:${header.fullName}")
        }
    }

    fun processAudioPlayer(header: InstructionHeader, dialogId: String?, instr: Instruction<*>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "processAudioPlayer:${instr?.toString()}")
        }
        val payload = instr?.payload
        if (payload is AudioPlayer.Play) {
            payload.audioItems?.let { audioItems ->
                val urls = audioItems
                    .filter { it.stream.url.length > 0 }
                    .map { it.stream.url }
                // The request is marked as pending long audio before the URLs are handed to the
                // callback.
                RequestContextHolder.markPendingLongAudio("AudioPlayer.Play LONG_AUDIO")
                ImageTrackTimeHelper.trackTTSReceive(ImageEventCache.successResult, "AudioPlayer.Play")
                callback.onReceiveTtsUrl(dialogId, urls, SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO)
                EventStatsManager.recordResult(dialogId, ProcessResult.Success)
            } ?: EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        } else if (payload is AudioPlayer.PlayApp) {
            payload.audioItems?.let {
                // Playback is refused when the music stream volume is zero. The error is tracked
                // and the result recorded as Failed before any service is touched.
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
                // This package is played through the radio service rather than the music service,
                // and only when the app is installed.
                if (payload.app.pkgName == "com.ximalaya.ting.android") {
                    // 喜马拉雅：通过电台服务播放
                    if (!PmUtils.isAppInstalled(context, "com.ximalaya.ting.android")) {
                        AiSpeechEngine.INSTANCE.startTts(context.getString(R.string.tips_music_error_not_install, context.getString(R.string.cp_xmly_music)))
                        EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                        return
                    }
                    val radioIds = it.map { track -> track.audioId }
                    if (!RadioApiService.INSTANCE.isAuthSuccess()) {
                        // The auth request is fired with an empty callback and not awaited. The
                        // request id and playlist are sent straight after, whether or not auth has
                        // finished.
                        RadioApiService.INSTANCE.doAuthQuest(context, payload.app.pkgName) {}
                    }
                    RadioApiService.INSTANCE.setRequestId(dialogId)
                    // Playback always starts at the first item of the list.
                    RadioApiService.INSTANCE.playListAtIndex(
                        radioIds, 0,
                        MusicApiServiceCallback(header, dialogId)
                    )
                } else {
                    mLogHooker?.i(TAG_PREFIX + TAG," playApp-----播放音乐")
                    playItems(dialogId, header.fullName, payload.app.pkgName, it)
                }
            } ?: EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        } else if (payload is AudioPlayer.PlayFavorites) {
            // A missing app name gives null, which falls through to the music service branch.
            val pkgName = payload.appName.getOrNull()
            if (pkgName == "com.ximalaya.ting.android") {
                if (!PmUtils.isAppInstalled(context, "com.ximalaya.ting.android")) {
                    AiSpeechEngine.INSTANCE.startTts(context.getString(R.string.tips_music_error_not_install, context.getString(R.string.cp_xmly_music)))
                    EventStatsManager.recordResult(dialogId, ProcessResult.Failed)
                    return
                }
                RadioApiService.INSTANCE.setRequestId(dialogId)
                // Favourites always start from index 0, and the payload type name selects the
                // list.
                RadioApiService.INSTANCE.playFavouriteList(
                    0, payload.type.name,
                    RadioApiServiceCallback(header, dialogId)
                )
            } else {
                MusicApiService.INSTANCE.playFavouriteList(
                    pkgName, 0, payload.type.name,
                    MusicApiServiceCallback(header, dialogId)
                )
            }
        } else if (payload is AudioPlayer.AddToFavorites) {
            val pkgName = payload.appName.getOrNull()
            if (pkgName == "com.ximalaya.ting.android") {
                RadioApiService.INSTANCE.curSong(true, RadioApiServiceCallback(header, dialogId))
            } else {
                MusicApiService.INSTANCE.curSong(true, MusicApiServiceCallback(header, dialogId))
            }
        } else if (payload is AudioPlayer.CancelFromFavorites) {
            val pkgName = payload.appName.getOrNull()
            if (pkgName == "com.ximalaya.ting.android") {
                RadioApiService.INSTANCE.curSong(
                    true,
                    RadioApiServiceCallback(header, dialogId)
                )
            } else {
                MusicApiService.INSTANCE.curSong(
                    true,
                    MusicApiServiceCallback(header, dialogId)
                )
            }
        } else {
            // Any other AudioPlayer payload is not handled and is recorded as Filtered.
            EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
        }
    }

}
