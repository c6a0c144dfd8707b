/*
 * Gives a view a rounded-rectangle outline that covers its full current width and height, using
 * the fixed corner radius from the constructor.
 */
package com.volcengine.effectone.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

//
//  RoundRectOutlineProvider.kt
//

/**
 * 按圆角矩形设置 view 的轮廓
 *
 * @property radius 圆角半径
 */
internal class RoundRectOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val left = 0
        val top = 0
        val right = view.width
        val bottom = view.height
        outline.setRoundRect(left, top, right, bottom, radius.toFloat())
    }
}
