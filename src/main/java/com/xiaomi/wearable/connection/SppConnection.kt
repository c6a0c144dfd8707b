/*
 * Connects a wearable over an SPP client and reports the result through RealConnection's
 * callbacks. connect registers ACL and link-status listeners, then starts an auth wrapper whose
 * status callbacks set status, which isConnect compares with 2004, and report success or failure.
 * For connection type 1, two main-looper runnables form a loop: one broadcasts a connect start and
 * arms a 10 s timeout, and the timeout reports failure 2002 and re-arms the first one 3 s later.
 * The loop runs until the SPP client reports connected or stopFakeConnect cancels it. Bluetooth
 * close or open and link loss stop the loop, restart it or reconnect, and disconnect removes the
 * listeners and sets status 2000.
 */
package com.xiaomi.wearable.connection

import android.os.Handler
import android.os.Looper

import com.xiaomi.miot.core.bluetooth.BluetoothManager
import com.xiaomi.miot.core.bluetooth.BluetoothUtil
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.isPlayChannel
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.isBluetoothEnabled
import com.xiaomi.wearable.spp.SppConnectStatusChangeListener
import com.xiaomi.wearable.utils.ByteUtil
import com.xiaomi.wearable.wear.api.SppApiCall
import com.xiaomi.wearable.wear.api.SppAuthWrapper
import com.xiaomi.wearable.wear.api.WearAuth

