/*
 * Shows the home screen for an audio-glasses device: a list of setting items topped by a device
 * header, both fed by SSHomeViewModel state. Each new view dispatches InitObserveState, builds the
 * frame helper on the view lifecycle, then sets up the list, the click handlers and the observers,
 * in that order. State moves from the view model's device and home state into the header and the
 * adapter. Taps go back as actions to the view model or leave as HexaRouter navigation. Subclasses
 * may override modelCode and deviceImage, while the lazy adapter and header binding stay on the
 * fragment instance across view recreation.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.homelite

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.FragmentSssHomeBinding
import com.lannerex.supervision.feature.audioglasses.databinding.ViewSsDeviceHeaderBinding
import com.lannerex.supervision.feature.audioglasses.presentation.home.GlassFrameHelper
import com.lannerex.supervision.feature.audioglasses.presentation.home.GlassWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.home.HomeItem
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSGlassFrameGuideFragment
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeAction
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeState
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.home.adapter.SSHomeAdapter
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.observeStateIgnoreChanged
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.extension.setDebouncedItemChildClickListener
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.customer.WrapContentLinearLayoutManager
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import router.RouteNavigator
import app.eventbus.LiveEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

open class SSSHomeFragment : InjectionFragment(R.layout.fragment_sss_home) {

  /**
   * Copied into the shared NotifySpeechTools in onViewCreated, so a subclass override changes the
   * model code that tool sees.
   */
  protected open val modelCode = DeviceCodeChecker.CODE_6148
  /**
   * Read only once, when the lazy header binding is first built, so later changes do not reach an
   * existing header.
   */
  protected open val deviceImage = R.mipmap.sss_home_device

  /*
   * ------------------------------- 属性、参数 -------------------------------
   */
  private val viewBinding: FragmentSssHomeBinding by FragmentViewBindingDelegate(FragmentSssHomeBinding::class.java, this)
  private val viewModel: SSHomeViewModel by instance()
  /**
   * Built on first use in initRecyclerview and kept on the fragment instance, so it keeps its
   * click listener across view recreation.
   */
  private val adapter by lazy { getHomeAdapter() }

  /**
   * Inflated once and reattached to each new RecyclerView, which is why initRecyclerview clears
   * the old header first.
   */
  private val deviceHeaderBinding by lazy {
    ViewSsDeviceHeaderBinding.inflate(layoutInflater).apply {
      deviceStateContent.setDefaultImageSrc(deviceImage)
    }
  }

  /** Keeps the home-screen widget's name, battery and connection in step while this home lives. */
  private var glassWidgetHelper: GlassWidgetHelper? = null

  /**
   * Built on viewLifecycleOwner, so it is made again in onViewCreated for each new view, before
   * bindStateView.
   */
  private lateinit var glassFrameHelper: GlassFrameHelper

  /*
   * ------------------------------- 生命周期 -------------------------------
   */
  override fun onResume() {
    super.onResume()
    // 权限全部授予后才刷新设备状态
    if (DeviceUtils.isAllPermissionGranted()) {
      // When any permission is missing the sync is skipped, and nothing retries it until the next
      // resume.
      dispatchAction(SSHomeAction.SyncDeviceState(this))
    }
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Dispatched for every new view, before the observers in initData are registered, with the
    // fragment itself passed to the view model.
    dispatchAction(SSHomeAction.InitObserveState(this))
    // NotifySpeechTools holds a single modelCode, so the last home to create its view sets it.
    NotifySpeechTools.modelCode = modelCode

    glassFrameHelper = GlassFrameHelper(viewLifecycleOwner)
    glassFrameHelper.bindStateView(deviceHeaderBinding.deviceStateContent, this)
    // An existing helper is reused, so each fragment instance makes at most one, whatever the
    // number of views.
    glassWidgetHelper = glassWidgetHelper ?: GlassWidgetHelper(this)
    initRecyclerview()
    initListener()
    initData()

    // Each time a view is created while the flag is true, the guide is queued through
    // PriorityDialogManager on the child fragment manager with TRIVIAL priority.
    if (SSGlassFrameGuideFragment.isGuideShown) {
      PriorityDialogManager.showDialog(
          SSGlassFrameGuideFragment(),
          childFragmentManager,
          "SSGuideFragment",
          DialogPriority.TRIVIAL,
      )
    }
  }

  private fun dispatchAction(action: SSHomeAction) {
    viewModel.dispatch(action)
  }

  /*
   * ------------------------------- 内部业务逻辑 -------------------------------
   */
  private fun getHomeAdapter() =
      SSHomeAdapter().apply {
        // A row reports two clickable views: the switch mask goes to dealHomeItemSwitch and the
        // row itself goes to navigation.
        addChildClickViewIds(R.id.settingItem, R.id.settingSwitchMask)
        // Disabled items return before the view id is checked, so neither their switch nor their
        // row reacts.
        setDebouncedItemChildClickListener { _, view, position ->
          val homeItem = data[position]
          // 只有启用的 item 才可点击
          if (!homeItem.enable) return@setDebouncedItemChildClickListener

          when (view.id) {
            R.id.settingSwitchMask -> dealHomeItemSwitch(homeItem)

            R.id.settingItem -> {
              // Only the standby and wear-detection routes carry a value from the item,
              // itemStateDes and wearSensitivity, and item types not listed fall to else and do
              // nothing.
              when (homeItem) {
                is HomeItem.ItemGestureSettings -> {
                  HexaRouter.AudioGlasses.navigateToGestureSettings(this@SSSHomeFragment)
                }

                is HomeItem.ItemNotifySpeech -> {
                  NotifySpeechTools.checkTtsAndOpen(this@SSSHomeFragment)
                }

                is HomeItem.ItemAudio -> {
                  HexaRouter.AudioGlasses.navigateToAutomaticVolume(this@SSSHomeFragment)
                }

                is HomeItem.ItemFastDial -> {
                  HexaRouter.AudioGlasses.navigateToFastDial(this@SSSHomeFragment)
                }

                is HomeItem.ItemDeviceManagement -> {
                  HexaRouter.AudioGlasses.navigateToDeviceManger(this@SSSHomeFragment)
                }

                is HomeItem.ItemFindGlasses -> {
                  HexaRouter.AudioGlasses.navigateToFindGlasses(this@SSSHomeFragment)
                }

                is HomeItem.ItemStandby -> {
                  HexaRouter.AudioGlasses.navigateToStandbySetting(this@SSSHomeFragment, homeItem.itemStateDes)
                }

                is HomeItem.ItemWearDetection -> {
                  HexaRouter.AudioGlasses.navigateToWearCheck(this@SSSHomeFragment, homeItem.wearSensitivity)
                }
                else -> {}
              }
            }
          }
        }
      }

  // 处理首页模块开关事件
  private fun dealHomeItemSwitch(homeItem: HomeItem) {
    // Only ItemGameMode has a switch action, and it dispatches EditGameMode with its default
    // argument, unlike the widget event, which passes true.
    when (homeItem) {
      is HomeItem.ItemGameMode -> dispatchAction(SSHomeAction.EditGameMode())
      else -> {}
    }
  }

  /*
   * ------------------------------- 初始化 & LiveData Observer & UI Callback Listener -------------------------------
   */
  private fun initData() {
    // app 新版本红点
    UpgradeManager.loadingStateLiveData.observe(viewLifecycleOwner) { show -> viewBinding.appViewiewDot.visibleOrGone(show) }

    // 设备状态
    viewModel.deviceStateLiveData.run {
      // runCatching swallows an exception thrown while registering, so a failure in one call skips
      // the remaining registrations in this block with no log.
      runCatching {
        observeState(viewLifecycleOwner, SSstate::deviceState) { deviceHeaderBinding.deviceStateContent.syncDeviceConnectState(it) }
        observeState(viewLifecycleOwner, SSstate::basicInfo) { deviceHeaderBinding.deviceStateContent.syncDeviceInfoState(it) }
        observeState(viewLifecycleOwner, SSstate::updateInfo) { syncDeviceUpdateState(it) }
      }
    }

    // LiveData 主页状态
    viewModel.homeState.run {
      runCatching {
        observeState(viewLifecycleOwner, SSHomeState::bindDevice) { deviceHeaderBinding.deviceStateContent.syncBindDeviceState(it) }
        // Items are the only state here observed through observeStateIgnoreChanged, and each
        // delivered list replaces the adapter's whole data through setList.
        observeStateIgnoreChanged(viewLifecycleOwner, SSHomeState::items) { adapter.setList(it) }
      }
    }

    // 小组件点击进入游戏模式
    LiveEvents.getTypedChannel("com.hexa.WIDGET_TO_GAME", String::class.java).observe(viewLifecycleOwner) {
      Timber.d("LiveEventBus get：$it")
      // Each event on this channel dispatches EditGameMode(true), whatever string it carries; the
      // string is only logged.
      dispatchAction(SSHomeAction.EditGameMode(true))
    }
  }

  private fun initListener() {
    // Pull-to-refresh sends the same sync as onResume but without the permission check.
    viewBinding.swipeRefreshLayout.setOnRefreshListener {
      dispatchAction(SSHomeAction.SyncDeviceState(this@SSSHomeFragment))
      launch {
        // The spinner is cleared after a fixed DELAY_TIME (800 ms), not when the sync finishes.
        delay(DELAY_TIME)
        // stop refreshing
        viewBinding.swipeRefreshLayout.isRefreshing = false
      }
    }

    // throttleFirst(1000) passes the first click in each 1000 ms window and drops the rest; the
    // flow runs in viewLifecycleOwner.lifecycleScope, so it ends with the view and is set up again
    // for the next one.
    viewBinding.toProfile
        .clicks()
        .throttleFirst(1000)
        .onEach {
          StatisticTracker.recordEvent("EventKey_SV1_ENTER_MINE")
          HexaRouter.Profile.navigateToPersion(this@SSSHomeFragment)
        }
        .launchIn(viewLifecycleOwner.lifecycleScope)

    viewBinding.toDeviceList
        .clicks()
        .throttleFirst(1000)
        .onEach { HexaRouter.Device.navigateToDeviceList(this@SSSHomeFragment) }
        .launchIn(viewLifecycleOwner.lifecycleScope)
  }

  private fun initRecyclerview() {
    val layoutManager = WrapContentLinearLayoutManager(requireContext())
    viewBinding.recyclerView.layoutManager = layoutManager

    // The adapter and its header outlive the view: a view made again (back from a page the home
    // opened) takes them over, so the header is added once.
    adapter.removeAllHeaderView()
    adapter.addHeaderView(deviceHeaderBinding.root)
    viewBinding.recyclerView.adapter = adapter
  }

  private fun syncDeviceUpdateState(updateInfo: DeviceUpdateInfo?) {
    // Only whether updateInfo is null counts here: null hides the device dot and shows no dialog,
    // and any non-null value shows both.
    val showDevMade = updateInfo != null
    if (showDevMade) {
      val fragment =
          RouteNavigator.getDialogFragment("/device/DeviceUpdateFragment")
      // The dialog gets the update info and this page's name under the keys "deviceUpdateInfo" and
      // "deviceUpdatePageFrom".
      fragment.arguments =
          bundleOf(
              "deviceUpdateInfo" to updateInfo!!,
              "deviceUpdatePageFrom" to getPageName(),
          )
      // Requested again under the same tag on each non-null emission; how repeats are handled
      // rests with PriorityDialogManager.
      PriorityDialogManager.showDialog(
          fragment,
          childFragmentManager,
          "DeviceFiremeUpdateDialog",
          DialogPriority.MEDIUM,
      )
    }
    viewBinding.deviceViewDot.visibleOrGone(showDevMade)
  }

  /*
   * --------- 内部类, const 放在尽后 ---------
   */
  companion object {
    /**
     * Used only as the wait before the refresh spinner is stopped.
     */
    private const val DELAY_TIME = 800L
  }
}
