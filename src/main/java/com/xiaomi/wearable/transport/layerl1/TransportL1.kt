/*
 * Provides a sliding-window reliability layer between L2 packets and the TransportL0 link.
 * Outgoing items wait in one priority-ordered txQueue and get 8-bit sequence numbers when first
 * sent. They go to layerL0 one at a time and stay queued until cumulatively acknowledged. Incoming
 * packets are dispatched by type: data is checked against rxExpectSeqNum, acked at once or by a
 * delayed cumulative timer, and delivered to dataReceiver; ACK and NAK packets move txBase and
 * trigger retransmission; CMD packets carry a start handshake whose config entries set the remote
 * window and MPS. All state lives in Control and txQueue, and only CMD items leave until a start
 * response sets isCmdExchanged. set, setCmdDataReceiver and setTaskDataReceiver must run first,
 * since reading an unset lateinit field throws.
 */
package com.xiaomi.wearable.transport.layerl1

import android.os.Handler
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.transport.Callback
import com.xiaomi.wearable.transport.layerl0.TransportL0
import com.xiaomi.wearable.transport.layerl2.L2Packet
import com.xiaomi.wearable.transport.queue.CmdDataReceiver
import com.xiaomi.wearable.transport.queue.TaskDataReceiver
import com.xiaomi.wearable.utils.ByteUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

class TransportL1 {

    /**
     * Receives each outgoing packet; onSendComplete is expected to be called once it has gone out.
     */
    private lateinit var layerL0: TransportL0
    /**
     * Handler onto which enqueue, timers, runNext retries and resetConfig are posted.
     */
    private lateinit var senderHandler: Handler

    private lateinit var cmdDataReceiver: CmdDataReceiver
    private lateinit var dataReceiver: TaskDataReceiver<L2Packet>

    fun set(transportL0: TransportL0, handler: Handler) {
        layerL0 = transportL0
        senderHandler = handler
    }

    companion object {
        private const val TAG = "TaskQueueV2"

        const val SAR_VERSION_MINOR: Byte = 0
        const val SAR_VERSION_MAJOR: Byte = 1
        const val SAR_VERSION_REVISION: Byte = 0
        const val SAR_VERSION_BUILD: Byte = 0
        const val SAR_DEVICE_TYPE: Byte = 0
        /**
         * Delay in milliseconds before a pending cumulative ack is sent by startCumAckTimer.
         */
        const val SAR_CUM_ACK_TIMEOUT: Long = 500
        /**
         * Per-item send timeout in milliseconds, copied into SendItem.timeout and used by
         * sendTimerStart.
         */
        const val SAR_SEND_TIMEOUT: Short = 10000

        /**
         * Default remote maximum payload size, used by sendPacket until a CONFIG_TYPE_MPS entry
         * replaces control.remoteMPS.
         */
        const val SAR_DEFAULT_MPS: Int = 64512
        /**
         * Local send window: runNext holds back new data once txNextSeqNum minus txBase, modulo
         * 256, exceeds this value.
         */
        const val SAR_DEFAULT_TX_WIN_LOCAL: Short = 32
        const val SAR_DEFAULT_TX_WIN_REMOTE: Short = 4

        const val L1_HEADER_MAGIC = 0xA5A5.toShort()
        const val L1_MAGIC_SIZE = 2

        /**
         * Offsets in a CMD payload: byte 0 holds the command and config entries start at byte 1.
         */
        const val L1_CMD_HEADER_OFFSET = 0
        const val L1_CMD_DATA_OFFSET = 1

        const val L1_HEADER_SIZE = 8

        /**
         * Shared by every instance, so SendItem ids are unique process-wide and start at 1.
         */
        val sendItemId = AtomicInteger(1)

        /**
         * Integer two thirds of the window, e.g. 4 gives 8 / 3 = 2. With the default
         * remoteTXWindow of 0 the threshold is 0, so every in-order packet is acked immediately.
         */
        fun TX_WIN_ACK_THR(win: Short): Int {
            return win * 2 / 3
        }
    }

    /**
     * Type byte of each config entry parsed by handleConfig; types 5 and 6 reach only the logging
     * else branch of configTypeProcess.
     */
    enum class ConfigType(val value: Byte) {
        CONFIG_TYPE_VERSION(1),

