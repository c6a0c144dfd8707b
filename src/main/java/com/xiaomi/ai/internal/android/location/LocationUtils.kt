/*
 * Asks the user for location access in two stages: fine and coarse location first, then background
 * location. requestFullLocationPermissions saves its callback in mFullPermissionCallback and
 * starts whichever stage is still missing. The system's answer arrives in the activity's
 * onRequestPermissionsResult, which must pass it to handlePermissionResult; that method checks the
 * request code and reports to the saved callback. A basic grant reports nothing there, so the
 * background stage starts only on a later call to requestFullLocationPermissions. Two in-memory
 * flags decide whether a prompt with no rationale is shown once or reported as denied.
 */
package com.xiaomi.ai.internal.android.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

object LocationUtils {
    /**
     * These codes are the only ones handlePermissionResult acts on, so they must match the codes
     * passed to requestPermissions below.
     */
    const val LOCATION_PERMISSION_REQUEST_CODE = 1001
    const val BACKGROUND_PERMISSION_REQUEST_CODE = 1002
    val BACKGROUND_LOCATION_PERMISSION = Manifest.permission.ACCESS_BACKGROUND_LOCATION
    /**
     * Set on every requestFullLocationPermissions call, so the most recent caller receives all
     * later results; while it is null, handlePermissionResult's reports are dropped.
     */
    var mFullPermissionCallback: FullPermissionCallback? = null

    // 定位相关权限
    val LOCATION_PERMISSIONS =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Only onPermissionGranted must be implemented; both denial callbacks default to doing
     * nothing.
     */
    interface PermissionCallback {
        fun onPermissionGranted()
        fun onPermissionDenied(deniedPermissions: List<String>) {}
        fun onPermissionPermanentlyDenied(permanentlyDeniedPermissions: List<String>) {}
    }

