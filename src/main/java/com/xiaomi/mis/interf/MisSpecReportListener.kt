package com.xiaomi.mis.interf

/**
 * Receives spec reports and channel connection state.
 */
interface MisSpecReportListener {

    /**
     * The report arrives as raw bytes; parsing is up to the implementation.
     */
    fun onReceiveMisSpec(reportSpec: ByteArray)

    /**
     * This is queried for the current state rather than pushed as an event.
     */
    fun isDeviceConnected(): Boolean

    fun onMisChannelConnected()

    fun onMisChannelDisConnected()

}
