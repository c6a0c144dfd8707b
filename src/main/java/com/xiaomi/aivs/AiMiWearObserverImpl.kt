/*
 * Receives speech-engine, payment, health-agent and image events and passes each one on to
 * listeners that are registered under string keys. It also forwards glasses-side calls to the
 * single IWearableFunc set through addGlassFunc. No broadcast is delivered inline: each call
 * launches a coroutine on the main dispatcher that walks one of four ConcurrentHashMaps, so the
 * caller returns before any listener runs. Alongside this fan-out it keeps shared mutable state:
 * dialog, engine and TTS state codes, payment and parking flags, and the ids of the current wakeup
 * request. Image upload calls pass straight through to one ImageEventProcess instance.
 */
package com.xiaomi.aivs

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.ai.wear.spec.event.operate.AlipayAqHealthEvent
import com.xiaomi.aivs.data.ImageEventCache
import com.xiaomi.aivs.engine.helper.ImageEventProcess
import com.xiaomi.aivs.engine.helper.ImageFileHandler
import com.xiaomi.aivs.engine.listener.IAlipayListener
import com.xiaomi.aivs.engine.listener.IAlipayResultListener
import com.xiaomi.aivs.engine.listener.IAqAgentChatListener
import com.xiaomi.aivs.engine.listener.IExpandAbility
import com.xiaomi.aivs.engine.listener.ISpeechEngineListener
import com.xiaomi.aivs.engine.state.IObserver
import com.xiaomi.aivs.engine.state.IimageObserver
import com.xiaomi.aivs.track.EventTrack
import com.xiaomi.aivs.track.EventTrackKv
import com.xiaomi.aivs.wearable.IWearableFunc
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * The private constructor leaves INSTANCE as the only instance, so every map, flag and id below is
 * shared by all users of this class.
 */
