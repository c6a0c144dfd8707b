/*
 * Bundles a connection target with options; params is built once from type, so later changes to
 * did or deviceType do not reach the GattParams instance, and an unknown type gives null params.
 */
package com.xiaomi.mis.easyconnect.connectflow.process

class ConnectParams(val type: Int, var did: String, var deviceType: Int = IBaseProcess.DEVICE_TYPE_NONE) {
    enum class ConnectType(val connectType: Int) {
        NOT_SUPPORT(-1),
        GATT(1)
    }

    // 是否直接通过蓝牙连接，而不是连接热点后，再通过蓝牙连接
    var isDirectConnect = false
        private set

    val params: IParams? = when (type) {
        ConnectType.GATT.connectType -> GattParams(did, deviceType)
        else -> null
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setIsDirectConnect(isDirectConnect: Boolean): ConnectParams {
        this.isDirectConnect = isDirectConnect
        return this
    }
}
