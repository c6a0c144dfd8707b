/*
 * Lets the user choose which stretch of a replacement media item to keep. For a video it builds a
 * one-scene VirtualVideo preview and loops playback inside a window of mTrimTime starting at
 * mTrimStart, moving that start as the thumbnail strip is scrolled; for an image it only shows the
 * picture. onViewCreated runs initView and then initListener; the player's prepared callback sets
 * mDuration and starts playback, and position callbacks keep playback inside the window and pass
 * the position to every registered PositionListener. Picking another item re-runs the setup
 * through materialSelectCallback, confirming hands the media and start to action, and
 * onDestroyView releases player and thumbnail resources.
 */
package com.lannerex.supervision.feature.home.presentation.adjust

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.example.feature_home.R
import com.example.feature_home.databinding.FragmentAdjustBinding
import com.lannerex.supervision.feature.home.presentation.material.MaterialClassifyAction
import com.lannerex.supervision.feature.home.presentation.router.HomeRouter
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.ClickFlowUtils
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.lannerex.supervision.library.base.basecommon.tools.ImageOrientationUtils
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.subscaleview.ImageSourceUtils
import com.lannerex.supervision.library.alvaza.model.template.LockingType
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia
import com.lannerex.supervision.library.alvaza.ui.edit.ThumbHorizontalScrollView
import com.lannerex.supervision.library.alvaza.ui.edit.ThumbNailLineGroup
import com.lannerex.supervision.library.alvaza.utils.ThemeColors
import com.lannerex.supervision.library.alvaza.utils.ThumbnailLoadQueue
import com.alvaza.PlayerControl
import com.alvaza.VirtualVideo
import com.alvaza.exception.InvalidStateException
import com.alvaza.models.MediaType
import com.alvaza.models.Scene
import kotlin.math.abs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listener.PositionListener
import timber.log.Timber

/**
 * 素材调整
 */
