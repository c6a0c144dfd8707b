/*
 * Adapts an IDeviceApiCall to the WearApiCall base so that a third-party link can be driven like
 * the others. The constructor builds the connection, routes the device connection's callback to it
 * and registers itself for capability changes. The owner then reports link state through
 * onLinkConnected and onLinkDisconnected. Capability, update, current-device and destroy calls are
 * also passed on to deviceApi.
 */
package com.xiaomi.wearable.wear.api

import com.xiaomi.wearable.connection.ThirdPartyConnection
import com.xiaomi.wearable.connection.createThirdPartyConnection
import com.xiaomi.wearable.core.CapabilityCallback
import com.xiaomi.wearable.core.CapabilityManager
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.transport.queue.ITaskQueue
import com.xiaomi.wearable.transport.queue.ThirdPartyTaskQueue

class ThirdPartyApiCall(
    deviceInfo: DeviceInfo,
    private val deviceApi: IDeviceApiCall
) : WearApiCall<ThirdPartyConnection>(deviceInfo),
    CapabilityCallback {
    init {
        // mConnection must exist before the next line hands it to deviceApi as the callback.
        mConnection = createThirdPartyConnection(deviceInfo, this, deviceApi)
        deviceApi.connection.callback = mConnection
        deviceApi.setDeviceCapabilityCallback(this)
    }

    override fun newTaskQueue(): ITaskQueue {
        return ThirdPartyTaskQueue(this, deviceApi)
    }

    public override fun removeBond() {}
    override fun getVersion(): Int = 0

    /**
     * Only logs; connect below goes straight to the connection instead.
     */
    override fun internalConnect(fromBond: Boolean, callback: ConnectCallback) {
        logger.i("WearApiCall", "internalConnect() called with: callback = $callback")
    }

    override fun connect() {
        mConnection.connect(true, false, 1)
    }

    override fun disconnect() {
        mConnection.disconnect()
    }

    /**
     * The base class is torn down first, then deviceApi.
     */
    override fun destroy() {
        super.destroy()
        deviceApi.destroy()
    }

    fun onLinkConnected() {
        onConnected()
    }

    fun onLinkDisconnected() {
        onDisconnected()
    }

    override fun getDeviceCapability(): Int {
            var cap = deviceApi.deviceCapability
            val did = mDeviceInfo.did ?: ""
            // A zero from deviceApi falls back to the value stored under the did, using an empty
            // key when did is null.
            if (cap == 0) {
                cap = CapabilityManager.getDeviceCapabilities(did)
            }
            logger.i("WearApiCall", "getDeviceCapability() called $cap")
            return cap
        }

    override fun setDeviceCapability(deviceCapability: Int) {
            logger.i(
                "WearApiCall",
                "setDeviceCapability() called with: deviceCapability = $deviceCapability"
            )
            // Writes the value to three places: the base class, deviceApi and, when did is set,
            // CapabilityManager, which getDeviceCapability reads back when deviceApi reports zero.
            super.setDeviceCapability(deviceCapability)
            deviceApi.deviceCapability = deviceCapability
            mDeviceInfo.did?.let {
                CapabilityManager.setDeviceCapabilities(it, deviceCapability)
            }
        }

    override fun getSpecificModel(): Boolean = deviceApi.specificModel

    override fun onUpdate(deviceInfo: DeviceInfo) {
        super.onUpdate(deviceInfo)
        deviceApi.onUpdate(deviceInfo)
    }

    override fun setCurrent(currentDevice: Boolean) {
        super.setCurrent(currentDevice)
        deviceApi.currentDevice = currentDevice
    }

    override fun onDeviceCapabilityChanged(capability: Int) {
        setDeviceCapability(capability)
    }

    fun sendFile(type: Int, detailType: Int, path: String, callback: MassDataCallback) {
        val messenger = deviceApi.messenger
        logger.i(
            "WearApiCall",
            "sendFile() called with: type = $type, detailType = $detailType, path = $path, callback = $callback, messenger = $messenger"
        )
        // With no messenger, nothing is sent and callback is not invoked.
        deviceApi.messenger?.sendFile(type, detailType, path, callback)
    }
}
