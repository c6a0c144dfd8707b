/*
 * Holds child nodes and positions each one inside the size it is given. layout measures every
 * child against that size, lets it lay out its own children, and then sets left and top from its
 * gravity bits plus offsets. doDraw paints each child in its own translated and clipped space.
 */
package com.xiaomi.pendant

import android.graphics.Canvas
import androidx.annotation.ColorInt

open class PendantGroup : Pendant() {

    /**
     * Overrides only narrow the return type to PendantGroup, so add can follow in a chain.
     */
    override fun with(width: Int, height: Int, gravity: Int, leftOffset: Int, topOffset : Int) : PendantGroup {
        super.with(width, height, gravity,leftOffset,topOffset)
        return this
    }

    override fun withBackground(@ColorInt backgroundColor : Int) : PendantGroup {
        super.withBackground(backgroundColor)
        return this
    }

    val children = ArrayList<Pendant>()

    /**
     * A null argument is skipped, so callers can chain optional nodes.
     */
    fun add(pendant: Pendant?) : PendantGroup {
        if (pendant == null) {
            return this
        }

        children.add(pendant)
        return this
    }

    fun remove(pendant: Pendant) : PendantGroup {
        children.remove(pendant)
        return this
    }

    /**
     * Children are painted with drawBackground and doDraw directly, not draw, so they keep the
     * size set by layout instead of being re-measured against 0×0.
     */
    override fun doDraw(canvas: Canvas) {
        for (child in children) {
            // Saving and restoring the canvas keeps each child's translation and clip from leaking
            // into the next sibling.
            val checkPoint = canvas.save()
            canvas.translate(child.left.toFloat(),child.top.toFloat())
            canvas.clipRect(0,0,child.width, child.height)
            child.drawBackground(canvas)
            child.doDraw(canvas)
            canvas.restoreToCount(checkPoint)
        }
    }

    override fun layout(width:Int,height:Int) {

        for (child in children) {
            child.measure(width,height)
            child.layout(child.width,child.height)

            val gravity = child.layoutParams.gravity

            // Example: for width 100 and a child 40 wide, CENTER_HORIZONTAL gives left 30 and
            // RIGHT gives left 60, each plus leftOffset. If both bits are set, centering wins.
            child.left = when {
                (gravity and CENTER_HORIZONTAL) != 0 -> width / 2 - child.width / 2 + child.layoutParams.leftOffset
                (gravity and RIGHT) != 0 -> width - child.width + child.layoutParams.leftOffset
                else -> child.layoutParams.leftOffset
            }

            child.top = when {
                (gravity and CENTER_VERTICAL) != 0 -> height / 2 - child.height / 2 + child.layoutParams.topOffset
                (gravity and BOTTOM) != 0 -> height - child.height + child.layoutParams.topOffset
                else -> child.layoutParams.topOffset
            }

        }
    }
}
