/*
 * Bridges a glasses payment SDK (glassesService) to the wear voice stack (AiMiWearIntegrator,
 * AiMiWearObserverImpl) as a singleton built on BaseAlipayManager. doInitialize registers
 * bindingCallBack, and the SDK then calls back into it to play plain or streamed TTS, play sounds,
 * report errors and deliver recognized queries. recongnize and sendAudioToParkingPay push user
 * speech the other way, and onMessageReceived relays gate data from the phone link. Shared state
 * is sessionId and dialogId from the base class, the stream buffers, and audioPlaying, which
 * speakTts and onTtsDone set and the Q9990 error path polls.
 */
package com.lannerex.supervision.feature.alipay.parking

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alipay.api.AlipayGlassSdk
import com.pelrilia.glasses.AntGlassesServiceManager
import com.pelrilia.glasses.callback.AGSSDKCallback
import com.pelrilia.glasses.callback.PlayCallback
import com.pelrilia.glasses.model.AGSAudioData
import com.pelrilia.glasses.model.AGSIntent
import com.pelrilia.glasses.model.AGSIntentType
import com.pelrilia.glasses.msg.AGSMsgServiceManager
import com.lannerex.supervision.feature.alipay.SoundManager
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager
import com.lannerex.supervision.feature.alipay.streamDialog.StreamActivity
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.thirdparty.MiWearThirdPartyAppHandler
import com.lannerex.supervision.feature.selteto.presentation.chat.ChatHistoryDbHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.ProcessUtils
import com.lannerex.supervision.library.base.basecommon.tools.hasText
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.wear.spec.config.TtsPacketType
import com.xiaomi.ai.wear.spec.conversation.PlayMediaOptions
import com.xiaomi.ai.wear.spec.event.operate.AlipayAqHealthEvent
import com.xiaomi.ai.wear.spec.review.ContentReviewStatus
import com.xiaomi.aimiwear_ui.chat.ChatContentType
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.wear.protobuf.nano.AivsProtos
import com.xiaomi.wear.protobuf.nano.ThirdpartyAppProtos
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import timber.log.Timber

class AliPayAgsSdkManager : BaseAlipayManager() {

    companion object {
        /**
         * Lazy SYNCHRONIZED means one instance is built on first getInstance call, even when
         * several threads ask at once.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AliPayAgsSdkManager()
        }

        fun getInstance() = INSTANCE

        /**
         * Values passed to glassesService.audioPlayStateChanged; audioPlaying is true only for
         * STATE_PLAYING.
         */
        const val STATE_IDLE = 0
        const val STATE_PLAYING = 1
        const val AQ_ENTER_TEXT = "进入aq健康管家"
    }

    private val glassesService: AntGlassesServiceManager = AntGlassesServiceManager.getInstance()
    /**
     * Collects every chunk of the current streamed message so observers and the chat record get
     * the whole text so far.
     */
    private val streamTtsText = StringBuilder()
    private var streamMsgId = ""
    /**
     * Every msgId that has begun streaming is added and none is removed here, so a late chunk of
     * an earlier message is dropped.
     */
    private val streamMsgIds = mutableSetOf<String>()
    private var chatHistoryDbHelper = ChatHistoryDbHelper()
    private var aqAgentQueryEnabled = false
    /**
     * Copy of dialogId taken when a streamed message begins, so onStreamTts keeps that id even if
     * dialogId changes mid-stream.
     */
    private var streamDialogId: String? = null
    private var audioPlaying = false

    init {
        tag = "AliPayParkingPaySdkManager"
    }

    /**
     * Any playState other than STATE_PLAYING counts as idle locally, while the raw value still
     * goes to the SDK.
     */
    private fun updateAudioPlayState(playState: Int) {
        Timber.i("updateAudioPlayState $playState")
        audioPlaying = playState == STATE_PLAYING
        glassesService.audioPlayStateChanged(playState)
    }

