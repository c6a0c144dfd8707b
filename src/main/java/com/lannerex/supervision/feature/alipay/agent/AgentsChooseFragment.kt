/*
 * Shows a Compose screen listing up to two agent entries, an English teacher and an AQ health
 * agent, each drawn only when the device reports the capability and the cloud feature flag also
 * allows it. When the network is down or neither entry qualifies, an empty view is shown instead.
 * Network state comes from a NetworkMonitor listener through a StateFlow, and device, binding,
 * loading and feature state come from the view model. Every tap is gated by checkOpenAgentStatus,
 * which checks the connection and wearing state, then the network, then a busy code from
 * deviceStatus that getToastRes turns into a toast message.
 */
package com.lannerex.supervision.feature.alipay.agent

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.feature.alipay.component.EmptyAgentView
import com.lannerex.supervision.feature.alipay.dialog.AliPayBindDialog
import com.lannerex.supervision.feature.alipay.model.AliPayGuideViewModel
import com.lannerex.supervision.feature.alipay.parking.AliPayAgsSdkManager
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowImage
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.O95Statistic
import app.theme.SizeTokens
import com.xiaomi.ai.wear.spec.config.AgentType
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

@Route(path = "/alipay/AgentsChooseFragment")
class AgentsChooseFragment : BaseComposeFragment() {

    /**
     * Starts false, so the offline empty view is shown until the listener first reports a
     * connection.
     */
    private val _isNetworkConnected = MutableStateFlow(false)
    val isNetworkConnected: StateFlow<Boolean> = _isNetworkConnected

    // 网络监听
    private val networkListener: (isNotify: Boolean, isHavNetwork: Boolean) -> Unit = { isNotify, isConnected ->
        Timber.d("onNetworkState:$isNotify,$isConnected")
        _isNetworkConnected.value = isConnected
    }

