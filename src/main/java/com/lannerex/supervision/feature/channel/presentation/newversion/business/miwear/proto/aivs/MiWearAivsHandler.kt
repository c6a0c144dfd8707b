/*
 * Bridges the AIVS voice assistant (AiMiWearIntegrator) and the default paired glasses in both
 * directions. Inbound packets are logged, and then their contents are handled in one of three
 * ways: sound and TTS requests go to listeners through two LifecycleCallback holders, instruction
 * lists become stop-capture and track events, and status packets trigger
 * AiMiWearIntegrator.syncStatus. Each outbound method launches a coroutine in this object's scope,
 * resolves a device operator afresh and sends one command, reporting the reply by log or, for
 * multimodal requests, by an upload event. The last voice status sent is kept in memory, and
 * wake-up flags read from the device are cached in MMKV.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.aivs

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetSystemSettings
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.OpenDevice
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestAivsMultiModal
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SyncAivsStatus
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SyncInstructionList
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.ai.wear.spec.event.sync.UploadResultEnum
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.AivsProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import devicecontrol.DeviceOperatorFactory
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Being an AppCoroutineScope makes each bare launch below run in this scope; each sending method
 * returns that Job, so a caller can cancel or join it.
 */
object MiWearAivsHandler : AppCoroutineScope() {

    private const val TAG = "MiWearAivsHandler_TAG"
    /**
     * Passed, with the key below, to every track event sent from
     * onReceivedSyncInstructionListData.
     */
    private const val selteToAppId = "YOUR_SELTETO_APP_ID"
    private const val wakeupRequestIdKey = "wakeup_request_id"
    /**
     * Listeners here receive the text of each TTS request from the glasses; the holder is handed
     * out by getTtsCallback.
     */
    private val ttsCallback: LifecycleCallback<(String) -> Unit> = LifecycleCallback ()
    /**
     * Listeners here receive each SoundRequest from the glasses; the holder is handed out by
     * getSoundCallback.
     */
    private val soundCallback: LifecycleCallback<(com.xiaomi.wear.protobuf.nano.AivsProtos.SoundRequest) -> Unit> = LifecycleCallback ()

    /**
     * 当前语音拾音状态
     */
    private val voiceStatus = AtomicInteger (0)

