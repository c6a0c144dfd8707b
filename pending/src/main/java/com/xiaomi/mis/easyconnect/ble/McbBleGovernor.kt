/*
 * Acts as a single process-wide entry point for BLE GATT connections and advertising on top of the
 * Android Bluetooth adapter. Construction reads whether the adapter is on into isEnabled and
 * registers a receiver for adapter state broadcasts. That receiver keeps the flag current: it
 * clears GATT connection info when Bluetooth goes off and reinitialises the connection manager
 * when Bluetooth comes back on. Connect, disconnect, send and advertising calls log an error and
 * return early while the flag is false; otherwise they delegate to the lazily created connection
 * or advertising manager.
 */
package com.xiaomi.mis.easyconnect.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.xiaomi.mis.easyconnect.ble.adv.BleAdvertisingManager
import com.xiaomi.mis.sdk_common.logger.MisLogger
import kotlin.jvm.JvmStatic

/**
 * Only getInstance constructs this class, so the context passed on the first call is the one kept
 * for the life of the singleton.
 */
class McbBleGovernor private constructor(context: Context) {
    private val context: Context
    private val bluetoothManager: BluetoothManager
    /**
     * Created on first use; a STATE_OFF or STATE_ON broadcast also creates it if no public call
     * has done so yet.
     */
    private val mBleConnectionManager: BleGattConnectionManager by lazy {
        BleGattConnectionManager(
            context
        )
    }
    private val bluetoothStatusReceiver: BluetoothStatusReceiver by lazy {
        BluetoothStatusReceiver()
    }
    private val mAdvertiserManager: BleAdvertisingManager by lazy {
        BleAdvertisingManager(
            context
        )
    }
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Cached adapter state, set once in init and afterwards only by BluetoothStatusReceiver; the
     * public operations read this flag instead of querying the adapter each time.
     */
    private var isEnabled = false

    private fun openBleGattServer() {
        mBleConnectionManager.openGattServer()
    }

    private fun registerBluetoothStateReceiver() {
        MisLogger.d(TAG, "registerBluetoothStateReceiver")
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver stays registered for the singleton's lifetime; nothing here unregisters it.
        context.registerReceiver(bluetoothStatusReceiver, filter)
    }

    /**
     * The type argument is not used; only the address and callback reach the connection manager.
     */
    fun connect(address: String, type: Int, callback: IBleConnectionCallback) {
        if (!isEnabled) {
            MisLogger.e(TAG, "connect device due to bt is disable")
            return
        }
        mBleConnectionManager.connectDevice(address, callback)
    }

    fun disconnect(address: String) {
        if (!isEnabled) {
            MisLogger.e(TAG, "disconnect fail due to bt is disable")
            return
        }
        mBleConnectionManager.disconnectDevice(address)
    }

    /**
     * Unlike the other operations, this query does not check isEnabled.
     */
    fun isChannelActive(address: String): Boolean {
        return mBleConnectionManager.isChannelActive(address)
    }

    fun registerConnectionCallback(iBleConnectCallback: IBleConnectionCallback) {
        mBleConnectionManager.registerServerConnectionCallback(iBleConnectCallback)
    }

    fun registerServerConnectionCallback(iBleConnectCallback: IBleConnectionCallback) {
        mBleConnectionManager.registerServerConnectionCallback(iBleConnectCallback)
    }

    fun sendData(address: String, data: ByteArray) {
        if (!isEnabled) {
            MisLogger.e(TAG, "sendData fail due to bt is disable")
            return
        }
        mBleConnectionManager.sendData(address, data)
        MisLogger.i(TAG, "sendData in MCB governor")
    }

    fun startAdvertising(data: ByteArray, isConnectable: Boolean, advCallback: IBleAdvCallback) {
        MisLogger.i(TAG, "startAdvertising")
        if (!isEnabled) {
            MisLogger.e(TAG, "startAdvertising fail due to bt is disable")
            return
        }
        mAdvertiserManager.startAdvertising(data, isConnectable, advCallback)
    }

    /**
     * Returns without touching the advertising manager while Bluetooth is off, so that manager's
     * started flag is left as it was.
     */
    fun stopAdvertising() {
        if (!isEnabled) {
            MisLogger.e(TAG, "stopAdvertising fail due to bt is disable")
            return
        }
        mAdvertiserManager.stopAdvertising()
        MisLogger.i(TAG, "stop adv successful")
    }

    inner class BluetoothStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action != null) {
                // Matching on the string hash alone is not enough, so the equality check inside
                // ensures only the exact state-changed action is handled.
                when (action.hashCode()) {
                    -1530327060 -> if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                        // A missing EXTRA_STATE yields 0, which matches none of the four state
                        // constants, so nothing changes.
                        when (intent!!.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            0
                        )) {
                            BluetoothAdapter.STATE_OFF -> {
                                MisLogger.d(TAG, "bt state off")
                                // Connection info is cleared before the flag drops, while
                                // isEnabled still reads true.
                                mBleConnectionManager.clearGattConnectInfo()
                                isEnabled = false
                            }

                            // Only STATE_OFF and STATE_ON change anything; the two transitional
                            // states just log.
                            BluetoothAdapter.STATE_TURNING_ON -> {
                                MisLogger.d(TAG, "bt turning on")
                            }

                            BluetoothAdapter.STATE_ON -> {
                                isEnabled = true
                                mBleConnectionManager.initAfterBtOn()
                                MisLogger.d(TAG, "bt state on")
                            }

                            BluetoothAdapter.STATE_TURNING_OFF -> {
                                MisLogger.d(TAG, "bt turning off")
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "McbBleGovernor"
        @SuppressLint("StaticFieldLeak")
        private var instance: McbBleGovernor? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): McbBleGovernor {
            MisLogger.i(TAG, "McbBleGovernor:getInstance")
            // An existing instance is returned without touching the context, so later callers may
            // pass null; only the first call needs a non-null context, or the !! throws.
            return if (null != instance) {
                instance!!
            } else synchronized(McbBleGovernor::class) {
                instance = McbBleGovernor(context!!)
                instance!!
            }
        }
    }

    init {
        this.context = context
        // Fails with NullPointerException if the system returns no Bluetooth service.
        bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
                ?: throw NullPointerException("null cannot be cast to non-null type android.bluetooth.BluetoothManager")
        MisLogger.d(TAG, "init")
        bluetoothAdapter = bluetoothManager.adapter
        // Throws if the device has no Bluetooth adapter, because the adapter is dereferenced with
        // !!.
        isEnabled = bluetoothAdapter!!.isEnabled
        MisLogger.i(TAG, "isEnable = $isEnabled")
        // Registering last means the receiver cannot fire before the fields above are set.
        registerBluetoothStateReceiver()
    }
}