        CONFIG_TYPE_MPS(2),

        CONFIG_TYPE_TX_WIN(3),

        CONFIG_TYPE_SEND_TIMEOUT(4),

        CONFIG_TYPE_DEVICE_TYPE(5),

        CONFIG_TYPE_DEVICE_NAME(6)
    }

    /**
     * BUSY is set in runNext when a packet is handed to layerL0 and cleared in onSendComplete, so
     * at most one packet is in flight at the lower layer.
     */
    enum class TXState {
        TX_STATE_BUSY,
        TX_STATE_IDLE
    }

    /**
     * Queue entry wrapping one outgoing L1 packet with its priority, callback and retransmission
     * flags.
     */
    class SendItem(
        val packet: L1Packet,
        val priority: Int = 0,
        val callback: Callback? = null
    ) {
        /**
         * Returned by sendCmd and passed to every callback for this item.
         */
        val id: Int = sendItemId.getAndIncrement()

        /**
         * True once a data item has been sent; runNext then skips it unless needRetransmission is
         * set.
         */
        var waitAck = false

        val timeout: Long = SAR_SEND_TIMEOUT.toLong()

        /**
         * Set by onSendTimeout or onNAKReceive; runNext resends the item with its existing
         * sequence number.
         */
        var needRetransmission = false

        /**
         * Once true, runNext never renumbers the item and enqueue will not insert a
         * higher-priority data item ahead of it.
         */
        var numberAssigned = false

        var timeoutRunnable: Runnable? = null

        override fun toString(): String {
            return "packet type: ${packet.header.type}, seq: ${packet.header.seqNum.toUByte()}"
        }
    }

    /**
     * Shared sender and receiver state; all sequence arithmetic is done on UByte, so differences
     * wrap modulo 256.
     */
    class Control {

        @Volatile
        var txState: TXState = TXState.TX_STATE_IDLE

        @Volatile
        var txBase: UByte = 0u

        /**
         * Next sequence number to assign; the gap to txBase is the number of outstanding data
         * packets.
         */
        var txNextSeqNum: UByte = 0u

        /**
         * Sequence number the next in-order data packet must carry.
         */
        var rxExpectSeqNum: UByte = 0u

        /**
         * Cumulative-ack bookkeeping: the newest in-order sequence number and how many packets
         * arrived since the last ack.
         */
        var rxCumAckSeqNum: UByte = 0u

        var rxCumAckIndex: Int = 0

        @Volatile
        var remoteMPS: Int = SAR_DEFAULT_MPS

        /**
         * Stays 0 until a CONFIG_TYPE_TX_WIN entry arrives; feeds TX_WIN_ACK_THR.
         */
        @Volatile
        var remoteTXWindow: Short = 0

        var rxCumAckTimerRunnable: Runnable? = null

        @Volatile
        var isCmdExchanged = false

        /**
         * Leaves remoteMPS, remoteTXWindow and the cumulative-ack fields unchanged.
         */
        fun reset() {
            logger.i(TAG, "reset transport")
            txState = TXState.TX_STATE_IDLE
            txBase = 0u
            txNextSeqNum = 0u
            rxExpectSeqNum = 0u
            isCmdExchanged = false
        }

        override fun toString(): String {
            return "txState = $txState,txBase = ${txBase.toUByte()},txNextSeq = ${txNextSeqNum.toUByte()}"
        }
    }

    private val control = Control()

    private val txQueue = LinkedList<SendItem>()

    /**
     * Resets control before posting, so sequence numbers restart at 0 and data is blocked until
     * the next start response. A received start request also comes through here.
     */
    fun sendCmd(cmd: CMDPacket.CMD, data: ByteArray, callback: Callback?): Int {
        val item = SendItem(CMDPacket(cmd, data), callback = callback)
        control.reset()
        senderHandler.post { enqueue(item) }
        return item.id
    }

    fun sendStopRequest() {}

