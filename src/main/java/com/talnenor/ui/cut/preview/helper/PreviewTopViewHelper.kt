/*
 * Wires the preview page's header: the close button, the export button and the title text.
 * `attachTo` must run first, because it assigns the lateinit views that every click handler and
 * observer reads. The close button and the system back key both open one confirmation dialog,
 * which finishes the activity on confirm. The export button only posts `playEvent` and records a
 * statistic while the player reports playing. The title follows `textEditVisible`, fading in with
 * a fixed string when the text editor shows.
 */
package com.talnenor.ui.cut.preview.helper

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import talnenor.R
import com.talnenor.ui.cut.preview.viewmodel.PreviewPlayerViewModel
import com.talnenor.ui.cut.preview.viewmodel.PreviewRootViewModel
import com.talnenor.ui.cut.textedit.TextEditAnimator
import com.talnenor.ui.cut.videoedit.customview.TipDialog
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * 页面顶部view帮助类
 */
class PreviewTopViewHelper(override val activity: FragmentActivity,
                           override val owner: LifecycleOwner) : IPreviewHelper {
    /**
     * Both view models are obtained lazily from the activity, so the first lookup happens when a
     * listener or observer first touches them.
     */
    private val previewRootViewModel by lazy { PreviewRootViewModel.obtain(activity) }
    private val previewPlayerViewModel by lazy { PreviewPlayerViewModel.obtain(activity) }
    /**
     * Assigned only in attachTo; reading any of these views earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topBackView: ImageView
    private lateinit var exportView: TextView
    private lateinit var topTitleView: TextView

    private fun observeTitleMode() {
        previewRootViewModel.textEditVisible.observe(owner) { isShowed ->
            if (isShowed) {
                // Text is set only when showing; hiding leaves the old text in place while it
                // fades out.
                topTitleView.text = activity.getString(R.string.mt_voice_edit)
                TextEditAnimator.fadeView(topTitleView, true, false)
            } else {
                TextEditAnimator.fadeView(topTitleView, false, false)
            }
        }
    }

    private fun showBackConfirmDialog() {
        TipDialog.Builder(activity, true)
            .setListener(object : TipDialog.DialogOperationListener {
                // Only a confirm leaves the page; cancel adds no action of its own.
                override fun onConfirm() {
                    activity.finish()
                }

                override fun onCancel() {
                }
            })
            .setTitle(activity.getString(R.string.mt_preview_edit_back_title))
            .setDescription(activity.getString(R.string.mt_preview_edit_back_descript))
            .setSureText(activity.getString(R.string.mt_preview_edit_back_sure))
            .setCancelText(activity.getString(R.string.mt_preview_edit_back_cancel))
            .create()
            .show()
    }
    override fun attachTo(rootView: ViewGroup) {
        // requireViewById throws IllegalArgumentException if the layout lacks this id, so a wrong
        // layout fails here rather than later.
        topBackView = rootView.requireViewById<ImageView>(R.id.titleCloseView).apply {
            this.setOnDebouncedClickListener {
                showBackConfirmDialog()
            }
        }
        exportView = rootView.requireViewById<TextView>(R.id.titleExportView).apply {
            this.setOnDebouncedClickListener {
                // A null `playing` value counts as not playing, so the click then does nothing and
                // tracks nothing.
                if (previewPlayerViewModel.playing.value == true) {
                    // postValue hands the event to the main thread, so observers see it on a later
                    // loop pass, not inside this click.
                    previewRootViewModel.playEvent.postValue(Unit)
                    O95Statistic.trackVideoExportClick()
                }
            }
        }
        topTitleView = rootView.requireViewById(R.id.titleText)
        // System back goes through the same confirmation as the close button
        activity.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                topBackView.performClick()
            }
        })
        // Started last so topTitleView is assigned before LiveData delivers its current value to
        // the new observer.
        observeTitleMode()
    }
}
