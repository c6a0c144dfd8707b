/*
 * Binds each MediaBean to one grid cell of a media explorer list. It picks the image source, the
 * status overlays (error, waiting, progress), the revised badge and the video duration from the
 * bean's download and process states. One multiSelectMode flag, turned on by a long press or by
 * setMultiSelectMode, changes both how cells are drawn and what a tap does. In that mode a tap
 * toggles selection and refreshes the parent group's select-all state; otherwise a tap on a
 * completed item opens the detail screen for the whole media list.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.space.detail.MediaDetailO95Fragment
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import ui.viewutils.setVisibleOrInvisible
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.customviews.CircleProgressView
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

/**
 * onItemMultiSelectModeClick receives the item's new selection state after it has been flipped,
 * and onItemLongClick fires once when a long press turns on multi-select mode.
 */
class O95MediaContentBinder(
    val navigator: NavController,
    val onItemMultiSelectModeClick: (Boolean, MediaBean) -> Unit,
    val onItemLongClick: () -> Unit,
    val onDeleteDamagedFile: (MediaBean) -> Unit
) :
    QuickItemBinder<MediaBean>() {
    /**
     * Shared by every cell of this binder, so flipping it changes how all cells draw and how their
     * taps behave, but only once they are rebound.
     */
    private var multiSelectMode = false
    /**
     * Hides every status overlay so that a rebound cell keeps no indicator from its previous
     * state; convert then turns back on only the ones the current state needs.
     */
    private fun resetItemViews(
        icError: View,
        icCycle: View,
        progressBar: CircleProgressView,
        maskWaitDownload: View,
    ) {
        icError.setVisible(false)
        icCycle.setVisible(false)
        progressBar.setVisibleOrInvisible(false)
        maskWaitDownload.setVisible(false)

    }

    // Loads the preferred image and switches to the fallback thumbnail if loading fails
    private fun loadWithFallbackIfNeeded(
        context: Context,
        isVideo: Boolean,
        isProcessing: Boolean,
        url: String?,
        fallbackUrl: String,
        view: ImageView,
    ) {
        // For a video that is still processing, a null url is kept rather than replaced, so "" is
        // requested below and the failure callback then loads fallbackUrl.
        val loadUrl = if (isVideo && isProcessing) url else url ?: fallbackUrl
        // The second callback posts the fallback load onto the view's queue instead of loading
        // inside the failure callback, and returns true.
        GlideUtils.loadBitmapWithCallbacks(context, loadUrl ?: "", view, { _, _, _, _, _ ->
            false
        }, { _, _, _, _ ->
            view.post {
                GlideUtils.loadAsBitmap(context, fallbackUrl, view, isVideo)
            }
            true
        }, isVideo)
    }

    /**
     * Only these exact mime strings count as video; any other video type is drawn as a photo with
     * no duration label.
     */
    private val videoTypeList by lazy {
        listOf(
            "video/zip",
            "video/folder",
            "video/mp4"
        )
    }

    override fun convert(holder: BaseViewHolder, data: MediaBean) {

        val checkPhoto = holder.getView<ImageView>(R.id.checkPhoto)
        val commonPhoto = holder.getView<ImageView>(R.id.commonPhoto)
        val progressBar = holder.getView<CircleProgressView>(R.id.progressBar)
        val icError = holder.getView<View>(R.id.icError)
        val icCycle = holder.getView<View>(R.id.icCycle)
        val maskWaitDownload = holder.getView<View>(R.id.maskWaitDownload)
        val maskSelected = holder.getView<View>(R.id.maskSelected)
        val tvDuration = holder.getView<TextView>(R.id.tvDuration)
        val ivRevised = holder.getView<ImageView>(R.id.ivRevised)

        if (data.hasRevised) {
            ivRevised.setVisibleOrInvisible(true)
            // The match is case-sensitive; a revised file without "Unrevised" in its name gets the
            // revised icon.
            val isUnRevised = data.fileName.contains("Unrevised")
            ivRevised.setImageResource(
                if (isUnRevised) R.drawable.ic_explorer_unrevised else R.drawable.ic_explorer_revised
            )
        } else {
            ivRevised.setVisibleOrInvisible(false)
        }

        val isVideo = videoTypeList.contains(data.mimeType)
        val isProcessing = data.processState == MediaBean.Process_Processing
        val isProcessError = data.processState == MediaBean.Process_Error

        // A processing video prefers its temporary video path, and every other item prefers path;
        // both fall back to the local thumbnail, then to the remote thumbnail, and can end up
        // null.
        val loadUrl = if (isVideo && isProcessing) {
            data.vidoTempPath ?: data.thumbnaiLocalPath ?: data.thumbnailUrl
        } else {
            data.path ?: data.thumbnaiLocalPath ?: data.thumbnailUrl
        }

        // Never null: "" is used when neither thumbnail exists.
        val fallbackUrl = data.thumbnaiLocalPath ?: data.thumbnailUrl ?: ""

        resetItemViews(icError, icCycle, progressBar, maskWaitDownload)
        // The check mark and the selected mask appear only in multi-select mode; outside it,
        // isSelected has no visible effect.
        checkPhoto.setVisible(multiSelectMode)
        checkPhoto.isSelected = multiSelectMode && data.isSelected
        maskSelected.setVisible(multiSelectMode && data.isSelected)

        // Only Complete items load the full source with a fallback; every other state shows just
        // the thumbnail, and all states except Error also get the wait mask, which onChildClick
        // later reads to refuse selection.
        when (data.downloadState) {

            MediaBean.Complete -> {
                loadWithFallbackIfNeeded(
                    context,
                    isVideo,
                    isProcessing,
                    loadUrl,
                    fallbackUrl,
                    commonPhoto
                )
            }

            MediaBean.Error -> {
                GlideUtils.loadThumbnail(context, fallbackUrl, commonPhoto, isVideo)
                icError.setVisible(true)
            }

            MediaBean.Wait -> {
                // The waiting icon is suppressed during multi-select, while the mask stays.
                if (!multiSelectMode) icCycle.setVisible(true)
                GlideUtils.loadThumbnail(context, fallbackUrl, commonPhoto, isVideo)
                maskWaitDownload.setVisible(true)
            }

            else -> {
                GlideUtils.loadThumbnail(context, fallbackUrl, commonPhoto, isVideo)
                maskWaitDownload.setVisible(true)
            }
        }
        // In multi-select mode the progress bar stays hidden after the reset, but an Error item
        // still shows the icon set in its branch above.
        if (!multiSelectMode) {
            progressBar.setVisibleOrInvisible(data.downloadState == MediaBean.Downloading)
            if (data.downloadState == MediaBean.Downloading) {
                progressBar.setProgress(data.downloadProgress)
            }
            icError.setVisible(data.downloadState == MediaBean.Error)
        }

        tvDuration.setVisible(isVideo)
        // durationMs wins; otherwise duration is treated as seconds, so durationMs 0 and duration
        // 75 format 75000 ms.
        val duration = if (data.durationMs > 0) {
            TimeUtils2.formatDurationShort(data.durationMs)
        } else if (data.duration > 0) {
            TimeUtils2.formatDurationShort(data.duration.times(1000))
        } else {
            "00:00"
        }
        tvDuration.text = duration

    }

    override fun getLayoutId(): Int = R.layout.item_view_o95_media_content

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: MediaBean,
        position: Int
    ) {
        Timber.e("view.id ${view.id} $multiSelectMode")
        if (multiSelectMode) {
            val maskWaitDownload = holder.getView<View>(R.id.maskWaitDownload)
            if (view.id == R.id.root) {
                Timber.e("onClick R.id.root data.isSelected ${data.isSelected}")
                // Reading the mask's visibility ties this check to what convert drew: Wait and
                // other unfinished states show the mask and are refused with a toast.
                if (data.allowSelected && maskWaitDownload.visibility != View.VISIBLE) {
                    data.isSelected = !data.isSelected
                    if (data.isSelected) {
                        onItemMultiSelectModeClick.invoke(true, data)
                    } else {
                        onItemMultiSelectModeClick.invoke(false, data)
                    }
                    // A missing parent counts as 0. select-all is true only on an exact match, so
                    // with a maximum of 3, selecting the third sibling sets it true and
                    // deselecting one sets it back to false.
                    var selectedCount = data.parentBean?.sublist?.count { it.isSelected } ?: 0

                    data.parentBean?.selectAll =
                        data.parentBean?.allowSelectedMaxNum == selectedCount
                    data.parentBean?.let {
                        // The parent header row is redrawn only if it sits in this adapter's data,
                        // and then the tapped cell itself is redrawn.
                        if (this@O95MediaContentBinder.adapter.data.contains(it)) {
                            val indexOf = this@O95MediaContentBinder.adapter.data.indexOf(
                                it
                            )
                            this@O95MediaContentBinder.adapter.notifyItemChanged(
                                indexOf
                            )
                        }
                    }
                    adapter.notifyItemChanged(position)

                } else {
                    launchToast(context, R.string.libs_toast_tip_cant_choose_untransported_files)
                }
            }
        } else {
            if (view.id == R.id.root) {
                Timber.e("checkPhoto is visiable ${data.isSelected} ${data.downloadState} ")
                // Taps on items that are not fully downloaded do nothing outside multi-select
                // mode.
                if (data.downloadState == MediaBean.Complete) {
                    // The adapter data is filtered to MediaBean items, so the position passed to
                    // the detail screen is the index in this filtered list, not the adapter
                    // position.
                    val arr = adapter.data.filterIsInstance<MediaBean>()
                    val value = Bundle().apply {
                        this@apply.putInt("Position", arr.indexOf(data))
                        this@apply.putBinder(
                            "MediaContenList", BinderWrapperBean(
                                arr
                            )
                        )
                    }
                    navigator.push(MediaDetailO95Fragment::class) {
                        setArgumentsValue(value)
                        applySlideInOut()
                    }
                }
            }
        }
    }

    override fun onChildLongClick(
        holder: BaseViewHolder,
        view: View,
        data: MediaBean,
        position: Int
    ): Boolean {
        // Enters multi-select only when it is not already on and MediaSpaceHandler reports no
        // active session; the click is then replayed in the new mode so the pressed item becomes
        // the first selection.
        if (!multiSelectMode && !MediaSpaceHandler.isActive()) {
            setMultiSelectMode(true)
            onItemLongClick.invoke()
            this.onChildClick(holder, view, data, position)
        }
        // Always consumes the long press, including when it was ignored.
        return true
    }

    /**
     * Only stores the flag; the caller must refresh the adapter for visible cells to redraw.
     */
    fun setMultiSelectMode(enabled: Boolean) {
        this.multiSelectMode = enabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            // Holders are kept out of the recycle pool, yet convert still runs again on
            // notifyItemChanged, which is why it resets the overlays each time.
            this.setIsRecyclable(false)
        }
    }

    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    companion object {
        const val LIMIT = 1000
    }
}
