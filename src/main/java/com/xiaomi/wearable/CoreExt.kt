/*
 * Shared helpers built on a process-wide context: permission, install and foreground checks, a
 * vendor build flag read by reflection, Bluetooth state, the package behind a binder call, and
 * guarded RemoteCallbackList iteration. context must be assigned before any helper that reads it
 * runs, or Kotlin throws UninitializedPropertyAccessException. handler posts work to the main
 * thread and workerHandler to one background HandlerThread. isBluetoothEnabled combines the
 * adapter state with isBluetoothRestrict.
 */
package com.xiaomi.wearable

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IInterface
import android.os.Looper
import android.os.RemoteCallbackList
import android.provider.Settings
import com.xiaomi.wearable.core.logger

@SuppressLint("StaticFieldLeak")
lateinit var context: Context

const val lyraPackageName = "com.xiaomi.mi_connect_service" // connect service app
const val packageChina = "com.mi.health"
const val packageGlobal = "com.xiaomi.wearable"

/**主线程**/
val handler by lazy { Handler(Looper.getMainLooper()) }
private val thread by lazy {
    HandlerThread("DeviceStateThread").apply { start() }
}
/**工作线程**/
val workerHandler = Handler(thread.looper)

/**
 * Stops at the first permission that is not granted; with no arguments it returns true.
 */
fun Context.isPermissionGranted(vararg permissions: String): Boolean {
    var permGrant = true
    for (permission in permissions) {
        val result = checkSelfPermission(permission)
        if (result != PackageManager.PERMISSION_GRANTED) {
            permGrant = false
            break
        }
    }
    return permGrant
}

/**
 * Only NameNotFoundException is caught, which leaves packageInfo null and yields false.
 */
fun isAppInstalled(packageName: String): Boolean {
    var packageInfo: PackageInfo? = null
    try {
        packageInfo = context.packageManager.getPackageInfo(packageName, 0)
    } catch (ignored: PackageManager.NameNotFoundException) {
    }
    return packageInfo != null
}

fun isMainThread(): Boolean =
    Looper.getMainLooper().thread === Thread.currentThread()

/**
 * Starts as true, so a process list without this package counts as background; if several entries
 * match, the last one decides, and only foreground or visible importance counts as not in
 * background.
 */
fun Context.isBackground(): Boolean {
    var isInBackground = true
    val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningProcesses = am.runningAppProcesses
    for (processInfo in runningProcesses) {
        if (processInfo.processName == this.packageName) {
            val importance = processInfo.importance
            isInBackground =
                (importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) &&
                        (importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
        }
    }
    return isInBackground
}

// 是否为连接服务appId
fun isLyraApp(packageName: String): Boolean {
    return packageName == lyraPackageName
}

// 是否为健康appId
fun isHealthApp(packageName: String): Boolean {
    return packageName == packageChina || packageName == packageGlobal
}

/**
 * onlyDev picks the field name; a missing class or an unreadable field gives false, and only the
 * class lookup prints a stack trace.
 */
fun checkIsMiui(onlyDev: Boolean): Boolean {
    val buildClass: Class<*>? = try {
        Class.forName("miui.os.Build")
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    val result: Boolean = buildClass?.getStaticBooleanField(
        if (onlyDev) {
            "IS_DEVELOPMENT_VERSION"
        } else {
            "IS_STABLE_VERSION"
        }, false
    ) ?: false

    logger.i("CoreExt", "checkIsMiui() called with: result = $result")
    return result
}

fun hasPermission(): Boolean {
    // BLUETOOTH_CONNECT is a runtime permission only from API S, so older releases report true.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.isPermissionGranted("android.permission.BLUETOOTH_CONNECT")
    } else {
        true
    }
}

/**
 * Returns the value of a static boolean field.
 * @param fieldName The name of a public static boolean field.
 * @param defaultValue The default value that should be returned in case the field
 * cannot be accessed.
 * @return The value of the field or [defaultValue] if the field cannot be accessed.
 */
private fun Class<*>.getStaticBooleanField(fieldName: String, defaultValue: Boolean): Boolean {
    // getField finds public fields only, and getBoolean(null) reads a static value; a missing
    // field, an instance field or a non-boolean type throws and yields defaultValue.
    return try {
        with(getField(fieldName)) {
            isAccessible = true
            getBoolean(null)
        }
    } catch (e: Exception) {
        defaultValue
    }
}

/**
 * Each beginBroadcast needs a matching finishBroadcast, hence the finally block; an exception from
 * action is logged and skips the remaining callbacks, and the inner try keeps a failing
 * finishBroadcast, for example after beginBroadcast threw, from escaping.
 */
inline fun <reified T : IInterface> RemoteCallbackList<T>.forEach(action: (item: T) -> Unit) {
    try {
        val count = beginBroadcast()
        for (i in 0 until count) {
            val item = getBroadcastItem(i)
            action(item)
        }
    } catch (e: Exception) {
        logger.e("forEach", "An exception occurred during RemoteCallbackList forEach", e)
    } finally {
        try {
            finishBroadcast()
        } catch (e: Exception) {
            logger.e("forEach", "An exception occurred when finishBroadcast")
        }
    }
}

/**
 * Follows the same rules as forEach, but passes each callback with the cookie it was registered
 * with.
 */
inline fun <reified T : IInterface> RemoteCallbackList<T>.forEachWithCookie(action: (item: T, cookie: Any?) -> Unit) {
    try {
        val count = beginBroadcast()
        for (i in 0 until count) {
            val item = getBroadcastItem(i)
            action(item, getBroadcastCookie(i))
        }
    } catch (e: Exception) {
        logger.e("forEachWithCookie", "An exception occurred during RemoteCallbackList forEach", e)
    } finally {
        try {
            finishBroadcast()
        } catch (e: Exception) {
            logger.e("forEachWithCookie", "An exception occurred when finishBroadcast")
        }
    }
}

/**
 * Outside an incoming binder call, getCallingUid returns this process's own uid; an unknown uid or
 * an exception gives null.
 */
fun getCallingPackage(): String? {
    return try {
        context.packageManager.getNameForUid(Binder.getCallingUid())
    } catch (e: Exception) {
        null
    }
}

/**
 * A device without an adapter reports STATE_OFF.
 */
fun getBluetoothState(): Int {
    return BluetoothAdapter.getDefaultAdapter()?.state ?: BluetoothAdapter.STATE_OFF
}

/**
 * Transitional states such as STATE_TURNING_ON count as disabled.
 */
fun isBluetoothEnabled(): Boolean {
    return getBluetoothState() == BluetoothAdapter.STATE_ON && !isBluetoothRestrict()
}

fun isBluetoothRestrict(): Boolean {
    val result = try {
        // A missing setting reads as 0, so only an explicit 1 means restricted; exceptions also
        // give false.
        Settings.Global.getInt(context.contentResolver, "bluetooth_restricte_state", 0) == 1
    } catch (e: Exception) {
        false
    }
    logger.i("CoreExt", "isBluetoothRestrict() called $result")
    return result
}
