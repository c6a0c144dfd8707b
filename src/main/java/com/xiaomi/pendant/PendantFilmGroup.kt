/*
 * Lays children out left to right as a strip. intrinsicSize adds up child widths plus leftOffsets
 * and keeps the tallest height. layout reuses the groupHeight cached by that call for vertical
 * gravity, so measure must come first.
 */
package com.xiaomi.pendant

import android.util.Size
import kotlin.math.max

class PendantFilmGroup : PendantGroup() {

    private var groupWidth = 0
    private var groupHeight = 0

    override fun intrinsicSize(): Size {
        // 每次测量重新累计子元素的尺寸
        groupWidth = 0
        groupHeight = 0
        for (child in children) {
            child.measure(width,height)
            groupWidth += (child.width + child.layoutParams.leftOffset)

            groupHeight = max(groupHeight,child.height)
        }
        return Size(groupWidth,groupHeight)
    }

    override fun layout(width:Int,height:Int) {
        // Example: children 30 and 50 wide with leftOffsets 0 and 10 get left=0 and left=40, and
        // the strip's intrinsic width is 90.
        var left = 0

        for (child in children) {
            child.measure(width,height)
            child.layout(child.width,child.height)

            val gravity = child.layoutParams.gravity

            child.left = left + child.layoutParams.leftOffset

            child.top = when {
                (gravity and CENTER_VERTICAL) != 0 -> groupHeight / 2 - child.height / 2 + child.layoutParams.topOffset
                (gravity and BOTTOM) != 0 -> groupHeight - child.height + child.layoutParams.topOffset
                else -> child.layoutParams.topOffset
            }

            left += (child.width + child.layoutParams.leftOffset)
        }
    }
}
