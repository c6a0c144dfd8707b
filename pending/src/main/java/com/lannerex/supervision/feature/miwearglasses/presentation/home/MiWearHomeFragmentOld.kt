/*
 * Builds a Compose home screen for a paired glasses device and reacts to changes in the device
 * state with dialogs, statistics and data refreshes. contentView stacks a title bar, a grid of
 * feature shortcuts and a list of usage tips. The grid reads capabilities from the view model's
 * device-state LiveData, and the tip list reads the view model's home state flow. In onViewCreated
 * the fragment watches three properties of that LiveData (upgrade info, alert status and
 * connection state) and hands each to a sync method that may queue a prioritized dialog.
 * showDeviceDot is written by the upgrade handler and read by both the title bar and the settings
 * card. EventBus registration happens in onViewCreated and is undone in onDestroy.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.os.bundleOf
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.alert.MiWearAlertStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.DeviceCompanionManager
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.event.DeviceAppearedEvent
import com.lannerex.supervision.feature.channel.presentation.newversion.nearby.MMANearbyManager
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.alert.AlertCameraDialogFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.alert.AlertOtaDialogFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.alert.AlertStateDialogFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.collaboration.CameraUpgradeChecker
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.addUseTipsItem
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.addVerticalSpacer
import com.lannerex.supervision.feature.miwearglasses.presentation.media.MediaTransManager
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95NetDisconnectEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95TranCompleteEvent
import com.lannerex.supervision.feature.selteto.AiSpeechManager
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.compose.TitleBarHome
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.ImmersiveStatusHolder
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarHelper
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.router.MiaivsHexaRouter
import com.xiaomi.mis.manager.MisManager
import com.xiaomi.wear.protobuf.nano.SystemProtos
import app.theme.SizeTokens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.eventbus.LiveEvents
import router.RouteNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * 设备首页（旧版）
 */
@Deprecated(message = "过期暂不用")
class MiWearHomeFragmentOld : BaseComposeFragment() {
    /**
     * Injected through Kodein. It supplies the device-state LiveData and the mState flow, and it
     * receives every MiWearHomeEvent that the fragment sends.
     */
    internal val viewModel: MiWearHomeViewModel by instance()
    /**
     * Used only to decide whether the camera collaboration card is added to the shortcut grid.
     */
    private val appEnvironment: DeviceInfo2 by instance()

    companion object {
        // Wait of 3500 ms before a thumbnail refresh event is sent and MIS is reconnected.
        private const val DELAY_TIME = 3500L
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day. This is the minimum gap between
        // two camera upgrade checks.
        private const val HOUR_OF_24 = 24 * 60 * 60 * 1000L
        // Column count of the shortcut grid. Five cards fill two rows as 3 + 2, and six cards fill
        // two full rows.
        private const val LINE_SPAN = 3
    }

    // 可穿戴设备升级标识
    private val showDeviceDot = mutableStateOf(false)

    /**
     * 设备首页
     */
    override val contentView: @Composable () -> Unit = {
        val stateStart = viewModel.getDeviceStateLiveData()?.observeAsState()
        val uiState = viewModel.mState.collectAsState()
        val immersive = rememberIsImmersive()

        ConstraintLayout {
            // Three references for the title bar, the shortcut grid and the tip list, chained top
            // to bottom.
            val (topBar, shortcut, functionList) = createRefs()
            // The title bar is pinned to the top-end corner of the parent.
            TopBar(Modifier.constrainAs(topBar) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            })

            // The 34dp top padding applies only when the status bar is not immersive. The value
            // comes from rememberIsImmersive on each composition.
            ConstraintLayout(
                modifier = Modifier
                    .padding(top = if (immersive) 0.dp else 34.dp)
                    .constrainAs(shortcut) {
                        top.linkTo(topBar.bottom)
                    }
            ) {
                // stateStart is null when the view model has no device-state LiveData.
                // HomeFeatureItems then treats record and hub support as false.
                HomeFeatureItems(stateStart)
            }

            // fillToConstraints gives the LazyColumn exactly the height between the shortcut grid
            // and the parent bottom, so the tips scroll inside that space.
            FunctionList(
                modifier = Modifier
                    .constrainAs(functionList) {
                        top.linkTo(shortcut.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                    },
                homeStateState = uiState,
                deviceState = stateStart
            )
        }
    }

