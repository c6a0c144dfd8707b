/*
 * Runs a template-based video editor screen. Once storage permission is granted, it loads template
 * data from the view model, either fresh or from a draft, and fills the template with the user's
 * media: scenes, picture-in-picture collages and a watermark. The result plays in a
 * VirtualVideoView. The ordered scene list, the replacement list and the EditDataHandler are
 * shared state. Each edit changes them and then rebuilds the preview. Startup runs init, then
 * initData in the background, then replace, the first prepare, resetTemplate and downAnim. Export
 * builds a separate VirtualVideo from the same data while a dialog shows progress and can cancel.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lannerex.supervision.feature.home.presentation.templateuse.PreviewDataHolder

import com.example.feature_home.R
import com.example.feature_home.databinding.FragmentTemplateUseBinding
import com.hjq.permissions.XXPermissions
import com.lannerex.supervision.feature.home.presentation.router.HomeRouter
import com.lannerex.supervision.feature.home.presentation.templateuse.adapter.TemplateuserFragmentAdapter
import com.lannerex.supervision.feature.home.presentation.templateuse.adapter.TemplateuserFragmentEndingAdapter
import com.lannerex.supervision.library.base.basecommon.config.BaseCommonConfig
import com.lannerex.supervision.library.base.basecommon.extension.hasItems
import com.lannerex.supervision.library.base.basecommon.extension.observeField
import com.lannerex.supervision.library.base.basecommon.extension.observeString
import com.lannerex.supervision.library.base.basecommon.extension.printDetail
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttle
import com.lannerex.supervision.library.base.customviews.ItemSwapTouchHelperCallBack
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticReporter
import com.lannerex.supervision.library.alvaza.api.SdkEntry
import com.lannerex.supervision.library.alvaza.handler.MediaReverseHandler
import com.lannerex.supervision.library.alvaza.handler.edit.EditDataHandler
import com.lannerex.supervision.library.alvaza.manager.DataManager
import com.lannerex.supervision.library.alvaza.manager.ExportConfiguration
import com.lannerex.supervision.library.alvaza.manager.analyzer.AnalyzerManager
import com.lannerex.supervision.library.alvaza.model.AnimInfo
import com.lannerex.supervision.library.alvaza.model.CollageInfo
import com.lannerex.supervision.library.alvaza.model.EffectsTag
import com.lannerex.supervision.library.alvaza.model.ExportInfo
import com.lannerex.supervision.library.alvaza.model.ExtSceneParam
import com.lannerex.supervision.library.alvaza.model.ShortVideoInfoImp
import com.lannerex.supervision.library.alvaza.model.VideoOb
import com.lannerex.supervision.library.alvaza.model.WordInfoExt
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia
import com.lannerex.supervision.library.alvaza.model.template.ReplaceType
import com.lannerex.supervision.library.alvaza.model.template.TemplateUtils
import com.lannerex.supervision.library.alvaza.utils.DateFormatUtils
import com.lannerex.supervision.library.alvaza.utils.MediaContentUtils
import com.lannerex.supervision.library.alvaza.utils.PathUtils
import com.lannerex.supervision.library.alvaza.utils.SoftInputUtils
import com.lannerex.supervision.library.alvaza.utils.TimeUtils
import com.alvaza.PlayerControl
import com.alvaza.VirtualVideo
import com.alvaza.VirtualVideoView
import com.alvaza.base.downfile.utils.DownLoadUtils
import com.alvaza.base.downfile.utils.IDownListener
import com.alvaza.base.lib.utils.FileUtils
import com.alvaza.base.lib.utils.ThreadPoolUtils
import com.alvaza.exception.InvalidArgumentException
import com.alvaza.exception.InvalidStateException
import com.alvaza.listener.ExportListener
import com.alvaza.models.MediaObject
import com.alvaza.models.MediaType
import com.alvaza.models.Scene
import com.alvaza.models.WatermarkEx

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.kodein.di.generic.instance

import playback.PlaybackController
import player.PlayerCallback

import timber.log.Timber

/**
 * Implements PlaybackController. The overrides near the end turn the preview's positions, which
 * are in seconds, into milliseconds, and clamp seeks to the known duration.
 */
class TemplateUseFragment: InjectionFragment(R.layout.fragment_template_use),PlaybackController {
    /**
     * Set from proportionAsp in initData and applied to the preview view before each build, so the
     * preview keeps the template's proportions.
     */
    private var mAspectRatio = 0f


    private val viewBinding: FragmentTemplateUseBinding by FragmentViewBindingDelegate(FragmentTemplateUseBinding::class.java, this)

    /**
     * Injected through the Kodein instance() delegate rather than created by the fragment.
     */
    internal val viewModel: TemplateUseFragmentViewModel by instance()

    /**
     * Application context, resolved lazily on first use. It is shared by MediaObject creation,
     * downloads and the content resolver used in export, so none of these hold the fragment's
     * context.
     */
    internal val ct by lazy {
        requireContext().applicationContext
    }


    /**
     * Adapter for the replaceable media strip. Its selectedPosition drives both the editor opening
     * on a second tap and the highlight that follows playback.
     */
    private val rcvAdapter by lazy {
        TemplateuserFragmentAdapter()
    }
    // 尾巴Adapter
    private val rcvEndingAdapter by lazy {
        TemplateuserFragmentEndingAdapter()
    }

    /**
     * Holds the word, collage, watermark and effect data. DataManager.loadPreview reads it on
     * every rebuild, and the add and remove ending helpers mutate its lists directly.
     */
    internal val mDataHandler: EditDataHandler by lazy {
        EditDataHandler(ct, null, null)
    }

    /**
     * Ordered scenes that make up the timeline. Row i of the media strip and entry i of
     * mReplaceList address scene i for scene items. While an ending is chosen, the last entry is
     * the ending scene added by doTemplateMediaEnding.
     */
    private var mSceneList = mutableListOf<Scene>()

    /**
     * Filled by PrepareTemplateTask. downAnim uses each entry's index as its download id, and
     * Finished uses that id to find the entry again.
     */
    private val mDownAnimList = mutableListOf<AnimInfo>()

    /**
     * Preview model, reset and rebuilt on each loadVideo and released in onDestroyView. Export
     * never touches it; goToPreview builds its own instance.
     */
    internal val mVirtualVideo: VirtualVideo = VirtualVideo()

    // 模板 尾巴list
    private var templateEndingList: List<TemplateEndingWrapper> = mutableListOf()

    /**
     * Timeline length in milliseconds. It first comes from the template info, is then replaced by
     * the real player duration in onPlayerPrepared, and clamps every seek and progress label.
     */
    private var mDuration = 0

    /**
     * These getters read from the binding on every access, so they are only valid between
     * onViewCreated and onDestroyView.
     */
    private val mTvProgress
        get() = viewBinding.tvCurrentTime

    private val mTvTotalTime
        get() = viewBinding.tvTotalTime

    internal val mLlContainer
        get() = viewBinding.linearContainer

    private val mBtnExport
        get() = viewBinding.header.btnExport

    private val mBtnPlay
        get() = viewBinding.btnFullPlay

    private val mBtnEdit
        get() = viewBinding.btnEdit

    private val mBtnText
        get() = viewBinding.brnText

    private val mPreview
        get() = viewBinding.preview

    private val mEtEndText
        get() = viewBinding.etEndText

    private val endingWrapper
        get() = viewBinding.endingWrapper

