/*
 * Shows a list of BlueDevice rows and routes taps on each row to renaming, a settings screen
 * chosen by model code, or switching the active device. The view model's state drives the adapter:
 * whenever its list value changes, the whole list is replaced and the empty view is toggled.
 * Switching launches a BLE disconnect and, without waiting for it, posts a SwitchDeviceEvent,
 * stops several audio-glasses services and pops this page. A BindDeviceEvent with a true state
 * pops this page about a second after it resumes, while the add-device button or a launch argument
 * opens the add-device dialog.
 */
package com.lannerex.supervision.feature.device.presentation.device

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.applySlideInOut
import com.github.fragivity.moreNavOptions
import com.github.fragivity.push
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceListBinding
import com.lannerex.supervision.feature.device.presentation.edit.DeviceNameEditFragment
import com.lannerex.supervision.feature.device.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.BindDeviceEvent
import com.lannerex.supervision.library.base.basecommon.event.EventBusLifecycleObserverEx
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.observeStateIgnoreChanged
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.customviews.BottomPaddingItemDecoration
import com.lannerex.supervision.library.base.customviews.EmptyViewLayout
import com.lannerex.supervision.library.base.extension.setDebouncedItemChildClickListener
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.db.bean.bluedevice.isSameDevice
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import locator.ServiceLocator
import app.eventbus.LiveEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import timber.log.Timber

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/device/DeviceListFragment")
@StatisticAnnotation(screenName = "ScreenName_SV1_EQUIPMENT_LIST")
class DeviceListFragment : LifeCycleFragment(DeviceResources.Layout.fragment_device_list) {

    companion object {
        /**
         * Throttle window in milliseconds for the add-device button, so at most one tap per 1000
         * ms is handled.
         */
        private const val interval = 1000L
        private const val bottomPadding = 20
    }

    private val updateInteractor: DeviceUpdateInteractor by instance()

    /**
     * Built once per fragment instance and reused if the view is recreated; it is attached to the
     * RecyclerView in initRecyclerView.
     */
    private val adapter by lazy {
        getListAdapter()
    }

    private val viewBinding: FragmentDeviceListBinding by FragmentViewBindingDelegate(
        FragmentDeviceListBinding::class.java,
        this
    )

    private val viewModel: DeviceListFragmentViewModel by instance()

    /** Registers this fragment with the EventBus once for its whole life, however often its view is made. */
    private val eventBusLifecycleObserver by lazy { EventBusLifecycleObserverEx(this) }

    override fun getPageName(): String {
        return "ScreenName_SV1_EQUIPMENT_LIST"
    }

    /**
     * Row callbacks: onConnect switches to the device, while onDisconnect opens the name editor
     * with the row converted to a BondDevice.
     */
    private fun getListAdapter(): DeviceListFragmentAdapter {
        return DeviceListFragmentAdapter(
            updateInteractor,
            object : DisconnectedDeviceItemProvider.DeviceItemClickListener {
                override fun onConnect(item: BlueDevice) {
                    switchDevice(item)
                }

                override fun onDisconnect(item: BlueDevice) {
                    editName(with(BlueDeviceDbHelper) { item.toBondDevice() })
                }
            }).apply {
            // Only these three view IDs raise the child click callback below.
            addChildClickViewIds(
                DeviceResources.Id.ivDeviceName,
                DeviceResources.Id.tvConfig,
                DeviceResources.Id.Other
            )
            // Each item is cast to BlueDevice, so the adapter data must hold only BlueDevice rows
            // or the cast throws.
            setDebouncedItemChildClickListener { adapter, view, position ->
                val device = adapter.data[position] as BlueDevice
                // A null model becomes an empty string for the checks in the tvConfig branch.
                val model = device.model.orEmpty()
                when (view.id) {
                    DeviceResources.Id.ivDeviceName -> {
                        // Upgradable model codes get no rename from this icon; the tap is ignored
                        // for them.
                        if (!DeviceCodeChecker.isUpgradableCodeText(device.model)) {
                            editName(with(BlueDeviceDbHelper) { device.toBondDevice() })
                        }
                    }
                    DeviceResources.Id.tvConfig -> {
                        // The first matching checker wins, and a model that matches none of the
                        // three makes the tap do nothing.
                        when {
                            // A missing deviceId is sent as 0L and missing strings as empty
                            // strings.
                            DeviceCodeChecker.isKnownCodeText(model) -> HexaRouter.AudioGlasses.navigateToGlassesSetting(
                                this@DeviceListFragment,
                                device.deviceId ?: 0L,
                                device.sn.orEmpty(),
                                device.model.orEmpty(),
                                device.mac.orEmpty()
                            )
                            DeviceCodeChecker.isUpgradableCodeText(model) -> HexaRouter.O95.navigateToMiWearSettings(
                                this@DeviceListFragment,
                                device.sid.orEmpty()
                            )
                            DeviceCodeChecker.isDefaultCodeText(model) -> HexaRouter.Device.navigateToDevideSetting(
                                this@DeviceListFragment,
                                device.nickname.orEmpty(),
                                device.sn.orEmpty(),
                                device.deviceId ?: 0L,
                                device.model?.takeIf(TextUtils::isDigitsOnly)?.toLong()
                            )
                        }
                    }
                    DeviceResources.Id.Other -> {
                        switchDevice(device)
                    }
                }
            }
        }

    }

