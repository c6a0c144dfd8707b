/*
 * Shows the volume entry on the preview page only for video items, and opens the volume panel when
 * it is tapped. Visibility is recomputed only when `backEvent` fires, using whatever
 * `selectedMedia` holds at that moment, not on every change to the selection. The click handler
 * checks the selection again on its own, so a tap on a non-video item opens nothing. `attachTo`
 * must assign the layout before the observer starts.
 */
package com.talnenor.ui.cut.preview.helper

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import talnenor.R
import com.talnenor.ui.cut.preview.customview.PreviewEditVolumePanel
import com.talnenor.ui.cut.preview.viewmodel.PreviewPlayerViewModel
import com.talnenor.ui.cut.preview.viewmodel.PreviewRootViewModel
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.talnenor.ui.share.TalneNorPlayerShareViewModel
import com.talnenor.ui.utils.setGone
import com.talnenor.ui.utils.setVisible
import timber.log.Timber

class PreviewVolumeViewHelper(override val activity: FragmentActivity,
                              override val owner: LifecycleOwner,
                              private val talneNorPlayerShareViewModel: TalneNorPlayerShareViewModel) : IPreviewHelper {
    companion object {
        const val TAG = "TalneNorPreviewVolumeViewHelper"
    }
    private val previewRootViewModel by lazy { PreviewRootViewModel.obtain(activity) }
    private val previewPlayerViewModel by lazy { PreviewPlayerViewModel.obtain(activity) }
    private lateinit var volumeIconView: ImageView
    private lateinit var volumeView: TextView
    private lateinit var editVolumeLayout: ConstraintLayout

    private fun observeVolumeVisibility() {
        // Example: a back event with a selected item of type "video" shows the layout. An "image"
        // item or no selection at all hides it, since a null type never equals "video".
        previewRootViewModel.backEvent.observe(owner) {
            val selectMediaItem = previewRootViewModel.selectedMedia.value
            if (selectMediaItem?.type == "video") {
                editVolumeLayout.setVisible()
            } else {
                editVolumeLayout.setGone()
            }
        }
    }
    override fun attachTo(rootView: ViewGroup) {
        volumeIconView = rootView.requireViewById(R.id.editVolumeIconView)
        volumeView = rootView.requireViewById<TextView>(R.id.editVolumeView)

        editVolumeLayout = rootView.requireViewById<ConstraintLayout>(R.id.editVolumeLayout)
            .apply {
                this.setOnDebouncedClickListener {
                    // With no selection the handler returns before logging anything.
                    val selectMediaItem = previewRootViewModel.selectedMedia.value ?: return@setOnDebouncedClickListener
                    if (selectMediaItem.type == "video") {
                        // A new panel instance is created on every qualifying tap and shown under
                        // a fixed tag.
                        val fragment = PreviewEditVolumePanel()
                        fragment.show(activity.supportFragmentManager, "TalnenorPreviewEditVolumePanel")
                    }
                    // Logged for non-video items too, even though no panel opens for them.
                    Timber.d("editVolumeLayout selectMediaItem=${selectMediaItem.source}, type=${selectMediaItem.type}")
                }
            }
        // Called after editVolumeLayout is assigned, because LiveData may replay the last
        // backEvent to this observer at once.
        observeVolumeVisibility()
    }
}
