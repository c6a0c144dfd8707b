/*
 * Binds one GuideItem into a guide row for the quick adapter, filling an icon, a title and an
 * update badge from the item. The adapter inflates the layout named by getLayoutId and then calls
 * convert for each bound item.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.supervision.feature.miwearglasses.R

class GuideItemBinder : QuickItemBinder<GuideItem>() {

    override fun convert(holder: BaseViewHolder, data: GuideItem) {
        // With no bitmap, a bundled placeholder is centered without scaling; a real bitmap is
        // cropped to fill the view.
        if (data.icon == null) {
            holder.getView<ImageView>(R.id.ivGuideIcon).scaleType = ImageView.ScaleType.CENTER
            holder.getView<ImageView>(R.id.ivGuideIcon).setImageResource(R.drawable.no_cloud_pictures)
        } else {
            holder.getView<ImageView>(R.id.ivGuideIcon).scaleType = ImageView.ScaleType.CENTER_CROP
            holder.getView<ImageView>(R.id.ivGuideIcon).setImageBitmap(data.icon)
        }
        holder.getView<TextView>(R.id.tvGuideTitle).setText(data.title)
        // GONE rather than INVISIBLE, so the badge takes no space when there is no update.
        holder.getView<ImageView>(R.id.ivNew).visibility =
            if (data.hasUpdate) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.item_miwear_home_guide_content
    }

}
