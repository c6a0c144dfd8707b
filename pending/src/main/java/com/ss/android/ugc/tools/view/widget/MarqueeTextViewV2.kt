/*
 * Scrolls the text horizontally, marquee-style, when it is wider than the space inside the
 * padding. Setting isMarqueeEnable, or reattaching while it is set, posts a start task. That task
 * checks for overflow, switches the view to horizontal scrolling and creates a Marquee. The
 * Marquee takes a snapshot of the text width, the inner width and the direction, then moves the
 * view with scrollBy on animation callbacks. Stopping only sets a flag, and the next callback
 * reads it and ends the chain.
 */
package com.ss.android.ugc.tools.view.widget

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.ss.android.ugc.tools.view.style.StyleTextView

class MarqueeTextViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StyleTextView(context, attrs, defStyleAttr) {

    /**
     * Repeat count passed to Marquee: a negative value repeats forever, and 0 gives a single pass.
     */
    var count = -1
    /**
     * In dp per second. It is converted to pixels when the Marquee is built.
     */
    var speed = 40
    var taskInterval = 25

    private var marquee: Marquee? = null
    var endPosition = 0

    private val startMarqueeInnerTask = Runnable {
        startMarqueeInner()
    }

    fun measureText(): Int {
        return paint.measureText(text.toString()).toInt()
    }

    fun measureText(str: String): Int {
        return paint.measureText(str).toInt()
    }

