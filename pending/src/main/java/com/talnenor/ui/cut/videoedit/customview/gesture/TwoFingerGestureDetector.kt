/*
 * Tracks the vector from pointer 0 to pointer 1 for both the previous and the current event, so
 * subclasses can compare finger spans across an update. onEventUpdate recomputes both vectors from
 * prevEvent and the new event and marks the span caches stale. getCurrSpan and getPrevSpan then
 * compute the vector lengths on demand. isNearEdge tests the two pointers against the display
 * borders, and subclasses supply the pointer down and up handling.
 */
package com.talnenor.ui.cut.videoedit.customview.gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.sqrt

abstract class TwoFingerGestureDetector(context: Context) : BaseGestureDetector(context) {

  /**
   * Edge slop in pixels, scaled for the device's density by the system ViewConfiguration.
   */
  private val edgeSlop: Float = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()

  private var maxX: Float = 0f
  private var maxY: Float = 0f

  protected var prevDeltaX: Float = 0f
  protected var prevDeltaY: Float = 0f

  protected var currDeltaX: Float = 0f
  protected var currDeltaY: Float = 0f

  private var currSpanCache: Float = 0f
  private var prevSpanCache: Float = 0f

  /**
   * Returns true when either pointer's screen position lies within edgeSlop of any display edge;
   * pointer 0 uses the event's raw coordinates, and pointer 1 uses coordinates shifted to the
   * screen.
   */
  protected open fun isNearEdge(event: MotionEvent): Boolean {
    val metrics = context.resources.displayMetrics
    val screenWidth = metrics.widthPixels
    val screenHeight = metrics.heightPixels
    val rightSlop = screenWidth - edgeSlop
    val bottomSlop = screenHeight - edgeSlop
    maxX = rightSlop
    maxY = bottomSlop
    val x = event.rawX
    val y = event.rawY

    // The adjusted getters return 0f when the event has one pointer, so with a single finger x2
    // and y2 are 0, below any positive edgeSlop, and the method returns true.
    val x2 = GestureUtils.getAdjustedX(event, 1)
    val y2 = GestureUtils.getAdjustedY(event, 1)

    val isTopLeftEdge = x < edgeSlop || y < edgeSlop
    val isTopLeftEdge2 = x2 < edgeSlop || y2 < edgeSlop

    val isBottomRight = x > rightSlop || y > bottomSlop
    val isBottomRight2 = x2 > rightSlop || y2 > bottomSlop

    if (isTopLeftEdge || isBottomRight)
      return true
    if (isBottomRight2 || isTopLeftEdge2)
      return true
    return false
  }

  override fun onEventUpdate(curr: MotionEvent) {
    super.onEventUpdate(curr)

    val prev = prevEvent

    // -1 marks both spans as stale; a real span is a square root and never negative, so the
    // getters recompute on their next call.
    currSpanCache = -1f
    prevSpanCache = -1f

    // prevEvent must already be set by the base class before this runs, or the !! throws.
    val px0 = prev!!.getX(0)
    val py0 = prev.getY(0)
    // If prev has one pointer, its second position is taken as (0,0), so prevDelta becomes the
    // negated first pointer position.
    val px1 = if (prev.pointerCount >= 2) prev.getX(1) else 0.0f
    val py1 = if (prev.pointerCount >= 2) prev.getY(1) else 0.0f
    prevDeltaX = px1 - px0
    prevDeltaY = py1 - py0


    val cx0 = curr.getX(0)
    val cy0 = curr.getY(0)
    // With a single pointer, the previous event's second pointer position is reused
    val cx1 = if (curr.pointerCount >= 2) curr.getX(1) else px1
    val cy1 = if (curr.pointerCount >= 2) curr.getY(1) else py1
    currDeltaX = cx1 - cx0
    currDeltaY = cy1 - cy0
  }

  /**
   * Computes the length of the current delta on first use; for example, a delta of (3,4) gives 5,
   * which is kept until the next onEventUpdate.
   */
  fun getCurrSpan(): Float {
    if (currSpanCache == -1f) {
      currSpanCache = sqrt((currDeltaX * currDeltaX + currDeltaY * currDeltaY).toDouble()).toFloat()
    }
    return currSpanCache
  }

  fun getPrevSpan(): Float {
    if (prevSpanCache == -1f) {
      prevSpanCache = sqrt((prevDeltaX * prevDeltaX + prevDeltaY * prevDeltaY).toDouble()).toFloat()
    }
    return prevSpanCache
  }

  protected abstract override fun onPointerDown(pointerIndex: Int, event: MotionEvent)

  protected abstract override fun onPointerUp(pointerIndex: Int, event: MotionEvent)


  /**
   * Moves a pointer's view-local position to screen coordinates by adding the offset between the
   * event's raw and local position; an index at or past pointerCount yields 0f.
   */
  companion object GestureUtils {
    protected fun getAdjustedX(event: MotionEvent, pointerId: Int): Float {
      val offsetX = event.rawX - event.x
      return if (pointerId < event.pointerCount) event.getX(pointerId) + offsetX else 0f
    }


    protected fun getAdjustedY(event: MotionEvent, pointerId: Int): Float {
      val offsetY = event.rawY - event.y
      return if (pointerId < event.pointerCount) event.getY(pointerId) + offsetY else 0f
    }
  }
}
