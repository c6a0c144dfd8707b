/*
 * Splits each gap into two halves on neighbouring items, so that adjacent edges add up to the full
 * spacing while the outer edges get none. A positive columnCountLimit sets left/right from the
 * column index and top/bottom from the row. Otherwise a positive rowCountLimit does the mirror:
 * top/bottom from the row index and left/right from the column. Both at zero or below throws on
 * every layout pass.
 */
package com.talnenor.ui.customview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(
    private val verticalSpace: Int,//纵向item之间的距离，单位px
    private val horizontalSpace: Int,//横向item之间的距离，单位px
    private val columnCountLimit: Int = 0,//一行几列
    private val rowCountLimit: Int = 0,//一列几行
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,//item上下左右需要偏移的量
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (columnCountLimit > 0) { // gridLayoutManager 一行几列
            parent.adapter?.let {
                val index: Int = parent.getChildLayoutPosition(view)
                // With 3 columns and a horizontalSpace of 20: index 0 gets right 10, index 1 gets
                // 10 on both sides, and index 2 gets left 10. With one column, both of the first
                // two tests hold and the item gets 10 on each side.
                if ((index + 1) % columnCountLimit == 0) {
                    outRect.left = horizontalSpace / 2
                }
                if (index % columnCountLimit == 0) { //第一列
                    outRect.right = horizontalSpace / 2
                }
                if (index % columnCountLimit != 0 && (index + 1) % columnCountLimit != 0) {
                    outRect.left = horizontalSpace / 2
                    outRect.right = horizontalSpace / 2
                }
                // 最后一行的item数
                val lineCount = it.itemCount % columnCountLimit
                val lastLineCount: Int = if (lineCount != 0) {
                    lineCount
                } else {
                    columnCountLimit
                }
                val position = parent.getChildAdapterPosition(view)
                // When the item count fits in one row, this test and the last-row test both hold,
                // so the item gets a half gap on top and bottom.
                if (position < columnCountLimit) {
                    //第一行
                    outRect.bottom = verticalSpace / 2
                }
                if (position >= it.itemCount - lastLineCount) {
                    //最后一行
                    outRect.top = verticalSpace / 2
                }
                if (position >= columnCountLimit && position < it.itemCount - lastLineCount) {
                    outRect.top = verticalSpace / 2
                    outRect.bottom = verticalSpace / 2
                }
            }
        } else if (rowCountLimit > 0) {
            parent.adapter?.let {
                // Here the index counts down a column. In index % rowCountLimit, 0 is the top row
                // and rowCountLimit-1 is the bottom row.
                val index: Int = parent.getChildLayoutPosition(view)
                if ((index + 1) % rowCountLimit == 0) {
                    outRect.top = verticalSpace / 2
                }
                if (index % rowCountLimit == 0) { //第一行
                    outRect.bottom = verticalSpace / 2
                }
                if ((index + 1) % rowCountLimit != 0 && index % rowCountLimit != 0) {
                    outRect.top = verticalSpace / 2
                    outRect.bottom = verticalSpace / 2
                }
                // 最后一列的item数
                val lastColumnCount = if (it.itemCount % rowCountLimit != 0) {
                    it.itemCount % rowCountLimit
                } else {
                    rowCountLimit
                }
                val position = parent.getChildAdapterPosition(view)
                if (position < rowCountLimit) {
                    //第一列
                    outRect.right = horizontalSpace / 2
                }
                if (position >= it.itemCount - lastColumnCount) {
                    //最后一列
                    outRect.left = horizontalSpace / 2
                }
                if (position >= rowCountLimit && position < it.itemCount - lastColumnCount) {
                    outRect.left = horizontalSpace / 2
                    outRect.right = horizontalSpace / 2
                }
            }
        } else {
            throw RuntimeException("Neither rowCountLimit nor horizontalSpace is larger than 0")
        }
    }
}