    /**
     * Lazy, so the view model is created on first use in onCreate, once the fragment is attached
     * and requireActivity can succeed; its scope is this fragment.
     */
    private val viewModel: AliPayGuideViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(
            AliPayGuideViewModel::class.java
        )
    }

    /**
     * Every collected State is read here, so a change in device state, binding, loading, feature
     * flags or network recomposes the whole screen.
     */
    override val contentView: @Composable () -> Unit =  {
        val deviceState = viewModel.deviceStateLiveData?.observeAsState()
        val isSupportEst = deviceState?.value?.deviceCapability?.supportEST == true
        val isSupportAq = deviceState?.value?.deviceCapability?.supportAqService == true
        val isAqBound = viewModel.aqServiceBindFlow.collectAsState()
        val showLoading = viewModel.loadingFlow.collectAsState()
        val cloudShowEst = viewModel.featureStateFlow.collectAsState().value.showEst
        val cloudShowAq = viewModel.featureStateFlow.collectAsState().value.showAq
        val isNetworkConnected = isNetworkConnected.collectAsState()

        Timber.d("showLoading: ${showLoading.value}, cloudShowEst: $cloudShowEst, cloudShowAq: $cloudShowAq")
        Timber.d("isNetworkConnected: ${isNetworkConnected.value}")

        val isEmptyList = !(isSupportEst && cloudShowEst) && !(isSupportAq && cloudShowAq)

        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // All four references are created on every composition, but emptyView, est and aq are
            // constrained only in the branch that draws them.
            val (titleBar, emptyView, est, aq) = createRefs()
            CommonTitleBar(
                title = stringResource(id = AppResources.StringIds.libs_agents),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                }
            ) {
                // The back action pops the navigation back stack and logs whether anything was
                // popped.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }

            // While the loading flag is true, only the title bar is composed below, with the
            // loading indicator shown through the base fragment.
            if (showLoading.value == true) {
                showLoading()
            } else {
                hideLoading()
                // For example, when connected with EST supported but its cloud flag false and AQ
                // unsupported, isEmptyList is true and the view gets false, meaning this is not
                // the offline case.
                if (isNetworkConnected.value != true || isEmptyList) {
                    EmptyAgentView(
                        !(isNetworkConnected.value == true),
                        Modifier.constrainAs(emptyView) {
                            top.linkTo(titleBar.bottom)
                        }
                    )
                } else {
                    // The English entry needs both the device capability and the cloud flag; the
                    // AQ entry below uses the same rule.
                    if (isSupportEst && cloudShowEst) {
                        titleArrowImage(
                            modifier = Modifier
                                .height(SizeTokens.dpSize80)
                                .padding(horizontal = SizeTokens.dpSize10)
                                .constrainAs(est) {
                                    top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize28)
                                    end.linkTo(parent.end)
                                    start.linkTo(parent.start)
                                },
                            text = stringResource(id = AppResources.StringIds.libs_agent_english),
                            imageResId = AppResources.DrawableIds.agent_icon_1
                        ) {
                            // The click is tracked before the checks run, so taps rejected by
                            // checkOpenAgentStatus are still counted.
                            O95Statistic.trackAiAgentClick("english_teacher")
                            if (checkOpenAgentStatus()) {
                                AiMiWearIntegrator.openAgent(AgentType.ENGLISH_TEACHER);
                            }
                        }
                    }
                    if (isSupportAq && cloudShowAq) {
                        titleArrowImage(
                            modifier = Modifier
                                .height(SizeTokens.dpSize80)
                                .padding(horizontal = SizeTokens.dpSize10)
                                .constrainAs(aq) {
                                    // When the English entry is shown, AQ sits below it with the
                                    // larger margin; otherwise it takes the English entry's slot
                                    // right under the title bar.
                                    if (isSupportEst && cloudShowEst) {
                                        top.linkTo(est.bottom, margin = SizeTokens.dpSize122)
                                    } else {
                                        top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize28)
                                    }
                                    end.linkTo(parent.end)
                                    start.linkTo(parent.start)
                                },
                            text = stringResource(id = AppResources.StringIds.libs_aq_agent),
                            imageResId = AppResources.DrawableIds.agent_icon_2
                        ) {
                            O95Statistic.trackAiAgentClick("aq_agent")
                            // The binding state is read when the tap happens, not when the screen
                            // was composed.
                            if (isAqBound.value == true) {
                                if (checkOpenAgentStatus()) {
                                    // The AQ query flag is set before the agent is opened.
                                    AliPayAgsSdkManager.getInstance().setAqAgentQuery(true);
                                    AiMiWearIntegrator.openAgent(AgentType.ALIPAY_AQ_HEALTH)
                                }
                            } else {
                                if (checkOpenAgentStatus()) {
                                    // An unbound user gets a confirmation dialog instead of the
                                    // agent. The checks run again on confirm because device or
                                    // network state can change while the dialog is open.
                                    AliPayBindDialog(
                                        title = AppResources.StringIds.text_alipay_button_confirm,
                                        content = AppResources.StringIds.libs_text_aq_service_binding_content
                                    ).also { bindDialog ->
                                        bindDialog.setOnConfirmAction {
                                            if (checkOpenAgentStatus()) {
                                                AlipaySDKManager.INSTANCE.startBinding("AQ_SERVICE")
                                            }
                                        }
                                        // With no attached activity there is no fragment manager,
                                        // so the dialog is not shown.
                                        activity?.supportFragmentManager?.let { fragmentManager -> bindDialog.show(fragmentManager, "AliPayBindDialog") }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     *   检查设备连接、佩戴、网络及设备状态，不满足时弹出提示并返回 false
     */
    fun checkOpenAgentStatus(): Boolean {
        // The value is nullable; the test below uses != false, so a missing device state passes
        // this part, but isOnHead then fails because it requires isWeared to be true.
        val isWearable = viewModel.deviceStateLiveData?.value?.deviceState?.isChannelSuccess()
        val isOnHead = (viewModel.deviceStateLiveData?.value?.isWeared == true)
        val networkValidated = NetWorkUtil.isNetworkValidated(LibBaseApplication.instance)
        val deviceStatusRes: Int = deviceStatus()
        // The order sets which toast wins: disconnected or not worn first, then no validated
        // network, then the busy code from deviceStatus.
        return if (isWearable != false && isOnHead) {
            if (!networkValidated) {
                launchToast(this, AppResources.StringIds.record_error_network)
                false
            } else {
                 if (deviceStatusRes != 0) {
                    launchToast(this, getToastRes(deviceStatusRes))
                    false
                } else {
                    true
                }
            }
        } else {
            launchToast(this, AppResources.StringIds.record_error_bt_disconnect)
            false
        }
    }

    /**
     *   获取当前设备占用状态，0 表示空闲
     */
    private fun deviceStatus(): Int {
        // AlertStatus and IsTranslate are read from MMKV storage, so their values are whatever
        // other code last stored there.
        val alert = MMKVUtils.getInt("AlertStatus")
        val currentTranslating = MMKVUtils.getBoolean("IsTranslate")
        val isInCall = MediaSpaceHandler.isActive()
        // The Alipay state counts as active if either the running flag or the exit flag is set.
        val alipayStatus      =  AiMiWearObserverImpl.INSTANCE.getAlipayStatus() || AiMiWearObserverImpl.INSTANCE.getAlipayExitStatus()
        // Parking and payment only count while the Alipay state is active.
        val alipayParkingStatus =  alipayStatus && AiMiWearObserverImpl.INSTANCE.getParkingStatus()
        val alipayPaymentStatus =  alipayStatus && AiMiWearObserverImpl.INSTANCE.getPaymentStatus()
        val noNetwork = !NetWorkUtil.isNetworkValidated(LibBaseApplication.instance)

        // The first matching case wins, so an active call outranks any alert value. For example,
        // alert 6 while translating gives 7; alert 2 gives 5; with no alert and parking active the
        // result is 9.
        return when {
            isInCall -> 4
            alert == 4 -> 12
            alert == 5 -> 6
            alert == 6 && !currentTranslating -> 8
            alert == 6 && currentTranslating -> 7
            alert in listOf(1, 2, 3, 6) -> 5
            alipayParkingStatus -> 9
            alipayPaymentStatus -> 10
            noNetwork -> 11
            else -> 0 // 正常状态
        }
    }

    /**
     *   根据设备状态返回对应的提示文案
     */
    private fun getToastRes(status: Int): Int {
        // Maps each nonzero busy code to its toast string. For example, 4, the in-call code, shows
        // the media-download message, and 12 shows the call message. Any other value falls back to
        // the call message; the caller only passes nonzero codes.
        return when (status) {
            4 -> AppResources.StringIds.record_error_media_download_ing
            5 -> AppResources.StringIds.record_error_record_ing
            6 -> AppResources.StringIds.record_error_video
            7 -> AppResources.StringIds.toast_start_translate_tips
            8 -> AppResources.StringIds.toast_camera_joint_tips
            9 -> AppResources.StringIds.libs_toast_under_parking
            10 -> AppResources.StringIds.toast_under_parking_payment
            11 -> AppResources.StringIds.record_error_network
            12 -> AppResources.StringIds.record_error_call
            else -> AppResources.StringIds.record_error_call
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Agent switch setup runs once per fragment instance, before any view exists.
        viewModel.initAgentSwitch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.addRecordStateObserver(this)
        // The listener is given the view's lifecycle rather than the fragment's, so its
        // registration follows the view.
        NetworkMonitor.addNetworkStateListener(viewLifecycleOwner.lifecycle, networkListener)
        O95Statistic.trackAiAgentPage()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // This removal pairs with the observer added in onViewCreated, so each view lifetime
        // registers it exactly once.
        viewModel.removeRecordStateObserver()
    }
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the AQ URL and binding state are fetched again each time
        // the screen returns to the foreground.
        AlipaySDKManager.INSTANCE.fetchUrl("AQ_SERVICE")
        // The AQ service status check runs only from this callback, after the binding check has
        // finished.
        viewModel.checkBindStatus {
            viewModel.checkAqAgentServiceStatus()
        }
    }
}
