/*
 * Handles a permission result inside a fragment, branching on the first flag. When it is true, a
 * tip toast is shown and XXPermissions opens its permission screen for the given list. When it is
 * false, Android 11 and later without all-files access are sent to that settings page, and a
 * failure toast follows.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.hjq.permissions.XXPermissions
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

/**
 * The fragment supplies the strings, the toasts and the activity, so it must be attached when
 * invoked, or requireActivity throws.
 */
internal class PermissionDeniedCallback(private val fragment: Fragment) :
    (Boolean, List<String>, Boolean) -> Unit {
    override fun invoke(
        isAll: Boolean,
        permissions: List<String>,
        isForever: Boolean
    ) {
        // When isAll is set, a tip toast is shown and the permission list goes to XXPermissions.startPermissionActivity.
        if (isAll) {
            fragment.launchToast(
                fragment.getString(R.string.tip_please_allow_permission)
            )
            XXPermissions.startPermissionActivity(fragment.requireActivity(), permissions)
        } else {
            // Android 11（API 级别 30）及以上未获得所有文件访问权限时跳转到设置页
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.requireActivity().startActivity(intent)
            }
            // This toast is shown on every false path, whether or not the settings page was opened
            // above.
            fragment.launchToast(
                fragment.getString(R.string.acquireWriteSDcardFailed)
            )
        }

    }

}