    /**
     * Opens the rename screen with a slide animation, handing it the device as a Parcelable under
     * BOND_DEVICE.
     */
    private fun editName(bondDevice: BondDevice) {
        findNavController().push(
            DeviceNameEditFragment::class,
            moreNavOptions { applySlideInOut() }
        ) {
            it.putParcelable(DeviceNameEditFragment.BOND_DEVICE, bondDevice)
            DeviceNameEditFragment()
        }
    }

    private fun initRecyclerView() {
        viewBinding.rcv.let {
            it.adapter = adapter
            // Adds bottom spacing after the list using the bottomPadding constant.
            it.addItemDecoration(BottomPaddingItemDecoration(requireContext(), bottomPadding))
        }
    }

    private fun initUI() {
        viewBinding.titlebar.setOnBackClickListener {
            // The boolean result of popBackStack is only logged.
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }

        // throttleFirst drops taps that come within 1000 ms of the last accepted one, and the flow
        // is collected in the view lifecycle scope, so it stops when the view is destroyed.
        viewBinding.tvAddDevice.clicks()
            .throttleFirst(interval)
            .onEach {
                val bundle = Bundle()
                // Tells the add-device dialog that binding was started from another page.
                bundle.putBoolean("BindDeviceFromOtherPage", true)
                HexaRouter.Device.showAddDeviceDialog(this, bundle)
                StatisticTracker.addProperty("Property_ENTRANCE", "Entrance_DEVICE_LIST")
                    .recordEvent("EventKey_SV1_CLICK_BIND_ENTRANCE")
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Fires only when the list property of the view state changes, not when other state fields
        // change; an empty list shows the NoDevice empty state.
        viewModel.viewStateLiveData.observeStateIgnoreChanged(viewLifecycleOwner, DeviceListViewState::list) {
            Timber.d("adapter.setList %s", it)
            adapter.setList(it)
            if (it.isNotEmpty()) {
                hideEmptyView()
            } else {
                showEmptyView(EmptyViewLayout.EmptyState.NoDevice)
            }
        }
        initRecyclerView()

        // Any string on this channel refreshes only the first row; the value itself is only
        // logged.
        LiveEvents.getTypedChannel("syncDeviceListPageState", String::class.java)
            .observe(viewLifecycleOwner, object : Observer<String> {
                override fun onChanged(t: String) {
                    Timber.d("SyncDeviceListPageState--get=%s", t)
                    if (adapter.data.isNotEmpty()) {
                        adapter.notifyItemChanged(0)
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the add-device dialog when the fragment was launched with should_show_bind_dialog
        // set to true.
        if (arguments?.getBoolean("should_show_bind_dialog", false) == true) {
            val bundle = Bundle()
            bundle.putBoolean("BindDeviceFromOtherPage", true)
            HexaRouter.Device.showAddDeviceDialog(this, bundle)
        }
        // Reading the lazy property creates the observer on the first view creation, which
        // registers this fragment for the EventBus events below.
        eventBusLifecycleObserver
        // Asks the view model to load the list before the UI observers are set up in initUI.
        viewModel.fetchData()
        initUI()
    }

    /**
     * Delivered on the main thread, because the handler navigates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindDeviceEvent) {
        Timber.d(
            "新设备连接成功 event state %s thread %s",
            event.state,
            Thread.currentThread()
        )
        if (event.state) {
            // The block waits until the fragment is at least RESUMED, then 1000 ms more, before
            // popping; it does not run if the lifecycle is destroyed first.
            lifecycleScope.launchWhenResumed {
                delay(1000)
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
        }
    }

    /**
     * The disconnect is launched in a coroutine and not awaited, so action runs at once and the
     * switch steps below never wait for the disconnect to finish.
     */
    private fun preSwitchDevice(item: BlueDevice, action: () -> Unit) {
        launch {
            viewModel.disconnectBle(requireContext(), with(BlueDeviceDbHelper) { item.toBondDevice() })
        }

        Timber.d("循环检查跳出")
        action()
    }

    private fun switchDevice(item: BlueDevice) {
        // The device is switched only when no current device exists or the tapped row is a
        // different device, so tapping the current device does nothing.
        val currentDevice = BlueDeviceDbHelper.getBondDeviceByModel()
        if (currentDevice == null || !currentDevice.isSameDevice(with(BlueDeviceDbHelper) { item.toBondDevice() })) {
            preSwitchDevice(item) {
                // Other subscribers are told about the switch before the audio-glasses widget
                // updates, phone status and notify service are stopped and this page is popped.
                EventBus.getDefault().post(SwitchDeviceEvent(true))
                ServiceLocator.get(IAudioGlassesApi::class.java).stopAppWidgetUpdate()
                ServiceLocator.get(IAudioGlassesApi::class.java).cleanPhoneStatusInfo()
                ServiceLocator.get(IAudioGlassesApi::class.java).stopNotifyService(LibBaseApplication.instance)
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
        }
    }
}
