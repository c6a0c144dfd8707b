/*
 * Lets the user adjust one template media item before handing it back: a frame crop for images and
 * videos, a fixed-length trim window for videos, and an optional swap for another item.
 * onViewCreated runs parseData, initListener and initData in that order; parseData derives the
 * preview aspect, trim fields and clip rectangles and rebuilds the single scene, and initData
 * measures a target view and then calls initVideo to build a VirtualVideo into binding view l.
 * Player, scroll, thumbnail and crop callbacks share mTrimStart, mTrimTime and mDuration and keep
 * them in step. onEditSave writes the crop and time range into replaceMedia, passes it to action
 * and pops the back stack.
 */
package com.lannerex.supervision.feature.home.presentation.adjust

import android.graphics.RectF
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.example.feature_home.databinding.FragmentMaterialAdjustmentBinding
import com.google.android.material.imageview.ShapeableImageView
import com.lannerex.supervision.feature.home.presentation.material.MaterialClassifyAction
import com.lannerex.supervision.feature.home.presentation.router.HomeRouter
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.ClickFlowUtils
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.alvaza.AlvaZaManager
import com.lannerex.supervision.library.alvaza.model.template.LockingType
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia
import com.lannerex.supervision.library.alvaza.ui.edit.ProportionalCropView
import com.lannerex.supervision.library.alvaza.ui.edit.ThumbHorizontalScrollView
import com.lannerex.supervision.library.alvaza.ui.edit.ThumbNailLineGroup
import com.lannerex.supervision.library.alvaza.utils.ThumbnailLoadQueue
import com.lannerex.supervision.library.alvaza.utils.ThemeColors
import com.alvaza.PlayerControl
import com.alvaza.VirtualVideo
import com.alvaza.exception.InvalidStateException
import com.alvaza.models.MediaObject
import com.alvaza.models.MediaType
import com.alvaza.models.Scene
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listener.PositionListener
import res.R
import timber.log.Timber

/**
 * 素材编辑调整界面 Fragment
 *
 * 封装了素材编辑调整的核心功能，包括：
 * 1. 媒体裁剪处理 - 支持图片/视频的画面裁剪和时间剪辑
 * 2. 素材替换功能 - 允许用户替换当前编辑的素材
 */
