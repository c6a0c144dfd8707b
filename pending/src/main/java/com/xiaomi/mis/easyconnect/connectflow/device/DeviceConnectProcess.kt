/*
 * Drives the advertising device's side of the hotspot state machine over a GATT connection. init
 * registers dialog events and a GATT connection callback that turns connection results into
 * messages for nearbyConnectMachine. The lifecycle listener supplied by DeviceConnectManager
 * receives a command hook, so its user confirmations reach the machine as message 17.
 * getHotspotInfo returns null and popDialog returns 0, so this side supplies no access point
 * config and shows no dialog itself.
 */
package com.xiaomi.mis.easyconnect.connectflow.device

import android.content.Context
import android.os.Bundle
import com.xiaomi.mis.easyconnect.ble.McbBleGovernor
import com.xiaomi.mis.easyconnect.connectflow.OnProcessLifecycleCallback
import com.xiaomi.mis.easyconnect.connectflow.process.ConnectParams
import com.xiaomi.mis.easyconnect.connectflow.process.IConnectProcess
import com.xiaomi.mis.easyconnect.connectflow.process.IHotspotStateMachineProcess
import com.xiaomi.mis.easyconnect.connectflow.process.StateStatus
import com.xiaomi.mis.easyconnect.connectflow.process.gatt.GattController
import com.xiaomi.mis.easyconnect.hotspot.ApConfig
import com.xiaomi.mis.sdk_common.logger.MisLogger

class DeviceConnectProcess(override val context: Context) : IHotspotStateMachineProcess(context) {

    override fun getHotspotInfo(): ApConfig? {
        return null
    }

    override fun popDialog(isToast: Boolean, showId: Int, extraInfo: Bundle?): Int {
        return 0
    }

    override fun init() {
        super.init()

        registerDialogPopEvent()

        registerConnectionLifecycleCallback(ConnectParams.ConnectType.GATT.connectType)
    }


    private fun registerConnectionLifecycleCallback(connectType: Int) {

        super.registerConnectionLifecycleCallback(connectType, object : IConnectProcess.ConnectionLifecycleCallback {
            override fun onConnectionStatus(connectStatus: Int, value: Any?) {
                // A success is accepted only while the machine is still in START. There it records
                // the peer address and sends message 3 with argument 1; in any later state the new
                // peer is disconnected.
                if (connectStatus == IConnectProcess.ConnectStatus.CONNECT_SUCCESS_STATUS.status) {
                    MisLogger.d("NearbyConnect", "connect success")
                    if (nearbyConnectMachine.currentStateStatus == StateStatus.START) {

                        // A non-null value is taken as the peer's MAC address: saved under
                        // "key_mac_address" for the failure check below and copied onto the
                        // channel when it is a GattController.
                        if (value != null) {
                            saveData("key_mac_address", value)
                            (currentChannel as? GattController)?.currentGattMacAddress = value as String
                        }
                        nearbyConnectMachine.sendMessage(3, 1)
                    } else {
                        // Outside START the value is expected to be the new peer's address String,
                        // which is disconnected so only the first peer stays connected.
                        val address = value as String
                        McbBleGovernor.getInstance(context).disconnect(address)
                        MisLogger.i("NearbyConnect", "disconnect, device not support multi connect, address:: $address")
                    }
                } else if (connectStatus == IConnectProcess.ConnectStatus.CONNECT_FAILED_STATUS.status) {
                    //Scenario where a connection fails
                    MisLogger.d("NearbyConnect", "Connect failed")
                    // A failure naming a different address than the saved one is ignored as some
                    // other device's disconnect. For example, saved A and reported B returns
                    // early, while reported A, a null value or a non-String value sends message 4.
                    val connectedAddress = getData("key_mac_address") as String?
                    if (value != null && value is String) {
                        if (connectedAddress != value) {
                            MisLogger.w("NearbyConnect", "ignore, connected: $connectedAddress, disconnect: $value not equal")
                            return
                        }
                    }
                    nearbyConnectMachine.sendMessage(4)
                }
            }
        })

    }

    /**
     * Replaces any earlier listener and hands it a command hook; each toConfirmCommend call sends
     * message 17 carrying the confirm flag.
     */
    fun registerProcessLifecycleCallback(onProcessListener: OnProcessLifecycleCallback) {
        this.mOnProcessLifecycleCallback = onProcessListener
        mOnProcessLifecycleCallback?.onProcessCommand(object : OnProcessLifecycleCallback.OnProcessCommand {
            override fun toConfirmCommend(isConfirm: Boolean) {
                MisLogger.i("NearbyConnect", "registerProcessLifecycleCallback isConfirm: $isConfirm")
                nearbyConnectMachine.sendMessage(17, isConfirm)
            }
        })
    }

    fun unRegisterProcessLifecycleCallback() {
        // Cancels only once the machine has moved past START. In START there is no connection to
        // cancel. The listener is cleared in either case.
        if (nearbyConnectMachine.currentStateStatus > StateStatus.START) {
            cancelConnect(1, IConnectProcess.ConnectStatus.CONNECT_FAILED_STATUS)
        }
        mOnProcessLifecycleCallback = null
    }
}
