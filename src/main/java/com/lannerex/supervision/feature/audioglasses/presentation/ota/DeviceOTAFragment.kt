/*
 * Runs the firmware update screen for a bound device. On view creation it reads the file path from
 * the arguments, wires the Exit and Feedback buttons, and observes the view model's update state.
 * Depending on the device model, it then either asks for a charging check or starts the update at
 * once. Each state change goes through syncOTAViewState to one render method, which rewrites the
 * icon, progress text, tips and buttons. A charging check answers through a callback: the update
 * starts if the device is charging, and otherwise the screen shows a prompt to charge it.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.databinding.FragmentDeviceOtaBinding
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.setInvisible
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/audioglasses/DeviceOTAFragment")
class DeviceOTAFragment : InjectionFragment(R.layout.fragment_device_ota) {
    private val viewBinding by FragmentViewBindingDelegate(FragmentDeviceOtaBinding::class.java, this)
    private val viewModel: DeviceOTAViewModel by instance()
    /**
     * Assigned only in onViewCreated, and only when arguments are present. It becomes an empty
     * string when the "FilePath" key is missing.
     */
    private lateinit var filePath: String
    /**
     * Set once the user taps Feedback outside the failed state and never cleared. From then on,
     * every not-charging result also shows a toast.
     */
    private var isFeedbackClick = false

    private fun dispatchAction(deviceOTAModel: DeviceOTAAction) =
        viewModel.dispatchAction(deviceOTAModel)


    /**
     * Sent with each CheckCharging action. The charging result is forwarded to
     * syncOTACheckCharging, which moves to the main thread itself.
     */
    private val callback: (Boolean) -> Unit = {
        syncOTACheckCharging(it)
    }


    /**
     * Picks the secondary error text by substring tests in order, and the first match wins. For
     * example, "E60007" contains "0007", so it gets the Bluetooth-disconnected tip rather than the
     * check error. Codes that match nothing map to libs_empty.
     */
    private fun getErrorDes(failCode: String): Int {
        return if (failCode.contains("0007")) {
            R.string.deviceUpdateBTDisConnectedTip
        } else if (failCode.contains("0002")) {
            R.string.deviceUpdateBTError
        } else if (failCode.startsWith("E6") || failCode.contains("0004")) {
            R.string.deviceUpdateCheckError
        } else if (failCode.startsWith("F3") || failCode.contains("0003") || failCode.contains("0005") || failCode.contains(
                "0006"
            )
        ) {
            R.string.deviceUpdateExceptionError
        } else {
            R.string.libs_empty
        }
    }


    /**
     * 隐藏充电界面
     */
    private fun hideChargingView() {
        viewBinding.tvFeedback.setInvisible(false)
        viewBinding.tvExit.setInvisible(false)
    }

    private fun initData() {
        // runCatching swallows any exception thrown while subscribing, and its result is
        // discarded.
        viewModel.state.runCatching {
            observeState(viewLifecycleOwner, DeviceOTAState::deviceUpdateState) {
                syncOTAViewState(it)
            }
        }
    }


    private fun initListener() {
        // throttleFirst(1000L) drops repeat taps within one second. Exit resets the view model to
        // Idle before going home.
        viewBinding.tvExit.clicks().throttleFirst(1000L).onEach {
            dispatchAction(DeviceOTAAction.Idle)
            HexaRouter.Home.navigateToMain(this@DeviceOTAFragment)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.tvFeedback.clicks().throttleFirst(1000L).onEach {
            // Reads the current state once per tap. In the failed state the button opens feedback;
            // in any other state it repeats the charging check, matching the text set in
            // syncOTACheckCharging.
            val deviceUpdateModel = viewModel.state.value?.deviceUpdateState
            Timber.d("click called $deviceUpdateModel")
            if (deviceUpdateModel is DeviceOTAFetchState.OTAFailed) {
                dispatchAction(DeviceOTAAction.GoFeedback(this@DeviceOTAFragment))
            } else {
                isFeedbackClick = true
                dispatchAction(DeviceOTAAction.CheckCharging(callback))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // 禁止返回
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}
    }

    /**
     * Shared by download and upload; only the tip text differs between them.
     */
    private fun syncDownloadingState(currentProgress: Float, uploading: Boolean) {
        viewBinding.tvProgress.text =
            getString(R.string.deviceUpdatingProgress, (currentProgress))
        viewBinding.tvUpdateTips.text =
            if (uploading) getString(R.string.deviceOtaUploadTip) else getString(R.string.deviceOtaDownloadTip)
        hideChargingView()
    }

    private fun syncOTACheckCharging(isCharging: Boolean) {
        Timber.d("syncOTACheckCharging called $isCharging")
        // Runs in the fragment's lifecycleScope on Dispatchers.Main, so the view writes below stay
        // on the main thread whichever thread ran the callback.
        lifecycleScope.launch(Dispatchers.Main) {
            if (isCharging) {
                dispatchAction(DeviceOTAAction.StartOTA(this@DeviceOTAFragment, filePath))
            } else {
                // 蓝牙断开时不显示充电界面
                if (!viewModel.deviceOperator.isConnected()) {
                    this@DeviceOTAFragment.launchToast(
                        R.string.bluetoothNotConnected
                    )
                    Timber.d("设备未连接，已提示用户检查蓝牙状态")
                    // Leaves the buttons and texts as they were, so no charging prompt appears.
                    return@launch
                }
                if (isFeedbackClick) {
                    this@DeviceOTAFragment.launchToast(R.string.updateCheckCharging)
                }
                // Shows both buttons, turning Feedback into a retry of the charging check and Exit
                // into leaving.
                viewBinding.tvFeedback.setVisible(true)
                viewBinding.tvExit.setVisible(true)
                viewBinding.tvFeedback.text = getString(R.string.updateConnectCharging)
                viewBinding.tvExit.text = getString(R.string.updateExit)
                viewBinding.tvProgress.text = getString(R.string.updateCheckFinish)
                viewBinding.tvUpdateTips.text = getString(R.string.updateNeedCharging)
            }
        }
    }

    private fun syncOTACheckingState(currentProgress: Float) {
        viewBinding.tvProgress.text =
            getString(R.string.deviceOtaInstallProgress, (currentProgress))
        viewBinding.tvUpdateTips.text = getString(R.string.deviceOtaInstallTip)
        hideChargingView()
    }

    /**
     * The default empty code matches none of the checks below.
     */
    private fun syncOTAFailedState(failCode: String = "") {
        viewBinding.ivUpdate.setImageResource(R.drawable.ic_update_file_trans_complete)
        viewBinding.groupBottomHint.setInvisible(false)

        // Chooses the headline text. The else branch also reveals Feedback as a side effect, so
        // the button appears only for codes without 0001, 0007 or 0002.
        val failDes = if (failCode.contains("0001")) {
            R.string.deviceUpdateNetError
        } else if (failCode.contains("0007")) {
            R.string.deviceUpdateBTDisConnected
        } else if (failCode.contains("0002")) {
            R.string.deviceConnectFailed
        } else {
            viewBinding.tvFeedback.text = getString(R.string.deviceUpdateFeedback)
            viewBinding.tvFeedback.setVisible(true)
            R.string.deviceOtaFailed
        }
        // A "0007" code hides the tip line and keeps the progress color. Every other code turns
        // the progress red and shows the raw code as the tip.
        if (failCode.contains("0007")) {
            viewBinding.tvUpdateTips.setVisible(false)
        } else {
            viewBinding.tvProgress.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.red
                )
            )
            viewBinding.tvUpdateTips.setVisible(true)
            viewBinding.tvUpdateTips.text = failCode
        }
        viewBinding.tvProgress.text = getString(failDes)
        // Adds the second-level explanation from getErrorDes beneath the headline.
        viewBinding.tvErrorTips.text = getString(getErrorDes(failCode))
        viewBinding.tvErrorTips.setVisible(true)
        viewBinding.tvExit.text = getString(R.string.libs_exit)
        viewBinding.tvExit.setVisible(true)
    }

    /**
     * Shows the finished icon and message, hides the tips, and relabels Exit as done. Exit still
     * resets to Idle and goes home.
     */
    private fun syncOTASucessState() {
        viewBinding.ivUpdate.setImageResource(R.drawable.ic_update_file_trans_complete)
        viewBinding.tvProgress.text = getString(R.string.deviceOtaSuccess)
        viewBinding.tvUpdateTips.setInvisible(false)
        viewBinding.tvExit.setVisible(true)
        viewBinding.tvExit.text = getString(R.string.libs_done)
    }

    /**
     * Maps each state to one render method. The Idle state is drawn as the success screen, while
     * null and unlisted states change nothing.
     */
    private fun syncOTAViewState(deviceUpdateModel: DeviceOTAFetchState?) {
        when (deviceUpdateModel) {
            is DeviceOTAFetchState.Downloading -> {
                // Download progress is converted to Float so both transfer states share one
                // formatter.
                syncDownloadingState(deviceUpdateModel.progress.toFloat(), false)
            }

            is DeviceOTAFetchState.Uploading -> {
                syncDownloadingState(deviceUpdateModel.progress, true)
            }

            is DeviceOTAFetchState.OTAStateChecking -> {
                syncOTACheckingState(deviceUpdateModel.progress)
            }

            is DeviceOTAFetchState.Idle -> {
                syncOTASucessState()
            }

            is DeviceOTAFetchState.OTAFailed -> {
                // A null failReason becomes "", which gives the deviceOtaFailed headline, the
                // Feedback button and libs_empty as the error text.
                syncOTAFailedState(deviceUpdateModel.failReason ?: "")
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments this block is skipped and filePath stays unassigned, so the log line
        // below reads it uninitialized.
        arguments?.let {
            filePath = it.getString("FilePath") ?: ""
        }
        Timber.d("onViewCreated called , filePath:$filePath")
        initListener()
        initData()
        val device = viewModel.bondDevice
        // O97 models must pass a charging check before the update. All other models start the
        // update at once with the file path.
        if (DeviceCodeChecker.isO97Code(device?.model)) {
            dispatchAction(DeviceOTAAction.CheckCharging(callback))
        } else {
            dispatchAction(DeviceOTAAction.StartOTA(this, filePath))
        }
    }
}
