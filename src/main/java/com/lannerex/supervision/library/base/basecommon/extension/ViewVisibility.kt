package com.lannerex.supervision.library.base.basecommon.extension

import android.view.View

/** Shows the view, or hides it (gone) for visible(false). */
fun View.visible(isVisible: Boolean = true) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** Hides the view and frees its space. */
fun View.gone() {
    visibility = View.GONE
}

/** Visible when [condition] holds, gone otherwise. */
fun View.visibleIf(condition: Boolean) = visible(condition)
