/*
 * Animates the switch between a video list panel and a text-edit panel, and offers standalone fade
 * and slide helpers. updateDimensions has to run first, because showTextEdit and hideTextEdit
 * derive a displacement and a scale ratio from the cached heights. Both transitions run two
 * AnimatorSets side by side. The alpha animator of the edit panel's set also feeds per-frame scale
 * and offset to an AnimationCallback, and listeners report the final values and set visibility
 * when the sets start or end. All sizes live in fields of the singleton, so every caller shares
 * them.
 */
package com.talnenor.ui.cut.textedit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.SurfaceView
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.talnenor.ui.utils.disable
import com.talnenor.ui.utils.enable
import resources.R

object TextEditAnimator {

    /**
     * Pixel sizes read by updateDimensions; each stays zero until that call.
     */
    private var videoListHeight = 0
    private var textEditHeight = 0
    var titleHeight = 0
        private set
    var horizontalMargin = 0
        private set
    /**
     * The measured surface height, used as the divisor of the scale ratio; while it is zero, that
     * float division gives Infinity or NaN.
     */
    var viewHeight = 0
        private set
    var viewWidth = 0
        private set

    private const val ANIMATION_DURATION = 300L

    // Fades the view in or out; the vertical slide is skipped when disable is set
    private fun buildAnimatorSet(view: View, height: Int, visible: Boolean, disable: Boolean): AnimatorSet {
        val value: ObjectAnimator
        val animator: ObjectAnimator?
        val animatorSet: AnimatorSet
        animatorSet = AnimatorSet()
        if (visible) {
            value = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
            // When showing, the view slides from height down to 0; when hiding, the single-value
            // ofFloat slides from the current translation to height.
            animator = if (disable) null else ObjectAnimator.ofFloat(view, "translationY", height.toFloat(), 0.0f)
        } else {
            value = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
            animator = if (disable) null else ObjectAnimator.ofFloat(view, "translationY", height.toFloat())
        }
        // Alpha is added first in both branches, so childAnimations[0] of the returned set is
        // always the alpha animator.
        if (animator != null) {
            animatorSet.playTogether(value, animator)
        } else {
            animatorSet.playTogether(value)
        }
        // The interpolator and duration set on the AnimatorSet apply to all of its children, so
        // the fade and the slide stay in step.
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.duration = ANIMATION_DURATION
        return animatorSet
    }

    /**
     * The view is enabled or disabled at once, not when the fade ends. A fade-in only makes a GONE
     * view VISIBLE when the animation starts, after any delay. A faded-out view keeps its
     * visibility at alpha 0.
     */
    fun fadeView(view: View?, visible: Boolean, delayed: Boolean) {
        if (view == null) {
            return
        }
        val animator: ObjectAnimator
        if (visible) {
            animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            animator.addListener(VisibleOnStartListener(view))
            view.enable()
        } else {
            animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            view.disable()
        }
        animator.duration = ANIMATION_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.startDelay = if (delayed) ANIMATION_DURATION else 0
        animator.start()
    }

    /**
     * Here disable only adds a 300 ms start delay; it never skips the slide. Showing moves the
     * view to -height, and hiding moves it to +height.
     */
    fun slideView(view: View?, height: Int, visible: Boolean, disable: Boolean) {
        if (view == null) {
            return
        }
        val animator: ObjectAnimator
        if (visible) {
            animator = ObjectAnimator.ofFloat(view, "translationY", -height.toFloat())
            animator.addListener(SlideVisibleListener(view))
        } else {
            animator = ObjectAnimator.ofFloat(view, "translationY", height.toFloat())
        }
        animator.duration = ANIMATION_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.startDelay = if (disable) ANIMATION_DURATION else 0
        animator.start()
    }

    fun showTextEdit(listView: View?, editView: View?, callback: AnimationCallback?) {
        if (listView == null || editView == null) {
            return
        }
        // Turns off the list's editTextLayout for the transition; HideEndListener turns it back on
        // after hideTextEdit.
        listView.findViewById<View>(R.id.editTextLayout)?.isEnabled = false
        // Example: textEditHeight 200, videoListHeight 120 and viewHeight 1000 give a displacement
        // of 80 and a ratio of (1000 - 80) / 1000 = 0.92.
        val displacement = textEditHeight - videoListHeight
        val ratio = (viewHeight - displacement) * 1.0f / viewHeight
        // The list only fades (disable true), while the edit panel fades in and slides up from
        // textEditHeight.
        val hideSetAnimatorSet = buildAnimatorSet(listView, videoListHeight, false, true)
        val showSetAnimatorSet = buildAnimatorSet(editView, textEditHeight, true, false)
        showSetAnimatorSet.addListener(ShowAnimatorListener(editView, callback, ratio, displacement))
        // Index 0 is the alpha animator. Because it shares duration and interpolator with the
        // slide, its fraction tracks the slide too.
        val transAnimation = showSetAnimatorSet.childAnimations[0] as ObjectAnimator
        // Shrinks and shifts the video frame while the edit panel appears
        transAnimation.addUpdateListener { animation ->
            val scaleY = 1 - (1 - ratio) * animation.animatedFraction
            val transY = displacement * animation.animatedFraction
            callback?.onFrameUpdate(
                scaleX = scaleY,
                scaleY = scaleY,
                x = 0,
                y = transY.toInt(),
                progress = animation.animatedFraction,
                finishCallback = true
            )
        }
        // Both sets start in the same call and run their 300 ms together.
        showSetAnimatorSet.start()
        hideSetAnimatorSet.start()
    }

