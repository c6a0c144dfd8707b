/*
 * Shows an Alipay binding home screen in Compose with a title bar, a list, and a bind button that
 * appears only while the view model's bind flow reports unbound. Tapping the button runs
 * checkStatus, which reads recorder, translation, network, connection and wear state off the main
 * thread. It then, on the main thread, shows a toast explaining why binding is blocked, opens a
 * device update dialog, or runs the given action. That action opens a confirmation dialog, and
 * confirming runs checkStatus again before starting binding. The record-state observer is added in
 * onViewCreated and removed in onDestroyView, and onStart bumps an animation counter and rechecks
 * the bind status.
 */
package com.lannerex.supervision.feature.alipay.alipay

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.alipay.R
import com.lannerex.supervision.feature.alipay.component.AliPayGradientButton
import com.lannerex.supervision.feature.alipay.component.AliPayList
import com.lannerex.supervision.feature.alipay.component.CommonAliPayTitleBar
import com.lannerex.supervision.feature.alipay.dialog.AliPayBindDialog
import com.lannerex.supervision.feature.alipay.model.AliPayGuideViewModel
import com.lannerex.supervision.feature.alipay.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.feature.selteto.service.ForegroundNotificationManager
import router.RouteNavigator
import app.theme.SizeTokens.dpSize122
import app.theme.SizeTokens.dpSize41
import app.theme.SizeTokens.dpSize90
import app.theme.ColorPalette.palette42
import app.theme.ColorPalette.palette40
import app.theme.ColorPalette.palette09
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@Route(path = "/alipay/BaseAliPayHomeFragment")
class BaseAliPayHomeFragment : BaseComposeFragment() {

    /**
     * Built on first access with an AndroidViewModelFactory scoped to this fragment;
     * requireActivity throws if that first access happens before the fragment is attached.
     */
    private val viewModel by lazy {
        val factory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ViewModelProvider(this, factory).get(AliPayGuideViewModel::class.java)
    }

    /**
     * Compose state behind animationTrigger, so each write recomposes the content that reads it.
     */
    private val animationTriggerState = mutableIntStateOf(0)

    /**
     * Readable within the module but writable only here; onStart increments it and it is passed to
     * AliPayList as animationKey, so the key goes 0 to 1 on the first start and to 2 after the
     * next restart.
     */
    internal var animationTrigger: Int
        get() = animationTriggerState.intValue
        private set(value) {
            animationTriggerState.intValue = value
        }

