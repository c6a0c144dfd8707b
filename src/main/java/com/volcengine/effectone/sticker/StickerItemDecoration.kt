package com.volcengine.effectone.sticker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.volcengine.effectone.utils.ScreenUtil

/**
 * 子 Fragment 中使用的 itemDecoration 类,
 * 根据传入的行列间距来设置子 item 的间距
 *
 * @param horizontalItemSpacing 列间距, 单位为 dp
 * @param verticalItemSpacing   行间距, 单位为 dp
 */
class StickerItemDecoration(
    private val horizontalItemSpacing: Float,
    private val verticalItemSpacing: Float
) : RecyclerView.ItemDecoration() {
    /** @suppress */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Half the spacing goes on each side. For 8dp: 4dp per side, 8dp between neighbours and
        // 4dp at the outer edge.
        outRect.left = ScreenUtil.dpToPx(horizontalItemSpacing / 2F)
        outRect.right = ScreenUtil.dpToPx(horizontalItemSpacing / 2F)
        // Rows are split the same way, so vertical gaps between rows equal the full spacing.
        outRect.top = ScreenUtil.dpToPx(verticalItemSpacing / 2F)
        outRect.bottom = ScreenUtil.dpToPx(verticalItemSpacing / 2F)
    }
}
