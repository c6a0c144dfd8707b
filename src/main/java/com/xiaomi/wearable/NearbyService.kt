/*
 * Singleton that binds a service by action and package, waits briefly for the connection, and
 * forwards bond requests for a MAC address through it. nearbyApiService is the shared state:
 * onServiceConnected sets it, a disconnect or unbind clears it, and a new binding starts only
 * while it is null. mCountDownLatch turns the asynchronous connection callback into a blocking
 * wait with a time limit. unbind must follow a successful bind, because unbindService throws for a
 * connection that is not bound.
 */
package com.xiaomi.wearable

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.android.bluetooth.ble.app.IMiuiNearbyApiService
import com.xiaomi.wearable.core.logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object NearbyService {
    private const val TAG = "NearbyService"
    private var nearbyApiService: IMiuiNearbyApiService? = null
    private var mCountDownLatch: CountDownLatch? = null
    private var mCallback: OnBondCallback? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            logger.i(TAG, "onServiceConnected() called with: name = $name, service = $service")
            nearbyApiService = IMiuiNearbyApiService.Stub.asInterface(service)
            if (mCountDownLatch != null) {
                mCountDownLatch!!.countDown()
                mCountDownLatch = null
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            logger.i(TAG, "onServiceDisconnected() called with: name = $name")
            nearbyApiService = null
        }

    }

    /**
     * ServiceConnection callbacks arrive on the main thread, so this wait must run on another
     * thread; on the main thread it times out after one second and the service is still null.
     */
    private fun bindServiceSync() {
        logger.i(TAG, "bindServiceSync() called")
        val intent = Intent().apply {
            action = "miui.bluetooth.mible.MiuiNearbyApiService"
            setPackage("com.xiaomi.bluetooth")
        }
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            mCountDownLatch = CountDownLatch(1)
            mCountDownLatch!!.await(1L, TimeUnit.SECONDS)
        }
    }

    private fun hackBindService() {
        if (nearbyApiService == null) bindServiceSync()
    }

    /**
     * If no connection arrived within the wait, the bond request is skipped without an error.
     */
    fun createBondWithoutDialog(mac: String) {
        hackBindService()
        nearbyApiService?.let {
            logger.i(TAG, "createBondWithoutDialog() called")
            it.createBondWithoutDialog(mac, 1)
        }
    }

    fun unbind() {
        logger.i(TAG, "unbind() called")
        context.unbindService(serviceConnection)
        nearbyApiService = null
        mCallback = null
    }

    interface OnBondCallback {
        fun onCallback()
    }
}
