/*
 * Builds the live-stream setup screen as a Compose fragment. It collects the view model's flows
 * into a constraint layout that holds a scrolling settings list, a fixed start button and three
 * popup format menus, and it sends each user action to the view model as a BaseLiveSettingEvent.
 * onViewCreated reads the platform position from the arguments, reports it to the view model,
 * requests SDK setup or auth info, and starts coroutines that turn effects, toasts, push URLs and
 * auth prompts back into navigation, toasts and fragment fields. Fragment fields such as position,
 * the menu anchor offsets and showBiliBottomDialog are read by both composition and callbacks. The
 * back key goes through onBackPressedAction, which picks its path from the stream manager's state.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.FragivityUtil
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.presentation.component.BaseLiveLoadView
import com.lannerex.supervision.feature.livestream.presentation.component.BaseLiveSettingItemDesc
import com.lannerex.supervision.feature.livestream.presentation.component.PopupListMenu
import com.lannerex.supervision.feature.livestream.presentation.component.getBitRateMenuItems
import com.lannerex.supervision.feature.livestream.presentation.component.getFrameRateMenuItems
import com.lannerex.supervision.feature.livestream.presentation.component.getResolutionMenuItems
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.feature.livestream.presentation.view.BiliOAuthFragment
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.EditText
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.WrapViewMaskMenu
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16W380
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import theme.LiveColorTools
import theme.LiveDimenLTools
import timber.log.Timber
import androidx.compose.ui.unit.dp
import com.xiaomi.aimiwear_ui.components.LineSpace
import com.xiaomi.aimiwear_ui.components.VerticalSpaced

/**
 * Screen state is split between view model flows and fragment fields. Only the fields backed by
 * mutableStateOf trigger recomposition when a callback changes them; plain fields such as position
 * do not.
 */
@SuppressLint("BinaryOperationInTimber", "LongMethod")
@Route(path = "/livestream/BaseLiveSettingFragment")
@ExperimentalCoroutinesApi
class BaseLiveSettingFragment : BaseComposeFragment() {

    /**
     * Updated by a LaunchedEffect keyed on the collected session, so it changes only when the
     * session object changes. It holds null while there is no session.
     */
    private var lastLiveState: LiveStreamState? = null

    /**
     * Window y position of the root layout, rewritten on every layout pass by
     * onGloballyPositioned; it stays 0 until the first layout.
     */
    internal var statusBarHeight: Float = 0f

    /**
     * Resolved through Kodein's instance() on first access, so it must not be touched before the
     * fragment can reach its DI container.
     */
    internal val viewModel: BaseLiveSettingViewModel by instance()

    /**
     * Read from the Position argument in onViewCreated, with 1 as the default. It decides which
     * list items show, which platform getLivePlatformByPosition returns, and whether the Bilibili
     * auth flow can start.
     */
    internal var position = 1//直播平台 0-抖音 1-哔哩哔哩 2-RTMP

    /**
     * Filled from the glasses_setting_sid argument in onViewCreated.
     */
    private var did = ""

    /**
     * Visibility flag for the confirm sheet. Because it is Compose state, setting it from a click
     * recomposes contentView. The sheet's cancel button clears it and re-enables the start button.
     */
    internal var showBiliBottomDialog by mutableStateOf(false)

    // 格式菜单项在窗口中的位置
    internal var resolutionPosition by mutableStateOf(Offset.Zero)
    /**
     * Each offset is written by its row's onGloballyPositioned in LiveFormatItem and read as the
     * start and top margins of the matching PopupListMenu. The popup therefore follows its row
     * after each layout.
     */
    internal var framePosition by mutableStateOf(Offset.Zero)
    internal var bitratePosition by mutableStateOf(Offset.Zero)

    /**
     * Set by the pushUrl collector in onViewCreated to the latest non-empty value; it stays empty
     * until one arrives.
     */
    internal var grantUrl = ""

    /**
     * Written only by networkListener.
     */
    private var isNetworkConnected: Boolean = true//当前设置页面是否联网

