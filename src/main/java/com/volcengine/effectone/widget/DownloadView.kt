/*
 * Icon that shows a resource's download state. setState changes the drawable, the visibility and a
 * lazily built endless rotation for each of the three states, and downloadState holds the last
 * state set. Hiding the view or detaching it from the window cancels the rotation.
 */
package com.volcengine.effectone.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import app.resource.Resources2

/**
 * @Desc 资源下载图标控件，自带旋转动画
 */
class DownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** 下载状态枚举 */
    enum class DownloadState {
        REMOTE,     // 远程（未下载）
        DOWNLOADING,// 下载中
        DOWNLOADED  // 已下载（隐藏）
    }

    /** 当前下载状态 */
    var downloadState = DownloadState.REMOTE
        private set

    /** 旋转动画 */
    private val rotateAnimator: ObjectAnimator by lazy {
        // One full turn every 800 ms at constant speed, repeated until cancelled, applied to the
        // view's rotation property.
        ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
    }

    init {
        // Starts with the REMOTE look, matching the initial value of downloadState, before any
        // setState call.
        scaleType = ScaleType.CENTER_INSIDE
        setImageResource(Resources2.Drawable2.eo_base_download_remote)
    }

    /**
     * 控制旋转动画
     * @param state 当前下载状态
     */
    fun setState(state: DownloadState, @DrawableRes customRes: Int? = null) {
        downloadState = state
        // customRes replaces the default drawable only for DOWNLOADING and REMOTE; DOWNLOADED
        // ignores it because the view is hidden.
        when (state) {
            DownloadState.DOWNLOADING -> {
                visibility = VISIBLE
                setImageResource(
                    customRes ?: Resources2.Drawable2.eo_base_download_downloading
                )
                rotateAnimator.start() // 开始旋转
            }
            DownloadState.DOWNLOADED -> {
                visibility = GONE
                rotateAnimator.cancel() // 停止旋转
                // cancel leaves the view at whatever angle the animator had reached, so the angle
                // is reset to show the icon upright.
                rotation = 0f // 重置旋转角度
            }
            DownloadState.REMOTE -> {
                visibility = VISIBLE
                setImageResource(
                    customRes ?: Resources2.Drawable2.eo_base_download_remote
                )
                rotateAnimator.cancel() // 确保停止旋转
                rotation = 0f // 重置旋转角度
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotateAnimator.cancel() // 停止旋转
    }

    override fun setVisibility(visibility: Int) {
        // Making the view VISIBLE again does not restart the rotation; a view hidden while
        // DOWNLOADING spins again only after another setState.
        if (visibility == INVISIBLE || visibility == GONE) {// 隐藏时，停止动画
            rotateAnimator.cancel()
        }
        super.setVisibility(visibility)
    }

}
