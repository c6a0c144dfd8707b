/*
 * Asks the device to accept a new binding and lets the caller react when new-bind data is later
 * reported. applyNewBind stores the given callback in the singleton's shared field, sends
 * ApplyNewBind and suspends until the reply says whether it succeeded. onReceivedNotifyNewBindData
 * runs whatever callback is stored at that moment. The callback stays until clearCallback or the
 * next applyNewBind replaces it, so only the latest caller is notified.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.ApplyNewBind
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.WearProtos
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

object MiWearNewBindHandler {

    private const val TAG = "MiWearNewBindHandler_TAG"

    private var newBindCallback: (() -> Unit)? = null

    suspend fun applyNewBind(client: IDeviceOperator<O95StateLiveData>?, callback: () -> Unit): Boolean {
        // Stored before the null check, so even a call without a client replaces the previous
        // callback.
        newBindCallback = callback
        Timber.tag(TAG).d("applyNewBind = start, client=$client")
        return suspendCancellableCoroutine { c ->
            c.invokeOnCancellation { Timber.tag(TAG).i("invokeOnCancellation");c.cancel() }
            if (client == null) {
                c.resumeSafely(false, null)
                return@suspendCancellableCoroutine
            }
            client?.sendMiWearCommand(ApplyNewBind, object : IDeviceSyncCallback.Stub() {
                override fun onSyncError(did: String?, type: Int, code: Int) {
                    Timber.tag(TAG).d("applyNewBind----type=$type,code=$code")
                    // Every error maps to false, and a null result on success maps to false too,
                    // so false covers every failure path.
                    c.resumeSafely(false, null)
                }

                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                    val success = result?.isSuccess() ?: false
                    Timber.tag(TAG).d("applyNewBind----onSyncSuccess=$success")
                    // Returns only the success flag; the reply's contents are not read.
                    c.resumeSafely(success, null)
                }
            })
        }
    }


    fun onReceivedNotifyNewBindData(did: String, packet: WearProtos.WearPacket) {
        Timber.tag(TAG).d("onReceivedNotifyNewBindData--packet:$packet")
        // The callback is not cleared after it runs, so each notification invokes it again. did
        // and packet are only logged.
        newBindCallback?.invoke()
    }

    fun clearCallback() {
        newBindCallback = null
    }
}
