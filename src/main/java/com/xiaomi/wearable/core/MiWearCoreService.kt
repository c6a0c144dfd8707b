/*
 * Android service that gives bound clients a core binder once the calling package passes a
 * certificate check, and restores proxy data when it is started with a "device" extra. Binding
 * returns an ICoreInstance stub. Its getMiWearCoreBinder call resolves the caller's package and
 * returns null when none is found. It returns the shared IMiWearCoreImpl instance when
 * PermissionChecker.checkCert accepts the package, and throws SecurityException otherwise.
 */
package com.xiaomi.wearable.core

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.xiaomi.wearable.core.server.IMiWearCoreImpl
import com.xiaomi.wearable.core.server.PermissionChecker
import com.xiaomi.wearable.getCallingPackage
import com.xiaomi.wearable.wear.api.ProxyDataManager

class MiWearCoreService : Service() {
    /**
     * Built on the first bind, so every later binding gets this same stub object.
     */
    private val coreInstance: ICoreInstance.Stub by lazy {
        object : ICoreInstance.Stub() {
            override fun getMiWearCoreBinder(): IMiWearCore? {
                val pkg: String? = getCallingPackage()
                if (pkg == null) {
                    logger.i(TAG, "getInstance() called")
                    return null
                }

                if (PermissionChecker.checkCert(pkg)) {
                    return IMiWearCoreImpl.instance
                } else {
                    throw SecurityException("---------")
                }
            }
        }

    }

    override fun onBind(intent: Intent?): IBinder? {
        return coreInstance
    }

    override fun onCreate() {
        super.onCreate()
        logger.i(TAG, "onCreate() called")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            logger.i(TAG, "intent is null ")
        }
        // Only intents that carry a "device" extra go to ProxyDataManager; a null intent falls
        // through to the default return.
        if (intent?.hasExtra("device") == true) {
            intent?.let { ProxyDataManager.restoreProxyData(it) }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        private const val TAG = "MiWearCoreService"
    }
}
