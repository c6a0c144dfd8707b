/*
 * Image view that spins its drawable without end while it is attached and visible. A lazy rotation
 * animator is started on attach and when changeVisibility shows the view. It is cancelled on
 * detach and when changeVisibility sets INVISIBLE or GONE.
 */
package com.volcengine.effectone.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.volcengine.ck.logkit.LogDispatcher

class EOLoadingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val rotateAnimator: ObjectAnimator by lazy {
        // One full turn every 800 ms at constant speed, repeating forever.
        ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    init {
        scaleType = ScaleType.CENTER_INSIDE
    }

    private fun startAnimator() {
        // Starting only when the animator is not running leaves a spin that is already in progress
        // untouched.
        if (!rotateAnimator.isRunning) {
            LogDispatcher.i(TAG, "startAnimator")
            rotateAnimator.start()
        } else {
            LogDispatcher.i(TAG, "already start")
        }
    }

    private fun stopAnimator() {
        LogDispatcher.i(TAG, "stopAnimator")
        rotateAnimator.cancel()
    }

    fun changeVisibility(visibility: Int) {
        // Only this method ties the spin to visibility; a plain setVisibility call neither stops
        // nor starts it.
        setVisibility(visibility)
        if (visibility == INVISIBLE || visibility == GONE) {
            stopAnimator()
        } else {
            startAnimator()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimator()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimator()
    }

    companion object {
        private const val TAG = "EOLoadingImageView"
    }
}
