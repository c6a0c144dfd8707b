/*
 * Shows a swipeable pager of media items and drives the controls for whichever item is on screen.
 * onViewCreated picks the portrait or landscape layout, selects the Exo2 player manager, and reads
 * a start position and a binder-wrapped media list from the arguments. It stores the list in the
 * view model, then builds the pager. Each page change rebinds the action buttons and LiveData
 * observers to that page's bean. Analytics events are recorded for delete and save-to-album, and a
 * network-disconnect event marks unfinished downloads as Error through the view model's list.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.databinding.FragmentMediaDetailBinding
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.DeleteProgressDialog
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NetDisconnectEvent
import com.lannerex.supervision.feature.videoeditor.presentation.selector.services.DownloadMediaFileService
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.event.EventBusLifecycleObserverEx
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.getViewModel
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * A simple [Fragment]
 */
@SuppressLint("BinaryOperationInTimber", "LongMethod")
@ExperimentalCoroutinesApi
class MediaDetailFragment : InjectionFragment(R.layout.fragment_media_detail) {
    /**
     * Assigned from childFragmentManager in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sfm: FragmentManager

    /**
     * Created only in initViewPager, so it stays uninitialized when the arguments carry no usable
     * media list.
     */
    lateinit var adapter: MediaListPagerAdapter

    internal fun navigateToTemplateClassify(it: MediaBean) {

    }

    internal val viewBinding: FragmentMediaDetailBinding by FragmentViewBindingDelegate(
        FragmentMediaDetailBinding::class.java,
        this
    )

    /**
     * Lazy, so requireActivity is not called until the fragment is attached. The view model is
     * requested with the hosting activity as the owner.
     */
    private val viewModel by lazy {
        getViewModel(
            requireActivity(),
            MediaDetailFragmentViewModel::class.java
        )
    }

    /**
     * Starts a coroutine and passes the list to deleteMediaFile as a MutableList; the cast only
     * succeeds when the runtime list is mutable, as it is for the caller in this file.
     */
    private fun doDelLogic(
        ddp: DeleteProgressDialog,
        cur: MediaBean,
        mediaList: List<MediaBean>
    ) {
        var curBean = cur
        launch {
            deleteMediaFile(ddp, curBean, mediaList as MutableList<MediaBean>)
        }
    }

    /**
     * Evaluated on every call, so the reported state reflects whether DownloadMediaFileService is
     * running at the moment of the click.
     */
    private fun getTransStatus() =
        if (ServiceChecker.isServiceRunning(
                requireContext(),
                DownloadMediaFileService::class.java.name
            )
        ) {
            "TransmissionState_TRANSFORMING"
        } else {
            "TransmissionState_NO_FILE"
        }

    /**
     * The selected-files amount is fixed at 1 because this screen acts only on the bean currently
     * shown.
     */
    private fun delDataPoint() {
        val transStatus = getTransStatus()
        StatisticTracker
                .addProperty(
                    "Property_TRANSMISSION_STATE", transStatus
                )
                .addProperty(
                    "Property_SELECTED_FILES_AMOUNT", 1
                )
                .addProperty(
                    "Property_SCREEN_NAME", getPageName()
                )
            .recordEvent("EventKey_SV1_DELTE_FILES")
    }

    internal fun dataPoint() {
        val transStatus = getTransStatus()
        // For example, a selected collect button gives Property_FAVOURITED_AMOUNT 1; an unselected
        // one gives 0.
        val fav = if (viewBinding.ivAdd2Collect.isSelected) 1 else 0
        StatisticTracker
                .addProperty(
                    "Property_TRANSMISSION_STATE", transStatus
                )
                .addProperty(
                    "Property_SELECTED_FILES_AMOUNT", 1
                )
                .addProperty(
                    "Property_FAVOURITED_AMOUNT", fav
                )
                .addProperty(
                    "Property_SCREEN_NAME", getPageName()
                )
            .recordEvent("EventKey_SV1_SAVE_TO_ALBUM")
    }

