/*
 * A base RecyclerView holder that sends item clicks and selector clicks to two callbacks, using
 * the data and selection state stored by the last bind. Both click handlers debounce with 400 and
 * ignore clicks while the holder has no adapter position. Before the first bind, data is null, so
 * clicks do nothing. bind runs the subclass's onBind and then stores the values the click handlers
 * read.
 */
package com.bytedance.creativex.teltador.view.internal.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.ss.android.ugc.aweme.views.DebounceOnClickListener

abstract class BaseMediaViewHolder<DATA>(
    itemView: View,
    selectorView: View,
    private val clickListener: (DATA, position: Int, MaterialSelectedState) -> Unit,
    private val selectorClickListener: (DATA, position: Int, MaterialSelectedState) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    protected abstract fun onBind(data: DATA, position: Int, state: SelectionState)

    /**
     * These fields are read only by the click handlers; each bind overwrites them.
     */
    protected var data: DATA? = null
    protected var selectedState: MaterialSelectedState = MaterialSelectedState.NON_SELECTED
    protected var multiSelect = true

    init {
        itemView.setOnClickListener(object : DebounceOnClickListener(400) {
            override fun doClick(v: View?) {
                // The position is read at click time, so it reflects moves made after the last
                // bind.
                val adapterPosition = this@BaseMediaViewHolder.adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return
                }
                data?.let {
                    clickListener.invoke(it, adapterPosition, selectedState)
                    // In single-select mode an item click also toggles its selection
                    if (!multiSelect) {
                        selectorClickListener.invoke(it, adapterPosition, selectedState)
                    }
                }
            }
        })

        selectorView.setOnClickListener(object : DebounceOnClickListener(400) {
            override fun doClick(v: View?) {
                val adapterPosition = this@BaseMediaViewHolder.adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return
                }
                data?.let {
                    selectorClickListener.invoke(it, adapterPosition, selectedState)
                }
            }
        })
    }


    /**
     * onBind runs before the fields are updated, so inside onBind, data and selectedState still
     * hold the previous bind's values, or null and NON_SELECTED on first bind.
     */
    open fun bind(data: DATA, position: Int, state: SelectionState) {
        onBind(data, position, state)
        this.data = data
        this.selectedState = state.selectedState
        // When this flag is false, a later item click also fires the selector callback.
        this.multiSelect = state.supportMultiSelect
    }

    interface SelectionState {
        val selectedState: MaterialSelectedState
        val selectionIndex: Int
        val partLoad: Boolean
        val selectable: Boolean
        val preselected: Boolean
        val supportMultiSelect: Boolean

        /**
         * By default a state is selectable, supports multi-select, and is neither part-loaded nor
         * preselected; only selectedState and selectionIndex must be given.
         */
        data class DefaultSelectionState(
            override val selectedState: MaterialSelectedState,
            override val selectionIndex: Int,
            override val partLoad: Boolean = false,
            override val selectable: Boolean = true,
            override val preselected: Boolean = false,
            override val supportMultiSelect: Boolean = true
        ) : SelectionState {
            /**
             * The output labels partLoad as isPartLoad; other fields keep their property names.
             */
            override fun toString(): String {
                return "Default(selectedState=$selectedState, selectionIndex=$selectionIndex, isPartLoad=$partLoad" +
                    ", selectable=$selectable, preselected=$preselected, supportMultiSelect=$supportMultiSelect)"
            }
        }
    }
}
