/*
 * Intercepts XXPermissions requests so that, in portrait, a description popup explaining the
 * request appears at the top of the screen while the system permission dialog is up.
 * launchPermissionRequest picks the path, dealPermissionsRequest starts the request and schedules
 * the popup, and finishPermissionRequest closes it. mRequestFlag is shared between these steps so
 * that a popup whose delay ends after the request finished is not shown. Granted and denied
 * results go straight to the caller's callback.
 */
package com.xiaomi.aimiwear_ui.permission

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.PermissionFragment
import com.xiaomi.aimiwear_ui.R

/**
 * 权限申请处理类
 */
class PermissionInterceptor(private val permissionDes: Int,private val fragment: Fragment): IPermissionInterceptor {

    /**
     * One main-thread handler shared by all instances, used only to delay the popup.
     */
    companion object {
        private val HANDLER = Handler(Looper.getMainLooper())
    }

    /**
     * True from launch until finish; the delayed popup task checks it before showing.
     */
    private var mRequestFlag: Boolean = false
    /**
     * Created on the first delayed show and reused by later requests on the same interceptor.
     */
    private var mPermissionPopup: PopupWindow? = null

    override fun launchPermissionRequest(
            activity: Activity, allPermissions: MutableList<String>,
            callback: OnPermissionCallback?
    ) {
        mRequestFlag = true
        // Outside portrait this stays false and the request is made without the description popup.
        var systemPopup = activity.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
        // Any special permission not yet granted sends the request down the direct path; ordinary
        // permissions and granted special ones are skipped. Example: in portrait, [camera] keeps
        // the popup, while [camera, an ungranted special permission] drops it.
        for (permission in allPermissions) {
            if (!XXPermissions.isSpecial(permission)) {
                continue
            }
            if (XXPermissions.isGranted(activity, permission)) {
                continue
            }

            // 带有尚未授予的特殊权限时不弹出权限说明弹窗
            systemPopup = false
            break
        }
        if (systemPopup) {
            dealPermissionsRequest(activity, allPermissions, callback)
        } else {
            // Requests directly, without the description popup.
            PermissionFragment.launch(activity, ArrayList(allPermissions), this, callback)
        }
    }


    @SuppressLint("InflateParams")
    private fun dealPermissionsRequest(
        activity: Activity, list: List<String>, callback: OnPermissionCallback?
    ) {
        // The request starts first and the popup follows 300 ms later, so a request that finishes
        // within that time shows no popup.
        PermissionFragment.launch(activity, ArrayList(list), this, callback)
        val attachViewGroup = (if (fragment is DialogFragment) {
           fragment.view
        } else {
            activity.window.decorView
        }) as ViewGroup

        HANDLER.postDelayed({
            // A finishing or destroyed activity is skipped because the popup needs a live window
            // to attach to.
            if (mRequestFlag && !activity.isFinishing && !activity.isDestroyed) {
                val description: String = activity.getString(permissionDes)
                if (mPermissionPopup == null) {
                    mPermissionPopup = PopupWindow(activity).apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        animationStyle = android.R.style.Animation_Dialog
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        isTouchable = true
                        isOutsideTouchable = true
                        contentView = LayoutInflater.from(activity)
                            .inflate(R.layout.permission_description_popup, attachViewGroup, false)
                    }
                }
                // The text is set on every show, whether the popup was just created or reused.
                mPermissionPopup?.apply {
                    contentView?.findViewById<TextView>(R.id.tv_permission_description_message)
                        ?.setText(description)
                    showAtLocation(attachViewGroup, Gravity.TOP, 0, 0)
                }
            }
        }, 300)
    }

    /**
     * 有权限被授予时回调
     */
    override fun grantedPermissionRequest(
            activity: Activity, allPermissions: List<String>,
            grantedPermissions: List<String>, allGranted: Boolean, callback: OnPermissionCallback?
    ) {
        callback?.onGranted(grantedPermissions, allGranted)
    }

    /**
     * 有权限被拒绝时回调
     */
    override fun deniedPermissionRequest(
            activity: Activity, allPermissions: List<String>,
            deniedPermissions: List<String>, doNotAskAgain: Boolean, callback: OnPermissionCallback?
    ) {
        callback?.onDenied(deniedPermissions, doNotAskAgain)
    }

    /**
     * 权限请求结束时关闭说明弹窗
     */
    override fun finishPermissionRequest(
            activity: Activity, allPermissions: List<String>,
            skipRequest: Boolean, callback: OnPermissionCallback?
    ) {
        mRequestFlag = false
        // The flag is cleared before dismissing so that a still-pending delayed task will not open
        // the popup; the popup object is kept for reuse.
        mPermissionPopup?.run {
            if (isShowing) dismiss()
        }
    }
}
