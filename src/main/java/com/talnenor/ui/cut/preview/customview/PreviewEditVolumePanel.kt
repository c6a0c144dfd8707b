/*
 * Bottom-sheet panel that edits the volume of the currently selected media's material on the
 * shared player, shown as an integer percent. When the view is created, it reads the player's
 * volume for that material, keeps it as the original and shows it on the slider and label. Each
 * finished drag applies the new volume, then seeks back to the media's start and resumes playback.
 * Only the sure button confirms the edit; any other dismissal makes onDestroy restore the original
 * volume.
 */
package com.talnenor.ui.cut.preview.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.SharedViewModelProvider
import resources.R
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.talnenor.ui.cut.preview.viewmodel.PreviewPlayerViewModel
import com.talnenor.ui.cut.preview.viewmodel.PreviewRootViewModel
import com.talnenor.ui.share.TalneNorPlayerShareViewModel
import com.volcengine.effectone.ui.BaseBottomSheetDialogFragment

class PreviewEditVolumePanel : BaseBottomSheetDialogFragment() {

    // determine whether to restore original volume when panel is dismissed by [onDestroy]
    private var confirmed: Boolean = false

    private val previewRootViewModel by lazy { PreviewRootViewModel.obtain(requireActivity()) }
    private val previewPlayerViewModel by lazy { PreviewPlayerViewModel.obtain(requireActivity()) }
    private val talneNorPlayerShareViewModel by lazy {
        SharedViewModelProvider().get(requireActivity().lifecycle, TalneNorPlayerShareViewModel::class.java)
    }

    private lateinit var volumeSliderView: SeekBar
    private lateinit var editVolumeCurrentProgressView: TextView

    private lateinit var closeButton: ImageView
    private lateinit var sureButton: ImageView

    /**
     * Int.MAX_VALUE means no original volume was captured, so onDestroy restores nothing unless
     * initData found a selected media.
     */
    private var originalVolume = Int.MAX_VALUE

    override fun getDialogTag(): String {
        return "TalnenorPreviewEditVolumePanel"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.talnenor_fragment_edit_volume_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the state set while the panel was open: currentIndex from initData back to -1 and
        // textEditVisible from initView back to false.
        previewPlayerViewModel.currentIndex = -1
        previewRootViewModel.textEditVisible.postValue(false)

        // restore original volume
        if (!confirmed && originalVolume != Int.MAX_VALUE) {
            applyVolume(originalVolume)
            originalVolume = Int.MAX_VALUE
        }
    }


    private fun initView(rootView: View) {
        editVolumeCurrentProgressView = rootView.requireViewById(R.id.volumeProgressTextView)
        previewRootViewModel.textEditVisible.postValue(true)

        volumeSliderView = rootView.requireViewById(R.id.volumeSliderView)
        volumeSliderView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                editVolumeCurrentProgressView.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Playback stays paused and ready stays false for the whole drag;
                // onStopTrackingTouch undoes both only after its seek completes.
                talneNorPlayerShareViewModel.player?.pause2()
                previewPlayerViewModel.ready.postValue(false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A null seekBar is treated as progress 0, which mutes the material.
                val progress = seekBar?.progress ?: 0
                applyVolume(progress)

                talneNorPlayerShareViewModel.player?.apply {
                    // After the volume is applied, playback is moved to the selected media's
                    // targetStartTime, and start plus ready=true run only in the seek completion
                    // callback.
                    seekTo(
                        previewRootViewModel.selectedMedia.value!!.targetStartTime.toInt(),
                        true
                    ) {
                        talneNorPlayerShareViewModel.player?.start()
                        previewPlayerViewModel.ready.postValue(true)
                    }
                }
            }
        })

        closeButton = rootView.requireViewById(R.id.closeVolumeEditIv)
        closeButton.setOnDebouncedClickListener {
            // Leaving confirmed false makes onDestroy revert the material to originalVolume.
            confirmed = false
            dismissAllowingStateLoss()
        }

        sureButton = rootView.requireViewById(R.id.sureVolumeEditIv)
        sureButton.setOnDebouncedClickListener {
            // Setting confirmed true keeps the last applied volume when onDestroy runs.
            confirmed = true
            dismissAllowingStateLoss()
        }
    }

    private fun initData() {
        // currentIndex becomes the selected media's targetEndTime as an Int minus 101, or -1 when
        // no media is selected.
        previewPlayerViewModel.currentIndex =
            previewRootViewModel.selectedMedia.value?.let { it.targetEndTime.toInt() - 101 } ?: -1

        previewRootViewModel.selectedMedia.value?.apply {
            // The player's float volume is scaled by 100 to the slider value, e.g. 0.75 gives 75;
            // with no player it reads as 0.
            val volume = ((talneNorPlayerShareViewModel.player?.getMaterialVolume(materialId) ?: 0f) * 100).toInt()
            originalVolume = volume
            volumeSliderView.progress = volume
            editVolumeCurrentProgressView.text = "${volume}"
        }
    }

    private fun applyVolume(volume: Int) {
        previewRootViewModel.selectedMedia.value?.let {
            // Inverse of the scaling in initData: progress 75 is sent as 0.75; nothing happens
            // when there is no selected media or player.
            talneNorPlayerShareViewModel.player?.setMaterialVolume(it.materialId, volume / 100f)
        }
    }

}
