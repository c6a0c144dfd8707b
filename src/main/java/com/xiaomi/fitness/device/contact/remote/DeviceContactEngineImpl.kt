/*
 * Routes data calls from remote clients into per-device task queues and streams files to a device
 * over a separate mass-data channel. getDataHandler creates a ContactTaskQueue for a device id,
 * stores it in callTaskQueues and hands it the shared RemoteCallbackList of registered handlers.
 * Every call variant funnels into callTimeoutWithData, which resolves the device id, finds that
 * device's queue and enqueues a ContactCallTask. A call therefore only succeeds after
 * getDataHandler has run for that device and before removeDataHandler(did) drops it. sendFile
 * opens a channel, passes the file to a MassDataSender and closes the channel when the transfer
 * completes or fails.
 */
package com.xiaomi.fitness.device.contact.remote

import android.os.RemoteCallbackList
import com.xiaomi.fitness.device.contact.export.DataHandlerRemote
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.extensions.loge
import com.xiaomi.fitness.device.contact.extensions.logi
import com.xiaomi.fitness.device.contact.mass.MassDataSender
import com.xiaomi.wearable.common.connect.IMassDataCallback
import com.xiaomi.wearable.core.client.IDataHandler
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import com.xiaomi.wearable.wear.api.MassDataCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * As a Kotlin object this is a single instance, so the queue map and handler list are shared by
 * every caller.
 */
object DeviceContactEngineImpl : DeviceContactEngineInternal() {
    const val KEY_DEVICE_SYNC_BINDER = 3

    private const val TAG = "MiWearDeviceContactEngineImpl"
    /**
     * Handlers are kept by binder identity, and the list drops an entry when that handler's
     * process dies; every queue built in getDataHandler gets this same list.
     */
    private val mDataHandlerRemotes = RemoteCallbackList<DataHandlerRemote>()
    /**
     * Keyed by device id; a concurrent map lets lookups and replacements come from different
     * threads without extra locking.
     */
    private val callTaskQueues = ConcurrentHashMap<String, ContactTaskQueue>()
    private const val DEFAULT_TIMEOUT = 10000

    // The current device id is a fixed value
    @Synchronized
    private fun getMCurrentDeviceId(): String {
        return "1111111111"
    }

    override fun addDataHandler(handler: DataHandlerRemote) {
        mDataHandlerRemotes.register(handler)
    }

    override fun removeDataHandler(type: Int, handler: DataHandlerRemote?) {
        mDataHandlerRemotes.unregister(handler)
    }

    override fun call(
        did: String?,
        packet: ByteArray?,
        needResponse: Boolean, callback:
        IDeviceSyncCallback?
    ): Int {
        // Uses fixed packet type 101 and a 10000 ms timeout.
        return callTimeoutWithData(did, 101, packet, needResponse, callback, 10000)
    }

    override fun callTimeout(
        did: String?, packet: ByteArray?, needResponse: Boolean,
        callback: IDeviceSyncCallback?, timeout: Int
    ): Int {
        return callTimeoutWithData(did, 101, packet, needResponse, callback, timeout)
    }

    /**
     * Returns the queue's enqueue result, or 0 when data is null or no queue exists; for example
     * did "" resolves to the current id, and if that id has no queue the callback gets onSyncError
     * with -1 and 0 is returned.
     */
    override fun callTimeoutWithData(
        did: String?,
        type: Int,
        data: ByteArray?,
        needResponse: Boolean,
        callback: IDeviceSyncCallback?,
        timeout: Int
    ): Int {
        var targetDid = did
        logi("MiWearDeviceContactEngineImpl callTimeoutWithData did=$did,type=$type,needResponse=$needResponse")
        // Null data is rejected before the device is resolved, so the callback is never invoked in
        // this case.
        if (data == null) {
            loge("MiWearDeviceContactEngineImpl data is null error")
            return 0
        }
        // A null or empty id falls back to the current device id.
        if (did == null || did.isEmpty()) {
            targetDid = getMCurrentDeviceId()
        }
        if (targetDid == null) {
            loge("MiWearDeviceContactEngineImpl did is null error")
            return 0
        }
        val contactTaskQueue = callTaskQueues[targetDid]
        // No queue means getDataHandler has not run for this id, or removeDataHandler(did) removed
        // it.
        if (contactTaskQueue == null) {
            loge("MiWearDeviceContactEngineImpl call queue is null did:" + targetDid + ", queue:" + callTaskQueues.size)
            callback?.onSyncError(did, type, -1)
            return 0
        }
        val task =
            ContactCallTask(contactTaskQueue, targetDid, type, data, needResponse, callback, timeout)
        val enqueue = contactTaskQueue.enqueue(task)
        logi("MiWearDeviceContactEngineImpl callTimeoutWithData---enqueue=$enqueue")
        return enqueue
    }

