// Stand-in for the effect SDK's permission hooks (closed SDK): PermissionUtil opens the app's
// settings page and answers a permission request from what is already granted (no prompt).
package com.volcengine.effectone.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import android.net.Uri
import android.provider.Settings

interface PermissionChecker2

class DefaultPermissionChecker : PermissionChecker2

object PermissionUtil {
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>,
        successAction: () -> Unit,
        failAction: ((List<String>) -> Unit)?
    ) {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) successAction() else failAction?.invoke(denied)
    }

    fun openAppSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
