/*
 * Builds a RecyclerView whose background and item spacing come from XML attributes. The
 * constructor reads the ToolsStyleView attributes into the margin fields. syncItemDecoration then
 * turns those fields into one ItemDecoration that pads the first item's leading side, each
 * non-last item's trailing side and the last item's trailing side. When borders are shown, a tax
 * is taken off each positive margin first. The setters change a field and rebuild the decoration,
 * so new values take effect only through syncItemDecoration.
 */
package com.ss.android.ugc.tools.view.style

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.tools.utils.UIUtils
import res.R

class StyleRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    private var itemMargin = 0
    private var firstItemMargin = 0
    private var lastItemMargin = 0

    //item间距是否包含border
    private var marginTax = 0
    /**
     * When true, syncItemDecoration shrinks each positive margin by marginTax before using it.
     */
    private var itemShowBorder = false
    private var itemDecoration: ItemDecoration? = null

    init {
        // These defaults cover a null attrs; when attrs are present, init reads both values again
        // with the same fallbacks.
        marginTax = UIUtils.dip2Px(context, 2f).toInt()
        itemShowBorder = true
        init(context, attrs)
    }

    private fun init(context: Context,
                     attrs: AttributeSet?) {
        // A drawable from parseStyleBackgroundAttr replaces the background only when it is
        // non-null.
        val backgroundDrawable = parseStyleBackgroundAttr(context, attrs, false)
        if (backgroundDrawable != null) {
            background = backgroundDrawable
        }
        attrs?.let { attr ->
            val ta = context.obtainStyledAttributes(attr, R.styleable.ToolsStyleView)
            itemMargin = ta.getDimension(R.styleable.ToolsStyleView_ts_item_margin, 0f).toInt()
            firstItemMargin = ta.getDimension(R.styleable.ToolsStyleView_ts_first_item_margin, 0f).toInt()
            lastItemMargin = ta.getDimension(R.styleable.ToolsStyleView_ts_last_item_margin, 0f).toInt()
            marginTax = ta.getDimension(R.styleable.ToolsStyleView_ts_margin_tax, UIUtils.dip2Px(context, 2f)).toInt()
            itemShowBorder = ta.getBoolean(R.styleable.ToolsStyleView_ts_item_show_border, true)
            ta.recycle()
        }
        syncItemDecoration()
    }

    /**
     * Removes the previous decoration, then builds a new one from local, tax-adjusted copies of
     * the margins. The decoration captures those copies, so a later change to a field shows only
     * after another call.
     */
    private fun syncItemDecoration() {
        itemDecoration?.let {
            removeItemDecoration(it)
        }
        var itemMargin = this.itemMargin
        var firstItemMargin = this.firstItemMargin
        var lastItemMargin = this.lastItemMargin
        if (itemShowBorder) {
            // The gap between two items loses the tax twice and each outer edge loses it once:
            // itemMargin 20 px with marginTax 4 px gives a 12 px gap. A positive margin smaller
            // than the tax turns negative, for example 6 − 8 = −2.
            if (itemMargin > 0) itemMargin -= (marginTax * 2)
            if (firstItemMargin > 0) firstItemMargin -= marginTax
            if (lastItemMargin > 0) lastItemMargin -= marginTax
        }
        // When every adjusted margin is zero, no new decoration is added, so the one removed above
        // stays removed.
        if (itemMargin != 0 || firstItemMargin != 0 || lastItemMargin != 0) {
            val itemDecoration = object : ItemDecoration() {
                override fun getItemOffsets(outRect: Rect,
                                            view: View,
                                            parent: RecyclerView,
                                            state: State) {
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    // A view with no adapter position gets no offsets.
                    if (childAdapterPosition == NO_POSITION) {
                        return
                    }
                    // Position 0 gets its leading-side margin, and in RTL the leading side is the
                    // right.
                    if (childAdapterPosition == 0) {
                        //first item
                        if (UIUtils.isRTL(this@StyleRecyclerView)) {
                            outRect.right = firstItemMargin
                        } else {
                            outRect.left = firstItemMargin
                        }
                    }
                    // A one-item list is both first and last, so its item gets firstItemMargin on
                    // the leading side and lastItemMargin on the trailing side. Every other item
                    // gets itemMargin on its trailing side, which forms the gap to the next item.
                    if (childAdapterPosition == parent.adapter!!.itemCount - 1) {
                        //last item
                        if (UIUtils.isRTL(this@StyleRecyclerView)) {
                            outRect.left = lastItemMargin
                        } else {
                            outRect.right = lastItemMargin
                        }
                    } else {
                        if (UIUtils.isRTL(this@StyleRecyclerView)) {
                            outRect.left = itemMargin
                        } else {
                            outRect.right = itemMargin
                        }
                    }
                }
            }
            addItemDecoration(itemDecoration)
            this.itemDecoration = itemDecoration
        }
    }

    /**
     * Takes pixels as given, then rebuilds the decoration so the tax is applied to the new value.
     */
    fun setItemMargin(marginInPx: Int) {
        itemMargin = marginInPx
        syncItemDecoration()
    }

    fun setItemShowBorder(itemBorder: Boolean) {
        itemShowBorder = itemBorder
        syncItemDecoration()
    }
}