@Deprecated("停用")
class MaterialAdjustFragment(
    private var replaceMedia: ReplaceMedia,
    private val action: (ReplaceMedia, Float) -> Unit
) : InjectionFragment(R.layout.fragment_adjust) {
    companion object {
        /**
         * Tolerance of 100 used when checking whether a position is at the window end or the media
         * end.
         */
        const val ONE_HUNDREN: Int = 100 //百毫秒
        /**
         * Divisor that turns mTrimTime into seconds for the trim-time label, e.g. 2500 becomes
         * 2.5.
         */
        const val ONE_MILLEAN: Int = 1000 //毫秒
        /**
         * 3500 is compared both with the time elapsed since the player was prepared and with the
         * distance between scroll progress and mTrimStart.
         */
        const val THREE_MILLEAN: Long = 3500
    }

    private val viewBinding: FragmentAdjustBinding by FragmentViewBindingDelegate(FragmentAdjustBinding::class.java, this)

    /**
     * Starts from replaceMedia.duration and is overwritten from the VirtualVideo once the player
     * is prepared; all clamping of the window reads it.
     */
    private var mDuration: Int = 0
    /**
     * Holds at most one scene because addScene clears it before adding; initVideo reads index 0.
     */
    private val mSceneList: ArrayList<Scene> = ArrayList()
    /**
     * Width over height of view j, measured inside a post so the view has been laid out.
     */
    private var mAsp = 1.0f
    private var mVirtualVideo: VirtualVideo? = null
    /**
     * Wall-clock time of the last onPlayerPrepared; while it is 0 the elapsed-time test in the
     * scroll listener never passes.
     */
    private var mFirstTime: Long = 0
    /**
     * Keyed by listener hashCode, so registering the same listener again replaces the entry
     * instead of adding a second one.
     */
    private val mPositionListenerList = SparseArray<PositionListener>() //缩略图的监听

    //上次,当前开始时间
    internal var mTrimStart: Int = 0

    //裁剪需要的时间
    private var mTrimTime: Int = 0

    /**
     * 素材选择回调
     */
    internal val materialSelectCallback = { media: ReplaceMedia? ->
        replaceMedia = media!!
        onVideoPause()
        onSeekTo(0, true)
        mTrimStart = 0
        mDuration = DensityUtils.toInt(replaceMedia.duration * 1.0f)
        viewBinding.g.visibleOrGone(!isVideoType())
        updateImageView()
        if (isVideoType()) {
            syncFpShadowColor()
            addScene()
            updateThumbView()
            // The post delays the aspect measurement until layout has given view j a nonzero width
            // and height.
            viewBinding.j.post {
                mAsp = viewBinding.j.width * 1.0f / viewBinding.j.height
                initVideo()
            }
        }
    }


    /**
     * 添加场景
     */
    private fun addScene() {
        // The scene wraps the media from resetMediaObject and replaces any previous scene; the
        // shared thumbnail queue is then refreshed for the new scene list.
        val scene = VirtualVideo.createScene()
        scene.addMedia(replaceMedia.resetMediaObject())
        mSceneList.clear()
        mSceneList.add(scene)
        ThumbnailLoadQueue.getInstance().refresh()
    }

    /**
     * 是否为视频类型
     */
    private fun isVideoType(): Boolean {
        return replaceMedia.mediaObjectType == MediaType.MEDIA_VIDEO_TYPE
    }

    /**
     * 根据锁定类型获取素材类型
     */
    internal fun getMediaType(): Int {
        // Code passed to the picker: 1 for a locked image, 2 for a locked video, 0 for any other
        // locking type.
        return when (replaceMedia.lockingType) {
            LockingType.LockingImage -> 1
            LockingType.LockingVideo -> 2
            else -> 0
        }
    }

    /**
     * 初始化事件
     */
    private fun initListener() {
        // Each button is throttled to one click per 1000 ms. This one stops playback and pops
        // without calling action.
        ClickFlowUtils.throttle(ClickFlowUtils.clicks(viewBinding.e), 1000L).onEach {
            stop()
            val controller = viewBinding.e.findNavController()
            Timber.tag("NavController").d("pop()")
            controller.popBackStack()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Stops playback first, then reports the media and the current window start before
        // leaving.
        ClickFlowUtils.throttle(ClickFlowUtils.clicks(viewBinding.d), 1000L).onEach {
            stop()
            action.invoke(replaceMedia, DensityUtils.toFloat(mTrimStart))
            val controller = viewBinding.d.findNavController()
            Timber.tag("NavController").d("pop()")
            controller.popBackStack()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Opens the picker; the chosen item comes back through materialSelectCallback.
        ClickFlowUtils.throttle(ClickFlowUtils.clicks(viewBinding.f), 1000L).onEach {
            HomeRouter.navigator.dispatch(
                this, MaterialClassifyAction.MaterialSingleAction(
                    getMediaType(),
                    replaceMedia,
                    materialSelectCallback
                )

            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        // Ignored for images and when the fragment is not resumed; dragging pauses, and a paused
        // player adopts the scroll position as the new start.
        viewBinding.c.setScrollViewListener { _, dragState, hasStopped ->
            if (!isVideoType() || !isResumed) return@setScrollViewListener
            //拖动时暂停
            if (dragState) {
                onVideoPause()

            }

            //停止拖动,改变起始值
            if (!isPlaying()) {
                viewBinding.b.setProgress(0)

                // Example: start 0, prepared one second ago, progress 8000; neither test holds, so
                // the start stays 0.
                if (mFirstTime > 0 && System.currentTimeMillis() - mFirstTime > THREE_MILLEAN //防止停留时间较长时在初始位置
                    || abs(viewBinding.c.progress - mTrimStart) < THREE_MILLEAN   //或seek到scrollView时防重复更改起始点
                ) {
                    mTrimStart = viewBinding.c.progress
                }
                // Keeps the window inside the media: duration 10000, window 3000, start 8000
                // becomes 7000; media shorter than the window restarts at 0.
                if (mTrimStart + mTrimTime > mDuration) {
                    mTrimStart = mDuration - mTrimTime
                }
                if (mDuration < mTrimTime) {
                    mTrimStart = 0
                }

                onSeekTo(mTrimStart)
                notifyPosition(getCurrentPosition())
            }

            //停止拖动
            if (hasStopped) {
                onVideoStart()
                viewBinding.h.startLoadPictureSeek()
            } else {
                viewBinding.h.startLoadPicture(2)
            }
        }

        viewBinding.j.setOnPlaybackListener(object : PlayerControl.PlayerListener() {
            // Duration must be set first, because the shadow color, the thumbnail width and the
            // seek clamp all read mDuration.
            override fun onPlayerPrepared() {
                //获取视频总时长
                mVirtualVideo?.duration.let {
                    mDuration = DensityUtils.toInt(it ?: 0f)
                }
                syncFpShadowColor()
                updateThumbView()
                onSeekTo(mTrimStart, true)
                mFirstTime = System.currentTimeMillis()
                onVideoStart()
            }

            override fun onPlayerCompletion() {

            }

            // Loops the window. Example: start 2000, window 3000, position 4950; 4950 + 100
            // reaches 5000, so playback seeks back to 2000. A position before the start or near
            // the media end also seeks back.
            override fun onGetCurrentPosition(f: Float) {
                viewBinding.h.startLoadPicture(1)
                val time = DensityUtils.toInt(f)
                if (time < mTrimStart //如果本地放置时间在trim的前半部分
                    || time + ONE_HUNDREN >= mTrimStart + mTrimTime //后半部分
                    || time + ONE_HUNDREN >= mDuration //视频最后部分
                ) {
                    onSeekTo(mTrimStart, false)
                }

                // The progress drawn is relative to the window start.
                viewBinding.b.setProgress(time - mTrimStart) //重画trim
                notifyPosition(time) //通知更新位置
            }
        })

        viewBinding.h.setBase(true)
        // Most callbacks are empty; seeks are forwarded without scrolling, and position listeners
        // are kept in mPositionListenerList.
        viewBinding.h.setListener(object : ThumbNailLineGroup.OnThumbNailListener {
            override fun onLongUp(isEdit: Boolean, newPosition: Int) {

            }

            override fun onLongBegin(position: Int) {
                onVideoPause()
            }

            override fun onLongSort(form: Int, to: Int) {

                onVideoPause()
            }

            override fun onTransition(position: Int) {

            }

            override fun onScene(position: Int) {

            }

            override fun getSceneList(): List<Scene?> {
                return mSceneList
            }


            override fun onMute(isMute: Boolean) {

            }

            override fun onSeekTo(position: Int) {
                //监听缩列图滚动时，获取当前的进度。
                this@MaterialAdjustFragment.onSeekTo(position)
            }


            override fun getCover() = null


            override fun onClickCover() {

            }

            override fun getScroll(): ThumbHorizontalScrollView {
                return viewBinding.c
            }

            override fun registerPositionListener(listener: PositionListener?) {
                // A null listener is stored under key 0.
                mPositionListenerList.append(listener?.hashCode() ?: 0, listener)
            }

            override fun unregisterPositionListener(listener: PositionListener?) {
                mPositionListenerList.remove(listener.hashCode())
            }

            // Returns 0 because the scene list holds only one scene.
            override fun getIndexStartTime(position: Int): Int {
                return 0
            }

            override fun getEnding() = null


            override fun onEnding() {


            }

            override fun isShowMenu(): Boolean {
                return true
            }

            override fun isCanvasCover(): Boolean {
                return false
            }

            override fun onSaveDraft(groupStartTime: Int) {

            }

            override fun onLoad(position: Int, isVideo: Boolean) {

            }

            override fun onSaveMediaStep(str: String?, currentPosition: Int) {

            }

        })
    }

    /**
     * 视频播放进度
     */
    private fun getCurrentPosition(): Int {
        // Player position rounded to an Int with DensityUtils.toInt.
        return DensityUtils.toInt(viewBinding.j.currentPosition)
    }

    /**
     * 初始化视频信息
     */
    private fun initVideo() {
        // After a media switch the existing VirtualVideo is reset and reused instead of being
        // recreated.
        if (mVirtualVideo == null) {
            mVirtualVideo = VirtualVideo()
        } else {
            mVirtualVideo?.reset()
        }
        viewBinding.j.reset()
        viewBinding.j.setPreviewAspectRatio(mAsp)
        mVirtualVideo?.setPreviewAspectRatio(mAsp)
        mVirtualVideo?.addScene(mSceneList[0])
        mVirtualVideo?.setOriginalMixFactor(0)
        viewBinding.j.setBackgroundResource(
            R.color.color_151616
        )
        // An InvalidStateException from build is only printed, so the preview stays empty.
        try {
            mVirtualVideo?.build(viewBinding.j)
        } catch (e: InvalidStateException) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // The label shows the window length in seconds, passed as a float into videoTrimTime.
        mTrimStart = DensityUtils.toInt(replaceMedia.trimStart.toFloat())
        mTrimTime = replaceMedia.duration
        viewBinding.i.text =
            getString(
                R.string.videoTrimTime,
                mTrimTime * 1.0f / ONE_MILLEAN
            )
        if (isVideoType()) {
            addScene()
            mDuration = DensityUtils.toInt(replaceMedia.duration * 1.0f)
            syncFpShadowColor()
            updateThumbView()
            viewBinding.j.post {
                mAsp = viewBinding.j.width * 1.0f / viewBinding.j.height
                initVideo()
            }
        } else {
            updateImageView()
        }
        viewBinding.g.visibleOrGone(!isVideoType())
    }

    /**
     * 是否正在播放
     */
    private fun isPlaying(): Boolean {
        return viewBinding.j.isPlaying
    }

    /**
     * 通知刷新位置
     * @param position 进度值
     */
    private fun notifyPosition(position: Int) {
        // SparseArray is walked by index with valueAt, in key order.
        for (i in 0 until mPositionListenerList.size()) {
            mPositionListenerList.valueAt(i).onGetPosition(position)
        }
    }

    /**
     * 播放指定位置
     */
    private fun onSeekTo(position: Int, scroll: Boolean = false) {
        // Clamps to 0..mDuration-mTrimTime: duration 10000, window 3000, position 8000 seeks to
        // 7000; when the window is longer than the media the negative limit becomes 0. The scroll
        // step still gets the unclamped position.
        var newPos =
            (if (position < mDuration - mTrimTime) position else mDuration - mTrimTime)
        if (newPos < 0) {
            newPos = 0
        }

        viewBinding.j.seekTo(DensityUtils.toFloat(newPos))
        if (scroll) {
            seekAndScroll(position)
        }
    }

    /**
     * 暂停视频
     */
    private fun onVideoPause() {
        viewBinding.j.pause()
    }

    /**
     * 播放视频
     */
    private fun onVideoStart() {
        // Within 100 of the end, the strip scrolls back to 0 first; playback starts only while
        // resumed, so nothing plays in the background.
        if (abs(getCurrentPosition() - mDuration) < ONE_HUNDREN) {
            seekAndScroll(0)
        }
        if (isResumed) {
            viewBinding.j.start()
        }
    }

    /**
     * 滚动到指定时间
     */
    private fun seekAndScroll(position: Int) {
        // Converts a time, with negatives raised to 0, into a scroll offset for view c.
        val pos = viewBinding.c.getScrollX(position.coerceAtLeast(0))
        viewBinding.c.appScrollTo(pos, false)
    }

    /**
     * 设置缩略图轨道长度
     */
    private fun setThumbWidth() {
        // The strip width is twice leftValue plus a line length of mDuration times timelineUnit
        // divided by timelineSpacing, using integer division.
        val screenWidth = viewBinding.b.leftValue * 2
        val screenScroll = screenWidth.toInt()
        viewBinding.h.setScreenWidth(screenScroll)
        viewBinding.h.zoomChange()
        val lineWidth =
            mDuration * ThemeColors.timelineUnit / DensityUtils.toInt(ThemeColors.timelineSpacing)
        viewBinding.c.setDuration(mDuration)
        viewBinding.c.lineWidth = lineWidth
        val params = viewBinding.h.layoutParams as FrameLayout.LayoutParams
        params.width = screenScroll + lineWidth
        viewBinding.h.layoutParams = params
    }

    /**
     * Does nothing when no VirtualVideo exists, as for images or before initVideo has run.
     */
    internal fun stop() {
        if (mVirtualVideo == null) {
            return
        }
        viewBinding.j.stop()
    }

    /**
     * 同步选中时间部分的颜色
     */
    private fun syncFpShadowColor() {
        // The shaded color is used only when the media is longer than the window; otherwise the
        // shadow is transparent.
        viewBinding.b.setShadowColor(
            ContextCompat.getColor(
                requireContext(),
                if (mDuration > mTrimTime) R.color.pageBackground_40 else R.color.transparent
            )
        )
    }

    /**
     * 更新图片
     */
    private fun updateImageView() {
        // Images only: the orientation read from the file is applied to view g after the image is
        // set.
        if (!isVideoType()) {
            val orientation = ImageOrientationUtils.getOrientation(replaceMedia.mediaPath)
            viewBinding.g.setImage(
                ImageSourceUtils.fromPath(replaceMedia.mediaPath)
            )
            viewBinding.g.orientation = orientation
        }
    }

    /**
     * 更新缩列图
     */
    private fun updateThumbView() {
        // Posted so that view b is measured before init(mTrimTime) and before the width
        // calculation.
        viewBinding.b.post {
            ThemeColors.applyThumbTheme(viewBinding.b.init(mTrimTime))
            setThumbWidth()
            viewBinding.h.setSceneList(mSceneList)
            viewBinding.h.startLoadPicture(mSceneList)
        }
    }

    /**
     * Stops and releases the player, recycles thumbnails, clears the shared queue and drops the
     * scroll listener before the view goes away.
     */
    override fun onDestroyView() {
        stop()
        viewBinding.j.cleanUp()
        mVirtualVideo?.release()
        mVirtualVideo = null
        viewBinding.h.recycler()
        ThumbnailLoadQueue.getInstance().clear()
        viewBinding.c.setScrollViewListener(null)
        super.onDestroyView()
    }

    /**
     * Pause and resume only touch playback for video media.
     */
    override fun onPause() {
        super.onPause()
        if (isVideoType()) {
            onVideoPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVideoType()) {
            onVideoStart()
        }
    }

    /**
     * initView must run before initListener, which registers callbacks that read the state
     * initView sets up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }
}
