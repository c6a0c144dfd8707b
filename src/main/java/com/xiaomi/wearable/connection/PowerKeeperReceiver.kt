/*
 * Tracks whether the phone is in device-idle mode, caches the answer in a volatile flag, and tells
 * listeners on every idle-mode change. register() first attaches SleepReceiver for the platform
 * idle-mode broadcast, then calls refreshSleepMode() to seed the cache on the worker handler. Both
 * methods do nothing when the app's package name equals the checked value, so the cache then stays
 * false. Each broadcast re-reads PowerManager, updates the cache, and sends every listener either
 * STATE_ENTER_SLEEP or STATE_EXIT_SLEEP.
 */
package com.xiaomi.wearable.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import android.util.Log
import com.xiaomi.wearable.context
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.workerHandler
import java.util.concurrent.CopyOnWriteArrayList

object PowerKeeperReceiver {
    private const val TAG = "PowerKeeperReceiver"

    const val STATE_ENTER_SLEEP = 1
    const val STATE_EXIT_SLEEP = 2

    private val sleepReceiver by lazy { SleepReceiver() }

    private val list = CopyOnWriteArrayList<OnPhoneSleepListener>()

    interface OnPhoneSleepListener {

        fun onSleepState(state: Int)
    }

    private const val ACTION_SLEEP_CHANGED = "com.miui.powerkeeper_sleep_changed"

    @Volatile
    private var sleepMode = false

    /**
     * Duplicate listeners are skipped, so each listener gets one callback per broadcast.
     */
    fun addPhoneSleepState(listener: OnPhoneSleepListener) {
        if (!list.contains(listener)) {
            list.add(listener)
        }
    }

    /**
     * This holds false until the first refresh runs on the worker handler.
     */
    val sleepModeState: Boolean
        get() = sleepMode

    fun refreshSleepMode() {
        if(context.packageName == "com.xiaomi.wearable") {
            Log.i(TAG,"refreshSleepMode() global return")
            return
        }
        // The work is posted, so sleepModeState may still show the old value right after this call
        // returns.
        workerHandler.post {
            sleepMode = getPhoneIdleMode()
        }
    }

    private fun getPhoneIdleMode(): Boolean {
        var state = false
        try {
            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return false
            state = powerManager.isDeviceIdleMode
            logger.i(TAG, "getPhoneIdleMode() called $state")
        } catch (e: Exception) {
            logger.i(TAG, "getPhoneIdleMode() called exception " + e.message)
        }
        // The cache is updated from both paths, the worker refresh and SleepReceiver.
        sleepMode = state
        return state
    }

    private fun registerListener() {
        val filter = IntentFilter()
        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        // Registration failures are swallowed silently, so no idle-mode callbacks will arrive.
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(sleepReceiver, filter,
                    Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(sleepReceiver, filter)
            }
        } catch (e: Exception) {
        }
    }

    fun register() {
        if(context.packageName == "com.xiaomi.wearable") {
            Log.i(TAG,"register() global return")
            return
        }
        registerListener()
        // The receiver is registered before the refresh runs, so a change that comes during the
        // first read still reaches listeners.
        refreshSleepMode()
    }

    class SleepReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Any other action is ignored.
            if (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED != intent.action) {
                return
            }
            logger.i(TAG, "SleepReceiver called with: context = $context, intent = $intent")
            val sleepState: Boolean = getPhoneIdleMode()
            for (listener in list) {
                // For example, an idle result of true sends onSleepState(1), and false sends
                // onSleepState(2).
                listener.onSleepState(if (sleepState) STATE_ENTER_SLEEP else STATE_EXIT_SLEEP)
            }
        }
    }
}
