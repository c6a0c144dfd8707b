/*
 * Sends SppPackets over a Channel and tracks one exchange at a time with an IDLE/READY/WAITING
 * state machine. sendPacket posts work to a worker looper. There, sendDataInternal turns down a
 * send unless the state is IDLE, moves to READY, starts a send timer and hands the bytes to the
 * channel. The channel's result then moves the state to WAITING if a reply is expected, or back to
 * IDLE. Incoming bytes go to SppPacketProducer, and message 1 on the worker handler carries a
 * parsed packet to onReceivePacket. That method matches the packet to the pending one by opCodeSN,
 * forwards it to the TaskDataReceiver on the main thread and acknowledges it if it asks for a
 * response. setChannel and setTaskDataReceiver must be called before any traffic, since both
 * fields are lateinit.
 */
package com.xiaomi.wearable.transport

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.WorkerThread
import com.xiaomi.miot.ble.channel.Timer
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.spp.SppPacket
import com.xiaomi.wearable.spp.SppPacketProducer
import com.xiaomi.wearable.spp.SppState
import com.xiaomi.wearable.spp.WorkerLooper
import com.xiaomi.wearable.transport.queue.TaskDataReceiver

class TransportV1 : ITransport<SppPacket>, ChannelReceiver {

    /**
     * Volatile because it is read and written from the worker handler as well as from timer and
     * channel callbacks.
     */
    @Volatile
    private var mCurrentState = SppState.IDLE

    private val mMainHandler = Handler(Looper.getMainLooper())
    private val looper = WorkerLooper.get()
    /**
     * One timer serves both the send timeout and the response-wait timeout, and isSendTimerOn
     * tells them apart by name.
     */
    private val mTimer = Timer(looper)
    /**
     * Only message 1 is acted on, and every message is reported as consumed by returning true.
     */
    private val mWorkerHandler = Handler(looper, Handler.Callback { msg: Message ->
        when (msg.what) {
            // parsed packet delivered by the packet producer
            1 -> onReceivePacket(msg.obj as SppPacket)
        }
        true
    })
    private val mSppPacketProducer: SppPacketProducer = SppPacketProducer(mWorkerHandler)

    /**
     * Set only for packets that need a response; its opCodeSN is what onReceivePacket matches
     * replies against.
     */
    @Volatile
    private var mPendingSendSppPacket: SppPacket? = null
    /**
     * Response-wait timeout: it returns the state to IDLE, clears the pending packet and reports
     * -4 to the last send callback, calling it directly instead of posting to the main handler.
     */
    private val mTimeoutHandler: Timer.TimerCallback = object : Timer.TimerCallback(
        TransportV1::class.java.simpleName
    ) {
        override fun onTimerCallback() {
            setCurrentState(SppState.IDLE)
            mPendingSendSppPacket = null
            if (mSendCallback != null) {
                mSendCallback!!.onCallback(
                    0,
                    -4,
                    "waiting response time out"
                )
            }
        }

        override fun resetCallback() {
            mTimer.resetCallback()
        }
    }

    private lateinit var channel: Channel
    /**
     * Callback of the most recent send, kept so the timer callbacks can report timeouts to it.
     */
    private var mSendCallback: Callback? = null
    private lateinit var packetReceiver: TaskDataReceiver<SppPacket>

    /**
     * Returns at once; the send runs later on the worker looper, so sends are handled one at a
     * time in the order they were posted.
     */
    override fun sendPacket(packet: SppPacket, callback: Callback?) {
        mWorkerHandler.post{
            val result = sendDataInternal(packet, callback)
            logger.i(TAG, "sendData: result $result")
        }
    }

    private val currentState: SppState
        get() = mCurrentState

    /**
     * True when mTimer reports the name "send", which startSendTimer gives its callback.
     */
    private val isSendTimerOn: Boolean
        get() = TIMER_SEND == mTimer.name