    override fun callWithData(
        did: String?,
        type: Int,
        data: ByteArray?,
        needResponse: Boolean,
        callback: IDeviceSyncCallback?
    ): Int {
        return callTimeoutWithData(did, type, data, needResponse, callback, 10000)
    }

    /**
     * 0 is what the call methods return on failure, so it never names a real task; only the
     * current device's queue is searched.
     */
    override fun cancelTask(taskId: Int) {
        if (taskId == 0) {
            return
        }
        val contactTaskQueue = callTaskQueues[getMCurrentDeviceId()]
        contactTaskQueue?.cancel(taskId)
    }

    /**
     * Later calls to this device fail with -1 until getDataHandler runs for it again.
     */
    override fun removeDataHandler(did: String) {
        logi("removeDataHandler() called with: did = $did")
        callTaskQueues.remove(did)
    }

    /**
     * Each call builds a new queue and replaces any earlier one for the same id, so tasks held by
     * the old queue are no longer reachable through the map.
     */
    override fun getDataHandler(did: String): IDataHandler {
        logi("create data handler by $did with $mDataHandlerRemotes")
        val queue =
            ContactTaskQueue(did, mDataHandlerRemotes)
        callTaskQueues[did] = queue
        return queue
    }

    override fun isIDLE(): Boolean {
        val deviceId = getMCurrentDeviceId()
        if (deviceId != null) return IMiWearCoreClient.instance.isIdle(deviceId)
        return false
    }

    /**
     * Returns the channel id from openMassChannel, or -1 if the channel cannot be opened; the
     * transfer runs asynchronously and its outcome reaches the caller only through callback.
     */
    override fun sendFile(
        did: String?,
        type: Int,
        detailType: Int,
        path: String?,
        segmentLength: Int,
        callback: IMassDataCallback?
    ): Int {
        var did = did
        if (did == null || did.length == 0) {
            did = getMCurrentDeviceId()
        }
        if (null == did) {
            loge("error target did is null")
            return -1
        }
        val result = IMiWearCoreClient.instance.openMassChannel(did)
        if (result == -1) {
            return -1
        }
        MassDataSender().sendFile(result, type, detailType, path, segmentLength, object : MassDataCallback {
            override fun onComplete() {
                logi("onComplete() called")
                // Exceptions from the remote callback are caught so closeMassChannel below still
                // runs.
                try {
                    callback?.onComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                IMiWearCoreClient.instance.closeMassChannel(result)
            }

            override fun onFail(errorCode: Int, errorMsg: String?) {
                logi("onFail() called with: errorCode = [$errorCode], errorMsg = [$errorMsg]")
                try {
                    callback?.onFail(errorCode, errorMsg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                IMiWearCoreClient.instance.closeMassChannel(result)
            }

            // Progress leaves the channel open; only completion or failure closes it.
            override fun onProgress(sentCount: Int, totalCount: Int) {
                try {
                    if (null != callback) {
                        try {
                            // Only report progress while the remote callback is still reachable
                            if (callback.asBinder().isBinderAlive && callback.asBinder().pingBinder()) {
                                callback.onProgress(sentCount, totalCount)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        return result
    }

    /**
     * Looks up the queue without creating one, so this is null for an id getDataHandler never set
     * up.
     */
    fun getCacheHandler(did: String): IDataHandler? {
        return callTaskQueues[did]
    }
}