    internal val mVirtualVideoView: VirtualVideoView
        get() = viewBinding.vvpVideo

    /**
     * Set by initData when any replaced slot holds a reversed clip. reverseMedia checks it before
     * doing anything.
     */
    private var mIsReverse = false
    /**
     * Counts animation downloads that have ended in any way, plus files already on disk.
     * downAnimEnd compares it with the size of mDownAnimList.
     */
    internal var mDownAnimNum = 0

    /**
     * Message codes for mHandler. MSG_INIT refreshes captions and MSG_PLAY toggles playback.
     */
    private val MSG_INIT = 10001
    private val MSG_PLAY = 10002
    /**
     * Set by PrepareTemplateTask. The next onPlayerPrepared clears it and queues one caption
     * refresh and one play toggle.
     */
    internal var mReplaceEnd = false

    /**
     * One entry per replaceable slot. Its position points into mSceneList or the collage list
     * depending on mediaType. This is the list stored in drafts and reordered by drag.
     */
    private var mReplaceList = mutableListOf<ReplaceMedia>()


    /**
     * Display copy of mReplaceList, produced by viewModel.copyReplaceMedia and sorted. This is
     * what the media strip shows.
     */
    private var mMediaList = mutableListOf<ReplaceMedia>()

    /**
     * Set after an ending change or an ending text edit and cleared by onPrepareAction. Only the
     * first prepare after such a change seeks to the ending.
     */
    @Volatile
    private var changeEndingneedExecute = false
    /**
     * Set at the end of replace so that the first prepare afterwards starts resetTemplate exactly
     * once.
     */
    private var mIsFirstBuild = false