    /**
     * Handles the channel's result for a data packet. Result 0 while READY means the bytes went
     * out: a packet that needs a response moves to WAITING with a response timer, and any other
     * packet returns the state to IDLE. Result -2 leaves the state untouched. Any other result, or
     * 0 when the state is no longer READY, resets to IDLE and drops the pending packet.
     */
    private fun callBackSendResult(result: Int, errorMessage: String, sendCallBack: Callback?) {
        // The send timeout no longer applies once the channel has answered; a running response
        // timer is left alone.
        if (isSendTimerOn) {
            stopTimer()
        }
        if (result == 0 && currentState == SppState.READY) {
            if (mPendingSendSppPacket != null) {
                if (mPendingSendSppPacket!!.needResponse()) {
                    setCurrentState(SppState.WAITING)
                    startWaitingResponseTimer()
                } else {
                    setCurrentState(SppState.IDLE)
                }
            } else {
                setCurrentState(SppState.IDLE)
            }
        } else if (result != -2) {
            // 发送超时时需要保持当前状态
            resetChannelStatus()
        }
        if (sendCallBack != null) {
            logger.d(TAG, "callback code:$result message:$errorMessage")
            // The caller's callback always runs on the main thread, with the channel's raw result
            // as its code.
            mMainHandler.post {
                sendCallBack.onCallback(
                    0,
                    result,
                    errorMessage
                )
            }
        }
    }

    private val isTimerOn: Boolean
        /**
         * 当前是否有定时器在运行
         *
         * @return 定时器是否被开启
         */
        get() = mTimer.isRunning

    /**
     * 通知上游返回数据包
     *
     * @param packet SPP Packet
     */
    private fun notifyDataReceived(packet: SppPacket) {
        // Delivered on the main thread, so packetReceiver must already be set.
        mMainHandler.post(Runnable {
            packetReceiver.onReceiveData(packet)
        })
    }

    /**
     * 接收到 Packet 后的回调
     */
    private fun onReceivePacket(sppPacket: SppPacket) {
        val state = mCurrentState
        logger.i(TAG, "onReceivePacket:$sppPacket, currentState = $state")
        // While waiting, only the reply whose opCodeSN matches the pending packet is delivered and
        // ends the exchange; any other packet is logged and not passed on.
        if (mCurrentState == SppState.WAITING) {
            if (mPendingSendSppPacket?.opCodeSN == sppPacket.opCodeSN) {
                logger.i(TAG, "notifyDataReceived on waiting status")
                resetChannelStatus()
                notifyDataReceived(sppPacket)
            }

            if (mPendingSendSppPacket == null || mPendingSendSppPacket!!.opCodeSN != sppPacket.opCodeSN) {
                logger.w(
                    TAG,
                    "currentState waiting response,mPendingSendSppPacket " + mPendingSendSppPacket +
                            ", opcodesn = " + sppPacket.opCodeSN
                )
            }
        } else {
            // Outside WAITING, every parsed packet is forwarded without any matching.
            logger.i(TAG, "notifyDataReceived on status:" + mCurrentState)
            notifyDataReceived(sppPacket)
        }
        // Acknowledges the incoming packet whatever the state and whether or not it was delivered;
        // sendResponseData throws for opcodes other than 0, 2 and 4.
        if (sppPacket.needResponse()) {
            sendResponseData(sppPacket)
        }
    }

    /**
     * Returns to IDLE with no timer and no pending packet, so the next sendDataInternal is
     * accepted.
     */
    private fun resetChannelStatus() {
        stopTimer()
        setCurrentState(SppState.IDLE)
        mPendingSendSppPacket = null
    }

    @WorkerThread
    private fun sendDataInternal(sppPacket: SppPacket, sendCallBack: Callback?): Boolean {
        // Only one exchange at a time: a busy transport reports -3 on the main thread and sends
        // nothing.
        if (mCurrentState != SppState.IDLE) {
            logger.w(TAG, "send failed for current state is not IDLE: $mCurrentState")
            mMainHandler.post {
                sendCallBack?.onCallback(
                    0, -3,
                    "busy,currentState:$mCurrentState"
                )
            }
            return false
        } else {
            logger.i(TAG, "socket sendData: $sppPacket")
        }
        if (sppPacket.needResponse()) {
            setPendingSendSppPacket(sppPacket)
        }

        // Stored before the send so the timer callbacks can still reach it if the channel never
        // reports back.
        mSendCallback = sendCallBack
        setCurrentState(SppState.READY)
        // If a timer is still running, no send timer is started and the running one keeps its
        // deadline.
        if (!isTimerOn) {
            startSendTimer()
        }
        // The channel's result drives the next state change in callBackSendResult.
        channel.send(sppPacket.toBytes()
        ) { result -> callBackSendResult(result, "", sendCallBack) }
        return true
    }

