/*
 * Singleton broadcast receiver that watches for packages being removed or replaced and passes
 * selected events on to registered PackageChangeReceiver callbacks. registerPackageReceiver
 * subscribes it on the shared context for the "package" data scheme. onReceive takes the package
 * name from the intent data and forwards REPLACED only for packages that isLyraApp accepts, and
 * REMOVED only for packages that isHealthApp accepts. notifyPackageReceivers then calls each
 * listener, in list order, with the action string. Registration and unregistration failures are
 * logged, not thrown.
 */
package com.xiaomi.wearable.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.xiaomi.wearable.context
import com.xiaomi.wearable.isHealthApp
import com.xiaomi.wearable.isLyraApp

object PackageReceiver : BroadcastReceiver() {
    private const val TAG = "PackageReceiver"
    /**
     * Plain list kept in the order receivers were added; a receiver added twice is notified twice,
     * and remove drops only its first occurrence.
     */
    private val receivers: ArrayList<PackageChangeReceiver> = arrayListOf()

    interface PackageChangeReceiver {
        fun onPackageChange(action: String)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        // For package broadcasts the data URI has the form package:name, so the scheme-specific
        // part is the package name; a null or empty name ends processing.
        val pkg = intent.data?.schemeSpecificPart
        if (pkg.isNullOrEmpty()) {
            return
        }
        when (intent.action) {
            Intent.ACTION_PACKAGE_REPLACED -> {
                if (isLyraApp(pkg)) {
                    notifyPackageReceivers(Intent.ACTION_PACKAGE_REPLACED)
                }
            }
            Intent.ACTION_PACKAGE_REMOVED -> {
                if (isHealthApp(pkg)) {
                    notifyPackageReceivers(Intent.ACTION_PACKAGE_REMOVED)
                }
            }
        }
    }

    fun addPackageChangeReceiver(receiver: PackageChangeReceiver) {
        receivers.add(receiver)
    }

    fun removePackageChangeReceiver(receiver: PackageChangeReceiver) {
        receivers.remove(receiver)
    }

    fun registerPackageReceiver() {
        try {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
            filter.addDataScheme("package")
            // The overload that takes an export flag is used from Android 13 (TIRAMISU) on; older
            // versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(this, filter)
            }
        } catch (ignore: Exception) {
            logger.e(TAG, "PackageReceiver register error", ignore)
        }
    }

    fun unregisterPackageReceiver() {
        try {
            context.unregisterReceiver(this)
        } catch (ignore: Exception) {
            logger.e(TAG, "PackageReceiver unregister error", ignore)
        }
    }

    private fun notifyPackageReceivers(action: String) {
        // Called for every matching broadcast even when no receivers are registered, in which case
        // the log shows a size of 0.
        logger.i(TAG, "notifyPackageReceivers() called with: action = $action, receivers ${receivers.size}")
        receivers.forEach {
            it.onPackageChange(action)
        }
    }
}
