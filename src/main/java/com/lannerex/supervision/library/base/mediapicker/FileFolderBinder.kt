/*
 * Binds one row of the picker's folder list: a preview of the folder's first item, its name, and
 * its item count in parentheses, e.g. "(12)".
 */
package com.lannerex.supervision.library.base.mediapicker

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils

/**
 * Description: 图片组的适配器
 */
class FileFolderBinder() : QuickItemBinder<FileFolder>() {
    override fun convert(holder: BaseViewHolder, data: FileFolder) {
        val ivPhoto = holder.getView<AppCompatImageView>(AppResources.Id2.firstPhoto)
        // The content Uri is preferred when present; the plain file path is used only when the Uri
        // is null.
        if (data.firstImageContentUri != null) {//获取预览图路径
            GlideUtils.loadUri(context, data.firstImageContentUri!!, ivPhoto)
        } else {
            GlideUtils.loadImage(context, data.firstImagePath, ivPhoto)
        }
        holder.setText(AppResources.Id2.groupName, data.name)
            .setText(AppResources.Id2.groupCount, "(${data.count})")
    }

    override fun getLayoutId() = AppResources.Layout2.photopicker_top_group_item
}
