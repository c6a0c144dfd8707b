/*
 * Tracks Bluetooth ACL link connect and disconnect broadcasts and forwards each one to a callback
 * registered for that device's MAC address. register() installs one lazily created Receiver for
 * ACTION_ACL_CONNECTED and ACTION_ACL_DISCONNECTED. Its onReceive reads the device extra and hands
 * it to notifyReceiver, which looks up the callback in map by address. Callers add and remove
 * callbacks with addReceiver and removeReceiver, and can poll a link's current state with
 * getConnectionState through the reflected isConnected method.
 */
package com.xiaomi.wearable.connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.xiaomi.wearable.context
import com.xiaomi.wearable.core.logger
import java.lang.reflect.Method

object ACLReceiver {

    interface OnACLReceiver {
        fun onReceive(mac: String, connected: Boolean)
    }

    private const val TAG = "ACLReceiver"
    /**
     * Keyed by MAC address, with at most one callback per address; events for addresses not in the
     * map are dropped.
     */
    private val map = HashMap<String, OnACLReceiver>()
    @SuppressLint("MissingPermission")
    private val adapter = BluetoothAdapter.getDefaultAdapter()

    // BluetoothDevice.isConnected() is not public API, so it is looked up via reflection
    private val getIsConnectedMethod: Method? by lazy {
        // Stays null if the method can't be found, and getConnectionState then reports false.
        var method: Method? = null
        try {
            method = BluetoothDevice::class.java.getMethod("isConnected")
        } catch (ignore: Exception) {
        }
        method
    }

    /**
     * One shared instance, so unregisterReceiver removes the same object that register installed.
     */
    private val aclReceiver by lazy {
        Receiver()
    }

    class Receiver : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent) {
            val bluetoothDevice =
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            if (bluetoothDevice == null) {
                logger.i(TAG, "receive acl connect event device is null")
                return
            }
            logger.i(TAG, "onReceive() called with: context = $bluetoothDevice")
            // The flag is true only for ACTION_ACL_CONNECTED; any other action that arrives,
            // including ACTION_ACL_DISCONNECTED, is reported as disconnected.
            notifyReceiver(
                bluetoothDevice,
                intent.action == BluetoothDevice.ACTION_ACL_CONNECTED
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun notifyReceiver(device: BluetoothDevice, connected: Boolean) {
        map[device.address]?.onReceive(device.address, connected)
    }

    @SuppressLint("MissingPermission")
    fun getConnectionState(address: String): Boolean {
        // Any failure yields false rather than an exception: a bad address, a missing method, an
        // invoke error, or a null result that fails the Boolean cast.
        val invoke = try {
            val remoteDevice = adapter.getRemoteDevice(address)
            getIsConnectedMethod?.invoke(remoteDevice) as Boolean
        } catch (ignore: Exception) {
            false
        }
        logger.i(TAG, "getConnectionState() called with: address = $address, $invoke")
        return invoke
    }

    private fun unregisterReceiver() {
        // Errors are swallowed, for example when the receiver was never registered.
        try {
            context.unregisterReceiver(aclReceiver)
        } catch (ignore: Exception) {
        }
    }

    @SuppressLint("MissingPermission")
    fun register() {
        val intent = IntentFilter()
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        try {
            // API 33 adds the flag-taking overload, and RECEIVER_EXPORTED keeps the receiver open
            // to broadcasts from outside the app, such as the system ACL intents.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(aclReceiver, intent, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(aclReceiver, intent)
            }
        } catch (ignore: Exception) {
        }
    }

    fun addReceiver(address: String, receiver: OnACLReceiver) {
        // The first registration wins. A second addReceiver for the same address is ignored until
        // removeReceiver clears it.
        if (map.containsKey(address)) {
            return
        }
        map[address] = receiver
    }

    fun removeReceiver(address: String) {
        map.remove(address)
    }
}
