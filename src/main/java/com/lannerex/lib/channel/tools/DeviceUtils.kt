/*
 * Gathers Bluetooth, location, GPS and runtime-permission helpers on one singleton coroutine scope
 * that runs on the main dispatcher. Callback-based permission requests, the enable-Bluetooth
 * request and GPS dialogs are wrapped in suspendCancellableCoroutine, so callers can await a state
 * value instead of nesting callbacks. Three order methods host headless connection fragments in a
 * fragment's child manager, each replacing its own earlier instance first. The background-location
 * flow keeps process-wide state in backLocationState and backgroundLocationChecked, plus a
 * persisted refusal flag, so the user is asked at most once. The scan and connect checks end the
 * whole process when a required permission is missing.
 */
package com.lannerex.lib.channel.tools

import android.Manifest
import app.buildinfo.AppLog
import com.hjq.permissions.XXPermissions
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lannerex.lib.channel.R
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.ConnectDeviceAndOpenWifiFragment
import com.lannerex.lib.channel.presentation.ConnectMiWearAPFragment
import com.lannerex.lib.channel.presentation.ConnectMiWearP2PFragment
import com.lannerex.lib.channel.presentation.TaskState
import com.lannerex.supervision.library.base.avoidonresult.AvoidOnResultLauncher
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.permission.PermissionState
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.basecommon.permission.PermissionsUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.permission.PermissionHint
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.net.retrofit.NetErrorUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlin.system.exitProcess

object DeviceUtils : CoroutineScope {

    /**
     * Any uncaught exception from a coroutine launched on this scope lands here and goes to
     * NetErrorUtil.handleException instead of crashing the main thread.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        NetErrorUtil.handleException(throwable)
    }
    /**
     * With a SupervisorJob, a failing child coroutine cancels neither its siblings nor the scope.
     * Nothing in this object cancels it, so launched work lives as long as the process.
     */
    private val job = SupervisorJob()
    /**
     * Recomputed on each access, but always the same combination. A plain launch on this scope
     * therefore runs on the main thread, under the supervisor and the handler.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main + exceptionHandler

    /**
     * A dedicated single thread, used only by enableBlueToothByOld, so that awaitBlueToothEnable
     * runs off the main thread. It is created when the object is initialised and is not closed
     * here.
     */
    @ObsoleteCoroutinesApi
    private val permissionDispatcher = newSingleThreadContext("CheckPermission")

    private const val defaultTimeoutMs = 1000L

    const val CODE_UNAVAILABLE = 500010002
    const val CODE_ENABLED = 500010001
    const val CODE_SCAN = 500010003
    const val CODE_CONNECT = 500010004

    /**
     * Only REQUEST_TYPE_WIFI lets requestBackLocation go on to ask for background location.
     */
    const val REQUEST_TYPE_WIFI = 2//Wifi
    const val REQUEST_TYPE_AP = 3//AP
    const val REQUEST_TYPE_P2P = 4//WifiP2P

    /**
     * 延时
     */
    const val DELAY_MS = 1000L

    /**
     * 延时短
     */
    const val SHORT_DELAY_MS = 500L

    const val DEVICE_TYPE_CODE = 6

    /**
     * The callback receives true when any entry's address equals the given one, ignoring case, so
     * a lower-case address matches an upper-case entry. An empty list and a missing address both
     * give false. The callback runs synchronously, once per call.
     */
    internal fun checkBondedDeviceByAddress(
        address: String,
        bluetoothDevices: List<BluetoothDevice>,
        callback: (Boolean) -> Unit
    ) {
        if (bluetoothDevices.isEmpty()) {
            callback.invoke(false)
            Timber.tag("经典蓝牙绑定检测").d("onServiceConnected列表为空")
            return
        }
        val findDevice = bluetoothDevices.find { bd ->
            bd.address.equals(address, true)
        }
        if (findDevice == null) {
            callback.invoke(false)
            Timber.tag("经典蓝牙绑定检测").d("onServiceConnected不包含：$address")
            return
        }
        callback.invoke(true)
    }

