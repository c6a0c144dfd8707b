/*
 * Fragment helpers for runtime permission checks that report a Boolean, or a per-permission map,
 * to a callback. The two launcher factories must be called while the fragment is being set up,
 * because registerForActivityResult is only allowed before the fragment starts. Their launchers
 * are then passed to checkPermissionWithLauncher or checkPermissions. When either of those
 * launches a request, the answer arrives through the launcher's own callback, not through invoke.
 * checkPermissionWithRationale needs no launcher because it registers its own on the activity's
 * result registry.
 */
package com.lannerex.supervision.library.base.basecommon.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * 如果没有权限 发起权限申请并返回结果
 * 如果有权限回调为true
 */
fun Fragment.checkPermissionWithLauncher(
    permission: String,
    requestPermissionLauncher: ActivityResultLauncher<String>,
    invoke: (Boolean) -> Unit
) {
    Timber.d("checkPermission:$permission")
    // 检查权限是否已经被授予
    if (ContextCompat.checkSelfPermission(
            requireContext(), permission
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // 如果没有权限 发起权限申请并返回结果
        requestPermissionLauncher.launch(permission)
    } else {
        invoke.invoke(true)
    }
}


//如果可以显示弹窗 显示权限申请弹窗 返回用户选择结果
//如果不可以显示弹窗 返回拒绝权限
fun Fragment.checkPermissionWithRationale(
    permission: String,
    invoke: (Boolean) -> Unit
) {
    Timber.i("checkPermission:$permission")
    // 检查权限是否已经被授予
    if (ContextCompat.checkSelfPermission(
            requireContext(), permission
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // 如果权限未被授予，检查是否应该向用户显示请求权限的解释
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
            // 这里是请求权限的代码
            lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
            // lateinit lets the result callback refer to the launcher it belongs to, so it can
            // unregister itself. The key includes the permission, so each permission gets its own
            // registry entry, and the activity keeps no launcher once the answer has arrived.
            requestPermissionLauncher = requireActivity().activityResultRegistry.register(
                "checkPermissionWithRationale:$permission",
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                Timber.i("requestPermission $permission result:$isGranted")
                requestPermissionLauncher.unregister()
                invoke.invoke(isGranted)
            }
            requestPermissionLauncher.launch(permission)
        } else {
            // 不请求权限，直接返回拒绝
            invoke.invoke(false)
        }
    } else {
        // 如果权限已经被授予，继续执行相应操作
        invoke.invoke(true)
    }
}

/**
 * 如果没有权限 发起权限申请并返回结果
 * 如果有权限回调为true
 */
fun Fragment.checkPermissions(
    permissions: Array<String>,
    requestPermissionLauncher: ActivityResultLauncher<Array<String>>,
    invoke: (Boolean) -> Unit
) {
    Timber.d("checkPermissions:$permissions")

    val permissionsToRequest = mutableListOf<String>()
    var denied = false
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                permissionsToRequest.add(permission)
            } else {
                // Marks a missing permission without a rationale, and the loop keeps going.
                denied = true
            }
        }
    }
    // Example: A is granted, B is missing with a rationale, and C is missing without one. invoke
    // gets false here, and B is still launched below, with its answer arriving through the
    // launcher callback.
    if (denied) {
        invoke.invoke(false)
    }
    // Empty with nothing denied means every permission is already granted.
    if (permissionsToRequest.isEmpty()) {
        // The guard keeps invoke from being called a second time when the only missing permissions
        // were the denied ones.
        if (!denied) invoke.invoke(true)
    } else {
        requestPermissionLauncher.launch(permissionsToRequest.toTypedArray())
    }

}


fun Fragment.requestMultiplePermissionsLauncher(
    permission: String,
    invoke: (Map<String, Boolean>) -> Unit
): ActivityResultLauncher<Array<String>> {
    // permission is only used in the log line; the callback gets the full result map.
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            Timber.i("requestPermission $permission result:$isGranted")
            invoke.invoke(isGranted)
        }
    return requestPermissionLauncher
}

fun Fragment.requestPermissionLauncher(
    permission: String,
    invoke: (Boolean) -> Unit
): ActivityResultLauncher<String> {
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            Timber.i("requestPermission $permission result:$isGranted")
            invoke.invoke(isGranted)
        }
    return requestPermissionLauncher
}
