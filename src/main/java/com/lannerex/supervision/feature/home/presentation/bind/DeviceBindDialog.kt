/*
 * Keeps one pairing step fragment in the dialog's container at a time and sends every user choice
 * to DeviceBindViewModel. Both observers are registered in onViewCreated before the start action
 * goes out, so the view model's first state and device list already find a listener. The container
 * links the two observers: a device list lands in whichever step the state observer last placed
 * there, and the public methods are the callbacks those steps call, each sending one action.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomFineMoreFragment
import com.lannerex.supervision.feature.home.presentation.dialog.HomeBottomFineOneFragment
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import org.kodein.di.generic.instance
import resources.AppResourceIds

/**
 * Bottom dialog of the pairing flow: shows the step fragment of DeviceBindViewModel's current
 * state, hands scanned devices to the found-device steps and turns the steps' taps into
 * DeviceBindAction. Opened on a full scan, or on a scan for one target device (quick link).
 */
@Route(path = "/home/addDeviceDialog")
class DeviceBindDialog(
    private val startAction: DeviceBindAction = DeviceBindAction.DisconnectAction
) : BaseDialogFragment() {

    /**
     * Resolved from the Kodein container when first read.
     */
    private val viewModel: DeviceBindViewModel by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppResourceIds.style.dialogFromBottom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(AppResourceIds.LayoutIds.dialog_device_bind, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // distinctUntilChanged keeps a repeated state from rebuilding its step, and each new state
        // swaps in a fresh fragment from its factory. commitAllowingStateLoss lets a state that
        // arrives after the dialog's state was saved still commit instead of throwing.
        viewModel.uiState.map { it.uiState }.distinctUntilChanged().observe(viewLifecycleOwner) {
            childFragmentManager.beginTransaction()
                .replace(AppResourceIds.ViewIds.fragment_container, it.stateItem.factory())
                .commitAllowingStateLoss()
        }
        // The one-device step only ever gets the first device and ignores an empty list; any other
        // fragment in the container drops the list.
        viewModel.deviceListCallback.observe(viewLifecycleOwner) { list ->
            when (val step = childFragmentManager.findFragmentById(AppResourceIds.ViewIds.fragment_container)) {
                is HomeBottomFineOneFragment -> list.firstOrNull()?.let { step.setFindOneUIListener(it, ::exit, ::connectDeviceAction) }
                is HomeBottomFineMoreFragment -> step.updateFindDeviceList(list)
            }
        }
        // Skipped when restored from saved state, so a recreated dialog does not send the start
        // action (DisconnectAction by default) a second time.
        if (savedInstanceState == null) viewModel.dispatchAction(startAction)
    }

    /**
     * Every way out through here, including go2BindFailedReason, sends StopScanAction before the
     * dialog is dismissed.
     */
    fun exit() {
        viewModel.dispatchAction(DeviceBindAction.StopScanAction)
        dismiss()
    }

    fun cancelDuringBindingProcess() = viewModel.dispatchAction(DeviceBindAction.CancelBindAction)

    fun goDevicesTutorial() = viewModel.dispatchAction(DeviceBindAction.StartScanAction)

    fun go2Reason() = goDevicesTutorial()

    /**
     * A null model is passed on as an empty string, and the dialog exits after navigation starts.
     */
    fun go2BindFailedReason(model: String?) {
        HexaRouter.Profile.navigateToQuestionFeedback(this, model ?: "")
        exit()
    }

    fun reScanDevice() = viewModel.dispatchAction(DeviceBindAction.DisconnectAction)

    fun connectDeviceAction(deviceInfo: DeviceInfo) = viewModel.dispatchAction(DeviceBindAction.ConnectDeviceAction(deviceInfo))

    fun dealConnectDeviceAction(deviceInfo: DeviceInfo) = connectDeviceAction(deviceInfo)

    fun dealReconnectDeviceAction(deviceInfo: DeviceInfo) =
        viewModel.dispatchAction(DeviceBindAction.ReconnectDeviceAction(deviceInfo))

    fun unbindDevice(deviceInfo: DeviceInfo) = viewModel.dispatchAction(DeviceBindAction.UnbindDeviceAction(deviceInfo))
}