    /**
     * Empty payloads are dropped without a callback; bad priority or oversize payloads get result
     * -3 with id 0 and are never queued.
     */
    fun sendPacket(l2packet: L2Packet, callback: Callback?) {
        if (l2packet.payload.isEmpty()) {
            logger.i(TAG, "enqueuePacket: data length is 0")
            return
        }

        if (l2packet.priority < 0 || l2packet.priority > 10) {
            logger.i(TAG, "enqueuePacket: packet priority error")
            callback?.onCallback(0, -3)
            return
        }

        // The 2 matches the priority and protocol-id bytes that deliverL2Packet strips on receipt,
        // e.g. with MPS 64512 the payload may be at most 64510 bytes.
        if (l2packet.payload.size + 2 > control.remoteMPS) {
            logger.i(TAG, "enqueuePacket: input data too large ${l2packet.payload.size + 2} , mps = $SAR_DEFAULT_MPS")
            callback?.onCallback(0, -3)
            return
        }

        val item = SendItem(DataPacket(l2packet.getBytes()), l2packet.priority, callback)

        senderHandler.post { enqueue(item) }
    }

    /**
     * Packet types other than the four handled are ignored.
     */
    fun onPacketReceive(packet: L1Packet) {
        logger.i(TAG, "-------------> RECEIVE: ${L1Packet.Header.getReadableType(packet.header.type)}: seq-> ${packet.header.seqNum.toUByte()}, size:${packet.payload?.size ?: 0}, frx:${packet.header.frx}")

        when (packet.header.type) {
            L1Packet.DataType.TYPE_DATA -> {
                onDataReceive(packet)
            }
            L1Packet.DataType.TYPE_ACK -> {
                onACKReceive(packet, true)
            }
            L1Packet.DataType.TYPE_NAK -> {
                onNAKReceive(packet)
            }
            L1Packet.DataType.TYPE_CMD -> {
                onCMDReceive(packet)
            }
        }
    }

    /**
     * Accepts an ack only if its sequence lies between txBase and txNextSeqNum: with base 3 and
     * next 7, the outstanding count is 4, so seq 3 to 7 pass and seq 2 (distance 5) is rejected.
     * runNext is false when called from onNAKReceive.
     */
    private fun onACKReceive(packet: L1Packet, runNext: Boolean): Boolean {
        if ((control.txNextSeqNum.toUByte().toInt() - control.txBase.toUByte().toInt()).toUInt() < (control.txNextSeqNum.toUByte() - packet.header.seqNum.toUByte()).toUInt()) {
            logger.i(TAG, "onACKReceive: ack miss range , txNextSeqNumber:${control.txNextSeqNum.toUByte()}, txBase:${control.txBase.toUByte()}, seqNum: ${packet.header.seqNum.toUByte()}")
            return false
        }
        val iterator = txQueue.iterator()
        // Removes acknowledged data items from the head in order until txBase is one past the
        // acked sequence. For example, base 3 and ack 5 remove three items and leave base 6;
        // non-data items are skipped and stay queued.
        while (iterator.hasNext() && control.txBase != (packet.header.seqNum.toUByte() + 1u).toUByte()) {
            val sendItem = iterator.next()
            if (sendItem.packet.header.type != L1Packet.DataType.TYPE_DATA) {
                // do nothing
            } else if ((packet.header.seqNum.toUByte() - sendItem.packet.header.seqNum.toUByte()).toUInt() < 0u) {
                logger.i(TAG, "base move over ")
                break
            } else {
                sendItem.callback?.onCallback(sendItem.id, Callback.REPLY_SUCCESS)
                iterator.remove()
                sendTimerStop(sendItem)
                control.txBase = control.txBase.toUByte().inc()
                logger.i(TAG, "base move to ${control.txBase.toUByte()}")
            }
        }
        if (runNext) {
            runNext()
        }
        return true
    }

    private fun onCMDReceive(packet: L1Packet) {
        val payload = packet.payload ?: return
        // Size 0 means there is no command byte to read.
        if (payload.size <= L1_CMD_HEADER_OFFSET) {
            logger.i(TAG, "onCMDReceive: empty payload")
            return
        }

        when (payload[L1_CMD_HEADER_OFFSET]) {
            CMDPacket.CMD.CMD_L1START_REQ.value -> {
                onReceiveL1StartReq(packet)
            }
            CMDPacket.CMD.CMD_L1STOP_REQ.value -> {}
            CMDPacket.CMD.CMD_L1START_RSP.value -> {
                onReceiveL1StartRSP(packet)
            }
            CMDPacket.CMD.CMD_L1STOP_RSP.value -> {
                onReceiveL1StopRSP(packet)
            }
        }
    }