    fun hideTextEdit(listView: View?, editView: View?, callback: AnimationCallback?) {
        if (listView == null || editView == null) {
            return
        }
        val displacement = textEditHeight - videoListHeight
        val ratio = (viewHeight - displacement) * 1.0f / viewHeight
        val hideSetAnimatorSet = buildAnimatorSet(editView, textEditHeight, false, false)
        val showSetAnimatorSet = buildAnimatorSet(listView, videoListHeight, true, true)
        // The edit panel's set hides that panel when it ends, and the list's set reports the final
        // frame state. This report repeats the show path's ratio and displacement, with
        // finishCallback false.
        hideSetAnimatorSet.addListener(HideEndListener(editView, listView))
        showSetAnimatorSet.addListener(HideCallbackListener(callback, ratio, displacement))
        val transAnimation = hideSetAnimatorSet.childAnimations[0] as ObjectAnimator
        // Restores the video frame's scale and position while the edit panel disappears
        transAnimation.addUpdateListener { animation ->
            val scaleY = ratio - (ratio - 1) * animation.animatedFraction
            val transY = displacement * (1 - animation.animatedFraction)
            callback?.onFrameUpdate(
                scaleX = scaleY,
                scaleY = scaleY,
                x = 0,
                y = transY.toInt(),
                progress = animation.animatedFraction,
                finishCallback = false
            )
        }
        hideSetAnimatorSet.start()
        showSetAnimatorSet.start()
    }

    fun updateDimensions(surface: SurfaceView?) {
        // A null surface leaves every cached size unchanged. The measured sizes are zero until the
        // surface has been measured, so this must be called after layout.
        surface?: return
        videoListHeight = surface.context.resources.getDimensionPixelOffset(R.dimen.video_player_bottom_videolist_height)
        textEditHeight = surface.context.resources.getDimensionPixelOffset(R.dimen.video_player_bottom_textedit_height)
        titleHeight = surface.context.resources.getDimensionPixelOffset(R.dimen.video_player_top_title_height)
        horizontalMargin = surface.context.resources.getDimensionPixelOffset(R.dimen.video_player_left_right_margin)
        viewHeight = surface.measuredHeight
        viewWidth = surface.measuredWidth
    }

    interface AnimationCallback {
        fun onSlideProgress(scaleX: Float, scaleY: Float, x: Int, y: Int, finishCallback: Boolean)
        fun onFrameUpdate(scaleX: Float, scaleY: Float, x: Int, y: Int, progress: Float, finishCallback: Boolean)
    }

    /**
     * Makes only a GONE view VISIBLE, at the real start after any start delay; an INVISIBLE view
     * stays as it is.
     */
    class VisibleOnStartListener constructor(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (view.visibility == View.GONE) {
                view.visibility = View.VISIBLE
            }
        }
    }

    class SlideVisibleListener constructor(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            if (view.visibility == View.GONE) {
                view.visibility = View.VISIBLE
            }
        }
    }

    class ShowAnimatorListener constructor(
        private val view: View,
        private val callback: AnimationCallback?,
        private val ratio: Float,
        private val translate: Int
    ) : AnimatorListenerAdapter() {
        /**
         * Forces VISIBLE at the start whatever the prior state was. At the end it reports the
         * final ratio and displacement with finishCallback true.
         */
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            callback?.onSlideProgress(ratio, ratio, 0, translate, true)
        }
    }

    class HideEndListener constructor(
        private val hideView: View,
        private val parentView: View
    ) : AnimatorListenerAdapter() {
        /**
         * Runs when the edit panel's fade-out set ends; it marks the panel GONE and turns the
         * list's editTextLayout back on.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            hideView.visibility = View.GONE
            parentView.findViewById<View>(R.id.editTextLayout)?.isEnabled = true
        }
    }

    class HideCallbackListener constructor(
        private val callback: AnimationCallback?,
        private val ratio: Float,
        private val translate: Int
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            callback?.onSlideProgress(ratio, ratio, 0, translate, false)
        }
    }

}
