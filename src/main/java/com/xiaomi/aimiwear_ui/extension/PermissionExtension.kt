/*
 * Checks and requests runtime permissions from a Fragment, mapping storage permissions to
 * READ_MEDIA_IMAGES when both the device and the app's targetSdkVersion are API 33 or higher. Each
 * function reads targetSdkVersion from the package info and falls back to the device SDK level if
 * that lookup throws. The check tests one resolved permission. The request flattens every wrapper
 * into one list and passes it to XXPermissions with a PermissionInterceptor. It then counts the
 * permissions reported through the callbacks to decide when allDoneAction runs.
 */
package com.xiaomi.aimiwear_ui.extension

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.xiaomi.aimiwear_ui.permission.PermissionInterceptor
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper

/**
 * Returns true when the wrapper's resolved permission is granted; the wrapper must hold at least
 * one permission because its first entry is read.
 */
fun Fragment.checkIsHasTargePermission(permissionWrapper: PermissionWrapper): Boolean {
    var targetSdkVersion = Build.VERSION.SDK_INT
    try {
        val info = requireActivity().packageManager.getPackageInfo(
            requireActivity().packageName, 0
        )
        targetSdkVersion = info?.applicationInfo?.targetSdkVersion ?: Build.VERSION.SDK_INT
    } catch (e: Exception) {
        targetSdkVersion = Build.VERSION.SDK_INT
    }
    // On Android 13+ storage permissions are replaced by READ_MEDIA_IMAGES
    val isTVersion = (android.os.Build.VERSION.SDK_INT >= 33 && targetSdkVersion >= 33)
    // Only one permission is checked: a wrapper with READ_EXTERNAL_STORAGE or
    // WRITE_EXTERNAL_STORAGE resolves to READ_MEDIA_IMAGES on API 33 with target 33, otherwise to
    // its first entry, so [CAMERA, RECORD_AUDIO] checks only CAMERA.
    val permission =
        if (permissionWrapper.permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissionWrapper.permissions.contains(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            if (isTVersion) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                permissionWrapper.permissions[0]
            }
        } else {
            permissionWrapper.permissions[0]
        }
    return ContextCompat.checkSelfPermission(
        requireActivity(), permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Requests every permission of all wrappers in one XXPermissions call; the lastNormalDeny flag
 * handed to deniedAction reflects the rationale state from before the request.
 */
fun Fragment.permissionCheck(
    grantAction: ((all: Boolean, mutablePermissions: List<String>) -> Unit)?,
    deniedAction: ((never: Boolean, mutablePermissions: List<String>, lastNormalDeny: Boolean) -> Unit)?,
    @StringRes permissionDes: Int,
    requirePermissionWrapper: Array<PermissionWrapper>,
    allDoneAction: (() -> Unit)? = null
) {
    var targetSdkVersion = Build.VERSION.SDK_INT
    try {
        val info = requireActivity().packageManager.getPackageInfo(
            requireActivity().packageName, 0
        )
        targetSdkVersion = info?.applicationInfo?.targetSdkVersion ?: Build.VERSION.SDK_INT
    } catch (e: Exception) {
        targetSdkVersion = Build.VERSION.SDK_INT
    }
    // On Android 13+ storage permissions are replaced by READ_MEDIA_IMAGES
    val isTVersion = (android.os.Build.VERSION.SDK_INT >= 33 && targetSdkVersion >= 33)
    // True only if shouldShowRequestPermissionRationale holds for every resolved permission at
    // call time; with no permissions, all() yields true.
    val lastNormalDeny = requirePermissionWrapper.map {
        val permission =
            if (it.permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || it.permissions.contains(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                if (isTVersion) {
                    listOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    it.permissions.toList()
                }
            } else {
                it.permissions.toList()
            }
        permission
    }.flatten().map { it.showPermReason(requireActivity()) }.all { it }
    // Same resolution as above, e.g. [CAMERA] plus [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE]
    // on API 33 gives [CAMERA, READ_MEDIA_IMAGES], size 2.
    var permissions =
        requirePermissionWrapper.map {
            val permission =
                if (it.permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || it.permissions.contains(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    if (isTVersion) {
                        listOf(Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        it.permissions.toList()
                    }
                } else {
                    it.permissions.toList()
                }
            permission
        }.flatten()
    // passSize adds up the sizes of both granted and denied lists, so with 2 requested, 1 granted
    // and then 1 denied, allDoneAction fires after onDenied.
    var permissionSize = permissions.size
    var passSize = 0
    XXPermissions.with(this)
        .permission(permissions)
        .interceptor(PermissionInterceptor(permissionDes, this))
        .request(object : OnPermissionCallback {
            override fun onGranted(mutablePermissions: List<String>, all: Boolean) {
                grantAction?.invoke(all, mutablePermissions)
                passSize += mutablePermissions.size
                if (permissionSize == passSize) {
                    allDoneAction?.invoke()
                }
            }

            override fun onDenied(mutablePermissions: List<String>, never: Boolean) {
                deniedAction?.invoke(never, mutablePermissions, lastNormalDeny)
                passSize += mutablePermissions.size
                if (permissionSize == passSize) {
                    allDoneAction?.invoke()
                }
            }
        })
}
