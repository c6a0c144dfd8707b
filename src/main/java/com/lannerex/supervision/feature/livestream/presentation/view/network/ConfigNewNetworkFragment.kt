/*
 * Presents a Compose screen that sends Wi-Fi credentials to a connected device. The screen shows
 * the current network name from the view model's ssidState, a divider, and a button that asks the
 * view model to open the credentials dialog. Confirming a dialog calls sendWifiConfig, which shows
 * a loading indicator, starts a 15-second timeout coroutine and sends an AddWifiConfig event to
 * the view model. The view model's controlState is then collected, and success or an already
 * configured device pops this fragment off the navigation stack. The timeout job and its flag are
 * shared by sendWifiConfig, the timeout coroutine and the state handler, so each handled outcome
 * clears them.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.library.base.R as commonR
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.xiaomi.minearby.MiNearbyManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import app.theme.SizeTokens.dpSize1
import app.theme.SizeTokens.dpSize16
import app.theme.SizeTokens.dpSize17
import app.theme.SizeTokens.dpSize20
import app.theme.SizeTokens.dpSize28
import app.theme.SizeTokens.dpSize65
import theme.imageValidAreaSize
import app.theme.ColorPalette.palette20
import app.theme.ColorPalette.palette21
import app.theme.ColorPalette.palette82
import theme.validAreaSize
import timber.log.Timber

/**
 * Registered under this path with ARouter so the screen can be opened by its route string.
 */
@Route(path = "/livestream/ConfigNewNetworkFragment")
class ConfigNewNetworkFragment : BaseComposeFragment() {
    /**
     * Resolved through Kodein's instance() delegate; it supplies the UI state flow and the SSID
     * flow read by contentView, and it receives every event this fragment sends.
     */
    internal val viewModel: ConfigNewNetworkViewModel by instance()

    /**
     * Reads the title from the livestream string resources on each call, so the fragment must be
     * attached to a context.
     */
    fun pageTitle(): String =
        getString(LivestreamResourceIds.StringResourceIds.wifi_device_config_new_network)

    internal val nearbyManager = MiNearbyManager.getInstance()

