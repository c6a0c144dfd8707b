/*
 * Base home screen for the glasses: it hosts a Compose title bar and a subclass-supplied Compose
 * header, a list of guide items with pull-to-refresh, and turns device, alert and update state
 * into dialogs. onViewCreated builds the views, wires LiveData, Flow and fragment-result
 * observers, and registers with EventBus once; onResume refreshes guide items and, when all
 * permissions are granted, the device; onDestroy unregisters from EventBus. Subclasses supply
 * contentView and onGuideItemClick and feed view-model data into the protected sync methods, which
 * show dialogs through PriorityDialogManager under fixed tags. The showDeviceDot state is shared
 * between syncDeviceUpdateState, which writes it, and TopBar, which reads it.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.alert.MiWearAlertStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.DeviceCompanionManager
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.event.DeviceAppearedEvent
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.databinding.FragmentMiwearHomeBinding
import com.lannerex.supervision.feature.miwearglasses.presentation.alert.AlertDeviceResetFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.alert.AlertOtaDialogFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.alert.AlertStateDialogFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95NetDisconnectEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95TranCompleteEvent
import com.lannerex.supervision.feature.selteto.AiSpeechManager
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.compose.TitleBarHome
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.mis.manager.MisManager
import com.xiaomi.wear.protobuf.nano.SystemProtos
import dimens.titleBarHeight
import app.eventbus.LiveEvents
import app.restart.AppRestarter
import process.event.O95ProcessEvent
import ota.OtaProgressHandler
import router.RouteNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * MiWearGlass主页面
 */
abstract class MiWearHomeBaseFragment : InjectionFragment(R.layout.fragment_miwear_home) {

    /**
     * Keeps the bind-phone dialog from being stacked on repeated reconnecting emissions; it is set
     * when the dialog is shown and cleared in the dialog's sure action.
     */
    private var showBindPhoneDialog = false

    companion object {
        /**
         * Shared 3.5 s delay: the refresh spinner is stopped after it, and media thumbnails are
         * resynced after it.
         */
        private const val DELAY_TIME = 3500L
        const val LINE_SPAN = 3
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
         */
        const val HOUR_OF_24 = 24 * 60 * 60 * 1000L
    }
    /**
     * 电池电量模式
     */
    enum class PowerMode(val value: Int) {
        /**
         * These values are compared with alertStatus.battery.type; NORMAL (3) means the battery
         * part raises no alert in isNeedExit.
         */
        LOW_POWER(1), //低电量状态
        POWER_SAVING(2), //省电模式
        NORMAL(3) //正常状态
    }

    protected val viewBinding: FragmentMiwearHomeBinding by FragmentViewBindingDelegate(
        FragmentMiwearHomeBinding::class.java,
        this
    )

    internal val viewModel: MiWearHomeViewModel by instance()

    /**
     * Set into cvHeaderView by initComposeView, so it must be ready by onViewCreated.
     */
    abstract val contentView: @Composable () -> Unit

    private val adapter: BaseBinderAdapter by lazy {
        BaseBinderAdapter()
    }

    private val guideItemContent: GuideItemBinder by lazy {
        GuideItemBinder()
    }

    /**
     * Compose state read by TopBar for the devices dot and written by syncDeviceUpdateState, so a
     * change recomposes the title bar.
     */
    protected val showDeviceDot = mutableStateOf(false)

    @Composable
    private fun TopBar(modifier: Modifier) {
       // observeAsState yields null until the LiveData has a value, so the account dot stays
       // hidden until then.
       val isUpgrading =  UpgradeManager.loadingStateLiveData.observeAsState().value ?: false
        val deviceDot = showDeviceDot.value

        TitleBarHome(
            modifier = modifier,
            accountRes = R.drawable.home_mine_icon,
            devicesRes = R.drawable.home_more_icon,
            showAccountDot = isUpgrading,
            showDevicesDot = deviceDot,
            onAccountClick = {
                // 导航到设备列表
                HexaRouter.Device.navigateToDeviceList(this)
                //埋点
                O95Statistic.trackHomeClick("device_manage")
            },
            onDevicesClick = {
                // 导航到个人资料设置
                HexaRouter.Profile.navigateToPersion(this)
                //埋点
                O95Statistic.trackHomeClick("my_info")
            }
        )
    }

