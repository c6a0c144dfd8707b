/*
 * Slides `target` in or out by animating `translationY` across its measured height. Each phase
 * calls the registered listener and the passed transition in turn: before the animation, on every
 * frame, and when it ends. Showing is posted to the view's queue, while hiding starts at once.
 * Normally the view enters from above and leaves upward; `reverseDirection` makes it enter from
 * below and leave downward.
 */
package com.bytedance.creativex.teltador.view.internal.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import com.ss.android.ugc.aweme.transition.ITransition
import com.ss.android.ugc.aweme.transition.InitiativeTransition
import com.ss.android.ugc.aweme.transition.TransitionListener

class SlideTransition(
    private val target: View,
    private val reverseDirection: Boolean = false,
    private val showInterpolator: Interpolator? = null,
    private val hideInterpolator: Interpolator? = null,
    private val showDuration: Long = DEFAULT_DURATION,
    private val hideDuration: Long = DEFAULT_DURATION
) : TransitionListener.DefaultTransitionListener(),
    InitiativeTransition {
    companion object {
        /**
         * Used as the animator duration in milliseconds.
         */
        const val DEFAULT_DURATION = 600L
    }

    /**
     * Only one listener is kept; a later call to `setTransitionListener` replaces the earlier one.
     */
    private var transitionListener: TransitionListener? = null

    override fun setTransitionListener(listener: TransitionListener) {
        this.transitionListener = listener
    }

    override fun startTransition(transition: ITransition?) {
        // Posting delays the start until the target's queued work has run, such as a pending
        // layout, so the height read at start is set.
        target.post(Runnable { runShowAnimation(transition) })
    }

    private fun runShowAnimation(transition: ITransition?) {
        transitionListener?.onShowPre()
        transition?.onShowPre()
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(showDuration)
        showInterpolator?.let {
            animator.interpolator = it
        }
        // The height is captured once; size changes during the animation do not alter the
        // distance.
        val height = target.measuredHeight
        animator.addUpdateListener {
            onShowingUpdate(height, this, transition, it)
        }
        animator.addListener(
            object : AnimatorListenerAdapter() {
                // Android also calls `onAnimationEnd` when an animator is cancelled, so the end
                // callbacks fire in that case too.
                override fun onAnimationEnd(animation: Animator) {
                    transitionListener?.onShowEnd()
                    transition?.onShowEnd()
                }
            }
        )
        animator.start()
    }

    /**
     * Unlike showing, this reads the height immediately, so the target must already be measured.
     */
    override fun endTransition(transition: ITransition?) {
        transitionListener?.onHidePre()
        transition?.onHidePre()
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(hideDuration)
        hideInterpolator?.let {
            animator.interpolator = it
        }
        // With a height of 0, the slide has no visible travel.
        val height = target.measuredHeight
        animator.addUpdateListener {
            onHidingUpdate(height, this, transition, it)
        }
        animator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    transitionListener?.onHideEnd()
                    transition?.onHideEnd()
                }
            }
        )
        animator.start()
    }

    private fun onShowingUpdate(
        height: Int,
        slideTransition: SlideTransition,
        transition: ITransition?,
        it: ValueAnimator
    ) {
        // `animatedFraction` is the interpolated progress. It normally runs from 0 to 1 but can
        // overshoot with some interpolators.
        val value = it.animatedFraction
        transitionListener?.onShowing(value, 0, height)
        // Height 400 at 0.25 gives -300, still above its rest spot; reversed it gives 300, below
        // it. Both reach 0 at the end.
        slideTransition.target.translationY =
            height * if (slideTransition.reverseDirection) (1 - value) else (value - 1)
        transition?.onShowing(value, 0, height)
    }

    private fun onHidingUpdate(
        height: Int,
        slideTransition: SlideTransition,
        transition: ITransition?,
        it: ValueAnimator
    ) {
        val value = it.animatedFraction
        transitionListener?.onHiding(value, 0, height)
        // At 0.5 with height 400 the view sits at -200, or 200 when reversed, ending a full height
        // away from rest.
        slideTransition.target.translationY =
            height * if (slideTransition.reverseDirection) value else -value
        transition?.onHiding(value, 0, height)
    }
}
