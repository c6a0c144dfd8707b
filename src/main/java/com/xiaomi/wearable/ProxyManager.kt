/*
 * Decides from system settings, process user and permissions whether Bluetooth links should go
 * through a system connection proxy, and stores a per-device registration flag. isBleOpen and
 * isSppOpen combine private probes that read Settings.Global keys; the probes return false or 0
 * when a key is missing or reading fails. Most probes log through logInfo, which swallows its own
 * errors. The settings keys and the SERVICE_ON value are declared at the end.
 */
package com.xiaomi.wearable

import com.xiaomi.wearable.context
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.utils.SharedPreferencesUtil

// 提供判断蓝牙代理是否开启的方法，为连接方式推荐和连接策略提供支持
private const val TAG = "MIUIProxy"

// 小米手机，并且已开启蓝牙代理服务  使用MIUI能力
fun isBleOpen(): Boolean {
    val proxyOpen: Boolean = isSystemProxyOpen()
    val processUserId: Int = getProcessUserId()
    val bleProxyVersion: Int = getBleProxyVersion()
    logInfo(
        TAG, "isBleOpen: " +
                "proxyOpen = $proxyOpen," +
                "bleProxyVersion = $bleProxyVersion," +
                "processUserId = $processUserId," +
                "suitableModel = ${isSuitableModel()}"
    )
    // Proxy state must equal SERVICE_ON, the user id must be 0 and the BLE proxy version exactly
    // 2; isSuitableModel is only logged and does not affect the result.
    return proxyOpen &&
            processUserId == 0 &&
            bleProxyVersion == 2
}

//是否需要支持经典蓝牙连接
//小米手机，并且已打开经典蓝牙服务
fun isSppOpen(): Boolean {
    val isCloudOpen: Boolean = isAppCloudSPPOpen()
    val proxyOpen: Boolean = isSystemProxyOpen()
    val processUserId: Int = getProcessUserId()
    val bleProxyVersion: Int = getSppProxyVersion()
    val suitable = isSuitableModel()
    val isSppProxyOpen = isSppProxyOpen()
    logInfo(
        TAG, "isSppOpen: " +
                "cloudOpen = $isCloudOpen," +
                "proxyOpen = $proxyOpen," +
                "sppProxyVersion = $bleProxyVersion," +
                "processUserId = $processUserId," +
                "sppProxyOpen = $isSppProxyOpen" +
                "suitableModel = $suitable"
    )
    // All six checks must pass; here the model check counts, unlike in isBleOpen.
    return isCloudOpen &&
            proxyOpen &&
            isSppProxyOpen &&
            suitable &&
            processUserId == 0 &&
            bleProxyVersion == 2
}

fun isSppProxyOpen(): Boolean {
    try {
        // Without a default, getInt throws when the key is absent, so a missing setting lands in
        // the catch and yields false. The key is fixed and carries no process user id prefix.
        val state = Settings.Global.getInt(context.contentResolver, MIUI_PC_SERVICE_SPP_STATE)
        logInfo(TAG, "isSppProxySupport: state = $state")
        return state == SERVICE_ON
    } catch (e: Exception) {
        logInfo(TAG, "not support spp connection, $e")
        return false
    }
}

fun isAppCloudBLEOpen(): Boolean {
    return true
}

fun isAppCloudSPPOpen(): Boolean {
    return false
}

fun isProxyRegister(address: String): Boolean {
    // The key is the address plus a suffix, e.g. "AA:BB:CC:DD:EE:FF:bluetooth_registered"; it
    // reads false until setProxyRegistered has stored a value under the same key.
    val isRegister = SharedPreferencesUtil.getBoolean("$address:bluetooth_registered", false)
    logger.i(TAG, "isProxyRegister $address $isRegister")
    return isRegister
}

fun setProxyRegistered(address: String, registered: Boolean) {
    logger.i(TAG, "setProxyRegistered() called with: address = $address, registered = $registered")
    SharedPreferencesUtil.setBoolean("$address:bluetooth_registered", registered)
}

fun hasBluetoothPermission(): Boolean {
    // From Android 12 (API 31) BLUETOOTH_CONNECT is checked; earlier versions check fine location
    // instead.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    } else {
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}

private fun isSuitableModel(): Boolean {
    return false
}

private fun getBleProxyVersion(): Int {
    return try {
        // A missing key and a failed read both give 0, which fails the version == 2 check in
        // isBleOpen.
        Settings.Global.getInt(context.contentResolver, MIUI_PC_SERVICE_VERSION, 0)
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

private fun getSppProxyVersion(): Int {
    var version = 0
    try {
        version = Settings.Global.getInt(
            context.contentResolver,
            MIUI_PC_SERVICE_SPP_VERSION,
            0
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return version
}

private fun getProcessUserId(): Int {
    // The user id is the hash code of the process's UserHandle; callers compare it to 0 and use it
    // as a settings key prefix.
    val userId = Process.myUserHandle().hashCode()
    logInfo(TAG, "getProcessUserId, userId: $userId")
    return userId
}

private fun isSystemProxyOpen(): Boolean {
    try {
        // Process user 0 gives the prefix "0#", so the key read is
        // "0#MiuiPeripheralConnectionService".
        val systemId = String.format("%d#", getProcessUserId())
        val openKey = systemId + MIUI_PC_SERVICE_STATE
        val state = Settings.Global.getInt(context.contentResolver, openKey)
        logInfo(TAG, "isSystemSupport: state = $state")
        return state == SERVICE_ON
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Logging errors are caught here so they never break a settings check.
 */
private fun logInfo(tag: String, info: String) {
    try {
        logger.i(tag, info)

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

const val SERVICE_OFF = 0

/**
 * Settings state values are compared to this constant; any other value counts as off.
 */
const val SERVICE_ON = 1

/**
 * 当前代理的版本
 */
const val CURRENT_SPP_VERSION = 1

/**
 * 判断是否打开蓝牙代理的key
 */
const val MIUI_PC_SERVICE_STATE = "MiuiPeripheralConnectionService"

/**
 * 判断代理版本号的key
 */
const val MIUI_PC_SERVICE_VERSION = "MiuiPeripheralConnectionServiceVersion"

const val MIUI_PC_SERVICE_SPP_VERSION = "MiuiPeripheralConnectionServiceSppVersion"

const val MIUI_PC_SERVICE_SPP_STATE = "0#pc_service_cloud"
