package com.xiaomi.wearable.transport.queue

/** Told when the L1 command exchange with the device finished. */
interface CmdDataReceiver {
    fun onCmdReceive()
}
