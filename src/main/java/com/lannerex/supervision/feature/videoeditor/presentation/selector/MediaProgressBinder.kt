/*
 * Binds one media item in a list that tracks saving or transfer progress: thumbnail, file name,
 * duration, a progress bar and a status line that depends on the item's TransState. A full bind
 * goes through convert, which fills the static fields and then calls updateStatus. A bind with
 * payloads refreshes only the state-dependent views through that same method. Tapping cancel marks
 * the bean as Cancel, tells the optional listener and asks the adapter to redraw that row.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannerex.supervision.feature.videoeditor.ResourceIds
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.isNotEmptyCollection
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.TransState

class MediaProgressBinder : QuickItemBinder<MediaBean>() {

    companion object {
        const val DEFAULT_LIMIT = 1000
        const val CORNER_RADIUS = 10F
        /**
         * Both colors are resolved once, when the companion is first touched, so
         * LibBaseApplication.instance must already be set by then.
         */
        private val colorSkyBlue =
            LibBaseApplication.instance.getColor(ResourceIds.Color2.sky_blue_55D8E4)
        private val colorWhite =
            LibBaseApplication.instance.getColor(ResourceIds.Color2.white_60)

        val skyBlueColor get() = colorSkyBlue
        val whiteColor get() = colorWhite
    }

    interface CancelListener {
        fun onCancel(position: Int)
    }

    var listener: CancelListener? = null

    /**
     * Shared by the full bind and the payload bind. It touches only the views whose look depends
     * on progress and saveState.
     */
    private fun updateStatus(holder: BaseViewHolder, data: MediaBean) {
        val tvCancel = holder.getView<TextView>(ResourceIds.Id2.tvCancel)
        val tvStatus = holder.getView<TextView>(ResourceIds.Id2.tvStatus)
        val progressBar = holder.getView<RoundCornerProgressBar>(ResourceIds.Id2.progressBar)

        // Fractional progress is truncated, not rounded; for example, 42.9 shows as 42.
        progressBar.setProgress(data.progress.toInt())

        // The mask covers every row that has not reached Finish, including Cancel and failed rows.
        holder.getView<View>(ResourceIds.Id2.mask).visibility =
            if (data.saveState == TransState.Finish) View.GONE else View.VISIBLE

        // Only Wait and Trans leave the cancel button and progress bar visible; every finished,
        // cancelled or failed row hides both.
        when (data.saveState) {
            TransState.Finish -> {
                tvStatus.text = context.getString(ResourceIds.StringResources.completed)
                tvStatus.setTextColor(skyBlueColor)
                tvCancel.setVisible(false)
                progressBar.setVisible(false)
            }

            TransState.Cancel -> {
                tvStatus.text = context.getString(ResourceIds.StringResources.alreadyCancel)
                tvStatus.setTextColor(whiteColor)
                tvCancel.setVisible(false)
                progressBar.setVisible(false)
            }

            TransState.Wait -> {
                tvStatus.text = context.getString(ResourceIds.StringResources.waitTrans)
                tvStatus.setTextColor(whiteColor)
                tvCancel.setVisible(true)
                progressBar.setVisible(true)
            }

            TransState.Trans -> {
                // leftSec is passed as the format argument of the leftSec string resource.
                tvStatus.text = context.getString(ResourceIds.StringResources.leftSec, data.leftSec)
                tvStatus.setTextColor(whiteColor)
                tvCancel.setVisible(true)
                progressBar.setVisible(true)
            }

            else -> {
                // Any state not matched above is shown as a failed save.
                tvStatus.text = context.getString(ResourceIds.StringResources.libs_save_failed)
                tvStatus.setTextColor(whiteColor)
                tvCancel.setVisible(false)
                progressBar.setVisible(false)
            }
        }
    }

    /**
     * Full bind: sets name, duration, selection mask and thumbnail, then applies the
     * state-specific views.
     */
    override fun convert(holder: BaseViewHolder, data: MediaBean) {
        holder.setText(ResourceIds.Id2.tvName, data.fileName)

        holder.getView<TextView>(ResourceIds.Id2.tvDuration).apply {
            // A duration of zero or less hides the view and clears its text. A positive value is
            // multiplied by 1000 before formatting, so 65 is passed as 65000.
            setVisible(data.duration > 0)
            text = if (data.duration > 0) {
                TimeUtils2.formatDurationAuto(data.duration * 1000)
            } else {
                ""
            }
        }

        holder.getView<View>(ResourceIds.Id2.maskSelected).apply {
            // Uses the same condition as the mask in updateStatus, so both masks disappear
            // together once the item is Finish.
            setVisible(data.saveState != TransState.Finish)
        }

        // The thumbnail is loaded from data.path with rounded corners of CORNER_RADIUS.
        GlideUtils.loadRounded(
            context,
            data.path,
            CORNER_RADIUS,
            holder.getView<ImageView>(ResourceIds.Id2.ivMedia)
        )
        updateStatus(holder, data)
    }

    /**
     * Any non-empty payload triggers only the status refresh, so name, duration and thumbnail are
     * not rebound or reloaded. An empty payload list leaves the row to the super call alone.
     */
    override fun convert(holder: BaseViewHolder, data: MediaBean, payloads: List<Any>) {
        super.convert(holder, data, payloads)
        if (payloads.isNotEmptyCollection()) {
            updateStatus(holder, data)
        }
    }

    /**
     * The bean is switched to Cancel before the listener runs, so the listener already sees the
     * new state. notifyItemChanged is called without a payload, which causes a full convert that
     * shows the Cancel state.
     */
    override fun onChildClick(holder: BaseViewHolder, view: View, data: MediaBean, position: Int) {
        if (view.id == ResourceIds.Id2.tvCancel) {
            data.saveState = TransState.Cancel
            listener?.onCancel(position)
            adapter.notifyItemChanged(position)
        }
    }

    override fun getLayoutId(): Int = ResourceIds.Layout2.item_view_media_progress
}