    /**
     * collectAsState recomposes on every bind-flow emission; showButton is its negation, so the
     * button shows only while unbound.
     */
    override val contentView: @Composable () -> Unit = {
        val isAliPayBind by viewModel.aliPayBindFlow.collectAsState()
        val showButton = remember { derivedStateOf { !isAliPayBind } }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // tip is chained between title and either action or the parent bottom, depending on
            // whether the button is shown.
            val (title, tip, action) = createRefs()
            // The right icon is the settings drawable when bound and resource 0 when unbound;
            // onExceedClickLimit opens the Alipay page, and the back click pops the nav stack and
            // logs whether anything was popped.
            CommonAliPayTitleBar(
                title = null,
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    bottom.linkTo(tip.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                backIcVisible = true,
                rightIcRes = if (isAliPayBind) R.drawable.ic_o95_alipay_settings else 0,
                rightIcClick = {
                    HexaRouter.Alipay.navigateToAliPaySettings(this@BaseAliPayHomeFragment)
                }, onExceedClickLimit = {
                    HexaRouter.Alipay.jumpAlipayPage(this@BaseAliPayHomeFragment)
                }, onClick = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }
            )
            AliPayList(
                modifier = Modifier
                    .constrainAs(tip) {
                        top.linkTo(title.bottom, margin = dpSize122)
                        // With the button hidden, the list stretches to the parent bottom, and
                        // fillToConstraints below makes its height fill whatever space the two
                        // links leave.
                        bottom.linkTo(if (showButton.value) action.top else parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                    },
                animationKey = animationTrigger
            )
            // When bound, the button is not composed at all and the action ref stays unused.
            if (showButton.value) {
                BottomAction(
                    modifier = Modifier.constrainAs(action) {
                        // Pinned dpSize41 above the parent bottom, with dpSize122 of space between
                        // it and the list.
                        bottom.linkTo(parent.bottom, margin = dpSize41)
                        top.linkTo(tip.bottom, margin = dpSize122)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                )
            }
        }
    }

    @Composable
    internal fun BottomAction(modifier: Modifier) {
        // Full-width, dpSize90-high button with a horizontal palette42-to-palette40 gradient.
        AliPayGradientButton(
            modifier = modifier
                .fillMaxWidth()
                .height(dpSize90)
                .padding(horizontal = dpSize41),
            brush = Brush.horizontalGradient(
                colors = listOf(palette42, palette40)
            ),
            textColor = palette09,
            textRes = R.string.text_alipay_binding,
            onConfirm = {
                checkStatus {
                    // The dialog is created only after the first status check passes.
                    val alipayBindDialog = AliPayBindDialog(
                        title = R.string.text_alipay_button_confirm,
                        content = R.string.text_alipay_binding_content
                    )
                    alipayBindDialog.setOnConfirmAction {
                        Timber.d("confirmAction")
                        // State is checked again on confirm, because recording, connection or
                        // network may change while the dialog is open.
                        checkStatus {
                            AlipaySDKManager.INSTANCE.startBinding(key = "PAYMENT")
                        }
                    }
                    // If the fragment has no activity, the dialog is not shown and nothing else
                    // happens.
                    activity?.let {
                        alipayBindDialog.show(
                            it.supportFragmentManager,
                            "AliPayBindDialog"
                        )
                    }
                }

            }
        )
    }

    /**
     * Checks run in a fixed order: network, then connection and wear, then device support, then
     * recording or translation, and function runs on the main thread only if all pass. For
     * example, a connected, worn, supported device with recordState 5 gets the video-recording
     * toast, and recordState 0 with translating true gets the translating toast.
     */
    internal fun checkStatus(function: () -> Unit) {
        // The reads run on Default inside lifecycleScope, so the coroutine is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            val recordState = ForegroundNotificationManager.getRecorderStatus()
            val translateState = ForegroundNotificationManager.getTranslating()
            val isNetworkEnable =
                NetWorkUtil.isNetworkValidated(LibBaseApplication.instance)
            val isConnect = viewModel.getConnectState()
            val isWear = viewModel.getWearState()
            Timber.d("checkStatus:$recordState, $translateState,$isNetworkEnable,$isConnect,$isWear")
            // Toasts, dialogs and the action touch UI, so the result handling switches to Main.
            withContext(Dispatchers.Main) {
                if (!isNetworkEnable) { //无网络
                    launchToast(requireContext(), R.string.record_error_network)
                } else if (!isConnect || !isWear) {
                    launchToast(requireContext(), R.string.text_alipay_connect_tips)
                } else {
                    if (checkNeedShowUpdateDialog()) {
                        return@withContext
                    }
                    // If recordState is 1 and translation is also active, the recording message
                    // wins because the when checks recordState first.
                    if (recordState == 1 || recordState == 5 || translateState) {
                        val stringId = when (recordState) {
                            1 -> R.string.text_alipay_cannot_bind_while_recording
                            5 -> R.string.text_alipay_cannot_bind_while_vedio_recording
                            else -> R.string.text_alipay_cannot_bind_while_translating
                        }
                        launchToast(requireContext(), stringId)
                        return@withContext
                    } else {
                        function()
                    }
                }
            }
        }
    }

    /**
     * Returns true after the toast when the device lacks support, which makes checkStatus stop
     * there.
     */
    internal fun checkNeedShowUpdateDialog(): Boolean {
        if (!viewModel.isSupportAlipay()) {
            launchToast(requireContext(), R.string.libs_please_update_device)
            showUpdateDialog()
            return true
        }
        return false
    }

    /**
     * Returns without a dialog when no update info is available; the caller's toast is still
     * shown.
     */
    private fun showUpdateDialog() {
        val deviceUpdateInfo =
            viewModel.deviceStateLiveData?.value?.updateInfo ?: run {
                Timber.d("showUpdateDialog: not found updateInfo")
                return
            }
        Timber.d("showUpdateDialog: updateInfo $deviceUpdateInfo")
        // Arguments carry the update info converted with the bonded device's model as an Int (0
        // when there is no device or model) plus this page's name; the dialog goes through
        // PriorityDialogManager on the child fragment manager at MEDIUM priority.
        RouteNavigator.getDialogFragment("/device/DeviceUpdateFragment").apply {
            this.arguments = bundleOf(
                "deviceUpdateInfo" to deviceUpdateInfo.convert(viewModel.getBondDevice()?.model?.toInt() ?: 0),
                "deviceUpdatePageFrom" to pageName
            )
        }.also {
            PriorityDialogManager.showDialog(
                dialog = it,
                fm = childFragmentManager,
                fragmentTag = "MiWearDeviceFiremenUpdateDialog",
                priority = DialogPriority.MEDIUM
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addRecordStateObserver in onViewCreated, so each view lifetime adds exactly
        // one observer and removes it.
        viewModel.removeRecordStateObserver()
    }

    override fun onStart() {
        super.onStart()
        // Each start changes the animation key and asks for a fresh bind status, which refreshes
        // the button through aliPayBindFlow.
        animationTrigger++
        viewModel.checkBindStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once per created view, with this fragment passed to the view model.
        viewModel.addRecordStateObserver(this)
    }
}