    private fun onReceiveL1StartReq(packet: L1Packet) {
        // Applies the peer's config, then answers with the local config; sendCmd resets control
        // for the new session.
        handleConfig(packet)

        sendCmd(CMDPacket.CMD.CMD_L1START_RSP, CMDPacket.createCmdData(), null)
    }

    private fun onReceiveL1StartRSP(packet: L1Packet) {
        handleConfig(packet)

        // Setting this lets runNext send data; the runNext call flushes data that queued up before
        // the handshake.
        control.isCmdExchanged = true
        cmdDataReceiver.onCmdReceive()
        runNext()
    }

    private fun onReceiveL1StopRSP(packet: L1Packet) {}

    /**
     * Each branch checks the entry length before reading. A version entry is only logged, and a
     * send-timeout entry is parsed and logged, so SendItem.timeout stays at SAR_SEND_TIMEOUT.
     */
    private fun configTypeProcess(configType: Byte, configLength: Short, configData: ByteArray) {
        if (configType == ConfigType.CONFIG_TYPE_VERSION.value) {
            if (configData.size < 3) {
                logger.i(TAG, "configTypeProcess: CONFIG_TYPE_VERSION data length $configLength")
                return
            }
            logger.i(TAG, "configTypeProcess: CONFIG_TYPE_VERSION V1: ${configData[0]},V2: ${configData[1]},V3: ${configData[2]}")
        } else if (configType == ConfigType.CONFIG_TYPE_MPS.value) {
            if (configLength != 2.toShort()) {
                logger.i(TAG, "configTypeProcess: CONFIG_TYPE_MPS data length $configLength")
                return
            }
            val mps = ByteUtil.toShort(configData, true).let {
                ByteUtil.shortToUInt(it)
            }
            logger.i(TAG, "configTypeProcess: CONFIG_TYPE_MPS $mps")
            control.remoteMPS = mps
        } else if (configType == ConfigType.CONFIG_TYPE_TX_WIN.value) {
            if (configLength != 2.toShort()) {
                logger.i(TAG, "configTypeProcess: CONFIG_TYPE_TX_WIN data length $configLength")
                return
            }
            // Two bytes little-endian, e.g. 04 00 gives a remote window of 4.
            val value = ByteBuffer.wrap(configData).order(ByteOrder.LITTLE_ENDIAN).short
            logger.i(TAG, "configTypeProcess: CONFIG_TYPE_TX_WIN $value")
            control.remoteTXWindow = value
        } else if (configType == ConfigType.CONFIG_TYPE_SEND_TIMEOUT.value) {
            if (configLength != 2.toShort()) {
                logger.i(TAG, "configTypeProcess: CONFIG_TYPE_SEND_TIMEOUT data length $configLength")
                return
            }
            val value = ByteBuffer.wrap(configData).order(ByteOrder.LITTLE_ENDIAN).short
            logger.i(TAG, "configTypeProcess: CONFIG_TYPE_SEND_TIMEOUT $value")
        } else {
            logger.i(TAG, "configTypeProcess: else $configType")
        }
    }

