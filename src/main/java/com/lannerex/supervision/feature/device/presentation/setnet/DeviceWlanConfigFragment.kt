/*
 * Lets the user send a Wi‑Fi name and password to a connected device and shows how that command
 * ends. onViewCreated runs subscribUI before initListener. subscribUI prefills the SSID, may ask
 * the view model to read the device's current Wi‑Fi, and registers the observers. initListener
 * wires the input and click handlers, all bound to the view lifecycle. A confirm click calls
 * wlanConfig and shows a loading TaskStatusDialog, which the wlanConfigResult observer later finds
 * by its fragment tag and updates, popping back after a delay on one outcome.
 */
package com.lannerex.supervision.feature.device.presentation.setnet

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.commands.setnet.WlanConfigResult
import com.lannerex.lib.channel.data.model.ReadWlanConfigResult
import com.lannerex.lib.channel.tools.ApiLevelChecker
import com.lannerex.lib.channel.tools.ConnectState
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceSetnetBinding
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.customviews.TaskStatusDialog
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.kodein.di.generic.instance

import timber.log.Timber

@Route(path = "/device/DeviceWlanConfigFragment")
class DeviceWlanConfigFragment : InjectionFragment(R.layout.fragment_device_setnet) {

    private val viewBinding: FragmentDeviceSetnetBinding by FragmentViewBindingDelegate(
        FragmentDeviceSetnetBinding::class.java,
        this
    )