    /**
     * 根据设备能力动态配置底部菜单项
     */
    @Composable
    internal fun HomeFeatureItems(deviceState: State<O95State?>?) {
        // Any null in the chain (no LiveData, no value or no capability) makes deviceCapability
        // null.
        val deviceCapability = deviceState?.value?.deviceCapability
        // 动态配置底部菜单
        val isSupportRecordUi = deviceCapability?.isSupportRecord() == true
        // False when the state or capability is missing, so translate is then opened without hub
        // support.
        val enSupportHub = deviceState?.value?.deviceCapability?.isSupportHub() == true

        //录音功能
        val menu = mutableListOf(
            FeatureItem(
                iconRes = R.drawable.ic_o95_recoder,
                recLabel = R.string.libs_device_recorder,
                onClick = {
                    navigateIfJointReady {
                        // Recorder and translate are the only cards wrapped in
                        // navigateIfJointReady, so they navigate only when the connection guard
                        // allows it. The other cards navigate unconditionally.
                        HexaRouter.AudioGlasses.navigateToRecorder(this, isSupportRecordUi)
                    }
                }
            ),

            FeatureItem(
                iconRes = R.drawable.ic_o95_translate,
                recLabel = R.string.libs_device_translate,
                onClick = {
                    navigateIfJointReady {
                        HexaRouter.AudioGlasses.navigateToTranslate(this, enSupportHub)
                    }
                }
            ),
            // 卡路里记录
            FeatureItem(
                iconRes = R.drawable.ic_o95_calorie,
                recLabel = R.string.libs_device_calorie_tracking,
                onClick = {
                    HexaRouter.Calorie.navigateToCalorie(this)
                    O95Statistic.trackHomeClick("voice_calorie")
                }
            ),
            // AI history
            FeatureItem(
                iconRes = R.drawable.ic_selteto_record,
                recLabel = R.string.libs_selteto_record,
                onClick = {
                    MiaivsHexaRouter.Selteto.navigateToChatHistory(requireContext())
                    O95Statistic.trackHomeClick("ai_history")
                }
            ),
            //配置界面
            FeatureItem(
                iconRes = R.drawable.ic_miwear_glasses_setting,
                recLabel = R.string.libs_glasses_setting,
                showRedDot = showDeviceDot.value,
                onClick = {
                    val sid = getBondDevice()?.sid
                    HexaRouter.Settinng.navigateToGlassesSetting(this, sid.orEmpty())
                    O95Statistic.trackHomeClick("device_settings")
                }
            ))

        // The camera card is appended last, so the grid holds five cards without it and six with
        // it.
        if (appEnvironment.supportsCameraCollaboration()) {
            // 相机联动
            val cameraIcon = R.drawable.ic_o95_camera
            val cameraShortName = R.string.libs_camera_collaboration
            // Opens a fixed web guide page and records the click under its own statistic key.
            menu += FeatureItem(
                iconRes = cameraIcon,
                recLabel = cameraShortName,
                onClick = {
                    HexaRouter.Web.navigateToWeb(
                        this,
                        LegalTermsAction.Permalink("https://docs.example/html/general/index.html?locale=zh_cn#/glasses/camera_coord_guide")
                    )
                    O95Statistic.trackHomeClick("voice_camera_collaboration")
                }
            )
        }
        // The grid has a fixed height of SizeTokens.dpSize172, and its rows and columns are spaced
        // by SizeTokens.dpSize170.
        LazyVerticalGrid(
            columns = GridCells.Fixed(LINE_SPAN),
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize172),
            verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize170),
            horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize170)
        ) {
            // Each FeatureItem maps field by field onto a FeatureCard. subText and showRecordList
            // are never set in this menu, so they keep FeatureItem's defaults.
            items(menu) { item ->
                FeatureCard(
                    icon = item.iconRes,
                    label = item.recLabel,
                    subText = item.subText,
                    showRecordList = item.showRecordList,
                    showRedDot = item.showRedDot,
                    onClick = item.onClick
                )
            }
        }
    }

    /*
    主界面标题栏
     */
    @Composable
    internal fun TopBar(modifier: Modifier) {
        // The upgrade LiveData has no value before its first emission. That null is treated as
        // false when passed on.
        val collaborationState by UpgradeManager.getHasNewVersionLiveData().observeAsState()
        // Positional arguments: left icon, right icon, new-version flag, device dot, then two
        // click handlers. The first opens device management and the second opens the profile, and
        // each records its own statistic.
        TitleBarHome(
            modifier, R.drawable.home_mine_icon, R.drawable.home_more_icon, (collaborationState ?: false), showDeviceDot.value,
            {
                HexaRouter.Device.navigateToDeviceManage(this)
                O95Statistic.trackHomeClick("device_manage")
            }, {
                HexaRouter.Profile.navigateToProfile(this)
                O95Statistic.trackHomeClick("my_info")
            }
        )
    }

    /**
     * Wraps the alert status in the dialog that is used when MiWearAlertStatusHandler classifies
     * the alert as OTA.
     */
    private fun getAlertOtaDialog(alertStatus1: SystemProtos.AlertStatus): AlertOtaDialogFragment {
        return AlertOtaDialogFragment().apply {
            setAlertStateInfo(alertStatus1)
            this.addCallback {
            }
        }
    }

    /**
     * Both callbacks send AlertHandledEvent so the view model learns the alert was dealt with.
     * Only the second also opens the battery settings page.
     */
    private fun getAlertStatusDialog(alertStatus1: SystemProtos.AlertStatus): AlertStateDialogFragment {
        val dialog = AlertStateDialogFragment()
        dialog.setAlertStateInfo(alertStatus1)
        dialog.addCallback({
            viewModel.sendEvent(MiWearHomeEvent.AlertHandledEvent)
        }, {
            viewModel.sendEvent(MiWearHomeEvent.AlertHandledEvent)
            HexaRouter.AudioGlasses.navigateToBatterySetting(this)
        })
        return dialog
    }

    /**
     * The checks run in order and the first match wins. For example, battery type 2 together with
     * high temperature gives "saving_battery". A status that matches none of them gives "alert".
     */
    private fun getAlertType(alertStatus1: SystemProtos.AlertStatus): String {
        return if (MiWearAlertStatusHandler.isOtaAlert(alertStatus1)) {
            "ota"
        } else if (alertStatus1.battery?.type == 1) {
            "low_battery"
        } else if (alertStatus1.battery?.type == 2) {
            "saving_battery"
        } else if (alertStatus1.temperature?.high == true) {
            "temperature"
        } else if (alertStatus1.storage != null) {
            "storage"
        } else "alert"
    }

    /**
     * Reads the default bonded device from the database helper on every call. Callers here invoke
     * it repeatedly rather than caching it.
     */
    private fun getBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /**
     * Starts AI speech and checks the companion association of the bonded device's MAC. The
     * association result is only logged.
     */
    private fun initMiLite() {
        AiSpeechManager.startAiSpeech(requireContext())
        //检查当前设备是否已关联
        DeviceCompanionManager.getCompanionDeviceManager()
            .isAssociated(requireActivity(), getBondDevice()?.mac)
            .also { Timber.d("initMiLite device is associated:$it") }
    }

    /**
     * Opens the app store through a custom-scheme VIEW intent. NEW_TASK is set on the intent. If
     * no activity can handle it, the exception is caught and a toast tells the user.
     */
    private fun jumpToBrowser() {
        Timber.d("jumpToBrowser called")
        val uriString =
            "mimarket://browse?url=https%3A%2F%2Fmarket.example%2Fhd%2Fapm-h5-cdn%2Fcdn-eyeglasses-upgrade.html%3Fa_hide%3Dtrue"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            Timber.d("jumpToBrowser exception:${e.message}")
            showToast(R.string.libs_toast_tip_can_not_find_app)
        }
    }

    /**
     * 检查设备连接状态并执行动作
     */
    internal fun navigateIfJointReady(action: () -> Unit) {
        // The action runs only through the guard's runIfConnected path. This method adds no other
        // condition.
        DeviceConnectionGuard.runIfConnected { action() }
    }

    /**
     * 恢复状态栏
     */
    private fun recoverStatusBar() {
        val activity = getActivityOrNull() ?: return
        StatusBarHelper.setStatusBarColor(activity, R.color.pageBackground)
        ImmersiveStatusHolder.setImmersive(false)
    }

    private fun refreshMediaThumbData(tag: String) {
        Timber.d("MiWearHomeFragment--refreshMediaThumbData-${tag}")
        // Each call starts its own coroutine. A burst of events therefore produces one delayed
        // refresh and one MIS reconnect per event, each about 3500 ms after its trigger.
        launch {
            delay(DELAY_TIME)
            viewModel.sendEvent(MiWearHomeEvent.RefreshMediaThumbEvent)
            MisManager.reConnectMis(LibBaseApplication.instance)
        }
    }

    /**
     * 主动刷新数据
     * @param resetNewBindState 是否重置新绑定状态
     */
    internal fun sendRefreshEvent(resetNewBindState: Boolean = false) {
        Timber.d("sendRefreshEvent,resetNewBindState:$resetNewBindState")
        // Only when the check reports action 2 does the method send ActivelyRefreshEvent (carrying
        // resetNewBindState) and then pass the same action to requestBackLocation. Any other
        // action is only logged.
        DeviceUtils.checkBlueToothAndLocation(this) { action ->
            Timber.d("sendRefreshEvent,action:$action")
            if (action == 2) {
                viewModel.sendEvent(MiWearHomeEvent.ActivelyRefreshEvent(resetNewBindState))
                DeviceUtils.requestBackLocation(this, action)
            }
        }
    }

    private fun syncAlertState(alertStatus1: SystemProtos.AlertStatus?) {
        // A null alert status is ignored.
        alertStatus1 ?: return
        // The tag carries the alert type. A low-battery alert, for example, gets
        // "MiWearAlertStatusDialog_low_battery", so alerts of different types get separate tags.
        val tag = "MiWearAlertStatusDialog${"_" + getAlertType(alertStatus1)}"
        // No dialog is queued when one with the same tag already exists or when the view model
        // reports the device as disconnected.
        if (PriorityDialogManager.hasDialogWithTag(tag) || viewModel.isDeviceDisconnected()) {
            return
        }
        // Uses the same isOtaAlert test that produced the "ota" tag, so the tag and the dialog
        // type agree.
        val dialog = if (MiWearAlertStatusHandler.isOtaAlert(alertStatus1)) {
            getAlertOtaDialog(alertStatus1)
        } else {
            getAlertStatusDialog(alertStatus1)
        }
        // The dialog is shown at MEDIUM priority in the child fragment manager under the
        // type-specific tag.
        PriorityDialogManager.showDialog(
            dialog,
            childFragmentManager,
            tag,
            DialogPriority.MEDIUM
        )
    }

    /**
     * 同步处理设备连接状态的变化
     */
    private fun syncDeviceConnectState(deviceState: DeviceState?) {
        // A null connection state is ignored.
        deviceState ?: return

        // Time of the last camera upgrade check, stored in MMKV in epoch milliseconds.
        val cameraUpgradeTime = MMKVUtils.getLong("camera_check_upgrade")

        //算距离上次检测的时间差 超过24小时 再次检测
        val recheck = System.currentTimeMillis() - cameraUpgradeTime >= HOUR_OF_24

        // The channel-success flag decides both the statistics branch and whether the camera check
        // may run.
        val connectState = deviceState.isChannelSuccess()
        Timber.d("syncDeviceConnectState called $connectState, recheck:$recheck")

        // deviceInfo may be null. The statistics below then fall back to empty strings for the
        // firmware version and model.
        val deviceInfo = viewModel.getDeviceStateLiveData()?.value?.deviceInfo
        Timber.d("syncDeviceConnectState curBondDevice:${getBondDevice()}, deviceInfo:${deviceInfo}")

        //连接成功上报
        if (connectState) {
            //上报连接设备的统计数据
            getBondDevice()?.run {
                // Reported only when a bonded device exists. The model comes from the bonded
                // device first, then from deviceInfo, then an empty string.
                O95Statistic.trackDeviceConnected(
                    this.sn ?: "",
                    deviceInfo?.firmwareVersion.orEmpty(),
                    this.model ?: deviceInfo?.model.orEmpty(),
                    this.deviceId.toString()
                )
            }
        } else {
            //断连清理通用属性
            O95Statistic.clearCommonParams()
        }
        //检测下相机联动升级消息
        if (connectState && recheck) {
            // The timestamp is stored before the support check, so the 24-hour window restarts
            // even when no dialog appears. A reconnect 50,000,000 ms later is under 86,400,000, so
            // it skips the check.
            MMKVUtils.put("camera_check_upgrade", System.currentTimeMillis())
            val showUpgrade = CameraUpgradeChecker.isCameraUpgradeSupported(requireContext())
            Timber.d("syncDeviceConnectState called showUpgrade:$showUpgrade")
            if (showUpgrade) {
                // Choosing upgrade in this dialog opens the app store through jumpToBrowser.
                val dialog = AlertCameraDialogFragment().apply {
                    this.addCallback {
                        //去更新，跳转到应用商店
                        Timber.d("user click `upgrade` btn ")

                        jumpToBrowser()
                    }
                }
                // A fixed tag is used for the camera upgrade dialog, at MEDIUM priority.
                PriorityDialogManager.showDialog(
                    dialog,
                    childFragmentManager,
                    "AlertCameraDialogFragment",
                    DialogPriority.MEDIUM
                )
            }
        }
    }

    /**
     * 同步显示升级信息，并更新
     */
    private fun syncDeviceUpdateState(updateInfo: MiWearUpgradeInfo?) {
        // Any update dialog already shown under this tag is dismissed first, including when
        // updateInfo is now null.
        PriorityDialogManager.dismissCurrentDialogByTag(
            "MiWearDeviceFiremenUpdateDialog"
        )

        if (updateInfo != null && !viewModel.isDeviceDisconnected()) {
            // The dialog is built inside the CheckCurrentOTAStateEvent callback, so it appears
            // only if the view model invokes that callback.
            viewModel.sendEvent(MiWearHomeEvent.CheckCurrentOTAStateEvent {
                // The dialog fragment is resolved by route path. Its arguments hold the converted
                // upgrade info, with the model parsed to Int or 0 when there is no bonded device
                // or model, plus the page name.
                PriorityDialogManager.showDialog(RouteNavigator.getDialogFragment("/device/DeviceUpdateFragment").apply {
                    arguments = bundleOf(
                        "deviceUpdateInfo" to updateInfo.convert(
                            getBondDevice()?.model?.toInt() ?: 0
                        ),
                        "deviceUpdatePageFrom" to pageName
                    )
                }, childFragmentManager, "MiWearDeviceFiremenUpdateDialog", DialogPriority.MEDIUM)
            })
        }

        // The red dot follows whether upgrade info exists, even when the device is disconnected
        // and no dialog was shown.
        showDeviceDot.value = updateInfo != null
    }

    /**
     * 使用提示
     */
    private fun LazyListScope.useTipWithSpacer(
        iconRes: Int,
        textRes: Int,
        event: String? = null,
        onClick: () -> Unit
    ) {
        // Each tip adds two list entries: the tip item and a spacer after it. Three tips therefore
        // give six entries.
        item {
            // The fragment itself is passed as vm, together with the click handler and the
            // statistic annotation.
            addUseTipsItem(
                iconRes = iconRes,
                textRes = textRes,
                vm = this@MiWearHomeFragmentOld,
                onClick = onClick,
                annotation = event
            )
        }

        addVerticalSpacer()
    }

    @Composable
    fun FunctionList(
        modifier: Modifier,
        homeStateState: State<MiWearHomeState>,
        deviceState: State<O95State?>?
    ) {
        // The list stays empty in charge mode, and also when day mode is off.
        LazyColumn(
            modifier = modifier.fillMaxWidth()
        ) {
            if (!homeStateState.value.isChargeMode) {
                if (homeStateState.value.isDayMode) {
                    useTipWithSpacer(
                        R.drawable.ic_o95_tip_heading,
                        R.string.libs_device_use_tip_1,
                        "change_song",
                        { O95Statistic.trackHomeClick("use_card_2") })
                    useTipWithSpacer(
                        R.drawable.ic_o95_tip_touch_frame,
                        R.string.libs_use_tip_audio,
                        "voice_control",
                        { O95Statistic.trackHomeClick("use_card_3") },
                    )
                    // The third tip depends on hub support. Hub devices get the mute tip, and all
                    // others get the lighting tip.
                    if (deviceState?.value?.deviceCapability?.isSupportHub() == true) {
                        useTipWithSpacer(
                            R.drawable.ic_o95_tip_mute,
                            R.string.libs_use_tip_mute_3,
                            "mute_mic",
                            { O95Statistic.trackHomeClick("use_card_5") },
                        )
                    } else {
                        useTipWithSpacer(
                            R.drawable.ic_o95_tip_lighting,
                            R.string.libs_use_tip_lighting,
                            "glasses_flash_light",
                            { O95Statistic.trackHomeClick("use_card_6") },
                        )
                    }
                }
            }
        }
    }

    /**
     * 销毁时反注册事件
     */
    override fun onDestroy() {
        //反注册事件
        EventBus.getDefault().unregister(this)
        // Unregistering runs before the superclass teardown.
        super.onDestroy()
    }

    /**
     * 媒体传输完成或网络断开时刷新媒体缩略图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        // The subscriber takes Any, so every posted event arrives here. Only transfer-complete and
        // network-disconnect events pass the filter, and their simple class name becomes the log
        // tag.
        if (event is O95TranCompleteEvent || event is O95NetDisconnectEvent) {
            val tag = event.javaClass.simpleName
            refreshMediaThumbData(tag)
        }
    }

    override fun onResume() {
        super.onResume()
        // The resume refresh is attempted only while Bluetooth is enabled. The location check
        // still runs inside sendRefreshEvent.
        if (DeviceUtils.isBlueToothEnabled()) {
            sendRefreshEvent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AI speech starts and a first delayed thumbnail refresh is scheduled before the state
        // observers are attached.
        initMiLite()
        refreshMediaThumbData("onViewCreated")
        // Observers are attached only when the LiveData exists. runCatching discards any exception
        // thrown while registering them.
        viewModel.getDeviceStateLiveData()?.let { liveData ->
            runCatching {
                // Each observeState call watches one property of O95State and routes it to its own
                // sync method.
                liveData.observeState(viewLifecycleOwner, O95State::updateInfo) { updateInfo: MiWearUpgradeInfo? ->
                    syncDeviceUpdateState(updateInfo)
                }

                liveData.observeState(viewLifecycleOwner, O95State::alertStatus) {
                    syncAlertState(it)
                }

                liveData.observeState(viewLifecycleOwner, O95State::deviceState) {
                    syncDeviceConnectState(it)
                }
            }
        }

        // The view lifecycle owner is used here, so the observer ends with the view.
        LiveEvents.getChannelOf(DeviceAppearedEvent::class.java).observe(viewLifecycleOwner) {
            // Handles the classic Bluetooth connection event for a device.
            Timber.d("收到设备经典蓝牙连接Event:" + it.bondDevice)
            //判断是否是当前设备
            if (getBondDevice()?.mac.equals(it.bondDevice.mac, ignoreCase = true)) {
                sendRefreshEvent()
            }
        }

        //注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Reports the home page exposure, passing the current connection state, or false when
        // there is no LiveData.
        val (userTag, pageTag) = O95Statistic.getHomePagePair()
        //曝光首页
        O95Statistic.reportExposeDefaults(
            userTag,
            pageTag,
            true,
            viewModel.getDeviceStateLiveData()?.isConnected() ?: false
        )
        O95Statistic.reportLogin()

        // Both the model and the MAC may be null when no device is bonded.
        MMANearbyManager.bindMMANearby(this@MiWearHomeFragmentOld, getBondDevice()?.model,
            getBondDevice()?.mac)

        // Attaches the fragment to the media transfer manager last, after all observers and
        // registrations are in place.
        MediaTransManager.attach(this)
    }

    @Composable
    fun rememberIsImmersive(): Boolean {
        // Reads the current immersive flag from the shared holder. It decides whether the shortcut
        // grid gets its 34dp top padding.
        return ImmersiveStatusHolder.getImmersiveState().value
    }
}
