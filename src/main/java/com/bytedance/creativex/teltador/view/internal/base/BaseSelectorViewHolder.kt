/*
 * Holds a list item's bound data and selection state so two debounced click targets, the item view
 * and a cancel view, can report them back. bind stores the values after the subclass's onBind
 * runs. Both listeners read the stored values and the current adapter position at click time.
 */
package com.bytedance.creativex.teltador.view.internal.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.ss.android.ugc.aweme.views.DebounceOnClickListener

abstract class BaseSelectorViewHolder<DATA>(
    itemView: View,
    cancelView: View,
    clickListener: (data: DATA, position: Int, state: MaterialSelectedState) -> Unit,
    cancelClickListener: (data: DATA, position: Int, state: MaterialSelectedState) -> Unit
) : RecyclerView.ViewHolder(itemView) {

  /**
   * selectionViewState and dataSelectedState are kept apart, and the holder stores only
   * dataSelectedState for its click callbacks.
   */
  interface ViewState {

    val selectionViewState: MaterialSelectedState

    val dataSelectedState: MaterialSelectedState

    val isPartLoad: Boolean

    data class Default(
        override val selectionViewState: MaterialSelectedState,
        override val dataSelectedState: MaterialSelectedState,
        override val isPartLoad: Boolean = false
    ) : ViewState
  }

  /**
   * Null until the first bind, so clicks before that are dropped.
   */
  protected var data: DATA? = null

  protected var selectedState = MaterialSelectedState.NON_SELECTED

  init {
    itemView.setOnClickListener(object : DebounceOnClickListener(400) {
      override fun doClick(view: View?) {
        val position = adapterPosition
        // The position is NO_POSITION once the holder is no longer tied to an adapter item, so the
        // click is ignored.
        if (position == RecyclerView.NO_POSITION) return
        data?.let { data -> clickListener.invoke(data, position, selectedState) }
      }
    })
    cancelView.setOnClickListener(object : DebounceOnClickListener(400) {
      override fun doClick(view: View?) {
        val position = adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        data?.let { data -> cancelClickListener.invoke(data, position, selectedState) }
      }
    })
  }

  open fun bind(data: DATA, position: Int, state: ViewState) {
    // onBind runs before the fields update, so inside it data and selectedState still hold the
    // previous item's values.
    onBind(data, position, state)
    this.data = data
    this.selectedState = state.dataSelectedState
  }

  protected abstract fun onBind(data: DATA, position: Int, state: ViewState)

}
