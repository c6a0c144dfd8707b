/*
 * Deletes the current media item only after the storage permission from providePermissionByOs is
 * granted and the user confirms in a DeleteProgressDialog. Confirming records delDataPoint and
 * then runs doDelLogic. If the request is rejected, the user is sent to the app permission screen
 * or, on Android 11 and later, to the all-files access settings.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import com.hjq.permissions.XXPermissions
import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.DeleteProgressDialog
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.db.bean.MediaBean

fun MediaDetailFragment.requestDeleteClickPermission(view: View, curBean: MediaBean, allMedias: List<MediaBean>) {
    requestPermissions(onResult = { allGranted, _ ->
        if (allGranted) {
            val dialog = DeleteProgressDialog()
            val bundle = Bundle()
            // The dialog is given a one-element list holding only curBean under SelectedList,
            // while the full allMedias list goes to doDelLogic.
            bundle.putBinder("SelectedList", BinderWrapperBean(mutableListOf(curBean)))
            dialog.arguments = bundle
            dialog.setOnSureListener(object : DeleteProgressDialog.ResetAuthorAction {
                override fun onSure() {
                    delDataPoint()
                    doDelLogic(dialog, curBean, allMedias)
                }
            })
            dialog.show(sfm, "DelProgressDialog")
        }
    }, onReject = { isNoAuth, failedNoAuthPermList, _ ->
        if (isNoAuth) {
            showToast(getString(ResourceIds.StringResources.denyForeverPlsAllowPermission))
            XXPermissions.startPermissionActivity(requireActivity(), failedNoAuthPermList)
        } else {
            // The settings screen is opened only when all-files access is missing, but the failure
            // toast below is shown in every non-permanent case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    val intent = Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    view.context.startActivity(intent)
                }
            }
            showToast(getString(ResourceIds.StringResources.acquireWriteSDcardFailed))
        }
    }, desc = ResourceIds.StringResources.permissionStorageDesc, allPermissions = arrayOf(providePermissionByOs()))

}
