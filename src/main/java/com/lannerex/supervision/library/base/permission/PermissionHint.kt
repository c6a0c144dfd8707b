/*
 * Offers two permission UI helpers. The first is a bottom dialog whose confirm action opens the
 * permission settings screen for permissions the user can no longer be prompted for. The second is
 * a popup pinned to the top of a window that shows a description text. The dialog is registered
 * under a fixed tag in the fragment's child manager, so repeated calls do not stack copies. The
 * popup is returned to the caller, who must dismiss it.
 */
package com.lannerex.supervision.library.base.permission

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog

/**
 * 通用权限弹窗
 */
object PermissionHint {

    /**
     * 通用权限弹窗
     * @param permissions 权限
     * @param title 权限弹层上内容描述
     * @param cancelText 关闭按钮文字
     * @param confirmText 确认按钮文字
     */
    fun hintForNeverAllowPermission(
        fragment: Fragment,
        permissions: List<String>,
        title: String,
        cancelText: String = fragment.getString(R.string.cancel),
        confirmText: String = fragment.getString(R.string.goOpen),
    ) {
        // 弹窗已在显示时不再重复添加
        if (fragment.childFragmentManager.findFragmentByTag(TAG_HINT_DIALOG)?.isVisible == true) {
            // Only a visible dialog blocks; one that is attached but not visible does not stop a
            // new instance being added under the same tag.
            return
        }
        val hintDialog = CommonBottomHintDialog(
            sureAction = {
                XXPermissions.startPermissionActivity(fragment.requireActivity(), permissions)
            }
        )
        hintDialog.setTitleDesc(title)
        hintDialog.setConfirmAndDismissText(cancelText, confirmText)
        hintDialog.show(fragment.childFragmentManager, TAG_HINT_DIALOG)
    }

    fun createHintPopup(activity: FragmentActivity, textResId: Int, group: ViewGroup? = null): PopupWindow {
        val win = android.widget.PopupWindow(activity)
        // A passed group both anchors the popup and parents the inflation; otherwise the
        // activity's decor view is used.
        val decor = (group ?: activity.window.decorView) as ViewGroup
        win.contentView =
            LayoutInflater.from(activity).run {
                inflate(R.layout.permission_description_popup, decor, false)
            }

        win.width = ViewGroup.LayoutParams.MATCH_PARENT
        win.height = ViewGroup.LayoutParams.WRAP_CONTENT
        win.animationStyle = android.R.style.Animation_Dialog
        win.setBackgroundDrawable(ColorDrawable(0))
        win.isTouchable = true
        win.isOutsideTouchable = true
        // The layout must contain this TextView; otherwise the !! throws.
        win.contentView.findViewById<TextView>(R.id.tv_permission_description_message)!!
            .setText(activity.getString(textResId))
        win.showAtLocation(decor, Gravity.TOP, 0, 0)
        return win
    }

    private const val TAG_HINT_DIALOG = "showPermissionHintDialog"
}
