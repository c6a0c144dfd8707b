/*
 * Binds a date header row in the media grid, formatting FileTitle.time with a pattern read from
 * string resources.
 */
package com.lannerex.supervision.library.base.mediapicker

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2

class FileTitleBinder() : QuickItemBinder<FileTitle>() {
    override fun convert(holder: BaseViewHolder, data: FileTitle) {
        // The pattern is read from resources on each bind, so it follows whatever string resources
        // are active.
        val timeFormat = context.resources.getString(AppResources.StringIds.picTitleTimeFormat)
        holder.setText(
            AppResources.Id2.timeTitle,
            TimeUtils2.formatDateByPattern(timeFormat, data.time)
        )
    }

    override fun getLayoutId() = AppResources.Layout2.photopicker_file_title
}
