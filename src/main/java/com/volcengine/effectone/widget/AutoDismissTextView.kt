/*
 * Hint text view that shows a message and then hides itself, either after a delay posted on a
 * main-thread handler or when a blink animation ends. Each showText call clears any pending hide
 * first, so only the latest message's timer applies. Detaching drops any pending hide.
 */
package com.volcengine.effectone.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * @Desc       :显示提示
 */
class AutoDismissTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * lazyOf wraps a handler that already exists, so it is created together with the view, not on
     * first use.
     */
    private val uiHandler by lazyOf(Handler(Looper.getMainLooper()))
    private var blinkAnimator = ValueAnimator.ofFloat(0.5f, 1f)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        uiHandler.removeCallbacksAndMessages(null)
    }

    fun showText(content: String, showTime: Long = 1000L) {
        text = content
        visibility = VISIBLE
        uiHandler.removeCallbacksAndMessages(null)
        uiHandler.postDelayed({
            visibility = GONE
        }, showTime)
    }

    /**
     * @param time 动画次数
     * @param duration 动画时长
     */
    fun showTextWithBlink(content: String, duration: Long = 1000, time: Int = 1) {
        blinkAnimator.cancel()
        this.text = content
        this.visibility = VISIBLE

        blinkAnimator.duration = duration
        // repeatCount counts extra runs, so time 1 gives one fade from half to full alpha and time
        // 3 gives three; time 0 gives -1, which ValueAnimator treats as INFINITE.
        blinkAnimator.repeatCount = time - 1
        blinkAnimator.addUpdateListener { valueAnimator ->
            alpha = valueAnimator.animatedValue as Float
        }

        blinkAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // cancel() also ends the animator and reaches this listener, which is why visibility
            // is set again after the cancel at the start of the next call.
            override fun onAnimationEnd(animation: Animator) {
                visibility = GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        blinkAnimator.start()

    }
}
