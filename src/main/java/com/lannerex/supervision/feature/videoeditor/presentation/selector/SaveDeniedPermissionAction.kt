/*
 * Handles a rejected storage permission request as a three-argument function object bound to a
 * fragment and a view, so it can be passed directly as a rejection callback. A permanent denial
 * opens the app's permission settings. Otherwise, on Android 11 and later without all-files
 * access, the all-files settings screen opens, and a write-failure toast follows in either case.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.View
import com.hjq.permissions.XXPermissions
import com.lannerex.supervision.feature.videoeditor.ResourceIds

class SaveDeniedPermissionAction(
    private val fragment: MediaDetailFragment,
    private val view: View
) : (Boolean, List<String>, Boolean) -> Unit {
    /**
     * allRejected matches the callback shape but is never read.
     */
    override fun invoke(
        isNoAuth: Boolean,
        deniedNoAuthPermList: List<String>,
        allRejected: Boolean
    ) {
        if (isNoAuth) {
            fragment.showToast(fragment.getString(ResourceIds.StringResources.denyForeverPlsAllowPermission))
            XXPermissions.startPermissionActivity(fragment.requireActivity(), deniedNoAuthPermList)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    val intent = Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    // FLAG_ACTIVITY_NEW_TASK lets the view's context start the screen even when
                    // that context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    view.context.startActivity(intent)
                }
            }
            fragment.showToast(fragment.getString(ResourceIds.StringResources.acquireWriteSDcardFailed))
        }
    }
}
