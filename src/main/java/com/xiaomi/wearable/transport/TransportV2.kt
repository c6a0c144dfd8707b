/*
 * Passes L2Packets down to TransportL1 and wires L1 to TransportL0, which holds the Channel. init
 * links the two layers to each other on a shared worker-looper handler and must run before any
 * send. prepare sends an L1 start request and arms a 10000 ms timeout on the main looper.
 * onCmdReceive cancels that timeout; if it never runs, the prepare callback gets -4.
 */
package com.xiaomi.wearable.transport

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.spp.WorkerLooper
import com.xiaomi.wearable.transport.layerl0.TransportL0
import com.xiaomi.wearable.transport.layerl1.CMDPacket
import com.xiaomi.wearable.transport.layerl1.TransportL1
import com.xiaomi.wearable.transport.layerl2.L2Packet
import com.xiaomi.wearable.transport.queue.CmdDataReceiver
import com.xiaomi.wearable.transport.queue.TaskDataReceiver

class TransportV2 : ITransport<L2Packet>, CmdDataReceiver {

    private var cmdCallback: Callback? = null

    private val layerL1 = TransportL1()
    private val layerL0 = TransportL0()

    private val transportHandler = Handler(WorkerLooper.get())

    /**
     * Every message reaching this handler is treated as the command timeout; only CMD_TIMEOUT
     * messages are sent to it here.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            onCmdTimeout()
        }
    }

    override fun sendPacket(packet: L2Packet, callback: Callback?) {
        layerL1.sendPacket(packet, callback)
    }

    private fun onCmdTimeout() {
        logger.i(TAG, "onCmdTimeout() called, callback $cmdCallback")
        cmdCallback?.onCallback(0, -4, "cmd timeout")
    }

    private fun sendCmd() {
        layerL1.sendCmd(CMDPacket.CMD.CMD_L1START_REQ, CMDPacket.createCmdData(), cmdCallback)
        // The timeout is armed after the command is handed to L1; if onCmdReceive does not run
        // within 10000 ms, onCmdTimeout fires.
        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(CMD_TIMEOUT), CMD_TIMEOUT_MS)
    }

    override fun init() {
        layerL1.set(layerL0, transportHandler)
        layerL1.setCmdDataReceiver(this)
        layerL0.set(layerL1, transportHandler)
    }

    override fun onCmdReceive() {
        mainHandler.removeMessages(CMD_TIMEOUT)
    }

    override fun prepare(callback: Callback?) {
        // Kept so the timeout path reports to the same callback that is given to L1.
        cmdCallback = callback
        sendCmd()
    }

    override fun reset() {
        layerL1.resetConfig()
        layerL0.resetConfig()
    }

    override fun setChannel(channel: Channel) {
        layerL0.setChannel(channel)
    }

    override fun setTaskDataReceiver(receiver: TaskDataReceiver<L2Packet>) {
        layerL1.setTaskDataReceiver(receiver)
    }

    companion object {
        private const val TAG = "TransportV2"

        const val CMD_TIMEOUT = 200
        private const val CMD_TIMEOUT_MS = 10000L
    }
}
