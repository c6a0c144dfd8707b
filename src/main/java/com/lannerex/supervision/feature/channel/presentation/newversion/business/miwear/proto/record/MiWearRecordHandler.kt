/*
 * Turns raw record audio packets and record-status packets from a MiWear device into values that
 * callers receive, and sends record commands to the device. Audio packets come in through
 * onReceivedMassRecordData, are parsed by parseMassRecord on an IO coroutine, and reach
 * dataCallback or voicePrintCallback on the main thread, depending on the command. Pushed status
 * reports go to recordStatusCallback. getRecordStatus and requestRecord turn the device operator's
 * success and error callbacks into suspend calls that return null on any failure.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetRecordStatus
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestRecord
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.voice.VoiceMassData.HCWAIVSMassCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.bytesToLong
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.MediaProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import kotlin.coroutines.resume

object MiWearRecordHandler : AppCoroutineScope() {
    private const val TAG = "MiWearRecordHandler"
    /**
     * Gets parsed audio for the speech hub and real-time translation commands only. Voice print
     * audio goes to voicePrintCallback.
     */
    val dataCallback = LifecycleCallback<(RecordData) -> Unit>()
    val voicePrintCallback = LifecycleCallback<(RecordData) -> Unit>()
    /**
     * Only pushed status reports reach these listeners. A report whose packet has no media part is
     * passed on as null. getRecordStatus returns its result to the caller and does not dispatch
     * here.
     */
    val recordStatusCallback = LifecycleCallback<(MediaProtos.RecordStatus?) -> Unit>()
    /**
     * Used only in onReceivedMassRecordData, so that one packet at a time is parsed and
     * dispatched, even though each packet runs in its own IO coroutine.
     */
    private val mutex = Mutex()


    /**
     * Skips the first two bytes of the packet, then reads a format byte, two length bytes and the
     * content. For a 10-byte packet, the format comes from data[2], the length from data[3..4],
     * and the content from data[5] onward.
     */
    private fun parseMassRecord(did: String, data: ByteArray): RecordData? {
        val size = data.size
        Timber.tag(TAG).d("onReceivedMassRecordData----did=$did, dataSize=$size")
        // Packets shorter than 5 bytes carry no format byte and two length bytes and are dropped
        // with null, so no callback fires.
        if (size < 5) {
            Timber.tag(TAG).d("onReceivedMassRecordData----dataSize error=$size")
            return null
        }
        val valueData = data.copyOfRange(2, size)
        if (valueData.isEmpty()) {
            Timber.tag(TAG).d("onReceivedMassRecordData----contentData isEmpty")
            return null
        }
        // Offsets from here on are relative to valueData, so index 0 here is data[2].
        val audioFormat = MiWearRecordParser.parseAudioFormat(valueData[0])
        // two length bytes follow the format byte
        val dataLength = valueData.copyOfRange(1, 3)
        val dataStartIndex = 3
        // The content starts after the format byte and the two length bytes, at valueData index 3.
        // The length bytes are only logged and do not limit the content.
        val dataContent = MiWearRecordParser.parseDataContent(valueData, dataStartIndex)
        Timber.tag(TAG).d("onReceivedMassRecordData----did=$did,dataLength=${dataLength.bytesToLong()}, dataContent=${dataContent.size}")
        return RecordData(audioFormat, dataContent)
    }

    fun onReceivedMassRecordData(command: HCWAIVSMassCommand, did: String, data: ByteArray) = launch(Dispatchers.IO) {
        mutex.withLock {
            // Commands other than the three audio commands are consumed and dropped.
            when (command) {
                HCWAIVSMassCommand.SPEECH_HUB_DATA, HCWAIVSMassCommand.REAL_TIME_TRANSLATION_DATA -> {
                    parseMassRecord(did, data)?.let { record ->
                        dataCallback.dispatchOnMainThread { invoke(record) }
                    }
                }

                HCWAIVSMassCommand.VOICE_PRINT_DATA -> {
                    parseMassRecord(did, data)?.let { record ->
                        voicePrintCallback.dispatchOnMainThread {
                            Timber.tag(TAG).d("voiceprintPcmDataCallback invoke")
                            invoke(record)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    fun onReceivedReportRecordStatusData(did: String, packet: WearProtos.WearPacket) {
        Timber.tag(TAG).d("onReceivedReportRecordStatusData:$did,$packet")
        // Safe-call chain, so a packet without media or without a record status yields null.
        val recordStatus = packet.media?.recordStatus
        recordStatusCallback.dispatchOnMainThread { invoke(recordStatus) }
    }

    /**
     * Resolves to null in three cases: a null manager, a sync error, or a successful reply that
     * has no record status. Callers cannot tell these apart. If neither callback ever fires, the
     * call stays suspended until its coroutine is cancelled.
     */
    suspend fun getRecordStatus(manager: IDeviceOperator<O95StateLiveData>?): MediaProtos.RecordStatus? =
        suspendCancellableCoroutine { continuation ->
            Timber.tag(TAG).d("getRecordStatus----start--client=${manager != null}")
            // Resumes at once and returns, so no command is sent without an operator.
            if (manager == null) {
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            manager?.sendMiWearCommand(GetRecordStatus, object : IDeviceSyncCallback.Stub() {
                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    val recordStatus = result?.packet?.media?.recordStatus
                    Timber.tag(TAG).d("getRecordStatus----onSyncSuccess-result=$recordStatus")
                    continuation.resume(recordStatus)
                }

                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("getRecordStatus----onSyncError--type=$type ,code=$code")
                    continuation.resume(null)
                }
            })
        }


    /**
     * Works like getRecordStatus but sends a RequestRecord built from the type and action, and
     * reads recordResponse from the reply. It is null for a missing operator, a sync error, or a
     * reply without a response.
     */
    suspend fun requestRecord(
        requestType: RequestRecord.RecordType,
        recordModel: RequestRecord.RecordAction,
        manager: IDeviceOperator<O95StateLiveData>?
    ): MediaProtos.RecordResponse? = suspendCancellableCoroutine { continuation ->
        Timber.tag(TAG).d("requestRecord----start-recordModel=$recordModel,client=${manager != null},channelSuccess:${manager?.isConnected()}")
        if (manager == null) {
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }
        manager?.sendMiWearCommand(RequestRecord(requestType, recordModel), object : IDeviceSyncCallback.Stub() {
            override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                val recordResponse = result?.packet?.media?.recordResponse
                Timber.tag(TAG).d("requestRecord----onSyncSuccess-result=$recordResponse")
                continuation.resume(recordResponse)
            }

            override fun onSyncError(did: String?, type: Int, code: Int) {
                Timber.tag(TAG).d("requestRecord----onSyncError--type=$type ,code=$code")
                continuation.resume(null)
            }
        })
    }
}
