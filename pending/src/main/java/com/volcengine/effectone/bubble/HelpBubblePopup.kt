/*
 * Places a help bubble next to a box that may be rotated, then shows it as a popup at computed
 * screen coordinates. setHelpBox stores the box, anchor, angle and offset. showAroundView then
 * takes a plain spot above the anchor when the box is off screen. Otherwise it puts the bubble on
 * the box's upper rotated edge, flips below when there is no room above, and shifts the popup and
 * arrow back inside the margins. The Matrix-rotated corners feed the center, width, slope and
 * clamped-shift helpers, and the shifts go to inherited setters read back through getOffsetX and
 * getOffsetY.
 */
package com.volcengine.effectone.bubble

import android.app.Activity
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import app.appholder.ApplicationHolder
import com.volcengine.effectone.utils.ScreenUtil
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class HelpBubblePopup : BasePopupWindow {

    constructor(activity: Activity, outsideTouchable: Boolean) : super(activity, outsideTouchable)

    constructor(activity: Activity) : super(activity)

    private var anchorX = 0
    private var anchorY = 0
    private var arrowAngle = 0f
    private var anchorOffset = 0f

    /**
     * Pixel sizes are converted from dp once, at construction. The 42dp and 48dp values bound the
     * arrow offset on the left and right.
     */
    private val topGap = ScreenUtil.dpToPx(37f)
    private val bottomGap = ScreenUtil.dpToPx(7f)
    private val arrowLength = ScreenUtil.dpToPx(8f)
    private val contentInset = ScreenUtil.dpToPx(30f)
    private val verticalMargin = ScreenUtil.dpToPx(8f)
    private val horizontalMargin = ScreenUtil.dpToPx(1f)
    private val arrowSideOffset = ScreenUtil.dpToPx(12f)
    private val minClampOffset = ScreenUtil.dpToPx(42f)
    private val maxClampOffset = ScreenUtil.dpToPx(48f)

    /**
     * setHelpBox replaces this reference without copying, so later changes to the caller's rect
     * affect the next placement.
     */
    private var helpBoxRect = RectF()
    private val tempRect = Rect()

    /**
     * Wraps the angle into 0 to 360 inclusive: -30 gives 330, 725 gives 5, and 360 stays 360.
     */
    private fun normalizeAngle(degrees: Float): Float {
        var angle = degrees
        while (angle < 0) {
            angle += 360f
        }
        while (angle > 360f) {
            angle -= 360f
        }
        return angle
    }

    /**
     * Used when the box is off screen: it forces TOP gravity and the default arrow offset, then
     * sets the point above the anchor by the content height less 37dp, ignoring rotation.
     */
    private fun computeTopPosition(): PointF {
        prepareAnchor()
        return PointF(
            anchorX.toFloat(),
            anchorY.toFloat() - (getContentHeight() - topGap)
        )
    }

    /**
     * Starts from TOP placement, then checks in order: flip to BOTTOM, left overflow, right
     * overflow, then top and bottom overflow. The returned edge midpoint is never moved itself;
     * every correction goes through the inherited shift and offset setters, which showAroundView
     * reads back.
     */
    private fun computeAdjustedPosition(): PointF {
        prepareAnchor()

        var centerPoint = getRotatedCenter(helpBoxRect, arrowAngle)
        var topPos = centerPoint.y - (getContentHeight() - contentInset)
        val safeTop = (verticalMargin + ScreenUtil.getStatusBarHeight(ApplicationHolder.instance)).toFloat()

        // When the content would rise above the status bar plus 8dp, the bubble goes below,
        // anchored to the midpoint of the box's original bottom edge.
        if (topPos < safeTop) {
            setGravity(Gravity.BOTTOM)
            centerPoint = getRotatedCenter(helpBoxRect, arrowAngle, true)
        }

        // For a box turned 180 degrees this width is negative, hence the abs calls below.
        val boxWidth = getRotatedWidth(helpBoxRect, arrowAngle, getGravity() == Gravity.BOTTOM)
        var leftPos = centerPoint.x - (getContentWidth() - contentInset) / 2f

        // Moves the popup right by the shortfall, then moves the arrow by the matching amount
        // along the edge slope, limited to half the edge.
        if (leftPos < horizontalMargin) {
            shiftPosition(
                (horizontalMargin - (centerPoint.x - (getContentWidth() - contentInset) / 2f)).toInt()
            )
            shiftArrowPosition(
                computeClampedShift(
                    helpBoxRect,
                    arrowAngle,
                    getGravity() == Gravity.BOTTOM,
                    getOffsetX()
                ).toInt()
            )

            // If the arrow is now within 12dp of the edge's end or past it, the arrow offset is
            // pulled back and raised to at least 42dp, and the arrow is re-placed 12dp inside the
            // edge.
            if ((getOffsetX() < boxWidth / 2f && boxWidth / 2f - getOffsetX() < arrowSideOffset) ||
                getOffsetX() > abs(boxWidth / 2f)
            ) {
                setArrowOffset(
                    getArrowOffset() - (arrowSideOffset - (abs(boxWidth / 2f) - getOffsetX())).toInt()
                )
                if (abs(getArrowOffset()) < minClampOffset || getArrowOffset() < 0) {
                    setArrowOffset(minClampOffset)
                }
                shiftArrowPosition(
                    computeClampedShift(
                        helpBoxRect,
                        arrowAngle,
                        getGravity() == Gravity.BOTTOM,
                        abs(boxWidth / 2f) - arrowSideOffset
                    ).toInt()
                )
            }
        }

        val rightEdge = ScreenUtil.getRealScreenWidth(ApplicationHolder.instance) -
                (centerPoint.x + (getContentWidth() - minClampOffset) / 2f)
        // This mirrors the left case: a negative shift moves the popup left, and the arrow offset
        // is capped at content width minus 48dp.
        if (rightEdge < horizontalMargin) {
            shiftPosition((rightEdge - horizontalMargin).toInt())
            shiftArrowPosition(
                computeClampedShift(
                    helpBoxRect,
                    arrowAngle,
                    getGravity() == Gravity.BOTTOM,
                    getOffsetX()
                ).toInt()
            )

            val rightSpace = -getOffsetX()
            if ((rightSpace < boxWidth / 2f && getOffsetX() + boxWidth / 2f < arrowSideOffset) ||
                rightSpace > abs(boxWidth / 2f)
            ) {
                setArrowOffset(
                    getArrowOffset() + (arrowSideOffset - (abs(boxWidth / 2f) + getOffsetX())).toInt()
                )
                if (abs(getArrowOffset()) > getContentWidth() - maxClampOffset) {
                    setArrowOffset(getContentWidth() - maxClampOffset)
                }
                shiftArrowPosition(
                    computeClampedShift(
                        helpBoxRect,
                        arrowAngle,
                        getGravity() == Gravity.BOTTOM,
                        arrowSideOffset - abs(boxWidth / 2f)
                    ).toInt()
                )
            }
        }

        // A point inside the top margin moves the arrow down by the gap, and the popup moves
        // sideways by getOffsetY divided by the edge slope.
        if (centerPoint.y < verticalMargin) {
            shiftArrowPosition((verticalMargin - centerPoint.y).toInt())
            shiftPosition(
                computeSlopeShift(
                    helpBoxRect,
                    arrowAngle,
                    getGravity() == Gravity.BOTTOM,
                    getOffsetY()
                ).toInt()
            )
        }

        if (centerPoint.y > ScreenUtil.getDisplayHeight(ApplicationHolder.instance) -
            verticalMargin - (getContentHeight() - contentInset)
        ) {
            shiftArrowPosition(
                (ScreenUtil.getDisplayHeight(ApplicationHolder.instance) -
                        verticalMargin - (getContentHeight() - contentInset) - centerPoint.y).toInt()
            )
            shiftPosition(
                computeSlopeShift(
                    helpBoxRect,
                    arrowAngle,
                    getGravity() == Gravity.BOTTOM,
                    getOffsetY()
                ).toInt()
            )
        }

        return centerPoint
    }

    // Corners (left-top, right-top, left-bottom, right-bottom) rotated around the rect center.
    private fun getRotatedCorners(rect: RectF, angle: Float): FloatArray {
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        val corners = floatArrayOf(left, top, right, top, left, bottom, right, bottom)

        // The pivot is the rect center. For example, (0,0,100,50) at 180 degrees maps left-bottom
        // to (100,0) and right-bottom to (0,0), so the original bottom edge ends up on top.
        val matrix = Matrix()
        matrix.postRotate(
            angle,
            (corners[2] - corners[0]) / 2f + corners[0],
            (corners[5] - corners[3]) / 2f + corners[3]
        )
        matrix.mapPoints(corners)
        return corners
    }

    /**
     * Returns the x span of whichever original edge is now higher, or of the original bottom edge
     * when flag is set.
     */
    private fun getRotatedWidth(rect: RectF, angle: Float, flag: Boolean = false): Float {
        val corners = getRotatedCorners(rect, angle)
        val topMid = (corners[1] + corners[3]) / 2f
        val bottomMid = (corners[5] + corners[7]) / 2f
        return if (topMid < bottomMid && !flag) {
            corners[2] - corners[0]
        } else {
            corners[6] - corners[4]
        }
    }

    /**
     * Turns a vertical shift into a horizontal one along the chosen edge: with slope 0.5, a shift
     * of 10 gives 20.
     */
    private fun computeSlopeShift(
        rect: RectF,
        angle: Float,
        flag: Boolean = false,
        shift: Float
    ): Float {
        val corners = getRotatedCorners(rect, angle)
        val topMid = (corners[1] + corners[3]) / 2f
        val bottomMid = (corners[5] + corners[7]) / 2f
        val slope = if (topMid < bottomMid && !flag) {
            (corners[3] - corners[1]) / (corners[2] - corners[0])
        } else {
            (corners[7] - corners[5]) / (corners[6] - corners[4])
        }
        return shift / slope
    }

    // Shift along the edge slope, limited to half of the rotated edge.
    private fun computeClampedShift(
        rect: RectF,
        angle: Float,
        flag: Boolean = false,
        shift: Float
    ): Float {
        val corners = getRotatedCorners(rect, angle)
        val topMid = (corners[1] + corners[3]) / 2f
        val bottomMid = (corners[5] + corners[7]) / 2f
        val slope = if (topMid < bottomMid && !flag) {
            (corners[3] - corners[1]) / (corners[2] - corners[0])
        } else {
            (corners[7] - corners[5]) / (corners[6] - corners[4])
        }
        // halfWidth is the rise over half of the original top edge. With slope 0.5 and width 200
        // it is 50, so a shift of 40 returns 20, while a shift of -150 (offset -75) is cut to -50.
        val halfWidth = slope * abs(corners[2] - corners[0]) / 2f
        val offset = shift * slope
        return if (abs(halfWidth) < abs(offset)) {
            if ((offset < 0 && halfWidth > 0) || (offset > 0 && halfWidth < 0)) {
                -halfWidth
            } else {
                halfWidth
            }
        } else {
            offset
        }
    }

    /**
     * Midpoint of the higher original edge, or of the original bottom edge when flag is set. At
     * angle 0 this is the top edge's midpoint.
     */
    private fun getRotatedCenter(rect: RectF, angle: Float, flag: Boolean = false): PointF {
        val center = PointF()
        val corners = getRotatedCorners(rect, angle)
        val topMid = (corners[1] + corners[3]) / 2f
        val bottomMid = (corners[5] + corners[7]) / 2f
        if (topMid < bottomMid && !flag) {
            center.set((corners[0] + corners[2]) / 2f, (corners[1] + corners[3]) / 2f)
        } else {
            center.set((corners[4] + corners[6]) / 2f, (corners[5] + corners[7]) / 2f)
        }
        return center
    }

    /**
     * Horizontal part of the arrow, equal to arrowLength times the absolute sine. It is positive
     * up to 90 degrees and from 180 to 270, negative otherwise. At 30 degrees it is 4dp to the
     * right.
     */
    private fun getArrowDx(): Float {
        val normalized = normalizeAngle(arrowAngle)
        val extra = arrowLength * sin(Math.toRadians(normalized.toDouble()))
        val dx = when {
            normalized <= 90f -> abs(extra)
            normalized <= 180f -> -abs(extra)
            normalized <= 270f -> abs(extra)
            else -> -abs(extra)
        }
        return dx.toFloat()
    }

    /**
     * The vertical part is never negative: it is the full 8dp at 0 or 180 degrees and 0 at 90.
     */
    private fun getArrowDy(): Float {
        val normalized = normalizeAngle(arrowAngle)
        val dy = arrowLength * cos(Math.toRadians(normalized.toDouble()))
        return abs(dy).toFloat()
    }

    /**
     * Resets before each placement to TOP gravity and an arrow offset of half the content width
     * less 3.5dp: for 200 px at density 2, 100 - 7 = 93.
     */
    private fun prepareAnchor() {
        setGravity(Gravity.TOP)
        setArrowOffset((getContentWidth() / 2f).toInt())
        setArrowOffset(getArrowOffset() - ScreenUtil.dpToPx(3.5f))
    }

    // True when the box is horizontally off screen or there is no vertical room for the bubble.
    private fun isOffScreen(): Boolean {
        val center = getRotatedCenter(helpBoxRect, arrowAngle)
        if (center.x < -getContentWidth()) return true

        val right = getRotatedCenter(helpBoxRect, arrowAngle)
        if (right.x > ScreenUtil.getRealScreenWidth(ApplicationHolder.instance) + getContentWidth()){
            return true
        }

        val topCenter = getRotatedCenter(helpBoxRect, arrowAngle)
        // The bottom placement is checked only when the top one fails, and the box counts as off
        // screen if the bottom one also crosses a margin.
        if (topCenter.y - (getContentHeight() - contentInset) < verticalMargin) {
            val bottomCenter = getRotatedCenter(helpBoxRect, arrowAngle, true)
            if (bottomCenter.y + (getContentHeight() - contentInset) < verticalMargin) return true
            if (ScreenUtil.getRealScreenHeight(ApplicationHolder.instance) -
                (bottomCenter.y + (getContentHeight() - contentInset)) < verticalMargin
            ) return true
        }
        return false
    }

    fun setHelpBox(
        helpBoxRect: RectF,
        anchorX: Int,
        anchorY: Int,
        arrowAngle: Float,
        anchorOffset: Float
    ) {
        this.helpBoxRect = helpBoxRect
        this.anchorX = anchorX
        this.anchorY = anchorY
        this.arrowAngle = arrowAngle
        this.anchorOffset = anchorOffset
    }

    override fun showAroundView(view: View?) {
        if (activity.isFinishing || view == null) {
            return
        }
        // A pending auto-dismissal is cancelled first, and a call made while the popup is shown
        // dismisses it instead of showing it.
        contentView.removeCallbacks(dismissRunnable)
        if (!isShowing) {
            var position = if (isOffScreen()) {
                computeTopPosition()
            } else {
                computeAdjustedPosition()
            }
            val layoutOffset = getLayoutOffset(getGravity())
            bubbleLayout?.setBubbleParams(layoutOffset, getArrowOffset())
            // Centers the content on the point: position.x 300, offset 0, content width 200 and no
            // arrow tilt give x 200.
            val x = (position.x + getOffsetX() - getContentWidth() / 2f + getArrowDx()).toInt()
            resetBubbleState()
            // TOP lifts the popup by the content height less the 37dp gap and anchorOffset. BOTTOM
            // drops it 7dp plus the arrow's vertical part. Any other gravity shows nothing.
            when (getGravity()) {
                Gravity.TOP -> {
                    super.showAtLocation(
                        view,
                        Gravity.NO_GRAVITY,
                        x,
                        (position.y + getOffsetY() - (getContentHeight() - (topGap + anchorOffset)) - getArrowDy()).toInt()
                    )
                    setArrowVisible(true, getGravity())
                }

                Gravity.BOTTOM -> {
                    super.showAtLocation(
                        view,
                        Gravity.NO_GRAVITY,
                        x,
                        (position.y + getOffsetY() + bottomGap + getArrowDy()).toInt()
                    )
                    setArrowVisible(true, getGravity())
                }
            }
            setDismissing(false)
            if (getAutoDismissDelay() > 0) {
                contentView.postDelayed(dismissRunnable, getAutoDismissDelay())
            }
        } else {
            super.dismiss()
        }
    }
}
