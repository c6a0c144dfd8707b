/*
 * Slides target sideways by animating its translationX across its measured width, reporting each
 * stage to the stored listener and then to the ITransition passed in. startTransition is posted to
 * the view's queue and brings the view from one width off-screen back to zero. endTransition runs
 * at once and pushes the view from zero to one width off-screen, with forward choosing the side.
 * Each call builds and starts its own ValueAnimator and fires pre, progress and end callbacks in
 * that order.
 */
package com.bytedance.creativex.teltador.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import com.ss.android.ugc.aweme.transition.ITransition
import com.ss.android.ugc.aweme.transition.InitiativeTransition
import com.ss.android.ugc.aweme.transition.TransitionListener

/**
 * 滑动转场动画
 * @param [target] 转场时直接设置[target]的translationX达到滑动效果
 * @param [forward] 是否从右向左显示，false则是从左往右显示
 * @param [showInterpolator] showDuration插值器
 * @param [hideInterpolator] hideDuration插值器
 * @param [showDuration] [startTransition]执行耗时
 * @param [hideDuration] [endTransition]执行耗时
 */
internal class SlideTransition(
    private val target: View,
    private val forward: Boolean = true,
    private val showInterpolator: Interpolator? = null,
    private val hideInterpolator: Interpolator? = null,
    private val showDuration: Long = DURATION,
    private val hideDuration: Long = DURATION
) : TransitionListener.DefaultTransitionListener(), InitiativeTransition {

    /**
     * Null until setTransitionListener is called; until then its callbacks are skipped.
     */
    private var transitionListener: TransitionListener? = null

    companion object {

        /**
         * Default show and hide length in milliseconds.
         */
        const val DURATION = 200L
    }

    override fun endTransition(transition: ITransition?) {
        transitionListener?.onHidePre()
        transition?.onHidePre()

        // The width is read once when the animator is built, so a later relayout does not change
        // the slide distance.
        ValueAnimator.ofFloat(0f, 1f).setDuration(hideDuration)
            .also {
                hideInterpolator?.run { it.interpolator = hideInterpolator }
                // first capture of target's width
                val width = target.measuredWidth

                // hide animation update listener
                it.addUpdateListener { animator ->
                    val animatedFraction = animator.animatedFraction
                    transitionListener?.onHiding(animatedFraction, 0, width)
                    // Forward slides right toward +width, otherwise left toward -width; width 400
                    // at fraction 0.25 gives 100 or -100.
                    val x = width * if (forward) animatedFraction else -animatedFraction
                    target.translationX = x
                    transition?.onHiding(animatedFraction, 0, width)
                }
                it.addListener(object : AnimatorListenerAdapter() {
                    // Animator also calls this after cancel, so the end callbacks fire either way.
                    override fun onAnimationEnd(animation: Animator) {
                        transitionListener?.onHideEnd()
                        transition?.onHideEnd()
                    }
                })
            }.start()
    }

    override fun setTransitionListener(listener: TransitionListener) {
        this.transitionListener = listener
    }

    /**
     * 显示动画
     */
    override fun startTransition(transition: ITransition?) {
        // The callbacks and the width read run later on the UI thread, not inside this call.
        target.post {
            // ui event callback
            transitionListener?.onShowPre()
            transition?.onShowPre()

            ValueAnimator.ofFloat(0F, 1f).setDuration(showDuration)
                .also {
                    showInterpolator?.run { it.interpolator = showInterpolator }
                    // first capture of target's width
                    val width = target.measuredWidth

                    // show animation update listener
                    it.addUpdateListener { animator ->
                        val animatedFraction = animator.animatedFraction
                        transitionListener?.onShowing(animatedFraction, 0, width)
                        // Forward enters from +width, otherwise from -width; width 400 at fraction
                        // 0.25 gives 300 or -300.
                        val x = width * if (forward) 1f - animatedFraction else -1f + animatedFraction
                        target.translationX = x
                        transition?.onShowing(animatedFraction, 0, width)
                    }

                    // animation end listener
                    it.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            transitionListener?.onShowEnd()
                            transition?.onShowEnd()
                        }
                    })
                }.start()
        }
    }
}
