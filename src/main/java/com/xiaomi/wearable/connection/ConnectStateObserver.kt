/*
 * Keeps one process-wide list of IDeviceStateListener objects and passes connection events to it.
 * register() hooks ConnectionStateChangeReceiver to a private broadcast action, and that receiver
 * turns each broadcast into one of the notify calls. Listeners may only be added or removed on the
 * main thread. The notify methods iterate over a snapshot of the list, so they can run while the
 * list changes. In each notify method, specificModel picks which set of callbacks runs: the
 * model-aware callbacks or the plain did-only ones.
 */
package com.xiaomi.wearable.connection

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.xiaomi.wearable.context
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.isMainThread
import java.util.concurrent.CopyOnWriteArrayList

object ConnectStateObserver {
    private val TAG = "ConnectStateObserver"
    /**
     * The copy-on-write list lets a listener remove itself during a notify loop without a
     * ConcurrentModificationException.
     */
    private val connectResultListeners: MutableList<IDeviceStateListener> = CopyOnWriteArrayList()

    /**
     * This one instance is shared by register() and unregister(), because Android can only
     * unregister the exact object it registered.
     */
    val receiver = ConnectionStateChangeReceiver()
    private const val CONNECT_ACTION = "com.xiaomi.wearable.DEVICE_CONNECT_STATE_CHANGE"

    fun register() {
        logger.i(TAG, "register() called app $context")
        try {
            val filter = IntentFilter()
            filter.addAction(CONNECT_ACTION)
            // From API 33 the flag overload is used, and RECEIVER_NOT_EXPORTED stops other apps
            // from delivering this action.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter,
                    Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
        } catch (e: Exception) {
            // Failures are only printed, so the caller never sees an exception.
            e.printStackTrace()
        }
    }

    fun unregister() {
        try {
            // Android throws IllegalArgumentException if the receiver is not registered, for
            // example when this runs twice; the catch below absorbs it.
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addConnectResultListener(listener: IDeviceStateListener) {
        if (!isMainThread()) {
            throw IllegalThreadStateException("register connect listener must be in main thread")
        }
        // Adding the same listener twice has no effect, so each listener gets one callback per
        // event.
        if (connectResultListeners.contains(listener).not()) {
            connectResultListeners.add(listener)
        }
    }

    fun removeConnectResultListener(listener: IDeviceStateListener) {
        if (!isMainThread()) {
            throw IllegalThreadStateException("unregister connect listener must be in main thread")
        }
        connectResultListeners.remove(listener)
    }

    /**
     * Unlike add and remove, this method has no main-thread check.
     */
    fun clearListeners() {
        connectResultListeners.clear()
    }

    /**
     * currentDevice only appears in the log. For example, specificModel=true calls
     * onSpecificDeviceConnectStart(did, model) on every listener.
     */
    fun notifyConnectStart(did: String, currentDevice: Boolean, model: String, specificModel: Boolean) {
        logger.i(TAG, "notifyConnectStart() called with: did = $did, currentDevice = $currentDevice, model = $model, specificModel = $specificModel")
        if (connectResultListeners.isEmpty()) {
            return;
        }
        for (listener in connectResultListeners) {
            if (specificModel) {
                listener.onSpecificDeviceConnectStart(did, model)
            } else {
                listener.onConnectStart(did)
            }
        }
    }


    /**
     * The plain path reports two events in a fixed order: each listener gets onDeviceFound(did)
     * and then onConnectSuccess(did).
     */
    fun notifyConnectSuccess(did: String, currentDevice: Boolean, model: String, specificModel: Boolean) {
        logger.i(TAG, "notifyConnectSuccess() called with: did = $did, currentDevice = $currentDevice, model = $model, specificModel = $specificModel")
        if (connectResultListeners.isEmpty()) {
            return;
        }
        for (listener in connectResultListeners) {
            if (specificModel) {
                listener.onSpecificDeviceConnectSuccess(did, model)
            } else {
                listener.onDeviceFound(did)
                listener.onConnectSuccess(did)
            }
        }
    }

    /**
     * did may be null here. Model-aware listeners get the error code, and plain listeners get the
     * code plus the attempt count "times".
     */
    fun notifyConnectFailure(did: String?, errorCode: Int, model: String, errorMsg: String, times: Int, currentDevice: Boolean, specificModel: Boolean) {
        if (connectResultListeners.isEmpty()) {
            return;
        }
        for (listener in connectResultListeners) {

            if (specificModel) {
                listener.onSpecificDeviceConnectFailure(did, model, errorCode)
            } else {
                listener.onConnectFailure(did, errorCode, times)
            }
        }
    }

    /**
     * This mirrors success: plain listeners get onDeviceLost before onDisconnect.
     */
    fun notifyDisconnect(did: String, currentDevice: Boolean, model: String, specificModel: Boolean) {
        logger.i(TAG, "notifyDisconnect() called with: did = $did, currentDevice = $currentDevice, model = $model, specificModel = $specificModel")
        if (connectResultListeners.isEmpty()) {
            return;
        }
        for (listener in connectResultListeners) {

            if (specificModel) {
                listener.onSpecificDeviceDisconnected(did, model)
            } else {
                listener.onDeviceLost(did)
                listener.onDisconnect(did)
            }
        }
    }

    /**
     * The connect type is only logged and is not forwarded to listeners.
     */
    fun notifyConnectType(connectType: Int) {
        Log.d(TAG, "notifyConnectType() called with: connectType = $connectType")
    }
}