    /**
     * Installs the controls that do not depend on the current bean; onViewCreated calls it once,
     * after the pager is set up.
     */
    private fun initListener() {
        val ivPlayToggle = viewBinding.ivPlayToggle
        ivPlayToggle.clicks().throttleFirst(300).onEach { _ ->
            ivPlayToggle.isSelected = !ivPlayToggle.isSelected
            Timber.e("ivPlayToggle.isSelected ${!ivPlayToggle.isSelected}")
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        val ivLeft = viewBinding.ivLeft
        ivLeft.clicks().throttleFirst(1000).onEach { _ ->
            onBackPressed()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The mask also follows the view model's ready flag, so whichever of this observer or
        // initListenerWithBean runs last decides its visibility.
        viewModel.ready.observe(viewLifecycleOwner) {
            viewBinding.ivMask.setVisible(it)
        }
    }

    // each bean will re init it
    private fun initListenerWithBean(
        mediaBean: MediaBean,
        mediaList: MutableList<MediaBean>
    ) {
        Timber.e("viewBinding.ivMask , " + mediaBean.downloadState)
        // The mask stays visible for any bean whose download has not reached Complete.
        viewBinding.ivMask.setVisible(mediaBean.downloadState != MediaBean.Complete)
        val ivOnekey2video = viewBinding.ivOnekey2video
        ivOnekey2video.clicks().throttleFirst(1000).onEach {
            navigateToTemplateClassify(mediaBean)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        val ivRight = viewBinding.ivRight
        ivRight.clicks().throttleFirst(1000).onEach { _ ->
            Timber.d("ivRight downloadState %s", mediaBean.downloadState)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        val ivAdd2Collect = viewBinding.ivAdd2Collect
        // Writing the selection back into the bean lets the pager callback restore the button
        // state when the user returns to this page.
        ivAdd2Collect.clicks().throttleFirst(300).onEach { _ ->
            ivAdd2Collect.isSelected = !ivAdd2Collect.isSelected
            mediaBean.isCollected = ivAdd2Collect.isSelected
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        val ivSave2album = viewBinding.ivSave2album
        ivSave2album.clicks().throttleFirst(300).onEach {
            dataPoint()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        val ivDelbackup = viewBinding.ivDelbackup
        // The analytics event is recorded before the delete coroutine starts, so it is sent even
        // if the deletion later fails.
        ivDelbackup.clicks().throttleFirst(300).onEach { _ ->
            delDataPoint()
            doDelLogic(DeleteProgressDialog(), mediaBean, mediaList)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    /**
     * Both jobs are kept so that the previous run can be cancelled before a new one starts,
     * leaving only the latest page or state in effect.
     */
    private var adjustPriorityJob: Job? = null
    private var setBottomBarJob: Job? = null
    private fun initViewPager(cur: Int, mediaList: MutableList<MediaBean>) {

        //适配器
        adapter = MediaListPagerAdapter(childFragmentManager, mediaList) { curBean ->
            viewBinding.ivAdd2Collect.isSelected = curBean.isCollected
            initListenerWithBean(curBean, mediaList)
            subscribeUI(curBean)
            adjustPriorityJob?.cancel()
            adjustPriorityJob = launch {
                Timber.d("adjustPriority downloadState %s", curBean.downloadState)
            }
        }
        //绑定
        viewBinding.vp.adapter = adapter
        // An out-of-range start, such as Position 5 with 3 items, leaves the pager on its default
        // item.
        if (cur < mediaList.size) {
            viewBinding.vp.currentItem = cur
        }
    }

    override fun needDefaultbackground(): Boolean = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun rotateConfig() {
        Timber.d(
            "requireActivity().requestedOrientation %s",
            requireActivity().requestedOrientation
        )
        // Releases any forced orientation so the activity follows the device sensor again.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Chooses backgrounds and the MotionLayout state for the current orientation. The full-screen
     * status bar change is posted stateInterval (200 ms) after the transition starts.
     */
    private fun checkRotationConfigration() {
        if (isLandScope()) {
            // The crossfade value selects which of the switch view's two images is shown: 0 in
            // landscape, 1 in portrait.
            viewBinding.ifvSwitch.crossfade = 0f
            viewBinding.clBottom.setBackgroundResource(R.drawable.rectangle_transparent)
            viewBinding.ivMask.setBackgroundResource(R.drawable.rectangle_40_black43)
            viewBinding.topBg.setBackgroundResource(R.color.black_60)

            viewBinding.contnet.transitionToState(
                R.id.media_detail_landscope_fold
            )
            viewBinding.contnet.postDelayed({
                StatusBarUtils.setFragmentFullScreen(this)
            }, stateInterval)

        } else {
            viewBinding.ifvSwitch.crossfade = 1f
            viewBinding.clBottom.setBackgroundResource(R.drawable.bg_rounnd_rectangle_40_blackf1)
            viewBinding.ivMask.setBackgroundResource(R.drawable.rectangle_40_black43)
            viewBinding.topBg.setBackgroundResource(R.color.pageBackground)
            viewBinding.contnet.transitionToState(
                R.id.media_detail_portrait
            )
            viewBinding.contnet.postDelayed({
                StatusBarUtils.exitFragmentFullScreen(this)
            }, stateInterval)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sfm = childFragmentManager

        Timber.d("checkRotation now is %s", resources.configuration.orientation)

        checkRotationConfigration()

        // The player manager is set globally before the pager creates any page that may build a
        // player.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        this.arguments?.apply {
            // Position defaults to 0. If the binder is not a BinderWrapperBean, or its data is not
            // a list, dataFromP is null and neither the pager nor the listeners are set up.
            val cur = this.getInt("Position", 0)
            val recevier = getBinder("MediaContenList")
            @Suppress("UNCHECKED_CAST")
            val dataFromP = (recevier as? BinderWrapperBean<*>)?.data as? MutableList<MediaBean>
            dataFromP?.let { mediaList ->
                viewModel.mediaList.value = mediaList
                initViewPager(cur, mediaList)
                // initListener runs only when the start position is inside the list.
                if (cur < mediaList.size) {
                    initListener()
                }
            }
        }

        // switches between portrait and landscape
        viewBinding.ifvSwitch.clicks().throttleFirst(1000).onEach { _ ->
            requireActivity().requestedOrientation = if (isLandScope()) {
                // Tapping the switch forces the opposite orientation; the resulting configuration
                // change then calls checkRotationConfigration through onConfigurationChanged.
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    override fun onBackPressed(): Boolean {
        // Returns false when the back stack has nothing to pop, and that result is passed back to
        // the caller.
        val ret = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $ret")
        return ret
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusLifecycleObserverEx(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetDisconnectEvent) {
        // Only unfinished beans change. For example, a list with one Complete bean and one still
        // downloading ends with Complete and Error. Nothing here refreshes the views.
        viewModel.mediaList.value?.forEach { bean ->
            if (bean.downloadState != MediaBean.Complete) {
                bean.downloadState = MediaBean.Error
            }
        }
        Timber.e("NetDisconnectEvent downloadState = MediaBean.Error")
    }

    private fun subscribeUI(mediaBean: MediaBean) {
        // Earlier observers are removed first, so each LiveData keeps a single observer bound to
        // the bean now on screen.
        viewBinding.ivAdd2Collect.isSelected = mediaBean.isCollected
        viewModel.videoState.removeObservers(viewLifecycleOwner)
        viewModel.loading.removeObservers(viewLifecycleOwner)
        barFold.removeObservers(viewLifecycleOwner)

        viewModel.videoState.observe(viewLifecycleOwner) {
            Timber.e("VPVideoContentFragment viewModel.playLiveData ${it.state} thread : ${Thread.currentThread().name}")
            // Cancelling the previous job ensures a stale state update cannot finish after a newer
            // one.
            setBottomBarJob?.cancel()
            setBottomBarJob = launch {
                updatePlayControls(it, this@MediaDetailFragment)
            }

        }
        // 播放状态 同步到UI
        viewModel.loading.observe(viewLifecycleOwner) {
            viewBinding.ivPlayToggle.isSelected = it
        }

        barFold.observe(viewLifecycleOwner) { unfold ->
            if (isLandScope()) {
                viewBinding.contnet.transitionToState(if (unfold) R.id.media_detail_landscope_unfold else R.id.media_detail_landscope_fold)
            }
        }
    }

    private fun providePermissionByOs(): PermissionWrapper =
        PermissionWrapper.EXTERNAL_STORAGE

    override fun getPageName(): String = "ScreenName_SV1_PLAYER"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("newConfig %s orientation %s", newConfig, resources.configuration.orientation)
        checkRotationConfigration()
    }

    companion object{
        private const val second = 1000L
        /**
         * Delay in milliseconds between starting a layout transition and changing the status bar.
         */
        private const val stateInterval = 200L
        const val dealyTime = 25L

        /**
         * Created once on first access and shared by every instance of this fragment.
         */
        internal val SMALL_GAP by lazy {
            SmallGapProvider()
        }

        internal val BIG_GAP by lazy {
            BigGapProvider()
        }

        const val intervalTime = 300L

        /**
         * Held in the companion object, so its value outlives any single fragment view. Observers
         * are tied to viewLifecycleOwner and are removed in subscribeUI.
         */
        var barFold = MutableLiveData(false)

        const val one = 1
    }


}