    /**
     * Receives all SDK callbacks once doInitialize has passed it to initSDK.
     */
    private val bindingCallBack = object : AGSSDKCallback {
        override fun onStartRecording(s: String?) = Unit

        override fun onStopRecording() = Unit

        override fun onEvent(key: String?, data: String?, excludeParams: Map<String?, Any?>?) {
            Timber.d("onEvent:$key,$data")
        }

        override fun getAudioPlayState(): Int {
            return 0
        }

        override fun onStartPlayback(
            contentJson: String?,
            extInfo: Map<String, Any>?,
            callback: PlayCallback?,
        ): String? {
            Timber.i("onStartPlayback with callback: $contentJson,$callback,map:$extInfo")
            // If both extInfo and contentJson are null, nothing is played and the method still
            // returns "".
            when {
                extInfo != null -> {
                    // Missing keys default to false and "". A value of another type throws
                    // ClassCastException. If extInfo is present but isStreaming is not true,
                    // the content is spoken as plain TTS and callback is finished once speech ends.
                    val hasNext = (extInfo["hasNext"] ?: false) as Boolean
                    val msgId = (extInfo["msgId"] ?: "") as String
                    Timber.i("onStartStreamPlayback: $hasNext,$msgId")
                    if (extInfo["isStreaming"] == true && contentJson != null) {
                        startStreamTTS(contentJson, hasNext, msgId)
                    } else if (contentJson != null) {
                        startTTS(contentJson) {
                            callback?.finish(0)
                        }
                    }
                }

                contentJson != null -> {
                    startTTS(contentJson) {
                        callback?.finish(0)
                    }
                }
            }

            return ""
        }

        override fun onStopPlayback(source: String?): Boolean {
            Timber.i("onStopPlayback: $source")
            // Stops local TTS with NO_ACTION and reports false to the SDK whatever the outcome.
            AiMiWearIntegrator.stopTts("onStopPlayback", PlayMediaOptions.NO_ACTION, null)

            return false
        }

        override fun onStartPlaySound(soundType: Int, isPlaying: Boolean) {
            Timber.d("onStartPlaySound: $soundType,$isPlaying")
            // soundType is used directly as the sound index, and isPlaying decides looping.
            val sound = AivsProtos.SoundRequest.Sound().apply {
                index = soundType
                looping = isPlaying
            }

            SoundManager.getInstance().play(sound)
        }

        override fun onStopPlaySound(soundType: Int) {
            Timber.d("onStopPlaySound: $soundType")
            SoundManager.getInstance().stop(soundType)
        }

        override fun getBatteryLevel(): Int {
            return glassElectricity
        }

        override fun onViIntentResult(
            sceneId: String?,
            dataJson: String?,
            extraMap: Map<String?, Any?>?,
        ) {
            Timber.d("onViIntentResult:$dialogId,$sceneId,$dataJson,$extraMap")

            // Without a dialogId there is no active dialog to attach the query to, so the result
            // is ignored.
            if (dataJson.isNullOrEmpty() || dialogId.isNullOrEmpty()) {
                Timber.d("dataJson or dialogId is null or empty")
                return
            }

            try {
                // Replaces dialogId with a fresh random request id; the review, observer call and
                // DB record below all use this new id.
                updateDialogId(APIUtils.randomRequestId(false))

                if (dataJson.isNotNullOrEmpty()) {
                    updateChatHistory(dataJson, ChatContentType.QUERY) {
                        val status = it.status
                        val passed = it.passed
                        Timber.d("contentReviewResult text:$dataJson, status:$status, passed:$passed")
                        // Only BLOCKED is forwarded to the observer; other statuses are just
                        // logged.
                        if (status == ContentReviewStatus.BLOCKED) {
                            AiMiWearObserverImpl.INSTANCE.onContentReviewResult(dataJson, true)
                        }
                    }
                }

                AiMiWearObserverImpl.INSTANCE.onTtsQuery(
                    sessionId,
                    dialogId,
                    dataJson,
                    true,
                    null,
                    null
                )

                // The chat record is written in a coroutine, so this method returns before the
                // record is saved.
                MainScope().launch {
                    chatHistoryDbHelper.putChatRecord(
                        ChatRecord(
                            sessionId = sessionId,
                            dialogId = dialogId ?: "",
                            query = dataJson,
                            chatType = "aq_service"
                        )
                    )
                }

            } catch (e: Exception) {
                Timber.e(e, "Failed to parse dataJson")
            }
        }

        override fun onErrorEvent(event: String?, errorInfo: String?) {
            Timber.d("onErrorEvent: $event,$errorInfo")
            // Q9990 waits for TTS to finish, then ends the session; any other event with text is
            // recorded and spoken as a TTS reply.
            val isQ9990 = TextUtils.equals(event, "Q9990")
            // A null errorInfo skips both paths, but the event is still forwarded to the observer
            // below.
            errorInfo?.let {
                if (isQ9990) {
                    scope.launch {
                        Timber.i("Q9990 事件等待 TTS 结束...")
                        // Polls every 200 ms; audioPlaying turns false only through
                        // updateAudioPlayState, called by onTtsDone or with STATE_IDLE.
                        while (audioPlaying) delay(200)
                        handleQ9990Event(it)
                    }
                } else {
                    updateChatHistory(it, ChatContentType.TTS)
                    startTTS(it)
                }
            }

            AiMiWearObserverImpl.INSTANCE.alipayErrorEvent(event, errorInfo)
        }

        override fun onGetConfig(action: String?): String {
            Timber.d("onGetConfig $action")
            return ""
        }

        override fun sendDeviceLinkAsync(msg: String?): Int {
            var stateCode = 0

            // Sending runs on the IO dispatcher and a null msg sends nothing; the message bytes
            // are passed as both payload arguments.
            scope.launch(Dispatchers.IO) {
                Timber.d("sendDeviceLinkAsync: $msg")
                try {
                    msg ?: return@launch
                    val data = msg.toByteArray()
                    stateCode = MiWearThirdPartyAppHandler.sendPhoneMessage(
                        deviceOperator,
                        managerName,
                        data,
                        data
                    )
                    Timber.d("sendDeviceLinkAsync: $msg,$stateCode")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to send phone message")
                }
            }

            return stateCode
        }

        override fun onWearDetection(): Boolean {
            return isGlassWorn
        }
    }

