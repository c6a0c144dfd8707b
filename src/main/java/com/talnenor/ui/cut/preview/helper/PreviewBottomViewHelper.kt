/*
 * Runs the bottom action bar of the preview screen. attachTo binds the views from the given root
 * and installs debounced click handlers that turn the selected media into preview, cover or stop
 * events on the root view model. Observers are registered last, so their callbacks never touch an
 * unassigned lateinit view. The playing observer shows the text-edit entry only when the shared
 * player has mutable text items, and each back event hides or shows the clip entry depending on
 * the selected media.
 */
package com.talnenor.ui.cut.preview.helper

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.appholder.ApplicationHolder
import res.R
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.talnenor.ui.cut.preview.viewmodel.PreviewPlayerViewModel
import com.talnenor.ui.cut.preview.viewmodel.PreviewRootViewModel
import com.talnenor.ui.share.TalneNorPlayerShareViewModel
import com.talnenor.ui.utils.setGone
import com.talnenor.ui.utils.setVisible
import com.ss.android.ugc.cut_log.LogUtil
import com.volcengine.effectone.widget.ToastHelper
import timber.log.Timber

class PreviewBottomViewHelper(
    override val activity: FragmentActivity,
    override val owner: LifecycleOwner,
    private val talneNorPlayerShareViewModel: TalneNorPlayerShareViewModel
) : IPreviewHelper {

    companion object {
        const val TAG = "TalneNorPreviewBottomViewHelper"
    }

    private lateinit var editTextIconView: ImageView
    private lateinit var editTextView: TextView
    private lateinit var editTextLayout: ConstraintLayout

    private lateinit var editClipIconView: ImageView
    private lateinit var editClipView: TextView
    private lateinit var videoClickSlotTipView: TextView
    private lateinit var editClipLayout: ConstraintLayout
    private lateinit var editReplaceLayout: ConstraintLayout
    private lateinit var editReplaceTemplateLayout: ConstraintLayout

    /**
     * Both view models are created on first access, which happens inside attachTo or its click
     * handlers, by obtain with the hosting activity.
     */
    private val previewPlayerViewModel by lazy {
        PreviewPlayerViewModel.obtain(activity)
    }

    private val previewRootViewModel by lazy {
        PreviewRootViewModel.obtain(activity)
    }

    override fun attachTo(rootView: ViewGroup) {
        editTextIconView = rootView.requireViewById(R.id.editTextIconView)
        editTextView = rootView.requireViewById(R.id.editTextView)
        editTextLayout = rootView.requireViewById(R.id.editTextLayout)
        editClipIconView = rootView.requireViewById(R.id.editClipIconView)
        editClipView = rootView.requireViewById(R.id.editClipView)
        videoClickSlotTipView = rootView.requireViewById(R.id.videoClickSlotTipView)
        editClipLayout = rootView.requireViewById(R.id.editClipLayout)
        // A click does nothing while selectedMedia is null; otherwise the selected item is posted
        // to previewMedia, so observers receive it on the main thread later.
        editClipLayout.setOnDebouncedClickListener {
            previewRootViewModel.selectedMedia.value?.run {
                previewRootViewModel.previewMedia.postValue(this)
                Timber.d("editClipLayout selectMediaItem=$this")
            }
        }
        editReplaceLayout = rootView.requireViewById(R.id.editReplaceLayout)
        // Same guard as the clip entry, but the selected item goes to coverMedia instead.
        editReplaceLayout.setOnDebouncedClickListener {
            previewRootViewModel.selectedMedia.value?.run {
                previewRootViewModel.coverMedia.postValue(this)
                LogUtil.d(TAG, "editReplaceLayout selectMediaItem=$this")
            }
        }
        editReplaceTemplateLayout = rootView.requireViewById(R.id.editReplaceTemplateLayout)
        // Visibility is decided once from isTextEditing when attaching; later changes to that flag
        // do not update this layout.
        editReplaceTemplateLayout.visibility = if (previewRootViewModel.isTextEditing) {
            View.VISIBLE
        } else {
            View.GONE
        }
        editReplaceTemplateLayout.setOnDebouncedClickListener {
            previewRootViewModel.stopEvent.postValue(Unit)
        }
        initObserver()
    }

    private fun initObserver() {
        // Nothing happens when the value is false. Each true emission repeats the mutable-text
        // check and installs a new click listener, which replaces the previous one.
        previewPlayerViewModel.playing.observe(owner) { hasPrepared ->
            if (hasPrepared) {
                // isNullOrEmpty treats a missing player or a missing list like a list with no
                // mutable items. For example, three text items that are all immutable give the
                // un-edit icon and a gone layout.
                if (talneNorPlayerShareViewModel.player?.getTextItems()?.filter { it.mutable }
                        .isNullOrEmpty()) {
                    editTextIconView.setImageDrawable(activity.resources.getDrawable(R.drawable.mt_un_edit_text))
                    editTextLayout.setGone()
                } else {
                    editTextIconView.setImageDrawable(activity.resources.getDrawable(R.drawable.mt_edit_text))
                    editTextLayout.setVisible()
                }

                editTextLayout.setOnDebouncedClickListener {
                    // Text editing is only offered while the first slot is selected
                    val hasChooseSlot = previewPlayerViewModel.selectedIndex.value?.let {
                        it == 0
                    } ?: false
                    if (hasChooseSlot) {
                        if (talneNorPlayerShareViewModel.player?.getTextItems()?.filter { it.mutable }
                                .isNullOrEmpty()) {
                            ToastHelper.showToast(
                                ApplicationHolder.instance,
                                activity.resources.getString(R.string.talnenor_edit_tip_text_no_editable)
                            )
                        } else {
                            // editTextItems is posted before editTextEvent. If the player or its
                            // item list is null, only the event is posted.
                            talneNorPlayerShareViewModel.player?.getTextItems(true)?.let {
                                previewRootViewModel.editTextItems.postValue(it)
                            }
                            previewRootViewModel.editTextEvent.postValue(Unit)
                        }
                    }
                }
            }
        }
        // Only a selected photo aligned to the canvas hides the clip entry. Null media or any
        // other type shows it again.
        previewRootViewModel.backEvent.observe(owner) {
            val media = previewRootViewModel.selectedMedia.value
            if (media?.type == "photo" && media.isAlignCanvas) {
                editClipLayout.setGone()
            } else {
                editClipLayout.setVisible()
            }
        }
    }
}