    /**
     * 申请定位权限
     * @param activity 当前context
     */
    fun requestLocationPermissions(activity: Activity, callback: PermissionCallback) {
        // Collects just the missing permissions: with fine denied and coarse granted, only fine
        // location is requested.
        val permissionsToRequest = mutableListOf<String>()
        for (permission in LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission)
            }
        }

        if (permissionsToRequest.isNotEmpty()) {
            // A rationale for either permission means the user refused before without choosing
            // don't-ask-again, so the system dialog can still appear.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                ActivityCompat.requestPermissions(
                    activity, permissionsToRequest.toTypedArray(),
                    LOCATION_PERMISSION_REQUEST_CODE
                )
            } else {
                // No rationale means the user was either never asked or chose don't-ask-again.
                // hasAskedBefore tells these apart only within this process: the first call
                // prompts, and later calls report denial without showing a dialog. The background
                // request flow keeps its own flag.
                if (!hasAskedBefore) {
                    hasAskedBefore = true
                    Log.e("App", "==hasAskedBefore==" +
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionsToRequest[0]))
                    ActivityCompat.requestPermissions(
                        activity, permissionsToRequest.toTypedArray(),
                        LOCATION_PERMISSION_REQUEST_CODE
                    )
                } else {
                    // Reports the still-missing list right away; no dialog is shown, and
                    // handlePermissionResult is not reached.
                    callback.onPermissionDenied(permissionsToRequest)
                }
            }
        } else {
            // Both permissions are already held, so the callback fires at once and nothing is
            // requested.
            callback.onPermissionGranted()
        }
    }


    /**
     * 判断是否在后台可以获取权限
     * @param context 当前
     */
    fun backLocationAllow(context: Context): Boolean {
        // The answer comes from the current permission state alone; nothing is requested here.
        var isAllow: Boolean
        // API 29 and above check ACCESS_BACKGROUND_LOCATION. API 28 and below accept fine location
        // alone.
        isAllow = if (Build.VERSION.SDK_INT >= 29) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        return isAllow
    }


    /**
     * 在 onRequestPermissionsResult 中调用此方法以处理权限请求结果
     * @param requestCode 权限请求码
     * @param grantResults 权限请求结果数组
     * @param activity 当前
     */
    fun handlePermissionResult(requestCode: Int, grantResults: IntArray, activity: Activity) {
        // Results with any other request code are ignored.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            val permissions = LOCATION_PERMISSIONS
            // Forwards both kinds of denial to mFullPermissionCallback; a grant is deliberately
            // empty, so background location is not requested from here.
            val callback = object : PermissionCallback {
                override fun onPermissionGranted() {}
                override fun onPermissionDenied(deniedPermissions: List<String>) {
                    mFullPermissionCallback?.onBasicPermissionDenied(deniedPermissions)
                }
                override fun onPermissionPermanentlyDenied(permanentlyDeniedPermissions: List<String>) {
                    mFullPermissionCallback?.onBasicPermissionPermanentlyDenied(permanentlyDeniedPermissions)
                }
            }
            val deniedPermissions = mutableListOf<String>()
            val permanentlyDeniedPermissions = mutableListOf<String>()

            // Reads the current state of each LOCATION_PERMISSIONS element, since grantResults may
            // be empty or cover only the permissions that were requested.
            for (i in permissions.indices) {
                // Re-checks the live state rather than trusting grantResults.
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i])
                    // A denied permission with no rationale is treated as don't-ask-again and also
                    // counted as permanent.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        permanentlyDeniedPermissions.add(permissions[i])
                    }
                }
            }

            if (deniedPermissions.isEmpty()) {
                callback.onPermissionGranted()
            } else {
                // Permanent denial wins: if fine is permanently denied and coarse only denied,
                // onBasicPermissionPermanentlyDenied gets [fine] and the ordinary denial of coarse
                // is not reported.
                if (permanentlyDeniedPermissions.isNotEmpty()) {
                    callback.onPermissionPermanentlyDenied(permanentlyDeniedPermissions)
                } else {
                    callback.onPermissionDenied(deniedPermissions)
                }
            }
        } else if (requestCode == BACKGROUND_PERMISSION_REQUEST_CODE) {
            // 处理后台定位权限请求结果
            val permissions = arrayOf(BACKGROUND_LOCATION_PERMISSION)
            // Both kinds of background denial collapse into onBackgroundPermissionDenied, and a
            // grant means every stage is done, so it reports onAllPermissionsGranted.
            val callback = object : PermissionCallback {
                override fun onPermissionGranted() {
                    mFullPermissionCallback?.onAllPermissionsGranted()
                }
                override fun onPermissionDenied(deniedPermissions: List<String>) {
                    mFullPermissionCallback?.onBackgroundPermissionDenied()
                }
                override fun onPermissionPermanentlyDenied(permanentlyDeniedPermissions: List<String>) {
                    mFullPermissionCallback?.onBackgroundPermissionDenied()
                }
            }
            // An empty grantResults, as when the request is interrupted, counts as a denial of
            // background location.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val deniedPermissions = mutableListOf<String>()
                val permanentlyDeniedPermissions = mutableListOf<String>()

                // 添加被拒绝的权限到相应的列表
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[0])
                    // Without a rationale after a refusal the denial is treated as permanent,
                    // though both paths end in the same callback.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                        permanentlyDeniedPermissions.add(permissions[0])
                    }
                }

                // 检查是否有永久拒绝的权限
                if (permanentlyDeniedPermissions.isNotEmpty()) {
                    callback.onPermissionPermanentlyDenied(permanentlyDeniedPermissions)
                } else {
                    callback.onPermissionDenied(deniedPermissions)
                }
            } else {
                // 后台权限已授予
                callback.onPermissionGranted()
            }
        }
    }


    /**
     * 检查基本定位权限是否已授予
     */
    fun hasBasicLocationPermissions(activity: Activity): Boolean {
        // Both fine and coarse must be granted; holding only coarse location returns false.
        return LOCATION_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 请求后台定位权限
     */
    fun requestBackgroundLocationPermission(activity: Activity, callback: BackgroundPermissionCallback) {
        Log.e("App", "requestBackgroundLocationPermission check basic" + hasBasicLocationPermissions(activity))
        // 先检查基本定位权限
        if (!hasBasicLocationPermissions(activity)) {
            // Returns without prompting; the background permission is requested only once basic
            // location is held.
            callback.onBasicPermissionRequired()
            return
        }

        Log.e("App", "requestBackgroundLocationPermission checkSelfPermission")

        // 检查后台权限是否已授予
        if (ContextCompat.checkSelfPermission(activity, BACKGROUND_LOCATION_PERMISSION) ==
            PackageManager.PERMISSION_GRANTED) {
            // Already granted, so the callback fires at once and handlePermissionResult is never
            // reached.
            callback.onBackgroundPermissionGranted()
            return
        }

        Log.e("App", "requestBackgroundLocationPermission requestPermissions background==" +
                "${ActivityCompat.shouldShowRequestPermissionRationale(activity, BACKGROUND_LOCATION_PERMISSION)}")

        // 请求后台定位权限
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, BACKGROUND_LOCATION_PERMISSION)) {
            // The user refused before but can still be asked, so the dialog is shown and the
            // answer arrives through handlePermissionResult.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(BACKGROUND_LOCATION_PERMISSION),
                BACKGROUND_PERMISSION_REQUEST_CODE
            )
        } else {
            // Same first-ask rule as requestLocationPermissions, using the hasAskedBackgroundBefore
            // flag.
            if (!hasAskedBackgroundBefore) {
                hasAskedBackgroundBefore = true
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(BACKGROUND_LOCATION_PERMISSION),
                    BACKGROUND_PERMISSION_REQUEST_CODE
                )
            } else {
                // Already asked once in this process, so denial is reported at once without a
                // dialog.
                callback.onBackgroundPermissionDenied()
            }
        }
    }

    /**
     * Kept in memory only, so it resets with the process. Covers foreground requests;
     * hasAskedBackgroundBefore covers background requests.
     */
    var hasAskedBefore = false

    /**
     * Set the first time a background request is made with no rationale; resets only when the
     * process does.
     */
    private var hasAskedBackgroundBefore = false

    /**
     * 同时请求前台和后台定位权限
     */
    fun requestFullLocationPermissions(activity: Activity, callback: FullPermissionCallback) {
        // Saved before any request so that handlePermissionResult can report the dialog outcomes
        // to this caller.
        mFullPermissionCallback = callback
        Log.e("App" , "requestFullLocationPermissions...." + hasBasicLocationPermissions(activity))
        // 先请求基本定位权限
        if (!hasBasicLocationPermissions(activity)) {
            Log.e("App" , "basic request")
            // This callback hears only outcomes decided at once, such as the no-dialog denial once
            // hasAskedBefore is set; dialog answers come back through handlePermissionResult to
            // mFullPermissionCallback.
            requestLocationPermissions(activity, object : PermissionCallback {
                override fun onPermissionGranted() {
                    aiLogi("on basic permission granted")
                }

                override fun onPermissionDenied(deniedPermissions: List<String>) {
                    super.onPermissionDenied(deniedPermissions)
                    Log.e("App" , "basic onPermissionDenied")
                    callback.onBasicPermissionDenied(deniedPermissions)
                }

                override fun onPermissionPermanentlyDenied(permanentlyDeniedPermissions: List<String>) {
                    super.onPermissionPermanentlyDenied(permanentlyDeniedPermissions)
                    Log.e("App" , "basic onPermissionPermanentlyDenied")
                    callback.onBasicPermissionPermanentlyDenied(permanentlyDeniedPermissions)
                }

            })
        } else {
            // 基本权限已授予，请求后台权限
            requestBackgroundLocationPermission(activity, object : BackgroundPermissionCallback {
                // Reached when background location is already held, so both stages are complete.
                override fun onBackgroundPermissionGranted() {
                    Log.e("App" , "onBackgroundPermissionGranted")
                    callback.onAllPermissionsGranted()
                }

                override fun onBasicPermissionRequired() {
                    Log.e("App" , "onBasicPermissionRequired+++")
                    super.onBasicPermissionRequired()

                }

                // Reached at once when background has already been asked once without a rationale,
                // and also passed on to the caller.
                override fun onBackgroundPermissionDenied() {
                    Log.e("App" , "onBackgroundPermissionDenied")
                    super.onBackgroundPermissionDenied()
                    callback.onBackgroundPermissionDenied()
                }
            })
        }
    }

    /**
     * 后台定位权限回调接口
     */
    interface BackgroundPermissionCallback {
        /**
         * Only onBackgroundPermissionGranted must be implemented; the other two default to doing
         * nothing.
         */
        fun onBackgroundPermissionGranted()
        fun onBackgroundPermissionDenied() {}
        fun onBasicPermissionRequired() {}
    }

    /**
     * 完整权限回调接口
     * 包含基础定位权限和后台定位权限的所有回调
     */
    fun interface FullPermissionCallback {
        /**
         * As a fun interface it can be given as a lambda that supplies onAllPermissionsGranted,
         * with every other callback left as a no-op.
         */
        fun onAllPermissionsGranted()
        fun onBasicPermissionDenied(deniedPermissions: List<String>) {}
        fun onBasicPermissionPermanentlyDenied(permanentlyDeniedPermissions: List<String>) {}
        fun onBackgroundPermissionDenied() {}
        fun onBasicPermissionRequired() {}
    }

}
