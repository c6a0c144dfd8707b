/*
 * Draws a two-state toggle as a rounded track, tinted by the current drawable state, with a thumb
 * drawable placed by a 0–1 position. Dragging past the touch slop moves that position. On release,
 * stopDrag picks the new state from the fling direction or from the half the thumb is in.
 * setChecked then either animates the position through the THUMB_POS property or jumps to it.
 * onCreateDrawableState adds the checked state so the tint list and thumb can react to it, and
 * onMeasure records the thumb width that sets the scroll range.
 */
package com.ss.android.ugc.tools.view.style

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Property
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.ViewCompat
import app.res.AppResources

class StyleSwitch @JvmOverloads constructor(context: Context,
                                       attrs: AttributeSet? = null,
                                       defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var thumbDrawable: Drawable?
    var trackTintList: ColorStateList?
    var trackPadding = 0
    var trackRadius = 0
    private val mPaint: Paint = Paint()
    /**
     * Obtained once per view and fed every touch event while touch is enabled; stopDrag reads its
     * velocity.
     */
    private val mVelocityTracker: VelocityTracker = VelocityTracker.obtain()
    private val mTouchSlop: Int
    private val mMinFlingVelocity: Int
    private var mEnableTouch = true
    var thumbRect = Rect()
    private val mDrawRect = RectF()
    /**
     * Holds one of the TOUCH_MODE constants: idle, finger down within the slop, or dragging.
     */
    private var mTouchMode = 0
    var mPositionAnimator: ObjectAnimator? = null
    private var mThumbWidth = 0
    /**
     * 0 is the unchecked end and 1 the checked end; thumbOffset mirrors the position on screen in
     * RTL.
     */
    private var mThumbPosition = 0f
    private var mTouchX = 0f
    private var mTouchY = 0f
    private var mOnCheckedChangeListener: OnCheckedChangeListener? = null


    /**
     * Builds a new animator on each call. setAutoCancel(true) cancels any running animator on the
     * same target and property, so only the newest one moves the thumb, over 250 ms from the
     * current position.
     */
    private fun animateThumbToCheckedState(newCheckedState: Boolean) {
        val targetPosition = if (newCheckedState) 1f else 0f
        mPositionAnimator = ObjectAnimator.ofFloat(this,
                THUMB_POS,
                targetPosition)
        mPositionAnimator?.duration = THUMB_ANIMATION_DURATION.toLong()
        mPositionAnimator?.setAutoCancel(true)
        mPositionAnimator?.start()
    }

    private fun cancelPositionAnimator() {
        mPositionAnimator?.cancel()
    }

    /**
     * Sends a copy of ev, marked ACTION_CANCEL, to View's own handling so that handling sees the
     * gesture as canceled; the copy is recycled afterwards.
     */
    private fun cancelSuperTouch(ev: MotionEvent) {
        val cancel = MotionEvent.obtain(ev)
        cancel.action = MotionEvent.ACTION_CANCEL
        super.onTouchEvent(cancel)
        cancel.recycle()
    }

    private val targetCheckedState: Boolean
        /**
         * The test is strictly above half, so a thumb left exactly at 0.5 resolves to unchecked.
         */
        private get() = mThumbPosition > 0.5f

    private val thumbOffset: Int
        /**
         * Rounds position times range to the nearest pixel: width 100 and thumb 40 give range 60,
         * and position 0.5 gives 30.5, truncated to 30. In RTL the position is flipped first, so
         * the checked end sits on the left.
         */
        private get() = ((if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) 1 - mThumbPosition else mThumbPosition)
                * thumbScrollRange + 0.5f).toInt()

    private val thumbScrollRange: Int
        /**
         * Gives the pixels the thumb's left edge can travel; it is zero until the view has been
         * measured.
         */
        private get() = measuredWidth - mThumbWidth

    private fun stopDrag(ev: MotionEvent) {
        mTouchMode = TOUCH_MODE_IDLE

        // Up and not canceled, also checks the switch has not been disabled during the drag
        val commitChange = ev.action == MotionEvent.ACTION_UP && isEnabled

        // Commit the change if the event is up and not canceled and the switch
        // has not been disabled during the drag
        val newState: Boolean
        // Only an ACTION_UP on an enabled view changes the state; a cancel, or a switch disabled
        // mid-drag, keeps isChecked.
        newState = if (commitChange) {
            val isLtr = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR
            // Computes velocity in pixels per second. A fling faster than the system minimum
            // decides by direction (rightward means checked in LTR, leftward in RTL), and a slower
            // release uses the half the thumb is in.
            mVelocityTracker.computeCurrentVelocity(1000)
            val xVelocity = mVelocityTracker.xVelocity
            if (Math.abs(xVelocity) > mMinFlingVelocity) {
                if (isLtr) xVelocity > 0 else xVelocity < 0
            } else {
                targetCheckedState
            }
        } else {
            isChecked
        }

        // Play the click sound only when the state actually changes
        if (newState != isChecked) {
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        // setChecked runs even when the state is unchanged, so the thumb still moves back to its
        // end from where the drag left it.
        setChecked(newState)
        cancelSuperTouch(ev)
    }

    var isChecked = false
        private set

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot so STATE_CHECKED can be merged into the array that super
        // returns.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState,
                    STATE_CHECKED)
        }
        return drawableState
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawableState = getDrawableState()
        // Draw the track
        val trackTintList = this.trackTintList
        if (trackTintList != null) {
            // Color.RED is the fallback for a state the list does not cover; with no tint list,
            // the paint keeps the color it already has.
            mPaint.color = trackTintList.getColorForState(drawableState, Color.RED)
        }
        mDrawRect.left = 0f
        mDrawRect.right = measuredWidth.toFloat()
        mDrawRect.top = trackPadding.toFloat()
        // The track spans the full width and is inset by trackPadding at both top and bottom.
        mDrawRect.bottom = measuredHeight.toFloat() - trackPadding
        canvas.drawRoundRect(mDrawRect, trackRadius.toFloat(), trackRadius.toFloat(), mPaint)

        // Draw the thumb
        thumbRect.left = thumbOffset
        // Only left and right change here; top and bottom keep the thumb's intrinsic height set in
        // onMeasure.
        thumbRect.right = thumbRect.left + mThumbWidth
        val thumbDrawable = this.thumbDrawable
        if (thumbDrawable != null) {
            thumbDrawable.bounds = thumbRect
            thumbDrawable.state = drawableState
            thumbDrawable.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val thumbDrawable = this.thumbDrawable
        // Without a thumb, View's default measuring runs and mThumbWidth stays 0, so the scroll
        // range equals the full width.
        if (thumbDrawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val iw = thumbDrawable.intrinsicWidth
        val ih = thumbDrawable.intrinsicHeight
        thumbRect.left = 0
        thumbRect.top = 0
        thumbRect.right = iw
        mThumbWidth = iw
        thumbRect.bottom = ih
        thumbDrawable.bounds = thumbRect
        val widthSize: Int
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Height is always the thumb's intrinsic height, whatever the height spec. Width is the
        // exact spec size, or otherwise twice the thumb width: a 40 px thumb gives an 80 px switch
        // with a 40 px range.
        if (widthMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, ih)
        } else {
            setMeasuredDimension(iw * 2, ih)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves the events to others; otherwise every event is consumed, even on
        // a disabled switch.
        if (!mEnableTouch) {
            return false
        }
        mVelocityTracker.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                when (mTouchMode) {
                    TOUCH_MODE_IDLE -> {
                    }
                    TOUCH_MODE_DOWN -> {
                        val x = ev.x
                        val y = ev.y
                        // Movement beyond the system touch slop on either axis starts a drag, and
                        // the parent is told not to intercept the rest of the gesture.
                        if (Math.abs(x - mTouchX) > mTouchSlop || Math.abs(y - mTouchY) > mTouchSlop) {
                            mTouchMode = TOUCH_MODE_DRAGGING
                            parent.requestDisallowInterceptTouchEvent(true)
                            mTouchX = x
                            mTouchY = y
                            return true
                        }
                    }
                    TOUCH_MODE_DRAGGING -> {
                        val x = ev.x
                        val thumbScrollRange = thumbScrollRange
                        // The offset is measured from the last point that moved the thumb: with
                        // range 60, a 30 px move from position 0 gives fraction 0.5 and position
                        // 0.5. With a zero range, a positive offset gives 1 and a zero or negative
                        // offset gives −1, so any move snaps the thumb to an end.
                        val thumbScrollOffset = x - mTouchX
                        var thumbScrollFraction: Float
                        thumbScrollFraction = if (thumbScrollRange != 0) {
                            thumbScrollOffset / thumbScrollRange
                        } else {
                            if (thumbScrollOffset > 0) 1f else -1f
                        }
                        if (ViewCompat.getLayoutDirection(this) ==
                                ViewCompat.LAYOUT_DIRECTION_RTL) {
                            thumbScrollFraction = -thumbScrollFraction
                        }
                        val thumbPosition = constrain(mThumbPosition + thumbScrollFraction, 0f, 1f)
                        // mTouchX advances only when the clamped position changes, so distance
                        // dragged past an end must be undone before the thumb moves back.
                        if (thumbPosition != mThumbPosition) {
                            mTouchX = x
                            setThumbPosition(thumbPosition)
                        }
                        return true
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                val x = ev.x
                val y = ev.y
                // A disabled switch stays idle, so later moves never start a drag.
                if (isEnabled) {
                    mTouchMode = TOUCH_MODE_DOWN
                    mTouchX = x
                    mTouchY = y
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // A drag ends through stopDrag. A touch that never passed the slop leaves the
                // checked state unchanged and only resets the mode and the tracker.
                if (mTouchMode == TOUCH_MODE_DRAGGING) {
                    stopDrag(ev)
                    // Allow super class to handle pressed state, etc.
                    super.onTouchEvent(ev)
                    return true
                }
                mTouchMode = TOUCH_MODE_IDLE
                mVelocityTracker.clear()
            }
            else -> {
            }
        }
        return true
    }

    /**
     * The listener fires only on an actual change, but the drawable state and thumb position are
     * updated on every call.
     */
    fun setChecked(checked: Boolean) {
        if (isChecked != checked) {
            isChecked = checked
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener!!.onCheckedChanged(this, isChecked)
            }
        }
        refreshDrawableState()
        // Animate only when attached to a window and already laid out
        if (windowToken != null && ViewCompat.isLaidOut(this)) {
            animateThumbToCheckedState(checked)
        } else {
            // Immediately move the thumb to the new position.
            cancelPositionAnimator()
            setThumbPosition(if (isChecked) 1f else 0f)
        }
    }

    /**
     * Works like setChecked but always jumps the thumb, canceling any running animation.
     */
    fun setCheckedWithoutAnimator(checked: Boolean) {
        if (isChecked != checked) {
            isChecked = checked
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener!!.onCheckedChanged(this, isChecked)
            }
        }
        refreshDrawableState()
        cancelPositionAnimator()
        setThumbPosition(if (isChecked) 1f else 0f)
    }

    /**
     * With touch disabled, onTouchEvent returns false at once, while setChecked still works.
     */
    fun setEnableTouch(enableTouch: Boolean) {
        mEnableTouch = enableTouch
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        mOnCheckedChangeListener = onCheckedChangeListener
    }

    /**
     * Takes the value unclamped, since only the drag path clamps to 0–1; invalidating is what
     * makes each animator step visible.
     */
    fun setThumbPosition(position: Float) {
        mThumbPosition = position
        invalidate()
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(styleSwitch: StyleSwitch?,
                             isChecked: Boolean)
    }

    companion object {
        private val STATE_CHECKED = intArrayOf(AppResources.Attr.switch_state_checked)
        private const val THUMB_ANIMATION_DURATION = 250
        /**
         * Lets ObjectAnimator read mThumbPosition and write it through setThumbPosition, so each
         * animation frame triggers a redraw.
         */
        private val THUMB_POS: Property<StyleSwitch, Float> = object : Property<StyleSwitch, Float>(Float::class.java, "thumbPos") {
            override fun get(`object`: StyleSwitch): Float {
                return `object`.mThumbPosition
            }

            override fun set(`object`: StyleSwitch, value: Float) {
                `object`.setThumbPosition(value)
            }
        }
        private const val TOUCH_MODE_IDLE = 0
        private const val TOUCH_MODE_DOWN = 1
        private const val TOUCH_MODE_DRAGGING = 2
        private fun constrain(amount: Float,
                              low: Float,
                              high: Float): Float {
            var amount = amount
            amount = if (amount < low) low else if (amount > high) high else amount
            return amount
        }
    }

    /**
     * Runs after the property initializers above. A missing attribute leaves the thumb and tint
     * null and the padding and radius 0.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs,
                AppResources.Styleable.StyleSwitch)
        thumbDrawable = ta.getDrawable(AppResources.Styleable.StyleSwitch_tools_thumb)
        trackTintList = ta.getColorStateList(AppResources.Styleable.StyleSwitch_tools_track_tint)
        trackPadding = ta.getDimensionPixelOffset(AppResources.Styleable.StyleSwitch_tools_track_padding,
                0)
        trackRadius = ta.getDimensionPixelOffset(AppResources.Styleable.StyleSwitch_tools_track_radius,
                0)
        ta.recycle()
        mPaint.isAntiAlias = true
        val config = ViewConfiguration.get(context)
        // Touch slop and minimum fling velocity come from the system's scaled configuration, in
        // pixels.
        mTouchSlop = config.scaledTouchSlop
        mMinFlingVelocity = config.scaledMinimumFlingVelocity
    }
}
