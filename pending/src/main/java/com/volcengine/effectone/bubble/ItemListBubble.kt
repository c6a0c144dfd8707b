/*
 * Bubble that lists its items as clickable views with separators between them, and shows nothing
 * when the list is empty.
 */
package com.volcengine.effectone.bubble

import android.graphics.RectF
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.volcengine.effectone.utils.ClickUtils

abstract class ItemListBubble(
    contentView: View,
    val tag: String,
    bubbleController: BubbleController?
) : BaseBubblePopup(contentView, bubbleController) {

    abstract var items: List<BubbleItem>
    override fun createContentView(): View {
        val group = container
        // n items produce n views and n - 1 separators, so 3 items give 2 separators.
        items.forEachIndexed { index, bubbleItem ->
            group.addView(createItemView(bubbleItem.startTime, bubbleItem.endTime).apply {
                this.setOnClickListener {
                    // Fast repeat clicks are ignored. A valid click starts a delayed dismissal and
                    // asks the controller to remove that item's type.
                    if (ClickUtils.isFastClick(it)) {
                        return@setOnClickListener
                    }
                    this@ItemListBubble.dismissDelayed()
                    bubbleController?.removeItem(bubbleItem.itemType)
                }
            })
            if (index < items.size - 1) {
                group.addView(createSeparator())
            }
        }
        return group
    }

    override fun show(
        activity: FragmentActivity,
        helpBoxRect: RectF,
        arrowX: Int,
        arrowY: Int,
        arrowAngle: Float,
        arrowOffset: Float
    ) {
        // An empty list returns before the base show, so no empty bubble appears.
        if (items.isEmpty()) {
            return
        }
        super.show(
            activity,
            helpBoxRect,
            arrowX,
            arrowY,
            arrowAngle,
            arrowOffset
        )
    }
}
