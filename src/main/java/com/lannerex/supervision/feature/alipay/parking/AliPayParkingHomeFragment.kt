/*
 * Shows the Alipay parking home page as Compose content inside a fragment: a title bar, a card
 * list and, while parking payment is not bound, a gradient binding button. The bound state comes
 * from the view model's parkingPayBindFlow and decides both the settings icon and whether the
 * button and its constraints exist. A button tap runs checkStatus, which gathers recorder,
 * translation, network, connection and wear state off the main thread. On the main thread it then
 * shows a toast, opens the update dialog, or opens a confirmation dialog whose confirm action
 * checks again before binding starts. Record-state observation is added in onViewCreated and
 * removed in onDestroyView, and onResume refreshes the animation and the bind status.
 */
package com.lannerex.supervision.feature.alipay.parking

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.alipay.AlipayResources
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.feature.alipay.component.AliPayGradientButton
import com.lannerex.supervision.feature.alipay.component.AliPayParkingCardPageItemList
import com.lannerex.supervision.feature.alipay.component.CommonAliPayTitleBar
import com.lannerex.supervision.feature.alipay.dialog.AliPayBindDialog
import com.lannerex.supervision.feature.alipay.model.AliPayGuideViewModel
import com.lannerex.supervision.feature.alipay.router.HexaRouter
import com.lannerex.supervision.feature.selteto.service.ForegroundNotificationManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.dialog.DialogPriority
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import app.theme.ColorPalette
import app.theme.SizeTokens
import router.RouteNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@Route(path = "/alipay/AliPayParkingHomeFragment")
class AliPayParkingHomeFragment : BaseComposeFragment() {
    /**
     * Passed to the card list as its animation key and increased on every resume, so each return
     * to the page gives a new key, for example 0 becomes 1 on the first resume.
     */
    private var animationTrigger by mutableIntStateOf(0)

    /**
     * Created on first access with the activity's application, so it must not be touched before
     * the fragment is attached; the content lambda and the lifecycle callbacks all go through it.
     */
    private val viewModel: AliPayGuideViewModel by lazy {
        ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[AliPayGuideViewModel::class.java]
    }

