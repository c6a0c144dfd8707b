/*
 * Top-level state and helpers that decide whether the com.xiaomi.mi_connect_service package
 * hosting MiWearCoreService can be used, and which package to target. The resolveInfo lazy is the
 * hub: supportLyra, requirePermission and targetPackageName all read it, and its first evaluation
 * also sets LYRA_VERSION. logger and context must be ready before any of these lazies are first
 * read. Each lazy value is computed once per process, so installs or upgrades made later are not
 * seen.
 */
package com.xiaomi.wearable.core

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.util.ArrayMap
import com.xiaomi.wearable.getCallingPackage
import com.xiaomi.wearable.context
import com.xiaomi.wearable.core.client.Logger
import com.xiaomi.wearable.core.client.ServiceStateListener
import com.xiaomi.wearable.core.server.PermissionChecker
import com.xiaomi.wearable.isAppInstalled
import com.xiaomi.wearable.utils.SharedPreferencesUtil

private const val TAG = "CoreExt"

@PublishedApi
internal lateinit var serviceStateListener: ServiceStateListener

@PublishedApi
internal val supportLyra: Boolean by lazy {
    try {
        val s = System.currentTimeMillis()
        val resolveInfo = resolveInfo
        val d = resolveInfo != null
        logger.i(TAG, "supportLyra() called ${System.currentTimeMillis() - s}")
        d
    } catch (e: Exception) {
        logger.e("", "has feature error", e)
        e.printStackTrace()
        false
    }
}

@PublishedApi
internal var channel: String? = null

@PublishedApi
internal lateinit var logger: Logger

val inLyra: Boolean by lazy {
    Application.getProcessName().contains("com.xiaomi.mi_connect_service")
}

val hasLyra: Boolean by lazy {
    isAppInstalled("com.xiaomi.mi_connect_service")
}

/**
 * Read fresh on each access, unlike the lazies; 0 when the package is missing or the lookup
 * throws.
 */
val lyraVersion: Int
    get() {
        return try {
            context.packageManager.getPackageInfo("com.xiaomi.mi_connect_service", 0).versionCode
        } catch (e: Exception) {
            0
        }
    }

/**
 * The key embeds the version, so a new version starts from the default true. For example, version
 * 4001122 uses key "version_v3_4001122".
 */
fun isLyraEnabled(): Boolean {
    val enable = SharedPreferencesUtil.getBoolean("version_v3_$lyraVersion", true)
    logger.i(TAG, "lyraVersion $lyraVersion, isLyraEnabled $enable")
    return enable
}

fun setLyraEnabled(enable: Boolean) {
    SharedPreferencesUtil.setBoolean("version_v3_$lyraVersion", enable)
}

/**
 * The permission is checked only when the caller is com.xiaomi.wearable and the resolved service
 * declares a permission; every other case counts as granted.
 */
val hasLyraPermission: Boolean by lazy {
    if (getCallingPackage() == "com.xiaomi.wearable" && requirePermission()) {
        PermissionChecker.checkPermission("com.xiaomi.mi_connect_service.permission.MI_WEAR_CORE")
    } else {
        true
    }
}

@PublishedApi
internal fun isPlayChannel(): Boolean {
    return channel == "com.xiaomi.wearable"
}

internal val resolveInfo: ResolveInfo? by lazy {
    val intent = Intent()
    intent.component = ComponentName(
        "com.xiaomi.mi_connect_service",
        "com.xiaomi.wearable.core.MiWearCoreService"
    )
    val resolveInfo: ResolveInfo? = context.packageManager.resolveService(intent, 0)
    // Setting LYRA_VERSION here means isFixedDeadlock sees 0 until this lazy has run once.
    LYRA_VERSION = if (resolveInfo != null) {
        context.packageManager.getPackageInfo("com.xiaomi.mi_connect_service", 0).longVersionCode
    } else {
        0
    }
    logger.i(TAG, "resolveInfo() called $resolveInfo, $LYRA_VERSION")
    resolveInfo
}

// The checks are only logged; Lyra is never used.
fun useLyra(): Boolean {
    logger.i(
        TAG,
        "useLyra() called supportLyra:${supportLyra}, enable:${isLyraEnabled()}, permission:${hasLyraPermission}"
    )
    return false
}

const val CAPABILITY_SUPPORT_LYRA: Int = 1 shl 11

@PublishedApi
internal fun targetPackageName(): String {
    // Falls back to com.xiaomi.lyra whenever the connect service does not resolve.
    return if (resolveInfo != null) "com.xiaomi.mi_connect_service" else "com.xiaomi.lyra"
}

@PublishedApi
internal var LYRA_VERSION = 0L

@PublishedApi
internal fun isFixedDeadlock(): Boolean {
    // For example, 4001121 gives false and 4001122 gives true; an unresolved service leaves 0,
    // which gives false.
    val isFixed = LYRA_VERSION >= 4001122
    logger.i(TAG, "isFixedDeadlock() returned: $isFixed")
    return isFixed
}

internal fun ArrayMap<String, IMiWearCore>.removeRemote() {
    logger.i(TAG, "removeRemote() called")
    // Iterating over a copy lets remove run on the receiver without disturbing the loop. Entries
    // whose binder is null stay in the map.
    ArrayMap(this).entries.forEach {
        it.apply {
            logger.i(
                TAG,
                "removeRemote() called key $key, value $value, is binder alive ${value?.asBinder()?.isBinderAlive}"
            )
            if (key != null && value != null) {
                if (value.asBinder()?.isBinderAlive == false) {
                    logger.i(TAG, "removeRemote() $key, $value")
                    remove(key)
                }
            }
        }
    }
}

internal fun requirePermission(): Boolean {
    resolveInfo?.apply {
        val permission = serviceInfo.permission
        logger.i(TAG, "requirePermission() called $permission")
        // Only a non-empty permission on the resolved service counts as required; an unresolved
        // service returns false below.
        return !permission.isNullOrEmpty()
    }
    return false
}

@PublishedApi
internal var clearLyra = false

@PublishedApi
internal lateinit var reporter: IReporter

@PublishedApi
@Volatile
internal var lyraConnection = false
