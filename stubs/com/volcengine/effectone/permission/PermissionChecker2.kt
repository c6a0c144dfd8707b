// Stand-in for the effect SDK's permission hooks (closed SDK): PermissionUtil opens the app's
// settings page.
package com.volcengine.effectone.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

interface PermissionChecker2

class DefaultPermissionChecker : PermissionChecker2

object PermissionUtil {
    fun openAppSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
