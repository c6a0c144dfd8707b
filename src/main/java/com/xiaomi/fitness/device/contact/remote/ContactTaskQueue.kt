/*
 * Sends ContactCallTask requests for one device through the core client and matches incoming
 * device data back to the tasks waiting for a reply. enqueue records tasks that need a response,
 * schedules a main-thread timeout message and stores the returned call id. handleData feeds
 * dispatchMessage, which completes matching tasks and then offers the data or parsed packet to the
 * registered DataHandlerRemote list, stopping at the first handler that claims it. Completion
 * paths remove the task from the waiting list under mApiTasksLock.
 */
package com.xiaomi.fitness.device.contact.remote

import android.os.DeadObjectException
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteCallbackList
import android.os.RemoteException

import com.google.protobuf.nano.MessageNano
import com.xiaomi.wearable.utils.ByteUtil
import com.xiaomi.fitness.device.contact.export.DataHandlerRemote
import com.xiaomi.fitness.device.contact.export.DataParser
import com.xiaomi.fitness.device.contact.extensions.logi
import com.xiaomi.fitness.device.contact.extensions.loge
import com.xiaomi.miwear.L
import com.xiaomi.wear.protobuf.nano.WearProtos
import com.xiaomi.wearable.annotation.BreakSilentUpgrade
import com.xiaomi.wearable.core.ICallback
import com.xiaomi.wearable.core.WearApiResult
import com.xiaomi.wearable.core.client.IDataHandler
import com.xiaomi.wearable.core.client.IMiWearCoreClient

