/*
 * Base class for a device connection that decides when a connect attempt may start, runs the
 * attempt on workHandler through the argument-less connect(), and reacts to its outcome. connect()
 * checks the gates, registers for screen, ACL and Bluetooth state events, and marks the attempt as
 * running. onConnectSuccess, onConnectFailure and onDisconnect then clear that mark, publish the
 * result to ConnectStateObserver and decide whether to retry. Retries use retryStrategy backoff
 * through retryRunnable, and event-driven reconnects go through sceneRunnable. Both are posted on
 * workHandler, which must be assigned before any connect or event callback runs.
 */
package com.xiaomi.wearable.connection

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Handler
import androidx.annotation.CallSuper
import com.xiaomi.miot.core.bluetooth.BluetoothManager
import com.xiaomi.miot.core.bluetooth.BluetoothStateListener
import com.xiaomi.miot.core.bluetooth.BluetoothUtil
import com.xiaomi.wearable.WearMode
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.endTrackConnectAlive
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.core.server.DeviceInfoManager
import com.xiaomi.wearable.core.server.IMiWearCoreImpl
import com.xiaomi.wearable.core.startTrackConnectAlive
import com.xiaomi.wearable.core.trackConnectResult
import com.xiaomi.wearable.core.trackConnectStart
import com.xiaomi.wearable.wear.api.WearApiCall
import com.xiaomi.wearable.hasPermission
import com.xiaomi.wearable.isBluetoothEnabled
import java.util.concurrent.TimeUnit