    @SuppressLint("NotifyDataSetChanged")
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_INIT) {
            val tips = mDataHandler.wordTemplateList
            if (tips != null && tips.size > 0) for (tip in tips) WordRefresher.refreshTemplate(tip)
            val texts = mDataHandler.wordExtList
            if (texts != null && texts.size > 0) for (text in texts) WordRefresher.refreshExt(text)
        } else if (msg.what == MSG_PLAY) {
            play()
        }
        false
    }

    /**
     * Called at the end of every onPlayerPrepared with the current changeEndingneedExecute value.
     */
    private val loadVideoPrepareAction = ::onPrepareAction
    /**
     * Passed to the media editor on a second tap. It reports the event and applies the returned
     * media; start is the trim start in seconds.
     */
    private val action = fun(media: ReplaceMedia, start: Float) {
            StatisticReporter.report("EventKey_SV1_REPLACE_VIDEO")
            onResultReplace(media, start)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Soft input is set not to resize the window before super.onCreate, so the preview layout
        // does not shift when the ending text keyboard opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onCreate(savedInstanceState)
        // Back goes through the close button, so the draft dialog appears just as it does on
        // close. Without loaded template data, back simply leaves the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (viewModel.viewStates.value?.shortVideoInfoImp == null) findNavController().popBackStack()
            else viewBinding.header.btnClose.performClick()
        }
        SoftInputUtils.adjust(requireContext())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading data and wiring close and export happen only when every requested permission is
        // granted. initView runs regardless, so the buttons and lists exist even without data.
        requestPermissions(
            ::onPermissionsResult,
            ::onPermissionsPermanentDenials,
            R.string.permissionStorageDesc,
            PermissionWrapper.EXTERNAL_STORAGE
        )
        initView()
    }

    private fun onPermissionsResult(all: Boolean, permitted: List<String>) {
        // With a partial grant nothing is loaded and the screen stays empty, apart from the toast
        // from the denial callback.
        if (all) {
            Timber.d("all %s , permitted %s", all, permitted)
            // 路由参数
            val isDraft = arguments?.getBoolean("UseDraft")?:false
            if(isDraft){
                viewModel.restoreDraft()
            }else{
                viewModel.initFromTemplate()
            }
            subscribeUI()
            initListener()
        }
    }

    private fun onPermissionsPermanentDenials(
        never: Boolean,
        permissions: List<String>,
        all: Boolean
    ) {
        Timber.d(
            "never %s , permissions %s", never, permissions
        )
        // never means the permission was denied permanently. The user is sent to the system
        // permission page through XXPermissions instead of being asked again.
        if (never) {
            launchToast(ct, getString(R.string.denyForeverPlsAllow))
            XXPermissions.startPermissionActivity(
                requireActivity(), permissions
            )
        } else {
            launchToast(ct, getString(R.string.acquireWriteSDcardFailed))
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops preview playback whenever the fragment leaves the foreground.
        videoPause()
    }

    override fun onDestroyView() {
        // The view is cleaned up and the model released before super.onDestroyView. The final
        // removeCallbacksAndMessages(null) clears every pending message on mHandler, including the
        // two queued just above, so none of them runs after the view is gone.
        mVirtualVideoView.cleanUp()
        mVirtualVideo.release()
        mHandler.removeMessages(MSG_INIT)
        mHandler.sendEmptyMessageDelayed(MSG_INIT, 200)
        mHandler.sendEmptyMessageDelayed(MSG_PLAY, 500)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
    /**
     * Walks cumulative scene durations in milliseconds and returns the first scene whose end is at
     * or after time. With durations 2 s and 3 s, the totals are 2000 and 5000, so 2500 gives the
     * second scene and 6000 falls back to the first. An empty list throws on mSceneList[0].
     */
    fun getIndexScene(time: Int): Scene {
        var total = 0
        for (index in mSceneList) {
            total += TimeUtils.toMillis(index.duration)
            if (time <= total) return index
        }
        return mSceneList[0]
    }

    private fun dispatchAction(action: TemplateUseAction) {
        viewModel.dispatch(action)
    }

    private fun subscribeUI() {
        Timber.d("mvi subscribeUI")
        // 在 Fragment 中观察 ViewModel 的状态
        val state = viewModel.viewStates
        // 处理单个属性
        state.observeField(
            viewLifecycleOwner,
            TemplateUseFragmentViewStates::shortVideoInfoImp
        ) { shortVideoInfoImp ->
            Timber.d("mvi viewState observe shortVideoInfoImp")
            // When template info arrives, the ending info is requested for its duration and the
            // replacement list is copied before init, because initData reads mReplaceList.
            shortVideoInfoImp?.let {
                dispatchAction(TemplateUseAction.InitEndingInfo(it.duration))
                // Only a non-empty replaceMediaList replaces the current contents; otherwise
                // mReplaceList keeps what it had.
                if (state.value?.replaceMediaList.hasItems()) {
                    mReplaceList.clear()
                    mReplaceList.addAll(state.value?.replaceMediaList!!)
                }
                init(it)
            }
        }

        // 使用专门的状态属性扩展接口观察用户名
        state.observeString(viewLifecycleOwner, TemplateUseFragmentViewStates::userName) { userName ->
            Timber.d("mvi observeState userName %s", userName)
            // The user name becomes the default ending caption text shown in the field.
            mEtEndText.text = userName
        }
        // 使用专门的状态属性扩展接口观察尾巴列表
        state.observeField(viewLifecycleOwner, TemplateUseFragmentViewStates::endingList) { endingList ->
            Timber.d("mvi observeState endingList %s", endingList?.size)
            // Empty or null ending lists are ignored, so the previous list and the adapter
            // contents stay as they were.
            if (endingList.hasItems()) {
                templateEndingList = endingList!!
                rcvEndingAdapter.setList(templateEndingList)
            }
        }

        viewModel.eventCallback.observe(viewLifecycleOwner) {
            // DefaultEvent means the template has no content: a toast is shown and the screen is
            // left.
            if (it == TemplateUseEvent.DefaultEvent) {
                launchToast(this, R.string.templateIsEmpty)
                val currentNavController = findNavController()
                Timber.tag("NavController").d("pop()")
                currentNavController.popBackStack()
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun adjustItemSelectState(curTime: Float) {
        if (!isPlaying() || viewBinding.rvMedia.visibility != View.VISIBLE) return
        var isFound = false
        for (it in rcvAdapter.data) {
            val start = it.timeLineStart * 1.0f
            val end = start + it.duration
            if (start <= 1000 * curTime && 1000 * curTime < end) {
                // The selection is compared with the item's position field, not its index in the
                // adapter.
                if (rcvAdapter.selectedPosition != it.position) {
                    rcvAdapter.selectedPosition = it.position
                    rcvAdapter.notifyDataSetChanged()
                    Timber.d(
                        "根据播放进度同步选择的项 curTime %s  start %s end %s isFound %s lastCheck %s index %s",
                        curTime, start, end, true, rcvAdapter.selectedPosition, it.position
                    )
                }
                isFound = true
                break
            }
        }
        if (!isFound && rcvAdapter.selectedPosition != -1) {
            rcvAdapter.selectedPosition = -1
            rcvAdapter.notifyDataSetChanged()
            Timber.d("position %s  isFound %s lastCheck %s ", curTime, isFound, rcvAdapter.selectedPosition)
        }
    }

    private fun play() {
        if (isPlaying()) {
            videoPause()
        } else {
            videoStart()
        }
    }

     /**
      * Menu 0 shows the media strip and rebinds it to mMediaList; menu 1 shows the ending panel.
      * Any other value only deselects both buttons.
      */
     fun onSwitchMenu(menu: Int) {
        mBtnEdit.isSelected = false
        mBtnText.isSelected = false
        when (menu) {
            0 -> {
                endingWrapper.setVisible(false)
                viewBinding.rvMedia.setVisible(true)
                mBtnEdit.isSelected = true
                rcvAdapter.setList(mMediaList)
            }

            1 -> {
                endingWrapper.setVisible(true)
                viewBinding.rvMedia.setVisible(false)
                mBtnText.isSelected = true
            }

        }
    }

    private fun initView() {
        mBtnPlay.setOnClickListener { play() }
        mBtnEdit.setOnClickListener { onSwitchMenu(0) }
        mBtnText.setOnClickListener { onSwitchMenu(1) }
        mEtEndText.setOnClickListener {
            showTemplateEndDialog()
        }
        initRecycleView()
        AnalyzerManager.getInstance().init(this)

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecycleView() {
        viewBinding.rvMedia.adapter = rcvAdapter
        viewBinding.rvMedia.layoutManager = LinearLayoutManager(ct, LinearLayoutManager.HORIZONTAL, false)
        // The first tap on a row selects it. A tap on the row that is already selected opens the
        // media editor. Any tap pauses playback and redraws the strip.
        rcvAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ReplaceMedia
            val type = item.mediaType
            val mode = item.position
            // The row index is written into item.position before use, so onResultReplace later
            // addresses mReplaceList and the scene or collage by this row number.
            item.position = position
            Timber.d(
                "点击时选中的 position %s index %s mediaType %s media.position %s",
                position,
                mode,
                type,
                item.position
            )
            if (rcvAdapter.selectedPosition == position) { //第二次点击
                StatisticReporter.report("EventKey_SV1_EDIT_VIDEO")
                // The crop passed to the editor comes from the first media of the scene at the
                // same row index.
                val paramMediaObject = mSceneList[position].allMedia[0] as MediaObject
                item.clipRectF = paramMediaObject.clipRectF
                HomeRouter.Editor.openMediaEdit(this@TemplateUseFragment, item, action = action)
            } else {
                rcvAdapter.selectedPosition = position
            }
            // Scene items move the preview to the start of their scene; getIndexTime clamps the
            // row to a valid scene index.
            if (type == ReplaceType.TypeScene) {
                val time = getIndexTime(position)
                onSeekTo(time[0], false)
            }
            videoPause()
            rcvAdapter.notifyDataSetChanged()
        }
        initItemTouchHelper(viewBinding.rvMedia)

        viewBinding.rvEnding.adapter = rcvEndingAdapter
        viewBinding.rvEnding.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Row 0 means no ending. A selectedPosition of NO_POSITION or 0 means no ending is in the
        // scene list yet, so lastChoice is null.
        rcvEndingAdapter.setOnItemClickListener { adapter, view, position ->
            val mode = rcvEndingAdapter.selectedPosition
            val select = rcvEndingAdapter.data[position] as TemplateEndingWrapper
            StatisticReporter.addProperty("Property_FILM_TAIL_NAME", select.name).report("EventKey_SV1_REPLACE_FILM_TAIL")
            val lastChoice = if ((mode == RecyclerView.NO_POSITION || mode == 0)) null else rcvEndingAdapter.data[mode] as TemplateEndingWrapper
            when (position) {
                // Choosing row 0 when an ending is present removes that ending's words and drops
                // the last scene. Choosing row 0 when none is present changes no data.
                0 -> { //不选择
                    lastChoice?.apply {
                        removeLastSubEnding(lastChoice)
                        doTemplateMediaEnding(-1, select.videoPath)
                    }
                }
                else -> {
                    // Action 0 replaces the existing ending scene and action 1 appends one. The
                    // previous ending's words are removed before the new one's are added, so
                    // caption lists never hold two endings at once.
                    doTemplateMediaEnding(if (lastChoice != null) 0 else 1, select.videoPath)
                    removeLastSubEnding(lastChoice)
                    addSubEnding(select)
                }
            }
            if (isPlaying()) videoPause()
            loadVideo()
            // Setting the flag after loadVideo makes the prepare that follows the rebuild seek to
            // the start of the new ending.
            changeEndingneedExecute = true
            rcvEndingAdapter.selectedPosition = position
            rcvEndingAdapter.notifyDataSetChanged()
            videoStart()
        }
    }

    /**
     * Returns the start and end in milliseconds of one scene, with the index clamped into range.
     * With durations 2, 3 and 4 s, index 2 gives [5000, 9000], and index 7 is clamped to 2. An
     * empty list clamps to 0 and then throws.
     */
    private fun getIndexTime(index: Int): IntArray {
        val safeIndex = max(0, min(index, mSceneList.size - 1))
        var start = 0
        for (i in 0 until safeIndex) start += TimeUtils.toMillis(mSceneList[i].duration)
        val end = start + TimeUtils.toMillis(mSceneList[safeIndex].duration)
        return intArrayOf(start, end)
    }

    /**
     * Action -1 clears the handler's ending and drops the last scene, 0 swaps the last scene for a
     * new ending scene, and 1 appends one. Callers use 0 or -1 only when the last scene already is
     * an ending. Errors are logged and swallowed.
     */
    private fun doTemplateMediaEnding(action: Int, videoPath: String) {
        try {
            when (action) {
                -1 -> { //不选择
                    mDataHandler.addEndingMedia(null)
                    mSceneList.removeLast()
                }
                0 -> {
                    val mo = MediaObject(ct, videoPath)
                    mDataHandler.addEndingMedia(mo)
                    val endScene = VirtualVideo.createScene()
                    endScene.addMedia(mo)
                    mSceneList.removeLast()
                    mSceneList.add(endScene)
                }
                1 -> {
                    val mo = MediaObject(ct, videoPath)
                    mDataHandler.addEndingMedia(mo)
                    val endScene = VirtualVideo.createScene()
                    endScene.addMedia(mo)
                    mSceneList.add(endScene)
                }
            }
        } catch (e: Exception) {
            Timber.d(e.printDetail())
        }
    }

    /**
     * Merges one ending's word templates, words and extended captions into the handler lists.
     * Extended captions are repositioned with adjustWordInfo first. removeLastSubEnding undoes
     * this with removeAll on the same objects.
     */
    private fun addSubEnding(data: TemplateEndingWrapper) {
        data.apply {
            if (wordTemplateList.isNotEmpty()) mDataHandler.wordTemplateList.addAll(wordTemplateList)
            if (wordList.isNotEmpty()) mDataHandler.wordList.addAll(wordList)
            if (wordExtList.isNotEmpty()) {
                for (ext in wordExtList) {
                    adjustWordInfo(ext)
                }
                mDataHandler.wordExtList.addAll(wordExtList)
            }
        }
    }

    /**
     * Waits 500 ms on the container's message queue, then runs PrepareTemplateTask on the thread
     * pool.
     */
    private fun resetTemplate() {
        mLlContainer.postDelayed({
            ThreadPoolUtils.execute(PrepareTemplateTask(this@TemplateUseFragment))
        }, 500)
    }

    /**
     * Holds the fragment weakly, so a queued task does not keep it alive. If the fragment is gone,
     * run does nothing. It gathers the recovered in and out animations of every extended caption,
     * sets mReplaceEnd, and posts downAnim back through the container view.
     */
    private class PrepareTemplateTask(fragment: TemplateUseFragment?) : Runnable {
        private val mHostReference: WeakReference<TemplateUseFragment?> = WeakReference(fragment)

        override fun run() {
            val context = mHostReference.get() ?: return
            // 收集字幕动画，下载完成后重新加载
            context.mDownAnimList.clear()
            for (ext in context.mDataHandler.wordExtList) {
                ext.recoverInAnim?.let { context.mDownAnimList.add(it) }
                ext.recoverOutAnim?.let { context.mDownAnimList.add(it) }
            }
            context.mReplaceEnd = true
            context.mLlContainer.post { context.downAnim() }
        }
    }

    /**
     * After a rebuild caused by an ending change, seeks to where the last scene begins. Both
     * durations are in seconds: a 12.5 s video with a 3 s ending gives (12.5 − 3) × 1000 = 9500
     * ms. With the no-ending row selected, it seeks to 0 instead.
     */
    private fun onPrepareAction(hasChange: Boolean) {
        if (hasChange) {
            changeEndingneedExecute = false
            var duration = mSceneList.last().duration
            duration = (mVirtualVideoView.duration - duration) * 1000
            if (rcvEndingAdapter.selectedPosition == 0) duration = 0f
            onSeekTo(duration.toInt(), false)
        }
    }

    /**
     * A null ending is a no-op. Removal relies on the handler lists containing the same objects
     * addSubEnding added.
     */
    private fun removeLastSubEnding(data: TemplateEndingWrapper?) {
        val itemData = data ?: return
        if (itemData.wordTemplateList.isNotEmpty()) {
            val tip = mDataHandler.wordTemplateList
            mDataHandler.wordTemplateList.removeAll(itemData.wordTemplateList)
            Timber.d("wordTemplateList change %s %s", tip.size, mDataHandler.wordTemplateList)
        }
        if (itemData.wordList.isNotEmpty()) {
            val list = mDataHandler.wordList
            mDataHandler.wordList.removeAll(itemData.wordList)
            Timber.d("wordList change %s %s", list.size, mDataHandler.wordList)
        }
        if (itemData.wordExtList.isNotEmpty()) {
            val ext = mDataHandler.wordExtList
            mDataHandler.wordExtList.removeAll(itemData.wordExtList)
            Timber.d("wordNewList change %s %s", ext.size, mDataHandler.wordExtList)
        }
    }

    /**
     * Runs on a background thread from init. The scene list is reset to the template scenes, and entries without
     * media or with out-of-range indices are skipped. The scan stops at the first reversed clip.
     */
    private fun initData(videoInfo: ShortVideoInfoImp) {
        val tipInfos = videoInfo.collageInfos
        val list = videoInfo.sceneList
        mSceneList.clear()
        mSceneList.addAll(list) // 拿到默认场景信息
        // Only the reverse flag is decided here. Entries whose indices fall outside the scene or
        // collage lists are skipped, not rejected.
        for (item in mReplaceList) {
            if (item.mediaObject == null) continue
            val sceneIndex = item.position
            if (item.mediaType === ReplaceType.TypeScene) {
                if (sceneIndex >= 0 && sceneIndex < mSceneList.size) {
                    val medias = mSceneList[sceneIndex].allMedia
                    if (medias != null && medias.size > 0) {
                        val media = medias[0]
                        // Template media must carry a VideoOb tag; any other tag type throws
                        // ClassCastException here.
                        val vo = media.tag as VideoOb
                        if (vo.videoObjectPack != null && vo.videoObjectPack.isReverse) { //倒放
                            mIsReverse = true
                            break
                        }
                    }
                }
            } else if (item.mediaType === ReplaceType.TypePip) {
                if (sceneIndex >= 0 && sceneIndex < tipInfos.size) {
                    val media = tipInfos[sceneIndex].mediaObject
                    val vo = media.tag as VideoOb
                    if (vo.videoObjectPack != null && vo.videoObjectPack.isReverse) { //倒放
                        mIsReverse = true
                        break
                    }
                }
            }
        }
        // The handler is filled after the scene list, so replace and loadPreview see both. This
        // method runs off the main thread and writes fields that onEnd and the player callbacks
        // read later.
        mDataHandler.initFromVideoInfo(videoInfo)
        mAspectRatio = videoInfo.proportionAsp
        mDuration = TimeUtils.toMillis(videoInfo.duration)
    }


    /**
     * Rebuilds the whole preview from mSceneList and the handler. Anything that depends on the new
     * timeline, such as the seek to the ending or caption registration, is done in
     * onPlayerPrepared rather than here. If build throws InvalidStateException, the trace is
     * printed and the preview stays empty.
     */
    private fun loadVideo() {
        mVirtualVideoView.reset()
        mVirtualVideo.reset()
        mVirtualVideoView.setBackgroundColor(resources.getColor(R.color.color_f5f5f5))
        mVirtualVideoView.previewAspectRatio = mAspectRatio
        addDataSource(mVirtualVideo, false)
        try {
            mVirtualVideo.build(mVirtualVideoView)
        } catch (e: InvalidStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by the preview and the exporter. Scenes are added first, then the analyzer's extra
     * media, then the handler's data; isExport is passed through to both managers.
     */
    private fun addDataSource(virtualVideo: VirtualVideo, isExport: Boolean) {
        for (scene in mSceneList) virtualVideo.addScene(scene)
        AnalyzerManager.getInstance().extraMedia(mSceneList,isExport)
        DataManager.loadPreview(virtualVideo, mDataHandler, 0, isExport)
    }

    /**
     * Clamps to [0, mDuration] before formatting. With mDuration 9000, a time of 9400 shows as
     * 9000 and a negative time shows as 0.
     */
    private fun onProgress(time: Int) {
        val value = DateFormatUtils.stringForMillisecondTime(
            max(0, min(time, mDuration)).toLong(), false, true
        )
        mTvProgress.text = value
    }

    private fun getTime(time: Int): String {
        return DateFormatUtils.stringForMillisecondTime(time.toLong(), false, true)
    }

    /**
     * Applies media returned by the editor to the slot of the selected strip row. mReplaceList is
     * updated first, so a saved draft holds the new media. The scene and collage branches may hand
     * the work to an asynchronous reverse and return early. In that case the callback performs the
     * replacement and refresh itself.
     */
    private fun onResultReplace(media: ReplaceMedia, start: Float) {
        val selectMedia = media.mediaObject
        val item = rcvAdapter.selectedItem ?: return
        val position = item.position
        val type = item.mediaType
        Timber.d("mReplaceList[position] position %s size %s",position,mReplaceList.size)
        mReplaceList[position] = media
        if (type === ReplaceType.TypeScene) { //场景
            val scene = mSceneList[position]
            if (scene.allMedia == null) return
            val mediaObject = scene.allMedia[0] as MediaObject
            if (reverseMedia(mediaObject, selectMedia, object : MediaReverseHandler.Callback {
                    override fun onReversed(mediaObject: MediaObject?) {
                        if (mediaObject != null) {
                            replaceScene(mediaObject, position)
                            rcvAdapter.updateSelectedMedia(mediaObject)
                            onRefresh()
                            mVirtualVideoView.refresh()
                        }
                    }
                    override fun onFailed() {
                        launchToast(this@TemplateUseFragment, getString(R.string.loading_error))
                    }
                })
            ) {
                return
            }
            replaceScene(selectMedia, position)
        } else if (type === ReplaceType.TypePip) {
            val pipInfo = mDataHandler.collageInfo(position) ?: return
            if (reverseMedia(item.mediaObject, selectMedia, object : MediaReverseHandler.Callback {
                    override fun onReversed(mediaObject: MediaObject?) {
                        if (mediaObject != null) {
                            replaceCollage(mediaObject, pipInfo)
                            rcvAdapter.updateSelectedMedia(mediaObject)
                            onRefresh()
                            mVirtualVideoView.refresh()
                        }
                    }
                    override fun onFailed() {
                        launchToast(this@TemplateUseFragment, getString(R.string.loading_error))
                    }
                })
            ) {
                return
            }
            replaceCollage(selectMedia, pipInfo)
        } else if (type === ReplaceType.TypeWater) { //水印
            val info: CollageInfo = mDataHandler.watermarkInfo ?: return
            val output = info.mediaObject
            TemplateUtils.replaceMedia(selectMedia, output, viewModel.viewStates.value!!.shortVideoInfoImp!!.proportionAsp)
            info.setMedia(selectMedia, null)
        } else {
            return
        }
        rcvAdapter.updateSelectedMedia(selectMedia)
        //新场景截取
        val replace = rcvAdapter.selectedItem
        // The editor's crop and trim go to both the replaced scene, collage or watermark media
        // and the adapter item. An empty rectangle means no crop was chosen.
        if (replace != null) {
            val paramMediaObject = when (type) {
                ReplaceType.TypeScene -> mSceneList[position].allMedia[0] as MediaObject
                ReplaceType.TypePip -> mDataHandler.collageInfo(position)!!.mediaObject
                else -> mDataHandler.watermarkInfo!!.mediaObject
            }
            val clipRectF = media.clipRectF
            if (!clipRectF.isEmpty) {
                paramMediaObject.setClipRectF(clipRectF)
                replace.mediaObject.setClipRectF(clipRectF)
            }
            // Trim times are in seconds, while media.duration is in milliseconds. With start 1.5
            // and duration 4000, the range is 1.5 to 5.5 s on both the timeline media and the
            // adapter item.
            if (selectMedia.mediaType === MediaType.MEDIA_VIDEO_TYPE) {
                paramMediaObject.setTimeRange(start, media.duration / 1000f + start)
                replace.mediaObject.setTimeRange(start, media.duration / 1000f + start)
                Timber.d("%s", replace.mediaObject)
            }
        }
        // onRefresh rebuilds the preview and returns to the position it had before the rebuild.
        onRefresh()
        mVirtualVideoView.refresh()
    }

    /**
     * Builds a new Scene instead of editing the old one in place. The new scene keeps the old
     * blur, background path, colour and transition, and contains a copy of the new media. Null
     * media, an out-of-range index or an empty scene make it a no-op.
     */
    private fun replaceScene(newMedia: MediaObject?, index: Int, isFirstReplace: Boolean = false) {
        if (newMedia == null) return
        if (index < 0 || index >= mSceneList.size) return
        val mediaList = mSceneList[index].allMedia
        if (mediaList == null || mediaList.size <= 0) return
        val mediaObject = mediaList[0]
        // In first-replace mode the trim starts at the new media's trim start and lasts as long as
        // the old media's trim end. New trim start 2 and old trim end 3 give the range 2 to 5.
        val start = newMedia.getTrimStart()
        val end = start + mediaObject.getTrimEnd()
        // The crop is read before TemplateUtils.replaceMedia and, in first-replace mode, applied
        // again afterwards.
        val rectF = newMedia.getClipRectF()
        TemplateUtils.replaceMedia(newMedia, mediaObject, viewModel.viewStates.value!!.shortVideoInfoImp!!.proportionAsp)
        if (isFirstReplace) { //替换
            if (!rectF.isEmpty) newMedia.setClipRectF(rectF)
            if (newMedia.mediaType === MediaType.MEDIA_IMAGE_TYPE) newMedia.setClearImageDefaultAnimation(
                true
            ) else if (newMedia.mediaType === MediaType.MEDIA_VIDEO_TYPE) newMedia.setTimeRange(
                start,
                end
            )
        }
        val scene = mSceneList[index]
        val sceneTag = scene.tag as ExtSceneParam

        val vScene = VirtualVideo.createScene()
        val newTag = ExtSceneParam().apply {
            setBgBlur(sceneTag.bgBlur)
            setBgPath(sceneTag.bgPath)
            color = sceneTag.color
        }
        vScene.tag = newTag
        // If the old background was made from the old media's own file, a new blurred background
        // is built from the new media, sized to the word layout. Otherwise an existing background
        // image is kept when bgPath is set, or else the scene background colour is used.
        if (scene.background != null && scene.background.mediaPath == mediaObject.mediaPath) {
            try {
                val background = MediaObject(newMedia.mediaPath)
                TimeUtils.applyBlurBackground(
                    newMedia,
                    background,
                    newTag.bgBlur,
                    mVirtualVideoView.wordLayout.width,
                    mVirtualVideoView.wordLayout.height
                )
                vScene.background = background
            } catch (e: InvalidArgumentException) {
                e.printStackTrace()
            }
        } else if (!TextUtils.isEmpty(newTag.bgPath)) {
            vScene.background = scene.background
        } else {
            vScene.background = scene.backgroundColor
        }
        vScene.transition = scene.transition
        vScene.addMedia(newMedia.copy())
        mSceneList[index] = vScene
    }

    /**
     * Puts the new media into a collage slot. Null media or a null slot is a no-op. The copy is
     * what gets installed and what matching effects point to.
     */
    private fun replaceCollage(newMedia: MediaObject?, info: CollageInfo?) {
        if (newMedia == null || info == null) return
        val oldObj = info.mediaObject
        TemplateUtils.replaceMedia(newMedia, oldObj, viewModel.viewStates.value!!.shortVideoInfoImp!!.proportionAsp)
        // The new clip is capped to the length of the slot. If the old media lasts 4 s, a 10 s
        // clip plays 0 to 4 and a 2.5 s clip plays 0 to 2.5.
        newMedia.setTimeRange(0f, min(oldObj.duration, newMedia.intrinsicDuration))
        if (newMedia.mediaType === MediaType.MEDIA_IMAGE_TYPE) newMedia.setClearImageDefaultAnimation(
            true
        )
        val media = newMedia.copy()
        // start and end are captured before setMedia and written back through updateLineTime, so
        // the collage keeps its timeline slot.
        val start = info.start
        val end = info.end
        info.setMedia(media, null)
        info.updateLineTime(TimeUtils.toLineTime(start), TimeUtils.toLineTime(end))
        val effectInfoList = mDataHandler.effectInfos
        if (effectInfoList != null && effectInfoList.size > 0) {
            // Only effects with apply range 0 whose picture-in-picture media has the old path and
            // whose tag pipId matches this collage are moved to the new copy.
            for (effectInfo in effectInfoList) {
                if (effectInfo.getApplyRange() != 0) continue
                if (effectInfo.getPIPMediaobject() != null) {
                    if (effectInfo.getPIPMediaobject().mediaPath == oldObj.mediaPath) {
                        val tag = effectInfo.tag as EffectsTag
                        if (info.id == tag.pipId) effectInfo.setPIPMediaobject(media)
                    }
                }
            }
        }
    }

    /**
     * Returns true only when reverse content was flagged and the old media's pack is reversed. In
     * that case the new media is reversed with the pack's type, and the callback finishes the
     * work. False, including for any null argument, tells the caller to replace synchronously.
     */
    private fun reverseMedia(
        oldMedia: MediaObject?, newMedia: MediaObject?, callback: MediaReverseHandler.Callback?
    ): Boolean {
        if (!mIsReverse || oldMedia == null || newMedia == null || callback == null) return false
        val obj = oldMedia.tag as VideoOb
        if (obj.videoObjectPack != null && obj.videoObjectPack.isReverse) {
            val handler = MediaReverseHandler(requireActivity())
            handler.reverse(newMedia, obj.videoObjectPack.type, callback)
            return true
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun changeEndStr(editStr: String) {
        for (wrapper in templateEndingList) {
            for (ext in wrapper.wordExtList) {
                ext.caption.setText(editStr)
            }
        }
        if (isPlaying()) videoPause()
        loadVideo()
        mVirtualVideoView.refresh()
        changeEndingneedExecute = true
        videoStart()
    }

    /**
     * For album saves, this creates a MediaStore video row under the album relative path with
     * IS_PENDING set to 1, hands the values to the caller and returns the row's content URI as a
     * string. Otherwise it returns a new mp4 path in the output directory. RELATIVE_PATH and
     * IS_PENDING are MediaStore columns from Android 10 onward.
     */
    private fun getExportPath(context: Context, width: Int, height: Int, mExportConfig: ExportConfiguration, contentValuesCallback: (ContentValues) -> Unit): String {
        if (mExportConfig.saveToAlbum) {
            val contentValues = MediaContentUtils.createContentValues(
                width, height, 0, mExportConfig.artist, PathUtils.newVideoName()
            )
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, BaseCommonConfig.albumPath)
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 1)
            contentValuesCallback.invoke(contentValues)
            return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues).toString()
        } else if (mExportConfig.saveToAlbum) return PathUtils.getSaveDirPath(mExportConfig.saveDir)
        return PathUtils.createFilePath(PathUtils.getOutputDir(), "VIDEO", "mp4", true)
    }

    /**
     * Stops the preview and exports through a separate VirtualVideo built in export mode. The
     * dialog receives the first scene's first media path and the output path. Cancelling the
     * dialog sets isCancel and calls cancelExport.
     */
    private fun goToPreview() {
        var isCancel = false
        mVirtualVideoView.stop()
        mBtnPlay.isSelected = false
        val videoConfig = ExportInfo().getVideoConfig(mDataHandler.videoWidth, mDataHandler.videoHeight)
        var exporter: VirtualVideo? = VirtualVideo()
        addDataSource(exporter!!, true)
        val exportConfig = SdkEntry.getSdkService().exportConfig
        var contentValuesOut: ContentValues? = null
        val exportPath = getExportPath(ct, videoConfig.videoWidth, videoConfig.videoHeight, exportConfig) { contentValuesOut = it }
        val ds = TemplateVideoPreviewDialog(viewModel.result) {
            isCancel = true
            exporter?.cancelExport()
        }
        ds.arguments = Bundle().apply {
            putBinder("PreviewData",PreviewDataHolder(TemplatePreviewDataWrapper(mSceneList.first().allMedia.first().mediaPath,exportPath)))
        }
        ds.show(childFragmentManager,"TemplateVideoPreviewFragment")

        // The export runs on Dispatchers.IO. onExporting returns false once the dialog has been
        // cancelled.
        launch(Dispatchers.IO) {
            exporter?.export(ct, exportPath, videoConfig, object : ExportListener {
                override fun onExportStart() = Unit

                override fun onExporting(progress: Int, max: Int): Boolean = !isCancel

                override fun onExportEnd(result: Int, extra: Int, info: String?) {
                    // 相册文件导出结束后取消 pending 状态
                    val values = contentValuesOut
                    if (exportConfig.saveToAlbum && values != null) {
                        values.clear()
                        values.put(MediaStore.Video.Media.IS_PENDING, 0)
                        ct.contentResolver.update(Uri.parse(exportPath), values, null, null)
                    }
                    exporter?.release()
                    exporter = null
                }
            })
        }

    }

    /**
     * Opens the ending text dialog with the current text. The confirm callback writes the new text
     * into the field and applies it; close and export route to closeAction and exportAction.
     */
    private fun showTemplateEndDialog(){
        TemplateEndDialog.show(this, mEtEndText.text.toString(),{ str ->
            mEtEndText.text = str
            doEditEndLogic()
        },{closeAction()},{exportAction()})
    }

    private fun doEditEndLogic() {
        // The text is trimmed before it goes into every ending caption.
        changeEndStr(mEtEndText.text.toString().trim())
        StatisticReporter.report("EventKey_SV1_EDIT_TEXT_ON_TAIL")
    }

    /**
     * The button is enabled again as soon as goToPreview returns, which happens once the export
     * has been launched, not when it ends. The !! calls require template data to be loaded.
     */
    internal fun exportAction() {
        mBtnExport.isEnabled = false
        StatisticReporter.addProperty("Property_TEMPLATE_NAME", viewModel.viewStates.value!!.shortVideoInfoImp!!.name).addProperty("Property_TEMPLATE_TAB", "").addProperty("Property_VIDEO_QUANTITY", mSceneList.size).addProperty("Property_TEMPLATE_DURATION", viewModel.viewStates.value!!.shortVideoInfoImp!!.duration)
            .report("EventKey_SV1_RENDER")
        goToPreview()
        mBtnExport.isEnabled = true
    }

    /***
     * 发布页面，返回前提交弹窗判断
     */
    internal fun closeAction() {
        // Discards any stored draft, pauses and leaves the screen.
        val finishedAction: () -> Unit = {
            Timber.d("不保留的动作")
            // 删除草稿
            DraftManager.discard()
            videoPause()
            val currentNavController = findNavController()
            Timber.tag("NavController").d("pop()")
            currentNavController.popBackStack()
        }
        // Saves the loaded template together with mReplaceList as a draft, then pauses and leaves.
        // Nothing is saved if there is no view state, and a missing shortVideoInfoImp throws.
        val cancelAction: () -> Unit = {
            viewModel.viewStates.value?.let {
                Timber.d("保留草稿内容 mMediaList  %s  mReplaceList %s", mMediaList, mReplaceList)
                val draft =
                    DraftDataWrapper(it.shortVideoInfoImp!!, mReplaceList)
                DraftManager.save(draft)
            }
            videoPause()
            val currentNavController = findNavController()
            Timber.tag("NavController").d("pop()")
            currentNavController.popBackStack()
        }
            val dialog = CommonBottomHintDialog(finishedAction, cancelAction)
            dialog.setLayout(R.layout.dialog_common_bottom_hint_with_title_and_hint)
            dialog.setTitle(getString(R.string.saveDraft))
            dialog.setTitleDesc(getString(R.string.saveThisEdit))
            dialog.setConfirmAndDismissText(getString(R.string.noReverse), getString(R.string.keepDraft))
            dialog.show(childFragmentManager, "CommonBottomHintDialog")

    }

    /**
     * Lets the user drag rows of the media strip to reorder them.
     */
    private fun initItemTouchHelper(rcv: RecyclerView) {
        val callback = ItemSwapTouchHelperCallBack(object : ItemSwapTouchHelperCallBack.OnItemSwapListener {
            override fun canSwap(position: Int): Boolean {
                return position != rcvAdapter.itemCount
            }

            override fun onMoved(
                recyclerView: RecyclerView?,
                viewHolder: RecyclerView.ViewHolder?,
                fromPos: Int,
                target: RecyclerView.ViewHolder?,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
                Timber.d("initItemTouchHelper onMoved")
            }

            // The adapter data, mReplaceList and mSceneList are swapped at the same indices, so
            // row i and scene i stay paired. The display list is then rebuilt and re-sorted, and
            // the preview is rebuilt in a paused state.
            override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
                Timber.d("交换前 %s , %s ", mReplaceList[fromPosition].position, mReplaceList[toPosition].position)
                Collections.swap(rcvAdapter.data, fromPosition, toPosition)
                Collections.swap(mReplaceList, fromPosition, toPosition)
                Collections.swap(mSceneList, fromPosition, toPosition)
                swapReplaceTimePositionData(mReplaceList, fromPosition, toPosition)
                swapReplaceTimePositionData(rcvAdapter.data, fromPosition, toPosition)
                viewModel.copyReplaceMedia(mReplaceList, mMediaList)
                viewModel.sortMediaList(mMediaList)
                Timber.d("交换后 %s , %s ", mReplaceList[fromPosition].position, mReplaceList[toPosition].position)
                rcvAdapter.notifyItemMoved(fromPosition, toPosition)
                loadVideo()
                videoPause()
                return true
            }

            // After a swap, the position, duration and timeline start are exchanged back, so each
            // index keeps its own slot's timing and only the media moves. Take slots (start 0,
            // 2000 ms) and (start 2000, 3000 ms) holding A and B. After the drag, B sits at index
            // 0 with position 0, start 0 and duration 2000.
            fun swapReplaceTimePositionData(dataSource: MutableList<ReplaceMedia>, fromPosition: Int, targetPosition: Int) {
                dataSource[fromPosition].setPosition(fromPosition)
                dataSource[targetPosition].setPosition(targetPosition)

                val tempDuration = dataSource[fromPosition].duration

                dataSource[fromPosition].setDuration(dataSource[targetPosition].duration)
                dataSource[targetPosition].setDuration(tempDuration)

                val timeLineStart = dataSource[fromPosition].timeLineStart

                dataSource[fromPosition].setTimeLineStart(dataSource[targetPosition].timeLineStart)
                dataSource[targetPosition].setTimeLineStart(timeLineStart)

            }
        })
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(rcv)
    }

    private fun initListener() {
        // Close and export clicks are throttled with a 1000 ms window. They are collected in the
        // view's lifecycle scope, so collection ends with the view.
        viewBinding.header.btnClose.clicks().throttle(1000).onEach { closeAction() }.launchIn(viewLifecycleOwner.lifecycleScope)
        mBtnExport.clicks().throttle(1000).onEach { exportAction() }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The play button's selected state mirrors playback. Each pause or start path updates both
     * together.
     */
    internal fun videoPause() {
        mVirtualVideoView.pause()
        mBtnPlay.isSelected = false
    }

    private fun videoStart() {
        mVirtualVideoView.start()
        mBtnPlay.isSelected = true
    }

    /**
     * The preview reports its position in seconds; callers of this controller get milliseconds.
     */
    override fun getCurrentPosition(): Int = TimeUtils.toMillis(mVirtualVideoView.currentPosition)
    override fun getDuration(): Int = mDuration
    override fun getParamHandler(): EditDataHandler = mDataHandler
    override fun onVideoPause() {
        videoPause()
    }

    /**
     * The seek is clamped to [0, mDuration] and converted to seconds. The label receives the raw
     * time and clamps it itself. isFreeze is not used.
     */
    override fun onSeekTo(time: Int, isFreeze: Boolean) {
        val safeTime = max(0, min(time, mDuration))
        mVirtualVideoView.seekTo(TimeUtils.toSeconds(safeTime))
        onProgress(time)
    }

    override fun onRefresh() {
        // Keeps the playhead across a rebuild: a position of 4200 ms is shown, the preview is
        // rebuilt, and playback seeks back to 4.2 s.
        val currentPosition = getCurrentPosition()
        onProgress(currentPosition)
        videoPause()
        loadVideo()
        onSeekTo(currentPosition, false)
    }
    override fun isPlaying(): Boolean = mVirtualVideoView.isPlaying
    /**
     * Returns false, so no default background is requested from this screen.
     */
    override fun needDefaultbackground(): Boolean {
        return false
    }

    /**
     * Counts animations already on disk and downloads the rest as zip files named after the base
     * name of their URL. The list index is used as the download id. Finishing, failing and
     * cancelling each count one and call downAnimEnd. The trailing call covers the case with
     * nothing to download, including an empty list, where 0 ≥ 0.
     */
    internal fun downAnim() {
        mDownAnimNum = 0
        val n = mDownAnimList.size
        for (i in 0 until n) {
            val info = mDownAnimList[i]
            if (FileUtils.isExist(info.localFilePath)) {
                mDownAnimNum++
                continue
            }
            val fileName = PathUtils.baseName(info.internetFile) + ".zip"
            val download = DownLoadUtils(ct, i, info.internetFile, fileName)
            download.DownFile(object : IDownListener {
                override fun onProgress(current: Long, total: Int) {
                }

                override fun Finished(id: Long, localPath: String) {
                    val info = mDownAnimList[id.toInt()]
                    try {
                        // An unzip failure is only printed. The zip is still deleted and the
                        // animation still counts as finished.
                        FileUtils.unzip(localPath, info.localFilePath)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    FileUtils.deleteAll(localPath)
                    info.isDownloaded = true
                    mDownAnimNum++
                    downAnimEnd()
                }

                override fun onFailed(id: Long, state: Int) {
                    mDownAnimNum++
                    downAnimEnd()
                }

                override fun Canceled(id: Long) {
                    mDownAnimNum++
                    downAnimEnd()
                }
            })
        }
        downAnimEnd()
    }

    /**
     * Does nothing until every animation is accounted for. Then it registers each caption's
     * recovered in and out animations and attaches them with the caption's existing group.
     * Captions with neither are skipped. Finally it rebuilds the preview and hides the loading
     * shown by replace.
     */
    internal fun downAnimEnd() {
        if (mDownAnimNum >= mDownAnimList.size) {
            for (ext in mDataHandler.wordExtList) {
                val inAnim = ext.recoverInAnim
                val outAnim = ext.recoverOutAnim
                if (inAnim == null && outAnim == null) continue
                if (inAnim != null) TemplateUtils.registeredAnim(inAnim)
                if (outAnim != null) TemplateUtils.registeredAnim(outAnim)
                ext.setAnim(inAnim, outAnim, ext.animGroup)
            }
            loadVideo()
            hideLoading()
        }
    }

    /**
     * Applies every unlocked replacement that has media. Scenes use first-replace mode, collages
     * are looked up by index with a bounds check, and the watermark is replaced only if the
     * template has one.
     */
    private fun replace() {
        showLoading(getString(R.string.replacing_resources))
        mVirtualVideoView.setBackgroundColor(Color.BLACK)
        mVirtualVideoView.previewAspectRatio = mAspectRatio
        val collageInfos = mDataHandler.collageInfos
        val watermarkInfo = mDataHandler.watermarkInfo
        for (item in mReplaceList) {
            if (item.mediaObject == null) continue
            if (item.isLocking) continue
            val sceneIndex = item.position
            if (item.mediaType === ReplaceType.TypeScene) {
                replaceScene(item.mediaObject, sceneIndex, true)
            } else if (item.mediaType === ReplaceType.TypePip) {
                if (sceneIndex >= 0 && sceneIndex < collageInfos.size) {
                    replaceCollage(item.mediaObject, collageInfos[sceneIndex])
                }
            } else if (item.mediaType === ReplaceType.TypeWater) {
                if (watermarkInfo != null) {
                    val input = item.mediaObject
                    val output = watermarkInfo.mediaObject
                    TemplateUtils.replaceMedia(
                        input,
                        output,
                        viewModel.viewStates.value!!.shortVideoInfoImp!!.proportionAsp
                    )
                    watermarkInfo.setMedia(item.mediaObject, null)
                }
            }
        }
        // This first build adds scenes only, without the handler data. The words, collages and
        // effects arrive with the loadVideo in downAnimEnd, after the animations are ready.
        mIsFirstBuild = true
        mVirtualVideoView.reset()
        mVirtualVideo.reset()
        mVirtualVideoView.setBackgroundColor(Color.BLACK)
        mVirtualVideoView.previewAspectRatio = mAspectRatio
        for (scene in mSceneList) {
            mVirtualVideo.addScene(scene)
        }
        try {
            mVirtualVideo.build(mVirtualVideoView)
        } catch (e: InvalidStateException) {
            e.printStackTrace()
        }
    }


    private fun init(b: ShortVideoInfoImp) {
        // The player callback must be in the handler before any build, because it exposes the
        // preview and the live scene list.
        initHandler()
        mVirtualVideoView.setOnPlaybackListener(object : PlayerControl.PlayerListener() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onGetCurrentPosition(position: Float) {
                this@TemplateUseFragment.onProgress(TimeUtils.toMillis(position))
                // position is in seconds; the label gets milliseconds and the strip highlight is
                // worked out from them.
                adjustItemSelectState(position)
            }

            override fun onPlayerCompletion() {
                videoPause()
                // On completion, playback rewinds to the start in a paused state.
                onSeekTo(0, false)
                onProgress(TimeUtils.toMillis(0f))
            }

            override fun onPlayerPrepared() {
                // The real length replaces the template estimate. A 12.5 s result becomes 12500,
                // which then clamps every seek.
                mDuration = TimeUtils.toMillis(mVirtualVideoView.getDuration())
                mTvTotalTime.text = getTime(mDuration)
                mDataHandler.watermarkInfo?.apply {
                    // The watermark is stretched over the whole video, from 0 to the new duration
                    // in seconds, before it is set on the model.
                    fixMediaLine(0F, TimeUtils.toSeconds(mDuration))
                    mVirtualVideo.setWatermark(WatermarkEx(mediaObject))
                }
                // Startup chain: replace, then this prepare with mIsFirstBuild, then
                // resetTemplate, then PrepareTemplateTask setting mReplaceEnd, then downAnim and
                // downAnimEnd's loadVideo. The prepare after that queues the caption refresh and
                // then playback.
                if (mReplaceEnd) {
                    mReplaceEnd = false
                    mHandler.removeMessages(MSG_INIT)
                    mHandler.sendEmptyMessageDelayed(MSG_INIT, 200)
                    mHandler.sendEmptyMessageDelayed(MSG_PLAY, 500)
                }
                if (mIsFirstBuild) {
                    mIsFirstBuild = false
                    resetTemplate()
                }
                // Ending captions are registered and measured again on every prepare, including
                // those of endings that are not selected.
                templateEndingList.forEach { tp ->
                    tp.wordExtList.forEach {
                        it.registeredCaption()
                        it.refreshMeasuring()
                    }
                }
                mVirtualVideoView.refresh()
                loadVideoPrepareAction(changeEndingneedExecute)
            }
        })
        // onEnd runs after onBackground has filled mSceneList, mMediaList and the handler. It then
        // sizes the preview, shows the media strip and starts the replacement.
        ThreadPoolUtils.executeEx(object : ThreadPoolUtils.ThreadPoolRunnable() {
            override fun onBackground() {
                initData(b)
                viewModel.copyReplaceMedia(mReplaceList, mMediaList)
                viewModel.sortMediaList(mMediaList)
            }
            override fun onEnd() {
                super.onEnd()
                mPreview.setAspectRatio(mAspectRatio)
                onSwitchMenu(0)
                replace()
            }
        })
    }

    private fun initHandler() {
        // Gives EditDataHandler the current view, the preview model and the live mSceneList, the
        // same mutable list the fragment edits. It always reports no export in progress and no
        // container.
        mDataHandler.setPlayerCallback(object : PlayerCallback {

            override fun isExporting(): Boolean {
                return false
            }

            override fun getContainer(): FrameLayout? {
                return null
            }

            override fun getCurrentTime(): Int {
                return TimeUtils.toMillis(mVirtualVideoView.currentPosition)
            }

            override fun getEditor(): VirtualVideoView {
                return mVirtualVideoView
            }

            override fun getVirtualVideo(): VirtualVideo {
                return mVirtualVideo
            }

            override fun getSceneList(): List<Scene>  {
                return mSceneList
            }
        })
    }

    /**
     * Binds the caption to the preview, then doubles its original rectangle around its own centre
     * and moves that centre to (0.5, 0.5). (0.1, 0.2)–(0.3, 0.4) becomes (0.0, 0.1)–(0.4, 0.5) and
     * then (0.3, 0.3)–(0.7, 0.7).
     */
    private fun adjustWordInfo(it: WordInfoExt) {
        it.setVirtualVideo(mVirtualVideo, mVirtualVideoView)
        val rectF = RectF(it.caption.getOriginShow())
        val matrix = Matrix()
        matrix.postScale(
            2F, 2F, rectF.centerX(), rectF.centerY()
        )
        matrix.postTranslate(
            0.5F - rectF.centerX(), 0.5F - rectF.centerY()
        )
        matrix.mapRect(rectF, rectF)
        it.refreshShow(rectF)
    }
}