    /**
     * Registered with NetworkMonitor against the view lifecycle in onViewCreated. Only the Wi-Fi
     * flag decides the stored value, so a connection without Wi-Fi is stored as false.
     */
    private val networkListener: (Boolean, Boolean) -> Unit = { isConnected, isWifiConnected ->
        Timber.d("onNetworkState:$isConnected,$isWifiConnected")
        if (isWifiConnected) {
            isNetworkConnected = true
        } else {
            isNetworkConnected = false
        }
    }

    /**
     * Every flow is collected with collectAsState, so each new value recomposes the screen.
     * deviceConnection, isWeared and curWlanState are kept as State objects and passed down, and
     * the children read .value themselves.
     */
    @SuppressLint("CoroutineCreationDuringComposition")
    override val contentView: (@Composable () -> Unit) = {
        val state by viewModel.baseState.collectAsState()
        val liveSession by viewModel.streamManager.sessionFlow.collectAsState()
        val deviceConnection = viewModel.streamManager.streamingFlow.collectAsState()
        val isWeared = viewModel.streamManager.busyFlow.collectAsState()
        val resolution by viewModel.resolutionIndex.collectAsState()
        val fps by viewModel.fpsIndex.collectAsState()
        val bps by viewModel.streamModeIndex.collectAsState()
        val userInfo by viewModel.userAvatarAndName.collectAsState()
        val curWlanState = viewModel.wifiSsid.collectAsState()

        Timber.d("curWlanState :$curWlanState")

        LaunchedEffect(Unit) {
            // Keyed on Unit, so it runs once each time contentView enters composition. onResume
            // and the STARTED loop in onViewCreated also send Refresh.
            viewModel.sendEvent(BaseLiveSettingEvent.Refresh)
        }

        LaunchedEffect(liveSession) {
            lastLiveState = liveSession?.state
        }

        val modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                statusBarHeight = coordinates.positionInWindow().y
            }

        ConstraintLayout(
            modifier = modifier
        ) {
            // funList is stretched between the parent's top and the top of bottomBtn, so the list
            // scrolls above the fixed button instead of running under it.
            val (funList, bottomBtn) = createRefs()

            FunList(
                Modifier.constrainAs(funList) {
                    top.linkTo(parent.top)
                    bottom.linkTo(bottomBtn.top)
                    height = Dimension.fillToConstraints
                },
                deviceConnection,
                state,
                bottomBtn,
                userInfo.userAvatar,
                userInfo.userName,
                resolution,
                fps,
                bps,
                curWlanState
            )

            // 底部按钮
            BottomButton(
                bottomBtn,
                viewModel,
                deviceConnection,
                isWeared,
                resolution,
                fps,
                bps,
                curWlanState
            )

            // Placed inside the layout, so the sheet's visibility follows showBiliBottomDialog on
            // each recomposition.
            ShowBiliConfirmDialog(showBiliBottomDialog)

            // Each menu receives a tag that selects its list (0 resolution, 1 frame rate, 2
            // bitrate). Each is offset from the parent's top-left corner by the window position
            // recorded for its row.
            val formatMenu = createRef()
            PopupListMenu(RESOLUTION_MENU_TAG, getResolutionMenuItems(), Modifier.constrainAs(formatMenu) {
                start.linkTo(parent.start, margin = resolutionPosition.x.dp)
                top.linkTo(parent.top, margin = resolutionPosition.y.dp)
            }, resolution, state, fps, bps, viewModel)
            PopupListMenu(FRAMERATE_MENU_TAG, getFrameRateMenuItems(), Modifier.constrainAs(formatMenu) {
                start.linkTo(parent.start, margin = framePosition.x.dp)
                top.linkTo(parent.top, margin = framePosition.y.dp)
            }, resolution, state, fps, bps, viewModel)
            PopupListMenu(BITERATE_MENU_TAG, getBitRateMenuItems(), Modifier.constrainAs(formatMenu) {
                start.linkTo(parent.start, margin = bitratePosition.x.dp)
                top.linkTo(parent.top, margin = bitratePosition.y.dp)
            }, resolution, state, fps, bps, viewModel)
        }

