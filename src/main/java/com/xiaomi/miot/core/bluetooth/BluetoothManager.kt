/*
 * Keeps one shared registry of Bluetooth listeners and passes events to them. Adapter on/off
 * changes arrive through a broadcast receiver registered in init. Bond, connection and
 * service-discovery events arrive through one callbacks object, which is handed to every manager
 * built by createBleManager or createMIUIBleManager. Per-device listeners sit in maps keyed by MAC
 * string, and each event goes to the list stored under the device's address. init must run before
 * any method that uses the context.
 */
package com.xiaomi.miot.core.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.xiaomi.miot.ble.BleLog
import com.xiaomi.miot.core.bluetooth.ble.manager.BaseMIUIBleManager
import com.xiaomi.miot.core.bluetooth.ble.manager.WearBleManager
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import no.nordicsemi.android.ble.BleManagerCallbacks

class BluetoothManager private constructor() {

    companion object {
        private const val TAG = "Wearable"

        /**
         * The private constructor makes get() the only way to obtain an instance; the first call
         * builds it under a lock, and later calls return the same object.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BluetoothManager()
        }

        @JvmStatic
        fun get(): BluetoothManager = sInstance
    }

    /**
     * Set only by init; the create methods and unregisterConnectProxy read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    private val mStateListeners = CopyOnWriteArrayList<BluetoothStateListener>()
    /**
     * Keyed by the exact string BluetoothDevice.address yields, which Android reports in upper
     * case, so a listener added under "aa:bb:cc:dd:ee:ff" is never called for a device reported as
     * "AA:BB:CC:DD:EE:FF"; the inner lists are plain ArrayLists.
     */
    private val mBondStateListeners = ConcurrentHashMap<String, MutableList<BluetoothBondStateListener>>()
    private val mConnectStateListeners = ConcurrentHashMap<String, MutableList<BluetoothConnectStateListener>>()

    lateinit var channel: String

    /**
     * One callback object shared by every manager this class creates; it turns library events into
     * Android bond and profile state constants.
     */
    private val mBleManagerCallbacks = object : BleManagerCallbacks {

        private fun onBondStateChanged(mac: String, bondState: Int) {
            mBondStateListeners[mac]?.let {
                // Iterates a copy so a listener may add or remove itself during the callback
                // without a ConcurrentModificationException on the stored list.
                for (listener in ArrayList(it)) {
                    listener.onBondStateChanged(mac, bondState)
                }
            }
        }

        private fun onConnectStateChanged(mac: String, connectState: Int) {
            mConnectStateListeners[mac]?.let {
                for (listener in ArrayList(it)) {
                    listener.onConnectStateChanged(mac, connectState)
                }
            }
        }

        private fun onServiceDiscovered(mac: String) {
            // Service discovery is reported to the connect-state listeners; there is no separate
            // map for it.
            mConnectStateListeners[mac]?.let {
                for (listener in ArrayList(it)) {
                    listener.onServiceDiscovered(mac)
                }
            }
        }

        override fun onBonded(device: BluetoothDevice) {
            onBondStateChanged(device.address, BluetoothDevice.BOND_BONDED)
        }

        // A failed bonding attempt is reported as BOND_NONE, the same value a never-bonded device
        // has.
        override fun onBondingFailed(device: BluetoothDevice) {
            onBondStateChanged(device.address, BluetoothDevice.BOND_NONE)
        }

        override fun onBondingRequired(device: BluetoothDevice) {
            onBondStateChanged(device.address, BluetoothDevice.BOND_BONDING)
        }

        override fun onDeviceConnected(device: BluetoothDevice) {
            onConnectStateChanged(device.address, BluetoothProfile.STATE_CONNECTED)
        }

        // Connecting and disconnecting are not forwarded, so listeners only ever see
        // STATE_CONNECTED and STATE_DISCONNECTED.
        override fun onDeviceConnecting(device: BluetoothDevice) {
        }

        override fun onDeviceDisconnected(device: BluetoothDevice) {
            onConnectStateChanged(device.address, BluetoothProfile.STATE_DISCONNECTED)
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {
        }

        override fun onDeviceNotSupported(device: BluetoothDevice) {
        }

        override fun onDeviceReady(device: BluetoothDevice) {
            Log.i(TAG, "onDeviceReady: $device")
        }

        override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {
        }

        // Link loss is reported exactly like a normal disconnect, so listeners cannot tell the two
        // apart.
        override fun onLinkLossOccurred(device: BluetoothDevice) {
            onConnectStateChanged(device.address, BluetoothProfile.STATE_DISCONNECTED)
        }

        override fun onServicesDiscovered(device: BluetoothDevice, optionalServicesFound: Boolean) {
            onServiceDiscovered(device.address)
        }

    }

    init {
        // Runs once, when get() first builds the instance, and sends BleLog output to Logcat under
        // one fixed tag with the caller's tag in brackets: tag "Gatt" and message "ready" become
        // "[Gatt] ready" under "Wearable.ble".
        BleLog.setLogger(object : BleLog.Logger {
            var logTag = "Wearable.ble"
            override fun i(tag: String, message: String) {
                Log.i(logTag, "[$tag] $message")
            }

            override fun d(tag: String, message: String) {
                Log.d(logTag, "[$tag] $message")
            }

            override fun w(tag: String, message: String) {
                Log.w(logTag, "[$tag] $message")
            }

            override fun e(tag: String, message: String) {
                Log.e(logTag, "[$tag] $message")
            }
        })
    }

    /**
     * Also stores the context and logger in the package-level properties. Each call registers one
     * more receiver, so calling it twice delivers every adapter state change twice to each
     * listener.
     */
    fun init(context: Context, logger: TransferLogger) {
        mContext = context
        com.xiaomi.miot.core.context = context
        com.xiaomi.miot.core.bluetooth.logger = logger

        val bluetoothStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra falls back to STATE_OFF.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)

                // STATE_TURNING_ON and STATE_TURNING_OFF broadcasts are dropped; listeners receive
                // only the two settled states.
                if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_ON) {
                    // CopyOnWriteArrayList iterates a snapshot, so no explicit copy is needed
                    // here, unlike for the per-device lists.
                    for (listener in mStateListeners) {
                        listener.onStateChanged(state)
                    }
                }
            }
        }
        mContext.registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    fun addBluetoothBondListener(mac: String, listener: BluetoothBondStateListener) {
        // The first listener for a MAC creates and stores its list; later listeners reuse it.
        val listeners = mBondStateListeners[mac] ?: ArrayList<BluetoothBondStateListener>().apply {
            mBondStateListeners[mac] = this
        }

        // Adding the same listener twice keeps one entry, so one remove call detaches it.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun addBluetoothStateListener(listener: BluetoothStateListener) {
        if (!mStateListeners.contains(listener)) {
            mStateListeners.add(listener)
        }
    }

    fun addConnectStatusListener(mac: String, listener: BluetoothConnectStateListener) {
        val listeners = mConnectStateListeners[mac] ?: ArrayList<BluetoothConnectStateListener>().apply {
            mConnectStateListeners[mac] = this
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Both factory methods pass the shared callbacks, and that is how events from the managers
     * reach the listener maps; the two constructors take the MTU flag and the callbacks in
     * different argument positions.
     */
    fun createBleManager(supportLargerMtu: Boolean, clearCacheWhenDisconnected: Boolean): WearBleManager {
        return WearBleManager(mContext, mBleManagerCallbacks, supportLargerMtu, clearCacheWhenDisconnected)
    }

    fun createMIUIBleManager(supportLargerMtu: Boolean,
                             clearCacheWhenDisconnected: Boolean): BaseMIUIBleManager {
        return BaseMIUIBleManager(mContext, supportLargerMtu, mBleManagerCallbacks, clearCacheWhenDisconnected)
    }

    fun removeBluetoothBondListener(mac: String, listener: BluetoothBondStateListener) {
        // An unknown MAC does nothing; an emptied list stays in the map and is reused by later
        // adds.
        mBondStateListeners[mac]?.remove(listener)
    }

    fun removeBluetoothStateListener(listener: BluetoothStateListener) {
        mStateListeners.remove(listener)
    }

    fun removeConnectStatusListener(mac: String, listener: BluetoothConnectStateListener) {
        mConnectStateListeners[mac]?.remove(listener)
    }

    fun unregisterConnectProxy(mac: String) {
        Log.i(TAG, "unregisterConnectProxy() called with: mac = $mac")
        // Builds a fresh BaseMIUIBleManager with the larger-MTU flag on and cache clearing off,
        // then calls connect with true as its second argument; the outcome is only logged and
        // nothing is returned to the caller.
        BaseMIUIBleManager(mContext, true, mBleManagerCallbacks, false).connect(mac, true, object : BleResponse<String> {
            override fun onFailed(status: Int) {
                Log.i(TAG, "unregisterConnectProxy onFailed() called with: status = $status")
            }
            override fun onResponse(response: String?) {
                Log.i(TAG, "unregisterConnectProxy onResponse() called with: data = $response")
            }
        })
    }
}
