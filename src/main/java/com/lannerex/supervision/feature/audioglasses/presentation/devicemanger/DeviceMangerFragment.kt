/*
 * Shows the audio glasses' device connection management screen as one Compose layout. It has a
 * title bar, a row that opens priority-connection selection, and a list of paired devices whose
 * arrow opens a bottom sheet to connect, disconnect or unpair. All screen data comes from the view
 * model's state LiveData. Every user choice goes back as a DeviceMangerAction through
 * dispatchAction, so the UI changes only when the view model publishes a new state. Once the view
 * exists, one observer turns the device channel state into SyncEnabled actions and another shows a
 * toast for event-bus messages.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.devicemanger

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.view.GroupTitle
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicemanger.DeviceData
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes3Button
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.Line
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.component.ComposeLoading
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.tools.toMacAddress
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.SizeTokens
import app.eventbus.LiveEvents
import org.kodein.di.generic.instance
import timber.log.Timber

@Suppress("PropertyName")
class DeviceMangerFragment : BaseComposeFragment() {

    /**
     * Resolved from the Kodein container by type; the fragment keeps no screen state of its own
     * apart from this reference.
     */
    private val viewModel: DeviceMangerViewModel by instance()

    /**
     * Recomposes on every emission of viewModel.state. Before the first emission data is null, so
     * enabled defaults to true, the priority value is empty, the list and bottom sheet are not
     * drawn, and loading is off.
     */
    override val contentView: @Composable () -> Unit = {
        val data by viewModel.state.observeAsState()
        val enabled = data?.enabled ?: true
        ConstraintLayout(Modifier.fillMaxWidth()) {
            // The five references stack the children vertically: title bar, priority row, divider,
            // group title, then the list, which is also pinned to the bottom margin.
            val (titleBar, head, line, des, list) = createRefs()
            CommonTitleBar(
                getString(R.string.ssDeviceConnectionManagement),
                Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                true
            ) {
                // popBackStack reports whether a destination was popped; the result is only
                // logged, so a false result leaves the screen as it is.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
            titleArrowDes(
                Modifier.constrainAs(head) {
                    top.linkTo(titleBar.bottom, SizeTokens.headTopMargin)
                    start.linkTo(parent.start, SizeTokens.headHorizontalMargin)
                    end.linkTo(parent.end, SizeTokens.headHorizontalMargin)
                    height = Dimension.preferredWrapContent
                },
                stringResource(R.string.ssDeviceConnectionManagementAdd),
                value = data?.priorityName ?: "",
                enabled = enabled,
                guideLineType = GuidelineType.Half
            ) {
                // The list for the priority screen is built from viewModel.state.value at click
                // time, not from the data captured by this composition.
                toPriorityConnection()
            }
            Line(
                Modifier.constrainAs(line) {
                    top.linkTo(head.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
            GroupTitle(
                getString(R.string.ssDeviceConnectionManagementHave),
                Modifier.constrainAs(des) {
                    top.linkTo(line.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
            ListView(
                Modifier.constrainAs(list) {
                    top.linkTo(des.bottom, SizeTokens.listTopMargin)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom, SizeTokens.listBottomMargin)
                    // Between the group title and the bottom margin, the list takes all remaining
                    // height, so the LazyColumn scrolls inside that space instead of growing the
                    // layout.
                    height = Dimension.fillToConstraints
                },
                data?.deviceList,
                enabled
            )
            // The sheet is composed only while the state names a device being operated on; its
            // visibility is a separate flag, so the sheet can be hidden while that device is kept.
            data?.operateDeviceData?.let {
                // Status 0 labels the first button with the connect string, 1 with the disconnect
                // string, and any other value leaves it with an empty label.
                val text = when (it.connectionStatus) {
                    0 -> getString(R.string.ssDeviceStatusConnect)
                    1 -> getString(R.string.ssDeviceStatusDisconnect)
                    else -> ""
                }
                // The first button sends ChangeConnect for the device and the unpair button sends
                // ChangeConnect with the extra flag set to true; the cancel button has no click
                // handler of its own.
                BottomSheetTitleDes3Button(
                    getDeviceName(it),
                    visible = data?.visibleBottomSheet ?: false,
                    buttonConfig = ButtonConfig.ThreeButtonConfig(
                        ButtonParams(text, onClick = {
                            dispatchAction(DeviceMangerAction.ChangeConnect(it))
                        }),
                        ButtonParams(stringResource(R.string.ssDeviceStatusUnpair), onClick = {
                            dispatchAction(DeviceMangerAction.ChangeConnect(it, true))
                        }),
                        ButtonParams(stringResource(R.string.cancel))
                    )
                ) {
                    // When the sheet's trailing callback fires, the view model is told to hide it,
                    // still naming the same device.
                    dispatchAction(DeviceMangerAction.VisibleBottomSheet(false, it))
                }
            }
        }
        ComposeLoading(data?.showLoading ?: false)
    }

    @Composable
    private fun ItemView(data: DeviceData, enabled: Boolean) {
        // Only status 1 gets the connected icon; 0 and any unknown value share the not-connected
        // icon.
        val resId: Int = when (data.connectionStatus) {
            0 -> R.drawable.ic_device_manger_no_connect
            1 -> R.drawable.ic_device_manger_connect
            else -> R.drawable.ic_device_manger_no_connect //默认图
        }
        val painter = painterResource(id = resId)

        // A disabled row is drawn at half opacity; the arrow's clickable below uses the same flag,
        // so the row looks and acts disabled together.
        ConstraintLayout(Modifier
            .fillMaxWidth()
            .height(SizeTokens.itemHeight)
            .alpha(if (!enabled) ALPHA_0_5 else ALPHA_1)) {
            val (image, text, arrow) = createRefs()

            Image(
                painter = painter,
                contentDescription = "Is the device connected image",
                modifier = Modifier.constrainAs(image) {
                    start.linkTo(parent.start, SizeTokens.itemEdgeMargin)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )
            Text(
                text = getDeviceName(data),
                color = Color.White,
                fontSize = SizeTokens.itemTextSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.constrainAs(text) {
                    start.linkTo(image.end, SizeTokens.itemTextMargin)
                    end.linkTo(arrow.start, SizeTokens.itemTextMargin)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The name spans the gap between icon and arrow and is cut to one ellipsized
                    // line, so long names never push the arrow off the row.
                    width = Dimension.fillToConstraints
                }
            )
            // Only the arrow reacts to taps, not the whole row; a tap asks the view model to show
            // the bottom sheet for this row's device.
            Image(
                painter = painterResource(id = R.drawable.ic_device_manger_arrow),
                contentDescription = "This is arrow image", // 图标的描述信息
                Modifier
                    .clickable(enabled = enabled) {
                        dispatchAction(
                            DeviceMangerAction.VisibleBottomSheet(
                                true, data
                            )
                        )
                    }
                    .constrainAs(arrow) {
                        start.linkTo(text.end)
                        end.linkTo(parent.end, SizeTokens.itemEdgeMargin)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            )
        }
    }

    /**
     * Every action from the UI, the observers and the lifecycle callbacks passes through here to
     * the view model.
     */
    private fun dispatchAction(action: DeviceMangerAction) {
        viewModel.dispatchAction(action)
    }

    /**
     * The mac bytes are formatted by toMacAddress(false) only when phoneName has length zero; a
     * name of spaces is still shown as is.
     */
    @Composable
    private fun getDeviceName(data: DeviceData) = data.phoneName.ifEmpty {
        data.mac.toMacAddress(false)
    }

    private fun initEventBusObserver() {
        // The channel key has to match the one the publisher posts on, and getTypedChannel ties it
        // to String payloads.
        val channelComandStr = "device_manger_state_push"
        // Every message on this channel shows the connect-failed toast, whatever its payload. It
        // is observed with the fragment's view lifecycle as the lifecycle owner.
        LiveEvents.getTypedChannel(channelComandStr, String::class.java)
            .observe(viewLifecycleOwner) { data ->
                Timber.d("指令->设备连接失败done.")
                launchToast(R.string.ssDeviceStatusConnectFailed)
            }
    }

    private fun initObserver() {
        // If stateHolder is not an SSstateLiveData, the cast throws inside runCatching and the
        // failure is dropped. No SyncEnabled action is ever sent then, so enabled keeps whatever
        // the state holds.
        val observer = viewModel.deviceOperator.stateHolder
        runCatching {
            (observer as SSstateLiveData).observeState(
                viewLifecycleOwner,
                SSstate::deviceState
            ) { state ->
                if (state == DeviceState.ChannelSuccess) {
                    dispatchAction(DeviceMangerAction.SyncEnabled(true))
                } else {
                    dispatchAction(DeviceMangerAction.SyncEnabled(false))
                    launchToast(R.string.ssDeviceNotConnected)
                }
            }
        }
    }

    /**
     * Opens the priority screen with the paired devices plus one extra entry: its name is the auto
     * label, its mac is six AutoByte bytes, and priorityMax is set when the current priority name
     * equals that label. Example: two paired devices and priorityName equal to the auto label give
     * three entries, the last one marked priorityMax.
     */
    fun toPriorityConnection() {
        val value = viewModel.state.value
        val autoLabel = getString(R.string.ssPriorityAuto) //若为优先自动连接就变为checked
        val deviceData = DeviceData(
            priorityMax = value?.priorityName == autoLabel,
            mac = byteArrayOf(AutoByte, AutoByte, AutoByte, AutoByte, AutoByte, AutoByte),
            phoneName = autoLabel
        )
        // A new list is filled, so appending the extra entry leaves the view model's own list
        // untouched.
        val list = ArrayList<DeviceData>()
        // let runs even when deviceList is null; null becomes an empty list, so only the extra
        // entry is passed on.
        value?.deviceList.let {
            list.addAll(it ?: emptyList())
        }
        list.add(deviceData)
        // Only deviceList is set; every other field of the new DeviceMangerState takes its
        // constructor default.
        HexaRouter.AudioGlasses.navigateToPriorityConnection(this, DeviceMangerState(deviceList = list))
    }

    @Composable
    fun ListView(
        modifier: Modifier,
        list: List<DeviceData>?,
        enabled: Boolean
    ) {
        Timber.d("ListView$list")
        // A null or empty list returns before the LazyColumn is composed, so the constrained area
        // stays blank.
        if (list.isNullOrEmpty()) return
        LazyColumn(modifier) {
            items(list) { data ->
                ItemView(data = data, enabled = enabled)
            }
        }
    }

    /**
     * The two alpha values drive the disabled look in ItemView, and AutoByte fills the mac of the
     * extra entry built in toPriorityConnection.
     */
    companion object {
        private const val ALPHA_0_5 = 0.5f
        private const val ALPHA_1 = 1.0f
        private const val AutoByte: Byte = 0
    }

    /**
     * Retry is sent each time the fragment leaves the foreground, and Dismiss each time it comes
     * back, including the first resume after creation.
     */
    override fun onPause() {
        super.onPause()
        dispatchAction(DeviceMangerAction.Retry)
    }

    override fun onResume() {
        super.onResume()
        dispatchAction(DeviceMangerAction.Dismiss)
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
        initEventBusObserver()
    }
}
