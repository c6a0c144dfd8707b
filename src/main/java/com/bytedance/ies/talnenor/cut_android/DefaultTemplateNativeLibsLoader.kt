/*
 * Loads native libraries by name under double-checked locking on a volatile flag, so concurrent
 * callers wait on the lock.
 */
package com.bytedance.ies.talnenor.cut_android

import android.os.SystemClock
import android.util.Log

class DefaultTemplateNativeLibsLoader : ITemplateNativeLibsLoader {

    companion object {
        const val TAG = "cut.libs.loader"
    }

    @Volatile
    private var soLoaded = false
    override fun loadLib(list: List<String>) {
        if (!soLoaded) {
            synchronized(this) {
                if (!soLoaded) {
                    Log.i(TAG, "loadLibrary start list lise" + list.size)
                    val start = SystemClock.uptimeMillis()
                    list.forEach {
                        System.loadLibrary(it)
                    }
                    // Set only after every load succeeds; once set, later calls skip loading even
                    // with a different list, while a throw leaves it false for a retry.
                    soLoaded = true

                    Log.i(
                        TAG,
                        "loadLibrary cost ${SystemClock.uptimeMillis() - start} ms"
                    )
                }
            }
        }
    }
}