    /**
     * Marks audio idle before reporting exit, so any other Q9990 wait loop also ends.
     */
    private fun handleQ9990Event(errorInfo: String) {
        Timber.i("执行 Q9990 事件: $errorInfo")
        onTtsDone()
        AiMiWearObserverImpl.INSTANCE.alipayExit("onErrorEvent $errorInfo")
    }


    private fun isConnected(): Boolean {
        // Ready only when the base class state is InitState.ReadyState; recongnize sends nothing
        // otherwise.
        return mutableState.value is InitState.ReadyState
    }


    override fun onMessageReceived(key: String?, content: ThirdpartyAppProtos.MessageContent?) {
        // Only messages keyed with managerName are for this SDK; others are logged and ignored.
        if (TextUtils.equals(key, managerName)) {
            scope.launch {
                content ?: return@launch
                // The payload is decoded as UTF-8 and handed to the SDK; a null content or byte
                // array drops it silently.
                val strContent = content.content?.let {
                    String(it, Charsets.UTF_8)
                } ?: return@launch
                Timber.d("onGateDataReceived str:$strContent")
                val response = glassesService.onGateDataReceived(strContent)
                Timber.d("onGateDataReceived response:$response")
            }
        } else {
            Timber.d("not alipay message content:$content")
        }
    }

    /**
     * Joins the arrays in list order; an empty list gives an empty array.
     */
    private fun concatBytes(bytes: List<ByteArray>): ByteArray {
        val stream = ByteArrayOutputStream()
        for (byte in bytes) {
            stream.write(byte)
        }
        return stream.toByteArray()
    }

    override fun alipayServiceInterrupt(source: String?) {
        Timber.i("alipayServiceInterrupt:$source")
        // commandCode 0 with the source asks the SDK to stop; a null source is sent as "".
        glassesService.command(hashMapOf("commandCode" to 0, "source" to (source ?: "")))
        SoundManager.getInstance().stopAll()
        // The capture stop event is sent only when a source is known.
        if (source != null) {
            AiMiWearIntegrator.sendStopCaptureEvent(source)
        }

        clearDialogId()
    }

    override fun onAppStatusChanged(status: Int?) {
        Timber.d("appStatusCallback:$status")
        // Only status 2 triggers a stop command, tagged GlassAppDisconnect; status 1 and all other
        // values do nothing.
        when (status) {
            1 -> {
            }

            2 -> {
                glassesService.command(hashMapOf("commandCode" to 0, "source" to "GlassAppDisconnect"))
            }
        }
    }

    override fun close() {
        super.close()
        // The observer is told about the exit after the base class has closed.
        AiMiWearObserverImpl.INSTANCE.alipayExit("close")
    }

    /**
     * Serves both as the filter key in onMessageReceived and as the name passed to
     * sendPhoneMessage.
     */
    override val managerName get() = "com.pelrilia.glasses"

    override fun doInitialize(
        lifecycleOwner: LifecycleOwner?,
        sn: String,
        initializeDoneAction: () -> Unit,
    ) {
        Timber.d("agsSDK doInitialize")
        // 创建扩展参数Map
        val config = HashMap<String, Any>()
        config["isvName"] = "xiaomi"
        config["deviceModel"] = "xiaomi-glass"
        config["deviceSN"] = sn

        // The flag is passed as the string "true", not a Boolean.
        config["needCarParkingMsg"] = "true"

        glassesService.registerLogHandler(ParkingTraceLogger())

        // 调用SDK初始化接口
        glassesService.initSDK(LibBaseApplication.instance, config, bindingCallBack)

        // Invoked right after initSDK returns, not from an SDK callback, so it does not mean the
        // service is ready; isConnected decides that.
        initializeDoneAction.invoke()
        Timber.d("agsSDK doInitialize done $config")
    }

