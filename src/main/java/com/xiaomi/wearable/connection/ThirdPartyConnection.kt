/*
 * Adapts the connection object of an external device API to RealConnection. connect installs this
 * as that object's callback and delegates to it. isConnect, retry decisions, disconnect and
 * Bluetooth close are all forwarded to the same object. Link events coming back through the
 * callback are passed to the ThirdPartyApiCall. Keep-alive holds only when both the base class and
 * the delegate require it.
 */
package com.xiaomi.wearable.connection

import android.os.Handler
import android.os.Looper

import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.wear.api.IDeviceApiCall
import com.xiaomi.wearable.wear.api.ThirdPartyApiCall

class ThirdPartyConnection(
    deviceInfo: DeviceInfo,
    val call: ThirdPartyApiCall,
    val deviceApi: IDeviceApiCall
) : RealConnection(deviceInfo, call), ConnectionCallback {
    init {
        workHandler = Handler(Looper.getMainLooper())
    }

    override fun connect() {
        logger.i(TAG, "connect() called")
        // The callback is set before connect, so events fired during connecting reach this object.
        deviceApi.connection.callback = this
        deviceApi.connection.connect()
    }

    override fun disconnect() {
        super.disconnect()
        deviceApi.connection.disconnect()
    }

    override fun isConnect(): Boolean {
        return deviceApi.connection.isConnect()
    }

    override fun isWearDevice(): Boolean {
        // Marks this connection as not a wear device.
        return false
    }

    override fun needKeepAlive(): Boolean {
        return super.needKeepAlive() && deviceApi.connection.needKeepAlive()
    }

    override fun needRetryConnect(status: Int): Boolean {
        return deviceApi.connection.needRetryConnect(status)
    }

    override fun onBluetoothClose() {
        super.onBluetoothClose()
        deviceApi.connection.onBluetoothClose()
    }

    override fun onBluetoothOpen() {
        if (needKeepAlive()) {
            // Reconnects with scene 4 only when keep-alive is still required.
            connect(true, false, 4)
        }
    }

    /**
     * These ConnectionCallback methods pass the delegate's results straight to RealConnection's
     * handling.
     */
    override fun onConnectFailure(status: Int, message: String) {
        super.onConnectFailure(status, message)
    }

    override fun onConnectSuccess() {
        super.onConnectSuccess()
    }

    override fun onDisconnect(status: Int, message: String) {
        super.onDisconnect(status, message)
    }

    override fun onLinkConnected() {
        logger.i(TAG, "onLinkConnected() called")
        call.onLinkConnected()
    }

    override fun onLinkDisconnected() {
        logger.i(TAG, "onLinkDisconnected() called")
        call.onLinkDisconnected()
    }
}
