/*
 * Shows a device self-inspection home screen whose title bar, refreshable status list and bottom
 * action bar all read two observed states from the view model: the home state flow and the device
 * state live data. Each composable receives the State holders themselves rather than their values,
 * so it reads the current value when it composes. Pulling to refresh first runs a Bluetooth and
 * location check, then sends a Refresh event. Pressing the detection action shows loading, asks
 * the view model whether the user is available, and only then checks connection and charging
 * before navigating to the test screen.
 */
package com.lannerex.supervision.feature.detection.presentation.home.o95

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.detection.DetectionResources
import com.lannerex.supervision.feature.detection.presentation.home.component.DetectionActionView
import com.lannerex.supervision.feature.detection.presentation.home.component.DetectionDeviceBasicInfo
import com.lannerex.supervision.feature.detection.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SwipeRefresh
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment

import app.theme.SizeTokens
import selfcheck.util.SelfCheckHelper

import org.kodein.di.generic.instance

import timber.log.Timber

import unnamed.DetectionDeviceStateView

@Route(path = "/detection/DetectionHomeFragment")
class DetectionHomeFragment : BaseComposeFragment() {
    /**
     * Resolved lazily through Kodein's instance(), so the view model is looked up only on first
     * access from the content lambda or the handlers.
     */
    private val viewModel: DetectionViewModel by instance()

    companion object {
        // Column count of the grid; each item spans LINE_SPAN columns, so with 2 columns every
        // item fills a whole row.
        private const val LINE_SPAN = 2
    }

    /**
     * mState is collected from a state flow and deviceState is observed from live data; the
     * nullable O95State covers the period before live data emits.
     */
    override val contentView: @Composable (() -> Unit) = {
        val mState = viewModel.mState.collectAsState()
        val deviceState = viewModel.stateLiveData.observeAsState()
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (topBar, refresh, bottomAction) = createRefs()
            CommonTitleBar(
                getString(DetectionResources.string.libs_sales_self_inspection) + getMingYueTag(),
                modifier = Modifier.constrainAs(topBar)
                {
                    top.linkTo(parent.top)
                }
            ) {
                // The popBackStack call sits inside the log string, so it runs when the message is
                // built, and its Boolean result is what gets logged.
                Timber.tag("NavController").d("pop() ${findNavController().popBackStack()}")
            }
            SwipeRefresh(modifier = Modifier.constrainAs(refresh)
            {
                top.linkTo(topBar.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The refresh area ends 20 size-token units above the bottom action, and
                // fillToConstraints stretches it to fill the space between the title bar and that
                // action.
                bottom.linkTo(bottomAction.top, SizeTokens.dpSize20)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }, onRefresh = {
                sendRefreshEvent()
            }
            ) {
                FunctionList(homeStateState = mState, deviceState = deviceState)
            }
            BottomAction(
                modifier = Modifier.constrainAs(bottomAction)
                {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }, homeState = mState, deviceState = deviceState
            )
        }
    }

    private fun checkUserAvailable(
        homeState: State<DetectionHomeState>,
        deviceState: State<O95State?>,
        isCharging: Boolean
    ) {
        // The loading indicator is hidden in the callback whatever the result; when isAvailable is
        // false nothing further happens.
        showLoading()
        viewModel.sendEvent(event = DetectionHomeEvent.CheckIsAvailable { isAvailable ->
            hideLoading()
            if (isAvailable) {
                dealDetectionAction(
                    homeState,
                    deviceState,
                    isCharging
                )
            }
        })
    }

    private fun dealDetectionAction(
        homeState: State<DetectionHomeState>,
        deviceState: State<O95State?>, isCharging: Boolean
    ) {
        // Only an explicit false stops here; if deviceState or its inner state is null, the
        // comparison is null rather than false, and control goes on to the charging check.
        if (deviceState.value?.deviceState?.isChannelSuccess() == false) {
            launchToast(DetectionResources.string.libs_detection_dis_connected)
            return
        }
        // isCharging is the value captured when BottomAction last composed, not a fresh read at
        // click time.
        if (isCharging) {
            launchToast(DetectionResources.string.libs_detection_charging)
            return
        } else {
            HexaRouter.Detection.navigagtionToTest(this)
        }
    }

    private fun getMingYueTag(): String {
        // Appends a fixed suffix to the title only while SelfCheckHelper reports it is enabled;
        // otherwise it appends an empty string.
        return if (SelfCheckHelper.isEnabled()) "--明月" else ""
    }

    private fun sendRefreshEvent() {
        DeviceUtils.checkBlueToothAndLocation(this) {
            // Refresh is sent only when the check reports 2; any other result drops the
            // pull-to-refresh without an event.
            if (it == 2) {
                viewModel.sendEvent(DetectionHomeEvent.Refresh)
            }
        }
    }

    @Composable
    internal fun BottomAction(
        modifier: Modifier,
        homeState: State<DetectionHomeState>,
        deviceState: State<O95State?>
    ) {
        // A missing status defaults to 0, so only a chargeStatus of exactly 1 counts as charging.
        val isCharging = (deviceState.value?.deviceStatus?.battery?.chargeStatus ?: 0) == 1
        // The action is enabled only for a ChannelSuccess device state, whereas
        // dealDetectionAction rejects a click only for an explicit non-success state.
        DetectionActionView(
            modifier = modifier,
            enable = deviceState.value?.deviceState is DeviceState.ChannelSuccess,
            onExit = {
                Timber.tag("NavController").d("pop() ${findNavController().popBackStack()}")
            }, onDecetion = {
                checkUserAvailable(
                    homeState = homeState,
                    deviceState = deviceState,
                    isCharging = isCharging
                )
            }
        )
    }

    @Composable
    fun FunctionList(
        homeStateState: State<DetectionHomeState>,
        deviceState: State<O95State?>
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(LINE_SPAN),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = SizeTokens.dpSize20, top = 0.dp, end = SizeTokens.dpSize20, bottom = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122)
        ) {
            item(
                span = { GridItemSpan(LINE_SPAN) }
            ) {
                DetectionDeviceStateView(
                    homeStateState,
                    deviceState.value?.deviceState
                )
            }

            item(
                span = { GridItemSpan(LINE_SPAN) }
            ) {
                // The nickname and serial come from the home state, while the firmware, battery
                // and update flag come from the nullable device state. Capacity falls back to 0,
                // and the update flag is true whenever updateInfo is present.
                DetectionDeviceBasicInfo(
                    homeStateState.value.deviceInfo.nickname,
                    homeStateState.value.deviceInfo.sn,
                    deviceState.value?.deviceInfo?.firmwareVersion,
                    deviceState.value?.deviceStatus?.battery?.capacity ?: 0,
                    deviceState.value?.updateInfo != null
                )
            }
        }
    }
}
