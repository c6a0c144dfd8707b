/*
 * Declares the client API for a wearable core service, with calls to set up the client, pick the
 * current device, open and close authenticated and unauthenticated connections, run and cancel
 * calls, manage device info and capability queries, register listeners and data handlers, and use
 * mass channels. The companion exposes one lazily created MiWearCoreClient for the whole process.
 */
package com.xiaomi.wearable.core.client

import android.content.Context
import android.os.RemoteException

import androidx.annotation.Keep

import com.xiaomi.wearable.connection.IDeviceStateListener
import com.xiaomi.wearable.core.ICallback
import com.xiaomi.wearable.core.IConnectionCallback
import com.xiaomi.wearable.core.IReporter

@Keep
interface IMiWearCoreClient : ThirdPartySupport {
    fun init(context: Context, logger: Logger, reporter: IReporter, serviceStateListener: ServiceStateListener)
    fun setCurrentDevice(did: String, currentDevice: Boolean)
    fun openUnauthConnection(deviceInfo: com.xiaomi.wearable.core.DeviceInfo, callback: IConnectionCallback)
    fun connect(did: String)
    fun disconnect(did: String)
    fun closeUnauthConnection(address: String)
    @Throws(RemoteException::class)
    fun call(type: Int, did: String, data: ByteArray?, needResponse: Boolean, callback: ICallback?, timeout: Int): Int
    @Throws(RemoteException::class)
    fun cancel(did: String, callId: Int): Boolean
    /**
     * 不区分App是否需要授权或者device是否认证过
     */
    fun unauthCall(address: String, data: ByteArray, needResponse: Boolean = true, callback: ICallback, timeout: Int)

    fun addDeviceInfo(deviceInfo: com.xiaomi.wearable.core.DeviceInfo)
    fun removeDeviceInfo(did: String)
    /**
     * This overload takes no did, unlike the removeDeviceInfo(did) above it.
     */
    @Throws(RemoteException::class)
    fun removeDeviceInfo()
    @Throws(RemoteException::class)
    fun getCurrentDevice(): DeviceInfo?
    @Throws(RemoteException::class)
    fun isIdle(did: String): Boolean

    fun getDeviceCapabilities(did: String): Int

    fun getDeviceCapabilitiesV2(did: String): Int

    /**
     * Of the three capability queries, only V3 returns a Long, so it can carry 64 capability bits
     * against the 32 of the Int versions.
     */
    fun getDeviceCapabilitiesV3(did: String): Long

    @Throws(RemoteException::class)
    fun setWearMode(did: String, mode: Int)

    @Throws(RemoteException::class)
    fun setChannel(channel: String?)

    @Throws(RemoteException::class)
    fun setAppCapabilities(appCapability: Int)

    fun addDeviceStateListener(listener: IDeviceStateListener)

    fun removeDeviceStateListener(listener: IDeviceStateListener)

    fun addDeviceDataHandler(
        did: String,
        type: Int,
        handler: IDataHandler
    )

    fun removeDeviceDataHandler(did: String, type: Int, handler: IDataHandler)

    /**
     * The returned Int has the same type as the massId that closeMassChannel and sendMassData
     * take.
     */
    fun openMassChannel(did: String): Int

    fun closeMassChannel(massId: Int)

    fun sendMassData(massId: Int, data: ByteArray, callback: ICallback, timeout: Int)

    fun addServiceStateListener(serviceStateListener: ServiceStateListener)

    fun removeServiceStateListener(serviceStateListener: ServiceStateListener)

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first reads still create a single
        // MiWearCoreClient.
        val instance: IMiWearCoreClient by lazy { MiWearCoreClient() }
    }
}