class ContactTaskQueue(
    private val mDid: String,
    private val mDataHandlerRemotes: RemoteCallbackList<DataHandlerRemote>
) : IDataHandler {

    companion object {
        private const val TAG = "MiWearContactTaskQueue"
        private const val MSG_TIMEOUT = 0
    }

    private val mApiTasksLock = Any()
    /**
     * Holds the tasks that asked for a response. Every access in this class goes through
     * mApiTasksLock.
     */
    private val mWaitingResponseCallTasks = mutableListOf<ContactCallTask>()

    // 超时处理
    private val mMainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // The contains check skips tasks already removed by a response or cancel, so a stale
        // message cannot time out a finished task.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TIMEOUT -> {
                    val task = msg.obj as ContactCallTask
                    synchronized(mApiTasksLock) {
                        if (mWaitingResponseCallTasks.contains(task)) {
                            task.onResponseTimeout()
                        }
                    }
                }
            }
        }
    }

    fun cancel(callTask: ContactCallTask) {
        synchronized(mApiTasksLock) {
            mWaitingResponseCallTasks.remove(callTask)
        }
        // Removing by object drops only this task's timeout message and leaves other tasks'
        // timeouts scheduled.
        mMainHandler.removeMessages(MSG_TIMEOUT, callTask)
    }

    /**
     * Finds the task by the id that enqueue stored. The mass channel for callId is closed even
     * when no waiting task matches.
     */
    fun cancel(callId: Int) {
        var callTask: ContactCallTask?
        synchronized(mApiTasksLock) {
            callTask = mWaitingResponseCallTasks.firstOrNull { it.id == callId }
        }
        L.i(TAG, "cancel() called with: callId = $callId, ${callTask}")
        callTask?.cancel()
        IMiWearCoreClient.instance.closeMassChannel(callId)
    }

    private fun dispatchMessage(did: String, type: Int, data: ByteArray?) {
        logi("dispatchMessage() called with: did = $did, type = $type, data = ${data?.size}")
        // Type 102 skips task matching and goes straight to the handlers.
        data ?: return
        if (type == 102) {
            handleDataInternal(did, 102, data)
            return
        }
        val callTasks: MutableList<ContactCallTask>
        synchronized(mApiTasksLock) {
            // The copy lets task callbacks remove themselves from the real list without disturbing
            // the list being iterated.
            callTasks = ArrayList(mWaitingResponseCallTasks)
        }
        val it = callTasks.iterator()
        if (type == 101) {
            val packet = DataParser.parsePacket(data)
            if (packet == null) {
                logi("dispatchMessage: parse packet null data = ${ByteUtil.byteToString(data)}")
                return
            }
            while (it.hasNext()) {
                val task = it.next()
                // it.remove() only trims the local copy; the task stays waiting in the queue.
                if (task.type != type) {
                    it.remove()
                    continue
                }
                val request = DataParser.parsePacket(task.data)
                logi("dispatchMessage: request=$request")
                // A reply matches when its type and id equal those of the request packet. A
                // nonzero error code becomes the result code, otherwise 0. For example, a request
                // of type 5 id 2 answered by type 5 id 2 with errorCode 3 reports 3.
                if (request.type == packet.type && request.id == packet.id) {
                    task.onReceiveResponse(
                        if (packet.hasErrorCode() && packet.errorCode != 0) {
                            packet.errorCode
                        } else {
                            0
                        }, packet
                    )
                } else {
                    it.remove()
                }
            }
            // The packet is still offered to the handlers after matching, whether or not any task
            // took it.
            handlePacketInternal(did, type, packet.type, packet)
        } else {
            while (it.hasNext()) {
                val task = it.next()
                // Every waiting task of the same type is completed with the raw bytes, so two
                // pending tasks of that type both receive this data.
                if (type == task.type) {
                    task.onReceiveResponse(data)
                } else {
                    it.remove()
                }
            }
            handleDataInternal(did, type, data)
        }
    }

    /**
     * Offers the data to each live handler in registration order and stops at the first one that
     * returns true. A handler that throws is logged, and the next one is tried.
     */
    private fun handleDataInternal(did: String, type: Int, data: ByteArray?) {
        val size = data?.size
        logi("DeviceDataHandler-handleData:type=$type, did=$did, handlers=$mDataHandlerRemotes dataSize:${size}")
        try {
            val n = mDataHandlerRemotes.beginBroadcast()
            for (i in 0 until n) {
                try {
                    val handler = mDataHandlerRemotes.getBroadcastItem(i)
                    logi("DeviceDataHandler handleData: type=$type, handler=$handler")
                    if (handler.asBinder().isBinderAlive) {
                        val handle = handler.handleDataInternal(did, type, data)
                        logi("DeviceDataHandler-handleData: type=$type, handler=$handler, handleData=$handle")
                        if (handle) {
                            break
                        }
                    }
                } catch (e: Exception) {
                    L.e("action(${mDataHandlerRemotes.getBroadcastItem(i)}) throw exception", e)
                }
            }
        } catch (e: Exception) {
            L.e("An exception occurred during RemoteCallbackList forEach", e)
        } finally {
            try {
                mDataHandlerRemotes.finishBroadcast()
            } catch (e: Exception) {
                L.e("An exception occurred when finishBroadcast", e)
            }
        }
    }

    /**
     * Uses the same first-claim loop as handleDataInternal. Handlers receive the packet
     * re-serialized with MessageNano and the packet's own type as the type argument.
     */
    private fun handlePacketInternal(did: String, type: Int, subType: Int, packet: WearProtos.WearPacket) {
        logi("DeviceDataHandler-handlePacket:type=$type,  packet type=${packet.type},  packet id=${packet.id},  did=$did")
        try {
            val n = mDataHandlerRemotes.beginBroadcast()
            for (i in 0 until n) {
                try {
                    val handler = mDataHandlerRemotes.getBroadcastItem(i)
                    if (handler.asBinder().isBinderAlive) {
                        val handlePacket = handler.handlePacketInternal(did, subType, MessageNano.toByteArray(packet))
                        logi("DeviceDataHandler-handlePacket: type=$type, handler=$handler, handleData=$handlePacket")
                        if (handlePacket) {
                            break
                        }
                    }
                } catch (e: Exception) {
                    L.e("action(${mDataHandlerRemotes.getBroadcastItem(i)}) throw exception", e)
                }
            }
        } catch (e: Exception) {
            L.e("An exception occurred during RemoteCallbackList forEach", e)
        } finally {
            try {
                mDataHandlerRemotes.finishBroadcast()
            } catch (e: Exception) {
                L.e("An exception occurred when finishBroadcast", e)
            }
        }
    }

    /**
     * A null result completes the task with -2. For tasks awaiting a reply, only codes -1 and -6
     * end the task early as a timeout; other codes leave it for dispatchMessage. Tasks that need
     * no reply complete with the result code directly.
     */
    fun callback(callTask: ContactCallTask): ICallback {
        logi("Device(${callTask.did})'s callback, type=${callTask.type}")
        return object : ICallback.Stub() {
            override fun onCallback(result: WearApiResult?) {
                try {
                    if (result == null) {
                        callTask.onReceiveResponse(-2, null)
                    } else if (callTask.needResponse) {
                        logi("call task callback need response true")
                        if (result.code == -1 || result.code == -6) {
                            callTask.onResponseTimeout()
                        }
                    } else {
                        callTask.onReceiveResponse(result.code, null)
                    }
                } catch (e: DeadObjectException) {
                    loge( "process is dead")
                }
            }
        }
    }

    @BreakSilentUpgrade
    @Throws(RemoteException::class)
    fun enqueue(callTask: ContactCallTask): Int {
        logi("MiWearContactTaskQueue callTask=$callTask")
        if (callTask.needResponse) {
            synchronized(mApiTasksLock) { mWaitingResponseCallTasks.add(callTask) }
        }
        // schedule the timeout message
        if (callTask.timeout > 0) {
            mMainHandler.sendMessageDelayed(
                mMainHandler.obtainMessage(
                    MSG_TIMEOUT,
                    callTask
                ), callTask.timeout.toLong()
            )
        }

        if (callTask.type == 101) {
            val packet = DataParser.parsePacket(callTask.data)
            logi("enqueue: call type = ${packet.type}, id = ${packet.id}")
        }

        val callTaskId =  IMiWearCoreClient.instance.call(
            callTask.type,
            callTask.did,
            callTask.data,
            callTask.needResponse,
            callback(callTask),
            callTask.timeout
        )
        callTask.id = callTaskId
        logi("MiWearContactTaskQueue sendMiWearCall callTaskId=$callTaskId")
        return callTask.id
    }

    override fun handleData(did: String, type: Int, data: ByteArray): Boolean {
        dispatchMessage(did, type, data)
        // Always returns false, so this queue never reports data as consumed.
        return false
    }

    /**
     * Called by the task before it reports a result: it removes the task from the waiting list and
     * cancels its pending timeout.
     */
    internal fun onReceiveResponse(callTask: ContactCallTask) {
        synchronized(mApiTasksLock) { mWaitingResponseCallTasks.remove(callTask) }
        mMainHandler.removeMessages(MSG_TIMEOUT, callTask)
    }

    /**
     * Leaves the timeout message in place. When this runs from the handler, the message has
     * already been consumed; otherwise the later message finds the task gone.
     */
    internal fun onResponseTimeout(callTask: ContactCallTask) {
        synchronized(mApiTasksLock) { mWaitingResponseCallTasks.remove(callTask) }
    }

}
