package com.xiaomi.mis.listener

/**
 * use it to receive controllee's message
 */
interface IDeviceControlleeListener {
    /**
     * The controllee's message is delivered as raw bytes, with no sender did.
     */
    fun onReceive(misMsg: ByteArray)
}