class MaterialAdjustmentFragment(private var replaceMedia: ReplaceMedia,
                                 private val action: (ReplaceMedia,Float) -> Unit,
                                 private val needTransMedia: Boolean = true
) :
    InjectionFragment(R.layout.fragment_material_adjustment) {
    /**
     * ONE_HUNDREN is the position tolerance for the end-of-window and end-of-media checks, and
     * THREE_MILLEAN is the window after prepare in which scroll progress is filtered.
     */
    companion object{
        const val ONE_HUNDREN = 100
        const val ONE_MILLEAN = 1000
        const val THREE_MILLEAN = 3500L

        /**
         * DEFAULT_ASP equals DEFAULT_WIDTH / DEFAULT_HEIGHT (360 / 207 ≈ 1.739), used when neither
         * the edit clip nor the template gives a usable size.
         */
        const val DEFAULT_WIDTH = 360
        const val DEFAULT_HEIGHT = 207
        const val DEFAULT_ASP = 1.7391304f
    }

    private val viewBinding: FragmentMaterialAdjustmentBinding by FragmentViewBindingDelegate(FragmentMaterialAdjustmentBinding::class.java, this)

    /**
     * Aspect of the media clip rectangle computed in parseData; passed to h.init when the player
     * first prepares.
     */
    private var  mCropAsp = 0f
    /**
     * The media's clip rectangle from parseData, divided by the media width and height so each
     * edge lies in 0..1; for example (420, 0, 1500, 1080) on 1920x1080 becomes (0.21875, 0,
     * 0.78125, 1).
     */
    var mOldCropRectF = RectF()
    /**
     * Set when the player prepares a video; the scroll listener uses it to filter scroll progress
     * for THREE_MILLEAN afterwards. It stays 0 until then.
     */
    private var mFirstTime = 0L
    /**
     * Width divided by height of the measured target view (m for video, d otherwise); applied to
     * both l and the VirtualVideo in initVideo.
     */
    private var mAsp = 1.0f
    /**
     * Width-to-height ratio of the edit crop, set by parseData; the replace callback centres a new
     * media's clip rectangle to this ratio.
     */
    private var mPreviewAsp = DEFAULT_ASP
    private var mContainerWidth = 0
    private var mContainerHeight = 0
    /**
     * mTrimStart is the window start, in the same units as the values produced by
     * DensityUtils.s2ms and compared with player positions. mTrimTime is the window length, taken
     * directly from replaceMedia.duration. mDuration is the length of the whole media.
     */
    private var mTrimStart = 0
    private var mTrimTime = 0
    private var mDuration = 0
    /**
     * Created lazily in initVideo and reused through reset on later builds; released and cleared
     * in onDestroyView. stop is a no-op while it is null.
     */
    private var mVirtualVideo: VirtualVideo? = null

    /**
     * The media object of replaceMedia. Clip rectangles and the final time range are written to
     * it, while previews use a copy held in the scene.
     */
    private var mMediaOriginal: MediaObject? = null
    /**
     * Holds at most one scene, rebuilt by addScene. Other code reads mSceneList[0].allMedia[0] as
     * the preview media, so parseData must run before any of those reads.
     */
    val mSceneList = ArrayList<Scene>()


    /**
     * 位置监听器列表
     */
    private val mPositionListenerList = SparseArray<PositionListener>()

    /**
     * 用于判断是否需要刷新媒体
     */
    private var needRefreshMedia = true


    /**
     * Passed to h.init together with mOldCropRectF when the show rectangle is computed after
     * prepare.
     */
    var mOldShowRectF = RectF()

    /**
     * 素材选择回调
     * 处理用户选择的新素材
     * @param replaceMedia 选中的素材对象
     */
    private val materialSelectCallback: (ReplaceMedia?) -> Unit = { replaceMedia ->
        if (replaceMedia != null) {
            // 更新素材
            this.replaceMedia = replaceMedia
            // The new media gets a clip rectangle centred to mPreviewAsp. For 1920x1080 media
            // (aspect 1.78) and a preview aspect of 1.0, the else branch gives width 1080 and
            // space 420, so the rectangle is (420, 0, 1500, 1080).
            mMediaOriginal = this.replaceMedia.mediaObject
            val mediaWidth = this.replaceMedia.getMediaWidth(mMediaOriginal)
            val mediaHeight = this.replaceMedia.getMediaHeight(mMediaOriginal)
            val mediaAsp = mediaWidth * 1.0f / mediaHeight
            val rectF: RectF = if (mPreviewAsp > mediaAsp) {
                val height = mediaWidth / mPreviewAsp
                val space = (mediaHeight - height) / 2
                RectF(0f, space, 1.0f * mediaWidth, space + height)
            } else {
                val width = mediaHeight * mPreviewAsp
                val space = (mediaWidth - width) / 2
                RectF(space, 0f, space + width, 1.0f * mediaHeight)
            }
            this.replaceMedia.setMediaClipRectF( mMediaOriginal, rectF )
            // parseData now finds a non-empty clip rectangle on the new media and keeps it, then
            // rebuilds the scene. The trim start is then reset to 0, because parseData reloaded it
            // from replaceMedia.trimStart.
            onVideoPause()
            parseData()
            mTrimStart = 0
            mDuration = DensityUtils.s2ms(this.replaceMedia.duration * 1.0f)
            // Raised so the next onPlayerPrepared recomputes the show rectangle for the new media.
            needRefreshMedia = true
            val targetSizeView: View
            if (isVideoType()){
                targetSizeView = viewBinding.m
                onSeekTo(0, true)
                viewBinding.i.visibleOrGone(true)
                syncFpShadowColor()
                updateThumbView();
            }else{
                targetSizeView = viewBinding.d
                viewBinding.i.setGone()
            }
            // The view is measured only after layout, so the aspect is read in a posted block and
            // the player is rebuilt from there.
            targetSizeView.post {
                mAsp = 1.0f * targetSizeView.width / targetSizeView.height
                initVideo()
            }
        }
    }

    /**
     * 添加场景到预览
     */
    private fun addScene() {
        // Clearing first keeps exactly one scene, so index 0 always refers to the current media's
        // copy produced by resetMediaObject.
        mSceneList.clear()
        val scene = VirtualVideo.createScene()
        scene.addMedia(replaceMedia.resetMediaObject())
        mSceneList.add(scene)
        ThumbnailLoadQueue.getInstance().start()
    }

    /**
     * 获取当前播放进度
     * @return 当前位置(毫秒)
     */
    private fun getCurrentPosition(): Int {
        return DensityUtils.s2ms(viewBinding.l.currentPosition)
    }

    /**
     * Maps the locking type to the code passed to the material picker: LockingVideo gives 2,
     * LockingImage gives 1, and anything else gives 0.
     */
    fun getMediaType(): Int{
        return when(replaceMedia.lockingType){
            LockingType.LockingVideo -> { 2 }
            LockingType.LockingImage -> { 1 }
            else -> { 0 }
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // 设置裁剪框阴影颜色
        viewBinding.h.setShadowColor(ContextCompat.getColor(requireContext(), R.color.black_50))
        // The replace button is shown only when the constructor flag needTransMedia is true, which
        // is its default.
        val ivTrans: ShapeableImageView = viewBinding.g
        ivTrans.visibleOrGone(needTransMedia)
        // These repeat the trim values set by parseData, so initData stays correct on its own. The
        // label shows mTrimTime / 1000 as a float, for example 4000 becomes "4.0" in the formatted
        // string.
        val videoTrimStart = replaceMedia.trimStart
        mTrimStart = DensityUtils.s2ms(videoTrimStart.toFloat())
        mTrimTime = replaceMedia.duration
        viewBinding.k.text = getString(
            R.string.videoTrimTime, 1.0f * mTrimTime / 1000
        )
        // The video branch sizes against m, shows thumbnail group i and prepares the timeline.
        // Other media size against d and hide i.
        val targetSizeView: View
        if (isVideoType()){
            targetSizeView = viewBinding.m
            val thumbGroup: Group = viewBinding.i
            thumbGroup.visibleOrGone(true)
            mDuration = DensityUtils.s2ms(1.0f * this.replaceMedia.duration)
            syncFpShadowColor()
            updateThumbView();
        }else{
            targetSizeView = viewBinding.d
            val thumbGroup: Group = viewBinding.i
            thumbGroup.setGone()
        }
        targetSizeView.post {
            mAsp = 1.0f * targetSizeView.width / targetSizeView.height
            initVideo()
        }
    }

    /**
     * 初始化所有监听器
     */
    private fun initListener() {
        //返回
        val ivClose: AppCompatImageView = viewBinding.f
        // Each button's click flow is throttled to one event per 1000 ms and collected in the view
        // lifecycle scope, so collection stops with the view; MainScope is used only if that owner
        // is null.
        val closeOwner: LifecycleOwner? = viewLifecycleOwner
        ClickFlowUtils.throttleFirst(ClickFlowUtils.clicks(ivClose), 1000L).onEach {
            // Playback is stopped before leaving, so the player is not still running when the view
            // is torn down.
            stop()
            val controller = ivClose.findNavController()
            Timber.tag("NavController").d("pop()")
            controller.popBackStack()
        }.launchIn(closeOwner?.lifecycleScope ?: MainScope())
        //保存
        val ivChoosed: AppCompatImageView = viewBinding.e
        val saveOwner: LifecycleOwner? = viewLifecycleOwner
        ClickFlowUtils.throttleFirst(ClickFlowUtils.clicks(ivChoosed), 1000L).onEach {
            onEditSave()
        }.launchIn(saveOwner?.lifecycleScope ?: MainScope())


        //替换素材按钮
        val ivTrans: ShapeableImageView = viewBinding.g
        val transOwner: LifecycleOwner? = viewLifecycleOwner
        ClickFlowUtils.throttleFirst(ClickFlowUtils.clicks(ivTrans), 1000L).onEach {
            // Opens the picker with this media and materialSelectCallback, which later swaps the
            // media in and rebuilds the preview.
            HomeRouter.Material.navigate(
                this,
                MaterialClassifyAction.MaterialSingleAction(getMediaType(), replaceMedia,materialSelectCallback)
            )
        }.launchIn(transOwner?.lifecycleScope ?: MainScope())

        // Scroll events move the trim window only while playback is paused; a scroll in progress
        // pauses it first.
        viewBinding.c.setScrollViewListener { _, isScrolling, clampedY ->
            if (!isVisible) return@setScrollViewListener
            if (isScrolling) { onVideoPause() }
            if (!isPlaying()) {
                // Scroll progress replaces mTrimStart only if more than 3500 has passed since
                // prepare, or if it lies within 3500 of the current start. This keeps far jumps
                // from moving the window in the first 3.5 s after prepare.
                if (mFirstTime > 0 && System.currentTimeMillis() - mFirstTime >THREE_MILLEAN || Math.abs(viewBinding.c.getProgress() - mTrimStart) < THREE_MILLEAN) {
                    mTrimStart = viewBinding.c.getProgress()
                }
                var needScroll = false
                // The window is clamped to the media. With mDuration 10000, mTrimTime 4000 and
                // progress 8000, the start becomes 6000 and the timeline is re-scrolled. If the
                // media is shorter than the window, the start is pinned to 0.
                if (mTrimStart + mTrimTime > mDuration) {
                    mTrimStart = mDuration - mTrimTime
                    needScroll = true
                }
                if (mDuration < mTrimTime) {
                    mTrimStart = 0
                    needScroll = true
                }
                onSeekTo(mTrimStart, needScroll)
                // When the scroll reports clampedY, playback restarts and j loads pictures through
                // startLoadPictureSeek; otherwise j loads in mode 2. Either way the listeners get
                // the new position and timeline b resets its progress to 0.
                if (clampedY) {
                    onVideoStart()
                    viewBinding.j.startLoadPictureSeek()
                } else {
                    viewBinding.j.startLoadPicture(2)
                }
                notifyPosition(getCurrentPosition())
                viewBinding.b.setProgress(0)
            }
        }
        //设置播放监听
        viewBinding.l.setOnPlaybackListener(object : PlayerControl.PlayerListener {
            override fun onPlayerCompletion() {}
            // Playback loops inside the trim window. With mTrimStart 2000 and mTrimTime 4000,
            // position 5900 gives 5900 + 100 >= 6000, so it seeks back to 2000. Reaching within
            // 100 of the media end also loops back.
            override fun onGetCurrentPosition(current: Float) {
                viewBinding.j.startLoadPicture(1)
                val position = DensityUtils.s2ms(current)
                if (position+ONE_HUNDREN >= mTrimStart + mTrimTime || position+ONE_HUNDREN >= mDuration) {
                    onSeekTo(mTrimStart)
                }
                // The progress shown on b is relative to the window start, so it runs from 0 at
                // mTrimStart.
                viewBinding.b.setProgress(position - mTrimStart)
                notifyPosition(position)
            }
            override fun onPlayerPrepared() {
                //当请求更新素材Media时，更新显示的show RectF
                if (needRefreshMedia) {
                    viewBinding.h.post{
                        launch {
                            val mediaObject = mSceneList[0].allMedia[0] as MediaObject
                            replaceMedia.setMediaShowRectF(mediaObject, viewBinding.h.init(mCropAsp, mOldCropRectF, mOldShowRectF, mediaObject))
                            replaceMedia.refreshMeida(mediaObject)
                        }
                    }
                }
                needRefreshMedia = false
                if (isVideoType()){
                    // The whole length is re-read from the built VirtualVideo, which takes over
                    // from the value set in initData. The timeline is then redrawn, playback seeks
                    // to the window start with scrolling, mFirstTime opens the 3.5 s scroll
                    // filter, and playback begins.
                    mDuration = DensityUtils.s2ms(mVirtualVideo?.duration ?: 0f)
                    syncFpShadowColor()
                    updateThumbView()
                    onSeekTo(mTrimStart, true)
                    mFirstTime = System.currentTimeMillis()
                    onVideoStart()
                }
            }
        })
        // 设置缩略图监听
        viewBinding.j.setBase(true)
        viewBinding.j.setListener(object : ThumbNailLineGroup.OnThumbNailListener {
            override fun onClickCover() {}
            override fun getCover(): Void? {
                return null
            }

            override fun getEnding(): Void? {
                return null
            }
            override fun onEnding() {}
            override fun isShowMenu(): Boolean {
                return true
            }
            override fun onScene(index: Int) {}
            override fun getIndexStartTime(index: Int): Int {
                return 0
            }

            /**
             * 长按开始
             */
            override fun onLongBegin(id: Int) {
                onVideoPause()
            }

            /**
             * 拖动改变排序
             */
            override fun onLongSort(from: Int, to: Int) {
                onVideoPause()
            }

            override fun onLongUp(hasChange: Boolean, index: Int) {}
            override fun onMute(selectAll: Boolean) {}
            override fun onSaveMediaStep(step: String?, index: Int) {}
            override fun onTransition(index: Int) {}
            override fun onSaveDraft(who: Int) {}

            /**
             * 缩略图拖动
             */
            override fun onSeekTo(progress: Int) {
                this@MaterialAdjustmentFragment.onSeekTo(progress)
            }

            override fun isCanvasCover(): Boolean {
                return false
            }

            override fun onLoad(progress: Int, fromSeek: Boolean) {}


            /**
             * 位置监听设置
             */
            override fun registerPositionListener(or: PositionListener?) {
                // Listeners are keyed by hashCode, so registering the same object twice keeps one
                // entry, and unregistering removes it by the same key.
                mPositionListenerList.append(or.hashCode(), or)
            }

            override fun unregisterPositionListener(or: PositionListener?) {
                mPositionListenerList.remove(or.hashCode())
            }

            override fun getSceneList(): List<Scene> {
                return mSceneList
            }

            override fun getScroll(): ThumbHorizontalScrollView {
                return viewBinding.c
            }
        })

        // Crop gestures pause a playing video and restart it at the end only if it was playing
        // when touched.
        viewBinding.h.setListener(object : ProportionalCropView.OnProportionalListener {
            private var wasPlaying = false

            /**********画幅调节改变监听  */
            override fun onChange(mShowRect: RectF?) {
                // Each crop change writes the new show rectangle to the scene's media copy and
                // refreshes it, so the preview follows the drag.
                if (isVideoType()) { viewBinding.l.pause() }
                val mediaObject = mSceneList[0].allMedia[0] as MediaObject
                replaceMedia.setMediaShowRectF(mediaObject, mShowRect)
                replaceMedia.refreshMeida(mediaObject)
            }

            override fun onDown() {  wasPlaying = isPlaying() }
            override fun onEnd() { if (isVideoType() && wasPlaying) { onVideoStart() } }
            override fun onClick() {
            }

            /** 获取媒体宽高 */
            override fun getMediaSize(): IntArray {
                // The size comes from the scene's media copy, not from mMediaOriginal.
                val mediaObject = mSceneList[0].allMedia[0] as MediaObject
                val size = IntArray(2)
                size[0] = replaceMedia.getMediaWidth(mediaObject)
                size[1] = replaceMedia.getMediaHeight(mediaObject)
                return size;
            }
            /**
             * 获取媒体画幅角度
             * @return 角度值
             */
            override fun getAngle(): Int {
                val mediaObject = mSceneList[0].allMedia[0] as MediaObject
                // Integer division rounds the angle down to a multiple of 90, for example 135
                // becomes 90 and 270 stays 270.
                return 90*(replaceMedia.getMediaShowAngle(mediaObject)/90)
            }

            /**
             * 按下时是否正在播放
             * @return 是否正在播放
             */
            fun wasPlaying(): Boolean { return wasPlaying }

            /**
             * 设置按下时的播放状态
             * @param wasPlaying 是否正在播放
             */
            fun updateWasPlaying(wasPlaying: Boolean) { this.wasPlaying = wasPlaying }
        })

    }

    /**
     * 是否正在播放
     */
    private fun isPlaying(): Boolean {
        return viewBinding.l.isPlaying
    }

    private fun isVideoType(): Boolean {
        // Only MEDIA_VIDEO_TYPE counts as video; all other types use the still-image path, without
        // thumbnails or playback.
        return replaceMedia.mediaObjectType == MediaType.MEDIA_VIDEO_TYPE
    }

    /**
     * 开始播放
     */
    private fun onVideoStart() {
        // If the position is within 100 of the media end, the timeline is scrolled back to 0
        // before starting, without seeking the player itself.
        if (Math.abs(getCurrentPosition() - mDuration) < ONE_HUNDREN) {
            seekAndScroll(0)
        }
        viewBinding.l.start()
    }

    /**
     * 暂停播放
     */
    private fun onVideoPause() {
        if (isPlaying()) {
            viewBinding.l.pause()
        }
    }

    /**
     * 跳转到指定位置
     */
    private fun onSeekTo(ms: Int, scroll: Boolean = false) {
        // The target is clamped to [0, mDuration - mTrimTime]. With duration 10000, window 4000
        // and ms 7000, it seeks to 6000. If the window is longer than the media, the upper bound
        // is negative and the result is 0. The timeline scroll uses the original ms.
        val ms2 = mDuration - mTrimTime
        val currentPosition = 0.coerceAtLeast(ms.coerceAtMost(ms2))
        viewBinding.l.seekTo(DensityUtils.ms2s(currentPosition))
        if (scroll) { seekAndScroll(ms) }
    }

    /**
     * 滚动时间线到指定位置
     */
    private fun seekAndScroll(ms: Int) {
        // Negative positions are treated as 0; getScrollX converts the position into the scroll
        // offset on c.
        viewBinding.c.appScrollTo(viewBinding.c.getScrollX(0.coerceAtLeast(ms.toInt())), false)
    }

    /**
     * 设置缩略图宽度
     */
    private fun setThumbWidth() {
        // The thumbnail strip is twice b's left value wide, plus a line width proportional to the
        // media length (mDuration × thumbItemWidth / one item's duration). The same duration and
        // line width are given to scroll view c.
        val thumbWidth = (viewBinding.b.getLeftValue() * 2).toInt()
        viewBinding.j.setScreenWidth(thumbWidth)
        viewBinding.j.zoomChange()
        val phoneDuration = DensityUtils.s2ms(ThemeColors.thumbItemDuration)
        val lineWidth = mDuration * ThemeColors.thumbItemWidth / phoneDuration
        viewBinding.c.setDuration(mDuration)
        viewBinding.c.setLineWidth(lineWidth)
        val params = viewBinding.j.getLayoutParams() as FrameLayout.LayoutParams
        params.width = thumbWidth + lineWidth
        viewBinding.j.setLayoutParams(params)
    }

    /**
     * 停止视频播放
     */
    fun stop() {
        if (mVirtualVideo == null) {
            return
        }
        viewBinding.l.stop()
    }

    /**
     * 同步时间线阴影颜色
     */
    private fun syncFpShadowColor() {
        // The timeline shadow is visible only when the media is longer than the trim window;
        // otherwise there is nothing outside the window to shade.
        viewBinding.b
            .setShadowColor(
                ContextCompat.getColor(requireContext(), if (mDuration > mTrimTime) R.color.pageBackground_40 else R.color.transparent))
    }

    /**
     * 更新缩略图
     */
    private fun updateThumbView() {
        // Runs after b is laid out, because b.init returns the timeline width that ThemeColors and
        // setThumbWidth depend on.
        viewBinding.b.post {
            val timelineWidth = viewBinding.b.init(mTrimTime)
            ThemeColors.setTimelineWidth(timelineWidth)
            setThumbWidth()
            viewBinding.j.setSceneList(mSceneList)
            viewBinding.j.startLoadPicture(mSceneList)
        }
    }

    /**
     * Teardown order: stop and clean up l, release the VirtualVideo, recycle thumbnails, cancel
     * queued thumbnail loads and detach the scroll listener, all before the view is destroyed.
     */
    override fun onDestroyView() {
        stop()
        viewBinding.l.cleanUp()
        if (mVirtualVideo != null) {
            mVirtualVideo!!.release()
            mVirtualVideo = null
        }
        viewBinding.j.recycler()
        //移除正在加载的线程
        ThumbnailLoadQueue.getInstance().cancelAll()
        viewBinding.c.setScrollViewListener(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Only videos pause and resume with the fragment; still media have nothing to play.
        if (isVideoType()){ onVideoPause() }

    }

    override fun onResume() {
        super.onResume()
        if (isVideoType()){ onVideoStart() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // parseData must run first: the listeners and initData read the scene and trim fields it
        // sets.
        launch {
            // 解析模板数据
            parseData()
            initListener()
            initData()
        }
    }

    /**
     * 初始化编辑数据
     */
    private fun parseData() {
        // The preview aspect comes from replaceMedia.clipRectF, or from the template size if that
        // rectangle is null or empty. If both sizes are 0, DEFAULT_ASP is used; with a 1080 screen
        // width the container height becomes 1080 × 207 / 360 = 621.
        val editCropRectF = replaceMedia.clipRectF
        var editCropAsp: Float;
        val editWidth: Float
        val editHeight: Float
        if (editCropRectF == null || editCropRectF.isEmpty) {
            val getInitInfo = AlvaZaManager.getTemplateInfo()
            editWidth = (getInitInfo?.width ?: 0) * 1.0f
            editHeight = (getInitInfo?.height ?: 0) * 1.0f
        } else {
            editWidth = editCropRectF.width()
            editHeight = editCropRectF.height()
        }
        mContainerWidth = DensityUtils.getScreenWidth(requireContext())
        if (editWidth == 0f || editHeight == 0f) {
            mPreviewAsp =   DEFAULT_ASP
            mContainerHeight = (mContainerWidth * DEFAULT_HEIGHT / DEFAULT_WIDTH).toInt()
        } else {
            mPreviewAsp = editWidth / editHeight
            mContainerHeight = (mContainerWidth * editHeight / editWidth).toInt()
        }
        val videoTrimStart = replaceMedia.trimStart
        mTrimStart = DensityUtils.s2ms(videoTrimStart.toFloat())
        mTrimTime = replaceMedia.duration
        editCropAsp = mPreviewAsp
        mMediaOriginal = this.replaceMedia.mediaObject
        var media: MediaObject? = replaceMedia.copyMedia()

        // If the media has no clip rectangle yet, one is centred to the edit aspect. For 1080x1920
        // media and an aspect of 1.739, the height is about 621 and the space about 649.5, giving
        // (0, 649.5, 1080, 1270.5).
        var mediaClipRectF = replaceMedia.getMediaClipRectF(mMediaOriginal)
        if (mediaClipRectF.isEmpty) {
            val mediaWidth = replaceMedia.getMediaWidth(mMediaOriginal)
            val mediaHeight = replaceMedia.getMediaHeight(mMediaOriginal)
            val mediaAsp = mediaWidth * 1.0f / mediaHeight
            if (editCropAsp > mediaAsp) {
                val height = mediaWidth / editCropAsp
                val space = (mediaHeight - height) / 2
                mediaClipRectF = RectF(0f, space, 1.0f * mediaWidth, space + height)
            } else {
                val width = mediaHeight * editCropAsp
                val space = (mediaWidth - width) / 2
                mediaClipRectF = RectF(space, 0f, space + width, 1.0f * mediaHeight)
            }
            replaceMedia.setMediaClipRectF( mMediaOriginal, mediaClipRectF)
        }
        mCropAsp = mediaClipRectF.width() / mediaClipRectF.height()
        // The previous crop is read from a copy of the media, made before any new rectangle was
        // stored, and is normalised into mOldCropRectF only when it is non-empty.
        var cropRectF = replaceMedia.getMediaClipRectF(media)
        if (!cropRectF.isEmpty) {
            mOldCropRectF = RectF(cropRectF.left/replaceMedia.getMediaWidth(media).toFloat(), cropRectF.top/replaceMedia.getMediaHeight(media).toFloat(), cropRectF.right/replaceMedia.getMediaWidth(media).toFloat(), cropRectF.bottom/replaceMedia.getMediaHeight(media).toFloat())
        }
        addScene()
    }

    /**
     * 初始化视频编辑器
     * @return Job协程任务
     */
    private fun initVideo(): Job {
        // The player is rebuilt from scratch each time: the VirtualVideo is created or reset, l is
        // reset and both get the measured aspect before the scene is added. The build runs after a
        // 200 delay while loading is shown. An InvalidStateException is printed, and refresh and
        // hideLoading still run.
        return launch {
            if (mVirtualVideo == null) { mVirtualVideo = VirtualVideo() } else { mVirtualVideo?.reset() }
            viewBinding.l.reset()
            viewBinding.l.setPreviewAspectRatio(mAsp)
            mVirtualVideo?.setPreviewAspectRatio(mAsp)
            mVirtualVideo?.addScene(mSceneList[0])
            mVirtualVideo?.setOriginalMixFactor(0)
            showLoading()
            delay(200)
            try {
                mVirtualVideo?.build(viewBinding.l)
            } catch (e: InvalidStateException) { e.printStackTrace() }
            viewBinding.l.refresh()
            hideLoading()
        }
    }

    /**
     * 编辑保存并返回
     * @return Job协程任务
     */
    fun onEditSave():Job{
        return launch {
            stop()
            // Index 1 of the crop array holds normalised edges that are scaled back to media
            // pixels. Any missing edge falls back to 1f, so with no rectangle the clip becomes
            // (width, height, width, height).
            val cropRectF = viewBinding.h.cropRectF
            //更新编辑界面裁剪的媒体数据
            val left = cropRectF[1]?.left?:1f
            val top = cropRectF[1]?.top?:1f
            val right =cropRectF[1]?.right?:1f
            val bottom = cropRectF[1]?.bottom?:1f
            val width = replaceMedia.getMediaWidth(mMediaOriginal)
            val height = replaceMedia.getMediaHeight(mMediaOriginal)
            val newClipRectF = RectF(left*width,top*height,right*width,bottom*height)
            replaceMedia.setClipRectF(newClipRectF)
            val editTrimStart = DensityUtils.ms2s(mTrimStart)
            val editTrimTime =DensityUtils.ms2s(mTrimTime)

            // The time range is written as [start, start + length] after converting both with
            // ms2s, and the converted start is also passed to action before the back stack is
            // popped.
            replaceMedia.setMediaTimeRange(mMediaOriginal,editTrimStart,editTrimStart+editTrimTime)
            action( replaceMedia,editTrimStart)
            val controller = findNavController()
            Timber.tag("NavController").d("pop()")
            controller.popBackStack()
        }
    }

    /**
     * 通知位置更新
     * @param position 新位置
     */
    private fun notifyPosition(position: Int) {
        // Every registered position listener gets the same position, in SparseArray index order.
        val size = mPositionListenerList.size()
        for (i in 0 until size) {
            val or = mPositionListenerList.valueAt(i)
            or.onGetPosition(position)
        }
    }

}
