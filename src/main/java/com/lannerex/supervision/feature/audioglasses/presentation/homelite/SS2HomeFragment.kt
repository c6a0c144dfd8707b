/*
 * Runs the home screen for a pair of audio glasses: a header view showing connection, device info
 * and bind state, above a list of setting items taken from SSHomeViewModel. Taps, switch toggles,
 * pull-to-refresh and onResume become SSHomeAction values sent through dispatchAction. The view
 * model's state and flows come back as header updates, list contents, priority dialogs and
 * navigation. onViewCreated wires things in a fixed order: helpers bound to the header, then the
 * RecyclerView with its header, then click listeners, then the observers that start feeding data.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.homelite

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.lannerex.lib.channel.data.toDeviceInfo
import com.lannerex.lib.channel.model.BLEDevice
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.FragmentSs2HomeBinding
import com.lannerex.supervision.feature.audioglasses.databinding.ViewSsDeviceHeaderBinding
import com.lannerex.supervision.feature.audioglasses.presentation.home.GlassFrameHelper
import com.lannerex.supervision.feature.audioglasses.presentation.home.GlassWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.home.HomeItem
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeAction
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeState
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.home.adapter.SSHomeAdapter
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetIDCCommand
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.observeStateIgnoreChanged
import ui.viewutils.setVisibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.extension.setDebouncedItemChildClickListener
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.customer.WrapContentLinearLayoutManager
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.statistic.StatisticTracker
import router.RouteNavigator
import locator.ServiceLocator
import org.greenrobot.eventbus.EventBus
import app.eventbus.LiveEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

class SS2HomeFragment :
    InjectionFragment(
        R.layout.fragment_ss2_home,
    ) {
    /**
     * Binding for fragment_ss2_home, resolved through the delegate against this fragment.
     */
    private val viewBinding: FragmentSs2HomeBinding by FragmentViewBindingDelegate(FragmentSs2HomeBinding::class.java, this)
    /**
     * Supplied by the Kodein injector of InjectionFragment rather than built here.
     */
    private val viewModel by instance<SSHomeViewModel>()

    /**
     * Lazy field on the fragment, not on the view, so one adapter instance serves every view this
     * fragment creates.
     */
    private val adapter by lazy { getHomeAdapter() }

    /**
     * Inflated once, on first use, with the fragment's layoutInflater, and kept for the fragment's
     * life. It is reused as the list header each time the view is rebuilt.
     */
    private val deviceHeaderBinding: ViewSsDeviceHeaderBinding by lazy {
        ViewSsDeviceHeaderBinding.inflate(layoutInflater).apply {
            deviceStateContent.setDefaultImageSrc(R.drawable.ss2_home_device)
        }
    }

    /** Keeps the home-screen widget's name, battery and connection in step while this home lives. */
    private var glassWidgetHelper: GlassWidgetHelper? = null

    // Made in onViewCreated because viewLifecycleOwner only exists between onCreateView and
    // onDestroyView. It is made again for each new view, so it must not be touched earlier.
    private lateinit var glassFrameHelper: GlassFrameHelper

    /**
     * Builds the list adapter and routes child clicks. Only the two registered child view ids
     * reach the listener, and the listener is debounced.
     */
    private fun getHomeAdapter(): SSHomeAdapter =
        SSHomeAdapter().apply {
            addChildClickViewIds(
                R.id.settingItem,
                R.id.settingSwitchMask,
            )
            // position indexes straight into the adapter's data list. An item whose enable flag is
            // false ignores every click, on the switch mask and on the row alike.
            setDebouncedItemChildClickListener { _, view, position ->
                val item = data[position]
                if (!item.enable) return@setDebouncedItemChildClickListener
                when (view.id) {
                    // The mask lies over the switch, so toggles go through dealHomeItemSwitch
                    // instead of changing the switch directly.
                    R.id.settingSwitchMask -> {
                        dealHomeItemSwitch(item)
                    }

                    R.id.settingItem -> {
                        // Each row type opens its own page. Standby and wear detection pass their
                        // current values to the page they open, and any row type not listed here
                        // does nothing.
                        when (item) {
                            is HomeItem.ItemGestureSettings -> {
                                HexaRouter.AudioGlasses.navigateToSS2GestureSettings(this@SS2HomeFragment)
                            }

                            is HomeItem.ItemNotifySpeech -> {
                                NotifySpeechTools.checkTtsAndOpen(this@SS2HomeFragment)
                            }

                            is HomeItem.ItemAudio -> {
                                HexaRouter.AudioGlasses.navigateToAutomaticVolume(this@SS2HomeFragment)
                            }

                            is HomeItem.ItemFastDial -> {
                                HexaRouter.AudioGlasses.navigateToFastDial(this@SS2HomeFragment)
                            }

                            is HomeItem.ItemDeviceManagement -> {
                                HexaRouter.AudioGlasses.navigateToDeviceManger(this@SS2HomeFragment)
                            }

                            is HomeItem.ItemFindGlasses -> {
                                HexaRouter.AudioGlasses.navigateToFindGlasses(this@SS2HomeFragment)
                            }

                            is HomeItem.ItemStandby -> {
                                HexaRouter.AudioGlasses.navigateToStandbySetting(
                                    this@SS2HomeFragment,
                                    item.itemStateDes,
                                )
                            }

                            is HomeItem.ItemWearDetection -> {
                                HexaRouter.AudioGlasses.navigateToWearCheck(
                                    this@SS2HomeFragment,
                                    item.wearSensitivity,
                                    item.isOpenSAR,
                                )
                            }

                            is HomeItem.ItemRecord -> {
                                HexaRouter.AudioGlasses.navigateToRecordHome(this@SS2HomeFragment)
                            }

                            is HomeItem.ItemTitle -> {
                                HexaRouter.AudioGlasses.navigateToSettingMore(this@SS2HomeFragment)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

    /**
     * Only the connect and game-mode switches act; other item types reach this method without
     * effect.
     */
    private fun dealHomeItemSwitch(homeItem: HomeItem) {
        when (homeItem) {
            is HomeItem.ItemConnect -> {
                // Passes the opposite of the current state, so tapping a checked switch asks for
                // the feature to be turned off. The change is dispatched only through the dialog's
                // callback.
                showNoticeDialog(!homeItem.isChecked)
            }

            is HomeItem.ItemGameMode -> {
                // Uses the action's default argument, unlike the widget event further down, which
                // passes true.
                dispatchAction(SSHomeAction.EditGameMode())
            }
            else -> {}
        }
    }

    private fun dispatchAction(action: SSHomeAction) {
        viewModel.dispatch(action)
    }

    /**
     * Registers every observer and collector on viewLifecycleOwner, so each new view gets a fresh
     * set and the old set ends with the old view.
     */
    private fun initData() {
        // A dot on appViewiewDot shows while UpgradeManager reports loading.
        UpgradeManager.loadingStateLiveData.observe(viewLifecycleOwner) {
            viewBinding.appViewiewDot.setVisibleOrGone(it)
        }
        // runCatching catches any Throwable thrown while registering these observers and discards
        // it, so a failure skips the rest of the block instead of crashing.
        viewModel.deviceStateLiveData.runCatching {
            observeState(viewLifecycleOwner, SSstate::deviceState) {
                deviceHeaderBinding.deviceStateContent.syncDeviceConnectState(it, true)

                Timber.d("deviceConnectState :$it")
                // Reaching ChannelSuccess dispatches ResumeHome first, then ReconnectDevice.
                if (it == DeviceState.ChannelSuccess) {
                    dispatchAction(SSHomeAction.ResumeHome)
                    dispatchAction(SSHomeAction.ReconnectDevice)
                }
            }
            observeState(viewLifecycleOwner, SSstate::basicInfo) { basicInfo ->
                deviceHeaderBinding.deviceStateContent.syncDeviceInfoState(basicInfo)
                // Every basicInfo emission dispatches PauseHome after the header has been updated.
                viewModel.dispatch(SSHomeAction.PauseHome)
            }
            observeState(viewLifecycleOwner, SSstate::updateInfo) { deviceUpdateInfo ->
                syncDeviceUpdateState(deviceUpdateInfo)
            }
            // A dialog appears only for true. False does nothing and does not close a dialog that
            // is already showing.
            observeState(viewLifecycleOwner, SSstate::isLowRecordSpace) {
                if (it) {
                    syncRecordSpaceIsLow()
                }
            }
        }

        viewModel.homeState.runCatching {
            observeState(viewLifecycleOwner, SSHomeState::bindDevice) {
                deviceHeaderBinding.deviceStateContent.syncBindDeviceState(it)
            }
            // Each emission replaces the whole adapter list with the new items.
            observeStateIgnoreChanged(viewLifecycleOwner, SSHomeState::items) { items ->
                adapter.setList(items)
            }
        }

        // These collectors run in the view's lifecycleScope, so they stop with the view and
        // start again when it is made again.
        viewLifecycleOwner.lifecycleScope.launch {
            // A true value posts SwitchDeviceEvent(true) and stops widget updates, phone status
            // info and the notify service through IAudioGlassesApi. False is only logged.
            viewModel.bindableState.collect {
                Timber.d("deviceBindByOther:$it")
                if (it) {
                    EventBus.getDefault().post(SwitchDeviceEvent(true))
                    ServiceLocator.get(IAudioGlassesApi::class.java).stopAppWidgetUpdate()
                    ServiceLocator.get(IAudioGlassesApi::class.java).cleanPhoneStatusInfo()
                    ServiceLocator.get(IAudioGlassesApi::class.java).stopNotifyService(LibBaseApplication.instance)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only true opens the add-device dialog.
            viewModel.bindState.collect { connectState ->
                Timber.d("deviceReBind:$connectState")
                if (connectState) {
                    // The bundle always carries the rebind flag. If there is no bond device,
                    // deviceInfo stays null and null is what goes in as the parcelable.
                    val bundle =
                        Bundle().apply {
                            putBoolean("device_rebind_state", true)
                            val bondDevice = viewModel.getBondDevice()
                            val deviceInfo = bondDevice?.let { it.toDeviceInfo() }
                            bondDevice?.let {
                                // Looks up the system Bluetooth device by the bond device's MAC
                                // and wraps it, together with the bond device's model, in a
                                // BLEDevice on deviceInfo.
                                val bluetoothDevice =
                                    DeviceUtils.getBondedDeviceByMac(requireContext(), it.mac)
                                deviceInfo?.device = BLEDevice(0, bluetoothDevice, it.model, false, null)
                            }
                            putParcelable("device_rebind_info", deviceInfo)
                        }
                    HexaRouter.Device.showAddDeviceDialog(this@SS2HomeFragment, bundle)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.idcCodeState.collect { deviceIdcCode ->
                Timber.d("deviceIDCCode:$deviceIdcCode")
                // -1 means no code to check, so nothing is dispatched.
                if (deviceIdcCode == -1) {
                    return@collect
                }
                // The device's code is compared with the one SetIDCCommand holds. A match marks
                // the connection ChannelSuccess and then starts state observation. A mismatch
                // marks it Disconnected.
                val idcCode = SetIDCCommand.getIDCCode()
                if (idcCode == deviceIdcCode) {
                    Timber.d("bind 成功:$this, idcCode:$idcCode, deviceCode:$deviceIdcCode 一致")
                    dispatchAction(SSHomeAction.DeviceConnectState(DeviceState.ChannelSuccess))
                    dispatchAction(SSHomeAction.InitObserveState(this@SS2HomeFragment))
                } else {
                    Timber.d("bind 成功, 但是idcCode:$idcCode, deviceCode:$deviceIdcCode 不一致")
                    dispatchAction(SSHomeAction.DeviceConnectState(DeviceState.Disconnected))
                }
            }
        }
        // Any string on this channel turns game mode on with EditGameMode(true). The payload is
        // only logged.
        LiveEvents
            .getTypedChannel("com.hexa.WIDGET_TO_GAME", String::class.java)
            .observe(viewLifecycleOwner) {
                Timber.d("LiveEventBus get：$it")
                dispatchAction(SSHomeAction.EditGameMode(true))
            }
    }

    private fun initListener() {
        // A refresh dispatches SyncDeviceState and hides the spinner after DELAY_TIME (800 ms),
        // whether or not the sync has finished by then.
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            dispatchAction(SSHomeAction.SyncDeviceState(this@SS2HomeFragment))
            launch {
                delay(DELAY_TIME)
                viewBinding.swipeRefreshLayout.isRefreshing = false
            }
        }
        viewBinding.apply {
            // Both header buttons are debounced against viewLifecycleOwner. The profile button
            // also records a statistics event before it navigates.
            toProfile.clickDebounce(viewLifecycleOwner) {
                StatisticTracker.recordEvent("EventKey_SV1_ENTER_MINE")
                HexaRouter.Profile.navigateToPersion(this@SS2HomeFragment)
            }
            toDeviceList.clickDebounce(viewLifecycleOwner) {
                HexaRouter.Device.navigateToDeviceList(this@SS2HomeFragment)
            }
        }
    }

    private fun initNotifyModel() {
        // Uses the fragment's lifecycleScope rather than the view's, and runs again on each
        // onViewCreated. It sets the shared NotifySpeechTools.modelCode, which is global to the
        // app, not local to this fragment, from the device type.
        lifecycleScope.launch {
            val isO97 = DeviceTypeManager.isO97Model()
            NotifySpeechTools.modelCode = if (isO97) "15360" else "12550"
        }
    }

    private fun initRecyclerview() {
        // Layout manager is replaced on every new view, because the RecyclerView belongs to that
        // view.
        viewBinding.recyclerView.layoutManager = WrapContentLinearLayoutManager(requireContext())
        // The header is added before the adapter is attached to the RecyclerView.
        // The adapter and its header outlive the view: a view made again (back from a page the home
        // opened) takes them over, so the header is added once.
        adapter.removeAllHeaderView()
        adapter.addHeaderView(deviceHeaderBinding.root)
        viewBinding.recyclerView.adapter = adapter
    }

    /**
     * switchIsChecked is captured by the dialog's callback, so the value sent to EditDoubleConnect
     * is the one chosen when the dialog opened.
     */
    private fun showNoticeDialog(switchIsChecked: Boolean) {
        val contentString =
            CommonBottomHintDialog {
                dispatchAction(SSHomeAction.EditDoubleConnect(switchIsChecked))
            }
        contentString.setTitleDesc(getString(R.string.ssDualDeviceConnectionTip))
        // Shown on childFragmentManager, so the dialog is tied to this fragment.
        contentString.show(childFragmentManager, "DoubleConnectDialog")
    }

    private fun syncDeviceUpdateState(updateInfo: DeviceUpdateInfo?) {
        // A non-null updateInfo means an update is available. That drives both the dialog and
        // deviceViewDot, and null hides the dot.
        val isDeviceVersionUpdate = updateInfo != null
        Timber.i("SS2 syncDeviceUpdateState:$updateInfo")
        if (isDeviceVersionUpdate) {
            // Closes the dialog PriorityDialogManager is currently showing before the update
            // dialog is queued.
            PriorityDialogManager.dismissCurrentDialog()

            val dialogFragment =
                RouteNavigator
                    .getFragment("/device/DeviceUpdateFragment")
                    .apply {
                        // The !! holds because this branch runs only when updateInfo is non-null.
                        // getPageName() tells the update page where it was opened from.
                        arguments =
                            bundleOf(
                                "deviceUpdateInfo" to updateInfo!!,
                                "deviceUpdatePageFrom" to getPageName(),
                            )
                    } as DialogFragment
            // Medium priority, compared with the low priority of the record-space dialog below.
            PriorityDialogManager.showDialog(
                dialog = dialogFragment,
                fm = childFragmentManager,
                fragmentTag = "DeviceFiremeUpdateDialog",
                priority = DialogPriority.MEDIUM,
            )
        }
        viewBinding.deviceViewDot.setVisibleOrGone(isDeviceVersionUpdate)
    }

    private fun syncRecordSpaceIsLow() {
        // Opens the record-space dialog by route path and casts it to DialogFragment. It is shown
        // each time isLowRecordSpace emits true.
        val dialogFragment =
            RouteNavigator
                .getFragment("/audioglasses/RecordExpDialogFragment")
                .apply {
                    arguments =
                        bundleOf(
                            "deviceUpdatePageFrom" to getPageName(),
                        )
                } as DialogFragment
        PriorityDialogManager.showDialog(
            dialog = dialogFragment,
            fm = childFragmentManager,
            fragmentTag = "RecordExpDialogFragment",
            priority = DialogPriority.LOW,
        )
    }

    /**
     * RefreshDevices is sent on every resume. SyncDeviceState is sent only when DeviceUtils
     * reports all permissions granted.
     */
    override fun onResume() {
        super.onResume()
        dispatchAction(SSHomeAction.RefreshDevices)
        if (DeviceUtils.isAllPermissionGranted()) {
            dispatchAction(SSHomeAction.SyncDeviceState(this))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initNotifyModel()
        // Built before bindStateView so the header's state view is bound against the current view
        // lifecycle.
        glassFrameHelper = GlassFrameHelper(viewLifecycleOwner)
        glassFrameHelper.bindStateView(deviceHeaderBinding.deviceStateContent, this)
        // The ?: keeps the first GlassWidgetHelper across rebuilt views, so only one is ever
        // created per fragment.
        glassWidgetHelper = glassWidgetHelper ?: GlassWidgetHelper(this)
        // The list and its header are set up before initData registers the items observer that
        // fills the adapter.
        initRecyclerview()
        initListener()
        initData()
    }

    companion object {
        // 延迟多久解除SwipeRefreshLayout加载
        private const val DELAY_TIME: Long = 800
    }
}
