package com.xiaomi.mis.listener

/**
 * use for receive connect state
 */
interface IMisConnectListener {

    /**
     * Empty default bodies let implementers override only the callbacks they need.
     */
    fun onServiceConnected() {}

    fun onServiceDisconnected() {}

    fun onServiceException() {}
}
