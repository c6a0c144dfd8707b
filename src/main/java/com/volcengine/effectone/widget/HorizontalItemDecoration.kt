/*
 * Gives every RecyclerView item half of horizontalItemSpacing (in dp, converted by
 * ScreenUtil.dpToPx) on each side. Neighbours therefore end up one full spacing apart, while the
 * outer edges get only half.
 */
package com.volcengine.effectone.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.volcengine.effectone.utils.ScreenUtil

class HorizontalItemDecoration(private val horizontalItemSpacing: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = ScreenUtil.dpToPx(horizontalItemSpacing / 2)
        outRect.right = ScreenUtil.dpToPx(horizontalItemSpacing / 2)
    }
}
