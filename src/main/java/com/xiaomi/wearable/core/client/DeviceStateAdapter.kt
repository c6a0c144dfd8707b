/*
 * Binder listener stub that receives device connection events and re-posts each one to a list of
 * local IDeviceStateListener objects on workerHandler. It also tracks whether a device is present:
 * onDeviceFound stores the id and sets connected, and onDeviceLost clears both. When the remote
 * service goes away, onServiceDisconnected uses that state to send a synthetic onDisconnect for
 * the last device found.
 */
package com.xiaomi.wearable.core.client

import com.xiaomi.wearable.core.IDeviceStateListener
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.workerHandler

class DeviceStateAdapter(stateListeners: MutableList<out com.xiaomi.wearable.connection.IDeviceStateListener>) :
    IDeviceStateListener.Stub() {
    /**
     * Cast back from the out-projected list passed in; within this class the list is only iterated
     * and sized.
     */
    private val stateListeners: MutableList<com.xiaomi.wearable.connection.IDeviceStateListener> =
        stateListeners as MutableList<com.xiaomi.wearable.connection.IDeviceStateListener>
    /**
     * Set on the calling thread before the post, so it reflects the latest found or lost event
     * even while deliveries are still queued.
     */
    var connected = false
    var did: String = ""

    override fun onConnectFailure(did: String, errorCode: Int, retryTimes: Int) {
        logger.i(
            TAG,
            "onConnectFailure() called with: did = $did, errorCode = $errorCode, retryTimes = $retryTimes"
        )
        workerHandler.post {
            stateListeners.forEach {
                val startTime = System.currentTimeMillis()
                it.onConnectFailure(did, errorCode, retryTimes)
                // Elapsed wall-clock time for this one listener; for example, a start of 5000 and
                // an end of 6200 give 1200, which is over 1000 and gets logged.
                val cost = System.currentTimeMillis() - startTime
                // Report listeners that block the worker thread for too long
                if (cost > 1000) {
                    logger.i(TAG, "onConnectFailure() cost = $cost , $it")
                }
            }
        }
    }

    override fun onConnectStart(did: String) {
        logger.i(TAG, "onConnectStart() called with: did = $did")
        workerHandler.post {
            stateListeners.forEach {
                it.onConnectStart(did)
            }
        }
    }

    override fun onConnectSuccess(did: String) {
        logger.i(TAG, "onConnectSuccess() called with: did = $did")
        workerHandler.post {
            stateListeners.forEach {
                it.onConnectSuccess(did)
            }
        }
    }

    override fun onDeviceFound(did: String) {
        logger.i(
            TAG,
            "onDeviceFound() called with: did = $did, listenerSize = ${stateListeners.size}"
        )
        this.did = did
        connected = true
        workerHandler.post {
            stateListeners.forEach {
                it.onDeviceFound(did)
            }
        }
    }

    override fun onDeviceLost(did: String) {
        logger.i(TAG, "onDeviceLost() called with: did = $did")
        this.did = ""
        connected = false
        workerHandler.post {
            stateListeners.forEach {
                it.onDeviceLost(did)
            }
        }
    }

    /**
     * Unlike onDeviceFound and onDeviceLost, this callback leaves did and connected unchanged.
     */
    override fun onDisconnect(did: String) {
        workerHandler.post {
            stateListeners.forEach {
                it.onDisconnect(did)
            }
        }
    }

    fun onServiceDisconnected() {
        // Fires only after an onDeviceFound with no later onDeviceLost; for example, if device "A"
        // is found and the service then dies, onDisconnect("A") is posted.
        if (connected)
            this.onDisconnect(did)
    }

    companion object {
        private const val TAG = "DeviceStateAdapter"
    }
}
