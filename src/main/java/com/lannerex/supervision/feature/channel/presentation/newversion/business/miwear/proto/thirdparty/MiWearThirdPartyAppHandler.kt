/*
 * Carries third-party app traffic between the phone and the wearable. Outgoing calls build a
 * LaunchApp or SendPhoneMessage command and hand it to the given device operator. launchApp only
 * logs the outcome. sendPhoneMessage suspends until the sync callback reports back. Incoming
 * WearPackets go through the two onReceived methods, which pull out the thirdpartyApp sub-message
 * and pass it to listeners held in the two shared LifecycleCallback holders of this singleton.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.thirdparty

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.LaunchApp
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SendPhoneMessage
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.ThirdpartyAppProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

object MiWearThirdPartyAppHandler {
    private const val TAG = "ThirdPartyAppHandler"

    /**
     * Holder for listeners that want app status updates from the wearable; filled through
     * getAppStatusCallback and fed by onReceivedWearPhoneStateData.
     */
    private val appStatusCallback =
        LifecycleCallback<(ThirdpartyAppProtos.AppStatus) -> Unit>()

    /**
     * Holder for listeners that want message content from the wearable; filled through
     * getMessageContentCallback and fed by onReceivedWearPhoneMessageData.
     */
    private val messageContentCallback =
        LifecycleCallback<(ThirdpartyAppProtos.MessageContent) -> Unit>()

    fun getMessageContentCallback() = messageContentCallback
    fun getAppStatusCallback() = appStatusCallback

    fun launchApp(
        client: IDeviceOperator<O95StateLiveData>?,
        packageName: String,
        fingerprint: ByteArray,
        launchUri: String
    ) {
        Timber.tag(TAG).d("launchApp----start,client=$client")
        val command = LaunchApp(packageName, fingerprint, launchUri)
        // When client is null, no command is sent and nothing reports back past the start log.
        client?.sendMiWearCommand(command, object : IDeviceSyncCallback.Stub() {
            override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                Timber.tag(TAG).d("launchApp----send_command_success")
            }

            override fun onSyncError(did: String?, type: Int, error: Int) {
                Timber.tag(TAG).d("launchApp----onSyncError=$error")
            }
        })
    }

    fun onReceivedWearPhoneMessageData(
        curDid: String,
        did: String,
        wearPacket: WearProtos.WearPacket
    ) {
        Timber.tag(TAG).d("onReceivedWearPhoneMessageData:$curDid,$did,$wearPacket")
        // curDid and did are only logged; the packet is dispatched whichever device it came from.
        val messageContent = wearPacket.thirdpartyApp.messageContent
        // The block runs with a listener as its receiver, so this.invoke passes the extracted
        // content to it.
        messageContentCallback.dispatchOnMainThread {
            Timber.tag(TAG).d("onReceivedWearPhoneMessageData:invoke")
            this.invoke(messageContent)
        }
    }

    fun onReceivedWearPhoneStateData(
        curDid: String,
        did: String,
        wearPacket: WearProtos.WearPacket
    ) {
        Timber.tag(TAG).d("onReceivedWearPhoneStateData:$curDid,$did,$wearPacket")
        // Same path as the message handler, but reads appStatus and feeds appStatusCallback.
        val appStatus = wearPacket.thirdpartyApp.appStatus
        appStatusCallback.dispatchOnMainThread {
            this.invoke(appStatus)
        }
    }

    /**
     * Returns one Int for both outcomes, so callers must tell success from failure by the value
     * alone.
     */
    suspend fun sendPhoneMessage(
        client: IDeviceOperator<O95StateLiveData>?,
        packageName: String,
        fingerprint: ByteArray,
        content: ByteArray
    ): Int = suspendCancellableCoroutine { continuation ->
        Timber.tag(TAG).d("sendPhoneMessage----start,client=$client")
        val command = SendPhoneMessage(packageName, fingerprint, content)
        client?.sendMiWearCommand(command, object : IDeviceSyncCallback.Stub() {
            override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                Timber.tag(TAG).d("sendPhoneMessage----send_command_:${result?.isSuccess()}")
                // A null result resumes with 0.
                continuation.resume(result?.code ?: 0)
            }

            override fun onSyncError(did: String?, type: Int, error: Int) {
                Timber.tag(TAG).d("sendPhoneMessage----onSyncError=$error")
                // The raw sync error code becomes the return value.
                continuation.resume(error)
            }
        })
    }
}
