/*
 * Drives one BLE device link on top of RealConnection. connect() checks the user id, the token
 * and, in local bind mode, the app device id, then runs WearAuthWrapper and turns its status
 * callbacks into onConnectSuccess or onConnectFailure, recording each code in status. In local
 * bind mode the instance also listens to BluetoothManager for GATT link changes and adapter on/off
 * events. A link coming up arms a 20 s service-discovery timeout, and a link going down reports a
 * disconnect. For MIUI-managed links, two runnables on a main-looper handler loop: one broadcasts
 * a connect start, and the other fails the attempt if no connection comes within 30 s, then
 * restarts the loop 3 s later.
 */
package com.xiaomi.wearable.connection

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import com.xiaomi.miot.core.bluetooth.BluetoothConnectStateListener
import com.xiaomi.miot.core.bluetooth.BluetoothManager
import com.xiaomi.miot.core.bluetooth.BluetoothUtil
import com.xiaomi.miot.core.bluetooth.ble.manager.BaseMIUIBleManager
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse
import com.xiaomi.wearable.context
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.isBackground
import com.xiaomi.wearable.utils.ByteUtil
import com.xiaomi.wearable.wear.api.BleApiCall
import com.xiaomi.wearable.wear.api.WearAuthWrapper

class BleConnection(deviceInfo: DeviceInfo, val bleApiCall: BleApiCall) :
    RealConnection(deviceInfo, bleApiCall), BluetoothConnectStateListener {

    /**
     * Set true once the GATT link is seen up, or when auth reports 2001. It gates
     * onConnectStateChanged so that repeated CONNECTED or DISCONNECTED reports are handled only on
     * a real transition.
     */
    private var lastStateConnected = false
    var userId: String? = null
        get() = deviceInfo.userId
        set(value) {
            field = value
        }

    /**
     * Holds the last code from the auth flow or a disconnect path. isConnect() treats only 2004 as
     * connected, and the disconnect paths set 2000.
     */
    @Volatile
    var status: Int = 1003

    init {
        // A main-looper handler, so every timeout and fake-connect runnable below runs on the UI
        // thread.
        workHandler = Handler(Looper.getMainLooper())
        logger.i(TAG, "BleConnection: bindType = ${deviceInfo.isLocalBindMode()}")
        // Only local-bind connections subscribe here; connect() adds the connect-status listener
        // for every mode.
        if (deviceInfo.isLocalBindMode()) {

            BluetoothManager.get().addConnectStatusListener(deviceInfo.address, this)
            BluetoothManager.get().addBluetoothStateListener(this)
        }
    }

    /**
     * Cancels pending timers first so that no fake-connect or discovery timeout fires after
     * teardown. It then drops the status listener, marks the state disconnected and notifies the
     * base class and apiCall. Only after that does it ask the BLE manager to disconnect, and that
     * result is merely logged.
     */
    private fun disconnectInternal(reason: Int, desc: String) {
        stopFakeConnect()
        workHandler.removeCallbacks(discoverServiceTimeoutRunnable)
        BluetoothManager.get().removeConnectStatusListener(deviceInfo.address, this)
        status = 2000
        lastStateConnected = false
        onDisconnect(reason, desc)
        apiCall.onDisconnected()
        bleApiCall.bleManager.disconnect(object : BleResponse<Void?> {
            override fun onResponse(data: Void?) {
                logger.i(TAG, "onResponse: ble disconnect success")
            }

            override fun onFailed(status: Int) {
                logger.i(TAG, "onFailed: ble disconnect fail")
            }
        })
    }

    /**
     * Runs 30 s after a fake connect start. If the manager still isn't connected, it reports
     * failure and schedules the next round 3 s later, so the two runnables keep looping until a
     * connection, a server error or stopFakeConnect.
     */
    private val mConnectTimeoutRunnable: Runnable = Runnable {
        if (bleApiCall.bleManager.isConnected) {
            return@Runnable
        }
        onConnectFailure(2002, "connect proxy connect timeout")
        workHandler.postDelayed(mFakeConnectDelayRunnable, 3000)
    }

    // Broadcasts a connect start and re-arms the connect timeout while the MIUI manager is still unconnected
    private val mFakeConnectDelayRunnable: Runnable = Runnable {
        if (bleApiCall.bleManager is BaseMIUIBleManager) {
            val bleManager = bleApiCall.bleManager as BaseMIUIBleManager
            if (bleManager.isServerError || bleManager.isConnected) {
                return@Runnable
            }
            broadcastConnectStart(
                deviceInfo.did!!,
                apiCall.isCurrent(),
                deviceInfo.model ?: "",
                apiCall.getSpecificModel()
            )
            workHandler.postDelayed(mConnectTimeoutRunnable, 30000)
        } else {
            stopFakeConnect()
        }

    }

    /**
     * Armed for 20 s when the GATT link comes up, and cleared by service discovery, any auth
     * result or any state change. If the connection is still connecting when it fires, the link is
     * torn down and the BLE manager is reset.
     */
    private val discoverServiceTimeoutRunnable = Runnable {
        logger.i(TAG, "discoverServiceTimeoutRunnable: ")
        if (isConnecting) {
            disconnectInternal(2016, "discover service timeout")
            bleApiCall.resetBleManager()
        }
    }

    private fun startFakeConnect() {
        // Stopping first ensures only one loop runs. No loop starts while Bluetooth is off or the
        // manager reports a server error.
        stopFakeConnect()
        logger.i(TAG, "startFakeConnect: ")
        if (bleApiCall.bleManager is BaseMIUIBleManager) {
            val bleManager = bleApiCall.bleManager as BaseMIUIBleManager
            if (!bleManager.isServerError && BluetoothUtil.isBluetoothEnabled()) {
                workHandler.post(
                    mFakeConnectDelayRunnable
                )
            }
        }
    }

    private fun stopFakeConnect() {
        logger.i(TAG, "stopFakeConnect: ")
        workHandler.removeCallbacks(mFakeConnectDelayRunnable)
        workHandler.removeCallbacks(mConnectTimeoutRunnable)
    }

    override fun connect() {
        // The listener is added before the checks, so link events are heard even when a check
        // fails. Each failed precondition reports code 108 and returns before any auth work
        // starts.
        BluetoothManager.get().addConnectStatusListener(deviceInfo.address, this)
        if (userId == null) {
            onConnectFailure(
                108,
                "userId==null"
            )
            return
        }
        if (deviceInfo.token == null) {
            onConnectFailure(
                108,
                "token==null"
            )
            return
        }
        if (deviceInfo.isLocalBindMode() && appDeviceId == null) {
            onConnectFailure(
                108,
                "appDeviceId = $appDeviceId , oob = $oob"
            )
            logger.i(TAG, "realConnect: returned v2 local bind , param error")
            return
        }
        if (bleApiCall.bleManager is BaseMIUIBleManager) {
            startFakeConnect()
        }

        // An mFrom of 3 maps to 2, and any other value maps to 1; mFrom itself is passed as well.
        val wearAuthWrapper = WearAuthWrapper(
            userId!!,
            token,
            appDeviceId,
            oob,
            deviceInfo.requestBond,
            apiCall as BleApiCall,
            if (mFrom == 3) 2 else 1,
            mFrom
        )
        // Every callback clears the discovery timeout and stores the status. 2001 only marks the
        // link up, 2004 reports success, and -10 just stops the fake connect loop. Any other code
        // becomes a connect failure carrying that code.
        wearAuthWrapper.start { status, message ->
            logger.i(
                TAG,
                "WearAuthWrapper() called with: status = $status, message = $message, mac = ${deviceInfo.address}"
            )
            this.status = status
            workHandler.removeCallbacks(discoverServiceTimeoutRunnable)
            mAuthType = wearAuthWrapper.wearAuthType
            when (status) {
                2001 -> {
                    lastStateConnected = true
                }
                2004 -> {
                    apiCall.onConnectSuccessInternal()
                    stopFakeConnect()
                    onConnectSuccess()
                }
                -10 -> {
                    stopFakeConnect()
                }
                else -> {
                    onConnectFailure(
                        status = status,
                        message = message ?: ""
                    )
                }
            }

        }
    }

    override fun disconnect() {
        // The base disconnect runs first, then local teardown with code 2008, and finally the
        // authenticated flag is cleared.
        super.disconnect()
        disconnectInternal(2008, "active disconnect or switch disconnect")
        bleApiCall.authenticated = false
    }

    val appDeviceId: String?
        get() = deviceInfo.appDeviceId

    val oob: String?
        get() = deviceInfo.oob

    /**
     * A missing token becomes an empty string before conversion; connect() already rejects a null
     * token.
     */
    val token: ByteArray
        get() = ByteUtil.stringToBytes(deviceInfo.token ?: "")

    override fun isAppActive(): Boolean {
        logger.i(TAG, "BleConnection isAppAbandon: bindType = ${deviceInfo.isLocalBindMode()}")
        // Local-bind connections always count as active; all others defer to the base class.
        return if (deviceInfo.isLocalBindMode()) {
            true
        } else {
            super.isAppActive()
        }
    }

    override fun isConnect(): Boolean {
        return status == 2004
    }

    override fun needRetryConnect(status: Int): Boolean {
        // MIUI managers get no base-class retry, because the fake connect loop does their
        // retrying.
        return if (bleApiCall.bleManager is BaseMIUIBleManager) {
            false
        } else {
            super.needRetryConnect(status)
        }
    }

    override fun onBluetoothClose() {
        super.onBluetoothClose()
        stopFakeConnect()
        status = 2000
    }

    override fun onBluetoothOpen() {
        logger.i(TAG, "onBluetoothOpen: ")
        // Reconnects only when the base class wants the link kept alive. MIUI managers resume the
        // fake connect loop, and other managers call connectOnScene(4, 1000).
        if (needKeepAlive()) {
            if (bleApiCall.bleManager is BaseMIUIBleManager) {
                startFakeConnect()
            } else {
                connectOnScene(4, 1000)
            }
        }
    }

    override fun onConnectFailure(status: Int, message: String) {
        // A 2005 failure on a MIUI manager while the app is in the background becomes a full
        // disconnect instead of a failure report. In both branches the authenticated flag is
        // cleared afterwards.
        if (status == 2005 && bleApiCall.bleManager is BaseMIUIBleManager && context != null && context!!.isBackground()
        ) {
            disconnect()
        } else {
            super.onConnectFailure(status, message)
        }
        bleApiCall.authenticated = false
    }

    override fun onConnectStateChanged(mac: String?, connectState: Int) {
        // Events for other MAC addresses are ignored.
        if (deviceInfo.address != mac) {
            logger.i(
                TAG,
                "onConnectStateChanged: coreId = ${deviceInfo.address} , mac = $mac"
            )
            return
        }
        logger.i(
            TAG,
            "onConnectStateChanged() called with: mac = $mac, connectState = $connectState, lastStatus = $lastStateConnected"
        )
        workHandler.removeCallbacks(discoverServiceTimeoutRunnable)
        // Example: a CONNECTED event while lastStateConnected is false sets the flag and arms the
        // 20 s discovery timeout, and a second CONNECTED falls to the last branch. A later
        // DISCONNECTED sets status to 2000, reports the disconnect and, for MIUI managers,
        // restarts the fake connect loop.
        if (BluetoothGatt.STATE_CONNECTED == connectState && !lastStateConnected) {
            logger.i(TAG, "onConnectStateChanged: onConnected")
            lastStateConnected = true
            workHandler.postDelayed(discoverServiceTimeoutRunnable, 20000)
        } else if (connectState == BluetoothGatt.STATE_DISCONNECTED && lastStateConnected) {
            logger.i(TAG, "onConnectStateChanged: onDisconnected")
            lastStateConnected = false
            status = 2000
            onDisconnect(BluetoothGatt.STATE_DISCONNECTED, "ble disconnected")
            if (bleApiCall.bleManager is BaseMIUIBleManager) {
                startFakeConnect()
            }
        } else {
            logger.i(TAG, "onConnectStateChanged: not handle")
        }
    }

    override fun onConnectSuccess() {
        // The fake connect loop is stopped before the base class reports success, so no stray
        // timeout can report a failure afterwards.
        stopFakeConnect()
        super.onConnectSuccess()
        bleApiCall.authenticated = true
    }

    override fun onDisconnect(status: Int, message: String) {
        super.onDisconnect(status, message)
        // Every disconnect path ends here or in disconnect(), both of which clear the
        // authenticated flag.
        bleApiCall.authenticated = false
    }

    override fun onServiceDiscovered(mac: String?) {
        // Discovery finished in time, so the 20 s timeout is cancelled.
        workHandler.removeCallbacks(discoverServiceTimeoutRunnable)
    }
}
