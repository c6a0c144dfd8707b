/*
 * Turns an arbitrary object into view bounds: subclasses resolve it to a View, and the rect
 * getters return null when there is no view or it is not attached to a window. isSupported,
 * getLocation, getScale and getIndex are not open and always return false, null, 0f and 0.
 */
package com.bytedance.creativex.teltador.widget.gesture

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat

abstract class ViewBoundsProvider {

    protected abstract fun resolveView(from: Any?): View?

    fun isSupported(from: Any?): Boolean = false

    fun getLocation(from: Any?): IntArray? = null

    fun getScale(from: Any?) = 0f

    fun getIndex(from: Any?) = 0

    fun getScreenRect(from: Any?): Rect? = computeScreenRect(resolveView(from))

    fun getGlobalRect(from: Any?): Rect? = resolveView(from)?.takeIf {
        ViewCompat.isAttachedToWindow(it)
    }?.let { view ->
        Rect().also { view.getGlobalVisibleRect(it) }
    }

    companion object {
        /**
         * Starts at the view's top-left on screen and adds its size times scaleX and scaleY,
         * truncated. Example: left 20, width 100 and scaleX 1.5 give right 170.
         */
        private fun computeScreenRect(view: View?) =
            if (view == null || !ViewCompat.isAttachedToWindow(view)) null
            else IntArray(2).let {
                view.getLocationOnScreen(it)
                val left = it[0]
                val top = it[1]
                Rect(
                    left,
                    top,
                    (view.width * view.scaleX + left).toInt(),
                    (view.height * view.scaleY + top).toInt()
                )
            }
    }
}
