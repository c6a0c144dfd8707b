/*
 * Base node of a small layout tree that paints into a Canvas or a Bitmap. measure turns
 * layoutParams into a concrete width and height, using the parent size or the subclass's
 * intrinsicSize. layout lets groups place their children, then drawBackground and doDraw paint in
 * the node's own coordinates. draw and snap both run measure, layout and paint in that order,
 * measuring against a 0×0 parent. The with and withBackground setters return this, so
 * configuration can be chained.
 */
package com.xiaomi.pendant

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.util.Size
import androidx.annotation.ColorInt

open class Pendant {
    var width : Int = 0
    var height : Int = 0
    /**
     * right and bottom are derived, and setting them changes the size, not the position: with
     * left=10, setting right=50 gives width=40.
     */
    var right : Int
        get() {
            return left + width
        }
        set(value) {
            width = value - left
        }

    var top : Int = 0
    var left : Int = 0
    var bottom : Int
        get() {
            return top + height
        }
        set(value) {
            height = value - top
        }

    var layoutParams = PendantLayoutParams()
    var backgroundColor : Int = 0

    internal fun drawBackground(canvas: Canvas) {
        // Paints only when the alpha byte is non-zero, so the default color 0 (fully transparent)
        // draws nothing.
        if ((backgroundColor and 0xFF000000.toInt()) != 0) {
            canvas.drawColor(backgroundColor)
        }
    }

    open fun doDraw(canvas: Canvas) {

    }

    fun draw(canvas: Canvas) {
        // The parent size is 0×0 here, so a top-level MATCH_PARENT resolves to zero.
        measure(0,0)
        layout(width,height)
        drawBackground(canvas)
        doDraw(canvas)
    }

    open fun intrinsicSize() : Size {
        return Size(0,0)
    }

    open fun layout(width:Int,height:Int) {

    }


    /**
     * Example: intrinsic size 200×100, width FIT_CONTENT, height 50. Width is first set to the
     * intrinsic 200, then rescaled to 50*200/100 = 100, giving 100×50. Integer division truncates
     * any remainder.
     */
    fun measure(parentWidth : Int, parentHeight : Int) {
        val intrinsicSize = intrinsicSize()
        var myWidth = layoutParams.width
        var myHeight  = layoutParams.height

        if (myWidth == MATCH_PARENT) {
            myWidth = parentWidth
        } else if (myWidth < 0) {
            myWidth = intrinsicSize.width
        }

        if (myHeight == MATCH_PARENT) {
            myHeight = parentHeight
        } else if (myHeight < 0) {
            myHeight = intrinsicSize.height
        }

        // FIT_CONTENT is tested on the original param after the negative-value fallback. The
        // intrinsic-size guards avoid dividing by zero. With both axes FIT_CONTENT, height is
        // recomputed from the already-adjusted width.
        if (layoutParams.width == FIT_CONTENT && intrinsicSize.height > 0 ) {
            myWidth = myHeight * intrinsicSize.width / intrinsicSize.height
        }

        if (layoutParams.height == FIT_CONTENT && intrinsicSize.width > 0) {
            myHeight = myWidth * intrinsicSize.height / intrinsicSize.width
        }

        this.width = myWidth
        this.height = myHeight
    }

    /**
     * A bitmap that is passed in is painted from its origin without resizing. Otherwise a mutable
     * ARGB_8888 bitmap of the measured size is created, in sRGB unless a colorSpace is given;
     * Bitmap.createBitmap throws if that size is zero.
     */
    fun snap(inputBitmap: Bitmap?=null,colorSpace: ColorSpace?=null) : Bitmap {
        var bitmap : Bitmap? = inputBitmap

        this.measure(0,0)
        this.layout(width,height)

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(this.width,this.height, Bitmap.Config.ARGB_8888,true,colorSpace ?: ColorSpace.get(ColorSpace.Named.SRGB))
        }

        val canvas = Canvas(bitmap)
        drawBackground(canvas)
        doDraw(canvas)

        return bitmap
    }

    /**
     * The sentinel -999 marks arguments left out, so only the values passed are changed; -999
     * itself can therefore never be set as an offset.
     */
    open fun with(width: Int = NO_SET_VALUE, height: Int = NO_SET_VALUE, gravity: Int = NO_SET_VALUE, leftOffset: Int = NO_SET_VALUE, topOffset : Int = NO_SET_VALUE) : Pendant {
        if (width != NO_SET_VALUE) {
            layoutParams.width = width
        }

        if (height != NO_SET_VALUE) {
            layoutParams.height = height
        }

        if (gravity != NO_SET_VALUE) {
            layoutParams.gravity = gravity
        }

        if (leftOffset != NO_SET_VALUE) {
            layoutParams.leftOffset = leftOffset
        }

        if (topOffset != NO_SET_VALUE) {
            layoutParams.topOffset = topOffset
        }

        return this
    }

    open fun withBackground(@ColorInt backgroundColor : Int) : Pendant {
        this.backgroundColor = backgroundColor
        return this
    }

    /**
     * Defaults to WRAP_CONTENT on both axes, top-left gravity and zero offsets.
     */
    class PendantLayoutParams(
        var width : Int = WRAP_CONTENT,
        var height : Int = WRAP_CONTENT,
        var gravity : Int = TOP or LEFT,
        var leftOffset : Int = 0,
        var topOffset: Int = 0,
    )

    /**
     * Gravity values are bit flags, so CENTER = 0x30. The size modes are negative, which keeps
     * them apart from real sizes of zero or more.
     */
    companion object {
        const val LEFT = 0x04
        const val RIGHT = 0x08
        const val CENTER_HORIZONTAL = 0x20
        const val TOP = 0x01
        const val BOTTOM =0x02
        const val CENTER_VERTICAL =0x10
        const val CENTER = (CENTER_HORIZONTAL or CENTER_VERTICAL)
        const val MATCH_PARENT = -2
        const val WRAP_CONTENT = -1
        const val FIT_CONTENT = -3
        private const val NO_SET_VALUE = -999
    }
}
