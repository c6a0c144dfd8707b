/*
 * A media grid cell that hands all binding to a dispatcher over a list of part binders. Duration
 * text, thumbnail and type label are always in the list. When albumConfig.singleSelect is set, a
 * plain plus state and a duration animator limited by minDuration are added. Otherwise a selection
 * animator and a docker plus state that receives the whole config are added. The dispatcher is
 * built on the first bind and reused afterwards.
 */
package com.volcengine.ck.album.holder

import app.pager.ItemBinder
import android.view.View
import app.pager.ItemEditor
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.bindhandler.HandlerDispatcher
import com.bytedance.creativex.teltador.view.internal.viewholder.MediaSelectViewHolder
import com.volcengine.ck.album.base.AlbumConfig

class AlbumSelectViewHolder(
    itemView: View,
    selectorView: View,
    clickListener: (
        mediaData: IMaterialItem,
        position: Int,
        selectionState: MaterialSelectedState
    ) -> Unit,
    selectorClickListener: (
        mediaData: IMaterialItem,
        position: Int,
        selectionState: MaterialSelectedState
    ) -> Unit,
    private val albumConfig: AlbumConfig,
) : BaseMediaViewHolder<IMaterialItem>(itemView, selectorView, clickListener, selectorClickListener) {
    /**
     * Created once per holder on first use, so singleSelect is read only at that point; a later
     * change to the config does not rebuild the parts.
     */
    private val holderBindHandler by lazy { createBindHandler() }

    private fun createBindHandler(): ItemEditor<IMaterialItem, BaseMediaViewHolder.SelectionState> {
        return HandlerDispatcher.FACTORY.create(getBindHolderList())
    }

    private fun getBindHolderList(): MutableList<ItemBinder<IMaterialItem, BaseMediaViewHolder.SelectionState>> {
        val list = mutableListOf<ItemBinder<IMaterialItem, BaseMediaViewHolder.SelectionState>>()
        // Either branch yields five binders, in the order handed to the dispatcher. With
        // singleSelect true that order is duration text, thumbnail, type label, plain plus,
        // duration animator.
        list.apply {
            add(DurationTextState(itemView))
            add(
                MediaThumbnailHolder(
                    itemView, MediaSelectViewHolder.ViewHolderConfig()
                )
            )
            add(AlbumMaterialTypeHolder(itemView))
            if (albumConfig.singleSelect) {
                add(PlainPlusState(itemView))
                add(DurationAnimatorHandler(itemView, albumConfig.minDuration))
            } else {
                add(SelectionAnimatorHandler(itemView))
                add(DockerPlusState(itemView, albumConfig))
            }
        }
        return list
    }

    override fun onBind(
        mediaData: IMaterialItem,
        position: Int,
        state: BaseMediaViewHolder.SelectionState
    ) {
        // Every bind goes through the one cached dispatcher with the same item, position and
        // state.
        holderBindHandler.bind(
            mediaData,
            position,
            state
        )
    }
}
