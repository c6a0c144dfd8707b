/*
 * Binds each GuidePageInfo to an inflated item layout, showing its image and its resolved title
 * text.
 */
package com.lannerex.supervision.app.presentation.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lannerex.supervision.databinding.ItemGuideContentBinding
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

class GuidePagerAdapter : BaseAdapter<GuidePageInfo, ItemGuideContentBinding>() {
    override fun convert(holder: BaseVBViewHolder<ItemGuideContentBinding>, item: GuidePageInfo) {
        holder.binding.apply {
            imageView.setImageResource(item.id)
            // The title field holds a string resource id, so it is resolved through the adapter's
            // context before it is shown.
            title.text = context.getString(item.title)
        }
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemGuideContentBinding {
        // attachToRoot is false because the parent list attaches the item view itself.
        return ItemGuideContentBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
