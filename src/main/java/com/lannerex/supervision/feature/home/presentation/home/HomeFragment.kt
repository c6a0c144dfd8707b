/*
 * Runs the home screen: a paged list of video templates below two header views (a device and
 * file-space card, then a template section header), with a top bar that slides away as the list
 * scrolls. Clicks and lifecycle steps become HomeAction values sent to HomeViewModel through
 * dispatchAction. The fragment observes the view model's paging, home state, events and update
 * callbacks, and redraws the headers and rows from them. Each scroll step moves the top bar and
 * stops the shared GSYVideoManager player once its template row leaves the screen. EventBus
 * registration and the player's lifetime follow the view, from onViewCreated to onDestroyView.
 */
package com.lannerex.supervision.feature.home.presentation.home

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.example.feature_home.databinding.FragmentHomeBinding
import com.example.feature_home.databinding.ViewDeviceHeaderBinding
import com.example.feature_home.databinding.ViewTemplateHeaderBinding
import com.github.fragivity.finish
import com.github.fragivity.push
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.lib.channel.tools.ApiLevelChecker
import com.lannerex.lib.channel.tools.ConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.feature.home.presentation.dialog.DevicePrivacyUseragreeDialog
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter
import com.lannerex.supervision.feature.home.presentation.template.adapter.TemplateListAdapter
import com.lannerex.supervision.library.base.basecommon.event.TranCompleteEvent
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.observeStatePair
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.paging.PagingStateHelper
import com.lannerex.supervision.library.base.paging.PagingFetchStatus
import com.lannerex.supervision.library.base.paging.PagingDataState
import com.lannerex.supervision.library.base.presentation.customer.WrapContentLinearLayoutManager
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.alive.IAliveModuleApi
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.base.superhexainterfaces.videoeditor.IVideoEditor
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import com.lannerex.supervision.library.statistic.StatisticTracker
import router.RouteNavigator
import locator.ServiceLocator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.kodein.di.generic.instance
import resources.R
import timber.log.Timber
import kotlin.math.abs

/**
 * The screen name here is the same string getPageName returns, which the statistics calls and the
 * adapter read.
 */
@StatisticAnnotation(screenName = "ScreenName_SV1_MAIN")
class HomeFragment : InjectionFragment(R.layout.fragment_home) {

    private val viewBinding: FragmentHomeBinding by FragmentViewBindingDelegate(FragmentHomeBinding::class.java, this)

    /**
     * Lazy, so one adapter serves the whole fragment instance; its load-more listener reads
     * viewBinding when it fires, not when it is built.
     */
    private val adapter: TemplateListAdapter by lazy { getTemplateAdapter() }
    private val viewModel: HomeViewModel by instance()
    /**
     * Reading viewLifecycleOwner before a view exists throws, so first access must come from
     * initRecyclerView; the lazy value then keeps that first view's owner.
     */
    private val pagingStateHelper: PagingStateHelper by lazy { PagingStateHelper(viewLifecycleOwner) }

    /**
     * Inflated without a parent and kept for the fragment's life, like the adapter that holds them
     * as headers.
     */
    private val deviceHeaderBinding by lazy { ViewDeviceHeaderBinding.inflate(layoutInflater) }
    private val templateHeaderBinding by lazy { ViewTemplateHeaderBinding.inflate(layoutInflater) }

