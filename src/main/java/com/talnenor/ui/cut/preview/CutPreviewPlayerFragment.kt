/*
 * Hosts the template preview playback screen. It reads from the fragment arguments whether
 * template switching is allowed, inflates the player layout and attaches a list of preview view
 * helpers to the root view. The helpers share the view models from the base class and observe the
 * activity lifecycle. Media item and progress callbacks from the player are posted to view models,
 * and a reset event re-initialises the player.
 */
package com.talnenor.ui.cut.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.talnenor.solution.player.TalneNorPlayer
import com.talnenor.ui.cut.preview.helper.IPreviewHelper
import com.talnenor.ui.cut.preview.helper.PreviewBottomViewHelper
import com.talnenor.ui.cut.preview.helper.PreviewChangeTemplateViewHelper
import com.talnenor.ui.cut.preview.helper.PreviewRootViewHelper
import com.talnenor.ui.cut.preview.helper.PreviewSlotViewHelper
import com.talnenor.ui.cut.preview.helper.PreviewTopViewHelper
import com.talnenor.ui.cut.preview.helper.PreviewVolumeViewHelper
import com.ss.android.ugc.cut_ui.MediaItem
import talnenor.R
import timber.log.Timber

/**
 * 模版预览播放页对应Fragment
 */
class CutPreviewPlayerFragment : CutPlayerFragment() {

    companion object {
        private const val TAG = "CutPreviewPlayerFragment"
    }

    /**
     * Assigned in setupViews, so reading surfaceView before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoSurface: SurfaceView

    private var enableSwitchTemplate = false

    /**
     * Built on first access in setupViews, after the view exists, because the helpers need
     * viewLifecycleOwner. The list is mutable so the template-switch helper can be appended.
     */
    private val viewHelperList: MutableList<IPreviewHelper> by lazy {
        mutableListOf(
            PreviewRootViewHelper(requireActivity(), viewLifecycleOwner, sourceShareVM, playerShareVM),
            PreviewTopViewHelper(requireActivity(), viewLifecycleOwner),
            PreviewBottomViewHelper(requireActivity(), viewLifecycleOwner, playerShareVM),
            PreviewVolumeViewHelper(requireActivity(), viewLifecycleOwner, playerShareVM),
            PreviewSlotViewHelper(requireActivity(), viewLifecycleOwner, sourceShareVM, playerShareVM)
        )
    }

    private fun initObserver() {
        // Each reset event rebuilds the player through reinitPlayer.
        previewRootViewModel.resetEvent.observe(viewLifecycleOwner) {
            reinitPlayer()
        }
    }

    override fun onPlayerMediaItemUpdate(clip: MediaItem) {
        super.onPlayerMediaItemUpdate(clip)
        previewRootViewModel.selectedMedia.postValue(clip)
    }

    override fun onPlayerProgress(progress: Long) {
        super.onPlayerProgress(progress)
        previewPlayerViewModel.progress.postValue(progress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 是否允许切换模版
        val enable = arguments?.getBoolean("arg_talnenor_enable_switch_template") ?: false
        // A missing bundle or key yields false, so switching stays off unless the caller turns it
        // on.
        enableSwitchTemplate = enable
        Timber.i("enableSwitchTemplate: $enable")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.talnenor_activity_cut_player, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before initPlayer, so surfaceView already returns the inflated surface when
        // initPlayer runs.
        setupViews(view)

        initPlayer()

        val player = playerShareVM.player
        // The player view is attached only when the shared view model already holds a player.
        if (player != null) {
            attachPlayerView(view.requireViewById<ViewGroup>(R.id.videoPlayContainer), player)
        }
    }

    fun setupViews(view: View) {
        videoSurface = view.requireViewById(R.id.videoSurface)

        // Relies on enableSwitchTemplate being set in onCreate; the extra helper is placed last in
        // the list.
        if (enableSwitchTemplate) {
            viewHelperList.add(
                PreviewChangeTemplateViewHelper(requireActivity(), viewLifecycleOwner, sourceShareVM, playerShareVM)
            )
        }

        // Helpers observe the activity lifecycle, not viewLifecycleOwner. The cast assumes the
        // inflated root is a ViewGroup.
        viewHelperList.forEach { helper ->
            requireActivity().lifecycle.addObserver(helper)
            helper.attachTo(view as ViewGroup)
        }

        initObserver()
    }

    override val surfaceView: SurfaceView
        get() = videoSurface

    private fun attachPlayerView(container: ViewGroup, player: TalneNorPlayer) {
    }
}
