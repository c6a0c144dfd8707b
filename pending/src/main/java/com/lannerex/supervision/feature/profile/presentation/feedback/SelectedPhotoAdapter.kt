/*
 * Binds a list of photo path strings to rows, where the literal string "empty" marks a slot that
 * shows the photo-select icon instead of a picture. Other entries are loaded into the image view
 * through ImageLoader and show a delete icon, which the marker row hides.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.AdapterSelectedPhotoBinding
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.ImageLoader
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

class SelectedPhotoAdapter : BaseAdapter<String, AdapterSelectedPhotoBinding>() {
    override fun convert(
        holder: BaseVBViewHolder<AdapterSelectedPhotoBinding>,
        item: String
    ) {
        if (item == "empty") {
            holder.binding.ivPhoto.setImageResource(R.drawable.ic_photo_select)
        } else {
            ImageLoader.loadPicture(context, item, holder.binding.ivPhoto)
        }
        // The delete icon is visible only for real photo entries, never for the "empty" marker
        // row.
        holder.binding.ivDelete.setVisible(item != "empty")
    }

    /**
     * attachToRoot is false because the RecyclerView attaches each row view itself.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): AdapterSelectedPhotoBinding {
        return AdapterSelectedPhotoBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }
}