    /**
     * Example: chunks "Hi" then " there" with msgId "a", hasNext true then false. The first call
     * sends TEXT_BEGIN, stores "a", then TEXT_FOLLOW "Hi" and onStreamTts "Hi". The second call
     * sends TEXT_FOLLOW " there", onStreamTts "Hi there", then TEXT_END, review and a DB record.
     */
    private fun startStreamTTS(content: String, hasNext: Boolean, msgId: String?) {
        val newMsgId = msgId ?: run {
            Timber.d("startStreamTTS error msgId is null")
            return
        }

        // A new msgId that was already streamed once is a stale chunk and is ignored.
        if (streamMsgId != newMsgId) {
            if (streamMsgIds.contains(newMsgId)) {
                Timber.d("startStreamTTS ignore msgId:$newMsgId")
                return
            }
        }

        if (streamMsgId != newMsgId) {
            streamDialogId = dialogId
            // Text left over from a previous message that never got hasNext false is reviewed and
            // saved as history before the buffer is reset.
            if (streamTtsText.toString().hasText()) {
                val currentContent = streamTtsText.toString()
                updateChatHistory(streamTtsText.toString(), ChatContentType.TTS, true) {
                    val status = it.status
                    val passed = it.passed
                    Timber.d("contentReviewResult text:$currentContent, status:$status, passed:$passed")
                    if (status == ContentReviewStatus.BLOCKED) {
                        AiMiWearObserverImpl.INSTANCE.onContentReviewResult(currentContent, true)
                    }
                }
            }

            streamTtsText.clear()
            streamMsgId = newMsgId

            streamMsgIds.add(newMsgId)

            AiMiWearIntegrator.playStreamTts(
                "",
                ttsPacketType = TtsPacketType.TEXT_BEGIN,
                msgId = newMsgId
            ) {
                onTextBegin()
            }
        }

        streamTtsText.append(content)
        // Blank chunks are still appended but send no packet and no observer update.
        if (content.hasText()) {
            AiMiWearIntegrator.playStreamTts(
                content,
                ttsPacketType = TtsPacketType.TEXT_FOLLOW,
                msgId = newMsgId
            ) {
                onTextFollow()
            }
            // Observers always receive the full text buffered so far, not only this chunk.
            AiMiWearObserverImpl.INSTANCE.onStreamTts(
                sessionId,
                streamDialogId,
                streamTtsText.toString(),
                hasNext,
                null,
                null
            )
        } else {
            Timber.d("startStreamTTS text is empty,hasNext:$hasNext")
        }

        // The last chunk closes the TTS stream and stores the whole message as one response.
        if (!hasNext) {
            AiMiWearIntegrator.playStreamTts(
                "",
                ttsPacketType = TtsPacketType.TEXT_END,
                msgId = newMsgId
            ) {
                onTextEnd()
            }

            if (streamTtsText.toString().hasText()) {
                val currentContent = streamTtsText.toString()
                updateChatHistory(streamTtsText.toString(), ChatContentType.TTS, true) {
                    val status = it.status
                    val passed = it.passed
                    Timber.d("contentReviewResult text:$currentContent, status:$status, passed:$passed")
                    if (status == ContentReviewStatus.BLOCKED) {
                        AiMiWearObserverImpl.INSTANCE.onContentReviewResult(currentContent, true)
                    }
                }
            }

            MainScope().launch {
                chatHistoryDbHelper.putChatRecord(
                    ChatRecord(
                        sessionId = sessionId,
                        response = streamTtsText.toString(),
                        dialogId = dialogId ?: "",
                        chatType = "aq_service"
                    )
                )
                // The buffer is cleared inside the coroutine after the record is built, not at
                // once.
                streamTtsText.clear()
            }
        }
    }

    private fun onTextBegin() {}

    private fun onTextFollow() {}

    private fun onTextEnd() {}

    /**
     * One-shot flag: recongnize clears it again the first time it sends the entry text.
     */
    fun setAqAgentQuery(enter: Boolean) {
        Timber.d("changeAqAgentQuery state:$enter")
        aqAgentQueryEnabled = enter
    }

