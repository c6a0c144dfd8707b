/*
 * Declares the speech engine contract on top of ISpeechEngineProxy. It covers state queries, keyed
 * observer registration for engine, Alipay, chat and TTS events, and calls that post speech, NLP,
 * wakeup, image and multimodal events. It also has calls that move the engine in and out of
 * standby, immersive standby, voice feedback and Alipay modes. Several posting calls are declared
 * as begin, data and end groups, such as the wakeup and image uploads.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine

import androidx.lifecycle.Lifecycle
import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.api.MultiModal
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageFileHandler
import com.xiaomi.aivs.engine.listener.IAlipayListener
import com.xiaomi.aivs.engine.listener.IAlipayResultListener
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechChatListener
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechEngineListener
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.ISpeechEngineProxy
import com.xiaomi.aimiwear.sdk.aivs.player.UtteranceListener

interface ISpeechEngine : ISpeechEngineProxy {
    fun engineState(): Int
    fun dialogState(): Int
    fun ttsState(): Int
    /**
     * Each observer kind is added and removed by the same string key, and the lifecycle argument
     * is optional and defaults to null.
     */
    fun addEngineObserver(key: String, lifecycle: Lifecycle? = null, listener: ISpeechEngineListener)
    fun removeEngineObserver(key: String)
    fun addAlipayObserver(key: String, lifecycle: Lifecycle? = null, listener: IAlipayListener)
    fun removeAlipayObserver(key: String)
    fun addAlipayResultsObserver(key: String, lifecycle: Lifecycle? = null, listener: IAlipayResultListener)
    fun removeAlipayResultsObserver(key: String)
    fun addChatDataObserver(key: String, lifecycle: Lifecycle? = null, listener: ISpeechChatListener)
    fun removeChatDataObserver(key: String)
    fun addTtsResultsObserver(key: String, lifecycle: Lifecycle? = null, listener: UtteranceListener)
    fun removeTtsResultsObserver(key: String)
    fun streamDialogType(): String
    fun onImageUploadSuccess(dialogId: String?, imageId: String?)
    fun sendQueryInstruction(query: String, instructionId: String, dialogId: String)
    fun sendResponseInstruction(response: String, instructionId: String, dialogId: String)
    fun onReceiveWakeupEvent(requestId: String, cmd: Int, coWakeupContext: CoWakeupContext)
    fun onReceiveRequestId(requestId: String, transactionId: String, cmd: Int)

    /**
     * Only dialogId is required: payload and resourceId default to null, and both flags default to
     * false.
     */
    fun onUploadMultiModalEvent(
        transactionId: String?,
        dialogId: String,
        payload: String? = null,
        isPush: Boolean = false,
        targetServiceFlag: Boolean = false,
        resourceId: String? = null
    )

    /**
     * Both this method and postSpeechEnd default to duplex mode.
     */
    fun postSpeechBegin(isDuplexMode: Boolean = true): String

    fun postSpeechEnd(requestId: String, isDuplexMode: Boolean = true)

    fun postSpeechRecognizerCancelEvent()
    fun postNlpEvent(query: String)


    fun postWakeupBegin(bufferSize: Int)

    /**
     * offset and length select the slice of bytes to post, and bytes itself may be null.
     */
    fun postWakeupData(bytes: ByteArray?, offset: Int, length: Int)

    fun postWakeupEnd()

    fun enterStandby(streamId: String?)

    /**
     * The exit calls default reason to an empty string rather than null.
     */
    fun exitStandby(reason: String? = "")

    fun enterStandbyImmersive(streamId: String?)

    fun exitStandbyImmersive(reason: String? = "")

    fun enterVoiceFeedBack(streamId: String? = "")

    fun enterAlipay(streamId: String?)

    fun exitAlipay(reason: String? = "")

    fun getMusicSource(): Int

    fun setMusicSource(source: Int)

    fun getRadioStationSource(): Int

    fun setRadioStationSource(source: Int)

    fun getTtsFont(): Int

    fun setTtsFont(font: Int)

    fun musicSources(): List<Pair<Int, String>>

    fun radioStationSources(): List<Pair<Int, String>>

    fun fontList(): List<Int>

    /**
     * fullDuplexTimeout and setFullDuplexTimeout work in seconds, as the setter's parameter name
     * shows.
     */
    fun fullDuplexTimeout(): Long

    fun setFullDuplexTimeout(second: Long)

    /**
     * Every parameter has a default, so a bare finishSession() means no request ID, not ended by
     * the cloud, an empty reason, the sound played and no audio resume.
     */
    fun finishSession(requestId: String? = null, byCloud: Boolean = false, reason: String? = "", playSound: Boolean = true, isNeedAudioResume: Boolean? = false)

    fun enterEnglishTeacher()

    /**
     * By default this posts a 600 by 600 PNG of the cropped image type; postEnd is an optional
     * callback.
     */
    fun postImageData(
        bytes: ByteArray?,
        format: String = "PNG",
        size: Pair<Int, Int> = 600 to 600,
        type: ImageFileHandler.ImageType = ImageFileHandler.ImageType.CROPPED,
        postEnd: (() -> Unit)? = null
    )

    fun postImageBegin(totalSize: Int, chunkSize: Int, type: ImageFileHandler.ImageType = ImageFileHandler.ImageType.CROPPED)

    fun postImageEnd(dialogId: String?)

    fun postEnterThirdPartyLLMSkillEvent(streamDialogType: FullScreenTemplate.StreamDialogType)

    fun postMediaStreamStartedEvent(payload: MultiModal.MultiModalModelConfig, transactionId: String)

    fun pongNum(id: String)

    fun closePingPong(reason: String)

    fun sendAivsErrorExitInstruction(errorCode: Int, errorMsg: String)

    fun postImageOcrData(totalSize: Int, data: ByteArray?)

}
