/*
 * Draws a 0–100 brightness slider in which the thumb ivTouch is placed by its left margin along
 * the track viewProgress. setProgress turns a value into pixels after layout, and touch moves turn
 * the finger's x into pixels; both paths end in updateView, which clamps the position, moves the
 * thumb and shows the fill. Only updates that come from touch notify the listener, and only when
 * the value has changed. A drag starts once the finger moves past the touch slop from where it
 * went down.
 */
package com.lannerex.supervision.feature.device.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import com.lannerex.supervision.feature.device.databinding.ViewWrapBrightSeekbarBinding
import ui.viewutils.setVisibleOrGone as visibleOrGone
import kotlin.math.abs

@SuppressLint("Recycle")
class WrapBrightSeekBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewWrapBrightSeekbarBinding.inflate(
        LayoutInflater.from(getContext()),
        this
    )

    /**
     * Holds the latest raw x of the current gesture, not only the x at which the finger went down.
     */
    private var downX = 0f
    /**
     * Starts at -1, which no computed progress can equal, so the first touch update is always
     * reported.
     */
    private var customProgress = -1f

    private var seekProgressListener: OnSeekProgressListener? = null

    private val touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop

    private var lastEventX: Float = 0f
    /**
     * Public, so callers can check whether a drag is in progress; it is cleared on up and on
     * cancel.
     */
    var moveing = false


    interface OnSeekProgressListener {
        fun onProgress(progress: Float)
    }

    companion object {
        const val Min_Progress = 0f
        const val Max_Progress = 100f
    }

    fun setOnSeekProgressListener(l: OnSeekProgressListener) {
        seekProgressListener = l
    }

    fun setProgress(progress: Float) {
        // Posting defers the work until the views have been laid out, so their widths and right
        // edges are known.
        post {
            var pro = progress
            if (pro < Min_Progress) {
                pro = Min_Progress
            }
            if (pro > Max_Progress) {
                pro = Max_Progress
            }
            val progressWidth =
                binding.viewProgress.right - binding.ivTouch.width - (binding.viewProgress.layoutParams
                    ?.let {
                        it as? MarginLayoutParams
                    }?.leftMargin ?: 0)
            // For example, with a track right edge of 600, a thumb width of 40 and a left margin
            // of 20, progressWidth is 540, and a progress of 50 gives a moveX of 270.
            val moveX = progressWidth * pro / Max_Progress
            updateView(moveX)
        }

    }

    // Moves the thumb to moveX (clamped to the track) and derives the progress from its position.
    private fun updateView(moveX: Float, needUpdateProgress: Boolean = false) {
        val params = binding.ivTouch.layoutParams as ConstraintLayout.LayoutParams
        val maxMovePx = binding.viewProgress.right - binding.ivTouch.width
        // This is the same pixel range that setProgress uses, so values map back cleanly: for the
        // example above abs is 540, x is 270, and the progress comes out as 50.
        val abs =
            abs(maxMovePx - (binding.viewProgress.layoutParams?.let { it as? MarginLayoutParams }?.leftMargin
                ?: 0))
        var x = moveX.toInt()
        if (x < 0) {
            x = 0
        }
        if (x > abs) {
            x = abs
        }
        params.leftMargin = x
        binding.ivTouch.layoutParams = params
        val progress = x * Max_Progress / abs
        // The fill view is shown only when the progress is above 0.
        binding.viewProgressBg.visibleOrGone(progress > Min_Progress)
        // setProgress passes false here, so it neither notifies the listener nor updates
        // customProgress.
        if (needUpdateProgress && customProgress != progress) {
            customProgress = progress
            seekProgressListener?.onProgress(progress)
        }
    }

    private fun viewDownEvent(ev: MotionEvent) {
        downX = ev.rawX
        // lastEventX stays at the point where the finger went down, so the slop check in
        // ACTION_MOVE measures the distance from that point.
        lastEventX = ev.rawX
        moveing = false
    }

    private fun viewMoveEvent() {
        // For example, a raw x of 300 with a thumb 40 wide and no margin gives a moveX of 260,
        // which updateView then clamps to the track.
        val moveX =
            downX - binding.ivTouch.width - (layoutParams?.let { it as? MarginLayoutParams }?.leftMargin
                ?: 0)
        moveing = true
        updateView(moveX, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                viewDownEvent(event)
            }

            MotionEvent.ACTION_UP -> {
                moveing = false
            }

            MotionEvent.ACTION_CANCEL -> {
                moveing = false
            }

            MotionEvent.ACTION_MOVE -> {
                downX = event.rawX
                // Once a drag has started, later moves skip the slop check until the next up or
                // cancel.
                if (moveing) {
                    viewMoveEvent()
                } else if (abs(downX - lastEventX) < touchSlop) {

                } else {
                    viewMoveEvent()
                }
            }
        }
        return true
    }


}
