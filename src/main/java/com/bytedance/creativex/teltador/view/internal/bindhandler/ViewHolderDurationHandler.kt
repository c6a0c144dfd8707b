/*
 * Fills a duration text on an item view: when the accessor's isValidMaterial accepts the data, the
 * view is shown with getDescription's text, and otherwise it is set to gone. The two nested
 * binders for IMaterialItem delegate the accessor to MediaItemAccessor's companion. They differ in
 * bind state type, and the selector one also looks up a different view id.
 */
package com.bytedance.creativex.teltador.view.internal.bindhandler

import android.view.View
import android.widget.TextView
import app.pager.ItemBinder
import resources.R
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.base.BaseSelectorViewHolder
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor

/**
 * duration 文本 binder
 *
 */
abstract class ViewHolderDurationHandler<DATA, STATE>(
    protected val itemView: View,
) : ItemBinder<DATA, STATE>, MediaItemAccessor<DATA> {
    /**
     * Looked up lazily so overrides of findDurationView take effect.
     */
    protected val durationView by lazy { findDurationView(itemView) }

    override fun bind(data: DATA, position: Int, state: STATE) {
        if (isValidMaterial(data)) {
            durationView.run {
                visibility = View.VISIBLE
                text = getDescription(data)
            }
        } else {
            durationView.visibility = View.GONE
        }
    }

    protected open fun findDurationView(content: View): TextView = content.requireViewById(R.id.duration_view)

    /**
     * [IMaterialItem] 实现类
     */
    open class MaterialItemDurationHandler(itemView: View) :
        ViewHolderDurationHandler<IMaterialItem, BaseMediaViewHolder.SelectionState>(itemView),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor

    open class SelectorItemDurationHandler(itemView: View) :
        ViewHolderDurationHandler<IMaterialItem, BaseSelectorViewHolder.ViewState>(itemView),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor {
        /**
         * Selector items use a different view id than media items.
         */
        override fun findDurationView(content: View): TextView = content.requireViewById(R.id.duration_text)
    }
}
