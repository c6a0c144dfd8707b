/*
 * Edits a view's RelativeLayout parameters in place, then requests a new layout.
 */
package com.ss.android.ugc.utils

import android.view.View
import android.widget.RelativeLayout

inline fun View.relativeLayoutParam(block: RelativeLayout.LayoutParams.() -> Unit) {
    // Null or other params types skip the block.
    val relativeParams = layoutParams.takeIf { it is RelativeLayout.LayoutParams }
        ?: return
    block(relativeParams as RelativeLayout.LayoutParams)
    this.requestLayout()
}
