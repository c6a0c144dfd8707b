package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.AudioPlayer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.Template
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.data.ImageEventCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.PhoneCallProcessor
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.player.SoundPlayer
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.utils.EventStatsManager
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class InstructionProcessor : IProcessor {
    // Toast指令缓存
    private val chatToastCache: ChatToastCache = ChatToastCache()
    /**
     * lazy means the PhoneCallProcessor is built only when the first Phone.FetchContactsMatch
     * arrives, then reused.
     */
    private val mPhoneCallProcessorDelegate = lazy { PhoneCallProcessor() }

    /**
     * 解析下发的General.Push指令列表
     */
    fun parsePushInstruction(dialogId: String?, list: List<Instruction<*>>) {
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
                // With several Speak instructions in one list, the last one's id and text win.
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

                // Clearing first stops fields from an earlier toast surviving when the new one
                // leaves some null. Only the last toast in the list stays cached.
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
                mPhoneCallProcessorDelegate.value.process(
                    item?.header, curDialogId, item
                )
            }

            // 取图指令
            if ("Application.UploadResource".equals(item?.fullName, ignoreCase = true)) {
                val nowTs = System.currentTimeMillis()
                uploadResource = item.payload as? Application.UploadResource
                header = item.header
                requestId = header?.dialogId?.getOrNull() ?: ""
                checkHasImageProcessing(requestId)
                ImageEventCache.setThinkWithImage(true)
                EventTrack.trackInstructionProcessorResultEvent(
                    dialogId = requestId,
                    instructionId = item.id,
                    handlerName = "Application.UploadResource",
                    errorCode = "success",
                    errorMsg = "CERTAINLY",
                    startTimestamp = nowTs,
                    receiveInstructTimestamp = System.currentTimeMillis(),
                    isImage = true
                )
            } else {
                // This runs for every item that is not an upload instruction, recording Filtered
                // under the push's dialogId, not under requestId.
                EventStatsManager.recordResult(dialogId, ProcessResult.Filtered)
            }

            // 取图指令结果
            if ("Application.UploadResourceResult".equals(item?.fullName, ignoreCase = true)) {
                val nowTs = System.currentTimeMillis()
                // requestId here comes only from an Application.UploadResource earlier in the same
                // list, so it stays empty if the result instruction arrives first or alone.
                EventTrack.trackInstructionProcessorResultEvent(
                    dialogId = requestId,
                    instructionId = item.id,
                    handlerName = "Application.UploadResourceResult",
                    errorCode = "success",
                    errorMsg = "CERTAINLY",
                    startTimestamp = nowTs,
                    receiveInstructTimestamp = System.currentTimeMillis(),
                    isImage = true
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
            // Sound effects are stopped before the intermediate TTS so the two do not overlap.
            SoundPlayer.INSTANCE.stop()
            // 这里是取图的时候有中间tts播放，在工作路径中重新记录一次首包开始
            ImageTrackTimeHelper.trackStartStream("中间tts播放")

            // The timestamp is taken before playback is requested and is handed to the callback,
            // so measured time includes the start call.
            val ttsStartTs = System.currentTimeMillis()
            // 开始播放TTS，上报信息
            val params = mapOf("request_id" to requestId)
            AiSpeechEngine.INSTANCE.startTtsWithCallback(
                ttsText,
                params,
                TtsCallback(requestId, commandId, ttsStartTs)
            )
            ImageTrackTimeHelper.trackTTSReceive(ImageEventCache.successResult, "中间tts播放")
            ImageTrackTimeHelper.trackTTSPlay("中间tts播放", false)
            EngineStateMachine.onDialogNode("nlp_wait", true, true)
            ImageTrackTimeHelper.trackQATimeLineEvent("success", "第一轮埋点")
            // 处理取图指令
            processUploadResource(header?.transactionId?.getOrNull(), requestId, uploadResource)
            ImageEventCache.pushType = 2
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
                ImageEventCache.pendingSlowSystem = null
                // Only the TTS engine is interrupted, and only outside slow thinking. The third
                // stop option is true when long audio is playing and null otherwise.
                if (!ImageEventCache.isSlowSystem) {
                    // 如果当前正在语音播放，需要停止
                    val interruptTtsMode = AiSpeechEngine.INSTANCE.isLongAudioPlaying == true
                    AiSpeechEngine.INSTANCE.interrupt(
                        true,
                        "first round upload resource",
                        SpeechEngineProxyImpl.Companion.TtsStopOptions(
                            "first round upload resource",
                            null,
                            if (interruptTtsMode) true else null,
                            null
                        ),
                        engines = setOf(
                            SpeechEngineProxyImpl.Companion.EngineType.TTS
                        )
                    )
                }
                processUploadResource(header?.transactionId?.getOrNull(), requestId, uploadResource)
                // pushType is 1 only for this first-round upload. The intermediate-TTS and
                // already-slow paths set 2.
                ImageEventCache.pushType = 1
            }
            EventStatsManager.recordResult(dialogId, ProcessResult.Success)
        }
    }

    // 播放在线音频列表
    fun playItems(
        command: String?,
        dmIndex: String?,
        aivsPkgName: String?,
        list: List<AudioPlayer.AppAudioItem>
    ) {
        // audioIds keep the order of list, and playback starts at index 0, the first item.
        val audioIds = ArrayList<String>(list.size)
        val iter = list.iterator()
        while (iter.hasNext()) {
            audioIds.add(iter.next().audioId)
        }
        var prerecordFailed = false
        // A failed auth does not stop playback from being requested. Failed is recorded here
        // first, and the flag goes to the callback.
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
        MusicApiService.INSTANCE.playListAtIndex(
            aivsPkgName,
            audioIds,
            0,
            command ?: "",
            PlayItemsCallback(this, command, dmIndex, prerecordFailed, audioIds)
        )
    }

}
