/*
 * Shows a swipeable full-screen detail page for the media items passed in as a list, with play,
 * mute, share, save, delete and a revised/unrevised switch for the current item. onViewCreated
 * reads the list from the arguments, keeps only finished downloads, finds the start page and hands
 * the list to a ViewPager adapter. Each time the adapter reports a current bean, click handlers
 * and LiveData observers are bound for that bean. State is shared through an activity-scoped view
 * model: the list, the current bean, the page index and the playback flags. Orientation changes
 * re-run one layout routine, and leaving the page saves the current item's name and path to the
 * database.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.databinding.FragmentO95MediaDetailBinding
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.space.RevisedStatusViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DelFileEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95NetDisconnectEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95TranBeginAndRefreshEvent
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet3ButtonTitleDes
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.EventBusLifecycleObserverEx
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.getViewModel
import com.lannerex.supervision.library.db.CheckDeleteFileEvent
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.theme.ColorPalette
import timber.log.Timber
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * The class-level annotations only silence lint and opt in to experimental coroutine APIs; they do
 * not change behaviour.
 */
@SuppressLint("BinaryOperationInTimber", "LongMethod")
@ExperimentalCoroutinesApi
class MediaDetailO95Fragment :
    InjectionFragment(AppResources.layout.fragment_o95_media_detail) {

    /**
     * The binding is resolved through the delegate from the inflated layout, so it can only be
     * read while the view exists, between onViewCreated and onDestroyView.
     */
    internal val viewBinding: FragmentO95MediaDetailBinding by FragmentViewBindingDelegate(
        FragmentO95MediaDetailBinding::class.java,
        this
    )

    private lateinit var sfm: FragmentManager
    internal lateinit var adapter: MediaDetailO95PagerAdapter
    /**
     * Compose state read by DeleteDialog, so setting it to true or false shows or hides the bottom
     * sheet on the next recomposition.
     */
    internal val isShowDelete = mutableStateOf(false)

    /**
     * Tracks which sensor orientation the switch button last requested; it flips on each tap of
     * ifvSwitch.
     */
    private var isSensorPortrait = true //是否是常态竖屏
    /**
     * Gate for the save button: it is set before a save starts and cleared when saveMediaFiles2
     * finishes, so taps during a save are ignored.
     */
    internal var isSaving = false


    /**
     * Activity-scoped, so the revised-state change reported in displayCalibratedImage reaches
     * other screens of the same activity.
     */
    private val revisedStatusViewModel by activityViewModels<RevisedStatusViewModel>()
    /**
     * Created with the activity as owner, so the list, current bean and indexes survive this
     * fragment's view and are shared with the pager's child fragments.
     */
    internal val viewModel: MediaDetailO95FragmentViewModel by lazy {
        getViewModel(requireActivity(), MediaDetailO95FragmentViewModel::class.java)
    }


    companion object {
        const val dealyTime = 25L
        /**
         * Delay before the bottom bar follows a new video state; a newer state within this window
         * cancels the pending change.
         */
        private const val stateInterval = 200L      // bottomBar消失显示状态间隔
        /**
         * Throttle window in milliseconds for most buttons; only the first click in each 300 ms
         * window is handled.
         */
        const val intervalTime = 300L
    }

    /**
     * Pending bottom-bar visibility update, kept so the next video state can cancel it.
     */
    private var setBottomBarJob: Job? = null
    private var setRevisedJob: Job? = null
    override fun getPageName(): String {
        return "ScreenCons.ScreenName_SV1_PLAYER"
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order below matters: the adapter and listeners need the parsed list, so argument
        // parsing comes before any pager or button setup.
        super.onViewCreated(view, savedInstanceState)
        registerSystemBackPressedCallback()
        sfm = childFragmentManager
        // Applying the layout for the current orientation here means a page opened in landscape
        // starts in the landscape state.
        Timber.d("checkRotation now is %s", resources.configuration.orientation)
        checkRotationConfiguration()
        //获取入参
        val bundle = arguments
        if (bundle != null) {
            val index = bundle.getInt("Position", 0)
            // The list arrives wrapped in a binder inside the bundle; a wrong wrapper or data type
            // turns into null through the safe casts and ends in the early return below.
            val tmpList = (bundle.getBinder("MediaContenList") as? BinderWrapperBean<*>)?.data as? MutableList<MediaBean>
            if (tmpList.isNullOrEmpty()) {
                Timber.i("未获取到视频列表，返回上一页 tmpList:$tmpList")
                onBackPressed()

                return
            }
            // tmpList中 下载完成的
            val playableList = tmpList.filter { it.downloadState == MediaBean.Complete }.toMutableList()
            if (playableList.isEmpty()) {
                launchToast(this, AppResources.StringIds.libs_toast_tip_video_loading_not_finished)
                onBackPressed()

                return
            }
            // 重新定位index的对应
            val selectFile = tmpList.getOrNull(index)
            // Finds the tapped item again in the filtered list by identifier, then by path, then
            // by file name. The sequence is lazy, so a later test only runs when the earlier ones
            // found nothing. Example: tmpList has 3 items, index 2 was tapped and item 1 is still
            // downloading; playableList then holds items 0 and 2, and the identifier match gives
            // start index 1. If nothing matches, page 0 is used.
            val startIndex = listOf<(MediaBean) -> Boolean>(
                { it.identifier == selectFile?.identifier },
                { it.path == selectFile?.path },
                { it.fileName == selectFile?.fileName }
            ).asSequence()
                .map { predicate -> playableList.indexOfFirst(predicate) }
                .firstOrNull { it >= 0 } ?: 0
            // Published before the pager is built, so code that reads mediaList by pager position,
            // such as back handling and the revised switch, sees the same list as the adapter.
            viewModel.mediaList.value = playableList
            initViewPager(startIndex, playableList)
            if (startIndex < playableList.size) {
                val mediaBean = playableList[startIndex]
                initListener(mediaBean.mimeType)
            }
        }

        // Requests the other sensor orientation; the resulting configuration change reaches
        // onConfigurationChanged, which re-runs the layout routine.
        viewBinding.ifvSwitch.setOnClickListener {
            if (isSensorPortrait) {
                isSensorPortrait = false
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                isSensorPortrait = true
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }

        viewBinding.composeBottomSheet.setContent {
            DeleteDialog()
        }
        // The revised switch acts on the pager's current item at click time rather than on a
        // captured bean.
        viewBinding.ivRevised.clicks().throttleFirst(intervalTime)
            .onEach { displayCalibratedImage() }.launchIn(viewLifecycleOwner.lifecycleScope)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    /**
     * Back handler that saves the current item's name and path, posts a refresh event for the
     * transfer list and pops this page off the navigation stack.
     */
    private fun registerSystemBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val currentItem = viewBinding.vp.currentItem
                    viewModel.mediaList.value?.let { list ->
                        if (currentItem in list.indices) {
                            val currentMedia = list[currentItem]
                            DbHelper.updateMediaFileNameAndPath(currentMedia)
                        }
                    }

                    EventBus.getDefault().post(O95TranBeginAndRefreshEvent())
                    Timber.d(">>> update Revised")
                    // 出栈
                    findNavController().popBackStack().also {
                        Timber.tag("NavController").d("pop() $it")
                    }
                }
            }
        )
    }

    @Suppress("LongMethod", "ReturnCount")
    private fun initViewPager(tCurrentIdx: Int, list: MutableList<MediaBean>) {
        // The adapter's callback receives the bean of the page that becomes current. It stores the
        // bean in currentMedia, which the delete flow reads, and rebinds the buttons and observers
        // for that bean.
        adapter = MediaDetailO95PagerAdapter(childFragmentManager, list) { curBean ->
            Timber.d("initViewPager curBean: $curBean")
            viewModel.currentMedia.value = curBean
            initListenerWithBean(curBean)
            subscribeUI(curBean)
        }

        val mOnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            // -1 marks that no page has been selected yet.
            private var previousPageIndex: Int = -1
            override fun onPageSelected(position: Int) {
                Timber.d("initViewPager 当前index: $position")
                viewModel.currentIndex.value = position
                if (previousPageIndex != -1) { // 第一次进入不需要设置
                    // The previously selected index is stored in totalCount, as the code stands;
                    // it is skipped on the first selection, when there is no previous page.
                    viewModel.totalCount.value = previousPageIndex
                }
                previousPageIndex = position
            }
        }
        viewBinding.vp.addOnPageChangeListener(mOnPageChangeListener)
        // The ViewPager keeps one page on each side of the current one alive.
        viewBinding.vp.offscreenPageLimit = 1
        viewBinding.vp.adapter = adapter
        // Calling the listener directly makes sure currentIndex is set for the start page even
        // when it is 0, where setting currentItem does not change the item.
        if (tCurrentIdx < list.size) {
            viewBinding.vp.currentItem = tCurrentIdx
            mOnPageChangeListener.onPageSelected(tCurrentIdx)
        }
    }

    /**
     * Runs in the fragment's lifecycle scope, so the save is cancelled if the fragment is
     * destroyed.
     */
    internal fun saveMediaFiles2(mediaBeans: List<MediaBean>) = lifecycleScope.launch {
        FileSpaceHelper.saveMediaFiles(mediaBeans)
        isSaving = false
    }

    private fun initListener(mimeType: String) {
        viewBinding.ivPlayToggle.clicks().throttleFirst(intervalTime)
            .onEach { togglePlayPause(viewBinding.ivPlayToggle) }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewBinding.ivMuteToggle2.clicks().throttleFirst(intervalTime)
            .onEach { toggleMute(viewBinding.ivMuteToggle2) }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The back arrow uses a longer 1000 ms throttle, so a double tap cannot pop two entries.
        viewBinding.ivLeft.clicks().throttleFirst(1000)
            .onEach { onBackPressed() }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The mask over the page follows the view model's controlsVisible flag.
        viewModel.controlsVisible.observe(viewLifecycleOwner) { visible ->
            viewBinding.ivMask.visibleOrGone(visible)
        }
    }

    private fun delDataPoint() {
    }

    private fun initListenerWithBean(currentBean: MediaBean) {
        Timber.e("viewBinding.ivMask , " + currentBean.downloadState)
        // The mask is shown while the bean is not fully downloaded.
        viewBinding.ivMask.visibleOrGone(currentBean.downloadState != MediaBean.Complete)
        // Cancelling the previous job keeps a fast page swipe from letting an older bean's revised
        // icon land after the newer one.
        setRevisedJob?.cancel()
        setRevisedJob = launch {
            viewBinding.ivRevised.visibleOrGone(currentBean.hasRevised)
            // The icon is chosen by whether the file name contains "Unrevised";
            // displayCalibratedImage uses the same test after it renames the bean.
            viewBinding.ivRevised.setImageResource(
                if (currentBean.fileName.contains("Unrevised")) {
                    AppResources.DrawableIds.ic_detail_unrevised
                } else {
                    AppResources.DrawableIds.ic_detail_revised
                }
            )
        }
        // The share and save handlers capture this bean, so each call binds handlers to the bean
        // current at that time.
        viewBinding.containerShare.clicks().throttleFirst(1000)
            .onEach { shareMedia(currentBean) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewBinding.ivSave2album.clicks().throttleFirst(intervalTime)
            .onEach {
                if (isSaving) {
                    return@onEach
                }
                isSaving = true
                saveMediaFiles2(listOf(currentBean))
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewBinding.ivDelbackup.clicks().throttleFirst(intervalTime)
            .onEach { isShowDelete.value = true }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun dataPoint() {
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed(): Boolean {
        val currentItem = viewBinding.vp.currentItem
        val list = viewModel.mediaList.value
        if (list != null && currentItem in list.indices) {
            val currentMedia = list[currentItem]
            DbHelper.updateMediaFileNameAndPath(currentMedia)
        } else {
            Timber.d("current value is null")
        }
        // 恢复竖屏
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        return findNavController().popBackStack().also {
            Timber.tag("NavController").d("pop() $it")
        }
    }

    /**
     * Added to the dispatcher at the end of onViewCreated and forwards system back presses to
     * onBackPressed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    private fun subscribeUI(currentBean: MediaBean) {
        viewModel.muteToggle.observe(viewLifecycleOwner) {
            // The mute button is shown only when the mute state's state field equals 1.
            viewBinding.ivMuteToggle2.visibleOrGone(it.state == 1)
        }
        viewModel.videoState.observe(viewLifecycleOwner) { state ->
            Timber.e("viewModel.playLiveData ${state.state}")
            setBottomBarJob?.cancel()
            // Acts as a debounce: if states 1 then 2 arrive 150 ms apart, the first job is
            // cancelled before its 200 ms delay ends, so only state 2 applies and the bottom bar
            // stays visible.
            setBottomBarJob = launch {
                delay(stateInterval)
                // The bottom bar is hidden while the video state equals 1 and shown for any other
                // value.
                viewBinding.clBottom.visibleOrGone(state.state != 1)
            }
        }
        viewModel.playing.observe(viewLifecycleOwner) {
            viewBinding.ivPlayToggle.isSelected = it
        }
        viewModel.muteToggle.observe(viewLifecycleOwner) {
            viewBinding.ivMuteToggle2.isSelected = it.isOpen
        }
        // The scroll flag only moves the motion layout between its fold and unfold states in
        // landscape; portrait ignores it.
        viewModel.scrollEnabled.observe(viewLifecycleOwner) { unfold ->
            if (isLandScope()) {
                viewBinding.contnet.transitionToState(
                    if (unfold) {
                        AppResources.id.media_detail_landscope_unfold
                    } else {
                        AppResources.id.media_detail_landscope_fold
                    }
                )
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the indexes matters because the view model is activity-scoped and would
        // otherwise carry them into the next opening of this page.
        viewModel.currentIndex.value = null
        viewModel.totalCount.value = null
        Timber.i("清空页面索引值：currentPageIndex 和 previousPageIndex")

        Timber.i("页面退出，释放播放器资源")
        // Releases the shared player so playback does not continue after the view is gone.
        GSYVideoManager.instance().releaseMediaPlayer()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //两种视频播放器的全局默认配置
        val deviceList = context?.resources?.getStringArray(AppResources.array.ijk_player)
        val deviceModel = FileAndDirUtils.getDeviceModel()
        if (deviceList != null && deviceList.contains(deviceModel)) {
            PlayerFactory.setPlayManager(
                IjkPlayerManager::class.java
            )
        } else {
            PlayerFactory.setPlayManager(
                Exo2PlayerManager::class.java
            )
        }
        EventBusLifecycleObserverEx(this)
        // Switches the window to wide color gamut only when the screen reports support for it.
        if (LibBaseApplication.instance.resources.configuration.isScreenWideColorGamut) {
            activity?.window?.colorMode = ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT
        }
    }

    override fun needDefaultbackground(): Boolean {
        return false
    }

    /**
     * On network loss every item not yet complete is marked as Error in place. mediaList.value
     * itself is not reassigned, so its observers are not notified by this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: O95NetDisconnectEvent) {
        viewModel.mediaList.value?.let { mediaList ->
            for (mediaBean in mediaList) {
                if (mediaBean.downloadState != MediaBean.Complete) { //未完成下载的转变状态
                    mediaBean.downloadState = MediaBean.Error
                }
            }
        }
        Timber.e("O95NetDisconnectEvent downloadState = MediaBean.Error")
    }

    @Composable
    fun DeleteDialog() {
        // The page always deletes exactly one item, so the plural title is built for a count of 1.
        val numberDeleteFiles = 1
        val numberString = pluralStringResource(
            id = AppResources.Plurals.title_file_Space_delete_files,
            numberDeleteFiles,
            numberDeleteFiles
        )
        val message = stringResource(AppResources.StringIds.tip_file_Space_delete_files)

        // Visibility comes from isShowDelete, so the delete button opens the sheet and onDismiss
        // closes it. The first button passes true to toDeleteMediaFile and the second passes
        // false; the third has no click action of its own.
        BottomSheet3ButtonTitleDes(
            title = numberString,
            des = message,
            visible = isShowDelete.value,
            buttonConfig = ButtonConfig.ThreeButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(
                        id = AppResources.StringIds.label_file_Space_delete_all
                    ),
                    textColor = ColorPalette.palette42,
                    enableColors = listOf(
                        ColorPalette.palette43,
                        ColorPalette.palette41
                    ),
                    onClick = {
                        Timber.d("click label_file_Space_delete_all")
                        toDeleteMediaFile(true)
                    },
                ),
                button2 = ButtonParams(
                    text = stringResource(id = AppResources.StringIds.label_file_Space_delete_app),
                    onClick = {
                        Timber.d("click label_file_Space_delete_app")
                        toDeleteMediaFile(false)
                    },
                ),
                button3 = ButtonParams(
                    text = stringResource(id = AppResources.StringIds.cancel),
                )
            ),
            displayMode = DisplayMode.View(false),
            onDismiss = {
                isShowDelete.value = false
            })
    }

    /**
     * Works on currentMedia rather than the pager position and returns quietly when no bean is
     * current.
     */
    private fun toDeleteMediaFile(isDeleteGallery: Boolean = false) = lifecycleScope.launch {
        Timber.d("toDeleteMediaFile curMediaBean : " + viewModel.currentMedia.value.toString())
        val curMediaBean = viewModel.currentMedia.value ?: return@launch
        Timber.tag("MarkDelete").d("curMediaBean:$curMediaBean")
        // Beans whose identifier contains "audio" are handled here directly. Every other bean goes
        // through FileSpaceHelper, and the page only changes once its success callback runs.
        if (curMediaBean.identifier.contains("audio")) {
            // The database delete runs on the IO dispatcher in parallel; the lines after it do not
            // wait for it to finish.
            launch(Dispatchers.IO) {
                DbHelper.deleteMediaByBean(curMediaBean)
            }
            adapter.removeBean(curMediaBean)
            launchToast(this@MediaDetailO95Fragment, AppResources.StringIds.tip_file_Space_delete_success)
            // Two events are posted: one carries the deleted bean, and the other carries the
            // gallery flag and the bean as a one-item list.
            EventBus.getDefault().post(O95DelFileEvent(curMediaBean))
            EventBus.getDefault() // 删除联动
                .post(CheckDeleteFileEvent(isDeleteGallery, listOf(curMediaBean)))
            checkItemCount()
        } else {
            FileSpaceHelper.deleteMediaFile(
                bean = curMediaBean,
                deleteOrigin = isDeleteGallery,
                onSuccess = {
                    launch {
                        adapter.removeBean(curMediaBean)
                        checkItemCount()
                    }
                },
                onFailure = { isShowDelete.value = false })
        }
    }

    internal fun checkItemCount() {
        // When the last item has been removed there is nothing left to show, so the page leaves
        // through the normal back path.
        if (adapter.count == 0) {
            onBackPressed()
        }
    }

    /**
     * Flips the current image between its revised and unrevised file forms, updates the icon,
     * reports the change, saves the new name and path and redraws the pager.
     */
    internal fun displayCalibratedImage() {
        val currentItem = viewBinding.vp.currentItem
        //修改adapter的数据小试，需要从这里再赋值一下
        viewModel.mediaList.value?.let { list ->
            if (currentItem < list.size) {
                val currentBean = list[currentItem]
                if (currentBean.hasRevised) {
                    changeBeanFileNameAndPath(currentBean)
                    // Reassigning the same list instance is what notifies mediaList observers;
                    // changing the bean in place alone would not.
                    viewModel.mediaList.value = list
                    viewBinding.ivRevised.setImageResource(
                        if (currentBean.fileName.contains("Unrevised")) {
                            AppResources.DrawableIds.ic_detail_unrevised
                        } else {
                            AppResources.DrawableIds.ic_detail_revised
                        }
                    )

                    revisedStatusViewModel.onImgRevisedChanged(true)
                    DbHelper.updateMediaFileNameAndPath(currentBean)
                    // The adapter shares these beans, so a refresh lets the pages reload from the
                    // changed path.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    // Switches the bean between the "IMG_Unrevised_" and "IMG_" name and path forms
    private fun changeBeanFileNameAndPath(mediaBean: MediaBean) {
        // Example: "IMG_Unrevised_001.jpg" becomes "IMG_001.jpg", and "IMG_001.jpg" becomes
        // "IMG_Unrevised_001.jpg". The direction is chosen by the file name's prefix, and the path
        // gets the same replacement.
        var fileName: String = mediaBean.fileName
        var filePath: String = mediaBean.path
        if (fileName.startsWith("IMG_Unrevised_")) {
            fileName = fileName.replace("IMG_Unrevised_", "IMG_")
            // replace changes every occurrence in the string, including any inside directory names
            // of the path.
            filePath = filePath.replace("IMG_Unrevised_", "IMG_")
        } else {
            fileName = fileName.replace("IMG_", "IMG_Unrevised_")
            filePath = filePath.replace("IMG_", "IMG_Unrevised_")
        }
        mediaBean.path = filePath
        mediaBean.fileName = fileName
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun rotateConfig() {
        Timber.d("requestedOrientation:" + requireActivity().requestedOrientation)
        // Hands orientation control back to the system by clearing any fixed request.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("onConfigurationChanged newConfig.orientation %s", newConfig.orientation)
        // Re-applies the orientation layout each time the configuration changes, including
        // rotations started by the switch button.
        checkRotationConfiguration()
    }

    /**
     * Applies one of two fixed layouts based on isLandScope. Landscape hides the button labels,
     * shows the play toggle, uses 20dp margins and a transparent bottom bar, and goes full screen.
     * Portrait reverses these changes and leaves full screen.
     */
    private fun checkRotationConfiguration() {
        if (isLandScope()) {
            Timber.e("transitionToState(R.id.media_detail_landscope_fold)")
            viewBinding.tvShare.visibleOrGone(false)
            viewBinding.tvSave2album.visibleOrGone(false)
            viewBinding.tvDelbackup.visibleOrGone(false)
            viewBinding.containerPlayToggle.visibleOrGone(true)
            // This is a dimension resource id; setMarginStartAndEnd turns it into pixels.
            val dp_20 = AppResources.dimen.dp_20
            viewBinding.containerShare.setMarginStartAndEnd(dp_20)
            viewBinding.containerSave2album.setMarginStartAndEnd(dp_20)
            viewBinding.containerDelbackup.setMarginStartAndEnd(dp_20)
            viewBinding.containerPlayToggle.setMarginStartAndEnd(dp_20)
            viewBinding.ifvSwitch.setCrossfade(0f)
            viewBinding.ifvSwitch.changeIvSwitchMargin(AppResources.dimen.dp_40)
            viewBinding.clBottom.setBackgroundResource(AppResources.DrawableIds.rectangle_transparent)
            viewBinding.ivMask.setBackgroundResource(AppResources.DrawableIds.rectangle_40_black43)
            viewBinding.topBg.setBackgroundResource(AppResources.color.black_60)
            viewBinding.contnet.transitionToState(AppResources.id.media_detail_landscope_fold)
            // The full-screen switch waits 200 ms after the transition starts. The isAdded check
            // skips it if the fragment was removed in the meantime.
            viewBinding.contnet.postDelayed({
                if (isAdded) {
                    StatusBarUtils.setFragmentFullScreen(this)
                }
            }, 200)
        } else {
            // 竖屏
            Timber.e("transitionToState(R.id.media_detail_portrait)")
            viewBinding.tvSave2album.visibleOrGone(true)
            viewBinding.tvDelbackup.visibleOrGone(true)
            viewBinding.tvShare.visibleOrGone(true)
            viewBinding.containerPlayToggle.visibleOrGone(false)
            // Portrait does not undo the landscape margins one by one; this helper replaces every
            // child's params with zero margins instead.
            viewBinding.flow.evenlyDistributeChildren()
            viewBinding.ifvSwitch.setCrossfade(1f)
            viewBinding.ifvSwitch.changeIvSwitchMargin(AppResources.dimen.dp_28)
            viewBinding.ivMask.setBackgroundResource(AppResources.DrawableIds.rectangle_40_black43)
            viewBinding.topBg.setBackgroundResource(AppResources.color.pageBackground)
            viewBinding.contnet.transitionToState(AppResources.id.media_detail_portrait)
            viewBinding.contnet.postDelayed({
                if (isAdded) {
                    StatusBarUtils.exitFragmentFullScreen(this)
                }
            }, 200)
        }
    }

    /**
     * Takes a dimension resource id, converts it to pixels and sets both start and end margins.
     * The cast throws if the parent's params are not margin params. Assigning layoutParams back
     * triggers a new layout pass.
     */
    private fun LinearLayout.setMarginStartAndEnd(margin: Int) {
        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMarginStart(this@MediaDetailO95Fragment.resources.getDimensionPixelSize(margin))
        layoutParams.setMarginEnd(this@MediaDetailO95Fragment.resources.getDimensionPixelSize(margin))
        this.layoutParams = layoutParams
    }

    /**
     * Same conversion as setMarginStartAndEnd, but only the start margin changes.
     */
    private fun View.changeIvSwitchMargin(margin: Int) {
        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMarginStart(this@MediaDetailO95Fragment.resources.getDimensionPixelSize(margin))
        this.layoutParams = layoutParams
    }

    /**
     * Gives each child zero width, weight 1 and no margins. In a horizontal layout they then share
     * the width equally, for example three children in 300 px get 100 px each.
     */
    private fun LinearLayout.evenlyDistributeChildren() {
        val childCount = this.childCount
        for (i in 0 until childCount) {
            val child = this.getChildAt(i)
            val layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                    marginStart = 0
                    marginEnd = 0
                }
            child.layoutParams = layoutParams
        }
    }


}
