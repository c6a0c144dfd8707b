/*
 * Plays a scale-in or scale-out on a bubble view, pivoting at the bubble's arrow side, and
 * dismisses the owning popup when a scale-out finishes. Each show or dismiss call first stops any
 * running set without its listeners, then sets the pivot, then builds and starts a new
 * AnimatorSet. That set's listener changes visibility and passes start and end to the optional
 * callback. The animatorSet, pivot and scale fields carry over from one run to the next, so only
 * one run is live at a time.
 */
package com.volcengine.effectone.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator

class BubbleAnimator(
    private val showing: Boolean,
    private val showDuration: Long,
    private val dismissDuration: Long,
    private val popupWindow: BasePopupWindow,
) {

    private var animatorSet: AnimatorSet? = null
    private var scaleX: ObjectAnimator? = null
    private var scaleY: ObjectAnimator? = null
    private var pivotX = 0
    private var pivotY = 0

    /**
     * On a scale-out run, onEnd is called only after the view is hidden and the popup dismissed.
     */
    interface AnimationCallback {
        fun onStart()
        fun onEnd()
    }

    fun showWithAnimation(view: View, gravity: Int, callback: AnimationCallback?) {
        prepareAnimation(view, gravity)
        animateScale(view, true, callback)
    }

    fun dismissWithAnimation(view: View, gravity: Int, callback: AnimationCallback?) {
        prepareAnimation(view, gravity)
        animateScale(view, false, callback)
    }

    /**
     * Listeners are removed before cancel because cancel reports an end to them, and on a
     * scale-out run that end would still hide the view, dismiss the popup and call onEnd.
     */
    fun cancelAnimation() {
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
    }

    private fun prepareAnimation(targetView: View, gravity: Int) {
        ensureAnimatorSet()
        computePivot(targetView, gravity)
    }

    /**
     * A fresh set is used for each run. The old run is stopped without its listeners, for the same
     * reason as in cancelAnimation.
     */
    private fun ensureAnimatorSet() {
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        } else {
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
            animatorSet = AnimatorSet()
        }
    }

    /**
     * Only a FixBubbleLayout gets a pivot, and other views keep theirs. With Gravity.LEFT, x 0,
     * measured width 200 and bubbleOffset 40, the pivot is (200, 40). A gravity outside the four
     * cases reuses the last stored pivot, which starts at (0, 0).
     */
    private fun computePivot(targetView: View, gravity: Int) {
        if (targetView !is FixBubbleLayout) {
            return
        }
        when (gravity) {
            Gravity.LEFT -> {
                pivotX = (targetView.x + targetView.measuredWidth).toInt()
                pivotY = (targetView.y + targetView.bubbleOffset).toInt()
            }
            Gravity.RIGHT -> {
                pivotX = targetView.x.toInt()
                pivotY = (targetView.y + targetView.bubbleOffset).toInt()
            }
            Gravity.TOP -> {
                pivotX = (targetView.x + targetView.bubbleOffset).toInt()
                pivotY = (targetView.y + targetView.measuredHeight).toInt()
            }
            Gravity.BOTTOM -> {
                pivotX = (targetView.x + targetView.bubbleOffset).toInt()
                pivotY = targetView.y.toInt()
            }
        }
        targetView.pivotY = pivotY.toFloat()
        targetView.pivotX = pivotX.toFloat()
    }

    private fun animateScale(targetView: View, isShow: Boolean, callback: AnimationCallback?) {
        scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", if (isShow) 0f else 1f, if (isShow) 1f else 0f)
        scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", if (isShow) 0f else 1f, if (isShow) 1f else 0f)
        animatorSet?.play(scaleX)?.with(scaleY)
        animatorSet?.duration = if (isShow) showDuration else dismissDuration
        // The interpolator follows the constructor's showing flag, not isShow, so when the flag is
        // set it applies to scale-out runs too.
        if (showing) {
            animatorSet?.interpolator = OvershootInterpolator(1f)
        }
        animatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // A scale-in makes the view visible only once the set starts.
                if (isShow) {
                    targetView.visibility = View.VISIBLE
                }
                callback?.onStart()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!isShow) {
                    targetView.visibility = View.GONE
                    popupWindow.dismiss()
                }
                callback?.onEnd()
            }
        })
        animatorSet?.start()
    }
}