    override fun getPageName(): String {
        return "ScreenName_SV1_MAIN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view; the same model id string is passed
        // to the legal-terms web page in showPrivacyUseragreementDialog.
        ServiceLocator.get(IAudioGlassesApi::class.java).setCurModel("65537")
        ServiceLocator.get(IAudioGlassesApi::class.java).stopAppWidgetUpdate()
        ServiceLocator.get(IAudioGlassesApi::class.java).stopNotifyService(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView; because onEvent is sticky, a TranCompleteEvent
        // posted before this line is delivered right away.
        EventBus.getDefault().register(this)
        // 初始化RecyclerView和相关组件
        initRecyclerView()
        initListeners()
        initData()
        // 加载数据
        loadData(isRefresh = true)

        // With all permissions granted, Connect is sent from onResume instead, which runs after
        // this; so the first showing sends Connect once either way.
        if (!DeviceUtils.isAllPermissionGranted()) {
            dispatchAction(HomeAction.Connect(this))
        }
    }

    override fun onResume() {
        super.onResume()
        if (DeviceUtils.isAllPermissionGranted()) {
            dispatchAction(HomeAction.Connect(this))
        }
        // Refresh plus the two syncs run on each return to the screen, because the list may keep
        // its scroll offset and row state from before.
        dispatchAction(HomeAction.Refresh)
        syncVisibleItemState()
        syncTopNavState()
    }

    /**
     * Single path from the view to HomeViewModel; the view-model side owns all state changes.
     */
    internal fun dispatchAction(action: HomeAction) {
        viewModel.handleAction(action)
    }

    /**
     * 检测瑞动sdk是否打开
     */
    internal fun checkRuiDongEnable(allow: () -> Unit = {}): Boolean {
        // A missing key counts as off: then the user is sent to the main page, allow never runs
        // and false is returned.
        val isAllow = MMKVUtils.getBoolean("rui_dong_sdk_switch", false)
        Timber.d("checkRuiDongEnable $isAllow")
        if(!isAllow) {
            HexaRouter.Home.navigateToMain(this)
            return false
        }
        allow()
        return true
    }

    private fun initRecyclerView() {
        // readPagingFetchState hands every fetch status to this helper, which has the refresh
        // layout and the load-more module to drive.
        pagingStateHelper.bindViews(
            viewBinding.swipeRefreshLayout,
            adapter.loadMoreModule
        )

        // 设置布局管理器
        val linearLayoutManager = WrapContentLinearLayoutManager(requireContext())
        viewBinding.recyclerView.layoutManager = linearLayoutManager
        // The adapter and the headers outlive the view: a view made again (back from a page the
        // home opened) takes them over, so the headers are added once.
        adapter.removeAllHeaderView()
        // Device header goes first, template header second, so data item i sits at adapter
        // position i + headerLayoutCount, as syncVisibleItemState assumes.
        adapter.addHeaderView(deviceHeaderBinding.root)
        adapter.addHeaderView(templateHeaderBinding.root)
        viewBinding.recyclerView.adapter = adapter

        // 滑动时同步顶部导航和视频播放状态
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                syncTopNavState()
                syncItemPlayState(linearLayoutManager)
            }
        })

        (viewBinding.recyclerView.itemAnimator)?.apply {
            addDuration = 0  // 添加动画时长
            changeDuration = 0  // 状态改变动画时长
            moveDuration = 0 // 移动动画时长
            removeDuration = 0 // 移除动画时长
            (this as SimpleItemAnimator).supportsChangeAnimations = false;
        }
    }

    private fun initListeners() {
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            // A pull to refresh is ignored while a page is still loading more, so the two fetches
            // never overlap.
            if (!adapter.loadMoreModule.isLoading) {
                dispatchAction(HomeAction.Connect(this))
                dispatchAction(HomeAction.Refresh)
                loadData(true)
            }
        }

        //点击侧边栏切换设备，跳转引导页面
        viewBinding.navMine.ivSwitchDevice.clickDebounce(viewLifecycleOwner) {
            HexaRouter.Device.navigateToDeviceList(this@HomeFragment)
        }

        viewBinding.navMine.ivMine.clickDebounce(viewLifecycleOwner) {
            HexaRouter.Profile.navigateToPersion(this@HomeFragment)
        }

        //点击文件空间
        deviceHeaderBinding.bgFileSpace.clickDebounce(viewLifecycleOwner) {
            dataPoint()
            HexaRouter.Home.navigateToMediaExplorer(this@HomeFragment)
        }

        deviceHeaderBinding.homeGuide.setClickDebounce(viewLifecycleOwner) {
            HexaRouter.Home.navigateToTutorial(this@HomeFragment)
        }

        deviceHeaderBinding.homeALive.apply{
            betaVisibleOrGone(true)
            setClickDebounce(viewLifecycleOwner) {
                dealLiveAction()
            }
        }

        //行走记录
        deviceHeaderBinding.homeWalk.apply{
            betaVisibleOrGone(true)
            setClickDebounce(viewLifecycleOwner) {
                dealWalkAction()
            }
        }

        // Both the template bar and the template header only stop the playing template video when
        // its row is on screen.
        viewBinding.navTemplate.root.clickDebounce(viewLifecycleOwner) {
            gotoTemplateClassify()
        }

        templateHeaderBinding.root.clickDebounce(viewLifecycleOwner) {
            gotoTemplateClassify()
        }

        // The fragment is passed inside the action so the view model can start the add-device flow
        // from it.
        deviceHeaderBinding.deviceState.setAddDeviceClickListener {
            dispatchAction(HomeAction.AddDevice(this))
        }

        viewBinding.navMine.viewAlieBg.clickDebounce(viewLifecycleOwner) {
            navigateToAlivingPage()
        }

        deviceHeaderBinding.mineHeader.viewAlieBg.clickDebounce(viewLifecycleOwner) {
            navigateToAlivingPage()
        }
    }

    /**
     * Needs a connection and support for ConnectStateZeta; the device check's boolean picks the
     * alive settings page when true and the aliving page when false.
     */
    private fun dealLiveAction() {
        if (viewModel.isConnected()) {
             if (!ApiLevelChecker.isSupported(ConnectState.ConnectStateZeta)) {
                 launchToast(getString(R.string.deviceVersionLowTip))
                 return
             }
             DeviceCheckLauncher.showDeviceCheck(this, DeviceCheckAction.AlivePrepare) {
                 if(it)
                     ServiceLocator.get(IAliveModuleApi::class.java).navigativeToAliveSettingPage(this)
                 else HexaRouter.Alive.navigateToAliving(this)
            }
        } else {
            launchToast(R.string.libs_guide_device_not_connected)
        }
    }

    /**
     * Same gate as dealLiveAction but checks ConnectStateMu, and the check's result is not read:
     * the walk page opens whenever the callback runs.
     */
    private fun dealWalkAction() {
        if (viewModel.isConnected()) {
             if (!ApiLevelChecker.isSupported(ConnectState.ConnectStateMu)) {
                 launchToast(getString(R.string.deviceVersionLowTip))
                 return
             }
             DeviceCheckLauncher.showDeviceCheck(this, DeviceCheckAction.StepNavigation) {
                 HexaRouter.Walk.navigateToWalk(this)
            }
        } else {
            launchToast(R.string.libs_guide_device_not_connected)
        }
    }

    internal fun navigateToAlivingPage() {
        //跳转到活的时光页面
        findNavController().push(RouteNavigator.getFragment("/alive/AliveTimingFragment")::class) { }
    }

    internal fun gotoTemplateClassify() {
        // The cast holds because initRecyclerView installs a WrapContentLinearLayoutManager;
        // isStop true stops the video only if its row is visible.
        val linearLayoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager
        syncItemPlayState(linearLayoutManager, true)
    }

    private fun initData() {
        //列表数据加载完成
        viewModel.templatePagingState.apply {
            // The list is applied only together with a non-null diff, and it is copied into a
            // mutable list for the adapter to keep.
            observeStatePair(viewLifecycleOwner, PagingDataState<VideoTemplate>::diffResult, PagingDataState<VideoTemplate>::list) { diffResult, fileList ->
                diffResult?.let { adapter.setDiffNewData(it, fileList.toMutableList()) }
            }
            observeState(viewLifecycleOwner, PagingDataState<VideoTemplate>::pagingFetchStatus) {
                readPagingFetchState(it)
            }
        }

        viewModel.eventCallbacks.observe(viewLifecycleOwner) { event ->
            readEvent(event)
        }

        viewModel.homeState.apply {
            observeState(viewLifecycleOwner, HomeState::deviceInfo) {
                readDeviceInfoState(it)
            }
            observeState(viewLifecycleOwner, HomeState::bindDevice) {
                deviceHeaderBinding.deviceState.syncBindDeviceState(it)
            }
            observeState(viewLifecycleOwner, HomeState::connectState) {
                readDeviceConnectState(it)
            }
            observeState(viewLifecycleOwner, HomeState::aliveState) {
                // A null pair or a false second value hides the alive group in both the header and
                // the top bar.
                val isAlivePrepare = it?.second == true
                deviceHeaderBinding.mineHeader.groupAlive.setVisible(isAlivePrepare)
                viewBinding.navMine.groupAlive.setVisible(isAlivePrepare)
            }
        }

        UpgradeManager.loadingStateLiveData.observe(viewLifecycleOwner) {
            viewBinding.navMine.appViewiewDot.setVisible(it)
        }

        viewModel.updateInfoCallbacks.observe(viewLifecycleOwner) {
            // The device dot is hidden whenever an update value arrives and shown when the value
            // is null; the reconnect callback goes to the view model with the sync.
            viewBinding.navMine.deviceViewDot.setGone(it != null )
            dispatchAction(HomeAction.SyncDeviceUpdateState(it) {
                dispatchAction(HomeAction.Connect(this))
            })
        }
    }

    override fun onStop() {
        super.onStop();
        // Pauses only a player that is playing, so a stopped video is left as it is.
        if(GSYVideoManager.instance().isPlaying) {
            GSYVideoManager.onPause()
        }
    }

    override fun onDestroyView() {
        // The player is released and the subscriber removed before super, while the view still
        // exists.
        GSYVideoManager.instance().releaseMediaPlayer()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: TranCompleteEvent) {
        //文件传输完成
        EventBus.getDefault().removeStickyEvent(TranCompleteEvent::class.java)
        ServiceLocator.get(IVideoEditor::class.java).showFileDownloadCompletedDialog(this,event)
    }

    private fun syncItemPlayState(
        linearLayoutManager: LinearLayoutManager,
        isStop: Boolean = false
    ) {
        //找到视频滑动出可见区域，关闭视频
        val position = GSYVideoManager.instance().playPosition
        val tag = GSYVideoManager.instance().playTag
        // Only acts on a video playing under the template list tag. Scrolling (isStop false) stops
        // it when its row leaves view; isStop true stops it when visible. Example: rows 2..5
        // visible, video at 7: scrolling stops it, gotoTemplateClassify does not.
        if ((position >= 0) && (tag == "TemplateList")) {
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            val isCurrentPlayingPostionVisible =   (position >= firstVisibleItemPosition) and (position <= lastVisibleItemPosition)
            if((isCurrentPlayingPostionVisible && isStop) or (!isStop && !isCurrentPlayingPostionVisible)) {
                GSYVideoManager.instance().stop()
                // Rebinding the row lets the adapter redraw it in the stopped state.
                adapter.notifyItemChanged(position)
            }
        }
    }

    @Synchronized
    private fun syncVisibleItemState() {
        val layoutManager = viewBinding.recyclerView.layoutManager
        val linearLayoutManager: LinearLayoutManager? = layoutManager as? LinearLayoutManager
        //可见的第一项
        val firstVisibleItemPosition = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
        //可见的最后一项
        val lastVisibleItemPosition = linearLayoutManager?.findLastVisibleItemPosition() ?: 0
        // Data indices are shifted by the header count before comparing. Example: two headers,
        // visible range 0..3: items 0 and 1 at positions 2 and 3 are rebound with themselves as
        // payload. An empty list yields -1..-1 and rebinds nothing.
        val headerViewCount = adapter.headerLayoutCount
        for ((index, item) in adapter.data.withIndex()) {
            val position = index + headerViewCount
            if(position in firstVisibleItemPosition..lastVisibleItemPosition ) {
                adapter.notifyItemChanged(position,item)
            }
        }
    }

    /**
     * Rewritten from the header's offset on each call to syncTopNavState, not summed from scroll
     * deltas.
     */
    private var scrollYDistance = 0 // 垂直滑动的距离

    private fun syncTopNavState() {
        // The header container's top goes negative as it scrolls up, so its absolute value is the
        // distance scrolled; no header counts as 0.
        scrollYDistance = abs(adapter.headerLayout?.top ?: 0) // 垂直滑动的距离

        val headerViewHeight = deviceHeaderBinding.root.height
        val topNavViewHeight = viewBinding.navMine.root.height
        // 100%显示顶部bar -- 距离范围（0,headerViewHeight-topNavViewHeight）
        val topNavFullShowDistance = headerViewHeight - topNavViewHeight
        // One). 100%显示顶部bar -- 距离范围（0,topNavFullShowDistance =headerViewHeight - topNavViewHeight）
        if(scrollYDistance in 0..topNavFullShowDistance) {
            viewBinding.navTemplate.root.setGone(false)
            viewBinding.navMine.root.translationY = 0F
            viewBinding.navMine.viewMineMask.alpha = if(scrollYDistance <= 0) 0F else 1F
        } else if(topNavFullShowDistance <= scrollYDistance && scrollYDistance<= headerViewHeight) { // Two). 顶部bar滑动至头部代码块区域移出时距离
            viewBinding.navMine.root.translationY = -(scrollYDistance - topNavFullShowDistance).toFloat()
            viewBinding.navTemplate.root.setGone(false)
        } else if(scrollYDistance >= headerViewHeight) {// Three). 顶部bar滑动至头部代码块移出时距离
            viewBinding.navMine.root.translationY = -1.0F * headerViewHeight
            viewBinding.navTemplate.root.setGone(true)
        }
    }

    private fun loadData(isRefresh: Boolean) {
        dispatchAction(HomeAction.FetchTemplateList(isRefresh))
    }

    /**
     * 读取设备连接状态
     */
    private fun readDeviceConnectState(connectState: SVConnectState?) {
        deviceHeaderBinding.deviceState.syncDeviceConnectState(connectState)
        // While not connected the file-space card falls back to the no-pending-files look.
        if(connectState is SVConnectState.Connecting || connectState is SVConnectState.Scanning ||
            connectState is SVConnectState.Disconnected) {
            syncFileSpaceState(0)
        } else if(connectState is SVConnectState.Success) {
        }
    }

    private fun readDeviceInfoState(deviceInfo: SyncDeviceInfoResponse?) {
        deviceHeaderBinding.deviceState.syncDeviceInfoStat(deviceInfo)
        // Null device info or count shows the card as having nothing to download.
        syncFileSpaceState(deviceInfo?.unDownloadCount ?: 0)
    }

    /**
     * 设备文件空间状态
     * @param size 待下载文件数量
     */
    private fun syncFileSpaceState(size: Int) {
        // Text and background both switch on a count above zero; zero or negative gives the
        // default text and background.
        deviceHeaderBinding.tvUndownload.text = if (size > 0) {
            getString(R.string.haveSomeUndownloadFile, "$size")
        } else {
            getString(R.string.editYournspiration)
        }
        deviceHeaderBinding.bgFileSpace.setBackgroundResource(
            // 有未下载文件时使用蓝色背景
            if (size > 0) R.drawable.bg_round_rectangle_16_sky_blue_gradient
            else R.drawable.bg_round_rectangle_16_9cacbb_8
        )
    }

    private fun readEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.ShowToast -> launchToast(event.msg)
            is HomeEvent.OnResume -> {
            }
            is HomeEvent.OnPause -> {  showPrivacyUseragreementDialog() }
        }
    }

    private fun readPagingFetchState(state: PagingFetchStatus?) {
        // 首先交给 PagingStateHelper 处理
        pagingStateHelper.onFetchStatusChanged(state)

        when (state) {
            PagingFetchStatus.Loading -> {
                // 只有在列表为空时，才显示全屏加载
                if (adapter.data.isNullOrEmpty()) {
                    showLoading()
                }
            }

            PagingFetchStatus.RefreshComplete,
            PagingFetchStatus.RefreshNoMore,
            PagingFetchStatus.Finished -> {
                hideLoading()
                // Each completed or finished fetch jumps back to the first position, headers
                // included.
                viewBinding.recyclerView.scrollToPosition(0)
            }

            is PagingFetchStatus.PagingRefreshError -> {
                hideLoading()
                launchToast(state.errorMsg)
            }

            is PagingFetchStatus.PagingLoadMoreError -> {
                launchToast(state.errorMsg)
            }

            else -> {
            }
        }
    }

    /**
     * The row callback runs the switch check and drops its result; a disabled switch still sends
     * the user to the main page.
     */
    private fun  getTemplateAdapter() = run { TemplateListAdapter(getPageName()) {
        checkRuiDongEnable()
    }.also {
        // Load more starts off and never fires on a page that does not fill the screen; when
        // enabled, it is skipped during a pull to refresh.
        it.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        it.loadMoreModule.setOnLoadMoreListener {
            // 下拉刷新中不触发加载更多
            if (!viewBinding.swipeRefreshLayout.isRefreshing) {
                loadData(false)
            }
        }
        it.loadMoreModule.isEnableLoadMore = false
        it.addChildClickViewIds(R.id.mutableStateButton)
        it.setOnItemChildClickListener { adapter, view, position ->
            checkRuiDongEnable{
                // it here is the adapter from also, not the lambda's own adapter parameter; the
                // statistics event is sent only when the switch is on.
                sendTemplateUseEvent(it.getItem(position))
            }
        }
    }}

    private fun showPrivacyUseragreementDialog() {
        val dialog = childFragmentManager.findFragmentByTag("DevicePrivacyUseragreeDialog") as? DevicePrivacyUseragreeDialog
        // The tag lookup matches the tag used to show the dialog below, so a visible copy is not
        // shown twice.
        if(dialog != null && dialog.isVisible) return
        DevicePrivacyUseragreeDialog(::cancelPrivacyDialogCallback,::confirmPrivacyDialogCallback)
            .apply {
                setPrivacyContentClick(this@HomeFragment.getString(R.string.sv1PrivacyAndTerms),
                    R.array.sv1_home_terms_and_privacy_clicks) {
                    run {
                        // A clicked span tagged with the terms string opens the user agreement;
                        // any other span opens the privacy policy.
                        val type = if((it.tag.toString() == this@HomeFragment.getString(R.string.homeTermsConditions))) "user-agreements" else "privacy-policies"//按钮点击回调
                        HexaRouter.Web.navigateToLegalTermsWebView(this@HomeFragment,"65537",type)//跳转网络协议的web页面
                    }
                }
            }.let { PriorityDialogManager.showDialog(it, childFragmentManager, "DevicePrivacyUseragreeDialog",DialogPriority.TRIVIAL)}
    }

    private fun cancelPrivacyDialogCallback() {
        dispatchAction(HomeAction.Dismiss)
        // Declining the agreement tells the view model, then closes this page through fragivity's
        // finish.
        finish()
    }

    private fun  confirmPrivacyDialogCallback(){
        dispatchAction(HomeAction.Retry)
    }

    /**
     * 发送模板使用事件
     */
    internal fun sendTemplateUseEvent(data: VideoTemplate) {
        // Property keys and the event key are fixed strings; the screen property comes from
        // getPageName.
        StatisticTracker.addProperty("Property_TEMPLATE_NAME", data.name)
                .addProperty("Property_TEMPLATE_TAB",data.categoryId)
                .addProperty("Property_VIDEO_QUANTITY", data.videoClips)
                .addProperty("Property_TEMPLATE_DURATION", data.videoLength)
                .addProperty("Property_SCREEN_NAME", getPageName())
                .recordEvent("EventKey_SV1_USE_TEMPLATE")
    }

    internal fun dataPoint() {
        // Checked in order: a running download service wins, then a pending count above zero in
        // the current home state. Example: service stopped and three files pending gives the
        // waiting state.
        val isTransformingStatus = when {
            ServiceChecker.isServiceRunning(requireContext(), ServiceLocator.get(IVideoEditor::class.java).getDownloadServiceName()) -> "TransmissionState_TRANSFORMING"
            (viewModel.homeState.value?.deviceInfo?.unDownloadCount ?: 0) > 0 -> "TransmissionState_WAIT_FOR_TRANSFORMING"
            else-> "TransmissionState_NO_FILE"
        }
        
        // 上报单击事件
        StatisticTracker.addProperty("Property_TRANSMISSION_STATE", isTransformingStatus)
            .recordEvent("EventKey_SV1_FILESPACE_CARD_CLICK")
    }
}
