/*
 * Binds a date header row for grouped media. The header shows "today", "yesterday" or a formatted
 * date. Its select-all toggle follows the view model's LiveData: it is visible only in
 * multi-select mode, and its text depends on whether the whole group is selected. Clicking the
 * toggle selects or deselects every item in the group through the view model, then refreshes the
 * header and each affected item row.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import ui.viewutils.setVisibleOrGone
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaTitle

@StabilityInferred(parameters = 0)
class O95MediaTitleDateBinder(
    private val viewModel: MediaExplorerO95ViewModel,
    private val lifecycleOwner: LifecycleOwner
) : QuickItemBinder<MediaTitle>() {

    override fun convert(holder: BaseViewHolder, data: MediaTitle) {
        // This pattern is used only when the time is neither today nor yesterday.
        val timeFormat = context.resources.getString(R.string.picTitleTimeFormat)
        val fromText = when {
            TimeUtils2.isTodayMillis(data.time) -> context.getString(R.string.today)
            TimeUtils2.isYesterdayMillis(data.time) -> context.getString(R.string.yesterday)
            else -> TimeUtils2.formatDateByPattern(timeFormat, data.time)
        }
        holder.setText(R.id.timeTitle, fromText)

        val selectAllTextView = holder.getView<AppCompatTextView>(R.id.tvAllSelect)

        // Each bind adds its own observers; the ones from this holder's earlier bind are removed
        // first, so a holder keeps one pair until lifecycleOwner is destroyed.
        (selectAllTextView.tag as? Runnable)?.run()
        // A null mode never reaches this observer, so the toggle is shown only while multi-select
        // mode is true.
        val multiSelectObserver = Observer<Boolean> {
            selectAllTextView.setVisibleOrGone(it)
        }
        viewModel.isMultiSelectMode.observe(lifecycleOwner, multiSelectObserver)

        val selectedItemsObserver = Observer<List<MediaBean>> {
            // containsAll on an empty list is true, so a group with a null or empty sublist always
            // shows cancel. For example, with sublist [a, b], a selection of [a, b, c] shows
            // cancel, while [a] shows select-all.
            if (it.containsAll(data.sublist ?: emptyList())) {
                selectAllTextView.setText(R.string.libs_cancel)
            } else {
                selectAllTextView.setText(R.string.allSelect)
            }
        }
        viewModel.selectedItems.observe(lifecycleOwner, selectedItemsObserver)
        selectAllTextView.tag = Runnable {
            viewModel.isMultiSelectMode.removeObserver(multiSelectObserver)
            viewModel.selectedItems.removeObserver(selectedItemsObserver)
        }
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: MediaTitle, position: Int) {
        // Clicks do nothing while the mode is unset or false.
        val multiSelectMode = viewModel.isMultiSelectMode.value ?: return
        if (!multiSelectMode) return
        val selectedItems = viewModel.selectedItems.value ?: emptyList()
        // Computed once before branching. It matches the observer's rule, so the click always does
        // the opposite of what the label currently offers.
        val isHasItem = selectedItems.containsAll(data.sublist ?: emptyList())
        when (view.id) {
            R.id.tvAllSelect -> {
                if (isHasItem) {
                    data.selectAll = false
                    adapter.notifyItemChanged(position)
                    // With a null sublist, the flag still changes and the header still refreshes,
                    // but nothing is removed from the selection.
                    val items = data.sublist ?: return
                    // The callback refreshes each item's row, finding its position by looking the
                    // item up in adapter.data.
                    viewModel.removeAllSelectItem(items) { item ->
                        adapter.notifyItemChanged(adapter.data.indexOf(item))
                    }
                } else {
                    data.selectAll = true
                    adapter.notifyItemChanged(position)
                    val items = data.sublist ?: return
                    viewModel.addAllSelectItem(items) { item ->
                        adapter.notifyItemChanged(adapter.data.indexOf(item))
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_view_o95_media_title
    }
}