    /**
     * Resolved lazily from the Kodein container through instance() on first access, which happens
     * in subscribUI.
     */
    private val viewModel: DeviceWlanConfigViewModel by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribUI()
        initListener()
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            // popBackStack returns false when there is nothing to pop; the result is only logged,
            // so a false return leaves the screen in place.
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }

        viewBinding.tvWlanPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The eye icon and the confirm button follow the password alone: an empty or null
                // password hides the icon and disables the button, while an empty SSID is only
                // caught later in the click handler.
                val showVisibleIcon = s != null && s.length > 0
                viewBinding.showPassword.setVisible(showVisibleIcon)
                viewBinding.btSure.isEnabled = showVisibleIcon
            }
        })

        // Taps are throttled with a 1000 ms window, so rapid taps on the eye icon do not toggle
        // the password state repeatedly.
        viewBinding.showPassword.clicks()
            .throttleFirst(1000L)
            .onEach { switchPwdState() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.btSure.clicks()
            .throttleFirst(1000L)
            .onEach {
                val wlanSsid = viewBinding.tvSsid.text.toString()
                val wlanPwd = viewBinding.tvWlanPwd.text.toString()
                // Checks run in order: empty fields first, then the view model's connection check,
                // and only when both pass is the command sent.
                if (wlanSsid.isEmpty() || wlanPwd.isEmpty()) {
                    launchToast(getString(R.string.ssdiOrpwdIsEmpty))
                } else if (!viewModel.isReallyConnect()) {
                    launchToast(R.string.deviceDisConnect)
                } else {
                    Timber.d("配网 命令发送")
                    viewModel.wlanConfig(wlanSsid, wlanPwd)
                    // The loading dialog is shown right after wlanConfig is called; the final
                    // state arrives through the wlanConfigResult observer, which reuses this
                    // dialog by its tag.
                    showStatusDialog(TaskStatusDialog.TaskStatus.Loading())
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.tvViewWlan.clicks()
            .throttleFirst(1000L)
            .onEach {
                // 打开系统设置页面
                startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showStatusDialog(status: TaskStatusDialog.TaskStatus) {
        // Looks up an existing dialog by the fixed tag "TaskStatusDialog" so that a later result
        // can replace the Loading status in place.
        val oldDialog = childFragmentManager.findFragmentByTag("TaskStatusDialog") as? TaskStatusDialog
        // A dialog that exists but is not visible is not reused; a new one is shown under the same
        // tag.
        if (oldDialog != null && oldDialog.isVisible) {
            oldDialog.setStatus(status)
        } else {
            val dialog = TaskStatusDialog()
            dialog.setStatus(status)
            dialog.show(childFragmentManager, "TaskStatusDialog")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun subscribUI() {
        // Both fields are capped at 20 characters.
        viewBinding.tvWlanPwd.filters = arrayOf(InputFilter.LengthFilter(20))
        viewBinding.tvSsid.filters = arrayOf(InputFilter.LengthFilter(20))
        // Prefills the SSID with the value the view model reports for the phone's current
        // connection.
        viewBinding.tvSsid.setText(viewModel.getCurrentSsid(requireContext()))
        // The device read and its two observers are set up only when ApiLevelChecker reports
        // support for ConnectState.Eta; otherwise conNewWlan and tvWlanDes keep their layout
        // defaults.
        if (ApiLevelChecker.isSupported(ConnectState.Eta)) {
            // 从设备读取当前连接的wifi信息
            viewModel.readWlanConfig()
            viewModel.readWlanConfigResult.observeState(
                viewLifecycleOwner,
                ReadWlanConfigResult::ssid
            ) {
                // For example, an ssid of "Home" shows conNewWlan with "Home", while an empty ssid
                // hides the block and clears the text.
                if (it.isNotEmpty()) {
                    viewBinding.conNewWlan.visibility = View.VISIBLE
                    viewBinding.tvWlan.text = it
                } else {
                    viewBinding.conNewWlan.visibility = View.GONE
                    viewBinding.tvWlan.text = ""
                }
            }
            viewModel.readWlanConfigResult.observeState(
                viewLifecycleOwner,
                ReadWlanConfigResult::connectResult
            ) {
                // A true connectResult clears the description; false shows the wrong-password
                // message.
                val tvWlanDesStr = if (it) "" else getString(R.string.deviceWlanWrongPassword)
                viewBinding.tvWlanDes.text = tvWlanDesStr
            }
        }
        viewModel.wlanConfigResult.observe(viewLifecycleOwner) { result ->
            InputUtils.hideKeyboard(viewBinding.root)
            when (result) {
                is WlanConfigResult.Cancelled -> {
                    val ssid = viewBinding.tvSsid.text.toString()
                    Timber.d("配网成功 ssid %s", ssid)
                    // The coroutine lets the success dialog show and then waits 2000 ms before
                    // popping back, without blocking the observer.
                    launch {
                        showStatusDialog(
                            TaskStatusDialog.TaskStatus.Success(
                                threeSecond,
                                0
                            )
                        )
                        delay(twoSecond)
                        val popBackStack = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $popBackStack")
                    }
                }
                is WlanConfigResult.Success -> {
                    Timber.d("配网返回失败")
                    showStatusDialog(
                        TaskStatusDialog.TaskStatus.Failed(
                            twoSecond,
                            0
                        )
                    )
                }
                is WlanConfigResult.TimeOut -> showStatusDialog(TaskStatusDialog.TaskStatus.Failed(twoSecond, 0))
                is WlanConfigResult.Failed -> {
                    Timber.d("配网命令异常 errorCode %s msg %s", result.errCode, result.errMsg)
                    showStatusDialog(
                        TaskStatusDialog.TaskStatus.Failed(
                            twoSecond,
                            0
                        )
                    )
                }
            }
        }
    }

    private fun switchPwdState() {
        // Toggles between input types 129 and 145: when the type is 129 it becomes 145 and the
        // icon becomes ic_eye_close, otherwise it becomes 129 and the icon becomes ic_eye_open.
        val isVisible = viewBinding.tvWlanPwd.inputType == 129
        viewBinding.showPassword.setImageResource(
            if (!isVisible) R.drawable.ic_eye_open
            else R.drawable.ic_eye_close
        )
        viewBinding.tvWlanPwd.inputType = if (isVisible) 145 else 129
        // Puts the cursor back at the end of the text after the input type changes, using 0 when
        // the text is null.
        viewBinding.tvWlanPwd.setSelection(viewBinding.tvWlanPwd.text?.length ?: 0)
    }

    companion object {
        /**
         * ssid/pwd allowd max input
         */
        const val maxLetterNum = 20

        /**
         * Passed as the first argument of the Success status.
         */
        const val threeSecond = 3000L

        /**
         * Used as the delay before popping back after success and as the first argument of every
         * Failed status.
         */
        const val twoSecond = 2000L
    }
}
