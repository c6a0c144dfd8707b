package com.xiaomi.fitness.device.manager

/** Connection events of one device (by did) for its binder. */
interface OnDeviceStatusListener {
    fun onConnectStart(did: String?)

    fun onConnectSuccess(did: String?)

    fun onConnectFailure(did: String?, errorCode: Int, retryTimes: Int)

    fun onDisconnect(did: String?)
}