    override fun onDestroy() {
        // Paired with the isRegistered-guarded register in onViewCreated; unregistering here
        // rather than in onDestroyView keeps events flowing while the view is rebuilt.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Declared with Any, so EventBus hands every posted event to this method on the main thread;
     * only the three media/network events go on to trigger a delayed thumbnail resync, tagged with
     * the event's simple class name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (event is O95TranCompleteEvent
            || event is O95ProcessEvent
            || event is O95NetDisconnectEvent
        ) {
            val simpleName = event.javaClass.simpleName
            refreshMediaThumbData(simpleName)
        }
    }

    abstract fun onGuideItemClick(item:GuideItem)

    private fun getAlertOtaDialog(alertStatus: SystemProtos.AlertStatus?) : AlertOtaDialogFragment {
        return AlertOtaDialogFragment().apply {
            setAlertStateInfo(alertStatus)
            addCallback {
                // Falls back to status 1 when the alert or its OTA part is null; the alert status
                // is resynced before navigating.
                val status = alertStatus?.ota?.status ?: 1
                viewModel.sendEvent(MiWearHomeEvent.SyncAlertStatusEvent)
                HexaRouter.AudioGlasses.navigateToOTA(this, status)
            }
        }
    }

    private fun getAlertStatusDialog(alertStatus: SystemProtos.AlertStatus?): AlertStateDialogFragment {
        return AlertStateDialogFragment().apply {
            setAlertStateInfo(alertStatus)
            // Both callbacks resync the alert status; only the second also opens the file space.
            addCallback({
                viewModel.sendEvent(MiWearHomeEvent.SyncAlertStatusEvent)
            }, {
                viewModel.sendEvent(MiWearHomeEvent.SyncAlertStatusEvent)
                HexaRouter.AudioGlasses.navigateToFileSpace(this)
            })
        }
    }

    private fun getAlertType(alertStatus: SystemProtos.AlertStatus): String {
        // Branch order sets priority: an alert with both a low battery (type 1) and a high
        // temperature yields "low_battery", and any OTA alert wins over everything; the result
        // becomes part of the dialog tag.
        return when {
            MiWearAlertStatusHandler.hasOtaAlert(alertStatus) -> "ota"
            alertStatus.battery?.type == PowerMode.LOW_POWER.value -> "low_battery"
            alertStatus.battery?.type == PowerMode.POWER_SAVING.value -> "saving_battery"
            alertStatus.temperature?.high == true -> "temperature"
            alertStatus.storage != null -> "storage"
            else -> "alert"
        }
    }

    private fun initComposeView() {
        viewBinding.cvTitleBar.setContent {
            val isImmersive = rememberIsImmersive()
            // The bar is padded below the status bar only in immersive mode, and is never shorter
            // than titleBarHeight.
            val modifier =
                Modifier
                    .then(
                        if (isImmersive) Modifier
                            .statusBarsPadding() else Modifier)
                    .heightIn(min = titleBarHeight)
                    .fillMaxWidth()
            TopBar(modifier)
        }

        viewBinding.cvHeaderView.setContent(contentView)
    }

    private fun initListener() {
        adapter.addChildClickViewIds(R.id.ivGuideIcon)
        // Only GuideItem rows are forwarded to the subclass; other row types are ignored.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position]
            if (item is GuideItem) {
                onGuideItemClick(item)
            }
        }
        //下拉刷新功能
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            // A manual pull passes true so the view model resets its new-bind state, unlike the
            // refreshes from onResume and device events.
            sendRefreshEvent(true)
            launch {
                // The spinner is cleared after a fixed 3.5 s, whatever the refresh result.
                delay(DELAY_TIME)
                viewBinding.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Runs on each resume: starts AI speech and only logs whether the default bond device's MAC is
     * associated; with no bond device the MAC passed is null.
     */
    private fun initMiLite() {
        AiSpeechManager.startAiSpeech(requireContext())
        val isAssociated = DeviceCompanionManager.instance
            .isAssociated(requireActivity(), getBondDevice()?.mac)
        Timber.d("initMiLite device is associated:$isAssociated")
    }

    private fun initRecyclerview() {
        adapter.addItemBinder(GuideItem::class.java, guideItemContent)
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MiWearHomeBaseFragment.context)
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
            setAdapter(this@MiWearHomeBaseFragment.adapter)
        }
        // Seeds the list from the current state; later updates arrive through the EmptyEffect
        // collector in onViewCreated.
        adapter.setList(viewModel.mState.value.guideItems)
    }

    /**
     * Returns true when nothing needs a dialog, e.g. battery type 3 with temperature, storage and
     * ota all null; a null alertStatus also returns true, so syncAlertState never reaches
     * getAlertType with null.
     */
    private fun isNeedExit(alertStatus: SystemProtos.AlertStatus?): Boolean {
        if ((alertStatus?.battery != null && alertStatus.battery.type != PowerMode.NORMAL.value) ||
            alertStatus?.temperature != null ||
            alertStatus?.storage != null ||
            alertStatus?.ota != null
        ) {
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Guide items are refreshed on each resume, before the permission-gated device refresh.
        viewModel.sendEvent(MiWearHomeEvent.RefreshGuideItemsEvent)
        //权限被允许是才请求刷新
        if (DeviceUtils.isAllPermissionGranted()) {
            sendRefreshEvent()
        }
        initMiLite()
    }

    protected fun getBondDevice(): BondDevice? {
        // Null when no device is bonded; callers treat that as no MAC or model 0.
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    @Composable
    protected fun rememberIsImmersive(): Boolean {
        return LoadingStateHolder.immersiveState().value
    }

    /**
     * Does nothing when the fragment has no activity, so immersive state is only set together with
     * a transparent status bar.
     */
    protected fun immersiveStatusBar() {
        val activity = getActivityOrNull()
        if (activity != null) {
            LoadingStateHolder.setImmersive(true)
            StatusBarUtils.setStatusBarTransparent(activity)
        }
    }

    /**
     * The action runs only if the device is connected and then only if the camera-joint check
     * passes; otherwise nothing runs.
     */
    internal fun navigateIfJointReady(action: () -> Unit) {
        DeviceConnectionGuard.runIfConnected {
            DeviceConnectionGuard.runIfCameraJointOff {
                action()
            }
        }
    }

    /**
     * 延时后刷新媒体数据并重连MIS
     * @param tag String
     */
    private fun refreshMediaThumbData(tag: String) {
        // Called on view creation and on the three media/network events; after 3.5 s it resyncs
        // thumbnails and reconnects MIS using the application context.
        Timber.d("MiWearHomeFragment--refreshMediaThumbData-$tag")
        launch {
            delay(DELAY_TIME)
            viewModel.sendEvent(MiWearHomeEvent.SyncThumbDataEvent)
            MisManager.reConnectMis(LibBaseApplication.instance)
        }
    }

    /**
     * The view model refresh and the background-location request happen only when the check
     * reports action code 2; any other code just logs.
     */
    private fun sendRefreshEvent(resetNewBindState: Boolean = false) {
        Timber.d("sendRefreshEvent,resetNewBindState:$resetNewBindState")
        DeviceUtils.checkBlueToothAndLocation(this) {
            Timber.d("sendRefreshEvent,action:$it")
            if (it == 2) {
                viewModel.sendEvent(
                    MiWearHomeEvent.ActivelyRefreshEvent(
                        resetNewBindState
                    )
                )
                DeviceUtils.requestBackLocation(this, it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delayed thumbnail sync and the alert sync are requested before the views are built;
        // their results come back later through the observers.
        refreshMediaThumbData("onViewCreated")
        viewModel.sendEvent(MiWearHomeEvent.InitRecordObserverEvent(viewLifecycleOwner))
        viewModel.sendEvent(MiWearHomeEvent.SyncAlertStatusEvent)

        initComposeView()
        initRecyclerview()
        initListener()
        LiveEvents.getChannelOf(DeviceAppearedEvent::class.java)
            .observe(viewLifecycleOwner) {
                Timber.d("收到设备经典蓝牙连接Event:${it.bondDevice}")
                val bondDevice = getBondDevice()
                // Refreshes only for the default bond device, comparing MACs case-insensitively;
                // with no bond device the comparison is false unless the event's MAC is also null.
                if (bondDevice?.mac.equals(
                        it.bondDevice.mac,
                        ignoreCase = true
                    )
                ) {
                    sendRefreshEvent()
                }
            }
        // The view is made again on each return to the home, while the fragment stays registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // 弹出未绑定手机提示弹窗
        viewModel.reconnectingLiveData.observe(viewLifecycleOwner) {
            if (showBindPhoneDialog) return@observe
            val dialog = CommonBottomHintDialog(
                sureAction = {
                    HexaRouter.BindTutorial.navigateToNewBindTutorial(this, 4)
                    showBindPhoneDialog = false
                }
            )
            dialog.setLayout(R.layout.dialog_not_bind_phone)
            showBindPhoneDialog = true
            val supportFragmentManager = requireActivity().supportFragmentManager
            dialog.show(supportFragmentManager,"notBindPhoneDialog")
        }

        // Local to this view, so each recreated view tracks its own reset-tip dialog across
        // emissions.
        var resetTipDialogInstance: AlertDeviceResetFragment? = null
        viewModel.activelyRefreshingLiveData.observe(viewLifecycleOwner) {
            Timber.tag("AlertDeviceResetFragment").d("recive ${viewModel.activelyRefreshingLiveData.value}")
            // True shows the reset tip via showIfNeeded and keeps the returned instance; false
            // only logs.
            if (viewModel.activelyRefreshingLiveData.value == true) {
                Timber.tag("AlertDeviceResetFragment").d("show dialog")
                resetTipDialogInstance = AlertDeviceResetFragment.showIfNeeded(parentFragmentManager)
            } else if (viewModel.activelyRefreshingLiveData.value == false) {
                Timber.tag("AlertDeviceResetFragment").d("dismiss dialog")
            }
            //设备状态满足时关闭重置提示弹窗
            var existingDialog = viewModel.deviceStateLiveData?.isConnected() ?: false
            Timber.tag("AlertDeviceResetFragment")
                .d("check existing dialog,found dialog is not null:${resetTipDialogInstance != null}")
            if (existingDialog) {
                resetTipDialogInstance?.dismiss()
            }
        }
        // A reset that ends with the device disconnected restarts the whole app.
        parentFragmentManager.setFragmentResultListener(
            "ResetDeviceDisConnected",
            viewLifecycleOwner
        ) { _, _ ->
            AppRestarter.restart(requireContext())
        }

        launch {
            viewModel.mEffect.collect {
                // EmptyEffect triggers a reload of the guide list from the current state; other
                // effects are ignored here.
                if (it == MiWearHomeEffect.EmptyEffect) {
                    adapter.setList(viewModel.mState.value.guideItems)
                }
            }
        }
    }
    /**
     * Shows at most one alert dialog per type, e.g. battery type 1 gives the tag
     * "MiWearAlertStatusDialog_low_battery"; it returns early when nothing is actionable, a dialog
     * with the same tag exists, or the device is disconnected.
     */
    protected fun syncAlertState(alertStatus: SystemProtos.AlertStatus?) {
        Timber.d("syncAlertState called alertStatus:$alertStatus")
        if (isNeedExit(alertStatus)) return
        val alertType = "MiWearAlertStatusDialog_${alertStatus?.let { getAlertType(it) }}"
        if (!PriorityDialogManager.hasDialogWithTag(alertType)) {
            if(viewModel.isDeviceDisconnected()) return
            // An OTA alert takes the OTA dialog; every other alert uses the generic status dialog
            // with the file-space action.
            val dialog = if (MiWearAlertStatusHandler.hasOtaAlert(alertStatus)) {
                getAlertOtaDialog(alertStatus)
            } else {
                getAlertStatusDialog(alertStatus)
            }
            PriorityDialogManager.showDialog(
                dialog = dialog,
                fm = childFragmentManager,
                fragmentTag = alertType,
                priority = DialogPriority.MEDIUM
            )
        }
    }

    protected fun syncAppUpdateState(updateInfo:DeviceUpgradeInfo?){
        Timber.d("syncAppUpdateState called updateInfo ==> $updateInfo")
        // Both update dialogs are dismissed first, so a null updateInfo also clears a stale
        // dialog.
        PriorityDialogManager.dismissCurrentDialogByTag("MiWearDeviceFiremenUpdateDialog")
        PriorityDialogManager.dismissCurrentDialogByTag("AppUpdateDialg")
        if(updateInfo== null){
            return
        }
        if(!viewModel.isDeviceDisconnected()){
            // When the device is connected, the dialog passed to the callback is shown as the
            // lambda's receiver after 2 s, under the firmware update tag at medium priority.
            UpgradeManager.checkAppUpdate(updateInfo){
                lifecycleScope.launch {
                    delay(2000)
                    PriorityDialogManager.showDialog(
                        this@checkAppUpdate,
                        fm = childFragmentManager,
                        fragmentTag = "MiWearDeviceFiremenUpdateDialog",
                        priority = DialogPriority.MEDIUM
                    )
                }
            }
        }
    }
    protected fun syncDeviceUpdateState(updateInfo:MiWearUpgradeInfo?) {
        Timber.d("syncDeviceUpdateState called updateInfo ==> $updateInfo")
        // A running OTA is enough to request the state check even without new update info.
        val isOTAState = OtaProgressHandler.isOtaInProgress
        Timber.d("syncDeviceUpdateState called isOTAState ==> $isOTAState")
        PriorityDialogManager.dismissCurrentDialogByTag("MiWearDeviceFiremenUpdateDialog")
        if((updateInfo != null || isOTAState) && !viewModel.isDeviceDisconnected()){
            viewModel.sendEvent(MiWearHomeEvent.CheckCurrentOTAStateEvent{
                // The update dialog is built only when updateInfo is non-null; the bond device's
                // model string is converted to an int, with 0 when no device is bonded.
                updateInfo?.let {
                    val dialog: DialogFragment = RouteNavigator.getDialogFragment("/device/DeviceUpdateFragment")
                    val parseInt = getBondDevice()?.model?.toInt() ?: 0
                    dialog.arguments = bundleOf(
                        "deviceUpdateInfo" to it.convert(parseInt),
                        "deviceUpdatePageFrom" to getPageName()
                    )
                    PriorityDialogManager.showDialog(
                        dialog,
                        fm = childFragmentManager,
                        fragmentTag = "MiWearDeviceFiremenUpdateDialog",
                        priority = DialogPriority.MEDIUM
                    )
                }
            })
        }
        // The dot follows only whether update info exists, even when the device is disconnected.
        showDeviceDot.value = updateInfo != null
    }
}
