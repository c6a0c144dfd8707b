/*
 * UserActionRecordUtil records user actions by turning each UserAction into string parameters and
 * posting them, on an IO coroutine, with app and device details packed into a JSON "detail"
 * string. Nothing is sent unless an account is logged in. getPermissionFlags packs the Bluetooth
 * and location switches and permissions into a bit mask. A caller keeps an earlier mask and later
 * passes it to onPermissionChanged, which records which bits changed as a
 * SystemPermissionSettingAction.
 */
package com.lannerex.supervision.library.base.record

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.net.retrofit.DataSource
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import account.AccountManager2
import device.network.DeviceApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * launch in sendUserActionAsync is called on this object, so uploads run in the scope inherited
 * from AppCoroutineScope.
 */
object UserActionRecordUtil : AppCoroutineScope() {

    /**
     * These are lazy, so the Retrofit service, account and application are first touched when a
     * record is built, not when the object loads.
     */
    private val commonRetrofitService: DeviceApi by lazy { RetrofitFactory.createService(DeviceApi::class.java) }
    private val accountManager by lazy { AccountManager2 }
    private val application: Application by lazy { LibBaseApplication.instance }
    private val appEnvironment by lazy { DeviceInfo2(application) }

    /**
     * Each flag is a distinct power of two, so flags combine without overlap; for example,
     * Bluetooth on plus location permission gives 1 or 4 = 5.
     */
    private const val BIT_BLUETOOTH = 1 //蓝牙开关标识位 1
    private const val BIT_GPS = 2 //GPS开关标识位 10
    private const val BIT_LOCATION = 4 //位置权限标识位 100
    private const val BIT_BLUETOOTH_SCAN = 8 //搜索蓝牙权限标识位 1000
    private const val BIT_BLUETOOTH_CONNECT = 16 //连接蓝牙权限标识位 1 0000
    private const val USER_RECORD_LOG_TAG = "USER_RECORD_LOG"

    /**
     * 埋点
     */
    fun recordUserAction(userAction: UserAction) {
        // Only the listed subtypes carry parameters; any other action is sent with an empty map,
        // so its detail holds only the common fields.
        val paramMap: Map<String, String> = when (userAction) {
            is UserAction.PrivacyAgreeAction -> mapOf("privacyVersion" to userAction.privacyVersion)
            is UserAction.PrivacyRevokeAction -> mapOf("privacyVersion" to userAction.privacyVersion)
            is UserAction.DevicePrivacyAgreeAction -> mapOf(
                "privacyVersion" to userAction.privacyVersion,
                "deviceId" to userAction.deviceId
            )

            is UserAction.DevicePrivacyRevokeAction -> mapOf(
                "privacyVersion" to userAction.privacyVersion,
                "deviceId" to userAction.deviceId
            )
            is UserAction.SystemPermissionSettingAction -> mapOf("permissionSetting" to userAction.permissionSetting)
            else -> emptyMap()
        }
        // This returns at once; the network call happens later on the background coroutine.
        sendUserActionAsync(userAction, paramMap)
    }

    /**
     * 这里还需要保存上一次的权限情况,进行比较
     */
    fun onPermissionChanged(permissionFlags: Int) {
        val currentFlags = getPermissionFlags()
        // Equal masks record nothing.
        if (permissionFlags != currentFlags) {
            Timber.d("目前权限  ${Integer.toBinaryString(currentFlags)} 原权限 ${Integer.toBinaryString(permissionFlags)}")
            val builder = StringBuilder()
            // XOR keeps only the bits that differ. For example, an old mask of 5 (101) and a
            // current mask of 7 (111) give 2, so only "GpsSwitch," is appended. The text names
            // what changed but not in which direction, and it keeps a trailing comma.
            val compareFlags = currentFlags xor permissionFlags
            if (compareFlags and BIT_BLUETOOTH == BIT_BLUETOOTH) {
                builder.append("Bluetooth,")
            }
            if (compareFlags and BIT_GPS == BIT_GPS) {
                builder.append("GpsSwitch,")
            }
            if (compareFlags and BIT_LOCATION == BIT_LOCATION) {
                builder.append("Location,")
            }
            if (compareFlags and BIT_BLUETOOTH_SCAN == BIT_BLUETOOTH_SCAN) {
                builder.append("BluetoothScan,")
            }
            if (compareFlags and BIT_BLUETOOTH_CONNECT == BIT_BLUETOOTH_CONNECT) {
                builder.append("BluetoothConnect,")
            }
            recordUserAction(UserAction.SystemPermissionSettingAction(permissionSetting = builder.toString()))
        }
    }