class AiMiWearObserverImpl private constructor() : IObserver, IWearableFunc, IExpandAbility,
    IimageObserver, ISpeechEngineListener, IAlipayListener, IAlipayResultListener,
    IAqAgentChatListener {

    companion object {
        private const val TAG = "AiMiWearObserverImpl"
        /**
         * Built on first access under a lock, so threads that race on first use all get the same
         * object. Building it also starts handlerThread.
         */
        val INSTANCE: AiMiWearObserverImpl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AiMiWearObserverImpl()
        }

        const val IMAGE_FORMAT = "PNG"
        const val IMAGE_WIDTH = 600
        const val IMAGE_HEIGHT = 600

        /**
         * The code sent is cmd, not the ordinal: WAKE_UP_SUSPECT has ordinal 1 but cmd 3.
         */
        enum class WakeUpCmd(val cmd: Int) {
            WAKE_UP_REAL(1),
            WAKE_UP_SUSPECT(3)
        }

        /**
         * As with WakeUpCmd, type is separate from the ordinal: SystemMediaVolumeContext has
         * ordinal 2 but type 3.
         */
        enum class ContextType(val type: Int) {
            ElectricityContext(1),
            GlassesLensContext(2),
            SystemMediaVolumeContext(3)
        }
    }

    /**
     * Written only by onReceiveRequestId while idle, and read back through getTransactionId.
     */
    private var wakeupTransactionId: String? = null

    /**
     * Key into requestCmdMaps for getRequestCmd and the id used by trackOpenMic. It stays null
     * until the first onReceiveRequestId that arrives while idle.
     */
    private var wakeupRequestId: String? = null

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    /**
     * Each map holds one listener per key, and putting a second listener under a key replaces the
     * first. A dispatch coroutine iterates a map while registration may run on another thread, and
     * that iteration may or may not see entries added or removed during it.
     */
    private val engineObserverMaps = ConcurrentHashMap<String, ISpeechEngineListener>()
    private val alipayObserverMaps = ConcurrentHashMap<String, IAlipayListener>()
    private val alipayResultsObserverMaps = ConcurrentHashMap<String, IAlipayResultListener>()
    private val aqAgentServiceObserverMaps =
        ConcurrentHashMap<String, IAqAgentChatListener>()

    // 眼镜端功能的实现，由 addGlassFunc 设置
    private var iWearableFunc: IWearableFunc? = null

    // 状态同步
    var dialogState = 0
    /**
     * Overwritten by updateEngineState and updateTtsState with whatever value arrives. No range is
     * checked and there is no synchronization, so the last write wins.
     */
    var engineState = 0
    var ttsState = 0

    /**
     * Shared by every image call below, so all image uploads and OCR data go through this one
     * processor.
     */
    val imageEventProcess = ImageEventProcess()

    /**
     * Set to true only by alipayErrorEvent for one error code, and set back to false by
     * alipayExit. Callers read it through getAlipayExitStatus.
     */
    private var isAlipayExitStatus = false

    /**
     * True from the start of scanPay, recongnize or scanPayWithDemoMode until an error, exit or
     * interrupt path passes false to changeAlipayStatus.
     */
    private var isAlipayStatus = false

    /**
     * Takes scanPay's sessionId, which may be null, and is reset to null on both interrupt paths.
     */
    private var alipayDialogID: String? = null

    private var isAlipayDemoMode = false  // 支付宝的演出模式

    /**
     * Raised by streamEnter. Only changeAliAqStatus can lower it again.
     */
    private var isAliAqStatus = false

    /**
     * Maps each accepted wakeup requestId to its cmd. Entries build up across wakeups until
     * clearRequestCmd empties the map.
     */
    private val requestCmdMaps = ConcurrentHashMap<String, Int>()

    /**
     * isUnderPayment and isUnderParking are set only by changeAlipayStatus(true, ...) with payType
     * scanPay or CAR_PARKING. Any changeAlipayStatus(false, ...) clears both together.
     */
    private var isUnderPayment = false // 是否在扫码付款中

    private var isUnderParking = false // 是否在停车缴费中

    /**
     * Reports an image QA event whose result is the fixed text "error msg", then empties the
     * timeline. It does nothing when ImageEventCache.commandReceivedTime is null, and the timeline
     * is then left as it is. As a Runnable it runs on whatever thread executes it, for example
     * handlerThread when it is posted to imageQAProcessHandler.
     */
    val imageEventQAProcessJob = Runnable {
        ImageEventCache.commandReceivedTime?.let { commandReceivedTime ->
            EventTrack.trackImageQAProcessAIEvent(
                commandReceivedTime = commandReceivedTime.toLong(),
                executeFinishedTime = System.currentTimeMillis(),
                commandFullName = "Application.UploadResource",
                requestId = ImageEventCache.dialogId.toString(),
                pushId = ImageEventCache.pushId.toString(),
                imgUploadRequestId = ImageEventCache.imageUploadRequestId.toString(),
                executeResult = "error msg",
                timeLine = ImageEventCache.timeLine.toString()
            )
            // Clearing after the report keeps the next report from repeating timeline entries
            // already sent.
            ImageEventCache.timeLine.clear()
        }
    }

    /**
     * Started as soon as the singleton is built; its looper backs imageQAProcessHandler, and
     * nothing in this class quits it.
     */
    val handlerThread = HandlerThread("EightSecJobThread").also { it.start() }
    /**
     * Runnables posted here run one at a time, in posting order, on handlerThread.
     */
    val imageQAProcessHandler = Handler(handlerThread.looper)

    override fun updateImageChatRecord(dialogId: String?, fileId: String?) {
        Timber.tag(TAG).d("updateImageChatRecord")
        imageEventProcess.updateImageChatRecordWrapper(dialogId, fileId)
    }

    override fun updateEngineState(currentEngineState: Int) {
        this.engineState = currentEngineState
    }

    override fun updateTtsState(currentTtsState: Int) {
        this.ttsState = currentTtsState
    }

    override fun updateDialogStatus(currentDialog: Int) {
        this.dialogState = currentDialog
    }


    /**
     * Forwards to the three-argument overload with isNeedToJson set to false.
     */
    override fun onSpeechEventTrack(eventName: String, params: Map<String, Any>?) {
        Timber.tag(TAG).d("onSpeechEventTrack:$eventName,$params")
        onSpeechEventTrack(eventName, params, false)
    }

    override fun onSpeechEventTrack(
        eventName: String,
        params: Map<String, Any>?,
        isNeedToJson: Boolean
    ) {
        // Each call creates its own MainScope and queues delivery to the main thread. Listeners
        // therefore see the event after this method returns, and the order follows launch order.
        MainScope().launch {
            for (entry in engineObserverMaps.entries) {
                entry.value.onSpeechEventTrack(eventName, params, isNeedToJson)
            }
        }
    }

    override fun sendEventToDevice(transactionId: String?, requestId: String?, event: Int) {
        MainScope().launch {
            for (entry in engineObserverMaps.entries) {
                // A null transactionId reaches listeners as an empty string, while requestId stays
                // nullable.
                entry.value.sendEventToDevice(transactionId.orEmpty(), requestId, event)
            }
        }
    }

    override fun sendEventToDevice(
        transactionId: String?,
        requestId: String?,
        payload: String?,
        event: Int
    ) {
        MainScope().launch {
            for (entry in engineObserverMaps.entries) {
                entry.value.sendEventToDevice(transactionId.orEmpty(), requestId, payload, event)
            }
        }
    }

    /**
     * Forwards the values passed in, not the dialogState, engineState and ttsState fields; the log
     * leaves out ttsState.
     */
    override fun syncStateToDevice(dialogState: Int, engineState: Int, ttsState: Int) {
        Timber.tag(TAG).d("syncStateToDevice:$dialogState,$engineState")
        MainScope().launch {
            for (entry in engineObserverMaps.entries) {
                entry.value.syncStateToDevice(dialogState, engineState, ttsState)
            }
        }
    }

    /**
     * from is used only for logging.
     */
    private fun changeAlipayExitStatus(isPaying: Boolean, from: String) {
        Timber.tag(TAG).d("changeAlipayExitStatus $isPaying,$from")
        isAlipayExitStatus = isPaying
    }

    fun alipayErrorEvent(code: String?, message: String?) {
        Timber.tag(TAG).d("alipayErrorEvent $code,$message")
        // Only this one code sets the exit flag. Every error, this one included, then ends the
        // payment status and clears both sub-flags.
        if (code == "Q9990") {
            changeAlipayExitStatus(true, "alipayErrorEvent $code,$message")
        }
        changeAlipayStatus(false, "alipayErrorEvent $code,$message")
    }

    /**
     * The flags are reset in this method before the listeners run. So when it is called on the
     * main thread, listeners already read getAlipayStatus() as false.
     */
    override fun alipayExit(reason: String?) {
        Timber.tag(TAG).d("alipayExit $reason")
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.alipayExit(reason)
            }
        }
        changeAlipayExitStatus(false, "alipayExit")
        changeAlipayStatus(false, "alipayExit")
    }

    /**
     * Clears the stored dialog id and the payment status but leaves isAlipayExitStatus as it is;
     * alipayServiceInterrupt does the same.
     */
    override fun alipayInterrupt(reason: String?) {
        Timber.tag(TAG).d("alipayInterrupt $reason")
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.alipayInterrupt(reason)
            }
        }
        updateAlipayDialogID(null)
        changeAlipayStatus(false, "alipayInterrupt")
    }

    override fun alipayServiceInterrupt(reason: String?) {
        Timber.tag(TAG).d("alipayServiceInterrupt $reason")
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.alipayServiceInterrupt(reason)
            }
        }
        updateAlipayDialogID(null)
        changeAlipayStatus(false, "alipayServiceInterrupt")
    }

    override fun updateSessionId(sessionId: String?) {
        Timber.tag(TAG).d("updateSessionId $sessionId")
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.updateSessionId(sessionId)
            }
        }
    }

    override fun updateDialogId(dialogId: String?) {
        Timber.tag(TAG).d("updateDialogId")
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.updateDialogId(dialogId)
            }
        }
    }

    private fun updateAlipayDialogID(dialogId: String?) {
        Timber.tag(TAG).d("updateAlipayDialogID $dialogId")
        alipayDialogID = dialogId
    }

    /**
     * payType is compared only when isPaying is true; calls that pass false use it just as log
     * text. Example: recongnize with type CAR_PARKING sets isAlipayStatus and isUnderParking. A
     * later scanPay also sets isUnderPayment without clearing parking, so both read true until a
     * false call clears them. scanPayWithDemoMode matches neither string and sets only
     * isAlipayStatus.
     */
    private fun changeAlipayStatus(isPaying: Boolean, payType: String) {
        Timber.tag(TAG).d("changeAlipayStatus $isPaying,$payType")
        isAlipayStatus = isPaying
        if (isPaying) {
            if (payType == "CAR_PARKING") {
                isUnderParking = true
            } else if (payType == "scanPay") {
                isUnderPayment = true
            }
        } else {
            isUnderParking = false
            isUnderPayment = false
        }
    }

    fun getPaymentStatus(): Boolean {
        Timber.tag(TAG).d("getPaymentStatus:$isUnderPayment")
        return isUnderPayment
    }

    fun getParkingStatus(): Boolean {
        Timber.tag(TAG).d("getParkingStatus:$isUnderParking")
        return isUnderParking
    }

    fun getAlipayStatus(): Boolean {
        Timber.tag(TAG).d("getAlipayStatus:$isAlipayStatus")
        return isAlipayStatus
    }

    fun getAlipayExitStatus(): Boolean {
        Timber.tag(TAG).d("getAlipayExitStatus:$isAlipayExitStatus")
        return isAlipayExitStatus
    }

    fun getAliAqStatus(): Boolean {
        return isAliAqStatus
    }

    fun changeAliAqStatus(status: Boolean) {
        isAliAqStatus = status
    }

    override fun scanPay(
        sessionId: String?,
        dialogId: String,
        asrResult: String,
        asrFinalTime: Long
    ) {
        // The status is set before dispatch, so listeners and getPaymentStatus already see
        // isUnderPayment as true.
        Timber.d("scanPay $alipayObserverMaps")
        changeAlipayStatus(true, "scanPay")
        // Stores the sessionId, which may be null, as the Alipay dialog id; dialogId is only
        // forwarded.
        updateAlipayDialogID(sessionId)
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.scanPay(sessionId, dialogId, asrResult, asrFinalTime)
            }
        }
    }

    override fun recongnize(
        sessionId: String?,
        dialogId: String,
        asrResult: String,
        audioData: ByteArray,
        type: String
    ) {
        Timber.tag(TAG).d("recongnize $alipayObserverMaps")
        // type picks the sub-flag: CAR_PARKING marks parking, scanPay marks payment, and any other
        // value sets only isAlipayStatus.
        changeAlipayStatus(true, type)
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.recongnize(sessionId, dialogId, asrResult, audioData, type)
            }
        }
    }

    override fun scanPayWithDemoMode(
        sessionId: String?,
        dialogId: String,
        asrResult: String,
        asrFinalTime: Long,
    ) {
        Timber.tag(TAG).d("scanPayWithDemoMode")
        changeAlipayStatus(true, "scanPayWithDemoMode")
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.scanPayWithDemoMode(sessionId, dialogId, asrResult, asrFinalTime)
            }
        }
    }

    override fun startFirstVoice() {
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.startFirstVoice()
            }
        }
    }

    override fun onPayResult(code: String?, msg: String?) {
        Timber.tag(TAG).d("onPayResult:$code $msg")
        MainScope().launch {
            for (entry in alipayResultsObserverMaps.entries) {
                entry.value.onPayResult(code, msg)
            }
        }
    }

    override fun scanPayResult(code: Int, msg: String?) {
        Timber.tag(TAG).d("scanPayResult:$code $msg")
        MainScope().launch {
            for (entry in alipayResultsObserverMaps.entries) {
                entry.value.scanPayResult(code, msg)
            }
        }
    }

    /**
     * Only toggles the flag; it neither starts nor ends a payment flow.
     */
    fun enterAlipayDemoMode() {
        Timber.tag(TAG).d("enterAlipayDemoMode")
        isAlipayDemoMode = true
    }

    fun exitAlipayDemoMode() {
        Timber.tag(TAG).d("exitAlipayDemoMode")
        isAlipayDemoMode = false
    }

    fun isAlipayDemoMode(): Boolean {
        Timber.tag(TAG).d("isAlipayDemoMode $isAlipayDemoMode")
        return isAlipayDemoMode
    }

    override fun streamEnter(event: AlipayAqHealthEvent) {
        Timber.tag(TAG).d("streamEnter $alipayObserverMaps")
        // INSTANCE is this same object, so this sets this instance's isAliAqStatus before the
        // listeners are told.
        INSTANCE.changeAliAqStatus(true)
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.streamEnter(event)
            }
        }
    }

    override fun sendRowVoiceData(bytes: ByteArray) {
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.sendRowVoiceData(bytes)
            }
        }
    }

    override fun sendAudioToAlipay(bytes: ByteArray, format: String, extInfo: Map<String, String>) {
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.sendAudioToAlipay(bytes, format, extInfo)
            }
        }
    }

    override fun sendAudioToParkingPay(bytes: ByteArray, format: String, extInfo: Map<String, String>) {
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.sendAudioToParkingPay(bytes, format, extInfo)
            }
        }
    }

    /**
     * Sent to the Alipay listeners in alipayObserverMaps, not to the AQ agent listeners.
     */
    override fun sendAudioToAqAgent(bytes: ByteArray, format: String, extInfo: Map<String, String>) {
        MainScope().launch {
            for (entry in alipayObserverMaps.entries) {
                entry.value.sendAudioToAqAgent(bytes, format, extInfo)
            }
        }
    }

    /**
     * Results from the AQ agent reach only the listeners in aqAgentServiceObserverMaps.
     */
    override fun onContentReviewResult(text: String?, result: Boolean) {
        MainScope().launch {
            for (entry in aqAgentServiceObserverMaps.entries) {
                entry.value.onContentReviewResult(text, result)
            }
        }
    }

    override fun onStreamTts(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?,
    ) {
        MainScope().launch {
            for (entry in aqAgentServiceObserverMaps.entries) {
                entry.value.onStreamTts(sessionId, dialogId, result, isFinal, instructionJson, streamId)
            }
        }
    }

    override fun onTtsQuery(
        sessionId: String?,
        dialogId: String?,
        query: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
    ) {
        MainScope().launch {
            for (entry in aqAgentServiceObserverMaps.entries) {
                entry.value.onTtsQuery(sessionId, dialogId, query, isFinal, instructionJson, streamId)
            }
        }
    }

    /**
     * The dialog checks compare dialogState with fixed codes, and exactly one of them can be true
     * at a time. isIdle also gates onReceiveRequestId.
     */
    override fun isIdle(): Boolean {
        return dialogState == 0
    }

    override fun isStandByImmersive(): Boolean {
        return dialogState == 5
    }

    override fun isStandBy(): Boolean {
        return dialogState == 3
    }

    override fun isContinuousDialog(): Boolean {
        return dialogState == 2
    }

    /**
     * Registers or replaces the listener under key. With a lifecycle, ON_DESTROY removes whatever
     * listener holds key at that moment, so if another owner re-registered the same key, the first
     * owner's destroy removes the newer listener. Without a lifecycle, the caller has to call
     * removeEngineObserver.
     */
    override fun addEngineObserver(
        key: String,
        lifecycle: Lifecycle?,
        listener: ISpeechEngineListener
    ) {
        Timber.tag(TAG).d("addEngineObserver:$key")
        engineObserverMaps[key] = listener
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeEngineObserver(key)
            }
        })
    }

    override fun removeEngineObserver(key: String) {
        Timber.tag(TAG).d("removeEngineObserver:$key")
        engineObserverMaps.remove(key)
    }

    /**
     * Follows the same key and lifecycle rules as addEngineObserver.
     */
    override fun addAlipayObserver(
        key: String,
        lifecycle: Lifecycle?,
        listener: IAlipayListener
    ) {
        Timber.tag(TAG).d("addAlipayObserver:$key")
        alipayObserverMaps[key] = listener
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeAlipayObserver(key)
            }
        })
    }

    override fun removeAlipayObserver(key: String) {
        Timber.tag(TAG).d("removeAlipayObserver:$key")
        alipayObserverMaps.remove(key)
    }

    /**
     * Follows the same key and lifecycle rules as addEngineObserver.
     */
    override fun addAlipayResultsObserver(
        key: String,
        lifecycle: Lifecycle?,
        listener: IAlipayResultListener
    ) {
        Timber.tag(TAG).d("addAlipayResultsObserver:$key")
        alipayResultsObserverMaps[key] = listener
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeAlipayResultsObserver(key)
            }
        })
    }

    override fun removeAlipayResultsObserver(key: String) {
        Timber.tag(TAG).d("removeAlipayResultsObserver:$key")
        alipayResultsObserverMaps.remove(key)
    }

    /**
     * Follows the same key and lifecycle rules as addEngineObserver.
     */
    override fun addAqAgentObserver(key: String, lifecycle: Lifecycle?, listener: IAqAgentChatListener) {
        Timber.tag(TAG).d("addAqAgentObserver:$key")
        aqAgentServiceObserverMaps.put(key, listener)
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeAqAgentObserver(key)
            }
        })
    }

    override fun removeAqAgentObserver(key: String) {
        Timber.tag(TAG).d("removeAqAgentObserver:$key")
        aqAgentServiceObserverMaps.remove(key)
    }

    /**
     * Before addGlassFunc, every glasses call is a no-op, and the getters below fall back to 0,
     * false or null.
     */
    override fun action(name: String, payload: InstructionPayload) {
        iWearableFunc?.action(name, payload)
    }

    override fun action(name: String, payloadStr: String) {
        iWearableFunc?.action(name, payloadStr)
    }

    override fun startRecord() {
        iWearableFunc?.startRecord()
    }

    override fun stopRecord() {
        iWearableFunc?.stopRecord()
    }

    override fun startF2fTranslate() {
        iWearableFunc?.startF2fTranslate()
    }

    override fun startRecordTranslate() {
        iWearableFunc?.startRecordTranslate()
    }

    override fun getGlassColorAbility(): Triple<Int, Int, IntArray>? {
        return iWearableFunc?.getGlassColorAbility()
    }

    override fun queryUserQuery(dialogId: String?, onQuery: (String?) -> Unit) {
        iWearableFunc?.queryUserQuery(dialogId, onQuery)
    }

    override fun setProperty(name: String, value: String) {
        iWearableFunc?.setProperty(name, value)
    }

    override fun execute(directive: String) {
        iWearableFunc?.execute(directive)
    }

    /**
     * Returns 0 when no glasses implementation is set, which looks the same as a real reading of
     * 0.
     */
    override fun getGlassElectricity(): Int {
        return iWearableFunc?.getGlassElectricity() ?: 0
    }

    override fun getGlassWearStatus(): Boolean {
        return iWearableFunc?.getGlassWearStatus() ?: false
    }

    override fun getGlassChargingStatus(): Boolean {
        return iWearableFunc?.getGlassChargingStatus() ?: false
    }

    override fun getGlassConnectStatus(): Boolean {
        return iWearableFunc?.getGlassConnectStatus() ?: false
    }

    override fun getGlassRecordStatus(): Int {
        return iWearableFunc?.getGlassRecordStatus() ?: 0
    }

    override fun curLocation(): Location? {
        return iWearableFunc?.curLocation()
    }

    /**
     * Null if no wakeup has been accepted yet, or if clearRequestCmd has run since.
     */
    fun getRequestCmd(): Int? {
        return wakeupRequestId?.let { requestCmdMaps[it] }
    }

    /**
     * If no wakeup has been accepted, converting the null id gives the text "null" instead of
     * throwing.
     */
    fun getRequestId(): String {
        return wakeupRequestId.toString()
    }

    fun getTransactionId(): String {
        return wakeupTransactionId.toString()
    }

    /**
     * Ignored unless dialogState is 0, so ids that arrive mid-dialog leave the earlier wakeup's
     * ids in place. Example: while idle, ("r1","t1",1) stores r1 with cmd 1. If dialogState then
     * becomes 2, ("r2","t2",3) is dropped and getRequestCmd() still returns 1.
     */
    fun onReceiveRequestId(requestId: String, transactionId: String, cmd: Int) {
        Timber.tag(TAG).d("PerfStats onReceiveRequestId:$requestId,${transactionId}}")
        if (!isIdle()) {
            return
        }
        wakeupRequestId = requestId
        wakeupTransactionId = transactionId
        requestCmdMaps[requestId] = cmd
    }

    fun clearRequestCmd() {
        requestCmdMaps.clear()
    }

    /**
     * Tracked against the current wakeup id, which is null before any onReceiveRequestId is
     * accepted while idle.
     */
    fun trackOpenMic() {
        EventTrack.onEventTrackTime(wakeupRequestId, EventTrackKv.ASR_OPEN_MIC)
    }

    /**
     * Replaces any earlier implementation, since only one is held at a time.
     */
    override fun addGlassFunc(iWearableFunc: IWearableFunc) {
        this.iWearableFunc = iWearableFunc
    }

    /**
     * Returns the String from imageEventProcess.postImageBegin unchanged.
     */
    override fun postImageBegin(
        totalSize: Int,
        chunkSize: Int,
        type: ImageFileHandler.ImageType,
        requestId: String
    ): String {
        Timber.tag(TAG).d("postImageBegin:$totalSize,$chunkSize")
        return imageEventProcess.postImageBegin(totalSize, chunkSize, type, requestId)
    }

    /**
     * Every argument, including the optional postEnd callback, is handed on to imageEventProcess
     * as it is.
     */
    override fun postImageData(
        requestId: String,
        bytes: ByteArray?,
        format: String,
        size: Pair<Int, Int>,
        type: ImageFileHandler.ImageType,
        postEnd: (() -> Unit)?
    ) {
        Timber.d("post Image type is $type")
        imageEventProcess.postImageData(requestId, bytes, format, size, type, postEnd)
    }

    override fun postImageOcrData(totalSize: Int, data: ByteArray?) {
        Timber.tag(TAG).d("postImageOcrData:$totalSize,${data?.size}")
        imageEventProcess.postImageOcrData(totalSize, data)
    }

    /**
     * Only asks AiMiWearIntegrator to stop capture; no map, flag or id in this class is reset.
     */
    fun releaseEngine() {
        Timber.tag(TAG).d("releaseEngine")
        AiMiWearIntegrator.sendStopCaptureEvent("releaseEngine")
    }

    /**
     * Clears only the engine listeners. The Alipay, result and AQ agent maps, the status flags,
     * the glasses implementation and handlerThread are all kept.
     */
    override fun destroy() {
        Timber.tag(TAG).d("destroy")
        engineObserverMaps.clear()
    }
}
