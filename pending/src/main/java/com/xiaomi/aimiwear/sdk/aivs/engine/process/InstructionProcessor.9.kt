package com.xiaomi.aimiwear.sdk.aivs.engine.process

import android.content.Context
import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ai.api.PlaybackController
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 指令处理器
 */
class InstructionProcessor(
    val context: Context,
    val scope: CoroutineScope
) : IProcessor {

    /**
     * Callback for a forward seek on either service. isRadio tells seekBack which service to use
     * once the forward seek succeeds.
     */
    private class SeekForwardCallback(
        private val requestId: String?,
        private val header: InstructionHeader, 
        private val processor: InstructionProcessor,
        private val isRadio: Boolean
    ) : OperationCallback() {
        override fun onSuccess() {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor",
                "Forward seek succeeded, isRadio: $isRadio")
            
            // After a successful forward seek this hands off to seekBack with a delta of 0, so a
            // finished forward seek ends on the same path as a backward one. isRadio keeps the
            // same service that did the seek.
            processor.seekBack(0, requestId, header, isRadio)
        }
        
        override fun onFailure() {
        }
      
    }

    // 音乐循环模式设置回调
    private class MusicLoopModeCallback(
        private val header: InstructionHeader,
        private val processor: InstructionProcessor,
        private val requestId: String?
    ) : OperationCallback() {
        /**
         * The result for LOOP_MODE is recorded only here, once setPlayMode reports back, not when
         * the instruction is dispatched.
         */
        override fun onSuccess() {
            EventStatsManager.recordResult(requestId, ProcessResult.Success)
        }

        override fun onFailure() {
            EventStatsManager.recordResult(requestId, ProcessResult.Failed)
        }
    }

    // 电台循环模式设置回调
    private class RadioLoopModeCallback(
        private val header: InstructionHeader,
        private val processor: InstructionProcessor,
        private val requestId: String?
    ) : OperationCallback() {
        override fun onSuccess() {
            EventStatsManager.recordResult(requestId, ProcessResult.Success)
        }

        override fun onFailure() {
            EventStatsManager.recordResult(requestId, ProcessResult.Failed)
        }
    }
    
    /**
     * Dispatches a PlaybackController instruction by payload type. Play, Next, Prev, Seek and
     * StartOver need active music, radio or long audio. When none is active, they record Failed
     * and tell the user by TTS.
     */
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
                    AiSpeechEngine.INSTANCE.action(header.fullName, payload)
                    EventStatsManager.recordResult(requestId, ProcessResult.Success)
                } else {
                    // 没有播放项，提示用户
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "PlaybackController.Play - no active media")
                    EventStatsManager.recordResult(requestId, ProcessResult.Failed)
                    // requestId.toString() turns a null id into the text "null", so this map is
                    // always passed.
                    AiSpeechEngine.INSTANCE.startTts(
                        context.getString(R.string.text_tips_no_operation_resources),
                        mapOf("request_id" to requestId.toString())
                    )
                }
            }
            is PlaybackController.ContinuePlaying -> {
                // The scene is optional, so sceneType can be null. A null scene never counts as
                // MUSIC below.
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
                    mLogHooker?.i("${TAG_PREFIX}InstructionProcessor", "ContinuePlaying MUSIC")
                    MusicApiService.INSTANCE.resume()
                    AiSpeechEngine.INSTANCE.saveCurrentMediaType(SpeechEngineProxyImpl.Companion.AudioType.MUSIC)
                } else if (AiSpeechEngine.INSTANCE.currentMediaType == SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO
                    && AiSpeechEngine.INSTANCE.isLongAudioPausing() == true) {
                    // 仅当无 MUSIC 场景且同时确实在 pausing 时才恢复 LONG_AUDIO
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "ContinuePlaying LONG_AUDIO")
                    // isLongAudioPausing must return exactly true here. A null result falls
                    // through to the music fallback.
                    AiSpeechEngine.INSTANCE.resumeMediaPlayer("ContinuePlaying LONG_AUDIO")
                    // Music is stopped once long audio resumes, so the two sources do not play at
                    // the same time.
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

                // Success is recorded whichever branch ran, including when the fallback found no
                // paused music and resumed nothing.
                EventStatsManager.recordResult(requestId, ProcessResult.Success)
            }
            is PlaybackController.Pause -> {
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
                    // Long audio takes precedence. It is handled locally through
                    // handleMediaControl, and only music or radio is forwarded through action.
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
                // This stays 0 for any other reference, or when neither music nor radio is active.
                // A delta of 0 is routed to seekBack, not seekForward.
                var deltaMs = 0L
                when (payload.reference) {
                    PlaybackController.ReferenceDef.BEGIN -> {
                        EventStatsManager.recordResult(requestId, ProcessResult.Success)
                        if (isMusicActive()) {
                            // The absolute target becomes an offset from the current position.
                            // Example: deltaInMs 30000 with curTime 50000 gives -20000, which goes
                            // to seekBack.
                            deltaMs = payload.deltaInMs - MusicApiService.INSTANCE.curTime()
                        } else if (isRadioActive()) {
                            deltaMs = payload.deltaInMs - RadioApiService.INSTANCE.curTime()
                        }
                    }
                    PlaybackController.ReferenceDef.PRESENT -> {
                        EventStatsManager.recordResult(requestId, ProcessResult.Success)
                        // PRESENT is already relative to the current position, so deltaInMs is
                        // used as is.
                        deltaMs = payload.deltaInMs.toLong()
                    }
                    PlaybackController.ReferenceDef.END -> {
                        EventStatsManager.recordResult(requestId, ProcessResult.Success)
                        if (isMusicActive()) {
                            // The target is deltaInMs before the end, turned into an offset from
                            // the current position. Example: totalTime 200000, deltaInMs 10000,
                            // curTime 50000 gives 140000, which goes to seekForward.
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
                    // Only a strictly positive delta seeks forward. Zero and negative deltas both
                    // go through seekBack.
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
                if (isMusicActive()) {
                    // Negating the current time gives an offset that lands on position 0. Example:
                    // curTime 42000 gives seekBack(-42000).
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
                    // Unlike the other tips, this passes a null map when requestId is null, and it
                    // speaks a fixed text instead of a string resource.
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
                                MusicLoopModeCallback(header, this, requestId)
                            )
                        } else if (isRadioActive()) {
                            // 电台模式下控制循环模式
                            RadioApiService.INSTANCE.setPlayMode(
                                payload.value,
                                RadioLoopModeCallback(header, this, requestId)
                            )
                        } else {
                            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "SetProperty LOOP_MODE - not target App")
                            EventStatsManager.recordResult(requestId, ProcessResult.Failed)
                            // The tip is spoken only when AudioHelper reports no music stream
                            // active. If some other player is sounding, the user hears it, so the
                            // tip is skipped.
                            if(!AudioHelper.isMusicActive(context)){
                                scope.launch {
                                    playLoopModeTts(this@InstructionProcessor,requestId)
                                }
                            } else {
                                if(LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}InstructionProcessor", "SetProperty LOOP_MODE - AudioManager active but CP not controllable, skip TTS")
                            }
                        }
                    }
                }
            }
            else -> {
                // A null instruction or payload also lands here, because the when receives null.
                EventStatsManager.recordResult(requestId, ProcessResult.Filtered)
            }
        }
    }

    override fun processSimple(
        instruction: Instruction<*>?,
        isStream: Boolean,
        engineType: SpeechEngineProxyImpl.Companion.EngineType
    ) {
    }
}
