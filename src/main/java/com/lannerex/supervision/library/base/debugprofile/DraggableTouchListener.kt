/*
 * Lets a view be dragged by the finger while still treating a short tap as a click. On down it
 * records the start point and the offset between the view and the finger. Moves beyond the slop
 * then reposition the view and clear the moved flag. On up, a click is performed only if the flag
 * is still set.
 */
package com.lannerex.supervision.library.base.debugprofile

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Lets the view be dragged around; a touch that stays within [touchSlop] counts as a click.
 */
class DraggableTouchListener(
    private val stackView: View,
    private val touchSlop: Int,
) : View.OnTouchListener {
    /**
     * View position minus finger raw position at down, so the view keeps the point where it was
     * grabbed.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * True means the gesture is still a tap candidate; once cleared it stays false until the next
     * down.
     */
    private var moved = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val rawX = event.rawX
        val rawY = event.rawY
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                moved = true
                downRawX = rawX
                downRawY = rawY
                offsetX = stackView.x - event.rawX
                offsetY = stackView.y - event.rawY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (event.action == MotionEvent.ACTION_UP && rawX - downRawX < touchSlop && moved) {
                    stackView.performClick()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // With a slop of 9, a 5px wobble keeps the tap alive. A 12px move starts dragging,
                // and coming back within 9px keeps dragging because moved is already false.
                if (abs(rawX - downRawX) < touchSlop && abs(rawY - downRawY) < touchSlop && moved) {
                    moved = true
                } else {
                    moved = false
                    // Example: x = 100 and rawX = 400 at down give an offset of -300, so rawX =
                    // 450 places the view at 150.
                    stackView.x = event.rawX + offsetX
                    stackView.y = event.rawY + offsetY
                }
            }

            else -> return false
        }
        // Returning true consumes the event, which is why a click has to be triggered explicitly
        // on up.
        return true
    }
}
