/*
 * Binds one folder row. The name and the item count are set on every bind, but the thumbnail is
 * loaded only on a full bind. It is also loaded only when the folder's first material has a
 * non-empty path that differs from the first path of the inherited data. Subclasses pick the image
 * view type through createImageView, which is first called when imageView is read, and do the
 * loading in loadThumbnail. Default uses an ImageView and the shared image loader.
 */
package com.bytedance.creativex.teltador.view.internal.folder

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.imageloader.ImageLoadOptions
import app.imageloader.ImageLoaderHolder
import app.resources2.AppResources
import resources.R
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.getFirstMaterial
import com.bytedance.creativex.teltador.view.internal.base.BaseFolderViewHolder

abstract class FolderItemViewHolder<VIEW>(
        itemView: View,
        folderClickListener: (folderData: IFolderItem, position: Int) -> Unit
) :
        BaseFolderViewHolder<IFolderItem>(itemView, folderClickListener) {

    /**
     * requireViewById throws if the layout lacks this id, so every row layout must contain it.
     */
    protected val nameView: TextView = itemView.requireViewById(R.id.tv_folder_name)

    protected val sizeView: TextView = itemView.requireViewById(R.id.tv_folder_size)

    protected abstract fun createImageView(): VIEW

    protected abstract fun loadThumbnail(newItem: IMaterialItem)

    /**
     * Lazy creation keeps the abstract createImageView out of construction, so a subclass can rely
     * on its own fields being set.
     */
    private val imageLazy = lazy { createImageView() }

    protected val imageView: VIEW
        get() = imageLazy.value

    override fun onBind(folderData: IFolderItem, position: Int, isPartLoad: Boolean) {
        nameView.text = folderData.name
        sizeView.text = folderData.size.toString()
        // On a part load, the name and size are refreshed and the thumbnail is kept.
        if (isPartLoad) {
            // Only update view when not part load, avoiding reload the thumbnail.
            return
        }
        val oldItem = data
        // A null data gives a null old path, so any non-empty first path then triggers a load. If
        // both paths are the same, for example "a.jpg" and "a.jpg", the takeIf yields null and no
        // reload happens.
        val oldFirstMediaPath = if (oldItem == null) null else oldItem.getFirstMaterial()?.path
        val newItem = folderData.getFirstMaterial()
                ?.takeIf { oldFirstMediaPath != it.path && it.path.isNotEmpty() }
                ?: return // return as there is no preview media

        loadThumbnail(newItem)
    }

    open class Default(
            itemView: View,
            folderClickListener: (folderData: IFolderItem, position: Int) -> Unit
    ) : FolderItemViewHolder<ImageView>(itemView, folderClickListener) {
        override fun createImageView(): ImageView {
            return itemView.requireViewById(R.id.iv_folder)
        }

        override fun loadThumbnail(newItem: IMaterialItem) {
            val uri = newItem.uri
            // Widths of zero or below, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2), fall back
            // to MATCH_PARENT.
            val width = itemView.layoutParams.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
            // RGB_565 stores two bytes per pixel and has no alpha. CENTER_CROP fills the thumbnail
            // by cropping its overflow.
            ImageLoaderHolder.getImageLoader().load(
                    imageView,
                    uri,
                    ImageLoadOptions.ImageLoadOptionsBuilder()
                            .placeholderResId(AppResources.DrawableRes.tools_media_import_bg_thumbnail_place_holder)
                            .width(width)
                            .format(Bitmap.Config.RGB_565)
                            .scaleType(ImageView.ScaleType.CENTER_CROP)
                            .build()
            )
        }

    }
}