    /**
     * 对权限进行带位的处理
     */
    fun getPermissionFlags(): Int {
        var permissionFlags = 0
        val hasBluetoothPermission = isBluetoothEnabled()
        if (hasBluetoothPermission) {
            permissionFlags = permissionFlags or BIT_BLUETOOTH
        }
        val bluetoothScan: Boolean
        val bluetoothConnect: Boolean
        val gpsSwitch = isLocationEnabled()
        // Only fine location is checked; coarse location alone leaves BIT_LOCATION clear.
        val locationPermission = hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // Above R means Android 12 and later, where BLUETOOTH_SCAN and BLUETOOTH_CONNECT are
        // runtime permissions; on older versions those two bits are always 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            bluetoothScan = hasPermission(android.Manifest.permission.BLUETOOTH_SCAN)
            bluetoothConnect = hasPermission(android.Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            bluetoothScan = false
            bluetoothConnect = false
        }
        if (gpsSwitch) {
            permissionFlags = permissionFlags or BIT_GPS
        }
        if (locationPermission) {
            permissionFlags = permissionFlags or BIT_LOCATION
        }
        if (bluetoothScan) {
            permissionFlags = permissionFlags or BIT_BLUETOOTH_SCAN
        }
        if (bluetoothConnect) {
            permissionFlags = permissionFlags or BIT_BLUETOOTH_CONNECT
        }
        Timber.d("目前权限 ${Integer.toBinaryString(permissionFlags)}")
        return permissionFlags
    }


    /**
     * Checked against the application context, so no activity is needed.
     */
    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            application, permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns the launched Job; for a logged-out user the coroutine ends without any request or
     * result log.
     */
    private fun sendUserActionAsync(userAction: UserAction, paramMap: Map<String, String>) = launch(Dispatchers.IO) {
        Timber.d("userAction %s", userAction)
        if (accountManager.isLoggedIn().not()) {
            return@launch
        }
        val result = sendUserRecordRemote(userAction, paramMap)
        // Collection suspends until the result flow completes; emissions that are neither success
        // nor error produce no log.
        result.collect {
            if (it.isSuccess()) {
                Timber.tag(USER_RECORD_LOG_TAG).d("用户recored=${userAction.description} 上传成功")
            } else if (it.isError()) Timber.tag(USER_RECORD_LOG_TAG)
                .d("用户recored=${userAction.description} 上传失败=${it.message}")
        }
    }

    private fun isBluetoothEnabled(): Boolean {
        val bluetoothManager =
            application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        // A device with no Bluetooth adapter counts as Bluetooth off.
        return bluetoothAdapter?.isEnabled ?: false
    }

    fun isLocationEnabled(): Boolean {
        val locationManager =
            application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider counts, so BIT_GPS is set even when only network location is on.
        return gps || network
    }


    /**
     * The request is wrapped by DataSource.getDataResult, and sendUserActionAsync collects its
     * result as a flow.
     */
    private suspend fun sendUserRecordRemote(userAction: UserAction, paramMap: Map<String, String>) =
        DataSource.getDataResult {
            commonRetrofitService.postUserAction(
                userId = accountManager.getUserId(),
                actionType = userAction.actionType,
                request = mapOf("detail" to buildLogJson(paramMap))
            )
        }


    private fun buildLogJson(paramMap: Map<String, String>): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("appVersion", appEnvironment.appVersionName)
        jsonObject.addProperty("userId", accountManager.getUserId())
        // The timestamp is taken when the request is built on the IO coroutine, not when
        // recordUserAction was called.
        jsonObject.addProperty("timestamp", System.currentTimeMillis())
        jsonObject.addProperty(
            "systemVersion",
            "Android:${appEnvironment.getBrand()}_${appEnvironment.model} " +
                    "OS:${appEnvironment.androidVersion} " +
                    "MIUI:${appEnvironment.getMiuiVersionIncremental()} "
        )
        // Action parameters are added after the fixed fields, so a key such as "userId" in
        // paramMap would replace the fixed value.
        paramMap.forEach { entry ->
            jsonObject.addProperty(
                entry.key,
                entry.value
            )
        }
        return jsonObject.toString()
    }
}
