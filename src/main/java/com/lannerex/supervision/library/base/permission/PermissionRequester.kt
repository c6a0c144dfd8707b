/*
 * Acts as an XXPermissions interceptor that gates each request and overlays a description popup
 * while the system prompt is open. launchPermissionRequest sets isRequesting. It refuses the
 * request in landscape or when any special permission is still ungranted; otherwise it starts the
 * request and schedules the hint 300 ms later. finishPermissionRequest clears the flag and
 * dismisses the popup, so a request answered within the delay never shows the hint. Grant and
 * denial results are forwarded unchanged to the caller's callback.
 */
package com.lannerex.supervision.library.base.permission

import android.app.Activity
import android.content.res.Configuration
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
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.PermissionFragment
import com.lannerex.supervision.library.base.R

/**
 * 默认的拦截器，申请权限时展示关于权限请求的描述弹层，
 * 申请结束时自动关闭
 */
class PermissionRequester(
    private val messageResId: Int, private val fragment: Fragment
) : IPermissionInterceptor {

    /**
     * Read by the delayed hint task to decide whether the request is still open.
     */
    private var isRequesting: Boolean = false

    private var hintPopup: PopupWindow? = null

    private fun requestWithHint(
        activity: Activity,
        permissions: List<String>,
        callback: OnPermissionCallback?,
    ) {
        // 申请权限
        PermissionFragment.launch(activity,
            ArrayList(permissions), this, callback
        )

        // A dialog fragment's window sits above the activity's, so the popup is anchored to the
        // fragment's view. That view must exist and be a ViewGroup, or the cast throws.
        val decorView = if (fragment is DialogFragment) {
            fragment.view as ViewGroup
        } else {
            activity.window.decorView as ViewGroup
        }
        // The posted task is never cancelled; the isRequesting check inside it is what keeps a
        // late hint from appearing.
        mainHandler.postDelayed({ showHintIfActive(activity, decorView) }, DELAY_MS)
    }

    private fun showHintIfActive(activity: Activity, decorView: ViewGroup) {
        // 300 ms 后仍在申请权限且页面可用时，展示权限说明弹层
        if (isRequesting && !activity.isFinishing && !activity.isDestroyed) {
            showHintPopup(activity, decorView, messageResId)
        }
    }

    private fun dismissHint() {
        hintPopup?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    private fun showHintPopup(activity: Activity, decorView: ViewGroup, resId: Int) {
        // Created once and reused; only the message text is refreshed on each show.
        if (hintPopup == null) {
            val win = PopupWindow(activity)
            win.contentView =
                LayoutInflater.from(activity).run {
                    inflate(R.layout.permission_description_popup, decorView, false)
                }

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            win.width = -1
            win.height = -2
            win.animationStyle = android.R.style.Animation_Dialog
            win.setBackgroundDrawable(ColorDrawable(0))
            win.isTouchable = true
            win.isOutsideTouchable = true
            hintPopup = win
        }
        hintPopup?.contentView?.findViewById<TextView>(R.id.tv_permission_description_message)
            ?.text = activity.getString(resId)

        hintPopup?.showAtLocation(decorView, Gravity.TOP, 0, 0)
    }

    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        doNotAskAgain: Boolean,
        callback: OnPermissionCallback?,
    ) {
        callback?.onDenied(deniedPermissions, doNotAskAgain)
    }

    override fun finishPermissionRequest(
        activity: Activity, allPermissions: List<String>, skipped: Boolean, callback: OnPermissionCallback?,
    ) {
        isRequesting = false
        dismissHint()
    }

    override fun grantedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        grantedPermissions: List<String>,
        all: Boolean,
        callback: OnPermissionCallback?,
    ) {
        callback?.onGranted(grantedPermissions, all)
    }

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        callback: OnPermissionCallback?,
    ) {
        isRequesting = true
        // Computed before the checks and used only when the request is refused.
        val deniedPermissions = XXPermissions.getDenied(activity, allPermissions)
        // 检查是否可以发起权限申请
        var checkCanRequest = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            true
        } else {
            //横屏方向不支持请求权限
            false
        }

        // For example, a list holding a normal permission and an ungranted special one is refused
        // at the special entry, and the loop stops there.
        for (item in allPermissions) {
            // 特殊权限未授予时不发起申请
            if (XXPermissions.isSpecial(item)) {
                if (!XXPermissions.isGranted(activity, item)) {
                    checkCanRequest = false
                    break
                }
            }
        }

        if (checkCanRequest) {
            requestWithHint(activity, allPermissions, callback)
        } else {
            // A refusal reports the currently denied permissions with doNotAskAgain set to false.
            callback?.onDenied(deniedPermissions, false)
        }
    }

    companion object {
        /**
         * Static, so all instances post to one handler on the main thread, where the popup is
         * shown.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        private const val DELAY_MS = 300.toLong()
    }
}
