/*
 * Reserved view types at the bottom of the Int range, each one distinct.
 */
package com.ss.android.ugc.tools.view.widget.adapter

object ViewTypeContract {
    const val ITEM_VIEW_TYPE_HEADER = Int.MIN_VALUE + 2
    const val ITEM_VIEW_TYPE_FOOTER = Int.MIN_VALUE
    const val ITEM_VIEW_TYPE_DIVIDER = Int.MIN_VALUE + 1
}
