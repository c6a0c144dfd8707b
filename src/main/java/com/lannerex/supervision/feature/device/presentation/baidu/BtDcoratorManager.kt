/*
 * Caches one BTDeviceDecorator per key for the whole process. Lookup ignores case, and an existing
 * decorator is returned on any thread, but a new one is created only on the main thread. Any other
 * thread gets an IllegalStateException.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import android.os.Looper
import androidx.annotation.UiThread
import com.lannerex.supervision.feature.channel.presentation.newversion.bt.BTDeviceDecorator
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

object BtDcoratorManager {
    private const val uiThreadMessage = "providerManager must be called on the UI thread."
    private val container: MutableMap<String, BTDeviceDecorator> by lazy {
        ConcurrentHashMap<String, BTDeviceDecorator>()
    }

    @UiThread
    @Synchronized
    private fun getOrCreateDecorator(key: String): BTDeviceDecorator {
        // Lowercasing with the default locale makes "AA:BB" and "aa:bb" share a single decorator.
        val k = key.lowercase(Locale.getDefault())

        val decorator = container[k]
        if (decorator != null) {
            return decorator
        }

        // New decorators may only be created on the main thread
        val mainThread = Looper.myLooper() == Looper.getMainLooper()
        if (!mainThread) {
            Timber.e(uiThreadMessage)
            throw IllegalStateException(uiThreadMessage)
        }

        // @Synchronized makes the lookup and the insert atomic, so two callers cannot create two
        // decorators for one key.
        return BTDeviceDecorator().also { container[k] = it }
    }

    fun getDecorator(key: String): BTDeviceDecorator = getOrCreateDecorator(key)
}