    private val wlanSsid = MutableLiveData("")
    internal val wlanPassword = MutableLiveData(false)
    /**
     * Set to true only by the timeout coroutine; startTimeOut and each handled result in the state
     * collector reset it to false.
     */
    private var isWifiConfigTimeOut: Boolean = false
    /**
     * Holds the pending timeout coroutine so that a result or a new request can cancel it before
     * it fires.
     */
    private var timeOutJob: Job? = null
    /**
     * The list section and both dialogs are siblings in one ConstraintLayout on the palette82
     * background, so a shown dialog is drawn over the list.
     */
    override val contentView: @Composable () -> Unit = {
        val uiState by viewModel.mState.collectAsState()
        val networkNameUi = viewModel.ssidState.collectAsState()
        val wlanSsid by wlanSsid.observeAsState()
        val wlanPassword by wlanPassword.observeAsState()
        var wifiName by remember { mutableStateOf("") }
        var wifiPwd by remember { mutableStateOf("") }
        var showCustomInput by remember { mutableStateOf(false) }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    palette82,
                )
        ) {


            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                val (
                    configuredNetwork,
                    configuredNetworkDivider, newNetwork,
                    ) = createRefs()
                ConfiguredNetwork(
                    modifier = Modifier
                        .constrainAs(configuredNetwork) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                    wlanState = networkNameUi,
                )
                LineSpace(
                    modifier = Modifier
                        .constrainAs(configuredNetworkDivider) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            // The divider is tied below the configured-network row, while the
                            // new-network row is tied to the parent's bottom, so the button row is
                            // anchored to the bottom edge rather than chained under the divider.
                            top.linkTo(configuredNetwork.bottom)
                        },
                )
                NewNetWork(
                    modifier = Modifier
                        .constrainAs(ref = newNetwork) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            bottom.linkTo(parent.bottom)
                        },
                )
            }
            // Visibility follows uiState.showConfigWifi, so cancel only sends an event and the
            // view model decides whether to hide the dialog; the entered SSID and password go
            // straight into a PSK config with no local checks.
            ConfigWifiDialog(
                showConfigWifi = uiState.showConfigWifi,
                onCancel = { viewModel.sendEvent(ConfigNewNetworkEvent.CancelConfigWifiDialog) },
                onOk = { ssid, password ->
                    sendWifiConfig(
                        SetWiFIConfig.ConfigData.PskData(
                            ssid = ssid,
                            password = password
                        ),
                    )
                },
                onEditFocused = {}
            )
            // The visibility and the text fields of this dialog live in local remembered state,
            // and cancel clears both fields so that a reopened dialog starts empty.
            CustomInputDialog(
                show = showCustomInput,
                wlanSsid = wifiName,
                wlanPassword = wifiPwd,
                onCancel = {
                    showCustomInput = false
                    wifiName = ""
                    wifiPwd = ""
                },
                onOk = {
                    Timber.d("configNet: onOk: 1")
                    if (wifiName.isBlank() || wifiPwd.isBlank()) {
                        // A name or password that is empty or only whitespace stops here with a
                        // hint toast, and nothing is sent.
                        launchToast(
                            LivestreamResourceIds.StringResourceIds.livesteam_wifi_name_pwd_tips
                        )
                        return@CustomInputDialog
                    }
                    if (!Utils.isSpecialInputChar(wifiName, getString(commonR.string.nameStart))) {
                        // The name is checked by Utils.isSpecialInputChar against the common
                        // nameStart string, and a false result rejects it.
                        launchToast(
                            LivestreamResourceIds.StringResourceIds.livesteam_wifi_name_illegal
                        )
                        return@CustomInputDialog
                    }
                    Timber.d("configNet: onOk: 3")
                    if (wifiPwd.isNotBlank() && !Utils.isSpecialInputChar(
                            wifiPwd,
                            getString(commonR.string.nameStart)
                        )
                    ) {
                        // The password goes through the same check and uses the same error text as
                        // the name.
                        launchToast(
                            LivestreamResourceIds.StringResourceIds.livesteam_wifi_name_illegal
                        )
                        return@CustomInputDialog
                    }
                    Timber.d("configNet: onOk: 4")

                    showCustomInput = false
                    wifiPwd = ""
                    wifiName = ""
                    sendWifiConfig(
                        SetWiFIConfig.ConfigData.PskData(
                            ssid = it.wlanSsid, password = it.wlanPassword
                        )
                    )
                },
                onFocusedChange = { name, pwd ->
                    wifiName = name
                    wifiPwd = pwd
                },
                onForktgetTap = {
                    showCustomInput = false
                    viewModel.sendEvent(ConfigNewNetworkEvent.CancelConfigWifiDialog)
                }
            )
            // Handles each emitted state. Every branch shown resets the timeout flag, cancels the
            // timeout job and hides loading, so a pending timeout cannot add a second failure
            // toast after a result has arrived.
            CollectState(viewModel = viewModel) { state ->
                when (state.controlState) {
                    is ControlState.AddWifiSuccess -> {
                        isWifiConfigTimeOut = false
                        timeOutJob?.cancel()
                        hideLoading()
                        launchToast(
                            LivestreamResourceIds.StringResourceIds.libs_wifi_connect_success
                        )
                        // Success leaves the screen after the toast, while the fail branch keeps
                        // the screen open so the user can try again.
                        onBackPressedAction()
                    }

                    is ControlState.AddWifiFail -> {
                        isWifiConfigTimeOut = false
                        timeOutJob?.cancel()
                        hideLoading()
                        launchToast(
                            LivestreamResourceIds.StringResourceIds.libs_wifi_connect_failed
                        )
                    }

                    // Clears the waiting state without showing any toast.
                    ControlState.ControlUnable -> {
                        isWifiConfigTimeOut = false
                        timeOutJob?.cancel()
                        hideLoading()
                    }

                    is ControlState.AlreadyConfiged -> {
                        //已经配网
                        isWifiConfigTimeOut = false
                        timeOutJob?.cancel()
                        hideLoading()
                        // Leaves the screen like the success branch, but without a toast.
                        onBackPressedAction()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Draws one row of validAreaSize height: a circular Wi-Fi icon placed dpSize28 from the start,
     * with the network name to its right. Both are centred vertically.
     */
    @Composable
    internal fun ConfiguredNetwork(
        modifier: Modifier,
        wlanState: State<String>,
    ) {
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .height(validAreaSize),
        ) {
            // Reading State.value inside this composable makes the row recompose whenever
            // ssidState emits a new name.
            val networkNameText = wlanState.value
            val (
                configuredNetworkIcon,
                configuredNetworkName,
            ) = createRefs()
            Image(
                modifier = Modifier
                    .constrainAs(ref = configuredNetworkIcon) {
                        start.linkTo(parent.start, dpSize28)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(imageValidAreaSize)
                    .clip(CircleShape),
                painter = painterResource(CommonImageResourceIds.it_wifi_symbol),
                contentDescription = "",
                contentScale = ContentScale.Inside
            )
            Text(
                modifier = Modifier
                    .constrainAs(configuredNetworkName){
                        // The name starts dpSize16 after the icon's end and has dpSize16 end
                        // padding. It has only a start link, so its width follows its text.
                        start.linkTo(configuredNetworkIcon.end, dpSize16)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(end = dpSize16),
                text = networkNameText,
                style = TextStyle(
                    fontSize = dpSize17.value.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Medium,
                    color = palette21,
                    textAlign = TextAlign.Center,
                ),
            )

        }
    }

    @Composable
    internal fun LineSpace(modifier: Modifier){
        // The total height is dpSize65, with dpSize20 vertical and dpSize28 horizontal padding, so
        // the dpSize1-thick line sits inside a taller gap.
        Divider(
            modifier = modifier
                .fillMaxWidth()
                .height(dpSize65)
                .padding(
                    horizontal = dpSize28,
                    vertical = dpSize20
                ),
            color = palette20,
            thickness = dpSize1,
        )
    }

    @Composable
    internal fun NewNetWork(
        modifier: Modifier,
    ){
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth(),
        ) {
            // Only the first reference is used; the second is discarded.
            val ( joinNetwork, _ ) = createRefs()
            // Stretched between dpSize28 margins on both sides. A click asks the view model to
            // show the credentials dialog instead of toggling local state.
            NewNetworkButton(
                modifier = Modifier
                    .constrainAs(joinNetwork) {
                        start.linkTo(parent.start, margin = dpSize28)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = dpSize28)
                        width = Dimension.fillToConstraints
                    },
                onClick = { viewModel.sendEvent(ConfigNewNetworkEvent.ShowConfigWifiDialog) },
            )
        }
    }
    /**
     * popBackStack returns false when there is nothing to pop, and that result is only logged.
     */
    private fun onBackPressedAction() {
        val isPop = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $isPop")
    }

    /**
     * If the view model reports no connected device, a toast is shown and nothing is sent.
     * Otherwise the work runs inside DeviceConnectionGuard.runIfCameraJointOff.
     */
    internal fun sendWifiConfig(configData: SetWiFIConfig.ConfigData) {
        if (viewModel.isDeviceConnected()) {
            DeviceConnectionGuard.runIfCameraJointOff {
                Timber.d("addWifiConfig----start")

                // Loading is shown and the timeout started before the event is sent, so even a
                // fast result finds a job to cancel.
                showLoading()
                startTimeOut()

                viewModel.sendEvent(ConfigNewNetworkEvent.AddWifiConfig(configData))
            }
        } else {
            launchToast(LivestreamResourceIds.StringResourceIds.libs_wifi_config_device_not_connect)
        }
    }

    /**
     * Calling this again restarts the countdown, because the earlier job is cancelled first and
     * only one timeout can be pending.
     */
    private fun startTimeOut() {
        timeOutJob?.cancel()
        isWifiConfigTimeOut = false
        Timber.d("addWifiConfig----startTimeOut")
        timeOutJob = launch {
            // If no handled result cancels the job within WIFI_CONFIG_TIMEOUT, the flag is set,
            // loading is hidden and a failure toast is shown.
            delay(WIFI_CONFIG_TIMEOUT)
            isWifiConfigTimeOut = true
            hideLoading()
            // This toast passes context explicitly, unlike the other launchToast calls in this
            // fragment.
            launchToast(context, LivestreamResourceIds.StringResourceIds.libs_wifi_connect_failed)
            Timber.d("addWifiConfig----timeOut")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends an Empty event once the view exists, before any user action.
        viewModel.sendEvent(ConfigNewNetworkEvent.Empty)
        // The callback is bound to the view's lifecycle, so the system back button goes
        // through popBackStack only while this fragment's view is alive.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackPressedAction()
        }
    }

    companion object {
        /**
         * Fifteen seconds expressed in milliseconds, as delay expects.
         */
        private const val WIFI_CONFIG_TIMEOUT = 15000L
    }
}