    override val contentView: @Composable () -> Unit = {
        val isAliPayBind by viewModel.parkingPayBindFlow.collectAsState()
        val showButton = remember {
            // True exactly when the flow reports no binding, so the button and the list's bottom
            // anchor follow the bound state.
            derivedStateOf { !isAliPayBind }
        }
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            // The action reference is only given constraints while the button is shown.
            val (topBar, list, action) = createRefs()
            // The right icon appears only when bound, because 0 is passed otherwise; clicking it
            // opens the record page, passing the click limit opens the FAQ, and the back click
            // pops the navigation stack.
            CommonAliPayTitleBar(null, Modifier.constrainAs(topBar) {
                top.linkTo(parent.top)
                bottom.linkTo(list.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, true, rightIcRes = if (isAliPayBind) AlipayResources.DrawableRes.ic_o95_alipay_settings else 0, rightIcClick = {
                HexaRouter.Alipay.toAliPayRecord(this@AliPayParkingHomeFragment)
            }, onExceedClickLimit = {
                HexaRouter.Alipay.toAliPayFAQ(this@AliPayParkingHomeFragment)
            }, onClick = {
                findNavController().popBackStack().let {
                    // Logs the Boolean from popBackStack, which is false when nothing was popped.
                    Timber.tag("NavController").d("pop() $it")
                }
            })
            AliPayParkingCardPageItemList(modifier = Modifier.constrainAs(list) {
                top.linkTo(topBar.bottom, margin = SizeTokens.dpSize122)
                // Anchors to the button only when it exists; otherwise the list would link to an
                // unconstrained reference.
                bottom.linkTo(if (showButton.value) action.top else parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The list's height fills the space between the title bar's bottom plus 122 and
                // its chosen bottom anchor.
                height = Dimension.fillToConstraints
            }, animationKey = animationTrigger
            )
            if (showButton.value) {
                BottomAction(modifier = Modifier.constrainAs(action) {
                    bottom.linkTo(
                        parent.bottom, margin = SizeTokens.dpSize41
                    )
                    // Links back to the list's bottom with the same margin, so list and button
                    // share the vertical space.
                    top.linkTo(list.bottom, margin = SizeTokens.dpSize122)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                })
            }
        }
    }

    @Composable
    private fun BottomAction(modifier: Modifier) {
        val brush = Brush.horizontalGradient(
            colors = listOf(
                ColorPalette.palette42,
                ColorPalette.palette40
            )
        )
        AliPayGradientButton(
            modifier = modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize90)
                .padding(horizontal = SizeTokens.dpSize41),
            textColor = ColorPalette.palette09,
            textRes = AlipayResources.StringRes.libs_text_alipay_parking_binding,
            brush = brush,
            onConfirm = {
                checkStatus {
                    // A new dialog is built on every tap that passes the checks.
                    val aliPayBindDialog = AliPayBindDialog(
                        AlipayResources.StringRes.text_alipay_button_confirm,
                        AlipayResources.StringRes.libs_text_alipay_parking_biniding_content
                    )
                    aliPayBindDialog.setOnConfirmAction {
                        Timber.d("confirmAction")
                        // The state is checked again at confirm time because it can change while
                        // the dialog is open, so binding starts only if every check still passes.
                        checkStatus {
                            AlipaySDKManager.INSTANCE.startBinding("CAR_PARKING")
                        }
                    }
                    // If the fragment is no longer attached to an activity, the dialog is not
                    // shown.
                    activity?.let {
                        aliPayBindDialog.show(it.supportFragmentManager, "AliPayBindDialog")
                    }
                }

            })
    }

    /**
     * Returns true, after a toast and an attempt at the update dialog, when the view model reports
     * no Alipay support; checkStatus then stops.
     */
    fun checkNeedShowUpdateDialog(): Boolean {
        return if (!viewModel.isSupportAlipay()) {
            requireContext().launchToast(textId = AlipayResources.StringRes.libs_please_update_device)
            showUpdateDialog()
            true
        } else {
            false
        }
    }

    // Runs [tag] on the main thread only when network, connection, wear, firmware and recorder state allow it.
    private fun checkStatus(tag: () -> Unit) {
        // Runs in the fragment's lifecycleScope, so the work is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val recorderStatus = ForegroundNotificationManager.getRecorderStatus()
            val translating = ForegroundNotificationManager.getTranslating()
            val networkConnectivity =
                NetWorkUtil.isNetworkValidated(LibBaseApplication.instance)
            val bleConnect = viewModel.getConnectState()
            val weared = viewModel.getWearState()
            Timber.d("checkStatus:$recorderStatus, $translating,$networkConnectivity,$bleConnect,$weared")
            // The checks run in a fixed order: network, then connection and wear, then Alipay
            // support, then recorder and translation. The first failure shows one toast and
            // returns, so [tag] runs only when all of them pass.
            withContext(Dispatchers.Main) {
                if (!networkConnectivity) {
                    requireContext().launchToast(textId = AlipayResources.StringRes.record_error_network)
                    return@withContext
                }
                if (!bleConnect || !weared) {
                    requireContext().launchToast(textId = AlipayResources.StringRes.text_alipay_connect_tips)
                    return@withContext
                }
                if (checkNeedShowUpdateDialog()) {
                    return@withContext
                }
                // Status 1 selects the recording message and status 5 the video recording message;
                // otherwise the translating message is kept. For example, status 5 with
                // translating true shows the video recording message.
                if (recorderStatus == 1 || recorderStatus == 5 || translating) {
                    var result = AlipayResources.StringRes.text_alipay_cannot_bind_while_translating
                    if (recorderStatus == 1) {
                        result = AlipayResources.StringRes.text_alipay_cannot_bind_while_recording
                    } else if (recorderStatus == 5) {
                        result =
                            AlipayResources.StringRes.text_alipay_cannot_bind_while_vedio_recording
                    }
                    requireContext().launchToast(
                        textId = result
                    )
                    return@withContext
                }
                tag()
            }
        }
    }

    private fun showUpdateDialog() {
        // If the live data, its value or its updateInfo is null, nothing is shown and only a log
        // line is written.
        viewModel.deviceStateLiveData?.value?.updateInfo?.let { upgradeInfo ->
            Timber.d("showUpdateDialog: updateInfo $upgradeInfo")
            RouteNavigator.getDialogFragment("/device/DeviceUpdateFragment").apply {
                // The bonded device's model is converted to an Int, with 0 used when there is no
                // bonded device or no model.
                arguments = bundleOf(
                    "deviceUpdateInfo" to upgradeInfo.convert(viewModel.getBondDevice()?.model?.toInt() ?: 0),
                    "deviceUpdatePageFrom" to pageName
                )
            }.also {
                // Shown with MEDIUM priority in the child fragment manager.
                PriorityDialogManager.showDialog(
                    it,
                    childFragmentManager,
                    "MiWearDeviceFiremenUpdateDialog",
                    DialogPriority.MEDIUM
                )
            }
        } ?: Timber.d("showUpdateDialog: not found updateInfo")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observer added in onViewCreated.
        viewModel.removeRecordStateObserver()
    }

    override fun onResume() {
        super.onResume()
        animationTrigger += 1
        // Fetches the URL for the parking scene again on every resume.
        AlipaySDKManager.INSTANCE.fetchUrl("CAR_PARKING")
        // checkParkingServiceStatus is passed as the callback, so it runs after the bind status
        // check.
        viewModel.checkBindStatus {
            viewModel.checkParkingServiceStatus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.addRecordStateObserver(this)
    }
}
