/*
 * Listens for system Bluetooth broadcasts about link and connection changes and turns them into
 * connection-state actions on the shared BTstateLiveData. Once curDevice is set, broadcasts for
 * any other device are dropped, so only that device drives the state. Events arrive only between
 * register and unregister on the same receiver instance, and unregistering one that was never
 * registered throws.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import timber.log.Timber

class BtReceiver(private val stateLiveData: BTstateLiveData) : BroadcastReceiver() {
    /**
     * Null accepts events from every device; once set, the check below compares with equals, so a
     * broadcast without a device extra is dropped too.
     */
    var curDevice: BluetoothDevice? = null

    companion object {
        private const val TAG = "BtReceiver"

        /**
         * Shared by every instance; it subscribes to ACL link up and down and to the adapter-wide
         * connection-state change.
         */
        private val ACTION_FILTER = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or one without an action, is ignored before any device check.
        val action = intent?.action ?: return
        val device = intent!!.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)

        // Example: with curDevice set to device A, an ACL_CONNECTED broadcast for device B only
        // logs and returns, leaving the state unchanged.
        if (curDevice != null && device != curDevice) {
            Timber.d("经典蓝牙 广播收到的设备变化 device %s  当前控制设备  curDevice %s", device, curDevice)
            return
        }

        when (action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                stateLiveData.dispatch(BTAction.SyncState(BTConnectState.ACL_CONNECTED(device)))
                Timber.tag(TAG).i(
                    "BluetoothDevice.ACTION_ACL_CONNECTED:"+device
                )
            }
            BluetoothDevice.ACTION_PAIRING_REQUEST -> {
                val pairingVariant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, Int.MIN_VALUE)
                Timber.tag(TAG).i(
                    "收到 经典蓝牙配对请求 配对方式是 %s",
                    pairingVariant
                )
            }
            BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                // A missing extra defaults to disconnected, so such a broadcast dispatches
                // DISCONNECTED; connecting and disconnecting values match neither branch and are
                // only logged.
                val connState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED)
                when (connState) {
                    BluetoothAdapter.STATE_DISCONNECTED -> {
                        stateLiveData.dispatch(BTAction.SyncState(BTConnectState.DISCONNECTED(device)))
                    }
                    BluetoothAdapter.STATE_CONNECTED -> {
                        stateLiveData.dispatch(BTAction.SyncState(BTConnectState.CONNECTED(device)))
                    }
                }
                Timber.tag(TAG).i(
                    "CONN_STATE: "+connState
                )
                Timber.tag(TAG).i(
                    "CONN_STATE: "+intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                )
                Timber.tag(TAG).i(
                    "CONN_STATE: "+intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                )
            }
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                stateLiveData.dispatch(BTAction.SyncState(BTConnectState.ACL_DISCONNECTED(device)))
                Timber.tag(TAG).i(
                    "BluetoothDevice.ACTION_ACL_DISCONNECTED:"+device
                )
            }
            else -> {

            }
        }
    }

    /**
     * Uses the shared filter; later calls to unregister must pass a context that reaches the same
     * registration.
     */
    fun register(context: Context) {
        context.registerReceiver(this, ACTION_FILTER)
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

}
