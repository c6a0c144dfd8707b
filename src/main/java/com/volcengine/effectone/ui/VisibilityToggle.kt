/*
 * Wraps one required child view whose visibility can be locked off: created with false, the view
 * is hidden and setVisibility keeps forcing GONE, while true or null leaves it following every
 * setVisibility call.
 */
package com.volcengine.effectone.ui

import android.view.View
import androidx.annotation.IdRes

class VisibilityToggle(
    parent: View,
    @IdRes id: Int,
    initiallyVisible: Boolean?,
) {
    /**
     * Throws if parent has no view with this id.
     */
    private val view: View = parent.requireViewById(id)
    private val visible: Boolean = initiallyVisible ?: true

    init {
        if (!visible) {
            view.visibility = View.GONE
        }
    }

    fun isVisible(): Boolean = visible

    fun getView(): View = view

    fun getVisibility(): Int {
        return view.visibility
    }

    fun setVisibility(visibility: Int) {
        if (!visible) {
            view.visibility = View.GONE
        } else {
            view.visibility = visibility
        }
    }
}