    /**
     * Builds a bare acknowledgement with the same channelType and opCodeSN and the paired opcode.
     * For example, an opCode 2 packet is answered with opCode 3, no payload and no response
     * request. It bypasses the state machine and the timers.
     */
    private fun sendResponseData(sppPacket: SppPacket) {
        val responseOpCode: Int
        responseOpCode = if (sppPacket.opCode == 4) {
            5
        } else if (sppPacket.opCode == 2) {
            3
        } else if (sppPacket.opCode == 0) {
            1
        } else {
            throw IllegalArgumentException("opcode is invalid")
        }
        val responsePacket = SppPacket.Builder()
            .channelType(sppPacket.channelType)
            .needResponseFlag(false)
            .flag(0)
            .opCodeSN(sppPacket.opCodeSN)
            .dataType(0.toByte())
            .opCode(responseOpCode)
            .payLoad(null)
            .build()
        logger.d(TAG, " sendResponseData thread:" + Thread.currentThread().name)
        channel.send(responsePacket.toBytes(), null)
    }

    private fun setCurrentState(stateBusy: SppState) {
        logger.d(TAG, String.format("state=%s", stateBusy))
        mCurrentState = stateBusy
    }

    private fun setPendingSendSppPacket(sppPacket: SppPacket) {
        mPendingSendSppPacket = sppPacket
    }

    /**
     * On expiry it reports -2 to the last send callback and closes the channel. The state is not
     * changed here, and callBackSendResult also keeps the state for -2.
     */
    private fun startSendTimer() {
        mTimer.start(
            object : Timer.TimerCallback(TIMER_SEND) {
                override fun onTimerCallback() {
                    if (mSendCallback != null) {
                        mSendCallback!!.onCallback(
                            0,
                            -2, "send time out"
                        )
                    }
                    channel.close()
                }

                override fun resetCallback() {
                    mTimer.resetCallback()
                }
            }, TIMEOUT_SEND
        )
    }

    private fun startWaitingResponseTimer() {
        mTimer.start(mTimeoutHandler, TIMEOUT_WAITING_RESPONSE)
    }

    private fun stopTimer() {
        mTimer.stop()
    }

    override fun init() {
        logger.i(TAG, "init() called")
    }

    override fun onDataReceive(data: ByteArray) {
        mSppPacketProducer.parseDataToPacket(data)
    }

    override fun prepare(callback: Callback?) {
        logger.i(TAG, "prepare() called with: callback = $callback")
    }

    /**
     * Clears any exchange in progress and discards partly parsed data held by the packet producer.
     */
    override fun reset() {
        if (mCurrentState != SppState.IDLE) {
            resetChannelStatus()
        }
        mSppPacketProducer.resetSppPacket()
    }

    /**
     * Registers this transport as the channel's receiver so that incoming bytes reach
     * onDataReceive.
     */
    override fun setChannel(channel: Channel) {
        this.channel = channel
        this.channel.setChannelDataReceiver(this)
    }

    override fun setTaskDataReceiver(receiver: TaskDataReceiver<SppPacket>) {
        logger.i(TAG, "setTaskDataReceiver() called with: receiver = $receiver")
        packetReceiver = receiver
    }

    companion object {
        private const val TAG = "TaskQueueV1"
        /**
         * Both timeouts are 10 * 1000, i.e. 10000, passed to Timer.start.
         */
        private const val TIMEOUT_SEND = 10 * 1000L
        private const val TIMEOUT_WAITING_RESPONSE: Long = 10 * 1000
        private const val TIMER_SEND = "send"
    }
}