        if (state.isLoading) {
            // While the view model reports loading, the base loading indicator and
            // BaseLiveLoadView show together. Any recomposition without loading hides the
            // indicator again.
            showLoading()
            BaseLiveLoadView(
                state.isLoading,
                R.string.live_configing,
                R.string.camera_is_preparing_for_live,
                R.string.do_not_switch_to_other_app
            )
        } else {
            hideLoading()
        }
    }

    /**
     * Draws a spacer, a section tip and the account card. FunList adds it only when no stream is
     * active and the platform is not RTMP.
     */
    @Composable
    private fun AccountItem(position: Int, userAvatar: String, userName: String) {
        VerticalSpaced(height = LiveDimenLTools.baseSpacing())

        BaseLiveSettingItemDesc(
            tipResource = R.string.tip_live_setting_account
        )

        AccountItemCard(position, userAvatar, userName)
    }

    @Composable
    private fun AccountItemCard(position: Int, userAvatar: String, userName: String) {
        Timber.d("用户名称： $userName, 用户头像：$userAvatar")
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(LiveDimenLTools.accountItemHeight())
                .padding(horizontal = LiveDimenLTools.accountItemPadding()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(LiveDimenLTools.accountCardHeight())
                    .background(
                        color = LiveColorTools.accountCardBackground(),
                        shape = RoundedCornerShape(LiveDimenLTools.baseSpacing())
                    )
                    .clickDebounce {
                        // While a stream is active, a tap asks the stream manager to send its
                        // auth-cleared event. Otherwise the tap requests auth info for the current
                        // platform; for example, position 0 requests DOUYIN.
                        if (viewModel.streamManager.isActiveState) {
                            viewModel.streamManager.sendAuthInfoClearedEvent()
                        } else {
                            viewModel.sendEvent(BaseLiveSettingEvent.GetLiveAuthInfo(getLivePlatformByPosition(position)))
                        }
                    }
            ) {
                val nameRef = createRef()
                // Only the user name is drawn, centred in the card; userAvatar reaches this method
                // but is only logged.
                titleTextSp16W380(
                    userName,
                    Modifier.constrainAs(nameRef) {
                        centerTo(parent)
                    }
                )
            }
        }
    }

    /**
     * Declared on ConstraintLayoutScope so the row can constrain itself to bottomBtn, the same
     * reference FunList uses as its lower edge. The index arguments are the values captured at the
     * last recomposition, and they are sent unchanged with StartLiveStream.
     */
    @Composable
    private fun ConstraintLayoutScope.BottomButton(
        bottomBtn: ConstrainedLayoutReference,
        viewModel: BaseLiveSettingViewModel,
        deviceConnection: State<Boolean>,
        isWeared: State<Boolean>,
        resolutionIndex: Int,
        fpsIndex: Int,
        bpsIndex: Int,
        curWlanState: State<String>
    ) {
        // 固定在底部
        Row(
            modifier = Modifier
                .constrainAs(bottomBtn) {
                    // Linking to both parent edges with fillToConstraints makes the row span the
                    // full width, and weight(1f) lets the button take all of it.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .padding(
                    start = LiveDimenLTools.baseSpacing(),
                    top = LiveDimenLTools.baseSpacing(),
                    end = LiveDimenLTools.baseSpacing(),
                    bottom = LiveDimenLTools.baseSpacing()
                )
        ) {
            // The scope is tied to this composition, so a pending StartLiveStream launch is
            // cancelled if the button leaves composition.
            val coroutineScope = rememberCoroutineScope()
            val canStartLive = viewModel.canTouchStartButtonState.collectAsState()
            val isParamsUnchanged = viewModel.pendingResetFlow.collectAsState()
            val textColor = LiveColorTools.buttonTextColor()
            // The restart label shows when the manager is active but isLiveConnected() is false.
            // The enabled rule below uses the same case. For example, active, not connected and
            // pendingResetFlow true give canStart && (false || false || false), which is false, so
            // the button stays disabled until a parameter changes. With no active stream, only
            // canTouchStartButtonState decides.
            val buttonText = if (viewModel.streamManager.isActiveState && !viewModel.streamManager.isLiveConnected()) {
                stringResource(R.string.aliveRestartWithNewParams)
            } else {
                stringResource(R.string.aliveStart)
            }
            // 直播中且参数未改动时不可重新推流
            val enabled = canStartLive.value &&
                (!viewModel.streamManager.isActiveState || viewModel.streamManager.isLiveConnected() || !isParamsUnchanged.value)
            // Colours follow the device connection rather than enabled, so a disconnected device
            // shows the disabled gradient even when the button can still be tapped.
            val enabledColors = if (deviceConnection.value) {
                listOf(LiveColorTools.buttonGradientStart(), LiveColorTools.buttonGradientEnd())
            } else {
                listOf(LiveColorTools.buttonDisabledStart(), LiveColorTools.buttonDisabledEnd())
            }
            val disabledColors = listOf(LiveColorTools.buttonDisabledStart(), LiveColorTools.buttonDisabledEnd())

            SubmitButton(
                text = buttonText,
                modifier = Modifier
                    .weight(1f)
                    .height(LiveDimenLTools.bottomButtonHeight()),
                enable = enabled,
                textColor = textColor,
                enableColors = enabledColors,
                disableColors = disabledColors,
                onClick = {
                    val startLiveTime = MMKVUtils.getLong(START_LIVE_TIME)
                    val intervalMillis = System.currentTimeMillis() - startLiveTime
                    Timber.d("startLiveTime: $startLiveTime, intervalMillis: $intervalMillis")
                    if (intervalMillis < 30000L) {
                        // Refuses the tap when less than 30000 ms have passed since the time
                        // stored under START_LIVE_TIME. For example, a stored value of 100000 with
                        // the clock at 120000 gives 20000, so the busy toast shows. The checks run
                        // in order, and the first one that fails returns.
                        requireContext().launchToast(R.string.live_error_toast_start_live_busy)
                        return@SubmitButton
                    }
                    Timber.d("点击开始直播/更新参数重新推流")
                    if (!deviceConnection.value) {
                        // A start needs the device connection; without it the tap ends here with
                        // the Bluetooth toast.
                        requireContext().launchToast(R.string.live_error_toast_bluetooth_disconnect)
                        return@SubmitButton
                    }
                    val session = viewModel.streamManager.sessionFlow.value
                    if (session?.state == LiveStreamState.ConnectingState) {
                        // A session still in ConnectingState ignores the tap without a toast until
                        // the state changes.
                        Timber.d("固件还未反馈是否推流成功，不处理")
                        return@SubmitButton
                    }
                    if (position == RTMP_POSITION && viewModel.isInvalidLiveUrl()) {
                        // Only the RTMP platform checks the typed URL; other platforms skip this
                        // check.
                        requireContext().launchToast(R.string.live_error_toast_invalid_live_url)
                        return@SubmitButton
                    }
                    if (viewModel.streamManager._retryRunning.get()) {
                        // While the stream manager's retry flag is set, the tap is dropped
                        // silently.
                        Timber.d("固件自动重试中，不处理")
                        return@SubmitButton
                    }
                    viewModel.setCanTouchStartButton(false)
                    coroutineScope.launch {
                        // The button is disabled before the event is sent, so further taps stay
                        // blocked until setCanTouchStartButton(true) is called, for example by the
                        // confirm sheet's cancel button.
                        viewModel.sendEvent(BaseLiveSettingEvent.StartLiveStream(
                            getLivePlatformByPosition(position),
                            resolutionIndex,
                            fpsIndex,
                            bpsIndex
                        ))
                    }
                }
            )
        }
    }

    /**
     * Shows the Wi-Fi SSID from the view model, or the unconnected text when it is null or empty.
     * The row is enabled only while the device connection is true, and a tap opens the Wi-Fi
     * device screen through LiveRouter.
     */
    @Composable
    private fun DeviceItem(deviceConnection: State<Boolean>, curWlanState: State<String>) {
        VerticalSpaced(height = LiveDimenLTools.baseSpacing())

        BaseLiveSettingItemDesc(
            tipResource = R.string.tip_live_setting_device
        )

        //wifi 配置
        val strConnectState = stringResource(R.string.wifi_connect_state)
        val enabled = deviceConnection.value
        val title = if (curWlanState.value.isNotNullOrEmpty()) {
            curWlanState.value
        } else {
            stringResource(R.string.unconnected)
        }

        WrapViewMaskMenu(
            menuTitle = strConnectState,
            title = title,
            enabled = enabled,
            onClick = {
                Timber.d("DeviceItem")
                // 到wifi设备界面
                LiveRouter.LiveSetting.navigatorToWifiDeviceFragment(this@BaseLiveSettingFragment)
            }
        )

        LineSpace()
    }

    /**
     * Items appear in this order: account, device, format, then RTMP address. The account and RTMP
     * items need opposite position tests, so they never show together. While a stream is active,
     * only the device and format items remain.
     */
    @Composable
    private fun FunList(
        modifier: Modifier,
        deviceConnection: State<Boolean>,
        state: BaseLiveSettingState,
        bottomBtn: ConstrainedLayoutReference,
        userAvatar: String,
        userName: String,
        resolution: Int,
        fps: Int,
        bps: Int,
        curWlanState: State<String>
    ) {
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            if (!viewModel.streamManager.isActiveState && position != RTMP_POSITION) {
                item {
                    AccountItem(position, userAvatar, userName)
                }
            }

            item {
                DeviceItem(deviceConnection, curWlanState)
            }

            //直播分辨率，帧率，码率
            item {
                LiveFormatItem(deviceConnection, resolution, fps, bps)
            }

            // RTMP推流地址 - 仅当选择RTMP平台时显示
            if (!viewModel.streamManager.isActiveState && position == RTMP_POSITION) {
                item {
                    RtmpAddressItem()
                }
            }
        }
    }

    /**
     * Each row records its window position for its popup and shows the title at the current index.
     * Each index must lie within its menu list, or the lookup fails during composition. A tap only
     * asks the view model to show the menu.
     */
    @SuppressLint("StateFlowValueCalledInComposition")
    @Composable
    private fun LiveFormatItem(deviceConnection: State<Boolean>, resolution: Int, fps: Int, bps: Int) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(LiveDimenLTools.formatItemTopSpacing()))

        BaseLiveSettingItemDesc(
            tipResource = R.string.tip_live_setting_format
        )

        WrapViewMaskMenu(
            modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                resolutionPosition = layoutCoordinates.positionInWindow()
            },
            menuTitle = stringResource(R.string.live_stream_resolution),
            title = getResolutionMenuItems()[resolution].title,
            enabled = deviceConnection.value,
            onClick = {
                Timber.d("live_stream_resolution")
                viewModel.sendEvent(BaseLiveSettingEvent.ShowResolutionSelectMenu(true))
            }
        )

        WrapViewMaskMenu(
            modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                framePosition = layoutCoordinates.positionInWindow()
            },
            menuTitle = stringResource(R.string.live_stream_frame_rate),
            title = getFrameRateMenuItems()[fps].title,
            enabled = deviceConnection.value,
            onClick = {
                Timber.d("live_stream_frame_rate")
                viewModel.sendEvent(BaseLiveSettingEvent.ShowFrameRateSelectMenu(true))
            }
        )

        WrapViewMaskMenu(
            modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                bitratePosition = layoutCoordinates.positionInWindow()
            },
            menuTitle = stringResource(R.string.live_stream_bitrate),
            title = getBitRateMenuItems()[bps].title,
            enabled = deviceConnection.value,
            onClick = {
                Timber.d("live_stream_bitrate")
                viewModel.sendEvent(BaseLiveSettingEvent.ShowBiteRateSelectMenu(true))
            }
        )
    }

    /**
     * The EditText receives an empty string, a sample rtmp address and MAX_RTMP_URL_LENGTH (1000).
     * Each change is sent as UpdateLiveUrl, and the start button's isInvalidLiveUrl check later
     * inspects the stored URL.
     */
    @Composable
    private fun RtmpAddressItem() {
        LineSpace()

        VerticalSpaced(height = LiveDimenLTools.rtmpSectionSpacing())

        BaseLiveSettingItemDesc(
            tipResource = R.string.tip_live_setting_rtmp
        )

        VerticalSpaced(height = LiveDimenLTools.rtmpItemSpacing())

        titleTextSp16W380(
            stringResource(R.string.please_input_rtmp_url),
            Modifier
                .padding(start = LiveDimenLTools.rtmpHorizontalPadding(), end = LiveDimenLTools.rtmpHorizontalPadding())
                .fillMaxWidth()
        )

        //输入框
        VerticalSpaced(height = LiveDimenLTools.rtmpItemSpacing())

        Box(
            Modifier
                .fillMaxWidth()
                .padding(start = LiveDimenLTools.rtmpHorizontalPadding(), end = LiveDimenLTools.rtmpHorizontalPadding())
        ) {
            val inputInset = LiveDimenLTools.rtmpInputInset()
            EditText(
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = LiveColorTools.inputBackground(),
                        shape = RoundedCornerShape(LiveDimenLTools.rtmpInputCorner())
                    ),
                "",
                "rtmp://your.streaming.service",
                MAX_RTMP_URL_LENGTH,
                LiveDimenLTools.rtmpInputSize(),
                inputInset,
                LiveDimenLTools.rtmpSectionSpacing(),
                onValueChange = { text ->
                    viewModel.sendEvent(BaseLiveSettingEvent.UpdateLiveUrl(text))
                }
            )
        }
    }

    /**
     * Cancel hides the sheet and re-enables the start button. Confirm hides it and requests
     * Bilibili auth info from a lifecycleScope coroutine, without changing the start button's
     * state.
     */
    @Composable
    private fun ShowBiliConfirmDialog(showDialog: Boolean) {
        BottomSheetDes2Button(
            des = "请确认授权，通过示例App开启视频直播",
            visible = showDialog,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(R.string.cancel),
                    enableColors = listOf(
                        LiveColorTools.cancelButtonColor(),
                        LiveColorTools.cancelButtonColor()
                    ),
                    onClick = {
                        showBiliBottomDialog = false
                        viewModel.setCanTouchStartButton(true)
                    }
                ),
                button2 = ButtonParams(
                    text = stringResource(R.string.sure),
                    enableColors = listOf(
                        LiveColorTools.confirmButtonColor(),
                        LiveColorTools.confirmButtonColor()
                    ),
                    textColor = LiveColorTools.buttonTextColor(),
                    onClick = {
                        lifecycleScope.launch {
                            showBiliBottomDialog = false
                            viewModel.sendEvent(BaseLiveSettingEvent.GetLiveAuthInfo(LivePlatform.BILIBILI))
                        }
                    }
                )
            )
        )
    }

    /**
     * Any position outside 0 to 2, for example 5 or -1, falls back to BILIBILI, the same platform
     * as the default position 1.
     */
    internal fun getLivePlatformByPosition(position: Int): LivePlatform {
        return when (position) {
            0 -> LivePlatform.DOUYIN
            1 -> LivePlatform.BILIBILI
            2 -> LivePlatform.RTMP
            else -> LivePlatform.BILIBILI
        }
    }

    /**
     * DiscardChanges and HideLoading both pop one back-stack entry. ShowLoading calls
     * FragivityUtil.popTo with the root destination. Every other effect is ignored. popBackStack
     * returns false when nothing could be popped, and that result is only logged.
     */
    internal fun handleEffect(effect: BaseLiveSettingEffect) {
        Timber.d("handleEffect effect -> $effect")
        when (effect) {
            BaseLiveSettingEffect.DiscardChanges, BaseLiveSettingEffect.HideLoading -> {
                val pop = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $pop")
            }

            BaseLiveSettingEffect.ShowLoading -> {
                FragivityUtil.popTo(findNavController(), "root", false)
            }

            else -> {}
        }
    }

    // 处理返回键
    internal fun onBackPressedAction() {
        // Branches are checked in order. A connected live session sets the retry-expired flag and
        // returns to root. A session that is active but not connected leaves the decision to the
        // view model through EmptyEventTwo. Otherwise one entry is popped.
        when {
            viewModel.streamManager.isLiveConnected() -> {
                // 标志位设为true，回到首页
                viewModel.streamManager._retryExpired.set(true)
                FragivityUtil.popTo(findNavController(), "root", false)
            }

            viewModel.streamManager.isActiveState -> {
                viewModel.sendNavigationEvent(BaseLiveSettingUIEvent.EmptyEventTwo)
            }

            else -> {
                // 默认返回上一页
                val pop = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $pop")
            }
        }
    }

    /**
     * The callback is bound to viewLifecycleOwner, so it is removed with the view. While
     * registered, it replaces the default back handling.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 拦截系统返回键
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackPressedAction()
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Refresh is also sent from the STARTED loop and the composition effect, so one return to the
     * screen can send it more than once.
     */
    override fun onResume() {
        super.onResume()
        viewModel.sendEvent(BaseLiveSettingEvent.Refresh)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, position keeps its default of 1 and did stays empty.
        arguments?.let {
            position = it.getInt("Position", 1)
            Timber.d("position:$position")

            did = it.getString("glasses_setting_sid").toString()
        }
        // Sent after the arguments are read, so the view model receives the final position.
        viewModel.sendEvent(BaseLiveSettingEvent.InitPosition(position))

        // repeatOnLifecycle runs the block again on each move to STARTED, so Refresh is sent every
        // time the fragment becomes visible.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sendEvent(BaseLiveSettingEvent.Refresh)
            }
        }

        // With no active stream, position 0 sets up the Douyin SDK and position 1 requests
        // Bilibili auth; RTMP needs neither.
        if (!viewModel.streamManager.isActiveState) {
            if (position == 0) {
                viewModel.sendEvent(BaseLiveSettingEvent.InitDouyinSDK(requireContext()))
            } else if (position == 1) {
                viewModel.sendEvent(BaseLiveSettingEvent.GetLiveAuthInfo(LivePlatform.BILIBILI))
            }
        }

        // collectLatest would cancel an unfinished handler when a newer effect arrives.
        // handleEffect does not suspend, so each call runs to completion.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.mEffect.collectLatest { effect ->
                handleEffect(effect)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each toast is shown after passing through throttleFirst with threeSecond (3000 ms).
            viewModel.showToastFlow.throttleFirst(threeSecond).collect { toast ->
                requireContext().launchToast(toast.toastMsg)
            }
        }

        // Any non-RTMP platform requests auth info for the current position while no stream is
        // active.
        if (position != RTMP_POSITION && !viewModel.streamManager.isActiveState) {
            viewModel.sendEvent(BaseLiveSettingEvent.GetLiveAuthInfo(getLivePlatformByPosition(position)))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Null and empty values are filtered out, so the !! below cannot fail.
            viewModel.pushUrl
                .filter { !it.isNullOrEmpty() }
                .collectLatest { url ->
                    grantUrl = url!!
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectLiveSettingEvents()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Not authorized on Bilibili: its authorization page opens, unless one is already under way.
            viewModel.emptyEventOneFlow.collect {
                if (position == BILIBILI_POSITION && BiliOAuthFragment.biliAuthCallback == null) startBiliAuth(this@BaseLiveSettingFragment)
            }
        }

        // 注册网络监听
        NetworkMonitor.addNetworkStateListener(viewLifecycleOwner.lifecycle, networkListener)
    }

    /**
     * The position constants match the when in getLivePlatformByPosition, and the menu tags 0 to 2
     * select each PopupListMenu's list. START_LIVE_TIME is the MMKV key read before a start, and
     * threeSecond is the toast throttle window in milliseconds.
     */
    companion object {
        const val BILIBILI_POSITION = 1
        const val BITERATE_MENU_TAG = 2
        const val DOUYIN_POSITION = 0
        const val FRAMERATE_MENU_TAG = 1
        const val MAX_RTMP_URL_LENGTH = 1000
        const val RESOLUTION_MENU_TAG = 0
        const val RTMP_POSITION = 2
        const val START_LIVE_TIME = "startLiveTime"
        const val threeSecond = 3000L
    }
}
