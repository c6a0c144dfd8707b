/*
 * Binds one DeviceInfo into a device list row with its name, an optional address line and a
 * product image. When DeviceCodeChecker accepts the model text, the image is a remote big icon
 * loaded by Glide. Otherwise it is a fixed local drawable chosen by model string.
 */
package com.lannerex.supervision.feature.home.presentation.dialog

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product.ProductManager
import ui.viewutils.setVisibleOrGone as showIf
import com.lannerex.supervision.library.base.toggle.HexaToggle
import resources.AppResourceIds.LayoutIds
import resources.AppResourceIds.ProductImageIds
import resources.AppResourceIds.ViewIds
import timber.log.Timber

class DeviceListItemBinder : QuickItemBinder<DeviceInfo>() {
    override fun getLayoutId(): Int {
        return LayoutIds.item_find_more_device
    }

    /**
     * The adapter calls this for each row. Every branch rewrites the name, the address text and
     * visibility, and the image, so a recycled row keeps no stale values.
     */
    override fun convert(holder: BaseViewHolder, data: DeviceInfo) {
        Timber.d("covert--devicelist-item")
        holder.setText(ViewIds.tvDeviceName, data.name)
        // The address line is shown only while the mac-id toggle is on, but its text is set either
        // way.
        holder.getView<View>(ViewIds.tvDeviceId).showIf(HexaToggle.isMacIdEnabled())
        holder.setText(ViewIds.tvDeviceId, "macId:${data.address}")
        if (DeviceCodeChecker.isUpgradableCodeText(data.model)) {
            // The model text is parsed to an Int for the product lookup. A null model or an
            // unknown product id leaves bigIcon null, and that null is still passed to Glide.
            val product = data.model?.toInt()?.let { ProductManager.getProductByProductId(it) }
            val bigIcon = product?.bigIcon
            Timber.d("bigIcon = $bigIcon")
            // centerCrop scales the icon to fill the ImageView and trims whatever overflows.
            Glide.with(holder.itemView)
                .load(bigIcon)
                .centerCrop()
                .into(holder.getView<ImageView>(ViewIds.ivDevice))
        } else {
            //否则使用本地写死的图片
            val appCompatImageView = holder.getView<AppCompatImageView>(ViewIds.ivDevice)
            // Any model string not listed here falls back to sss_find_one, and two pairs of codes
            // share one image each.
            val imgResId = when (data.model) {
                "4865" -> ProductImageIds.ss_find_one
                "6148" -> ProductImageIds.sss_find_one
                "12550" -> ProductImageIds.ss2_find_one
                "15360" -> ProductImageIds.ss2_find_one
                "65537" -> ProductImageIds.device_glass_middle
                "65539" -> ProductImageIds.device_glass_middle
                else -> ProductImageIds.sss_find_one
            }
            appCompatImageView.setImageResource(imgResId)

        }


    }
}
