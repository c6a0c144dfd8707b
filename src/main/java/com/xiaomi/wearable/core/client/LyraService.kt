/*
 * Binds to a service in the package given by targetPackageName(), keeps its IMiWearCore binder and
 * passes service state codes to registered listeners. onServiceConnected fetches the binder, links
 * a death recipient and reports state 1, or 4 when clearLyra is set. When the binder dies, the
 * death recipient unbinds, logs the death in a five-minute window and reports state 3 after six
 * deaths or state 2 otherwise, then binds again. miWearCore, isConnected, clearLyra and
 * crashTimestamps are shared between the connection callbacks, the death recipient and callers.
 */
package com.xiaomi.wearable.core.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException

import com.xiaomi.wearable.context
import com.xiaomi.wearable.core.ICoreInstance
import com.xiaomi.wearable.core.IMiWearCore
import com.xiaomi.wearable.core.clearLyra
import com.xiaomi.wearable.core.inLyra
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.core.setLyraEnabled
import com.xiaomi.wearable.core.targetPackageName

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

internal object LyraService {

    private const val TAG = "CoreServiceConnector"

    /**
     * Plain ArrayList guarded by its own lock; notifyServiceState iterates a copy, so listeners
     * may add or remove listeners from onCoreServiceState.
     */
    private val connections: ArrayList<ServiceStateListener> = arrayListOf()

    /**
     * Codes sent through here are 1 on connect, 4 on connect while clearLyra is set, 3 when
     * crashChecker trips after a binder death, and 2 for any other binder death.
     */
    private fun notifyServiceState(serviceState: Int) {
        val snapshot = synchronized(connections) { ArrayList(connections) }
        snapshot.forEach {
            it.onCoreServiceState(serviceState)
        }
    }

    /**
     * Outside Lyra the listener is told state 1 at once without any bind. In every case it stays
     * registered for later notifications until removeServiceConnectionListener is called.
     */
    fun addServiceConnectionListener(serviceStateListener: ServiceStateListener) {
        if (!inLyra) {
            isConnected = true
            serviceStateListener.onCoreServiceState(1)
        }
        synchronized(connections) { connections.add(serviceStateListener) }
    }

    /**
     * The listener is registered before binding so that onServiceConnected reaches it. It stays
     * registered even when bindService returns false, and bindReason is only logged.
     */
    fun bindService(bindReason: Int, serviceStateListener: ServiceStateListener?): Boolean {
        val usingPackageName = targetPackageName()

        serviceStateListener?.let {
            synchronized(connections) { connections.add(it) }
        }

        val intent = Intent()
        intent.setPackage(usingPackageName)
        intent.action = "${usingPackageName}.MiWearCoreService"
        val bindResult = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        logger.i(
            TAG, "bindCoreService: $bindReason, " +
                    "target package $usingPackageName, "
                    + "bindResult $bindResult"
        )
        return bindResult
    }

    /**
     * Appends the current time, drops entries older than TIME_WINDOW from the front and returns
     * true when six or more remain, counting this one. For example, deaths at 0, 60, 120, 180, 240
     * and 290 seconds all lie within 300 seconds, so the sixth returns true.
     */
    fun crashChecker(): Boolean {
        val first = if (crashTimestamps.isEmpty()) 0L else crashTimestamps[0]
        logger.i(TAG, "crashChecker() called start at $first, times ${crashTimestamps.size}")
        val now = System.currentTimeMillis()
        crashTimestamps.add(now)
        while (true) {
            // The entry just added gives now - now = 0, so the loop always stops at it and the
            // list is never emptied.
            if (crashTimestamps.isNotEmpty() && (now - crashTimestamps[0] > TIME_WINDOW)) {
                crashTimestamps.removeAt(0)
            } else {
                break
            }
        }
        return crashTimestamps.size >= MAX_BINDER_DIED
    }

    fun removeServiceConnectionListener(serviceStateListener: ServiceStateListener) {
        synchronized(connections) { connections.remove(serviceStateListener) }
    }

    /**
     * Bind reasons passed as bindReason, which bindService only writes to the log.
     */
    const val BIND_START = 1
    const val BIND_DIED = 2
    const val BIND_LYRA_REPLACE = 3

    /**
     * Volatile, so other threads see the binder set in onServiceConnected and the null written by
     * binderDied.
     */
    @Volatile
    var miWearCore: IMiWearCore? = null

    private val mConnection: ServiceConnection by lazy {
        object : ServiceConnection {

            override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                logger.i(TAG, "core service has been connected. clear $clearLyra")
                val binder = ICoreInstance.Stub.asInterface(service).miWearCoreBinder

                miWearCore = binder
                logger.i(TAG, "onServiceConnected() permission checked: $miWearCore")
                if (miWearCore != null) {
                    try {
                        // Flag 1 matches the unlinkToDeath call in binderDied. A failed link is
                        // only logged, and the connection is still reported.
                        miWearCore!!.asBinder().linkToDeath(mBinderDeathRecipient, 1)
                    } catch (e: RemoteException) {
                        logger.i(TAG, "link to death error $e")
                        e.printStackTrace()
                    }
                    isConnected = true
                    // clearLyra is set by binderDied when Lyra is disabled, so the next connect
                    // reports 4 once and then resets the flag.
                    if (clearLyra) {
                        notifyServiceState(4)
                        clearLyra = false
                    } else {
                        notifyServiceState(1)
                    }
                }
            }

            override fun onServiceDisconnected(className: ComponentName?) {
                logger.i(TAG, "core service has been disconnected")
                // Only isConnected is cleared here; miWearCore is dropped in binderDied.
                isConnected = false
            }
        }
    }
    private const val MAX_BINDER_DIED = 6
    private const val TIME_WINDOW = 300000L

    private val crashTimestamps = CopyOnWriteArrayList<Long>()
    private val mBinderDeathRecipient: IBinder.DeathRecipient by lazy {
        object : IBinder.DeathRecipient {
            override fun binderDied() {
                logger.i(
                    TAG,
                    "binder died latestDied"
                )
                // The binder is unlinked and cleared before unbinding, so later calls see null
                // instead of a dead binder.
                miWearCore?.asBinder()?.unlinkToDeath(this, 1)
                miWearCore = null
                unbindCoreService()
                if (crashChecker()) {
                    logger.i(TAG, "binderDied() state_disable")
                    setLyraEnabled(false)
                    clearLyra = true
                    // Clearing the timestamps after disabling means the next death starts a new
                    // count of six.
                    crashTimestamps.clear()
                    notifyServiceState(3)
                } else {
                    isConnected = false
                    notifyServiceState(2)
                }
                // A rebind happens after both branches, and if the bind cannot start Lyra is
                // disabled as well.
                if (!bindService(
                        BIND_DIED,
                        null
                    )
                ) {
                    setLyraEnabled(false)
                }
            }
        }
    }
    private var isConnected = false

    fun unbindCoreService() {
        logger.i(TAG, "unbindService() called thread ${Thread.currentThread().name}")
        try {
            // Android's unbindService throws IllegalArgumentException when the connection is not
            // bound, so the exception is caught and logged rather than passed on.
            context.unbindService(mConnection)
        } catch (e: Exception) {
            logger.e(TAG, "unbindService: ", e)
        }
    }
}