    /**
     * getRemoteDevice throws on a malformed address, and the call also fails if there is no
     * default adapter. runCatching turns either failure into null, which lets getBondedDeviceByMac
     * fall back to its bonded-set search.
     */
    private fun getRemoteDeviceOrNull(addr: String): BluetoothDevice? {
        return runCatching { BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr) }.getOrNull()
    }


    /**
     * Any fragment already under this tag is removed before a fresh one is added, so only one
     * connection fragment of this kind exists per host. commitAllowingStateLoss keeps calls made
     * after the host saved its state from throwing, but a transaction committed that late can be
     * lost on restore.
     */
    fun orderDeviceOpenWifi(
        fragment: Fragment,
        action: (TaskState) -> Unit = {}
    ) {
        val fm = fragment.childFragmentManager
        val wifiFragment = fm.findFragmentByTag(wifiFragmentTag)
        wifiFragment?.let {
            fm.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        val connectDeviceAndOpenWifiFragment = ConnectDeviceAndOpenWifiFragment(action)
        fm.beginTransaction()
            .add(connectDeviceAndOpenWifiFragment, wifiFragmentTag)
            .commitAllowingStateLoss()
    }

    /**
     * The tags come from the simple class names, so each order method only finds and replaces its
     * own fragment type. They are initialised with the object, before any method can use them.
     */
    private val wifiFragmentTag =
        ConnectDeviceAndOpenWifiFragment::class.java.simpleName

    private val miWearApFragmentTag =
        ConnectMiWearAPFragment::class.java.simpleName

    private val miWearP2PFragmentTag =
        ConnectMiWearP2PFragment::class.java.simpleName

    /**
     * Same remove-then-add pattern as orderDeviceOpenWifi, using ConnectMiWearAPFragment and its
     * own tag.
     */
    fun orderMiWearOpenWifi(
        fragment: Fragment,
        action: (TaskState) -> Unit = {}
    ) {
        val fm = fragment.childFragmentManager
        val wifiFragment = fm.findFragmentByTag(miWearApFragmentTag)
        wifiFragment?.let {
            fm.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        val connectDeviceAndOpenWifiFragment = ConnectMiWearAPFragment(action)
        fm.beginTransaction()
            .add(connectDeviceAndOpenWifiFragment, miWearApFragmentTag)
            .commitAllowingStateLoss()
    }

    /**
     * Same remove-then-add pattern, using ConnectMiWearP2PFragment under a separate tag, so it can
     * coexist with the AP fragment.
     */
    fun orderMiWearOpenWifiP2P(
        fragment: Fragment,
        action: (TaskState) -> Unit = {}
    ) {
        val fm = fragment.childFragmentManager
        val wifiFragment = fm.findFragmentByTag(miWearP2PFragmentTag)
        wifiFragment?.let {
            fm.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        val connectDeviceAndOpenWifiFragment = ConnectMiWearP2PFragment(action)
        fm.beginTransaction()
            .add(connectDeviceAndOpenWifiFragment, miWearP2PFragmentTag)
            .commitAllowingStateLoss()
    }


    //控制后台定位的处理流程
    private var backLocationState = 0
    /**
     * backLocationState holds the last result of requestBackgroundLocation, and only 0 allows
     * another attempt. This flag is set as soon as a request is started, not when it is answered,
     * so any later call in the same process gets 2 without a prompt.
     */
    private var backgroundLocationChecked = false
    /**
     * Resumes with 1 when the request callback fires, 0 when the denial callback fires, and 2 when
     * no prompt is shown. For example, on API 29 with showDialog false it returns 2 at once and
     * leaves the flag untouched.
     */
    private suspend fun requestBackgroundLocation(fragment: Fragment, showDialog: Boolean) =
        suspendCancellableCoroutine<Int> { continuation ->
            continuation.invokeOnCancellation { continuation.cancel() }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && showDialog.not()) {
                //Android 10 及以下且无需弹窗时，背景定位被视作普通定位处理
                continuation.resumeSafely(2, null)
                return@suspendCancellableCoroutine
            }

            Timber.d("checkBackgroundLocation called ${backgroundLocationChecked}")
            if (!backgroundLocationChecked) {
                try {
                    fragment.requestPermissions(
                        { _, _ -> continuation.resumeSafely(1, null) },
                        { _, _, _ -> continuation.resumeSafely(0, null) },
                        R.string.permissionBackLocationDesc,
                        *arrayOf(PermissionWrapper.BACKGROUND_LOCATION)
                    )
                    backgroundLocationChecked = true
                } catch (ex: Exception) {
                    AppLog.reportException(ex)
                    val errMsg = fragment.getString(R.string.errorPermissionRequest)
                    continuation.resumeWithException(RuntimeException(errMsg))
                }
            } else {
                continuation.resumeSafely(2, null)
            }
        }

    /**
     * Requests CONNECT_WIFI and coarse location together. If everything is granted the result is
     * AllGrant, and a partial grant gives Refuse with no list. A denial marked do-not-ask-again
     * gives Never with the denied list; any other denial gives Refuse with that list.
     */
    internal suspend fun requestLocation(fragment: Fragment): PermissionState =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { continuation.cancel() }

            try {
                fragment.requestPermissions(
                    { isAllGranted, _ -> continuation.resumeSafely(if (isAllGranted) PermissionState.AllGrant else PermissionState.Refuse(), null) },
                    { doNotAskAgain, deniedList, _ ->
                        continuation.resumeSafely(if (doNotAskAgain) PermissionState.Never(permissions = deniedList) else PermissionState.Refuse(refusedPermissions = deniedList), null)
                    },
                    R.string.permissionLocationDesc,
                    *arrayOf(
                        PermissionWrapper.CONNECT_WIFI,
                        PermissionWrapper.COARSE_LOCATION,
                    )
                )
            } catch (ex: Exception) {
                AppLog.reportException(ex)
                val errMsg = fragment.getString(R.string.errorPermissionRequest)
                continuation.resumeWithException(RuntimeException(errMsg))
            }
        }

    /**
     * Any state PermissionsUtils reports is passed through unchanged. The hidden-fragment helper
     * decides what happens on partial grants.
     */
    internal suspend fun requestPermission(
        fragment: Fragment,
        permissions: List<String>,
    ) = suspendCancellableCoroutine<PermissionState> {
        it.invokeOnCancellation { _ -> it.cancel() }
        PermissionsUtils.requestPermissionWithHiddenFragment(
            fragment,
            permissions,
            { state -> it.resumeSafely(state, null) }
        )
    }

    internal fun showPermissionHintDialog(
        fragment: Fragment,
        permissionHint: String,
        deniedPermissions: List<String>
    ) {
        val fm = fragment.childFragmentManager
        val showPermissionDialog = fm.findFragmentByTag("showPermissionHintDialog")
        // A dialog already visible under this tag suppresses a second one. A dialog that exists
        // but is not visible does not, and a new one is shown.
        if (showPermissionDialog != null && showPermissionDialog.isVisible) {
            return
        }

        // Confirming opens the system permission screen for exactly the denied permissions,
        // through the activity the fragment is attached to.
        val hintDialog =
            CommonBottomHintDialog(sureAction = { XXPermissions.startPermissionActivity(fragment.requireActivity(), deniedPermissions) })
        hintDialog.setTitleDesc(permissionHint)
        val cancel = fragment.getString(R.string.libs_cancel)
        val authorize = fragment.getString(R.string.authorize)
        hintDialog.setConfirmAndDismissText(cancel, authorize)
        hintDialog.show(fm, "showPermissionHintDialog")
    }

    /**
     * Reads the permission state through the application context. When the permission is missing
     * it shows the toast, logs, and calls exitProcess(0), which terminates the whole app process.
     * When the permission is granted it simply returns.
     */
    private fun checkPermission(permission: String, msg: String) {
        val context = LibBaseApplication.instance
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            context.launchToast(msg)
            Timber.d("checkPermission error: $msg")
            exitProcess(0)
        }
    }

    /**
     * The flow is cold: emitPermissionAndroidS runs only when the flow is collected, and again on
     * every collection.
     */
    internal fun checkPermissionAndroidS(fragment: Fragment): Flow<Boolean> = flow {
        emitPermissionAndroidS(fragment)
    }

    /**
     * 检查权限
     */
    internal fun buildPermissionMessage(): String {
        var permissionMsg = ""
        val context = LibBaseApplication.instance
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            val permissionArray =
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            // Both permissions map to the same message, so the loop stops at the first one that is
            // missing.
            for (x in permissionArray.indices) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        permissionArray[x]
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionMsg = context.getString(R.string.needOpenFindNearbyDevice)
                    break
                }
            }
        }

        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        if (!bluetoothManager.adapter.isEnabled) {
            permissionMsg = context.getString(R.string.needOpenBlueTooth)
        }

        if (!isGpsEnabled(context)) {
            permissionMsg = context.getString(R.string.plsOpenGps)
        }

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionMsg = context.getString(R.string.plsGoAuthorizeLocation)
        }

        return permissionMsg
    }

    /**
     * 检查手机蓝牙开关是否打开
     */
    internal suspend fun checkBlueTooth(fragment: Fragment): BlueToothState {
        val context = LibBaseApplication.instance
        val bluetoothManager = context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val adapter = bluetoothManager.adapter
        if (adapter == null) {
            context.applicationContext.launchToast(R.string.youDeviceNotSupportBlueTooth)
            return BlueToothState.Unavaiable
        } else if (adapter.isEnabled) {
            Timber.i("蓝牙已打开")
            return BlueToothState.Enable
        }

        // Only a DialogFragment supplies its own view as the popup's root. Other fragments pass
        // null and leave the choice to PermissionHint.
        val rootView: ViewGroup? = if (fragment is DialogFragment) fragment.view as ViewGroup else null
        val popupWindow =
            PermissionHint.createHintPopup(fragment.requireActivity(), R.string.permissionBlueToothDesc, rootView)
        val enable = enableBlueToothByOld(adapter)
        Timber.d("权限请求后的蓝牙开关状态 %s", enable)
        // The popup may already be gone after the suspension, so it is dismissed only if still
        // showing.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        return enable
    }

    /**
     * 检查蓝牙、gps、地理位置权限是否都处于打开状态
     */
    fun checkBlueToothAndLocation(fragment: Fragment, callback: ((Int) -> Unit)? = null) {
        // A detached fragment returns silently and the callback is never called. Otherwise
        // blueToothCheckRoutine runs on the main thread under this scope's supervisor and handler.
        if (!fragment.isAdded) return
        launch {
            blueToothCheckRoutine(fragment, callback)
        }
    }

    /**
     * Before API 31, coarse location is checked; from API 31, BLUETOOTH_SCAN is checked. BLUETOOTH
     * and BLUETOOTH_ADMIN are checked on every version, and any one missing ends the process.
     */
    fun checkScanPermissions() {
        val androidSDKVersion = Build.VERSION.SDK_INT
        if (androidSDKVersion < Build.VERSION_CODES.S) {
            checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, "没有蓝牙扫描定位权限！")
        }

        if (androidSDKVersion >= Build.VERSION_CODES.S) {
            checkPermission(Manifest.permission.BLUETOOTH_SCAN, "android S 上没有蓝牙扫描权限！")
        }

        checkPermission(Manifest.permission.BLUETOOTH, "没有蓝牙权限！")
        checkPermission(Manifest.permission.BLUETOOTH_ADMIN, "没有蓝牙管理权限！")
    }

    fun checkConnectPermission() {
        // Below API 31 there is no runtime connect permission, so nothing is checked and the call
        // returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkPermission(Manifest.permission.BLUETOOTH_CONNECT, "没有蓝牙连接权限！")
        }
    }

    /**
     * 打开蓝牙
     */
    suspend fun enableBlueTooth(fragment: Fragment) = suspendCancellableCoroutine<BlueToothState> {
        it.invokeOnCancellation(EnableBlueToothCancelHandler(it))
        // The system enable-Bluetooth request is launched through an activity-result helper bound
        // to the fragment's activity. BlueToothEnableCallback receives the continuation that
        // resumes this call.
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

        AvoidOnResultLauncher(fragment.requireActivity()).startForResult(intent, BlueToothEnableCallback(it))
    }

    suspend fun enableBlueToothByOld(adapter: BluetoothAdapter): BlueToothState {
        // The awaiting coroutine is launched on this object's scope, not the caller's, so it is
        // not a structured child of the caller. The cancellation handler receives the continuation
        // instead.
        return suspendCancellableCoroutine {
            it.invokeOnCancellation(EnableBlueToothByOldCancelHandler(it))
            // 在单独的 CheckPermission 线程上执行
            launch(permissionDispatcher) {
                awaitBlueToothEnable(adapter, it)
            }
        }

    }

    suspend fun enableGps(fragment: Fragment): GpsState = suspendCancellableCoroutine {
        it.invokeOnCancellation(GpsCancelHandler(it))
        // An enabled GPS or network provider resumes with Enable immediately. Otherwise, both
        // dialog actions hold the continuation and are what resume it.
        if (isGpsEnabled(LibBaseApplication.instance)) {
            it.resumeSafely(GpsState.Enable, null)
        } else {
            val hintDialog =
                CommonBottomHintDialog(GpsStateCheck(it), GpsSettingsAction(fragment, it))
            hintDialog.setTitleDesc(fragment.getString(R.string.plsOpenGps))
            hintDialog.setConfirmAndDismissText(fragment.getString(R.string.libs_cancel), fragment.getString(R.string.goOpen))
            hintDialog.show(fragment.childFragmentManager, "CommonBottomHintDialog")
        }
    }

    /**
     * 根据mac地址获取已绑定过的设备
     */
    @SuppressLint("MissingPermission")
    fun getBondedDeviceByMac(
        context: Context,
        macId: String,
    ): BluetoothDevice? {
        // getRemoteDevice returns an object for any valid address, bonded or not. The bonded list
        // is searched when that call fails or the device is not bonded.
        return getRemoteDeviceOrNull(macId)?.takeIf { it.bondState == BluetoothDevice.BOND_BONDED } ?: context.getSystemService(Context.BLUETOOTH_SERVICE).let {
            (it as BluetoothManager).adapter
        }.bondedDevices.find {
            // The fallback match ignores case, and the result is null when no bonded device has
            // this address.
            it.address.equals(macId, true)
        }

    }

    /**
     * 判断蓝牙是否开启
     */
    fun isBlueToothEnabled(context: Context): Boolean {
        val adapter = context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE)
        val bluetooth = (adapter as BluetoothManager).adapter
        // A device with no Bluetooth adapter reports false instead of failing.
        return bluetooth?.isEnabled ?: false
    }

    /**
     * 检查权限是否OK
     */
    fun isAllPermissionGranted(): Boolean {
        // Despite the name, this is also false when Bluetooth or location services are off, since
        // buildPermissionMessage covers those. True only for an empty message.
        val permissionMsg = buildPermissionMessage()
        val isAllGranted = TextUtils.isEmpty(permissionMsg)

        Timber.d("isAllGranted:$isAllGranted permissionMsg:$permissionMsg")
        return isAllGranted
    }

    fun isGpsEnabled(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider counts, so network-only location is treated as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun isHighPerformanceChip(): Boolean {
        val arbitrateChip = Build.HARDWARE
        // A case-sensitive substring test on Build.HARDWARE, so only the exact lowercase "qcom"
        // matches.
        return arbitrateChip.contains("qcom")
            .also { Timber.d("芯片CPU类型 %s 是否高通芯片%s", arbitrateChip, it) }
    }

    /**
     * 获取后台定位权限流程
     */
    fun requestBackLocation(fragment: Fragment, deviceType: Int) {
        val bondDevice = BlueDeviceDbHelper.getDefaultBondDevice()
        // All conditions must hold: a default bonded device with a non-null sid, a model accepted
        // by isUpgradableCodeText, no stored refusal, the Wi-Fi request type, and no earlier
        // non-zero result in this process.
        if (bondDevice?.sid != null && DeviceCodeChecker.isUpgradableCodeText(bondDevice.model)
            && !MMKVUtils.getBoolean("back_location_refuse", false)
            && deviceType == REQUEST_TYPE_WIFI
            && backLocationState == 0
        ) {
            launch {
                backLocationState = requestBackgroundLocation(fragment, true)
                // A denial is persisted, so the prompt is not shown again even after a restart. If
                // requestBackgroundLocation throws, the scope's handler takes it and
                // backLocationState stays 0.
                if (backLocationState == 0) MMKVUtils.put("back_location_refuse", true)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun checkIsClassicBleConnected(context: Context, macId: String, callback: (Boolean) -> Unit) {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val bluetoothDevices = adapter.bondedDevices
        Timber.tag("经典蓝牙绑定检测").d("macId:$macId,bondedDevice:$bluetoothDevices")
        // device is null when no bonded device matches, whether or not the bonded set is empty.
        val device = bluetoothDevices.find { bd -> bd.address.equals(macId, true) }
        if (device == null) {
            Timber.tag("经典蓝牙绑定检测").d("已绑定蓝牙设备列表为空")
            callback.invoke(false)
            return
        }
        // These are adapter-wide profile states, not states of the matched device. A2DP wins when
        // both are connected, and -1 means neither profile is connected.
        val a2dpConnected = adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
        val headSetConnected = adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED

        //1 HEADSET  /  2 A2DP
        val headsetProfile = when {
            a2dpConnected -> {
                BluetoothProfile.A2DP
            }
            headSetConnected -> {
                BluetoothProfile.HEADSET
            }
            else -> {
                -1
            }
        }
        if (headsetProfile == -1) {
            callback.invoke(false)
            Timber.tag("经典蓝牙绑定检测").d("未检测到音频传输通道")
            return
        }

        // getProfileProxy returns false when the proxy cannot be requested, and this branch then
        // reports false. Otherwise the callback is left to BlueToothServiceListener, which holds
        // macId, the callback and the adapter.
        if (adapter.getProfileProxy(context, BlueToothServiceListener(macId, callback, adapter), headsetProfile).not()) {
            callback.invoke(false)
            Timber.tag("经典蓝牙绑定检测").d("未能获取到ProfileProxy")
        }
    }
}
