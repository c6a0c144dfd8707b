/*
 * Binds each MediaBean to a grid cell of a media selector and handles taps and long presses on the
 * cell's root view. convert picks the cell's look from the item's download state and the view
 * model's multi-select flag: the thumbnail source, the masks, the check mark, the duration label
 * and the progress ring. A long press turns on multi-select and starts drag selection. In
 * multi-select, taps toggle selection, update the view model's selected list and the parent
 * group's select-all flag, and post a NotifySelectMediaChangeEvent. Outside multi-select, a tap
 * opens MediaDetailFragment with the media list and the tapped index.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NotifySelectMediaChangeEvent
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import ui.viewutils.setVisibleOrGone as visibleOrGone
import ui.viewutils.setVisibleOrInvisible as visibleOrInvisible
import com.lannerex.supervision.library.base.basecommon.tools.DragSelectTouchHelper
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.customviews.CircleProgressView
import com.lannerex.supervision.library.db.bean.MediaBean

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * dataPointAction is called with 0 when a long press turns on multi-select, 1 when an item becomes
 * selected, and the tapped bean on a normal tap. By default it does nothing.
 */
class MediaContentBinder(
    val recyclerView: RecyclerView,
    val viewModel: MediaExplorerFragmentViewModel,
    val mDragSelectTouchHelper: DragSelectTouchHelper,
    val navigator: NavController,
    val dataPointAction: (Any) -> Unit = {},
) : QuickItemBinder<MediaBean>() {

    companion object {
        const val VIBRATE_DURATION_MS = 50L
        /**
         * Converts the seconds-based duration fallback to milliseconds, so a duration of 75
         * becomes 75000.
         */
        const val MILLIS_PER_SECOND = 1000
    }

    override fun getLayoutId(): Int = ResourceIds.Layout2.item_view_media

    override fun convert(holder: BaseViewHolder, data: MediaBean) {
        val root: View = holder.getView(ResourceIds.Id2.root)
        // The position is stored on every bind because holders are recycled and the same view can
        // show a different position each time.
        root.tag = holder.adapterPosition

        val checkPhoto = holder.getView<ImageView>(ResourceIds.Id2.checkPhoto)
        val maskSelected: View = holder.getView(ResourceIds.Id2.maskSelected)
        val maskWaitDownload: View = holder.getView(ResourceIds.Id2.maskWaitDownload)
        // The !! throws if isMultiSelectMode has no value yet, so the view model must set it
        // before the list binds or receives clicks.
        val isMultiSelect = viewModel.isMultiSelectMode.value!!

        if (isMultiSelect) {
            checkPhoto.isSelected = data.isSelected
            checkPhoto.visibleOrGone(true)
            maskSelected.visibleOrGone(data.isSelected)
            when (data.downloadState) {
                // A finished download prefers the local path, then the thumbnail URL, and falls
                // back to an empty string if both are null.
                MediaBean.Complete -> {
                    GlideUtils.loadImage(
                        context,
                        data.path ?: data.thumbnailUrl ?: "",
                        holder.getView(ResourceIds.Id2.commonphoto),
                    )
                    maskWaitDownload.visibleOrGone(false)
                }

                MediaBean.Error -> {
                    GlideUtils.loadResource(
                        context,
                        ResourceIds.Drawable2.image_not_found_icon,
                        holder.getView(ResourceIds.Id2.commonphoto),
                    )
                    maskWaitDownload.visibleOrGone(false)
                }

                else -> {
                    GlideUtils.loadImage(
                        context,
                        data.thumbnailUrl,
                        holder.getView(ResourceIds.Id2.commonphoto),
                    )
                    // In multi-select, an item that is neither complete nor failed shows the
                    // wait-download mask. onChildClick reads this mask's visibility to refuse
                    // selection.
                    maskWaitDownload.visibleOrGone(true)
                }
            }
        } else {
            checkPhoto.isSelected = false
            checkPhoto.visibleOrGone(false)
            maskSelected.visibleOrGone(false)
            when (data.downloadState) {
                MediaBean.Complete -> {
                    GlideUtils.loadImage(
                        context,
                        data.path ?: data.thumbnailUrl ?: "",
                        holder.getView(ResourceIds.Id2.commonphoto),
                    )
                }

                MediaBean.Error -> {
                    GlideUtils.loadResource(
                        context,
                        ResourceIds.Drawable2.image_not_found_icon,
                        holder.getView(ResourceIds.Id2.commonphoto),
                    )
                }

                else -> {
                    GlideUtils.loadImage(
                        context,
                        data.thumbnailUrl,
                        holder.getView(ResourceIds.Id2.commonphoto),
                    )
                }
            }
            // Outside multi-select, every state except Complete shows the mask, including Error.
            // This differs from the multi-select branch, which hides the mask for Error.
            maskWaitDownload.visibleOrGone(data.downloadState != MediaBean.Complete)
        }

        holder.getView<View>(ResourceIds.Id2.ivCollect).apply {
            isSelected = data.isCollected
        }

        val tvDuration = holder.getView<TextView>(ResourceIds.Id2.tvDuration)
        // The duration label is hidden for any mime type containing "image".
        tvDuration.visibleOrGone(!data.mimeType.contains("image"))
        // durationMs takes priority, then seconds times 1000, then a fixed "00:00". For example,
        // durationMs 0 with duration 90 is formatted from 90000 ms.
        if (data.durationMs > 0) {
            tvDuration.text = TimeUtils2.formatDurationAuto(data.durationMs)
        } else {
            tvDuration.text = if (data.duration > 0) {
                TimeUtils2.formatDurationAuto(data.duration * MILLIS_PER_SECOND)
            } else {
                "00:00"
            }
        }

        // The ring shows only for items still downloading and only outside multi-select. Invisible
        // rather than gone keeps the cell layout stable.
        holder.getView<CircleProgressView>(ResourceIds.Id2.progressBar).apply {
            if (data.downloadState == MediaBean.Error) {
                visibleOrInvisible(false)
            } else if (data.downloadState == MediaBean.Complete || isMultiSelect) {
                visibleOrInvisible(false)
            } else {
                visibleOrInvisible(true)
                setProgress(data.downloadProgress)
            }
        }
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: MediaBean,
        position: Int,
    ) {
        val isMultiSelect = viewModel.isMultiSelectMode.value!!

        Timber.e("view.id ${view.id} $isMultiSelect")
        if (isMultiSelect) {
            val maskWaitDownload: View = holder.getView(ResourceIds.Id2.maskWaitDownload)

            if (view.id == ResourceIds.Id2.root) {
                Timber.e("onClick R.id.root data.isSelected ${data.isSelected}")
                // Selection requires allowSelected and that the mask set by convert is not
                // visible, so the check depends on the last bind of this holder.
                if (data.allowSelected && maskWaitDownload.visibility != View.VISIBLE) {
                    data.isSelected = !data.isSelected
                    if (data.isSelected) {
                        dataPointAction(1)
                        viewModel.selecteMediaList.value?.add(data)
                    } else {
                        viewModel.selecteMediaList.value?.remove(data)
                    }
                    // Counts the selected siblings in the parent's sublist. The count is 0 when
                    // there is no parent or no sublist.
                    val selectCount = data.parentBean?.run {
                        sublist?.filter { it.isSelected }?.toList()?.size
                    } ?: 0
                    // selectAll is true only when the count equals allowSelectedMaxNum. With a
                    // maximum of 3, the third selection sets it true and any deselection sets it
                    // false. Without a parent, nothing is assigned.
                    data.parentBean?.selectAll = data.parentBean?.allowSelectedMaxNum == selectCount

                    with(data.parentBean) {
                        // The parent row is rebound only if it is an item of this adapter, so its
                        // select-all state is redrawn.
                        if (this != null && adapter.data.contains(this)) {
                            val index = adapter.data.indexOf(this)
                            adapter.notifyItemChanged(index)
                        }
                    }
                    // Reassigning the same list makes the LiveData notify observers, since the
                    // in-place add or remove above does not.
                    viewModel.selecteMediaList.value = viewModel.selecteMediaList.value
                    EventBus.getDefault().post(NotifySelectMediaChangeEvent())
                    // Rebinds this cell so the check mark and selected mask reflect the new state.
                    adapter.notifyItemChanged(position)
                } else {
                    context.launchToast(
                        context.getString(ResourceIds.StringResources.noCompleteFileCannotSelect),
                    )
                }
            }
        } else {
            if (view.id == ResourceIds.Id2.root) {
                Timber.e("checkPhoto is visiable ${data.isSelected} ")
                dataPointAction(data)

                // Non-MediaBean entries are dropped, so Position is an index in this filtered
                // list, not the adapter position. With one non-media entry ahead, adapter position
                // 3 becomes index 2.
                val currentList = adapter.data
                    .filterIsInstance<MediaBean>()
                    .toMutableList()
                val bundle = Bundle().apply {
                    putInt("Position", currentList.indexOf(data))
                    // The keys "Position" and "MediaContenList" are spelled exactly as written
                    // here.
                    putBinder("MediaContenList", BinderWrapperBean(currentList))
                }
                navigator.push(MediaDetailFragment::class) {
                    arguments = bundle
                    applySlideInOut()
                }
            }
        }
    }

    override fun onChildLongClick(
        holder: BaseViewHolder,
        view: View,
        data: MediaBean,
        position: Int,
    ): Boolean {
        if (view.id == ResourceIds.Id2.root) {
            if (data.allowSelected) {
                val isMultiSelect = viewModel.isMultiSelectMode.value!!

                // Only the first long press switches the mode and reports 0. Drag selection starts
                // on every long press of a selectable item.
                if (!isMultiSelect) {
                    viewModel.isMultiSelectMode.value = true
                    dataPointAction(0)
                }
                Timber.e("activeDragSelect")
                mDragSelectTouchHelper.activeDragSelect(position)

                // 震动反馈
                val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // A short haptic pulse of VIBRATE_DURATION_MS milliseconds marks the start of drag
                // selection.
                vibrator.vibrate(VIBRATE_DURATION_MS)
            } else {
                // A non-selectable item only shows a toast, but the long press is still consumed.
                context.launchToast(
                    context.getString(ResourceIds.StringResources.noCompleteFileCannotSelect),
                )
            }
            // Returning true consumes the long press on the root view. Returning false lets other
            // views keep their default handling.
            return true
        }

        return false
    }
}
