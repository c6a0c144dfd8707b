/*
 * Binds media folders into rows that show the folder name, a cover image from the folder's first
 * image and a selected flag. A content Uri takes priority over a plain file path for the cover.
 */
package com.lannerex.supervision.feature.home.presentation.material.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.feature_home.databinding.AdapterMaterialFolderBinding
import com.lannerex.supervision.library.base.basecommon.tools.ImageLoader
import com.lannerex.supervision.library.base.mediapicker.FileFolder
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder

class MaterialFolderAdapter : BaseAdapter<FileFolder, AdapterMaterialFolderBinding>() {

    override fun createViewBinding(
        parent: ViewGroup, viewType: Int
    ): AdapterMaterialFolderBinding {
        return AdapterMaterialFolderBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun convert(
        holder: BaseVBViewHolder<AdapterMaterialFolderBinding>, item: FileFolder
    ) {
        holder.binding.tvFolderName.text = item.name
        // The path loader is used only when no content Uri is available.
        if (item.firstImageContentUri != null) {
            ImageLoader.loadUri(context, item.firstImageContentUri!!, holder.binding.ivFolderCover)
        } else {
            ImageLoader.loadPath(context, item.firstImagePath, holder.binding.ivFolderCover)
        }
        // The selected flag is set on the name view only; the cover image is not marked.
        holder.binding.tvFolderName.isSelected = item.isSelected
    }

}
