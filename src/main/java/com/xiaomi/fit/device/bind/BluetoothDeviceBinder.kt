/*
 * Binds over Bluetooth. bind() opens an unauthenticated connection through IMiWearCoreClient, and
 * its connection callback routes failures and disconnects to onConnectFailure and success to
 * onConnected. onConnected tells the caller, then creates a WearBinderV2 around bindToServer and
 * starts it with this binder. cancel and any connection failure close the unauthenticated
 * connection. Unbinding with code -1 or 0 either builds a reset packet for a connected device or
 * removes the system bond.
 */
package com.xiaomi.fit.device.bind

import com.xiaomi.fit.device.extensions.convert
import com.xiaomi.fit.device.utils.BleUtil
import com.xiaomi.fitness.device.manager.BindDeviceCallback
import com.xiaomi.fitness.device.manager.export.bean.WearableDeviceInfo
import com.xiaomi.miot.core.bluetooth.BluetoothUtil
import com.xiaomi.miwear.L
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wear.protobuf.nano.WearProtos
import com.xiaomi.wearable.core.IConnectionCallback
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import com.xiaomi.wearable.wear.api.WearBinder

import kotlin.coroutines.suspendCoroutine

open class BluetoothDeviceBinder(
    deviceInfo: WearableDeviceInfo,
    val bindToServer: BindToServer,
) : BaseDeviceBinder(deviceInfo) {

    /**
     * Set only in onConnected, so a cancel before connecting just closes the connection.
     */
    private var wearBinder: WearBinder? = null

    override suspend fun unbind(code: Int): Int? {
        // Other codes skip the device reset and bond removal and go straight to the base.
        if (code == -1 || code == 0) {
            if (isDeviceConnect()) {
                val resetReason = 1
                val wearPacket = WearProtos.WearPacket()
                wearPacket.run {
                    type = 2
                    id = 0
                    system = SystemProtos.System().apply {
                        this.resetMode = resetReason
                    }
                }
                val unitCode = suspendCoroutine<Int> {

                }
                return unitCode
            } else {
                removePair()
            }
        }
        return super.unbind(code)
    }

    override fun bind(from: Int, callback: BindDeviceCallback?) {
        super.bind(from, callback)
        BleUtil.discovery()
        val info = mDeviceInfo.convert()
        L.i((TAG), "openUnauthConnection---start")
        IMiWearCoreClient.instance.openUnauthConnection(info, object : IConnectionCallback.Stub() {
            override fun onConnectFailed(code: Int, message: String?) {
                L.i((TAG), "onConnectFailed() called with: code = $code, message = $message")
                onConnectFailure(code, message)
            }

            override fun onDisconnect() {
                L.i((TAG), "onDisconnect() called")
                // A disconnect takes the same path as a failed connection, with status 1 and an
                // empty message.
                onConnectFailure(1, "")
            }

            override fun onConnected(version: Int) {
                L.i((TAG), "onConnected() called with: version = $version")
                // Qualified so it calls the outer onConnected rather than the stub's own callback,
                // passing the callback given to bind().
                this@BluetoothDeviceBinder.onConnected(version, callback)
            }
        })
    }

    fun onConnected(version: Int, callback: BindDeviceCallback?) {
        if (callback != null) {
            try {
                callback.onConnectSuccess()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        wearBinder = if (version == 0) {
            WearBinderV2("", false, mDeviceInfo.convert(), bindToServer)
        } else {
            WearBinderV2("", false, mDeviceInfo.convert(), bindToServer)
        }
        wearBinder?.start(this)
    }


    override fun cancel() {
        super.cancel()
        wearBinder?.cancel()
        IMiWearCoreClient.instance.closeUnauthConnection(mDeviceInfo.mac ?: "")
    }

    override fun onConnectFailure(status: Int, message: String?) {
        // Closes the connection before the base notifies and reports, and only when a MAC is
        // known.
        mDeviceInfo.mac?.let {
            IMiWearCoreClient.instance.closeUnauthConnection(it)
        }
        super.onConnectFailure(status, message)
    }

    private fun removePair() {
        // A missing MAC is passed as an empty string; the result is only logged.
        val removed = BluetoothUtil.removeBond(mDeviceInfo.mac ?: "")
        L.i(TAG, "removePair() called $removed")
    }
}
