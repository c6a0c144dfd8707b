/*
 * A binder that shows a GIF tag on media items that are GIFs and hides it on all other items. It
 * also implements MediaItemAccessor, and every accessor method passes straight through to the
 * interface's companion object, so this holder adds no accessor logic of its own. The label view
 * is found on first use rather than at construction.
 */
package com.volcengine.ck.album.holder

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.isGif
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderAnimatorHandler
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.volcengine.ck.album.AlbumResources

class AlbumMaterialTypeHolder(
    itemView: View,
) : ViewHolderAnimatorHandler<IMaterialItem>(itemView), MediaItemAccessor<IMaterialItem> {
    /**
     * The interface name used as a value refers to its companion object, which the accessor
     * overrides below call.
     */
    private val delegate = MediaItemAccessor

    /**
     * The id lookup runs on first access, so a layout without this view throws at the first bind,
     * not at construction.
     */
    private val labelView: TextView by lazy {
        findLabelView(itemView)
    }

    override fun bind(
        data: IMaterialItem,
        position: Int,
        state: BaseMediaViewHolder.SelectionState
    ) {
        // Items that are not IMediaItem hide the label, and so do non-GIF media. Visibility is set
        // on every bind, so a recycled view never keeps a tag from an earlier item.
        val material = data as? IMediaItem
        if (material != null && material.isGif()) {
            labelView.text = itemView.resources.getString(AlbumResources.Strings.eo_album_gif_tag)
            labelView.visibility = View.VISIBLE
        } else {
            labelView.visibility = View.GONE
        }
    }

    private fun findLabelView(content: View): TextView {
        return content.requireViewById(AlbumResources.Ids.type_label)
    }

    /**
     * Each of these overrides forwards its argument unchanged and returns the delegate's result.
     */
    override fun getDescription(data: IMaterialItem): String = delegate.getDescription(data)

    override fun getDuration(data: IMaterialItem): Long = delegate.getDuration(data)

    override fun getFormat(data: IMaterialItem): String? = delegate.getFormat(data)

    override fun getHeight(data: IMaterialItem): Int = delegate.getHeight(data)

    override fun getPath(data: IMaterialItem): String = delegate.getPath(data)

    override fun getSize(data: IMaterialItem): Long = delegate.getSize(data)

    override fun getSourceType(data: IMaterialItem): MediaQuery = delegate.getSourceType(data)

    override fun getUri(data: IMaterialItem): Uri = delegate.getUri(data)

    override fun getWidth(data: IMaterialItem): Int = delegate.getWidth(data)

    override fun isValidMaterial(data: IMaterialItem): Boolean = delegate.isValidMaterial(data)
}
