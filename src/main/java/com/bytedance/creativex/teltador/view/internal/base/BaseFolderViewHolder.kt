/*
 * Base RecyclerView holder for folder rows: subclasses render in onBind, while the base remembers
 * the bound item and forwards debounced clicks with that item and its adapter position to the
 * callback.
 */
package com.bytedance.creativex.teltador.view.internal.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.views.DebounceOnClickListener

abstract class BaseFolderViewHolder<DATA>(itemView: View,
                                                   private val clickListener: (DATA, Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

    protected var data: DATA? = null

    init {
        itemView.setOnClickListener(object : DebounceOnClickListener(400L) {
            override fun doClick(v: View?) {
                val position = adapterPosition
                // NO_POSITION is reported while the holder is detached or its item is pending
                // removal, so the click is dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                // Before the first bind, data is null and the click is ignored.
                data?.let { clickListener.invoke(it, position) }
            }
        })
    }

    open fun bind(folderData: DATA, position: Int, isPartLoad: Boolean) {
        onBind(folderData, position, isPartLoad)
        // Stored after onBind, so during onBind the field still holds the previously bound item.
        this.data = folderData
    }


    protected abstract fun onBind(folderData: DATA, position: Int, isPartLoad: Boolean)
}