    /**
     * Read from the database on every call and never cached, so a change of default device is seen
     * by the next command.
     */
    private fun getBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice ()
    }

    /**
     * Yields an operator only when the bond device's model passes isUpgradableCodeText; otherwise
     * null, and each caller then sends nothing.
     */
    private fun getDeviceOperator(): IDeviceOperator<O95StateLiveData>? {
        val bondDevice = getBondDevice ()
        return if (DeviceCodeChecker.isUpgradableCodeText (bondDevice?.model)) {
            // The bond device is looked up again here rather than reusing the one just checked.
            DeviceOperatorFactory.createFromBondDevice (getBondDevice ())
        } else {
            null
        }
    }

    /**
     * Suspends until the device answers. The result is true whenever the device replies, even if
     * the reply carries no system settings, and false on a sync error or when there is no device operator.
     */
    suspend fun getAIAssistantData() : Boolean = suspendCancellableCoroutine { continuation ->
        val operator = getDeviceOperator()
        // Without an operator the coroutine resumes at once with false, and the return keeps the
        // command from being sent.
        if (operator == null) {
            continuation.resumeSafely (false , null)
            return@suspendCancellableCoroutine
        }
        operator.sendMiWearCommand (
            GetSystemSettings (GetSystemSettings.ai) ,
            object : IDeviceSyncCallback.Stub () {
                override fun onSyncSuccess(did: String? , type: Int , result: SyncResult?) {
                    // A reply without system settings skips saving, so the cached wake-up flags
                    // keep their earlier values.
                    result?.packet?.system?.systemSetting?.let { systemSetting ->
                        val aiAssistant = systemSetting.aiAssistant
                        // A missing aiAssistant or flag is stored as false; for example, a null
                        // aiAssistant saves false for both keys.
                        saveWakeUpSettings (aiAssistant?.voiceWakeup ?: false , aiAssistant?.collaborationWakeup ?: false)
                        Timber.d ("getAIAssistantData----data=${systemSetting}")
                    }
                    continuation.resumeSafely (true , null)
                }

                override fun onSyncError(did: String? , type: Int , code: Int) {
                    Timber.d ("getAIAssistantData----onSyncError=${code}")
                    continuation.resumeSafely (false , null)
                }
            })
    }


    /**
     * Returns the value last stored by syncAivsStatus, or 0 if it was never called.
     */
    fun getVoiceStatus() = voiceStatus.get()

    fun getSoundCallback() = soundCallback

    fun getTtsCallback() = ttsCallback

    /**
     * The packet itself is only logged; the integrator's syncStatus is called whatever the packet
     * holds.
     */
    fun onReceivedAivsStatusData(did: String , packet: WearProtos.WearPacket) {
        Timber.tag (TAG).d ("onReceivedAivsStatusData:$did,$packet，MiWearAivsHandler=${hashCode ()}")
        AiMiWearIntegrator.syncStatus ()
    }

    /** The wake result and wake-up prepare packets carry no message the app reads: logged only. */
    fun onAivsWakeResult(did: String , packet: WearProtos.WearPacket) {
        Timber.tag (TAG).d ("onAivsWakeResult:$did,$packet")
    }

    fun onWakeupPrepare(did: String , packet: WearProtos.WearPacket) {
        Timber.tag (TAG).d ("onWakeupPrepare:$did,$packet")
    }

    /** The glasses' requests (packet 0): a sound or TTS request goes to its listeners, any other carries the instruction list. */
    fun onReceivedAivsRequest(did: String , packet: WearProtos.WearPacket) {
        when {
            // The sound check comes first, so a packet carrying both a sound and a TTS request
            // reaches only the sound listeners.
            packet.aivs?.soundRequest != null -> onReceivedSoundEventData (did , packet)
            packet.aivs?.ttsRequest != null -> onReceivedStartTTSEventData (did , packet)
            else -> onReceivedSyncInstructionListData (did , packet)
        }
    }

    /**
     * The elvis branch logs a warning when the packet has no sound request; the debug log inside
     * the block runs after the listener is invoked.
     */
    fun onReceivedSoundEventData(did: String , packet: WearProtos.WearPacket) {
        packet.aivs?.soundRequest?.also { soundRequest ->
            soundCallback.dispatchOnMainThread {
                invoke (soundRequest)
                Timber.tag (TAG).d ("onReceivedSoundEventData:$did,$soundRequest,$packet")
            }
        } ?: Timber.tag (TAG).w ("message is null.")
    }

    /**
     * A TTS request whose message is null is treated like a missing request: nothing is dispatched
     * and a warning is logged.
     */
    fun onReceivedStartTTSEventData(did: String , packet: WearProtos.WearPacket) {
        packet.aivs?.ttsRequest?.message?.also { message ->
            ttsCallback.dispatchOnMainThread {
                invoke (message)
                Timber.tag (TAG).d ("onReceivedStartTTSEventData:$did,$message,$packet")
            }
        } ?: Timber.tag (TAG).w ("message is null.")
    }

    fun onReceivedSyncInstructionListData(did: String , packet: WearProtos.WearPacket) {
        // Only the first instruction is read. Because also runs even on null, an empty or missing
        // list still reaches the track event below, with a null instruction.
        packet.aivs?.instructionList?.list?.firstOrNull ().also {
            Timber.tag (TAG).d ("onReceivedSyncInstructionListData:$did,$packet,${it?.resultType} MiWearAivsHandler=${hashCode ()}")
            if (it?.resultType == 3) {
                //判断有无管控指令，若有录音停止
                AiMiWearIntegrator.sendStopCaptureEvent (
                    "收到固件指令:STOP_CAPTURE",
                    packet.aivs?.wakeupEvent?.requestInfo?.requestId?.toString ()
                        ?: UUID.randomUUID ().toString ()
                )
            }
            Timber.tag (TAG).d ("onReceivedSyncInstructionListData payload:${it?.wearableControllerAction?.payload}")
            // Sent for every instruction-list packet whatever its result type, with an empty name
            // and null payload when the instruction or its action is missing.
            AiMiWearIntegrator.sendSelteToDeviceTrackEvent (
                selteToAppId,
                wakeupRequestIdKey,
                mutableMapOf<String , String> (),
                it?.wearableControllerAction?.name ?: "",
                "1634.4.1.1.40313",
                it?.wearableControllerAction?.payload ,
                null
            )
        }
    }

    /**
     * Reports the reply to the integrator: a successful reply sends UPLOAD_SUCCESS, an
     * unsuccessful one UPLOAD_FAIL, and a sync error UPLOAD_ERROR. With no operator nothing is
     * sent and no upload event follows.
     */
    fun requestAivsMultiModal(
        transactionId: String , requestId: String , payload: String? , cmd: Int ,
    ) = launch {
        val client = getDeviceOperator()
        Timber.tag (TAG).d ("requestAivsMultiModal- transId=${transactionId},reqId=${requestId},cmd=${cmd},MiWearAivsHandler=${hashCode ()},clien=$client")
        client ?: return@launch
        client.sendMiWearCommand (
            RequestAivsMultiModal (transactionId , requestId , payload , cmd) ,
            object : IDeviceSyncCallback.Stub () {
                override fun onSyncSuccess(did: String? , type: Int , result: SyncResult?) {
                    if (result?.isSuccess() == true) {
                        Timber.tag (TAG).d ("requestAivsMultiModal成功")
                        AiMiWearIntegrator.sendAiMultiModalEvent (UploadResultEnum.UPLOAD_SUCCESS)
                    } else {
                        Timber.tag (TAG).d ("requestAivsMultiModal失败")
                        AiMiWearIntegrator.sendAiMultiModalEvent (UploadResultEnum.UPLOAD_FAIL)
                    }
                }

                override fun onSyncError(did: String? , type: Int , code: Int) {
                    Timber.tag (TAG).d ("requestAivsMultiModal失败-did=$did,type=$type,cod=$code")
                    AiMiWearIntegrator.sendAiMultiModalEvent (UploadResultEnum.UPLOAD_ERROR)
                }
            })
    }

    /**
     * The reply is only logged; callers get no result beyond the returned Job.
     */
    fun sendAivsInstruction(instructionDate: SyncInstructionList.Instruction2) = launch {
        val client = getDeviceOperator()
        Timber.tag (TAG)
            .d ("sendAivsInstruction,MiWearAivsHandler=${hashCode ()}, instructionDate = $instructionDate,clien=$client")
        client ?: return@launch
        client.sendMiWearCommand (
            SyncInstructionList (instructionDate) ,
            object : IDeviceSyncCallback.Stub () {
                override fun onSyncSuccess(did: String? , type: Int , result: SyncResult?) {
                    if (result?.isSuccess() == true) {
                        Timber.tag (TAG).d ("sendAivsInstruction成功")
                    } else {
                        Timber.tag (TAG).d ("sendAivsInstruction失败")
                    }
                }

                override fun onSyncError(did: String? , type: Int , code: Int) {
                    Timber.tag (TAG).d ("sendAivsInstruction失败-did=$did,type=$type,cod=$code")
                }
            })
    }

    /**
     * 缓存是否开启语音唤醒，协同唤醒
     */
    fun saveWakeUpSettings(isVoiceWakeUp: Boolean , isCollaborate: Boolean) {
        // Both flags are written on every call, so a single call always replaces the two cached
        // values together.
        MMKVUtils.put ("voice_wake_up" , isVoiceWakeUp)
        MMKVUtils.put ("collaboration_wake_up" , isCollaborate)
    }

    /**
     * Only voiceStatus is kept locally; deviceStatus and ttsStatus go to the device only.
     */
    fun syncAivsStatus(
        voiceStatus: Int , deviceStatus: Int , ttsStatus: Int ,
    ) = launch {
        val client = getDeviceOperator()
        Timber.tag (TAG)
            .d ("syncAivsStatus--voiceStatus=$voiceStatus,deviceStatus=$deviceStatus,MiWearAivsHandler=${hashCode ()}" + ",clien=$client")
        // Qualified because the parameter shadows the field. It is stored before the operator
        // check, so getVoiceStatus returns the new value even when no command is sent.
        this@MiWearAivsHandler.voiceStatus.set (voiceStatus)
        client ?: return@launch
        client.sendMiWearCommand (
            SyncAivsStatus (voiceStatus , deviceStatus , ttsStatus) ,
            object : IDeviceSyncCallback.Stub () {
                override fun onSyncSuccess(did: String? , type: Int , result: SyncResult?) {
                    if (result?.isSuccess() == true) {
                        Timber.tag (TAG).d ("syncAivsStatus成功")
                    } else {
                        Timber.tag (TAG).d ("syncAivsStatus失败")
                    }
                }

                override fun onSyncError(did: String? , type: Int , code: Int) {
                    Timber.tag (TAG).d ("syncAivsStatus-did=$did,type=$type,cod=$code")
                }
            })
    }

    /**
     * Sends OpenDevice with the argument 5 to the default device; the outcome is only logged.
     */
    fun wakeupDevice() = launch {
        val client = getDeviceOperator()
        Timber.tag (TAG).d ("wakeupDevice,MiWearAivsHandler=${hashCode ()},clien=$client")
        client ?: return@launch
        client.sendMiWearCommand (
            OpenDevice (5) ,
            object : IDeviceSyncCallback.Stub () {
                override fun onSyncSuccess(did: String? , type: Int , result: SyncResult?) {
                    val success = result?.isSuccess() == true
                    Timber.tag (TAG).d ("wakeupDevice success: $success")
                }

                override fun onSyncError(did: String? , type: Int , code: Int) {
                    Timber.tag (TAG).d ("wakeupDevice-did=$did,type=$type,cod=$code")
                }
            })
    }
}
