/*
 * A selection-list view holder that keeps the base holder's content and cancel click wiring and
 * changes only how an item is bound. Binding goes to a dispatcher built over two parts that both
 * work on the same item view: a duration-text binder and a video-thumbnail binder.
 */
package com.volcengine.ck.album.holder

import android.view.View
import app.pager.ItemEditor
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseSelectorViewHolder
import com.bytedance.creativex.teltador.view.internal.bindhandler.HandlerDispatcher
import com.bytedance.creativex.teltador.view.internal.viewholder.SelectionListViewHolder

class AlbumBottomSelectionListViewHolder(
    itemView: View,
    cancelView: View,
    contentClickListener: (
        cuttingData: IMaterialItem,
        itemPosition: Int,
        selectedState: MaterialSelectedState?,
    ) -> Unit,
    cancelClickListener: (
        cuttingData: IMaterialItem,
        itemPosition: Int,
        selectedState: MaterialSelectedState?,
    ) -> Unit,
) : SelectionListViewHolder(itemView, cancelView, contentClickListener, cancelClickListener) {

    /**
     * Replaces the base holder's binder; each call creates both parts anew, and their list order
     * is the order handed to the dispatcher.
     */
    override fun createBindHandler(): ItemEditor<IMaterialItem, BaseSelectorViewHolder.ViewState> {
        return HandlerDispatcher.FACTORY.create(
            listOf(
                DurationTextHolder(itemView),
                VideoThumbnailHolder(itemView),
            )
        )
    }
}
