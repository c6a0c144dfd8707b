/*
 * Base class for managers that handle one third-party app conversation on connected glasses.
 * Calling initialize stores the serial and lifecycle owner, runs the subclass's doInitialize, and,
 * when an owner is given, subscribes to wearable message and app-status callbacks, whose events
 * reach the abstract onMessageReceived and onAppStatusChanged hooks. startTTS plays speech on the
 * glasses and records it in chat history under the current session and dialog ids. Initialization
 * progress is published through state, and session progress through sessionState. close undoes the
 * subscriptions made by initialize.
 */
package com.lannerex.supervision.feature.alipay.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.alipay.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.thirdparty.MiWearThirdPartyAppHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.ai.aimiwearsdk.SelteToWear
import com.xiaomi.ai.wear.spec.conversation.PlayMediaOptions
import com.xiaomi.ai.wear.spec.review.ContentReviewResult
import com.xiaomi.aimiwear_ui.chat.ChatContentType
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.engine.listener.IAlipayListener
import com.xiaomi.wear.protobuf.nano.ThirdpartyAppProtos
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class BaseAlipayManager :
    IAlipayListener, AutoCloseable {
    protected var sn: String? = null
    protected var sessionId: String? = null
    internal var dialogId: String? = null
    protected var owner: LifecycleOwner? = null
    protected var tag = "BaseAlipayManager"

    // 使用新生成的dialogId将播报的TTS内容添加到聊天历史
    private fun addBroadcastTtsToChatHistory(tts: String) {
        // The current millisecond timestamp becomes a fresh id, because this path runs only when
        // the real session or dialog id is missing.
        val newId = System.currentTimeMillis()
        SelteToWear.updateChatHistory(
            "dialogId_$newId", tts, ChatContentType.TTS, true
        )
        Timber.d("addBroadcastTTSToChatHistory:$tts")
    }

    /**
     * 绑定生命周期后，监听穿戴端发送的消息
     */
    private val messageContentCallback =
        { messageContent: ThirdpartyAppProtos.MessageContent? ->
            Timber.tag(tag).d("onGateDataReceived content:$messageContent")
            onMessageReceived(
                messageContent?.basicInfo?.packageName,
                messageContent
            )
        }
    /**
     * The status passed on is null when the callback delivers a null AppStatus.
     */
    private val appStatusCallback =
        { appStatus: ThirdpartyAppProtos.AppStatus? ->
            Timber.tag(tag).d("appStatusCallback:$appStatus")
            onAppStatusChanged(appStatus?.status)
        }
    /**
     * Starts as IdleState. It becomes ReadyState only when doInitialize calls its onFinal
     * callback, and becomes Error when doInitialize throws.
     */
    protected val mutableState: MutableStateFlow<InitState> =
        MutableStateFlow(InitState.IdleState)
    val state: StateFlow<InitState> = mutableState.asStateFlow()

    private val isGlassCharging: Boolean
        get() = AiMiWearObserverImpl.INSTANCE.getGlassChargingStatus()

    /**
     * True only when the glasses are not charging and the battery reading is in 0..10 inclusive.
     * For example, a reading of 10 gives true, 11 gives false, and -1 gives false. The value is
     * re-read on each access and logged.
     */
    protected val isLowBattery: Boolean
        get() = glassElectricity.run {
            val isLowBattery = !isGlassCharging && this in 0..LOW_BATTERY_THRESHOLD
            Timber.tag(tag).i("isLowBattery $isLowBattery $this")
            isLowBattery
        }

    sealed class InitState {
        object ReadyState : InitState()
        object IdleState : InitState()
        data class Error(val cause: Throwable) : InitState()
    }

    sealed class SessionState {
        object IdleSessionState : SessionState()
        object UnboundState : SessionState()
        data class Error(val code: String?) : SessionState()
        data class Bound(val token: String?) : SessionState()
    }

    /**
     * Nothing in this class writes this flow besides its initial IdleSessionState, so subclasses
     * drive the session transitions.
     */
    internal val mutableSessionState: MutableStateFlow<SessionState> =
        MutableStateFlow(value = SessionState.IdleSessionState)

    val sessionState: StateFlow<SessionState> = mutableSessionState.asStateFlow()

    private val exceptionHandler = CoroutineErrorLogger()
    /**
     * All coroutines in this scope run on one dedicated thread, so audio work launched here runs
     * one task at a time. Uncaught exceptions are only logged.
     */
    private val audioScope =
        CoroutineScope(context = newSingleThreadContext("audioProcessingScope") + exceptionHandler)

    /**
     * The SupervisorJob keeps one failing child from cancelling the other coroutines. The Default
     * dispatcher applies unless a launch overrides it, as launchUrl does with Main.
     */
    internal val scope = kotlinx.coroutines.CoroutineScope(
        SupervisorJob() + Dispatchers.Default + exceptionHandler
    )

    /**
     * This is an inner class, so each log line uses the manager's tag as it stands when the
     * exception happens. The exception is logged and then dropped.
     */
    private inner class CoroutineErrorLogger :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.tag(tag).d("$tag Caught: $exception")
        }
    }


    /**
     * 更新当前对话的dialogId
     */
    override fun updateDialogId(dialogId: String?) {
        Timber.tag(tag).d("updateDialogId：$dialogId")
        this.dialogId = dialogId
    }

    /**
     * 更新当前会话的sessionId
     */
    override fun updateSessionId(sessionId: String?) {
        Timber.tag(tag).d("updateSessionId：$sessionId")
        this.sessionId = sessionId
    }

    private fun removeObservers() {
        Timber.tag(tag).d("removeObservers")
        MiWearThirdPartyAppHandler.getMessageContentCallback().removeCallback(messageContentCallback)
        MiWearThirdPartyAppHandler.getAppStatusCallback().removeCallback(appStatusCallback)
    }

    private fun setupObservers(owner: LifecycleOwner) {
        Timber.tag(tag).d("setup BaseObservers")
        MiWearThirdPartyAppHandler.getMessageContentCallback().observe(
            owner,
            messageContentCallback
        )
        MiWearThirdPartyAppHandler.getAppStatusCallback().observe(
            owner,
            appStatusCallback
        )
    }

    protected val isGlassWorn: Boolean
        get() = AiMiWearObserverImpl.INSTANCE.getGlassWearStatus()

    internal abstract val managerName: String

    /**
     * Both callbacks and the Alipay observer are removed by reference and by tag. If tag changes
     * after initialize, the observer is looked up under the new tag.
     */
    override fun close() {
        Timber.tag(tag).d("close")
        removeObservers()
        AiMiWearObserverImpl.INSTANCE.removeAlipayObserver(tag)
    }


    /**
     * Clears the session id along with the dialog id. Until new ids arrive, updateChatHistory
     * skips, and startTTS records speech under generated ids.
     */
    protected fun clearDialogId() {
        Timber.i("clearDialogId")
        dialogId = null
        sessionId = null
    }

    protected abstract fun doInitialize(
        owner: LifecycleOwner?,
        sn: String,
        onFinal: () -> Unit
    )


    /**
     * Returning true means only that doInitialize did not throw. ReadyState may be set later,
     * whenever the subclass calls onFinal. sn and owner are stored before doInitialize runs, so
     * the subclass can read them.
     */
    open fun initialize(
        owner: LifecycleOwner? = null,
        sn: String
    ): Boolean {
        this.sn = sn
        this.owner = owner
        try {
            Timber.tag(tag).d("doInitialize call")
            this.doInitialize(owner, sn) {
                mutableState.value = InitState.ReadyState
            }
            Timber.tag(tag).d("doInitialize done")
            // Observers are registered only after doInitialize succeeds and only when an owner is
            // supplied. If doInitialize throws, or the owner is null, no wearable events reach the
            // hooks.
            owner?.let {
                AiMiWearObserverImpl.INSTANCE.addAlipayObserver(tag, it.lifecycle, this)
                setupObservers(it)
            }
            return true
        } catch (e: Throwable) {
            Timber.tag(tag).e("doInitialize $e")
            mutableState.value = InitState.Error(e)
            return false
        }
    }

    internal var started = false

    /**
     * The subclass's onTtsDone runs before the caller's onDone callback.
     */
    private fun onTtsPlayDone(onDone: (() -> Unit)?) {
        Timber.tag(tag).i("startTts play done")
        onTtsDone()
        onDone?.invoke()
    }

    abstract fun onTtsDone()

    abstract fun onAppStatusChanged(status: Int?)

    abstract fun speakTts(speech: String)

    abstract fun onMessageReceived(
        packageName: String?,
        messageContent: ThirdpartyAppProtos.MessageContent?
    )

    /**
     * If the glasses are not worn, this returns without playing anything, and onDone is never
     * called.
     */
    protected fun startTTS(tts: String, onDone: (() -> Unit)? = null) {
        if (!isGlassWorn) {
            Timber.i("startTts $tts please check glass state")
            return
        }

        // Any speech already playing is stopped first, so the new text does not overlap it.
        // speakTts lets the subclass react before playback starts.
        AiMiWearIntegrator.stopTts("$tag stopTts", PlayMediaOptions.NO_ACTION, null)
        Timber.tag(tag).i("startTts $tts")
        speakTts(tts)
        AiMiWearIntegrator.playTts(tts) {
            onTtsPlayDone(onDone)
        }

        // Chat history is written only when the network is validated. With both ids set, the text
        // goes under the current dialog. If either id is null, updateChatHistory skips, and the
        // text is added under a timestamp-based id instead.
        if (NetworkMonitor.isNetworkValidated()) {
            updateChatHistory(
                tts, ChatContentType.TTS
            )
            // 会话id或dialogId为空时，使用新生成的dialogId添加到历史记录
            if (sessionId == null || dialogId == null) {
                addBroadcastTtsToChatHistory(tts)
            }
        } else {
            Timber.i("startTts $tts network is invalidated ignore")
        }
    }

    // dialogId或sessionId为空时忽略
    internal fun updateChatHistory(
        content: String,
        type: ChatContentType,
        isAiGenerate: Boolean = false,
        function: ((ContentReviewResult) -> Unit)? = null
    ) {
        Timber.i("updateChatHistory:$sessionId,$dialogId,$type,$content")
        // Both ids must pass isNotNullOrEmpty, otherwise nothing is recorded.
        if (!dialogId.isNotNullOrEmpty()
            || !sessionId.isNotNullOrEmpty()
        ) {
            Timber.i("updateChatHistory:invalid Id")
            return
        }

        if (sessionId != null) {
            SelteToWear.updateChatHistory(
                "dialogId_$dialogId", content, type, true, isAiGenerate,
                function
            )
        }
    }

    protected val scopeForAudio: CoroutineScope
        get() = audioScope

    /**
     * The default bonded device is read from the database on every access.
     */
    val bondDevice: BondDevice?
        get() = BlueDeviceDbHelper.getDefaultBondDevice()

    /**
     * A new operator is built on each access, and bondDevice is queried twice along the way. The
     * result is null when there is no bonded device model that isUpgradableCodeText accepts.
     */
    internal val deviceOperator: IDeviceOperator<O95StateLiveData>? get() {
        val deviceCode = bondDevice?.model
        return if (DeviceCodeChecker.isUpgradableCodeText(deviceCode))
            DeviceOperatorFactory.createFromBondDevice(
                this.bondDevice
            )
        else
            null
    }

    protected val glassElectricity : Int
        get() = AiMiWearObserverImpl.INSTANCE.getGlassElectricity()

    @SuppressLint("QueryPermissionsNeeded")
    protected fun launchUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a Context that may not be an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        Timber.i("launchUrlImpl URL: $url,$intent")
        // The handler check happens before launching, so an unhandled URL shows a toast straight
        // away instead of failing inside startActivity.
        if (intent.resolveActivity(context.packageManager) != null) {
            scope.launch(Dispatchers.Main) {
                try {
                    context.startActivity(intent)
                    Timber.i("Successfully launched URL: $url")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to launch URL: $url")
                    context.launchToast(context.getString(R.string.libs_toast_tip_start_failed))
                }
            }
        } else {
            Timber.e("No activity can handle URL: $url")
            context.launchToast(context.getString(R.string.libs_toast_tip_no_fit_application_for_url))
        }
    }

    /**
     * Runs on scope and returns its Job. Each value is stored as its string form, and entries that
     * are missing or null are skipped.
     */
    protected fun saveUrlToLocal(info: Map<String, Any?>) = scope.launch {
        info[UNBIND_URL_KEY]?.let {
            var key = UNBIND_URL_KEY
            val type = it.toString()
            // The first match wins. A value containing "CAR_PARKING" goes to the car-parking key,
            // even if it also contains "AQ_SERVICE". A value containing neither keeps the base
            // unbind key.
            when {
                "CAR_PARKING" in type -> key = CAR_PARKING_UNBIND_URL_KEY
                "AQ_SERVICE" in type -> key = AQ_UNBIND_URL_KEY
            }
            MMKVUtils.put(key, "$it")
            Timber.d("Saved UNBIND_URL_KEY:$key, $it")
        }
        info[DOWNLOAD_URL_KEY]?.let {
            MMKVUtils.put(DOWNLOAD_URL_KEY, "$it")
            Timber.d("Saved DOWNLOAD_URL_KEY: $it")
        }
        info[CURRENT_ALIPAY_UID]?.let {
            MMKVUtils.put(CURRENT_ALIPAY_UID, "$it")
            Timber.d("Saved CURRENT_ALIPAY_UID: $it")
        }
    }


    companion object {
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes.
         */
        const val MAX_AUDIO_FILE_SIZE = 10 * 1024 * 1024
        const val POLL_INTERVAL_MS = 1000L
        const val SEND_INTERVAL_MS = 200L
        const val AUDIO_DIR_NAME = "alipay_audio"
        const val RAW_AUDIO_DIR_NAME = "row_audio"
        const val AUDIO_FILE_PREFIX = "alipay_audio_"
        const val PCM_EXTENSION = ".pcm"

        /**
         * Used by isLowBattery as the inclusive upper bound of the low-battery range.
         */
        private const val LOW_BATTERY_THRESHOLD = 10
        const val DOWNLOAD_URL_KEY = "AlipayAppDownloadUrl"
        const val UNBIND_URL_KEY = "AlipayManageGlassPage"
        const val CAR_PARKING_UNBIND_URL_KEY = "AlipayManageGlassPage_car_parking"
        const val AQ_UNBIND_URL_KEY = "AlipayManageGlassPage_aq_agent"
        const val CURRENT_ALIPAY_UID = "currentAlipayUid"

        const val SAMPLE_RATE = 16000
        const val CHANNEL_COUNT = 1
        const val FORMAT_TYPE = 1
        const val NO_FLAGS = 0

    }

}
