/*
 * Shows the progress and outcome of a device firmware update and forwards user and lifecycle
 * events to DeviceUpdateViewModel as DeviceUpdateAction values. On view creation it registers
 * listeners and subscribes to two parts of the view model state. If an update info argument is
 * present and the default bonded device's model equals DeviceCodeChecker's default code, it also
 * asks the view model to check the download state. readUpdateState maps each
 * DeviceUpdateFetchState to tips text, progress text and exit button visibility, and failure and
 * success states also record a statistics event. Network change states open a bottom hint dialog.
 */
package com.lannerex.supervision.feature.device.presentation.update

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.DeviceResources.Colors
import com.lannerex.supervision.feature.device.DeviceResources.Drawables
import com.lannerex.supervision.feature.device.DeviceResources.StringIds
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceUpdateBinding
import com.lannerex.supervision.feature.device.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.observeStateIgnoreChanged
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.statistic.BuglyPointReporter
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance
import timber.log.Timber

class DeviceUpdateFragment : InjectionFragment(DeviceResources.Layout.fragment_device_update) {

    private val viewBinding: FragmentDeviceUpdateBinding by FragmentViewBindingDelegate(
        FragmentDeviceUpdateBinding::class.java,
        this,
    )
    /**
     * Resolved through Kodein; every action from this screen reaches it through dispatchAction at
     * the end of the class.
     */
    private val viewModel: DeviceUpdateViewModel by instance()

    companion object {
        // Argument key for a DeviceUpdateInfo parcelable; only whether it is present is checked.
        const val UPDATE_INFO = "device_update_info"
    }

    override fun getPageName(): String {
        return "ScreenName_SV1_OTA_PROCESSING"
    }

    override fun onDestroyView() {
        // Runs before the base teardown, so every destruction of the view calls disconnectAp,
        // whether it comes from the exit button, a back stack pop or a configuration change.
        ConnectUtil.disconnectAp(requireContext())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the flag that showNetChangeDialog sets to true after it shows a dialog.
        MMKVUtils.put("NetChangeConfig", false)
        BuglyPointReporter.reportError("OTA开始")
        // Observers are registered before the check action is dispatched, so a state emitted in
        // response still reaches readUpdateState.
        initListener()
        initData()
        // Without the argument, or for another device model, nothing is dispatched here; the
        // screen then reacts only to the state the view model already holds, for example Idle,
        // which starts ConnectAction.
        if (arguments?.getParcelable<DeviceUpdateInfo>(UPDATE_INFO) != null) {
            val bondDevice = getBondDevice()
            if (bondDevice?.model == DeviceCodeChecker.getDefaultCode()) {
                dispatchAction(DeviceUpdateAction.CheckDownloadStateAction(this))
            }
        }
    }

    private fun initData() {
        // runCatching catches and discards any exception thrown while registering observers, so
        // the screen still opens without those subscriptions.
        viewModel.state.runCatching {
            observeState(viewLifecycleOwner, DeviceUpdateState::netChangeState) { netChangeState ->
                showNetChangeDialog(netChangeState)
            }
            observeStateIgnoreChanged(
                viewLifecycleOwner,
                DeviceUpdateState::deviceUpdateFetchState,
            ) { updateState ->
                readUpdateState(updateState)
            }
        }
    }

    private fun initListener() {
        // Clicks are throttled to one per 1000 ms, so a double tap does not dispatch Retry and
        // navigate twice.
        viewBinding.tvExit.clicks()
            .throttleFirst(1000)
            .onEach {
                dispatchAction(DeviceUpdateAction.Retry)
                HexaRouter.MainNavigator.navigateToMain(this)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // This callback consumes back presses for as long as the view exists, so only tvExit or
        // the dialog's pop callback leave this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // 不做任何操作
        }
    }

    /**
     * A null state, or a subclass not listed here, leaves the UI unchanged. Download progress is
     * converted to Float, while upload progress is passed as it is; the flag chooses the tips
     * text.
     */
    private fun readUpdateState(state: DeviceUpdateFetchState?) {
        if (state is DeviceUpdateFetchState.Downloading) {
            dealDownloadingState(state.progress.toFloat(), false)
        } else if (state is DeviceUpdateFetchState.DownloadFailed) {
            BuglyPointReporter.reportError("OTA失败_OTA包下载失败")
            sendOtaResultStatic(false, state.failReason)
            dealUpdateFailedState(state.failReason)
        } else if (state is DeviceUpdateFetchState.Idle) {
            // Idle shows the connecting text and starts the connection, handing this fragment to
            // the action.
            dealConnectingState()
            dispatchAction(DeviceUpdateAction.ConnectAction(this))
        } else if (state is DeviceUpdateFetchState.ConnectFailed) {
            BuglyPointReporter.reportError("OTA失败_设备蓝牙未连接")
            sendOtaResultStatic(false, state.failReason)
            dealConnectFailedState()
        } else if (state is DeviceUpdateFetchState.Uploading) {
            dealDownloadingState(state.progress, true)
        } else if (state is DeviceUpdateFetchState.UploadFailed) {
            // Unlike the other failure branches, this one records only the statistic and sends no
            // BuglyPointReporter error.
            sendOtaResultStatic(false, state.failReason)
            dealUpdateFailedState(state.failReason)
        } else if (state is DeviceUpdateFetchState.Completed) {
            BuglyPointReporter.reportError("OTA上传成功")
            sendOtaResultStatic(true)
            dealUpdateSucessState()
        }
    }

