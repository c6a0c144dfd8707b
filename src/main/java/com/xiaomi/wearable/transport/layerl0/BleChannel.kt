/*
 * Adapts an IBleManager to the Channel interface for one GATT service: writes go to the write
 * characteristic, and notifications from the notify characteristic go to the ChannelReceiver.
 * open() registers the manager's notification callback and then one notification listener. close()
 * removes that listener and clears the enabled flag, so open() and enableNotifications() can run
 * again. Write results are posted to a Handler on WorkerLooper before they reach the caller's
 * ChannelCallback.
 */
package com.xiaomi.wearable.transport.layerl0

import android.os.Handler
import com.xiaomi.miot.core.bluetooth.ble.manager.IBleManager
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.spp.WorkerLooper
import com.xiaomi.wearable.transport.Channel
import com.xiaomi.wearable.transport.ChannelCallback
import com.xiaomi.wearable.transport.ChannelReceiver
import com.xiaomi.wearable.transport.queue.IBleOperation
import com.xiaomi.wearable.utils.ByteUtil
import java.util.UUID

class BleChannel(private val bleManager: IBleManager, private val serviceUUID: UUID, private val writeUUID: UUID, private val notifyUUID: UUID) :
    Channel,
    IBleOperation {
    /**
     * The single listener added to the manager by open(); null while none is registered.
     */
    private var mNotificationResponse: BleResponse<ByteArray>? = null
    private var mNotificationsEnabled: Boolean = false
    private lateinit var receiver: ChannelReceiver
    /**
     * Runs write callbacks on WorkerLooper's thread, not on the thread the manager reports from.
     */
    private val channelHandler: Handler
    /**
     * Dropping the listener and the flag lets a later open() and enableNotifications() register
     * afresh.
     */
    override fun close() {
        mNotificationsEnabled = false
        unregisterNotificationResponses()
    }

    init {
        channelHandler = Handler(WorkerLooper.get())
    }

    override fun enableNotifications(response: BleResponse<Void>) {
        // A repeated call reports success at once without touching the manager. The flag is set
        // before the result is known and is reset by close() or when the manager reports failure.
        if (mNotificationsEnabled) {
            response.onResponse(null)
            return
        }
        mNotificationsEnabled = true
        // Only a failure resets the flag here; success leaves it set until close().
        bleManager.enableNotification(serviceUUID, notifyUUID, object : BleResponse<Void> {
            override fun onResponse(obj: Void?) {
                response.onResponse(obj)
            }

            override fun onFailed(status: Int) {
                mNotificationsEnabled = false
                response.onFailed(status)
            }
        })
    }

    override fun getMTU(): Int {
        // Subtracts the 3-byte ATT write header, so with a requested MTU of 247 each write carries
        // at most 244 bytes.
        return bleManager.requestedMtu - 3
    }

    /**
     * receiver must be set through setChannelDataReceiver before notifications arrive, since it is
     * lateinit. Null data is logged and dropped.
     */
    override fun onDataReceived(data: ByteArray?) {
        logger.d(TAG, "onRead() called with: data = ${ByteUtil.byteToString(data)}")
        if (data != null) {
            receiver.onDataReceive(data)
        }
    }

    override fun open() {
        // The result is only logged; open() goes on even when the write characteristic is missing.
        val hasCharacteristic = bleManager.hasCharacteristic(serviceUUID, writeUUID)
        logger.i(TAG, "open: hasCharacteristic: $hasCharacteristic")
        // The listener is added only when the manager accepts the callback registration.
        if (registerNotificationCallback()) {
            registerNotificationResponse()
        }
    }

    override fun send(data: ByteArray?, callback: ChannelCallback?) {
        // Success is reported as 0 and any failure as -7, whatever status the manager gave.
        bleManager.writeCharacteristic(serviceUUID, writeUUID,
            data, object : BleResponse<Void?> {
                override fun onResponse(obj: Void?) {
                    channelHandler.post { callback?.onCallback(0) }
                }

                override fun onFailed(status: Int) {
                    channelHandler.post { callback?.onCallback(-7) }
                }
            })
    }

    override fun setChannelDataReceiver(receiver: ChannelReceiver) {
        this.receiver = receiver
    }

    override fun setOptions(mtu: Int) {

    }

    private fun registerNotificationCallback(): Boolean {
        return bleManager.registerNotificationCallback(serviceUUID, notifyUUID)
    }

    private fun registerNotificationResponse() {
        // Skips a second registration, so repeated open() calls add the listener once.
        if (mNotificationResponse != null) {
            return
        }
        mNotificationResponse = object : BleResponse<ByteArray> {
            override fun onResponse(data: ByteArray?) {
                onDataReceived(data)
            }

            // Notification failures are ignored.
            override fun onFailed(status: Int) {}
        }
        bleManager.addNotificationResponse(serviceUUID, notifyUUID, mNotificationResponse)
    }

    private fun unregisterNotificationResponses() {
        if (mNotificationResponse != null) {
            bleManager.removeNotificationResponse(serviceUUID, notifyUUID, mNotificationResponse!!)
            mNotificationResponse = null
        }
    }

    companion object {
        private const val TAG = "BleChannel"
    }
}