    private fun isRTL(): Boolean {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    private fun startInfiniteMarquee() {
        startInfiniteMarqueeWithDelay(0)
    }

    private fun startMarqueeInner() {
        // Nothing moves unless the text overflows. Text that fits keeps the ellipsized layout set
        // by stopInfiniteMarquee.
        if (measureText() - measureWidthWithPadding() > 0) {
            setHorizontallyScrolling(true)
            isHorizontalFadingEdgeEnabled = true
            ellipsize = null
            marquee = Marquee(this)
            // Inside this block, endPosition, speed and taskInterval resolve to the Marquee's own
            // properties, so its setter checks apply.
            with(marquee!!) {
                endPosition = this@MarqueeTextViewV2.measureText(text.toString() + " ")
                setCount(this@MarqueeTextViewV2.count)
                // Rounds dp to pixels. For example, 40 dp/s at density 2 gives (80 + 0.5).toInt()
                // = 80 px/s.
                speed = (this@MarqueeTextViewV2.speed * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                taskInterval = this@MarqueeTextViewV2.taskInterval
                startMarquee()
            }
        }
    }

    /**
     * 无限滚动
     */
    internal var isMarqueeEnable: Boolean = false
        set(enable) {
            if (field != enable) {
                field = enable
                if (enable) {
                    startInfiniteMarquee()
                } else {
                    stopInfiniteMarquee()
                }
            }
        }

    /**
     * Reports focus from the marquee flag rather than from real input focus.
     */
    override fun isFocused(): Boolean {
        return isMarqueeEnable
    }

    /**
     * 取得文本框有效宽度
     */
    fun measureWidthWithPadding(): Int {
        return measuredWidth - paddingLeft - paddingRight
    }

    /**
     * Detaching stops the marquee, so it is restarted here if it is still enabled.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isMarqueeEnable) {
            startInfiniteMarquee()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopInfiniteMarquee()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // The old Marquee holds widths measured for the old text, so it is dropped. New text does
        // not restart scrolling by itself.
        marquee?.stopMarquee()
        marquee = null
        super.setText(text, type)
    }

    /**
     * 开始无限滚动
     *
     * @param time 开始移动的延迟时间
     */
    fun startInfiniteMarqueeWithDelay(time: Long) {
        // Clears any pending start so that repeated calls queue only one. Any running pass is
        // halted first.
        removeCallbacks(startMarqueeInnerTask)
        marquee?.stopMarquee()

        if (isRTL()) {
            textDirection = View.TEXT_DIRECTION_RTL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            invalidate()
            requestLayout()
        }
        // Posting runs the overflow check on a later turn of the UI thread's message loop rather
        // than inside this call.
        postDelayed(startMarqueeInnerTask, time)
    }

    fun stopInfiniteMarquee() {
        removeCallbacks(startMarqueeInnerTask)
        marquee?.stopMarquee()

        setHorizontallyScrolling(false)
        isHorizontalFadingEdgeEnabled = false
        ellipsize = TextUtils.TruncateAt.END
    }

    internal class Marquee(private val marqueeTextViewV2: MarqueeTextViewV2) {

        /**
         * Pixels still to travel in the current pass. When it reaches 0, resetTaskParams is asked
         * to plan the next pass.
         */
        private var onceDistance = 0

        var endPosition = 0
            set(value) {
                if (value < 0) throw IllegalArgumentException("endPosition must >= 0")
                field = value
            }

        /**
         * 每次移动的间隔时间
         */
        var taskInterval = 10
            set(value) {
                if (value <= 0) throw IllegalArgumentException("taskInterval must > 0")
                field = value
            }

        /**
         * 跑马灯移动速度，一秒移动的像素数
         */
        var speed = 40
            set(value) {
                if (value <= 0) throw IllegalArgumentException("speed must > 0")
                field = value
            }

        /**
         * 重复次数, -1表示一直重复,0 只执行一次
         */
        private var count = -1

        /**
         * 标志播放状态, 默认停止
         */
        private var stopStatus = true

        /**
         * 是否是第一个
         */
        private var isFirstTask = true

        /**
         * 是否是最后一个
         */
        private var isLastTask = false

        /**
         * 字符串长度
         */
        private val measureText: Int = marqueeTextViewV2.measureText()

        /**
         * 宽度
         */
        private val measureWidth: Int = marqueeTextViewV2.measureWidthWithPadding()

        /**
         * 是否RTL
         */
        private val isRTL: Boolean = marqueeTextViewV2.isRTL()

        private val scrollTask: Runnable = Runnable { scrollTaskInner() }

        fun getCount(): Int {
            return count
        }

        fun setCount(count: Int) {
            this.count = count
        }

        /**
         * 开始滚动
         */
        fun startMarquee() {
            if (stopStatus) {
                stopStatus = false
                scrollTaskInner()
            }
        }

        /**
         * 停止滚动
         */
        fun stopMarquee() {
            // Nothing is cancelled here. Pending callbacks still fire, but scrollTaskInner returns
            // at once while stopStatus is true.
            if (!stopStatus) {
                stopStatus = true
            }
        }

        private fun innerMoveTask() {
            if (onceDistance <= 0) {
                stopStatus = true
                return
            }
            // For example, 80 px/s with a 25 ms interval gives a step of 2 px every 25 ms. The
            // step is capped so a pass never overshoots onceDistance.
            var mStep: Int = speed * taskInterval / 1000
            mStep = if (mStep > onceDistance) onceDistance else mStep

            // When the step rounds down to 0, as with 30 px/s and 25 ms, the text moves 1 px every
            // 1000/speed = 33 ms instead.
            if (mStep <= 0) {
                onceDistance -= 1
                val interval = 1000 / speed
                marqueeTextViewV2.scrollBy(if (isRTL) -1 else 1, 0)
                postDelayed({ scrollTask.run() }, interval.toLong())
            } else {
                onceDistance -= mStep
                marqueeTextViewV2.scrollBy(if (isRTL) -mStep else mStep, 0)
                postDelayed({ scrollTask.run() }, taskInterval.toLong())
            }
        }

        private fun post(task: () -> Unit) {
            marqueeTextViewV2.postOnAnimation { task.invoke() }
        }

        private fun postDelayed(task: () -> Unit, delay: Long) {
            marqueeTextViewV2.postOnAnimationDelayed({ task.invoke() }, delay)
        }

        /**
         * Returns true when it has just jumped the scroll or started the final pass, so the first
         * move waits for the next frame. The first pass travels the text width. Each later pass
         * jumps back by text width plus inner width, which puts the text just past the leading
         * edge, then travels that same distance.
         */
        private fun resetTaskParams(): Boolean {
            if (onceDistance <= 0) {
                // The positive-count and negative-count branches set the same distances. Only a
                // positive count is decremented, until it reaches the 0 branch.
                if (count > 0) {
                    count -= 1
                    if (!isFirstTask) {
                        marqueeTextViewV2.scrollBy(if (isRTL) (measureText + measureWidth) else -(measureText + measureWidth), 0)
                        onceDistance = measureText + measureWidth
                        return true
                    }
                    isFirstTask = false
                    onceDistance = measureText
                } else if (count < 0) {
                    if (!isFirstTask) {
                        marqueeTextViewV2.scrollBy(if (isRTL) (measureText + measureWidth) else -(measureText + measureWidth), 0)
                        onceDistance = measureText + measureWidth
                        return true
                    }
                    isFirstTask = false
                    onceDistance = measureText
                } else {
                    // With count 0 there is exactly one closing pass. From the start it scrolls
                    // endPosition, the text plus a space. After earlier passes it scrolls the
                    // inner width plus endPosition. The next reset then sets 0, and innerMoveTask
                    // stops.
                    if (!isLastTask) {
                        if (!isFirstTask) {
                            marqueeTextViewV2.scrollBy(if (isRTL) (measureText + measureWidth) else -(measureText + measureWidth), 0)
                        }
                        isLastTask = true
                        if (isFirstTask) {
                            isFirstTask = true
                            onceDistance = endPosition/*第一次滚动到最后*/
                        } else {
                            onceDistance = measureWidth + endPosition/*最后一次离开并还原位置*/
                        }
                        return true
                    }
                    onceDistance = 0
                }
            }
            return false
        }

        private fun scrollTaskInner() {
            if (stopStatus) return
            if (!resetTaskParams()) {
                innerMoveTask()
            } else {
                post { scrollTask.run() }
            }
        }
    }
}
