/*
 * Carries the placement values of a text overlay. fromRect fills in only the rotation and the box
 * geometry, and every other field keeps its zero default.
 */
package com.talnenor.ui.cut.textedit

import android.graphics.RectF

class TextEditTransform {

    var index = 0
    var track = 0
    var layer = 0
    var order = 0
    var translateX = 0f
    var translateY = 0f
    var scale = 0f
    var sourceId = 0
    var flags = 0
    var rotation = 0f
    var width = 0f
    var height = 0f
    var left = 0f
    var top = 0f

    companion object {

        fun fromRect(r: RectF?, rotation: Float): TextEditTransform? {
            if (r == null) {
                return null
            }
            val t = TextEditTransform()
            // Kotlin's % keeps the sign of the dividend before negation. So 450 gives -90, and
            // -390 gives 30.
            t.rotation = -(rotation % 360)
            // A null rect yields null instead of a transform.
            t.width = r.right - r.left
            t.height = r.bottom - r.top
            t.left = r.left
            t.top = r.top
            return t
        }
    }

}
