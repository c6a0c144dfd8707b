/*
 * Shows a looping preview video for one template resource, with its cover image, title and segment
 * count, and offers a button that converts the resource and opens an album screen. The
 * activity-scoped TemplatePreviewModel drives playback: its selectedItem decides whether this
 * fragment's item plays or is paused and rewound, and its idleState can make a non-selected page
 * drop and rebuild its player. Playback requests pass through a delayed Runnable on the main
 * Handler, so a pause that comes soon after can cancel a queued play. The player draws into a
 * Surface made from the TextureView, and that Surface is kept so a rebuilt player can reuse it.
 * setResourceItem must be called before the view is created, because initView reads the item once
 * to build the URL, texts and cover.
 */
package com.talnenor.ui.template.view

import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.SharedViewModelProvider
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talnenor.ui.customview.setOnDebouncedClickListener
import com.talnenor.ui.customwidget.EOTalneNorLoadingDialog
import com.talnenor.ui.customwidget.LoadingView
import com.talnenor.ui.share.TalneNorSourceShareVM
import com.talnenor.ui.template.play.ExoVideoPlayer
import com.talnenor.ui.template.play.PlayCacheServer
import com.talnenor.ui.template.play.PlayerListener
import com.talnenor.ui.template.play.VideoPlayer
import com.talnenor.ui.template.viewmodel.TemplatePreviewModel
import com.talnenor.ui.utils.CloseableCoroutineScope
import com.talnenor.ui.utils.getFragmentCount
import com.talnenor.ui.utils.getVideo
import com.talnenor.ui.utils.toTemplateItem
import com.ss.android.ugc.cut_log.LogUtil
import com.volcengine.talnenor.album.data.TalneNorAlbumConfig
import com.volcengine.effectone.InnerEffectOneConfigList
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.utils.EOUtils
import com.volcengine.effectone.widget.ToastHelper
import app.analytics.TalneNorEventTracker
import app.appholder.ApplicationHolder
import app.talnenor.navigation.TalneNorIntentFactory
import navigation.R2
import app.resource2.ResourcePanelItem
import album.AlbumTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplatePreviewFragment : Fragment() {

    companion object {
        private const val TAG = "TemplatePreviewFragment"
    }

    /**
     * Set by the first rendered frame; until then root taps are ignored, so play/pause cannot be
     * toggled before anything is shown.
     */
    private var rendered = false

    /**
     * Scoped to the activity, so every preview fragment in it watches the same selectedItem and
     * idleState.
     */
    private val templatePreviewModel: TemplatePreviewModel by lazy {
        ViewModelProvider(requireActivity()).get(TemplatePreviewModel::class.java)
    }

    private val toTalneNorLoadingDialog: EOTalneNorLoadingDialog by lazy {
        EOTalneNorLoadingDialog(requireActivity())
            .apply { setContent(getString(R2.string.mt_get_template_down)) }
    }

    /**
     * Looked up by class in the shared config map; a missing or mistyped entry yields null, and
     * onCreate then finishes the activity.
     */
    private val talnenorResourceConfig: ResourcePanelItem? by lazy {
        InnerEffectOneConfigList.configMap[ResourcePanelItem::class.java] as? ResourcePanelItem
    }

    private var player: VideoPlayer? = null
    /**
     * Kept apart from the player so initPlayer can attach it to a player created after the texture
     * was already available.
     */
    private var surface: Surface? = null

    /**
     * Assigned in initPlayer, so playVideo and pauseVideo depend on initView having reached
     * initPlayer first.
     */
    private lateinit var playRunnable: Runnable
    private var resourceItem: IEOResourceItem? = null

    // ViewModel
    private var shareViewModel: TalneNorSourceShareVM? = null

    // UI 控件
    private lateinit var loadingView: LoadingView
    private lateinit var videoTitleTv: TextView
    private lateinit var segmentNumTv: TextView
    private lateinit var previewTexture: TextureView
    private lateinit var infoLayout: ConstraintLayout
    private lateinit var videoPauseIv: ImageView
    private lateinit var videoCoverIv: ImageView
    private lateinit var rootView: ConstraintLayout
    private lateinit var jumpToTalneNorTv: TextView

    /**
     * Guards jumpToTalneNor so a second tap while conversion runs only re-shows the dialog and
     * starts no second coroutine.
     */
    private var jumpInProgress = false

    private val mainHandler = Handler(Looper.getMainLooper())
    private var playerUrl: String = ""

    /**
     * Scope for the jump coroutine; it is closed in onDestroy.
     */
    private val resourceHolder = CloseableCoroutineScope()

    /**
     * Compared by equality with selectedItem.value in every play or pause decision, so it must be
     * set before the view is created.
     */
    fun setResourceItem(item: IEOResourceItem) {
        this.resourceItem = item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (talnenorResourceConfig == null) {
            requireActivity().finish()
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R2.layout.talnenor_fragment_template_preview, container, false)
    }

    override fun onStart() {
        super.onStart()
        initListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = view.findViewById(R2.id.loadingView)
        videoTitleTv = view.findViewById(R2.id.VideoTitleTv)
        segmentNumTv = view.findViewById(R2.id.segmentNumTv)
        previewTexture = view.findViewById(R2.id.previewTexture)
        infoLayout = view.findViewById(R2.id.infoLayout)
        videoPauseIv = view.findViewById(R2.id.videoPauseIv)
        videoCoverIv = view.findViewById(R2.id.videoCoverIv)
        rootView = view.findViewById(R2.id.rootView)
        jumpToTalneNorTv = view.findViewById(R2.id.jumpToTalneNorTv)

        initView()
        initComponent()

        val sharedViewModelProvider = SharedViewModelProvider()
        shareViewModel = sharedViewModelProvider.get(requireActivity().lifecycle, TalneNorSourceShareVM::class.java)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "onResume")
        // Only the selected page resumes playback; other pages stay paused.
        if (resourceItem == templatePreviewModel.selectedItem.value) {
            playVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.d(TAG, "onPause")
        // No rewind here, so returning to this fragment continues from the same position.
        pauseVideo(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is tied to the view, so it is stopped and dropped together with it.
        releasePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        resourceHolder.close()
    }

    private fun initView() {
        if (context == null) {
            LogUtil.d(TAG, "initView failed")
            return
        }
        loadingView.setContent(resources.getString(R2.string.talnenor_common_loading))

        videoTitleTv.text = resourceItem?.title
        val fragmentCountFormat = resources.getString(R2.string.talnenor_feed_fragment_num)
        // When resourceItem is null, the format argument is null as well.
        segmentNumTv.text = String.format(
            fragmentCountFormat,
            resourceItem?.run { getFragmentCount(this) }
        )
        loadCoverImage()

        // Only an explicit isEnabled == false plays the raw video URL; true, or a null config,
        // goes through the PlayCacheServer proxy URL.
        val realRrl = if (talnenorResourceConfig?.isEnabled == false) {
            resourceItem?.run { getVideo(this) } ?: ""
        } else {
            PlayCacheServer.proxyServer.getProxyUrl(resourceItem?.run { getVideo(this) })
        }
        playerUrl = realRrl
        LogUtil.d(TAG, "playerUrl: $realRrl, realRrl: ")

        initPlayer()

        previewTexture.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {
            // A Surface is built only if a player exists at this moment; otherwise initPlayer
            // attaches the stored surface later.
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                player?.let {
                    Surface(surfaceTexture).also { surface ->
                        this@TemplatePreviewFragment.surface = surface
                        it.setSurface(surface)
                    }
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            // Returning true lets the TextureView release its SurfaceTexture; clearing the field
            // keeps initPlayer from attaching a released surface.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                this@TemplatePreviewFragment.surface?.release()
                this@TemplatePreviewFragment.surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        })
    }

    private fun initComponent() {
        if (context == null) {
            LogUtil.e(TAG, "initComponent failed")
            return
        }

        templatePreviewModel.idleState.observe(viewLifecycleOwner) { idle ->
            idle?.let { applyIdleState(it) }
        }

        // 选中项的改变
        templatePreviewModel.selectedItem.observe(viewLifecycleOwner) {
            // Runs for every page when the selection changes, so one page plays and the others
            // pause and rewind.
            it?.let { applyResourceItem(it) }
        }
    }

    private fun applyResourceItem(mediaItem: IEOResourceItem) {
        // Passing true rewinds a page that loses the selection, so it restarts from the start when
        // selected again.
        if (mediaItem == resourceItem) {
            playVideo()
        } else {
            pauseVideo(true)
        }
    }

    /**
     * Example: idle with this item selected but the fragment not resumed falls through to the last
     * branch and only pauses. Idle with another item selected replaces this player with a fresh
     * one on the same URL and shows the loading view.
     */
    private fun applyIdleState(idle: Boolean) {
        if (idle && resourceItem == templatePreviewModel.selectedItem.value && isResumed) {
            playVideo()
        } else if (idle && resourceItem != templatePreviewModel.selectedItem.value) {
            releasePlayer()
            initPlayer()
            loadingView.show()
        } else {
            pauseVideo(false)
        }
    }

    private fun initPlayer() {
        // The application context keeps the player from holding the activity, which matters
        // because players are rebuilt during idle changes.
        val context = requireContext().applicationContext
        player = ExoVideoPlayer(context)
        playRunnable = Runnable { runPlayRunnable() }

        LogUtil.d(TAG, "initPlayer playerUrl: $playerUrl")

        player?.run {
            isLooping = true
            dataSource = playerUrl
            setOnStateListener(object : PlayerListener.EmptyPlayerListener() {
                override fun onReady(player: VideoPlayer) {
                    LogUtil.d(TAG, "onPrepared isResumed: ${isResumed}, playerUrl: $playerUrl")
                    // Stops a player that becomes ready on a non-selected page or while the
                    // fragment is paused.
                    if (resourceItem != templatePreviewModel.selectedItem.value || !isResumed) {
                        player.pause()
                    }

                    adjustTextureSize(previewTexture, player.videoWidth, player.videoHeight)
                    previewTexture.visibility = View.VISIBLE
                }

                override fun onCompletion() {
                    super.onCompletion()
                    // Restarts through playVideo after completion, but only on the selected,
                    // resumed page.
                    if (resourceItem == templatePreviewModel.selectedItem.value && isResumed) {
                        this@TemplatePreviewFragment.playVideo()
                    }
                }

                override fun onError() {
                    super.onError()
                    LogUtil.e(TAG, "play error ")
                }

                // Hides the cover and pause icon once real frames exist, and sets rendered so root
                // taps can toggle playback.
                override fun onFirstFrame() {
                    LogUtil.d(TAG, "onRenderStart $isResumed, playerUrl: $playerUrl")
                    TalneNorEventTracker.trackEditorFirstFrame()
                    if (!isResumed) {
                        this@run.pause()
                    }
                    rendered = true
                    if (loadingView.isShowing) {
                        loadingView.dismiss()
                        infoLayout.visibility = View.VISIBLE
                    }
                    infoLayout.visibility = View.VISIBLE
                    videoPauseIv.visibility = View.GONE
                    videoCoverIv.visibility = View.GONE
                }
            })
        }
        // Reattaches a surface that became available before this player existed, such as after
        // applyIdleState rebuilt the player.
        surface?.run { player?.setSurface(this) }
    }

    private fun initListener() {
        setOnDebouncedClickListener(rootView) {
            if (!rendered) return@setOnDebouncedClickListener
            // The elvis branch runs when the player is not playing or is null; with a null player,
            // runPlayRunnable does nothing, but the icon still fades.
            player?.takeIf { it.isPlaying }?.run {
                pauseVideo(false)
                showPauseIcon()
            } ?: run {
                playVideo()
                fadePauseIcon()
            }
        }

        setOnDebouncedClickListener(jumpToTalneNorTv) {
            // Blocked while either loading indicator shows, so no jump starts during conversion or
            // before the first frame.
            if (!toTalneNorLoadingDialog.isShowing && !loadingView.isShowing) {
                jumpToTalneNor()
            }
        }
    }

    private fun jumpToTalneNor() {
        if (jumpInProgress) {
            if (!toTalneNorLoadingDialog.isShowing) toTalneNorLoadingDialog.show()
            return
        }
        jumpInProgress = true

        resourceHolder.launch {
            if (!toTalneNorLoadingDialog.isShowing) toTalneNorLoadingDialog.show()
            // Conversion runs off the main thread; a null item, null config, null converter or
            // null result resets the guard and closes the dialog.
            val feedItem = withContext(Dispatchers.c()) {
                resourceItem?.let { talnenorResourceConfig?.itemConverter?.convert(it) }
            } ?: run {
                jumpInProgress = false
                toTalneNorLoadingDialog.dismiss()
                return@launch
            }
            val mediaItems = withContext(Dispatchers.c()) {
                shareViewModel?.prepareMediaItems(feedItem.toTemplateItem()) ?: arrayListOf()
            }
            jumpInProgress = false
            // If the dialog was dismissed while media was being prepared, no activity starts and
            // an empty result shows no toast.
            if (toTalneNorLoadingDialog.isShowing) {
                if (mediaItems.isEmpty()) {
                    ToastHelper.showToast(
                        ApplicationHolder.instance,
                        "prepare failed"
                    )
                    toTalneNorLoadingDialog.dismiss()
                    return@launch
                }
                startActivity(
                    TalneNorIntentFactory.createAlbumIntent(
                        requireContext(),
                        TalneNorAlbumConfig(mediaItems, AlbumTarget::class.java)
                    )
                )
            }
            toTalneNorLoadingDialog.dismiss()
        }
    }

    private fun pauseVideo(needSeekTo0: Boolean) {
        LogUtil.d(TAG, "pauseVideoActual")
        // Removing the pending runnable cancels a play queued by playVideo in the last 50 ms, so a
        // quick pause after a play wins.
        mainHandler.removeCallbacks(playRunnable)
        player?.let {
            if (it.isPlaying) it.pause()
            // Rewinds only when needSeekTo0 is set and prepare() returns true; otherwise the
            // position stays unchanged.
            if (it.prepare() && needSeekTo0) {
                it.seekTo(0)
            }
        }
    }

    private fun playVideo() {
        LogUtil.d(TAG, "playVideoActual")
        videoPauseIv.visibility = View.GONE
        // Several calls inside the delay queue several runnables, but runPlayRunnable acts only
        // while the player is not playing.
        mainHandler.postDelayed(playRunnable, 50)
    }

    private fun runPlayRunnable() {
        LogUtil.d(TAG, "playRunnable")
        player?.run {
            if (!isPlaying) {
                // When prepare() returns false, the loading view is shown; it is dismissed at the
                // first rendered frame.
                if (!prepare()) {
                    loadingView.show()
                }
                play()
            }
        }
    }

    private fun releasePlayer() {
        LogUtil.d(TAG, "release ${resourceItem?.title}")
        player?.stop()
        player?.release()
        // With player null, later taps, pauses and queued runnables become no-ops until initPlayer
        // runs again.
        player = null
    }

    // Fits the view into the screen while keeping the video's aspect ratio.
    private fun adjustTextureSize(displayView: View, videoW: Int, videoH: Int) {
        // A zero or negative dimension would give a ratio of zero or infinity, so the layout is
        // left unchanged.
        if (videoW <= 0 || videoH <= 0) return

        val screenWidth = EOUtils.sizeUtil.getRealScreenWidth(displayView.context)
        val screenHeight = EOUtils.sizeUtil.getRealScreenHeight(displayView.context)
        val videoRatio = videoW / videoH.toFloat()
        val screenRatio = screenWidth / screenHeight.toFloat()

        val params = displayView.layoutParams
        // Example on a 1080x2400 screen (ratio 0.45): a 1920x1080 video (ratio 1.78) gets width
        // 1080 and height 1080/1.78 = 607, and a 1080x2520 video (ratio 0.4286) gets height 2400
        // and width 2400*0.4286 = 1028.
        if (videoRatio < screenRatio) {
            params.height = screenHeight
            params.width = (screenHeight * videoRatio).toInt()
        } else {
            params.width = screenWidth
            params.height = (screenWidth / videoRatio).toInt()
        }
        displayView.layoutParams = params
    }

    private fun showPauseIcon() {
        videoPauseIv.visibility = View.VISIBLE
        // Starts enlarged at 2.5 and animates down to normal size and full opacity over 100 ms.
        videoPauseIv.scaleX = 2.5f
        videoPauseIv.scaleY = 2.5f
        videoPauseIv.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(100).start()
        videoPauseIv.isSelected = false
    }

    private fun fadePauseIcon() {
        videoPauseIv.visibility = View.VISIBLE
        // Hides the icon with GONE only after the fade ends, so the fade stays visible.
        videoPauseIv
            .animate()
            .alpha(0f)
            .setDuration(100)
            .withEndAction(
                object : Runnable {
                    override fun run() {
                        videoPauseIv.visibility = View.GONE
                    }
                }
            )
            .start()
    }

    private fun loadCoverImage() {
        videoCoverIv.visibility = View.VISIBLE
        // Requests the image at the view's current measured size.
        val requestOptions = RequestOptions().override(
            videoCoverIv.measuredWidth, videoCoverIv.measuredHeight
        )
        // A null icon falls back to an empty string for the URI.
        Glide.with(videoCoverIv).load(Uri.parse(resourceItem?.icon ?: "")).apply(requestOptions).into(videoCoverIv)
    }
}
