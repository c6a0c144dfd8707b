/*
 * Supports the walking/cycling navigation feature. It reads the installed map app's version and
 * checks it against a minimum, and tests whether the walk service and its ":remoteKeep" process
 * are running. It also holds a process-wide started flag and binds the walk and keep-alive
 * services through one private helper.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.IInterface
import com.lannerex.supervision.feature.device.R
import timber.log.Timber

const val logTag = "步骑行导航"
const val serviceName = "WalkService"
const val BIND_SERVICE_FLAG = 256
const val CODE_START = "10000000"
const val CODE_STOP = "10000001"
const val CODE_BIND = "10000002"
internal const val delayMillis = 1000L


fun getBaiduWalkTitle(context: Context): String {
    return context.getString(R.string.deviceBaiduWalkTitle)
}

/**
 * Yields an empty string when the map app is not installed or reports no version name.
 */
fun getBaiduMapVersion(context: Context): String {
    var versionName = ""
    try {
        versionName = context.packageManager.getPackageInfo("com.baidu.BaiduMap", 0).versionName
                ?: ""
        Timber.d("baiduMap versionName $versionName")
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return versionName
}

/**
 * Compares dotted versions numerically, part by part, padding the shorter one with zeros: "16.4.2"
 * against "16.5.0" stops at 4 < 5 and returns false, while "16.5" against "16.5.0" returns true.
 */
fun isVersionAtLeast(currentVersion: String, targetVersion: String = "16.5.0"): Boolean {
    // Trailing empty pieces are dropped, so "16.5." reads as 16 and 5; a non-numeric piece makes
    // toInt throw.
    val current = currentVersion.split(".").dropLastWhile { it.isEmpty() }
    val target = targetVersion.split(".").dropLastWhile { it.isEmpty() }

    val maxLength = current.size.coerceAtLeast(target.size)

    for (i in 0 until maxLength) {
        val currentPart = if (i < current.size) current[i].toInt() else 0
        val targetPart = if (i < target.size) target[i].toInt() else 0

        if (currentPart > targetPart) return true
        if (currentPart < targetPart) return false
    }

    return true // 两者完全相等
}


/**
 * Changed only through setServiceStarted; nothing here keeps it in step with the running checks
 * below.
 */
private var serviceStarted = false


//判断服务是否已经在运行
fun Context.isWalkServiceRunning(): Boolean {
    // The non-short-circuit `and` runs both lookups; the result is true only if the service class
    // is listed and the packageName:remoteKeep process exists.
    return isServiceRunning(BaiduWalkService::class.java.name) and
            isProcessRunning("remoteKeep")
}

//判断进程是否已经在运行
fun Context.isProcessRunning(processName: String): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningProcesses = am.runningAppProcesses
    // A null process list counts as not running.
    if (runningProcesses != null) {
        for (process in runningProcesses) {
            if (process.processName == packageName + ":" + processName) {
                return true
            }
        }
    }
    return false
}

//判断服务是否已经在运行
fun Context.isServiceRunning(className: String): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningServices = am.getRunningServices(Int.MAX_VALUE)
    if (runningServices != null) {
        for (service in runningServices) {
            if (className == service.service.className) {
                return true
            }
        }
    }
    return false
}

//修改服务的标志位
fun setServiceStarted(started: Boolean) {
    serviceStarted = started
}

//获取服务的标志位
fun getServiceStarted(): Boolean {
    return serviceStarted
}

private fun bindServiceWithClass(
    service: Service,
    serviceClass: Class<*>,
    connection: ServiceConnection,
    useForeground: Boolean = true
): Boolean {
    val intent = Intent(service, serviceClass)
    // Starting the service in the foreground first keeps it alive after unbinding; the platform
    // then expects it to call startForeground soon after.
    if (useForeground) {
        service.startForegroundService(intent)
    }
    return service.bindService(
        intent, connection, Context.BIND_IMPORTANT
    )
}

fun bindBaiduWalkService(
    service: Service, serviceConnection: ServiceConnection, blnBindRemote: Boolean = true
): Boolean {
    // blnBindRemote only decides whether the service is started in the foreground; binding always
    // happens.
    return bindServiceWithClass(service, BaiduWalkService::class.java, serviceConnection, blnBindRemote)
}

fun bindRemoteKeepService(
    service: Service, serviceConnection: ServiceConnection
): Boolean {
    return bindServiceWithClass(service, RemoteKeepService::class.java, serviceConnection)
}


fun IBinder.DeathRecipient.unlinkDeathRecipient(
    binder: IInterface? = null, callback: (() -> Unit)? = null
) {
    // The callback runs even when no binder is given.
    binder?.asBinder()?.unlinkToDeath(this, 0)
    callback?.let { it() }
}
