/*
 * Shows two kinds of permission hint. One is a bottom dialog, kept on the fragment's child
 * fragment manager under a fixed tag, whose confirm button opens the XXPermissions settings page
 * for the given permissions. The other is a full-width popup pinned to the top of a view that
 * shows a description string. The popup is returned so the caller can dismiss it.
 */
package com.xiaomi.aimiwear_ui.permission

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.xiaomi.aimiwear_ui.R

object PermissionHint {

    fun hintForNeverAllowPermission(
        fragment: Fragment, permissions: List<String>,
        title: String,
        cancelText: String = fragment.getString(R.string.cancel),
        confirmText: String = fragment.getString(R.string.goOpen)
    ) {
        val showPermissionHintDialog =
            fragment.childFragmentManager.findFragmentByTag("showPermissionHintDialog")
        // Only a visible dialog under the tag blocks a new one, so repeated calls while it is on
        // screen do nothing; a found but hidden dialog is shown again.
        if (showPermissionHintDialog != null && showPermissionHintDialog.isVisible) {
            return
        }
        // Runs only when the user confirms, and resolves the activity at that moment, so the
        // fragment must still be attached then.
        val onConfirm = { XXPermissions.startPermissionActivity(fragment.requireActivity(), permissions) }
        CommonBottomHintDialog(sureAction = onConfirm).apply {
            setTitleDesc(title)
            setConfirmAndDismissText(cancelText, confirmText)
            show(fragment.childFragmentManager, "showPermissionHintDialog")
        }
    }

    fun showPopup(
        activity: FragmentActivity,
        @StringRes message: Int,
        attachView: ViewGroup? = null
    ): PopupWindow {
        // With no attach view given, the popup hangs off the activity's decor view and is shown at
        // the top of the whole window.
        val attachViewGroup = attachView ?: activity.window.decorView as ViewGroup
        return PopupWindow(activity).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            animationStyle = android.R.style.Animation_Dialog
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isTouchable = true
            isOutsideTouchable = true
            contentView = LayoutInflater.from(activity)
                .inflate(R.layout.permission_description_popup, attachViewGroup, false)
            contentView.findViewById<TextView>(R.id.tv_permission_description_message)!!
                .text = activity.getString(message)
            showAtLocation(attachViewGroup, Gravity.TOP, 0, 0)
        }
    }
}