    /**
     * Payload layout: one command byte, then entries of 1-byte type, 2-byte little-endian length
     * and that many data bytes. For example, 03 02 00 04 00 sets remoteTXWindow to 4. Parsing
     * stops at a truncated header or an over-long length, and entries already read stay applied.
     */
    private fun handleConfig(packet: L1Packet) {
        val payload = packet.payload
        if (payload == null) {
            logger.i(TAG, "onReceiveL1StartRSP: ")
            return
        }
        val bb = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)
        val cmd = bb.get()
        logger.i(TAG, "onReceiveL1StartRSP: cmd:$cmd")
        // index advances in step with the buffer position and ends the loop when the payload is
        // used up.
        var index = L1_CMD_DATA_OFFSET
        while (index < payload.size) {
            logger.i(TAG, "onReceiveL1StartRSP: $index, size = ${payload.size}")
            if (bb.remaining() < 3) {
                logger.i(TAG, "onReceiveL1StartRSP: truncated config header, remaining = ${bb.remaining()}")
                return
            }
            val configType = bb.get()
            index++
            val configLength = bb.short
            index += 2
            if (configLength < 0 || configLength > bb.remaining()) {
                logger.i(TAG, "onReceiveL1StartRSP: invalid config length $configLength, remaining = ${bb.remaining()}")
                return
            }
            val configData = ByteArray(configLength.toInt())
            index += configData.size
            bb.get(configData, 0, configLength.toInt())
            configTypeProcess(configType, configLength, configData)
        }
    }

    /**
     * Only data packets wait for an ack; CMD, ACK and NAK items are removed as soon as
     * onSendComplete sees them.
     */
    private fun needAck(packet: L1Packet): Boolean {
        return packet.header.type == L1Packet.DataType.TYPE_DATA
    }

    private fun isNetProxyData(packet: L1Packet): Boolean {
        return packet.payload!![0] == 7.toByte()
    }

    private fun needSendAck(packet: L1Packet): Boolean {
        // Before the handshake, or when the first payload byte is 7, data is delivered without
        // sequence checks or acks.
        return control.isCmdExchanged && !isNetProxyData(packet)
    }

    /**
     * If the timed-out item is at or ahead of txBase (mod-256 distance under 128), it and every
     * waiting item after it are marked for retransmission, go-back-N style. runNext then resends
     * them in queue order.
     */
    private fun onSendTimeout(sendItem: SendItem) {
        logger.i(TAG, "onSendTimeout() called with: sendItem.seqNumber = ${sendItem.packet.header.seqNum.toUByte()} , txbase = ${control.txBase.toUByte()}")

        if ((sendItem.packet.header.seqNum.toUByte() - control.txBase.toUByte()).toUByte() < 0b10000000u) {
            if (sendItem.waitAck) {
                for (sendItem1 in txQueue) {
                    if (sendItem1.waitAck && (sendItem1.packet.header.seqNum.toUByte() - sendItem.packet.header.seqNum.toUByte()).toUByte() < 0b10000000u) {
                        logger.i(TAG, "onSendTimeout: mark ${sendItem1.packet.header.seqNum.toUByte()} retransmission")
                        sendItem1.needRetransmission = true

                        sendTimerStop(sendItem1)
                    }
                }
            }
        }

        runNext()
    }

    /**
     * Handles a received data packet: a packet with frx = 1 resets the expected sequence number,
     * otherwise an in-order packet is acked (immediately or through the cumulative ack timer) and
     * an out-of-order one may be answered with a nak. The payload is then delivered as an L2 packet.
     *
     * @param packet packet received from device
     */
    private fun onDataReceive(packet: L1Packet) {
        val packetReceived = packet.payload ?: run {
            logger.i(TAG, "onDataReceive: Data packet ignored: payload is null")
            return
        }
        val header = packet.header
        // With frx 1 the sender's sequence is taken as a restart: the next expected number becomes
        // this packet's seq plus one, and the packet is delivered without an ack.
        if (header.frx == 0x01.toByte()) {
            header.seqNum = (header.seqNum + 1u).toUByte()
            control.rxExpectSeqNum = header.seqNum
        } else {
            if (needSendAck(packet)) {
                if (header.seqNum != control.rxExpectSeqNum) {
                    logger.i(TAG, "onDataReceive: Data package seqnum error: got: ${header.seqNum.toUByte()}, expected: ${control.rxExpectSeqNum.toUByte()}, frx: ${header.frx}")

                    // A packet ahead of the expected one within half the range gets a nak carrying
                    // the expected seq, e.g. expect 10 and got 12 gives a distance of 2. A late
                    // duplicate such as 8 gives 254 and is only logged. Both are dropped.
                    if ((header.seqNum.toUByte() - control.rxExpectSeqNum.toUByte()).toUByte() < 0b10000000u) {
                        logger.i(TAG, "onDataReceive: send nak, seq:${header.seqNum.toUByte()}, expect:${control.rxExpectSeqNum.toUByte()}")
                        sendAck(control.rxExpectSeqNum, false)
                    } else {
                        logger.i(TAG, "onDataReceive: ignored nak, seq:${header.seqNum.toUByte()}, expect:${control.rxExpectSeqNum.toUByte()}")
                    }

                    // expected seq number packet is not received yet, so we return early
                    return
                }

                // The ack check runs before startCumAckTimer increments rxCumAckIndex. With window
                // 4 (threshold 2), the first two packets start or extend the timer and the third
                // is acked at once, which resets the count.
                if (ackImmediately(packet)) {
                    logger.i(TAG, "onDataReceive: ack immediately")
                    stopCumAckTimer()
                    sendAck(header.seqNum, true)
                } else {
                    logger.i(TAG, "onDataReceive: ack cum")
                    startCumAckTimer(header.seqNum)
                }

                // accept the received packet, so increment the expected seq number
                control.rxExpectSeqNum = (control.rxExpectSeqNum + 1u).toUByte()
            }
        }

        deliverL2Packet(packetReceived)
    }

    /**
     * A first payload byte of 1 or 8 always forces an immediate ack; otherwise the cumulative
     * count decides.
     */
    private fun ackImmediately(packet: L1Packet): Boolean {
        if (packet.payload!![0] == 0x01.toByte()
            || packet.payload!![0] == 0x08.toByte()
        ) {
            return true
        }
        return control.rxCumAckIndex >= TX_WIN_ACK_THR(control.remoteTXWindow)
    }

    /**
     * Expects at least two bytes; with fewer, ByteBuffer.get throws BufferUnderflowException.
     */
    private fun deliverL2Packet(packetReceived: ByteArray) {
        val bb = ByteBuffer.wrap(packetReceived).order(ByteOrder.LITTLE_ENDIAN)
        val priority = bb.get()
        val protocolId = bb.get()
        val data = ByteArray(packetReceived.size - 2)
        packetReceived.copyInto(data, 0, 2)
        dataReceiver.onReceiveData(L2Packet(priority, protocolId, 0,  data))
    }

    private fun onNAKReceive(packet: L1Packet) {
        // The nak carries the sequence the peer expects, so seq - 1 is applied as a cumulative ack
        // without starting a send. With base 3 and nak 5, items 3 and 4 are acked and base becomes
        // 5.
        val seq = packet.header.seqNum - 1u
        val handled = onACKReceive(
            ACKPacket(
                true,
                seq.toUByte()
            ), false
        )
        // Every remaining waiting item is then resent from the new base.
        if (packet.header.seqNum == control.txBase || handled) {
            for (item in txQueue) {
                if (item.waitAck) {
                    item.needRetransmission = true
                    sendTimerStop(item)
                }
            }
            runNext()
        }
    }

    /**
     * Must run on senderHandler, like every txQueue change, and ends with runNext so the new item
     * can go out at once.
     */
    private fun enqueue(sendItem: SendItem) {
        logger.i(TAG, "enqueue: type:${sendItem.packet.header.type}, seqNumber:${sendItem.packet.header.seqNum.toUByte()}")

        when (sendItem.packet.header.type) {
            L1Packet.DataType.TYPE_DATA -> {
                // A data item goes before the first non-ACK item of lower priority that is neither
                // sent nor numbered; otherwise it is appended. After an insert the size grows past
                // i, so the append below is skipped.
                var i = 0
                val iterator = txQueue.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.packet.header.type != L1Packet.DataType.TYPE_ACK) {
                        if (sendItem.priority > item.priority) {
                            if (!item.waitAck && !item.numberAssigned) {
                                txQueue.add(i, sendItem)
                                break
                            }
                        }
                    }
                    i++
                }
                if (i == txQueue.size) {
                    txQueue.addLast(sendItem)
                }
            }
            L1Packet.DataType.TYPE_ACK -> {
                val iterator = txQueue.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.packet.header.type == L1Packet.DataType.TYPE_ACK) {
                        // Older acks with a lower sequence are dropped, since the newest
                        // cumulative ack covers them; the new ack goes to the head.
                        if (item.packet.header.seqNum.toUByte() < sendItem.packet.header.seqNum.toUByte()) {
                            iterator.remove()
                        }
                    }
                }
                txQueue.addFirst(sendItem)
            }
            L1Packet.DataType.TYPE_CMD, L1Packet.DataType.TYPE_NAK -> {
                txQueue.addFirst(sendItem)
            }
        }

        runNext()
    }

    /**
     * ack false is the path onDataReceive uses to answer an out-of-order packet with a nak.
     */
    private fun sendAck(seqNum: UByte, ack: Boolean, force: Boolean = false) {
        logger.i(TAG, "sendAck() called with: seqNum = ${seqNum.toUByte()}, ack = $ack")
        enqueue(
            SendItem(
                ACKPacket(ack, seqNum, force)
            )
        )
    }

    // Counts the packet toward the cumulative ack and, if no timer is running yet,
    // starts one that acks the last received sequence number when it expires.
    private fun startCumAckTimer(seqNum: UByte) {
        logger.d(TAG, "startCumAckTimer() called with: seqNum = ${seqNum.toUByte()}")
        control.rxCumAckIndex++
        control.rxCumAckSeqNum = seqNum
        // Only the first counted packet starts the timer; later ones just update rxCumAckSeqNum,
        // so the timer acks the newest in-order packet.
        if (control.rxCumAckTimerRunnable == null) {
            val runnable = Runnable {
                logger.i(TAG, "reply ack timer")
                val seq = control.rxCumAckSeqNum
                stopCumAckTimer()
                sendAck(seq, true)
            }
            senderHandler.postDelayed(runnable, SAR_CUM_ACK_TIMEOUT)
            control.rxCumAckTimerRunnable = runnable
        }
    }

    /**
     * Clearing the count restarts the TX_WIN_ACK_THR counting for the next batch.
     */
    private fun stopCumAckTimer() {
        logger.d(TAG, "stopCumAckTimer() called")
        control.rxCumAckIndex = 0
        control.rxCumAckSeqNum = 0u
        control.rxCumAckTimerRunnable?.also {
            senderHandler.removeCallbacks(it)
        }
        control.rxCumAckTimerRunnable = null
    }

    /**
     * Finds the sent item by equality. Data items stay queued with a timeout started; others are
     * removed. The state goes idle even if no item matches, e.g. after resetConfig cleared the
     * queue.
     */
    fun onSendComplete(packet: L1Packet) {
        logger.i(TAG, "onSendComplete() called with: packet: $packet, thread: ${Thread.currentThread().name}")

        var targetTxItem: SendItem? = null
        val iterator = txQueue.iterator()
        while (iterator.hasNext()) {
            val sendItem = iterator.next()
            if (sendItem.packet == packet) {
                targetTxItem = sendItem
                break
            }
        }

        if (targetTxItem != null) {
            if (needAck(targetTxItem.packet)) {
                sendTimerStart(targetTxItem)
                targetTxItem.callback?.onCallback(targetTxItem.id, Callback.REPLY_SEND_WAIT_ACK)
            } else {
                logger.i(TAG, "onSendComplete() don't wait remove ${targetTxItem.packet}")
                sendTimerStop(targetTxItem)
                txQueue.remove(targetTxItem)
            }
        }

        setStatus(TXState.TX_STATE_IDLE)

        // Posted rather than called, so the next send starts from senderHandler.
        senderHandler.post { runNext() }
    }

    private fun setStatus(status: TXState) {
        control.txState = status
        logger.i(TAG, "change tx status to $status")
    }

    /**
     * Returns -1 when the queue is empty, a send is in flight or the window is full, and 0
     * otherwise. It sends at most one packet per call.
     */
    private fun runNext(): Int {
        logger.i(TAG, "runNext() called thread: ${Thread.currentThread().name}")

        val size = txQueue.size
        if (size == 0) {
            logger.i(TAG, "sendNextPacket: queue is empty")
            return -1
        }

        val txState = control.txState
        if (txState == TXState.TX_STATE_BUSY) {
            logger.i(TAG, "sendNextPacket: busy")
            return -1
        }

        setStatus(TXState.TX_STATE_BUSY)

        var sendItem: SendItem? = null
        val iterator = txQueue.iterator()
        while (iterator.hasNext() && sendItem == null) {
            val item = iterator.next()
            // Before the handshake the scan stops at the first non-CMD item, so only CMD items at
            // the head can go out.
            if (!control.isCmdExchanged && item.packet.header.type != L1Packet.DataType.TYPE_CMD) {
                logger.i(TAG, "sendNextPacket: cmd not exchanged")
                break
            }
            if (!needAck(item.packet)) {
                sendItem = item
            } else if (!item.waitAck || item.needRetransmission) {
                sendItem = item
            }
        }

        if (sendItem == null) {
            setStatus(TXState.TX_STATE_IDLE)
            return 0
        }

        val needRetransmission = sendItem.needRetransmission
        // Sequence numbers are assigned on first transmission by post-increment, so a
        // retransmitted item keeps its number.
        if (sendItem.packet.header.type == L1Packet.DataType.TYPE_DATA && !sendItem.waitAck && !sendItem.numberAssigned) {
            val header = sendItem.packet.header
            header.seqNum = control.txNextSeqNum++
            sendItem.numberAssigned = true
        }

        logger.i(TAG, "window $txQueue, window size: ${(control.txNextSeqNum.toUByte() - control.txBase.toUByte()).toUByte()}, retransmission: $needRetransmission")

        // Base 0 with 32 packets outstanding gives the next packet seq 32 and a gap of 33, which
        // is over 32. That packet stays numbered but not waiting, so a later runNext sends it once
        // acks advance txBase. Retransmissions skip this check.
        if (!needRetransmission && sendItem.packet.header.type == L1Packet.DataType.TYPE_DATA) {
            if ((control.txNextSeqNum.toUByte() - control.txBase.toUByte()).toUByte() > SAR_DEFAULT_TX_WIN_LOCAL.toUByte()) {
                logger.i(TAG, "sendNext: no window for send")
                setStatus(TXState.TX_STATE_IDLE)
                return -1
            }
        }

        logger.i(TAG, "-------------> SEND: ${L1Packet.Header.getReadableType(sendItem.packet.header.type)} base: ${control.txBase.toUByte()}, nextseq: ${control.txNextSeqNum.toUByte()}, size: ${sendItem.packet.header.dataLength}, seq: ${sendItem.packet.header.seqNum.toUByte()}, frx: ${sendItem.packet.header.frx}")

        if (needAck(sendItem.packet)) {
            // Marked before handing off, so runNext will not pick it again until a timeout or nak
            // sets needRetransmission.
            sendItem.waitAck = true
            sendItem.needRetransmission = false
        }

        sendItem.callback?.onCallback(sendItem.id, Callback.REPLY_SENDING)

        layerL0.sendPacket(sendItem.packet)
        return 0
    }

    /**
     * Replaces any earlier timer for the item; on expiry onSendTimeout is posted to senderHandler
     * again rather than run inline.
     */
    private fun sendTimerStart(sendItem: SendItem) {
        logger.i(TAG, "sendTimerStart: sendItem ${sendItem.packet.header.seqNum.toUByte()}")
        sendItem.timeoutRunnable?.also {
            senderHandler.removeCallbacks(it)
        }
        sendItem.timeoutRunnable = null

        val runnable = Runnable {
            senderHandler.post { onSendTimeout(sendItem) }
        }
        senderHandler.postDelayed(runnable, sendItem.timeout)
        sendItem.timeoutRunnable = runnable
    }

    private fun sendTimerStop(sendItem: SendItem) {
        logger.i(TAG, "sendTimerStop() called with: sendItem = ${sendItem.packet.header.seqNum.toUByte()}")
        sendItem.timeoutRunnable?.also {
            senderHandler.removeCallbacks(it)
        }
        sendItem.timeoutRunnable = null
    }

    /**
     * Runs on senderHandler: resets control, reports REPLY_TX_FLUSH_INIT to every queued item,
     * cancels their send timers and empties the queue.
     */
    fun resetConfig() {
        senderHandler.post {
            control.reset()
            txQueue.forEach {
                it.callback?.onCallback(it.id, Callback.REPLY_TX_FLUSH_INIT)
                it.timeoutRunnable?.also { r->senderHandler.removeCallbacks(r) }
            }
            txQueue.clear()
        }
    }

    fun setCmdDataReceiver(receiver: CmdDataReceiver) {
        cmdDataReceiver = receiver
    }

    fun setTaskDataReceiver(receiver: TaskDataReceiver<L2Packet>) {
        dataReceiver = receiver
    }

    /**
     * Items still waiting for an ack count as busy, since they stay in txQueue until acknowledged.
     */
    fun isQueueIdle(): Boolean {
        return txQueue.isEmpty()
    }
}