abstract class RealConnection(var deviceInfo: DeviceInfo, val apiCall: WearApiCall<*>) :
    Connection,
    BluetoothStateListener, PowerKeeperReceiver.OnPhoneSleepListener, ACLReceiver.OnACLReceiver {
    /**
     * Trigger codes for a connect, kept in mFrom and sent with the result report; FROM_OUTSIDE
     * also skips the isConnectActive gate and refreshes sleep mode.
     */
    companion object {
        const val FROM_OUTSIDE = 1
        const val FROM_RETRY = 2
        const val FROM_MIUI = 3
        const val FROM_OPEN_BLUETOOTH = 4
        const val FROM_MIUI_RECONNECT = 5
        const val FROM_ACL_CONNECT = 6
        const val FROM_SCREEN_PRESENT = 7
        const val FROM_SLEEP = 8
    }

    /**
     * Only forwarded to trackConnectResult.
     */
    open var mAuthType: Int = 1

    val TAG = "RealConnection#${deviceInfo.did}"
    /**
     * Set just before the attempt is posted and cleared by success, failure, disconnect, Bluetooth
     * off or update(); while it is set, further connect calls return early unless
     * connectingExempt() holds.
     */
    var isConnecting = false
    override var callback: ConnectionCallback? = null
    var retryStrategy: RetryStrategy? = null

    lateinit var workHandler: Handler

    private var mForegroundTrigger = false
    var mFrom = 0

    /**
     * Start time of the current attempt, used for the cost logs, validConnect() and
     * connectingExempt(); also reset when a failure is reported and on disconnect.
     */
    private var start = 0L
    /**
     * Counts connect calls turned away while an attempt was running; reset when a new attempt
     * starts.
     */
    private var connectingReturnTimes = 0

    /**
     * Becomes 0 after a success; sceneRunnable skips reconnecting while this holds a code that
     * needRetryConnect rejects.
     */
    private var lastConnectFailureCode = 0

    @Volatile
    private var isAclConnected = false

    /**
     * Kept as one lambda instance so the same reference can be added to and removed from
     * ScreenReceiver; screen-off actions are ignored.
     */
    private val screenReceiver: (String) -> Unit = {
        if (it == Intent.ACTION_USER_PRESENT && !isConnect()) {
            connectOnScene(FROM_SCREEN_PRESENT, 3000)
        }
    }

    /**
     * Registers for sleep-state changes at construction, before any connect call.
     */
    init {
        PowerKeeperReceiver.addPhoneSleepState(this)
    }

    /**
     * Only events for this device's address count; the ACL flag is recorded for both connects and
     * disconnects, and only a connect schedules a reconnect 5 s later.
     */
    override fun onReceive(mac: String, connected: Boolean) {
        if (mac != deviceInfo.address) {
            return
        }
        isAclConnected = connected
        logger.i(TAG, "onReceive() called with: mac = $mac, connected = $connected")
        if (connected && !isConnect()) {
            connectOnScene(FROM_ACL_CONNECT, 5000)
        }
    }

    /**
     * State 2 schedules a reconnect after 3 s and state 1 calls disconnect(), in both cases only
     * for the current apiCall while not connected; other values are ignored.
     */
    override fun onSleepState(state: Int) {
        when (state) {
            2 -> {
                if (apiCall.isCurrent() && !isConnect()) {
                    connectOnScene(FROM_SLEEP, 3000)
                }
            }
            1 -> {
                if (apiCall.isCurrent() && !isConnect()) {
                    disconnect()
                }
            }
        }
    }

    /**
     * One shared instance, so removeCallbacks cancels whichever scene is pending; the conditions
     * are checked again at run time because they may change during the delay.
     */
    private val sceneRunnable = object : Runnable {

        var scene = 0

        override fun run() {
            if (!isConnect() && isReconnectEnable() && needRetryConnect(lastConnectFailureCode)) {
                connect(false, false, scene)
            }
        }
    }

    /**
     * Debounces: a new scene replaces the pending one and restarts its delay. Example: an ACL
     * connect at t=0 (5000 ms), then a screen unlock at t=1 s (3000 ms), gives one connect at t=4
     * s with scene FROM_SCREEN_PRESENT.
     */
    fun connectOnScene(fromScene: Int, delay: Long) {
        if (!isConnect() && isReconnectEnable()) {
            workHandler.removeCallbacks(sceneRunnable)
            sceneRunnable.scene = fromScene
            workHandler.postDelayed(sceneRunnable, delay)
        }
    }

    /**
     * Clearing isConnecting keeps a stale attempt from blocking the next connect call.
     */
    fun update(deviceInfo: DeviceInfo) {
        logger.i(TAG, "update() called with: deviceInfo = $deviceInfo")
        this.deviceInfo = deviceInfo
        this.isConnecting = false
    }

    private fun getReadableState(state: Int): String {
        return when (state) {
            BluetoothAdapter.STATE_OFF -> "close bluetooth"
            BluetoothAdapter.STATE_TURNING_OFF -> "turning off bluetooth"
            BluetoothAdapter.STATE_TURNING_ON -> "turning on bluetooth"
            BluetoothAdapter.STATE_ON -> "open bluetooth"
            else -> "unknow"
        }
    }

    fun inBinding(): Boolean {
        return IMiWearCoreImpl.instance.inBindingMode
    }

    /**
     * Synchronized so that concurrent callers (retry, scene, outside) check and set isConnecting
     * one at a time. An inactive app returns without any failure callback, while the
     * inactive-connection and permission gates report 2020 and 2021. Listeners are registered
     * before the isConnect() check, so an already connected link still receives events and gets
     * onConnectSuccess again.
     */
    @Synchronized
    override fun connect(reset: Boolean, needCallback: Boolean, from: Int) {
        logger.i(TAG, "connect() called with: reset = $reset, needCallback = $needCallback, from = $from")
        if (!isAppActive()) {
            logger.w(TAG, "connect: not active app return")
            return
        }
        if (!isConnectionActive(from)) {
            logger.i(TAG, "connect: not active connection return")
            onConnectFailure(2020, "connection is not active")
            return
        }
        if (!hasPermission()) {
            logger.w(TAG, "no permission connect return")
            onConnectFailure(2021, "connection no permission")
            return
        }
        ScreenReceiver.addReceiver(screenReceiver)
        ACLReceiver.addReceiver(deviceInfo.address, this)
        BluetoothManager.get().addBluetoothStateListener(this)
        if (isConnect()) {
            onConnectSuccess()
            logger.i(TAG, "connect: returned")
            return
        }
        if (reset) {
            resetRetryStrategy()
        }
        ConnectStateObserver.notifyConnectStart(
            deviceInfo.did ?: "",
            apiCall.isCurrent(),
            deviceInfo.model ?: "",
            apiCall.specificModel
        )
        // Example: after 10 turned-away calls, a call made 5 or more minutes after start goes
        // through even though isConnecting is still true.
        if (isConnecting && !connectingExempt()) {
            connectingReturnTimes++
            logger.i(TAG, "connect: connecting returned times: $connectingReturnTimes")
            return
        }
        refreshSleepModeIfNeed(from)
        this.mFrom = from
        isConnecting = true
        connectingReturnTimes = 0
        start = System.currentTimeMillis()
        logger.i(TAG, "realConnection start, from = $mFrom")
        trackConnectStart()
        // Posted, so this returns before the attempt begins.
        workHandler.post { connect() }
    }

    /**
     * Cancels pending retries and unregisters the listeners; a pending sceneRunnable and
     * isConnecting are left as they are.
     */
    override fun disconnect() {
        logger.e(TAG, "disconnect: ${deviceInfo.address}", Exception())
        resetRetryStrategy()
        ScreenReceiver.removeReceiver(screenReceiver)
        ACLReceiver.removeReceiver(deviceInfo.address)
        BluetoothManager.get().removeBluetoothStateListener(this)
    }

    open fun isAppActive(): Boolean {
        return deviceInfo.isAppActive
    }

    private fun isConnectionActive(from: Int): Boolean {
        val active = deviceInfo.isConnectActive
        logger.i(TAG, "isAppActive() called with: from = $from, isActive = $active")
        return active || from == FROM_OUTSIDE
    }

    /**
     * All five conditions are checked both when a retry is scheduled and again when the retry or
     * scene task runs.
     */
    private fun isReconnectEnable(): Boolean {
        return isAppActive() && needKeepAlive() && isBluetoothEnabled() && !inBinding() && hasPermission()
    }

    open fun isWearDevice(): Boolean = true

    /**
     * Sleep mode wins over everything; otherwise the current apiCall, or a wear mode with
     * keep-alive, keeps the connection alive.
     */
    override fun needKeepAlive(): Boolean {
        logger.i(
            TAG,
            "needKeepAlive() returned: isCurrent = ${apiCall.isCurrent()}, sleepMode ${PowerKeeperReceiver.sleepModeState}, keepAliveMode = ${
                with(WearMode) { apiCall.wearMode.keepAliveMode() }
            }"
        )
        when {
            PowerKeeperReceiver.sleepModeState -> return false
            apiCall.isCurrent() -> return true
            with(WearMode) { apiCall.wearMode.keepAliveMode() } -> return true
        }
        return false
    }

    private fun connectingExempt(): Boolean {
        val over = System.currentTimeMillis() - start
        return connectingReturnTimes >= 10 && over >= TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * isConnecting is cleared even for a destroyed apiCall. A failure is reported only if the
     * attempt lasted over 1 s or the code is in validErrorCode. Example: a code outside that list
     * arriving 400 ms after start is not reported, but retryIfNecessary still runs.
     */
    open fun onConnectFailure(errorCode: Int, message: String) {
        logger.i(
            TAG,
            "onConnectFailure() called with: status = $errorCode, message = $message , cost = ${(System.currentTimeMillis() - start) / 1000f}"
        )
        isConnecting = false

        if (apiCall.isDestroyed()) {
            logger.i(TAG, "onDisconnect: destroyed return")
            return
        }
        lastConnectFailureCode = errorCode
        workHandler.removeCallbacks(sceneRunnable)
        if (validConnect() || validErrorCode(errorCode)) {
            start = System.currentTimeMillis()
            ConnectStateObserver.notifyConnectFailure(deviceInfo.did ?: "", errorCode, deviceInfo.model ?: "", message, retryStrategy?.retryCount ?: 0, apiCall.isCurrent(), apiCall.specificModel)
            recordConnectStateInPreference(false)
            reportConnectResult(false, errorCode, message)
        } else {
            logger.i(TAG, "onConnectFailure: invalid connect")
        }
        retryIfNecessary(errorCode)
    }

    /**
     * Only the current apiCall with a non-null model is persisted.
     */
    private fun recordConnectStateInPreference(isSuccess: Boolean) {
        if (apiCall.isCurrent()) {
            deviceInfo.model?.let {
                DeviceInfoManager.setDeviceConnectState(isSuccess, it)
            }
        }
    }

    private fun refreshSleepModeIfNeed(from: Int) {
        if (from == FROM_OUTSIDE) {
            PowerKeeperReceiver.refreshSleepMode()
        }
    }

    @CallSuper
    open fun onConnectSuccess() {
        logger.i(
            TAG,
            "onConnectSuccess() called cost = ${(System.currentTimeMillis() - start) / 1000f}"
        )
        isConnecting = false

        if (apiCall.isDestroyed()) {
            logger.i(TAG, "onConnectSuccess: destroyed return")
            return
        }
        lastConnectFailureCode = 0
        deviceInfo.isConnectActive = true
        ConnectStateObserver.notifyConnectSuccess(
            deviceInfo.did ?: "",
            apiCall.isCurrent(),
            deviceInfo.model ?: "",
            apiCall.specificModel
        )
        reportConnectResult(true, 0, "")
        recordConnectStateInPreference(true)
        startTrackConnectAlive(deviceInfo.did)
        resetRetryStrategy()
    }

    /**
     * True when more than 1000 ms have passed since start.
     */
    private fun validConnect(): Boolean {
        val cost = System.currentTimeMillis() - start
        return cost > 1000
    }

    // Failures with these codes are reported even when they follow the previous attempt within a second
    private fun validErrorCode(errorCode: Int): Boolean {
        return errorCode == 2005
                || errorCode == 2011
                || errorCode == 2020
                || errorCode == 2021
                || errorCode == 2007
                || errorCode == 2019
                || errorCode == 2006
    }

    /**
     * Runs 2 s later, so the Bluetooth and ACL state sent is the state at that moment, not at
     * disconnect time.
     */
    private fun reportConnectAliveDuration(reason: Int, message: String) {
        workHandler.postDelayed({
            endTrackConnectAlive(
                deviceInfo.did,
                deviceInfo.model ?: "",
                reason,
                message,
                "",
                // 1: ACL connected, 2: bluetooth on without ACL, 3: bluetooth off
                if (BluetoothUtil.isBluetoothEnabled()) {
                    if (isAclConnected) 1 else 2
                } else {
                    3
                },
            )
        }, 2000)
    }

    /**
     * There is no destroyed check here, unlike the other outcome callbacks; retryStart() runs
     * before retryIfNecessary picks the backoff.
     */
    open fun onDisconnect(errorCode: Int, message: String) {
        logger.i(TAG, "onDisconnect() called with: status = $errorCode, message = $message")
        isConnecting = false
        start = System.currentTimeMillis()
        retryStrategy?.retryStart()
        workHandler.removeCallbacks(sceneRunnable)
        ConnectStateObserver.notifyDisconnect(deviceInfo.did ?: "", apiCall.isCurrent(), deviceInfo.model ?: "", apiCall.specificModel)
        recordConnectStateInPreference(false)
        reportConnectAliveDuration(errorCode, message)
        retryIfNecessary(errorCode)
    }

    /**
     * Attempt number is retryCount + 1, or 1 without a strategy. Fields such as mFrom are read
     * when the delayed task runs, 2 s later.
     */
    private fun reportConnectResult(success: Boolean, code: Int, message: String) {
        workHandler.postDelayed({
            trackConnectResult(
                success,
                deviceInfo.model ?: "",
                "",
                code,
                message,
                (retryStrategy?.let { it.retryCount + 1 } ?: 1),
                mAuthType,
                mForegroundTrigger,
                deviceInfo.type,
                if (isAclConnected) true else ACLReceiver.getConnectionState(deviceInfo.address),
                mFrom,
            )
        }, 2000)
    }

    /**
     * Without a strategy only the pending retryRunnable is removed.
     */
    private fun resetRetryStrategy() {
        logger.i(TAG, "resetRetryStrategy: ")
        workHandler.removeCallbacks(retryRunnable)
        retryStrategy?.reset()
    }

    /**
     * Empty hook that subclasses can override.
     */
    override fun onBluetoothOpen() {
    }

    /**
     * Clearing isConnecting keeps a later connect, once Bluetooth is back on, from being turned
     * away.
     */
    override fun onBluetoothClose() {
        isConnecting = false
        workHandler.removeCallbacks(sceneRunnable)
    }

    /**
     * Transitional states (turning on or off) drop any pending backoff retry.
     */
    override fun onStateChanged(state: Int) {
        logger.i(TAG, "onStateChanged() called with: state = ${getReadableState(state)}")
        val isOpen = state == BluetoothAdapter.STATE_ON
        val isClosed = state == BluetoothAdapter.STATE_OFF
        if (isOpen) {
            onBluetoothOpen()
        } else if (isClosed) {
            onBluetoothClose()
        } else {
            resetRetryStrategy()
        }
    }

    /**
     * Without a strategy nothing is scheduled. Example: nextBackoff 4 gives a retry after 4000 ms;
     * a rejected code or an exceeded limit resets the strategy instead.
     */
    private fun retryIfNecessary(errorCode: Int) {
        logger.i(TAG, "retryIfNecessary() called with: status = $errorCode")
        retryStrategy?.let {
            if (needRetryConnect(errorCode) && !it.overLimit() && isReconnectEnable()) {
                val delay = it.nextBackoff * 1000L
                logger.i(TAG, "retryIfNecessary: retry after ${delay / 1000} second")
                workHandler.postDelayed(retryRunnable, delay)
            } else {
                resetRetryStrategy()
            }
        }
    }

    /**
     * Checks isReconnectEnable() again at run time, since conditions may change during the
     * backoff.
     */
    private val retryRunnable = Runnable {
        if (isReconnectEnable()) {
            logger.i(TAG, "retryRunnable() connect called")
            connect(false, false, FROM_RETRY)
            ConnectSource.fromMainProcess = false
        }
    }

    /**
     * The listed codes stop both backoff and scene reconnects; 0, set after a success, passes.
     */
    override fun needRetryConnect(errorCode: Int): Boolean {
        return errorCode != 2005 && errorCode != 108 && errorCode != 2008 && errorCode != 2020 && errorCode != 2021
    }
}
