/*
 * Represents one outgoing call to a device and delivers its single outcome to an optional remote
 * callback. The response, timeout and cancel paths first tell the owning ContactTaskQueue to drop
 * the task from its waiting list. The response and timeout paths then go through onResult, which
 * reports success or an error code. An atomic flag lets only the first outcome reach the callback,
 * so a late response after a timeout is ignored.
 */
package com.xiaomi.fitness.device.contact.remote

import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.miwear.L
import com.xiaomi.wear.protobuf.nano.WearProtos
import java.util.concurrent.atomic.AtomicBoolean

class ContactCallTask(
    private val mQueue: ContactTaskQueue,
    val did: String,
    val type: Int,
    val data: ByteArray,
    val needResponse: Boolean,
    val callback: IDeviceSyncCallback?,
    val timeout: Int
) {
    @Volatile
    private var mCanceled = false

    private val mResulted = AtomicBoolean(false)

    /**
     * ContactTaskQueue.enqueue sets this from the id the core client returns. It is 0 until then,
     * and it is the value that cancel(callId) matches on.
     */
    var id = 0

    fun onReceiveResponse(code: Int, packet: WearProtos.WearPacket?) {
        mQueue.onReceiveResponse(this)
        onResult(code, packet, null)
    }

    fun onReceiveResponse(data: ByteArray?) {
        mQueue.onReceiveResponse(this)
        onResult(RESULT_SUCCESS, null, data)
    }

    private fun onResult(code: Int, packet: WearProtos.WearPacket?, data: ByteArray?) {
        // compareAndSet lets exactly one of the concurrent response and timeout paths deliver a
        // result.
        if (!mResulted.compareAndSet(false, true)) {
            L.i(TAG, "onResult  code=$code   has resulted $this")
            return
        }
        if (callback == null || !callback.asBinder().isBinderAlive) {
            L.e(TAG, "onResult  no callback  $this")
            return
        }
        L.i(
            TAG,
            "onResult  has packet=${packet != null}, has data=${data != null}  $this"
        )
        try {
            if (code == RESULT_SUCCESS) {
                callback.onSyncSuccess(did, type, SyncResult(code, packet))
            } else {
                callback.onSyncError(did, type, code)
            }
        } catch (e: Exception) {
            L.e(TAG, "onResult exception : $e")
        }
    }

    @Synchronized
    fun cancel() {
        // Cancelling after a result, or cancelling twice, does nothing, and no callback is ever
        // invoked on cancel.
        if (mResulted.get() || mCanceled) {
            return
        }
        mCanceled = true
        mQueue.cancel(this)
    }

    fun onResponseTimeout() {
        mQueue.onResponseTimeout(this)
        onResult(-6, null, null)
    }

    override fun toString(): String {
        return "did=${did},type=$type,needResponse=$needResponse,timeout=$timeout,data=$data"
    }

    companion object {
        private const val TAG = "ContactCallTask"

        const val RESULT_SUCCESS = 0
        const val RESULT_TIMEOUT = -1
        const val RESULT_FAILED = -2
    }
}