class SppConnection(deviceInfo: DeviceInfo, val sppApiCall: SppApiCall) :
    RealConnection(deviceInfo, sppApiCall), SppConnectStatusChangeListener {

    var token: ByteArray? = null
        get() {
            val token = deviceInfo.token ?: ""
            return ByteUtil.stringToBytes(token)
        }
        set(value) {
            field = value
        }

    var userId: String? = null
        get() = deviceInfo.userId
        set(value) {
            field = value
        }


    init {
        // Every post and removeCallbacks of the loop's runnables goes through this single
        // main-looper handler, so cancelling in stopFakeConnect reaches all of them.
        workHandler = Handler(Looper.getMainLooper())
    }

    private fun isMiuiConnection(): Boolean {
        // Type 1 selects the fake-connect loop on Bluetooth open and link loss, and it turns off
        // retries in needRetryConnect.
        return sppApiCall.sppClient.getConnectionType() == 1
    }


    // While the MIUI link is down, announce a connect start and arm the timeout check
    private val mFakeConnectDelayRunnable: Runnable = Runnable {
        if (isMiuiConnection() && !sppApiCall.sppClient.isConnected()) {
            broadcastConnectStart(
                deviceInfo.did!!,
                sppApiCall.isCurrent,
                deviceInfo.model ?: "",
                apiCall.specificModel
            )
            workHandler.postDelayed(mConnectTimeoutRunnable, 10000)
        }
    }


    /**
     * If the client is still unconnected when this fires, it fails with 2002 and re-posts the
     * broadcast runnable 3 s later. For example: broadcast at 0 s, failure at 10 s, broadcast at
     * 13 s, failure at 23 s, and so on.
     */
    private val mConnectTimeoutRunnable = Runnable {
        if (sppApiCall.sppClient.isConnected()) {
            return@Runnable
        }
        onConnectFailure(2002, "connect proxy connect timeout")
        workHandler.postDelayed(mFakeConnectDelayRunnable, 3000)
    }

    private fun startFakeConnect() {
        // Pending runnables are cleared first, so repeated starts never run two loops at once.
        stopFakeConnect()
        logger.i(TAG, "startFakeConnect: ")
        if (isMiuiConnection() && BluetoothUtil.isBluetoothEnabled()) {
            workHandler.post(mFakeConnectDelayRunnable)
        }
    }

    private fun stopFakeConnect() {
        logger.i(TAG, "stopFakeConnect: ")
        // Both runnables must be removed, because either one left pending would post the other and
        // restart the loop.
        workHandler.removeCallbacks(mFakeConnectDelayRunnable)
        workHandler.removeCallbacks(mConnectTimeoutRunnable)
    }

    override fun connect() {
        if (userId == null) {
            onConnectFailure(108, "userId==null")
            return
        }
        if (token == null) {
            onConnectFailure(108, "token==null")
            return
        }

        // The listeners are registered before auth starts, so link changes during auth reach
        // onConnectStatusChanged.
        ACLReceiver.addReceiver(deviceInfo.address, this)
        sppApiCall.sppClient.registerStatusChangeListener(this)
        // mFrom 3 gives authType 3, and any other value gives 1. mFrom is also passed to the
        // wrapper unchanged.
        val authType = if (mFrom != 3) 1 else 3

        val auth: WearAuth = SppAuthWrapper(userId!!, token!!, apiCall as SppApiCall, authType, mFrom)
        auth.start { status, message ->
            logger.i(TAG, "SppAuthWrapper() called with: status = $status, message = $message")
            // status is stored for every callback, including 2001, which does nothing else, so
            // isConnect follows the latest auth state.
            this@SppConnection.status = status
            mAuthType = auth.wearAuthType
            when (status) {
                2001 -> {
                }

                // 2004 is the connected state (see isConnect)
                2004 -> {
                    apiCall.onConnectSuccessInternal()
                    onConnectSuccess()
                }

                // Only 2014 also cancels the fake-connect loop. Other failure codes leave any
                // running loop in place.
                2014 -> {
                    stopFakeConnect()
                    onConnectFailure(status, message ?: "")
                }

                else -> {
                    onConnectFailure(status, message ?: "")
                }
            }
        }
    }

    /**
     * Starts at 1003. Only 2004 counts as connected, and both disconnect and link loss set it to
     * 2000.
     */
    var status: Int = 1003

    override fun disconnect() {
        super.disconnect()
        logger.i(TAG, "disconnect: ${deviceInfo.address}")
        stopFakeConnect()
        sppApiCall.sppClient.removeStatusChangeListener(this)
        sppApiCall.sppClient.disconnect()
        status = 2000
        // Reports 2008 here, while link loss in onConnectStatusChanged reports 2000.
        onDisconnect(2008, "active disconnect or switch device")
    }

    override fun isConnect(): Boolean {
        return status == 2004
    }

    override fun needRetryConnect(status: Int): Boolean {
        // 2011 is retried only while ConnectSource is in the foreground, whatever the connection
        // type.
        if (status == 2011) {
            return ConnectSource.isForeground()
        }
        // Type 1 never retries here, because the fake-connect loop keeps announcing connect
        // attempts instead.
        val ret = if (isMiuiConnection()) {
            false
        } else {
            super.needRetryConnect(status)
        }
        logger.i(TAG, "needRetryConnect: $status $ret")
        return ret
    }

    override fun onBluetoothClose() {
        super.onBluetoothClose()
        logger.i(TAG, "onBluetoothClose: ")
        // On the play channel it disconnects unconditionally. Otherwise it disconnects only when
        // Bluetooth is really reported disabled. In both cases this object registers for Bluetooth
        // state changes.
        if (isPlayChannel()) {
            disconnect()
            BluetoothManager.get().addBluetoothStateListener(this)
        } else if (!isBluetoothEnabled()) {
            disconnect()
            BluetoothManager.get().addBluetoothStateListener(this)
        }
        // The loop is stopped in every branch, even when no disconnect happened.
        stopFakeConnect()
    }


    override fun onBluetoothOpen() {
        if (needKeepAlive()) {
            if (isMiuiConnection()) {
                startFakeConnect()
            } else {
                // Other connection types reconnect through connectOnScene with scene 4, the same
                // scene number that ThirdPartyConnection passes on Bluetooth open.
                connectOnScene(4, 1000)
            }
        }
    }


    override fun onConnectStatusChanged(connected: Boolean) {
        logger.i(
            TAG,
            "onConnectStatusChanged() called with: connected = $connected , currentConnected = ${isConnect()}"
        )
        // Gaining the link while not in 2004 is only logged, because success comes from the auth
        // callback. Losing it while in 2004 sets 2000, reports the disconnect and, for type 1,
        // restarts the loop.
        if (!isConnect() && connected) {
            logger.i(TAG, "onConnectStatusChanged: onConnected")
        } else if (isConnect() && !connected) {
            logger.i(TAG, "onConnectStatusChanged: onDisconnected")
            status = 2000
            onDisconnect(2000, "spp disconnected")
            if (isMiuiConnection()) {
                startFakeConnect()
            }
        } else {
            logger.i(TAG, "onConnectStatusChanged: not handle")
        }
    }


}
