/*
 * Binds the date header rows of a media list. Each header shows its formatted date. In
 * multi-select mode it also shows either Cancel or Select All, chosen by the header's selectAll
 * flag. Tapping one of these sets isSelected on every selectable item in the header's sublist and
 * adds it to, or removes it from, the view model's selected list in place. The binder then
 * refreshes those rows and the header, and reposts the list so that observers see the change.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.view.View
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.db.bean.MediaTitle
import timber.log.Timber

class MediaTitleDateBinder(
    val viewModel: MediaExplorerFragmentViewModel,
    val dataPointAction: (size: Int) -> Unit = {}
) : QuickItemBinder<MediaTitle>() {
    override fun getLayoutId(): Int {
        return R.layout.view_media_title
    }

    override fun convert(holder: BaseViewHolder, data: MediaTitle) {
        // The !! throws if isMultiSelectMode holds no value yet.
        val isSelect = viewModel.isMultiSelectMode.value!!
        holder.setText(
            R.id.timeTitle,
            TimeUtils2.formatDateByPattern(
                context.resources.getString(R.string.picTitleTimeFormat),
                data.time
            )
        )
        val tvCancel: View = holder.getView(R.id.tvCancel)
        val tvAllSelect: View = holder.getView(R.id.tvAllSelect)
        if (isSelect) {
            tvCancel.setVisible(true)
            tvAllSelect.setVisible(true)
            // Only one button stays visible: Cancel when the whole group is selected, Select All
            // otherwise.
            tvCancel.setVisible(data.selectAll)
            tvAllSelect.setVisible(!data.selectAll)
        } else {
            tvCancel.setVisible(false)
            tvAllSelect.setVisible(false)
        }
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: MediaTitle, position: Int) {
        val isSelect = viewModel.isMultiSelectMode.value!!
        // Taps are ignored outside multi-select mode.
        if (isSelect.not()) return
        Timber.e("view.id " + view.id)
        when (view.id) {
            R.id.tvCancel -> {
                data.selectAll = false
                data.sublist?.forEach { bean ->
                    if (bean.allowSelected) {
                        bean.isSelected = false
                        // The list is edited in place. If the LiveData holds no list, the item
                        // flags still change but nothing is recorded.
                        viewModel.selecteMediaList.value?.let {
                            if (it.contains(bean)) {
                                it.remove(bean)
                            }
                        }
                        adapter.notifyItemChanged(adapter.data.indexOf(bean))
                    }
                }
                // Reposting the same list instance notifies observers, which the in-place edits
                // alone do not do.
                viewModel.selecteMediaList.postValue(viewModel.selecteMediaList.value)
                adapter.notifyItemChanged(position)
            }
            R.id.tvAllSelect -> {
                // Counts the whole sublist, including items whose allowSelected is false, and
                // reports 0 when the sublist is null.
                dataPointAction.invoke(data.sublist?.size ?: 0)
                data.selectAll = true
                data.sublist?.forEach { bean ->
                    if (bean.allowSelected) {
                        bean.isSelected = true
                        viewModel.selecteMediaList.value?.let {
                            // The contains check stops an item that was already selected from
                            // being added twice.
                            if (it.contains(bean).not()) {
                                it.add(bean)
                            }
                        }
                        adapter.notifyItemChanged(adapter.data.indexOf(bean))
                    }
                }
                viewModel.selecteMediaList.postValue(viewModel.selecteMediaList.value)
                adapter.notifyItemChanged(position)
            }
        }
    }
}