    private fun getBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    private fun showNetChangeDialog(netChangeState: DeviceUpdateNetChangeState?) {
        // A null or Idle state shows nothing; any other net change state opens the dialog.
        netChangeState?.takeIf { it !is DeviceUpdateNetChangeState.Idle }?.run {
            val msg = getString(StringIds.netChangeTip)

            CommonBottomHintDialog({
                // The first callback pops the back stack and logs whether a destination was
                // actually removed.
                val isPop = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $isPop")
            }, {
                // Inside run, this is the net change state: Disconnected dispatches Cancel, and
                // any other non-Idle state dispatches Dismiss.
                if (this is DeviceUpdateNetChangeState.Disconnected) {
                    dispatchAction(DeviceUpdateAction.Cancel)
                } else {
                    dispatchAction(DeviceUpdateAction.Dismiss)
                }
            }).apply {
                setTitleDesc(msg)
                show(childFragmentManager, "NetChangeDialog")
            }
            MMKVUtils.put("NetChangeConfig", true)
        }
    }

    private fun dealConnectingState() {
        viewBinding.tvUpdateTips.text =
            getString(StringIds.libs_connecting_device)
    }

    private fun dealConnectFailedState() {
        viewBinding.tvProgress.setVisible(true)
        // The red colour stays on tvProgress, because no later state in this class resets it.
        viewBinding.tvProgress.setTextColor(ContextCompat.getColor(requireContext(), Colors.red))
        viewBinding.tvProgress.text =
            getString(StringIds.deviceConnectFailed)
        viewBinding.tvUpdateTips.text =
            getString(StringIds.deviceUpdateConnectFailed)
        viewBinding.tvExit.setVisible(true)
    }


    /**
     * For example, an upload progress of 42 is formatted into deviceUpdatingProgress as 42.0. The
     * exit button is hidden while a transfer runs, and with back presses consumed, the user cannot
     * leave mid-transfer.
     */
    private fun dealDownloadingState(progress: Float, isUploading: Boolean) {
        viewBinding.tvProgress.text = getString(StringIds.deviceUpdatingProgress, progress)
        viewBinding.tvProgress.setVisible(true)
        viewBinding.tvUpdateTips.text = getString(
            if (isUploading) StringIds.deviceUpdatingNotLeave else StringIds.deviceUpdateLoading,
        )
        viewBinding.tvExit.setVisible(false)
    }

    /**
     * The exit button is relabelled as done but keeps its click handler, so tapping it still
     * dispatches Retry and then navigates to main.
     */
    private fun dealUpdateSucessState() {
        viewBinding.tvProgress.setGone()
        viewBinding.tvExit.setVisible(true)
        viewBinding.tvExit.text = getString(StringIds.libs_done)
        viewBinding.tvUpdateTips.text =
            getString(StringIds.deviceUpdateSuccess)
        viewBinding.tvUpdateTips.setTextColor(ContextCompat.getColor(requireContext(), Colors.white))
        viewBinding.ivUpdate.setImageResource(Drawables.ic_update_file_trans_complete)
    }

    private fun dealUpdateFailedState(failReason: String? = null) {
        viewBinding.tvProgress.setVisible(true)
        viewBinding.tvProgress.setTextColor(ContextCompat.getColor(requireContext(), Colors.red))
        viewBinding.tvProgress.text = getString(StringIds.deviceUpdateError)
        viewBinding.tvUpdateTips.text =
            getString(getFailReasion(failReason))
        viewBinding.tvExit.setVisible(true)
    }

    /**
     * Turns a fail reason code into a string resource. For example,
     * "FailReason_CHECK_PACKAGE_FAIL" gives deviceUpdateNetError, and a null or unknown reason
     * falls through to deviceUpdateFailed.
     */
    private fun getFailReasion(failReason: String? = null): Int {
        return when (failReason) {
            "FailReason_SPACE_NOT_ENOUGH_FAIL" -> StringIds.appFileSpaceNotEnoughError
            "FailReason_DOWNLOAD_FAIL", "FailReason_CHECK_PACKAGE_FAIL" -> StringIds.deviceUpdateNetError
            "FailReason_DEVICE_Updating" -> StringIds.deviceUpdatingError
            "FailReason_DEVICE_SPACE_NOT_ENOUGH" -> StringIds.deviceFileSpaceNotEnoughError
            else -> StringIds.deviceUpdateFailed
        }
    }

    /**
     * Records the OTA result event with a success or failure property; the fail reason property is
     * null on success.
     */
    private fun sendOtaResultStatic(isSuccess: Boolean = false, failReason: String? = null) {
        StatisticTracker.run {
            addProperty(
                "Property_RESULT",
                if (isSuccess) "Result_SUCCESSFULLY" else "Result_FAILED"
            )
                .addProperty("Property_FAIL_REASON", failReason)
                .recordEvent("EventKey_SV1_OTA_RESULT")
        }
    }

    private fun dispatchAction(action: DeviceUpdateAction) {
        viewModel.dispatchAction(action)
    }
}
