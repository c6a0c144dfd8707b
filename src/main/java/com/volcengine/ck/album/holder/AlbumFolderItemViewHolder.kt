/*
 * Binds a folder row: its name, its size as text, and a square cover thumbnail. The cover is the
 * folder's first video, or its first image when there is no video. On a partial load only the text
 * is updated. On a full load the cover of the folder held in data is compared with the new
 * folder's cover, and the image loader runs only when the path differs.
 */
package com.volcengine.ck.album.holder

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.resources2.AppResources
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseFolderViewHolder
import app.image.ImageOptions
import com.volcengine.effectone.EffectOneSettings

class AlbumFolderItemViewHolder(
    itemView: View,
    folderClickListener: (
        folderData: IFolderItem,
        position: Int,
    ) -> Unit
): BaseFolderViewHolder<IFolderItem>(itemView, folderClickListener) {
    private val thumbView = itemView.requireViewById<ImageView>(AppResources.R2.iv_folder)
    private val nameView = itemView.requireViewById<TextView>(AppResources.R2.tv_folder_name)
    private val sizeView = itemView.requireViewById<TextView>(AppResources.R2.tv_folder_size)

    override fun onBind(folderData: IFolderItem, position: Int, isPartLoad: Boolean) {
        nameView.setText(folderData.name)
        sizeView.setText(folderData.size.toString())
        // Partial loads leave the cover image as it is.
        if (!isPartLoad) {
            val oldCoverItem = this.data?.findCoverItem()
            val newCoverItem = folderData.findCoverItem()
            // With covers "a.mp4" and "a.mp4" nothing loads; a new cover that is null or has an
            // empty path also skips the load, so the view keeps whatever image it showed.
            if (oldCoverItem?.path != newCoverItem?.path &&
                newCoverItem != null &&
                newCoverItem.path.isNotEmpty()
            ) {
                newCoverItem.loadThumbnail()
            }
        }
    }

    // Cover is the first video, falling back to the first image
    private fun IFolderItem.findCoverItem(): IMaterialItem? {
        return getMaterialList(BuiltInMaterialType.VIDEO).firstOrNull()
            ?: getMaterialList(BuiltInMaterialType.IMAGE).firstOrNull()
    }

    private fun IMaterialItem.loadThumbnail() {
        // The request is square: a 240 px width asks for 240×240, while a zero or negative width
        // (WRAP_CONTENT is -2) becomes MATCH_PARENT, which is -1.
        var width = itemView.layoutParams.width
        if (width <= 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // RGB_565 has no alpha channel and uses two bytes per pixel; CENTER_CROP fills the square
        // without distortion.
        EffectOneSettings.imageLoader.loadImage(
            thumbView,
            uri,
            ImageOptions.Builder()
                .width(width)
                .height(width)
                .config(Bitmap.Config.RGB_565)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .resourceClass(Bitmap::class.java)
                .build()
        )
    }
}