    fun launchStandbyActivity(context: Context) {
        // runCatching drops any failure to start the activity, which is only logged by nothing.
        runCatching {
            Timber.d("launchStandbyActivity sessionId:$sessionId, dialogId: $dialogId")
            val intent =
                Intent(context, StreamActivity::class.java).apply {
                    // NEW_TASK lets this start from a non-Activity context such as the
                    // application; SINGLE_TOP reuses an existing top instance.
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("session_id", sessionId ?: "")
                    putExtra("dialog_id", dialogId ?: "")
                }
            context.startActivity(intent)
        }
    }

    override fun recongnize(
        sessionId: String?, dialogId: String, asrResult: String, voiceData: ByteArray,
        type: String
    ) {
        Timber.i("enterAqAgent:$asrResult,type:$type,data:$voiceData,isAqAgentClick:${aqAgentQueryEnabled}")

        // Ids are stored before the connection check, so they change even when nothing is sent.
        AiMiWearObserverImpl.INSTANCE.updateSessionId(sessionId)
        this.dialogId = dialogId
        this.sessionId = sessionId

        if (!isConnected()) {
            Timber.d("发送失败：SDK未初始化或服务未绑定")
            return
        }

        val recIntent = AGSIntent()
        // With the flag set, the fixed entry text goes as a business intent instead of the audio.
        if (aqAgentQueryEnabled) {
            setAqAgentQuery(false)
            recIntent.apply {
                text = AQ_ENTER_TEXT
                this.type = AGSIntentType.BussinessIntent
                // type maps to scene: "CAR_PARKING" gives "parkingPay", "AQ_SERVICE" gives "AQ",
                // and anything else gives "".
                extInfo = mutableMapOf(
                    "scene" to when (type) {
                        "CAR_PARKING" -> "parkingPay"

                        "AQ_SERVICE" -> "AQ"
                        else -> ""
                    }
                )
            }
        } else {
            val recData = AGSAudioData()
            // Audio is described as 16 kHz mono 16-bit PCM, so one second of voiceData is 16000
            // samples times 2 bytes, 32000 bytes.
            recData.sampleType =
                AlipayGlassSdk.AVSampleFormat.AV_SAMPLE_FMT_S16.sampleType
            recData.sampleRate = 16000
            recData.channelCount = 1
            recData.codeName = "pcm"
            recData.rawData = voiceData

            recIntent.apply {
                data = recData
                this.type = AGSIntentType.RecIntent
                extInfo = mutableMapOf(
                    "scene" to when (type) {
                        "CAR_PARKING" -> "parkingPay"
                        "AQ_SERVICE" -> "AQ"
                        else -> ""
                    }
                )
            }
        }

        glassesService.recongnize(recIntent)
    }

    /**
     * Only marks playback as started; the text is not used here.
     */
    override fun speakTts(tts: String) {
        updateAudioPlayState(STATE_PLAYING)
    }

    override fun onTtsDone() {
        updateAudioPlayState(STATE_IDLE)
    }

    override fun sendAudioToParkingPay(
        bytes: ByteArray, format: String, extInfo: Map<String, String>
    ) {
        Timber.d("sendAudioToAlipay:${bytes.size},${extInfo}")

        // Audio goes to the SDK as 16-bit PCM at 16000 Hz, 1 channel, with the caller's format
        // string and extInfo.
        glassesService.receiveDenoiseAudio(
            bytes, format, AlipayGlassSdk.AVSampleFormat.AV_SAMPLE_FMT_S16.sampleType,
            16000, 1, extInfo
        )
    }

    override fun streamEnter(event: AlipayAqHealthEvent) {

        // The event's requestId becomes dialogId and transactionId becomes sessionId before
        // StreamActivity reads them.
        dialogId = event.requestInfo.requestId
        sessionId = event.requestInfo.transactionId

        Timber.d("streamEnter the event")
        MainScope().launch {
            launchStreamIfForeground(LibBaseApplication.instance)
        }
    }

    private fun launchStreamIfForeground(context: Context) {
        val isAppForeground = ProcessUtils.isAppInForeground(context)
        Timber.d("onStreamEnter isAppInForeground:$isAppForeground")
        // The stream screen is opened only while the app is in the foreground; otherwise the event
        // just updates the ids.
        if (isAppForeground) {
            launchStandbyActivity(context)
        }
    }

    /**
     * Delegates to AGSMsgServiceManager; pair each start with stopParkingPoll2.
     */
    fun startParkingPoll2() {
        Timber.d("startParkingPoll")
        AGSMsgServiceManager.getInstance().startParkingPoll()
    }

    fun stopParkingPoll2() {
        Timber.d("stopParkingPoll")
        AGSMsgServiceManager.getInstance().stopParkingPoll()
    }
}
