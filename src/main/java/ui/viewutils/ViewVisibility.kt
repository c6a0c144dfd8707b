package ui.viewutils

import android.view.View

/**
 * View visibility Ext
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * Checks only this view's own visibility flag, not whether its ancestors are visible.
 */
val View.isShown: Boolean
    get() = visibility == View.VISIBLE

/**
 * Set the visibility state for this view.
 *
 * @param show True to set the visibility to VISIBLE and false to set it to GONE.
 */
fun View.setVisibleOrGone(show: Boolean) {
    // Visibility is assigned only when it changes. With show false, both VISIBLE and INVISIBLE
    // become GONE.
    if (show && visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    } else if (!show && visibility != View.GONE) {
        visibility = View.GONE
    }
}

/**
 * Set the visibility state for this view.
 *
 * @param show True to set the visibility to VISIBLE and false to set it to INVISIBLE.
 */
fun View.setVisibleOrInvisible(show: Boolean) {
    // With show false, both VISIBLE and GONE become INVISIBLE. An unchanged state is not written.
    if (show && visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    } else if (!show && visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}
