/*
 * Reports whether a running service's class name equals serviceName exactly, as listed by
 * ActivityManager.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.app.ActivityManager
import android.content.Context

object ServiceChecker {

    private const val  maxServices = 30

    fun isServiceRunning(context: Context, serviceName: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // At most 30 running services are inspected, so a match beyond that count reads as not
        // running.
        val services = activityManager.getRunningServices(maxServices)
    return services.any { it.service.className  == serviceName}
    }

}
