/*
 * Handles a storage permission result. When granted is true and neverAsk is false, it shows the
 * never-allow hint with the storage description. In every other case it may open the
 * all-files-access settings screen, and then it shows a failure toast.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.permission.PermissionHint

class StorageDeniedHandler(
    private val fragment: MediaExplorerFragment,
    private val view: View
) : Function3<Boolean, List<String>, Boolean, Unit> {

    override fun invoke(granted: Boolean, perms: List<String>, neverAsk: Boolean) {
        if (granted && !neverAsk) {
            val msg = fragment.getString(R.string.permissionStorageDesc)
            PermissionHint.hintForNeverAllowPermission(fragment, perms, msg)
        } else {
            // Android 11+ 引导用户打开“所有文件”权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The settings screen opens only on Android 11 and above, and only when the app is
                // not yet an external storage manager.
                if (!Environment.isExternalStorageManager()) {
                    val intentVideo = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    // The new-task flag lets startActivity work even when the view's context is
                    // not an Activity.
                    intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    view.context.startActivity(intentVideo)
                }
            }
            // This toast is shown whether or not the settings screen was opened.
            fragment.requireContext().launchToast(
                fragment.getString(R.string.acquireWriteSDcardFailed)
            )
        }
    }

}
