/*
 * Builds the BLE form of the version-2 task queue, running over a BleChannel on the wear service
 * with its write and notify characteristics. Enabling notifications takes two steps: the channel
 * enables notifications, and on success a start request is sent. The caller's response fires only
 * when that request calls back. An enable failure passes its status straight to the caller.
 * Version data is ignored.
 */
package com.xiaomi.wearable.transport.queue

import com.xiaomi.miot.ble.Constants
import com.xiaomi.miot.core.bluetooth.ble.manager.IBleManager
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse
import com.xiaomi.wearable.transport.Callback
import com.xiaomi.wearable.transport.Channel
import com.xiaomi.wearable.transport.layerl0.BleChannel
import com.xiaomi.wearable.wear.api.BleApiCall
import java.util.UUID

class BleTaskQueueV2(private val bleApiCall: BleApiCall) : TaskQueueV2(bleApiCall), IBleOperation {

    override fun handleVersion(data: ByteArray) {
    }

    /**
     * This getter reads bleApiCall on every access, so it returns whatever manager bleApiCall
     * holds at that moment.
     */
    private val bleManager: IBleManager
        get() = bleApiCall.bleManager

    companion object {
        val serviceUUID: UUID = Constants.MI_WEAR_SERVICE_UUID
        val writeCharacteristicUUID: UUID = Constants.MIWEAR_MI_SERVICE_BLE_UUID_SAR_WRITE
        val notifyCharacteristicUUID: UUID = Constants.MIWEAR_MI_SERVICE_BLE_UUID_SAR_NOTIFY
    }

    override fun initTaskChannel(): Channel {
        return BleChannel(bleManager, serviceUUID, writeCharacteristicUUID, notifyCharacteristicUUID)
    }

    override fun enableNotifications(response: BleResponse<Void>) {
        (channel as BleChannel).enableNotifications(object :BleResponse<Void> {
            override fun onResponse(data: Void?) {
                sendStartRequest(object :Callback{
                    override fun onCallback(packetId: Int, code: Int, message: String?) {
                        // The start request's code and message are not checked, so any callback
                        // completes the caller's response.
                        response.onResponse(data)
                    }

                })
            }

            override fun onFailed(status: Int) {
                response.onFailed(status)
            }

        })
    }
}
