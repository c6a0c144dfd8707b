/*
 * Slides and fades a target view vertically. Showing moves it up from its measured height to zero
 * while it fades in, and hiding moves it down by that height while it fades out. Each phase drives
 * one ValueAnimator and forwards progress and start/end events to both the registered listener and
 * the ITransition passed in. The show animation is posted to the view; a hide that arrives before
 * the post runs removes it and reports the show as ended first.
 */
package com.ss.android.ugc.tools.view.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import com.ss.android.ugc.aweme.transition.ITransition
import com.ss.android.ugc.aweme.transition.InitiativeTransition
import com.ss.android.ugc.aweme.transition.TransitionListener
import com.ss.android.ugc.tools.view.anim.EaseOutInterpolator

class VerticalViewTransition(
        private val target: View,
        private val startTransitionDuration: Long = DEFAULT_TRANSITION_DURATION,
        private val endTransitionDuration: Long = DEFAULT_TRANSITION_DURATION,
        private val animatorTag: Pair<String, String>? = null
) : TransitionListener.DefaultTransitionListener(), InitiativeTransition {

    companion object {
        const val DEFAULT_TRANSITION_DURATION = 200L
    }

    private var listener: TransitionListener? = null
    private var animator: ValueAnimator? = null
    private var isFirst = true
    private var pendingShow: Runnable? = null

    override fun startTransition(startTransition: ITransition?) {
        // ValueAnimator.cancel() fires onAnimationEnd, so cancelling a running hide reports
        // onHideEnd before this show begins.
        animator?.cancel()
        listener?.onShowPre()

        // Alpha is zeroed right away so the view, made visible by onShowPre, stays transparent
        // until the posted animation starts.
        target.alpha = 0f

        val show = Runnable {
            pendingShow = null
            startTransition?.onShowPre()
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(startTransitionDuration)
            isFirst = false
            animator?.interpolator = EaseOutInterpolator()
            // The height is read when the posted runnable runs, not when startTransition is
            // called.
            val height = target.measuredHeight
            animator?.addUpdateListener { anim ->
                val progress = anim.animatedFraction
                listener?.onShowing(progress, 0, height)

                // With a height of 300, progress 0 gives 300, 0.5 gives 150 and 1 gives 0, so the
                // view slides up into place.
                target.translationY = height + (0 - height) * progress
                target.alpha = progress
                startTransition?.onShowing(progress, 0, height)
            }

            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.onShowEnd()

                    startTransition?.onShowEnd()
                }
            })
            animator?.start()
        }
        pendingShow = show
        target.post(show)
    }

    override fun endTransition(endTransition: ITransition?) {
        // Cancelling fires onAnimationEnd, so a show interrupted mid-animation still reports
        // onShowEnd before the hide starts.
        animator?.cancel()
        pendingShow?.let {
            pendingShow = null
            target.removeCallbacks(it)
            // The pending show never ran, so the listener alone is told the show ended, keeping
            // its show/hide pairing; the ITransition from startTransition gets no callbacks at
            // all.
            listener?.onShowEnd()
        }
        listener?.onHidePre()
        endTransition?.onHidePre()

        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(endTransitionDuration)
        val height = target.measuredHeight
        animator?.addUpdateListener { anim ->
            val progress = anim.animatedFraction
            listener?.onHiding(progress, 0, height)

            // With a height of 300 and progress 0.5, the view is 150 down at alpha 0.5, and it
            // ends 300 down and fully transparent.
            target.translationY = height * progress

            target.alpha = 1 - progress

            endTransition?.onHiding(progress, 0, height)
        }

        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                listener?.onHideEnd()

                endTransition?.onHideEnd()
            }
        })

        animator?.start()
    }

    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    override fun setTransitionListener(listener: TransitionListener) {
        this.listener = listener
    }
}
