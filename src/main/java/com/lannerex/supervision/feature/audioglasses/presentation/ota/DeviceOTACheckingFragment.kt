/*
 * Runs an upgrade check for the audio glasses in a bottom-sheet dialog and acts on what the check
 * reports. onViewCreated attaches the state observer first and then launches upgradeChecking, and
 * every emitted deviceUpdateState goes to checkState. A DeviceUpgradePath state only stores its
 * path. A later Idle state closes the dialog and opens the OTA screen with that stored path. An
 * OTAFailed state is turned into text by getErrorDes, and handleOTAFailed then either shows that
 * text as a toast or shows it in a one-button sheet whose dismissal starts runOtaUpload.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.databinding.DialogDeviceUpdateCheckingBinding
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesOneButton
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlinx.coroutines.launch
import timber.log.Timber

@Route(path = "/audioglasses/DeviceOTACheckingFragment")
class DeviceOTACheckingFragment : BaseDialogFragment() {
    private lateinit var binding: DialogDeviceUpdateCheckingBinding
    /**
     * Only a DeviceUpgradePath state sets this. If Idle arrives before any path, it stays null and
     * the dialog closes without navigating.
     */
    private var filePath: String? = null

    private val checkingViewModel: DeviceOTACheckingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StyleResources.dialogFromBottom,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated only once per fragment instance, so if onCreateView runs again
        // the same root view is returned instead of a new inflation.
        if (!::binding.isInitialized) {
            binding =
                DialogDeviceUpdateCheckingBinding.inflate(
                    LayoutInflater.from(context),
                    null,
                    false,
                )
        }
        isCancelable = true
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered before the coroutine that starts the check is launched.
        initObserveState()
        lifecycleScope.launch {
            checkingViewModel.upgradeChecking()
        }
    }

    /**
     * 初始化监听
     */
    private fun initObserveState() {
        val state = checkingViewModel.state
        // runCatching swallows any exception thrown while registering the observer, so in that
        // case the dialog never receives state updates.
        runCatching {
            state.observeState(viewLifecycleOwner, DeviceOTAState::deviceUpdateState) {
                checkState(it)
            }
        }
    }

    private fun checkState(state: DeviceOTAFetchState?) {
        Timber.d("checkState called state:$state")
        when (state) {
            // 有版本，记录文件路径
            is DeviceOTAUpgradeState.DeviceUpgradePath -> {
                filePath = state.filePath
            }

            // 跳转新界面
            is DeviceOTAUpgradeState.Idle -> {
                // The dialog is dismissed first, and navigation then receives this fragment
                // together with the stored path.
                dismiss()
                // 如果 filePath 为 null，就不继续执行
                filePath?.let {
                    HexaRouter.AudioGlasses.navigateToDeviceOTA(
                        this,
                        it,
                    )
                }
            }

            // 请求过程失败
            is DeviceOTAFetchState.OTAFailed -> {
                binding.clLoading.setVisible()
                handleOTAFailed(state.failReason)
            }

            else -> {}
        }
    }

    private fun handleOTAFailed(failReason: String?) {
        // A null reason counts as not common, so it goes to the sheet with the generic check-error
        // text. The common test matches any reason containing "0001" or "0002", which are the same
        // substrings getErrorDes maps to the network and connection texts. For example, "E0001"
        // shows a toast with the network-error text and closes the dialog, while "1000" is not
        // common and shows the low-battery text in the sheet.
        val isCommonError = failReason?.isCommonError() ?: false
        val errorDes = getErrorDes(failReason)
        Timber.d("OTAFailed called $errorDes, $isCommonError")
        // 因网络、连接、返回错误
        if (isCommonError) {
            launchToast(errorDes)
            dismiss()
        } else {
            binding.checkingCompose.setContent {
                BottomSheetTitleDesOneButton(
                    title = errorDes,
                    visible = true,
                    buttonConfig =
                        ButtonConfig.OneButtonConfig(
                            button =
                                ButtonParams(
                                    text = stringResource(AudioGlassesResources.StringIds.libs_sure),
                                    onClick = { },
                                ),
                        ),
                    onDismiss = {
                        dismiss()
                        lifecycleScope.launch {
                            checkingViewModel.runOtaUpload()
                        }
                    },
                )
            }
        }
    }

    private fun getErrorDes(
        failCode: String?,
    ): String {
        return if (failCode.isNotNullOrEmpty()) {
            Timber.d("getErrorDes failCode:$failCode")
            // The branches are tested in order, and only the first match applies. "1000" must be
            // an exact match, while the next two are substring tests, with "0001" checked before
            // "0002". So a code such as "00010002" gets the network text. Any other non-empty
            // code, such as "5003", is passed as a format argument to deviceUpdateErrorTip.
            when {
                failCode == "1000" ->
                    getString(
                        com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds.libs_low_battery_less_30,
                    )
                failCode!!.contains("0001") ->
                    getString(
                        com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds.deviceUpdateNetError,
                    )
                failCode.contains("0002") ->
                    getString(
                        com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds.deviceConnectFailed,
                    )
                else ->
                    getString(
                        com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds.deviceUpdateErrorTip,
                        failCode,
                    )
            }
        } else {
            // This branch covers both a null and an empty code, and both get the same generic
            // check-error text.
            Timber.d("getErrorDes failCode is null")
            getString(
                com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds.deviceUpdateCheckError,
            )
        }
    }

    // 返回结果是否匹配网络或者连接错误
    private fun String.isCommonError(): Boolean = this.contains("0001") || this.contains("0002")
}
