/*
 * Routes incoming device data to remote handlers registered per type, choosing the handler by
 * channel subtype, and buffers data when no handler is listening. dispatchDataInner looks up a
 * RemoteCallbackList and either posts a broadcast to the shared handler or adds the payload to
 * messageBuffer. onConnectSuccess for the matching did empties that buffer and replays each entry
 * through dispatchDataInner. register and unregister fill the map that the lookups read.
 */
package com.xiaomi.wearable.core.server

import android.os.Handler
import android.os.Looper
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.util.ArrayMap
import com.xiaomi.wearable.ChannelType
import com.xiaomi.wearable.connection.ConnectStateObserver
import com.xiaomi.wearable.connection.IDeviceStateListener
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.IDataHandlerCore
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.core.startHealthApp
import com.xiaomi.wearable.handler
import java.util.concurrent.CopyOnWriteArrayList

class DataDispatcher(var deviceInfo: DeviceInfo) : IDeviceStateListener {

    /**
     * Keyed by the type given to register, but dispatch only reads keys 199 and 112.
     */
    private val dataHandlers = ArrayMap<Int, RemoteCallbackList<IDataHandlerCore>>()

    /**
     * Holds messages that found no listening handler, in arrival order, until the next connect
     * success for this device.
     */
    private val messageBuffer: CopyOnWriteArrayList<BufferData> = CopyOnWriteArrayList()

    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // The listener is added in a post to the main looper, so connect events that fire before
        // that post runs are not seen here.
        mainHandler.post {
            ConnectStateObserver.addConnectResultListener(this)
        }
    }

    fun destroy() {
        logger.i(TAG, "destroy() called")
        // Only the buffer is cleared; the connect listener and the registered handlers stay in
        // place.
        messageBuffer.clear()
    }

    companion object {
        private const val TAG = "DataDispatcher"
        const val DISPATCH_SUCCESS = 0
        const val DISPATCH_HEALTH_ERROR = 1
        const val DISPATCH_CHANNEL_ERROR = 2
    }

    /**
     * 数据分发，健康通道未注册时拉起健康应用
     */
    @Throws(RemoteException::class)
    fun dispatchData(@ChannelType.Companion.Type subType: Int, data: ByteArray) {
        // Only this entry point launches the health app; replays from onConnectSuccess call
        // dispatchDataInner directly and never do.
        val ret = dispatchDataInner(subType,  data)
        logger.i(TAG, "dispatchData() called with: $ret")
        if (ret == DISPATCH_HEALTH_ERROR) {
            startHealthApp()
        }
    }

    /**
     * Returns DISPATCH_SUCCESS as soon as a broadcast is posted, before delivery runs on handler.
     * Otherwise it buffers the data and returns DISPATCH_HEALTH_ERROR for a wearable channel or
     * DISPATCH_CHANNEL_ERROR for any other subtype.
     */
    fun dispatchDataInner(@ChannelType.Companion.Type subType: Int, data: ByteArray): Int {
        var ret = DISPATCH_CHANNEL_ERROR
        val dataHandler = when {
            ChannelType.isWearableChannel(subType) -> dataHandlers[199]
            ChannelType.isLyraChannel(subType) -> dataHandlers[112]
            else -> null
        }

        logger.i(TAG, "dispatchData() called with: subType = $subType, dataHandlers ${dataHandlers.size}, dataHandler $dataHandler")

        // A list that exists but has zero callbacks, for example after all were unregistered, is
        // treated like a missing one, so the data is buffered.
        if (dataHandler != null && dataHandler.registeredCallbackCount != 0) {
            ret = DISPATCH_SUCCESS
            handler.post {
                try {
                    // beginBroadcast and finishBroadcast must pair. The finally keeps the pair
                    // even when a handleData call throws, which stops delivery to the remaining
                    // items.
                    val count = dataHandler.beginBroadcast()
                    for (i in 0 until count) {
                        val h = dataHandler.getBroadcastItem(i)
                        h.handleData(deviceInfo.did, subType, data)
                    }
                } catch (e: Exception) {
                    logger.e("forEach", "An exception occurred during RemoteCallbackList forEach", e)
                } finally {
                    try {
                        // broadcastItem 的生命周期只在这个区间内，后续被复用
                        dataHandler.finishBroadcast()
                    } catch (e: Exception) {
                        logger.e("forEach", "An exception occurred when finishBroadcast")
                    }
                }
            }
        } else {
            logger.i(TAG, "dispatchData() add message $subType")
            messageBuffer.add(BufferData(subType, data))
            ret = if (ChannelType.isWearableChannel(subType)) DISPATCH_HEALTH_ERROR else DISPATCH_CHANNEL_ERROR
        }
        return ret
    }

    override fun onConnectSuccess(did: String?) {
        if (deviceInfo.did != did) return
        logger.i(TAG, "onConnectSuccess() dispatch buffer message = ${messageBuffer.size}")
        // Cleared before dispatching, as dispatchDataInner buffers again a message that still has no
        // handler.
        val buffered = messageBuffer.toList()
        messageBuffer.clear()
        // A message whose channel still has no handler goes back into the emptied buffer and waits
        // for the next connect.
        buffered.forEach {
            val ret = dispatchDataInner(it.type, it.data)
            logger.i(TAG, "register() messageBuffer $ret")
        }
    }

    fun register(type: Int, dataHandler: IDataHandlerCore) {
        logger.i(TAG, "register() called with: type = $type, dataHandler = $dataHandler")
        var handler = dataHandlers[type]
        if (handler == null) {
            // A list is created for a type on its first register; the type is also stored as the
            // registration cookie.
            handler = RemoteCallbackList()
            dataHandlers[type] = handler
        }
        handler.register(dataHandler, type)
    }

    fun unregister(type: Int, deviceDataHandler: IDataHandlerCore) {
        logger.i(TAG, "unregister() called with: type = $type, deviceDataHandler = $deviceDataHandler")
        val handler = dataHandlers[type]
        handler?.unregister(deviceDataHandler)
    }

    fun update(deviceInfo: DeviceInfo) {
        this.deviceInfo = deviceInfo
    }

    data class BufferData(val type: Int, val data: ByteArray)

}
