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
import com.talnenor.ui.cut.preview.helper.PreviewPlayViewHelper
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

    private lateinit var videoSurface: SurfaceView

    private var enableSwitchTemplate = false

    /**
     * Built lazily on first use in setupViews, because viewLifecycleOwner throws before the view
     * exists.
     */
    private val viewHelperList: MutableList<IPreviewHelper> by lazy {
        mutableListOf(
            PreviewRootViewHelper(requireActivity(), viewLifecycleOwner, templateShareViewModel(), playerShareViewModel()),
            PreviewTopViewHelper(requireActivity(), viewLifecycleOwner),
            PreviewPlayViewHelper(requireActivity(), viewLifecycleOwner, templateShareViewModel(), playerShareViewModel()),
            PreviewBottomViewHelper(requireActivity(), viewLifecycleOwner, playerShareViewModel()),
            PreviewVolumeViewHelper(requireActivity(), viewLifecycleOwner, playerShareViewModel()),
            PreviewSlotViewHelper(requireActivity(), viewLifecycleOwner, templateShareViewModel(), playerShareViewModel())
        )
    }

    private fun initObserver() {
        previewViewModel().refreshEvent().observe(viewLifecycleOwner) {
            refreshPlayer()
        }

        previewViewModel().mediaItemToLoad().observe(viewLifecycleOwner) { newMediaItem ->
            loadMediaItem(newMediaItem)
        }

        previewViewModel().mediaItemToPlay().observe(viewLifecycleOwner) { mediaItem ->
            playMediaItem(mediaItem)
        }

        previewViewModel().resetEvent().observe(viewLifecycleOwner) {
            resetPlayer()
        }
    }

    override fun onMediaItemChanged(mediaItem: MediaItem?) {
        super.onMediaItemChanged(mediaItem)
        // postValue allows these callbacks to arrive off the main thread.
        previewViewModel().currentMediaItem().postValue(mediaItem)
        previewViewModel().mediaItemUpdateEvent().postValue(Unit)
    }

    override fun onProgressUpdate(curTimeLineTime: Long) {
        super.onProgressUpdate(curTimeLineTime)

        // 超过最大播放时长时暂停播放
        val maxPlayTime = playControlViewModel().maxPlayTime()
        // Pauses only when a positive limit has been passed. A maxPlayTime of 0 or less means no
        // limit. For example, with a limit of 15000 and a time of 15001 playback pauses; at
        // exactly 15000 the progress is still posted.
        if (maxPlayTime in 1 until curTimeLineTime) {
            playerShareViewModel().player()?.pause()

            playControlViewModel().playingState().postValue(false)
        } else {
            playControlViewModel().playProgress().postValue(curTimeLineTime)
        }
    }

    override fun onMediaItemSwitched(mediaItem: MediaItem?) {
        super.onMediaItemSwitched(mediaItem)
        previewViewModel().currentMediaItem().postValue(mediaItem)
        previewViewModel().mediaItemUpdateEvent().postValue(Unit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 是否允许切换模版
        val enable = arguments?.getBoolean("arg_talnenor_enable_switch_template") ?: false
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

        // Must run before initPlayer, since getVideoSurface reads the lateinit videoSurface and
        // throws if it has not been set yet.
        setupViews(view)

        initPlayer()

        val player = playerShareViewModel().player()
        // With no player yet, the container is left unattached.
        if (player != null) {
            attachPlayerView(view.findViewById(R.id.videoPlayContainer), player)
        }
    }

    fun setupViews(view: View) {
        videoSurface = view.findViewById(R.id.videoSurface)

        // The change-template helper is added only when enabled, and it goes last, so it attaches
        // after the other helpers.
        if (enableSwitchTemplate) {
            viewHelperList.add(
                PreviewChangeTemplateViewHelper(requireActivity(), viewLifecycleOwner, templateShareViewModel(), playerShareViewModel())
            )

            previewViewModel().setEnableSwitchTemplate(true)
        } else {
            previewViewModel().setEnableSwitchTemplate(false)
        }

        // Helpers observe the activity lifecycle, not the view lifecycle.
        viewHelperList.forEach { helper ->
            requireActivity().lifecycle.addObserver(helper)
            helper.attachTo(view as ViewGroup)
        }

        initObserver()

        // Posted after the observers are registered so helpers render the initial media item
        // state.
        previewViewModel().mediaItemUpdateEvent().postValue(Unit)
    }

    override fun getVideoSurface(): SurfaceView {
        return videoSurface
    }

    private fun attachPlayerView(container: ViewGroup, player: TalneNorPlayer) {
    }
}
