/*
 * Manages usage-guide sessions on a wearable over the MiWear command channel. Commands go out only
 * after setDeviceOperator has supplied an operator; while it is null, every send is skipped.
 * startUsageGuide sends a config. Once the device acknowledges it, the config is stored in configs
 * under an id taken from its payload, and that id is remembered as configId. When the device later
 * reports guide feedback, onReceivedUsageGuideData looks up the config by the reported guide id,
 * invokes its callback, and drops it on success. recoverUsageGuide resends the last acknowledged
 * config, and finishUsageGuide clears every config before sending the stop command.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.usage

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetWearStatus
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.StartUsageGuide
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.StopUsageGuide
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.media.toHexString
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.bytesToLong
import com.lannerex.supervision.library.base.basecommon.tools.intToBytesSized
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.WearProtos.WearPacket
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

object MiWearUsageGuideHandler {

    private const val TAG = "MiWearUsageGuideHandler"
    private const val GUIDE_STATE_ON = 1
    private const val GUIDE_STATE_OFF = 2
    /**
     * Set by setDeviceOperator and cleared by releaseDecorator; every command in this object goes
     * through it.
     */
    private var deviceOperator: IDeviceOperator<O95StateLiveData>? = null

    /**
     * Id of the most recently acknowledged config, read by recoverUsageGuide; it starts at 0 and
     * is never reset.
     */
    private var configId = 0
    /**
     * Acknowledged configs keyed by their payload-derived id; entries leave on successful feedback
     * or in finishUsageGuide.
     */
    private val configs = ConcurrentHashMap<Int, StartUsageGuide.UsageGuideConfig>()

    /**
     * Returns the object itself so calls can be chained.
     */
    fun setDeviceOperator(deviceOperator: IDeviceOperator<O95StateLiveData>? = null): MiWearUsageGuideHandler {
        this.deviceOperator = deviceOperator
        return this
    }

    /**
     * 使用说明-结束使用说明
     */
    fun finishUsageGuide() {
        // Cleared before the stop command and whatever its outcome, so feedback arriving
        // afterwards finds no config and invokes no callback.
        configs.clear()
        deviceOperator?.sendMiWearCommand(
            command = StopUsageGuide,
            callback = object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("finishUsageGuide----onSyncError--type=$type ,code = $code")
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    Timber.tag(TAG).d("finishUsageGuide----onSyncSuccess-result=$result")
                }
            }
        )
    }

    /**
     * Suspends until the device answers; an error resumes with false, and success resumes with
     * true only when the reported wear status is 1.
     */
    suspend fun getWearStatus(): Boolean = suspendCancellableCoroutine { continuation ->
        deviceOperator?.sendMiWearCommand(
            command = GetWearStatus,
            callback = object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("getWearStatus----onSyncError--type=$type ,code=$code")
                    continuation.resume(false)
                }
                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    val wearStatus = result?.packet?.system?.wearStatus
                    // A missing packet, system or status gives null, which compares unequal and
                    // yields false.
                    val isWear = wearStatus == GUIDE_STATE_ON
                    Timber.tag(TAG).d("getWearStatus----onSyncSuccess-result=$wearStatus")
                    continuation.resume(isWear)
                }
            }
        )

    }

    /**
     * Yields null rather than false when no operator is set.
     */
    fun isDeviceConnected() = deviceOperator?.isConnected()

    /**
     * 使用说明-使用中使用说明回调
     */
    fun onReceivedUsageGuideData(did: String, packet: WearPacket) {
        Timber.tag(TAG).d("onReceivedUsageGuideData:$did,$packet")
        val guideFeedback = packet.system.guideFeedback
        // Without guide feedback the guide id is null and success is false, so nothing is looked
        // up, removed or called back.
        val guideId = guideFeedback?.guideId
        val success = guideFeedback?.success ?: false
        val guideIdBytes =
            guideId?.let { intToBytesSized(it, false) }?.toHexString()
        Timber.tag(TAG).d("guideId=${guideIdBytes},success=$success")
        val configUsageGuide = guideId?.let { configs[it] }
        Timber.tag(TAG).d("configUsageGuide=${configUsageGuide}")
        // A failed report leaves the config stored, so later feedback for the same id and
        // recoverUsageGuide can still use it.
        if (success) {
            configs.remove(guideId)
        }

        // Invoked after removal with the reported flag; this runs the wrapper installed by
        // startUsageGuide.
        configUsageGuide?.callback?.invoke(success)
    }

    /**
     * 恢复使用说明
     */
    fun recoverUsageGuide() {
        // Only the config under the last acknowledged id is resent; once successful feedback has
        // removed it, nothing is sent.
        val config = configs[configId]
        Timber.tag(TAG).d("recoverUsageGuide----start,config:$config")
        if (config != null) {
            deviceOperator?.sendMiWearCommand(
                command = StartUsageGuide(config),
                callback = object : IDeviceSyncCallback.Stub() {
                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.tag(TAG).d("recoverUsageGuide----failed")
                    }

                    override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                        Timber.tag(TAG).d("recoverUsageGuide----success")
                    }
                }
            )
        }
    }

    fun releaseDecorator() {
        Timber.d("releaseDecorator--MiWearUsageGuideHandler")
        // Later commands become no-ops until a new operator is set.
        deviceOperator = null
    }

    fun startUsageGuide(
        config: StartUsageGuide.UsageGuideConfig,
        feedback: ((Boolean) -> Unit)
    ) {
        // The callback is replaced with a wrapper that forwards to feedback, so any callback set
        // earlier on the config is lost.
        config.callback = {
            Timber.tag(TAG).d("startUsageGuide----continuation.resume--$it")
            feedback.invoke(it)
        }
        // This local shadows the field and serves only the log line; toInt keeps just the low 32
        // bits of the Long.
        val configId = config.payload.bytesToLong().toInt()
        Timber.tag(TAG).d("startUsageGuide----send-config=$configId")
        deviceOperator?.sendMiWearCommand(
            command = StartUsageGuide(config),
            callback = object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("startUsageGuide----onSyncError--type=$type,config=$config")
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    val id = config.payload.bytesToLong().toInt()
                    // The config becomes findable only after acknowledgement; after a send error
                    // it is never stored, so its feedback reaches no callback.
                    MiWearUsageGuideHandler.configId = id
                    configs[id] = config
                    Timber.tag(TAG).d("startUsageGuide----onSyncSuccess-configId-${config.payload.bytesToLong().toInt()}-config=$config")

                }
            }
        )
    }
}
