/*
 * Sends each WearApiTask as an L2Packet through its own TransportV2 instead of running the tasks
 * one at a time. The task type picks the packet's channel and priority, and for some types the
 * payload is encrypted with the CipherApiCall, which sets opCode 2. The per-packet Callback turns
 * transport codes into send results and arms the response timeout. Incoming packets return through
 * onReceiveData, are mapped back to a type and decrypted when needed, then go to
 * wearApiCall.handleData, or to the waiting tasks for plain type 100. The channel comes from
 * initTaskChannel on first use, open() attaches it to the transport, and close() resets both and
 * ends every tracked task with the given reason.
 */
package com.xiaomi.wearable.transport.queue

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.xiaomi.wearable.ChannelInfo
import com.xiaomi.wearable.core.WearApiTask
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.transport.Callback
import com.xiaomi.wearable.transport.Channel
import com.xiaomi.wearable.transport.TransportV2
import com.xiaomi.wearable.transport.layerl2.L2Packet
import com.xiaomi.wearable.wear.api.CipherApiCall

abstract class TaskQueueV2(private val wearApiCall: CipherApiCall<*>) : ITaskQueue,
    TaskDataReceiver<L2Packet> {
    companion object {
        const val TAG = "TaskQueueV2"

        private const val MSG_TIMEOUT = 0
    }

    /**
     * Set up and registered as this queue's packet receiver in init, before any enqueue or open.
     */
    private val transport = TransportV2()

    protected val channel by lazy { initTaskChannel() }

    private val mApiTasksLock: Any = Any()
    private val mWaitingResponseApiTasks = arrayListOf<WearApiTask>()
    /**
     * Tasks handed to the transport with no send result yet; isIdle looks only at this list.
     */
    private val mSendingApiTasks = arrayListOf<WearApiTask>()

    init {
        transport.init()
        transport.setTaskDataReceiver(this)
    }

    /**
     * Timers are armed only from the transport callback on code -2; a task that is still sending
     * when its timer fires is ignored.
     */
    internal var mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TIMEOUT -> {
                    val task = msg.obj as WearApiTask
                    synchronized(mApiTasksLock) {
                        mWaitingResponseApiTasks.let {
                            if (it.contains(task)) {
                                task.onResponseTimeout()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: channel 1 with opCode 2 gives type 101, the payload is decrypted and
     * handleData(101, …) is called; channel 1 with opCode 1 gives type 100, which goes to the
     * waiting tasks. A payload that fails to decrypt to non-null is dropped.
     */
    private fun dispatchMessage(channel: Byte, opCode: Byte, data: ByteArray?) {
        val secret = channelEncryption(opCode)
        val type = channelToType(channel, secret)
        if (secret) {
            val decrypted = wearApiCall.decryptDataV2(data)
            decrypted?.let {
                wearApiCall.handleData(type, it)
            }
        } else {
            if (type == 100) {
                dispatchMessage(type, data)
            } else {
                wearApiCall.handleData(type, data)
            }
        }
    }

    /**
     * Removes the task from tracking and drops its timer, but does not stop the packet inside the
     * transport or notify the task.
     */
    override fun cancel(apiTask: WearApiTask) {
        synchronized(mApiTasksLock) {
            mSendingApiTasks.remove(apiTask)
            mWaitingResponseApiTasks.remove(apiTask)
        }
        mainHandler.removeMessages(MSG_TIMEOUT, apiTask)
    }

    override fun hasTask(apiTask: WearApiTask) {
    }


    override fun removeTask(apiTask: WearApiTask) {
    }

    override fun onReceiveData(data: L2Packet) {
        dispatchMessage(data.channel, data.opCode, data.payload)
    }

    private fun dispatchMessage(type: Int, data: ByteArray?) {
        val list = synchronized(mApiTasksLock) {
            ArrayList(mWaitingResponseApiTasks)
        }
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (type == task.type) {
                task.onReceiveResponse(data)
            } else {
                iterator.remove()
            }
        }
    }

    /**
     * Matches callId against id or massDataId, checking sending tasks before waiting ones, and
     * calls task.cancel() outside the lock.
     */
    override fun cancel(callId: Int) {
        var task: WearApiTask? = null
        synchronized(mApiTasksLock) {
            for (it in mSendingApiTasks) {
                if (it.id == callId || it.massDataId == callId) {
                    task = it
                    break
                }
            }
            if (task == null) {
                for (it in mWaitingResponseApiTasks) {
                    if (it.id == callId || it.massDataId == callId) {
                        task = it
                        break
                    }
                }
            }
        }
        logger.i(TAG, "cancel() called with: callId = $callId, task = $task")

        task?.cancel()
    }

    // packet priority for an L2 channel
    private fun getPriority(channel: Byte): Int {
        // Channels other than 1, 3 and 7 get priority 0; for example type 108 goes to channel 7
        // and gets priority 1.
        return when (channel) {
            1.toByte() -> 2
            3.toByte() -> 3
            7.toByte() -> 1
            else -> 0
        }
    }

    // L2 channel for a task type
    private fun getChannel(apiTask: WearApiTask): Byte {
        // Unlisted types fall to channel 0, which gets priority 0 and comes back from
        // channelToType as type 0; listed types round-trip, e.g. 102 to channel 5 and back to 102.
        return when (apiTask.type) {
            100, 101 -> 1.toByte()
            102 -> 5.toByte()
            103 -> 3.toByte()
            104 -> 2.toByte()
            105 -> 6.toByte()
            107 -> 4.toByte()
            112 -> 8.toByte()
            113 -> 9.toByte()
            108 -> 7.toByte()
            else -> 0.toByte()
        }
    }

    private fun channelEncryption(opCode: Byte): Boolean {
        return opCode == 2.toByte()
    }

    /**
     * Only channel 1 depends on encryption to tell 100 from 101; channel 8 always maps to 112
     * whatever the opCode.
     */
    private fun channelToType(channel: Byte, encrypt: Boolean): Int {
        return when (channel) {
            1.toByte() -> if (encrypt) 101 else 100
            2.toByte() -> 104
            3.toByte() -> 103
            4.toByte() -> 107
            5.toByte() -> 102
            6.toByte() -> 105
            7.toByte() -> 108
            8.toByte() -> 112
            9.toByte() -> 113
            else -> 0
        }
    }

    /**
     * Only types 101 and 112 are encrypted on send, giving opCode 2; every other type is sent with
     * opCode 1.
     */
    private fun needEncrypt(type: Int): Boolean {
        return when (type) {
            101, 112 -> true
            else -> false
        }
    }

    private fun getOpCode(needEncrypt: Boolean): Byte {
        return if (needEncrypt) 2.toByte()
        else 1.toByte()
    }

    private fun getData(apiTask: WearApiTask): ByteArray? {
        return apiTask.data
    }

    /**
     * On channel 1, success is reported on code 1 and code 0 is ignored; on every other channel
     * success is reported on code 0 and code 1 is ignored. Code -2 only arms the response timer,
     * and codes not listed do nothing.
     */
    private fun newCallback(apiTask: WearApiTask, channel: Byte): Callback {
        return object : Callback {
            override fun onCallback(packetId: Int, code: Int, message: String?) {
                logger.i(
                    TAG,
                    "onCallback() called with: packetId = $packetId, code = ${Callback.toReadableString(
                        code
                    )}, channel = ${L2Packet.Channel.getReadableChannel(channel)}"
                )
                when (code) {
                    -4 -> apiTask.onSendResult(-13)
                    -3 -> apiTask.onSendResult(-12)
                    -1 -> apiTask.onSendResult(-2)
                    0 -> {
                        if (channel != 1.toByte()) {
                            apiTask.onSendResult(0)
                        }
                    }
                    1 -> {
                        if (channel == 1.toByte()) {
                            apiTask.onSendResult(0)
                        }
                    }
                    -2 -> {
                        // start waiting for the response
                        val timeout = apiTask.timeout
                        if (timeout > 0) {
                            val message = mainHandler.obtainMessage(MSG_TIMEOUT, apiTask)
                            mainHandler.sendMessageDelayed(message, timeout.toLong())
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the queue itself, separately from mApiTasksLock, so packets are built and
     * passed to the transport one at a time.
     */
    @Synchronized
    override fun enqueue(apiTask: WearApiTask) {
        val channel = getChannel(apiTask)
        val priority = getPriority(channel)
        val isEncrypt = needEncrypt(apiTask.type)
        val opCode = getOpCode(isEncrypt)
        var data: ByteArray? = getData(apiTask)
        if (isEncrypt) {
            data = wearApiCall.encryptDataV2(data)
        }
        // With no data, or failed encryption, the task is neither tracked nor sent, and it gets
        // a failed send result.
        if (data == null) {
            logger.i(TAG, "enqueue: data is null return ")
            apiTask.onSendResult(-2)
            return
        }
        // Example: type 101 gives channel 1, priority 2, opCode 2 and an encrypted payload.
        val packet = L2Packet(channel, opCode, priority, data)
        // The task is tracked before sendPacket, so it is already in the sending list when any
        // transport callback for it arrives.
        synchronized(mApiTasksLock) {
            mSendingApiTasks.add(apiTask)
        }
        transport.sendPacket(packet, newCallback(apiTask, channel))
    }

    override fun isIdle(): Boolean =
        synchronized(mApiTasksLock) {
            logger.i(TAG, "isIdle() called ${mSendingApiTasks.size}")
            mSendingApiTasks.isEmpty()
        }

    /**
     * The transport is reset and the channel closed before the tasks are ended; lists are copied
     * and cleared under the lock, and onResult(reason) runs outside it.
     */
    override fun close(reason: Int) {
        logger.i(TAG, "close() called")
        transport.reset()
        channel.close()
        var responseList: List<WearApiTask>
        var sendingList: List<WearApiTask>
        synchronized(mApiTasksLock) {
            responseList = ArrayList(mWaitingResponseApiTasks)
            mWaitingResponseApiTasks.clear()
            sendingList = ArrayList(mSendingApiTasks)
            mSendingApiTasks.clear()
        }
        for (task in responseList) {
            task.onResult(reason)
        }
        for (task in sendingList) {
            task.onResult(reason)
        }
    }

    abstract fun initTaskChannel(): Channel

    /**
     * Only empties the lists; timers still armed find no waiting task when they fire and do
     * nothing.
     */
    override fun destroy() {
        synchronized(mApiTasksLock) {
            mSendingApiTasks.clear()
            mWaitingResponseApiTasks.clear()
        }
    }

    override fun open() {
        transport.setChannel(channel)
        channel.open()
    }

    /**
     * The timer message is cleared only when timeout is true; otherwise it stays and later finds
     * the task outside the waiting list.
     */
    override fun onSendFailed(apiTask: WearApiTask, timeout: Boolean) {
        if (timeout) {
            mainHandler.removeMessages(MSG_TIMEOUT, apiTask)
        }
        synchronized(mApiTasksLock) {
            mSendingApiTasks.remove(apiTask)
        }
    }

    /**
     * A task that needs a response moves to the waiting list; its timer is armed by callback code
     * -2, not here.
     */
    override fun onSendSuccess(apiTask: WearApiTask) {
        synchronized(mApiTasksLock) {
            mSendingApiTasks.remove(apiTask)
            if (apiTask.needResponse()) {
                mWaitingResponseApiTasks.add(apiTask)
            }
        }
        if (!apiTask.needResponse()) {
            mainHandler.removeMessages(MSG_TIMEOUT, apiTask)
        }
    }

    /**
     * Incoming bytes always go to this queue's channel whatever channelInfo says; calling this
     * creates the channel if it does not exist yet.
     */
    override fun writeToChannel(channelInfo: ChannelInfo?, data: ByteArray) {
        this.channel.onDataReceived(data)
    }

    override fun onReceiveResponse(apiTask: WearApiTask) {
        logger.d(TAG, "onReceiveResponse() called with: apiTask = $apiTask")
        synchronized(mApiTasksLock) {
            mWaitingResponseApiTasks.remove(apiTask)
        }

        mainHandler.removeMessages(MSG_TIMEOUT, apiTask)
    }

    override fun onResponseTimeout(apiTask: WearApiTask) {
        logger.d(TAG, "onResponseTimeout() called with: apiTask = $apiTask")
        synchronized(mApiTasksLock) {
            mWaitingResponseApiTasks.remove(apiTask)
        }
    }

    /**
     * Passes the callback to the transport's prepare step; the transport decides what is sent and
     * when the callback fires.
     */
    protected fun sendStartRequest(callback: Callback) {
        logger.i(TAG, "sendStartRequest() called with: callback = $callback")
        transport.prepare(callback)
    }

    abstract fun handleVersion(data: ByteArray)
}
