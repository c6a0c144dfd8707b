/*
 * Adjusts an activity window's status bar: its color, transparency, edge-to-edge layout, light or
 * dark icons and fullscreen flags, and looks up the status bar height. Most methods set window
 * flags, systemUiVisibility and statusBarColor directly. setStatusBarColor and
 * setTransparentStatusBarWithBackground also call private helpers that search the decor view's
 * first child for a placeholder view. The fragment variants resolve the host activity and do
 * nothing when there is none.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.extension.DensityUtils

object StatusBarUtils {

    /**
     * 移除状态栏占位view
     *
     * @param act
     * @return true表示发现并移除了占位控件
     */
    private fun removeStatusBarPlaceholder(act: Activity): Boolean {
        // Expects the decor view to be a FrameLayout whose first child is a ViewGroup. Any other
        // hierarchy throws ClassCastException at the casts.
        val decorView = act.window.decorView
        // 获取根容器：decorView内容区为一个LinearLayout
        val parentLinearLayout = (decorView as FrameLayout).getChildAt(0) as ViewGroup
        // 状态栏占位控件查找id
        val statusBarPlaceHolderViewId = View.generateViewId()
        parentLinearLayout.findViewById<View?>(statusBarPlaceHolderViewId)?.let { statusBarPlaceHolderView ->
            parentLinearLayout.removeView(statusBarPlaceHolderView)
            // Returns true only when a view with the looked-up id was found and removed.
            return true
        }
        return false
    }

    private fun setStatusBarBackground(act: Activity, @DrawableRes drawableRes: Int = 0) {
        // A value of 0 means no drawable was given, so nothing is touched.
        if (drawableRes == 0) return
        val decorView = act.window.decorView
        var parentLinearLayout = (decorView as FrameLayout).getChildAt(0) as ViewGroup

        // 根容器不是LinearLayout时取其第一个子视图
        if (!(parentLinearLayout is LinearLayout)) {
            // When the first child is not a LinearLayout, the search moves one level deeper. That
            // child must itself be a ViewGroup.
            parentLinearLayout = parentLinearLayout.getChildAt(0) as ViewGroup
        }

        val statusBarPlaceHolderView =
            parentLinearLayout.findViewById<View>(View.generateViewId())
        statusBarPlaceHolderView?.setBackgroundResource(drawableRes)
    }

    /**
     * 移除状态栏占位控件，并设置状态栏颜色
     * @param act
     * @param colorRes
     */

    fun setStatusBarColor(act: Activity, @ColorRes colorRes: Int) {
        val w: Window = act.window

        // Assigns the whole systemUiVisibility value, which also clears any light-status-bar or
        // layout-fullscreen bits that other methods here set.
        w.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)

        // 取消无限制布局
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Clearing and then adding leaves FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which
        // statusBarColor needs in order to take effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 设置状态栏颜色
        w.statusBarColor = ContextCompat.getColor(act, colorRes)

        removeStatusBarPlaceholder(act)

    }

    fun setStatusBarColorFitsWindow(activity: Activity, @ColorRes color: Int = android.R.color.transparent) {

        val windows = activity.window
        // With true, content stays below the status bar. The color default is transparent.
        WindowCompat.setDecorFitsSystemWindows(windows, true) // 内容是否延伸到状态栏
        windows.statusBarColor = ContextCompat.getColor(activity, color) // 设置状态栏颜色
    }

    /**
     * 状态栏透明，内容延伸到状态栏
     */
    fun setStatusBarTransparent(activity: Activity) {
        val w = activity.window
        // Content now draws under the status bar, so the layout must handle the top inset itself.
        WindowCompat.setDecorFitsSystemWindows(w, false)
        w.statusBarColor = Color.TRANSPARENT

        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    }

    //获取状态栏高度
    fun getStatusBarHeight(context: Context): Int {

        // The 24dp fallback is used when the platform dimen is missing or the lookup throws.
        val default = DensityUtils.dpToPx(24) //24dp 默认
        return runCatching {
            var result: Int = default
            val resources: Resources = context.getResources()
            // getIdentifier returns 0 when no such resource exists, so the result stays at the
            // default.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            result
        }.getOrElse { default }
    }

    /**
     * FLAG_FULLSCREEN hides the status bar. exitFullScreen clears this flag only.
     */
    fun setFullScreen(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun setFragmentFullScreen(fragment: Fragment) {
        fragment.getActivityOrNull()?.let {
            setFullScreen(it)
        }
    }

    /**
     * 清除浅色状态栏标志，即状态栏图标和字体为白色
     * @param act
     */
    fun setDarkStatusBarIcons(act: Activity) {
        val window = act.window
        // The xor sits behind the bit test, so it can only clear SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        // Run unconditionally, it would set the bit when absent.
        if ((window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * 状态栏设置为浅色模式，即图标和字体为深色（仅 Android M以上有效）
     * @param act
     */
    fun setLightStatusBarIcons(act: Activity) {

        val w = act.window
        // 添加标志，让窗口决策状态栏位
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 取消半透明状态栏
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 设置状态栏字体颜色
        w.decorView.systemUiVisibility = w.decorView.systemUiVisibility or
                // The light flag is ORed in, so other systemUiVisibility bits are kept, unlike the
                // plain assignment in setStatusBarColor.
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * 设置状态栏颜色
     * @param act
     * @param colorRes
     */
    fun applyStatusBarColor(act: Activity, @ColorInt color: Int = -1, @ColorRes colorRes: Int = -1) {
        // -1 is the "not given" marker for both parameters. As a ColorInt, -1 is opaque white
        // (0xFFFFFFFF), so white passed as color is treated as absent. When both are given, color
        // wins.
        if (color == -1 && colorRes == -1) {
            return
        }

        val w = act.window
        // 添加标志，让窗口决策状态栏位
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 取消半透明状态栏
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (color != -1) {
            // 设置状态栏颜色
            w.statusBarColor = color
        } else if (colorRes != -1) {
            w.statusBarColor = ContextCompat.getColor(w.context, colorRes)
        }
    }


    /**
     * 状态栏透明，可指定渐变色drawable_img
     *
     * @param act      activity
     * @param drawableRes 默认：none渐变色
     */
    fun setTransparentStatusBarWithBackground(act: Activity, @DrawableRes drawableRes: Int = 0) {

        val w = act.window
        // 取消半透明状态栏
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 全屏显示
        w.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        w.statusBarColor = Color.TRANSPARENT

        // With no drawable, only the placeholder removal runs. Otherwise the drawable is applied
        // to the placeholder's background.
        if (drawableRes == 0) {
            removeStatusBarPlaceholder(act)
            w.returnTransition
            return
        }

        // 设置渐变背景
        setStatusBarBackground(act, drawableRes)

    }

    fun exitFullScreen(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    fun exitFragmentFullScreen(fragment: Fragment) {
        fragment.getActivityOrNull()?.let {
            exitFullScreen(it)
        }
    }

}
