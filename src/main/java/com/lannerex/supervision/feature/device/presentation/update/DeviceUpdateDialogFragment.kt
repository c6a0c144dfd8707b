/*
 * Shows a bottom-anchored update prompt for a device firmware release and sends the user to the
 * matching update flow. The update info and source-screen tag come from the fragment arguments in
 * onCreate, or from setUpdateInfo. onViewCreated then fills in the description and version text
 * and attaches throttled Cancel and Confirm click flows. On Confirm, the product code decides
 * whether to open the OTA screen directly or to run a device check first. Show, cancel and confirm
 * each record a statistics event that shares the same OTA-type, connection-state and screen-name
 * properties.
 */
package com.lannerex.supervision.feature.device.presentation.update

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.theme.SizeTokens
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.DialogDeviceUpdateBinding
import com.lannerex.supervision.feature.device.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.base.tools.WebViewScreen
import com.lannerex.supervision.library.statistic.O95Statistic
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/device/DeviceUpdateFragment")
class DeviceUpdateDialogFragment : BaseDialogFragment() {

    lateinit var viewBinding: DialogDeviceUpdateBinding
    /**
     * Stays null until the arguments or setUpdateInfo supply it. A null value makes the dialog
     * cancelable but hides Cancel, and the statistics report it as OTAType_COMMON.
     */
    private var deviceUpdateInfo: DeviceUpdateInfo? = null
    private val deviceUpdateInteractor: DeviceUpdateInteractor by instance()

    private var pageFrom: String? = null
    /**
     * Read from the factory on every access, so each statistics event records the connection state
     * at the moment it is sent.
     */
    private val svDecorator: SVDeviceDecorator?
        get() { return DeviceDecoratorFactory.getCurrentDecorator() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i("DeviceUpdateDialogFragment onCreate")
        // The fields are overwritten only when the key is present, so values set earlier through
        // setUpdateInfo survive arguments that lack them.
        arguments?.getParcelable<DeviceUpdateInfo>("deviceUpdateInfo")?.let {
            deviceUpdateInfo = it
        }
        arguments?.getString("deviceUpdatePageFrom")?.let {
            pageFrom = it
        }

        setStyle(STYLE_NO_TITLE, DeviceResources.StyleResources.dialogFromBottom)
        // Runs in every onCreate, so a recreated fragment records the exposure again.
        O95Statistic.exposeNamedBanner("Alert_OTA_New_Version")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps an existing binding, so a recreated view reuses the earlier layout instead of
        // inflating a new one.
        if (!::viewBinding.isInitialized) {
            viewBinding = DialogDeviceUpdateBinding.inflate(LayoutInflater.from(context), null, false)
        }

        // Only an explicit forceUpgrade of true blocks back-press and outside-touch dismissal;
        // false or null leave the dialog cancelable.
        isCancelable = deviceUpdateInfo?.forceUpgrade != true

        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        // The attributes are copied, edited and assigned back, because the window applies changes
        // only on reassignment; this stretches the dialog to full width at the bottom.
        val window = dialog!!.window
        val windowAttributes = window?.attributes
        windowAttributes?.gravity = Gravity.BOTTOM
        windowAttributes?.width = MATCH_PARENT

        window?.attributes = windowAttributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel is shown only when forceUpgrade is explicitly false, so a missing flag also hides
        // it.
        viewBinding.tvCancel.setVisible(deviceUpdateInfo?.forceUpgrade == false)
        deviceUpdateInfo?.run {
            // With a null description a toast appears instead, and neither description view
            // changes visibility.
            description?.let { desc ->
                if (isHtmlRichText(desc)) {
                    viewBinding.tvUpdataDescWebview.setContent {
                        WebViewScreen(
                            html = desc,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = SizeTokens.dpSize28,
                                    end = SizeTokens.dpSize28,
                                    bottom = SizeTokens.dpSize66
                                )
                        )
                    }
                    viewBinding.tvUpdataDescWebview.setVisible(true)
                    viewBinding.tvUpdataDescText.setVisible(false)
                } else {
                    viewBinding.tvUpdataDescText.text = desc
                    viewBinding.tvUpdataDescText.setVisible(true)
                    viewBinding.tvUpdataDescWebview.setVisible(false)
                }
            } ?: launchToast(
                LibBaseApplication.instance,
                DeviceResources.StringIds.libs_update_connect
            )
            // The size is given in mebibytes, for example 5242880 bytes / 1048576 = 5.0; a missing
            // size shows 0.0.
            viewBinding.tvVersion.text = String.format(
                getString(DeviceResources.StringIds.deviceVersion),
                version,
                (sizeByte ?: 0).div(CONVERSION_CONSTANT)
            )
        }
        initListeners()
        sendShowStatic()
    }

    private fun initListeners() {
        // throttleFirst drops repeat taps within 1000 ms. Both flows run in the view lifecycle
        // scope, so they stop with the view.
        viewBinding.tvCancel.clicks().throttleFirst(1000L)
            .onEach {
                sendCancelStatic()
                dismiss()
            }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
        viewBinding.tvSure.clicks().throttleFirst(1000L)
            .onEach {
                // A missing productId becomes 0 and still passes through both code checks below.
                val curModel = deviceUpdateInfo?.productId ?: 0
                Timber.i("DeviceUpdateDialogFragment 点击确认 curModel:$curModel")
                // Upgradable codes skip the device check. The dialog is dismissed first only for
                // optional updates, so a forced prompt stays behind the OTA screen.
                if (DeviceCodeChecker.isUpgradableCode(curModel)) {
                    if (deviceUpdateInfo?.forceUpgrade == false) dismiss()
                    HexaRouter.O95.navigateToDeviceOTA(this)
                } else {

                    // Known codes carry the device id and product code in an SSOTA action; any
                    // other code uses the generic OTA check.
                    val action = if (DeviceCodeChecker.isKnownCode(curModel)) {
                        DeviceCheckAction.SSOTA(deviceUpdateInfo?.deviceId ?: 0L, curModel.toString())
                    } else {
                        DeviceCheckAction.OTA
                    }

                    // The lambda runs from DeviceCheckLauncher. It dismisses the dialog before
                    // routing, so the next screen does not appear beneath it.
                    DeviceCheckLauncher.showDeviceCheck(this, action) {
                        dismiss()
                        if (DeviceCodeChecker.isKnownCode(curModel)) {
                            // For known codes the checking dialog opens only if canStartOta allows
                            // it for this fragment.
                            DeviceOTAChecking().apply {
                                if (canStartOta(this@DeviceUpdateDialogFragment)) {
                                    HexaRouter.AudioGlasses.showDeviceOTACheckingDialog(this@DeviceUpdateDialogFragment)
                                }
                            }
                        } else {
                            HexaRouter.Device.navigateToDeviceUpdate(this, deviceUpdateInfo)
                        }
                    }

                }
                // Recorded on every Confirm tap, whichever branch ran, right after the routing or
                // check call starts.
                sendConfirmStatic()
            }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())
    }

    private fun sendCancelStatic() {
        StatisticTracker.addProperty(
            "Property_OTA_TYPE",
            if (deviceUpdateInfo?.forceUpgrade == true) {
                "OTAType_SPECIAL"
            } else {
                "OTAType_COMMON"
            }
        )
            .addProperty(
                "Property_DEVICE_CONNECTION_STATE",
                if (svDecorator?.isConnected() == true) {
                    "DeviceConnectionState_CONNECTED"
                } else {
                    "DeviceConnectionState_DISCONNECTED"
                }
            )
            .addProperty(
                "Property_SCREEN_NAME",
                pageFrom
            )
            .recordEvent("EventKey_SV1_CANCEL_OTA")
        O95Statistic.trackAlertCollectionClick("ota_new_verson_cancel_button")
    }

    private fun sendConfirmStatic() {
        // A null marker counts as 0, meaning nothing has been downloaded yet.
        val marker = deviceUpdateInteractor.getDownloadedMarker(deviceUpdateInteractor.updateInfo.value) ?: 0
        // The marker picks the reported process: 100 gives UPLOAD, 40 gives
        // RESUME_DOWNLOAD_UPLOAD, and 0 or a negative value gives DOWNLOAD_UPLOAD.
        val param = when {
            marker == PROGRESS_COMPLETE -> {
                "OTAProcess_UPLOAD"
            }
            marker > 0 -> {
                "OTAProcess_RESUME_DOWNLOAD_UPLOAD"
            }
            else -> {
                "OTAProcess_DOWNLOAD_UPLOAD"
            }
        }
        StatisticTracker.addProperty(
            "Property_OTA_TYPE",
            if (deviceUpdateInfo?.forceUpgrade == true) {
                "OTAType_SPECIAL"
            } else {
                "OTAType_COMMON"
            }
        )
            .addProperty(
                "Property_OTA_PROCESS",
                param
            )
            .addProperty(
                "Property_DEVICE_CONNECTION_STATE",
                if (svDecorator?.isConnected() == true) {
                    "DeviceConnectionState_CONNECTED"
                } else {
                    "DeviceConnectionState_DISCONNECTED"
                }
            )
            .addProperty(
                "Property_SCREEN_NAME",
                pageFrom
            )
            .recordEvent("EventKey_SV1_CONFIRM_OTA")
        O95Statistic.trackAlertCollectionClick("ota_new_verson_update_button")
    }

    private fun sendShowStatic() {
        StatisticTracker.addProperty(
            "Property_OTA_TYPE",
            if (deviceUpdateInfo?.forceUpgrade == true) {
                "OTAType_SPECIAL"
            } else {
                "OTAType_COMMON"
            }
        )
            .addProperty(
                "Property_DEVICE_CONNECTION_STATE",
                if (svDecorator?.isConnected() == true) {
                    "DeviceConnectionState_CONNECTED"
                } else {
                    "DeviceConnectionState_DISCONNECTED"
                }
            )
            .addProperty(
                "Property_SCREEN_NAME",
                pageFrom
            )
            .recordEvent("EventKey_SV1_OTA_NOTICE_POPUP")
    }

    /**
     * 判断字符串是否包含 HTML 标签或 HTML 实体
     * @param input 需要检测的字符串
     * @return 如果包含 HTML 标签或实体返回 true，否则返回 false
     */
    fun isHtmlRichText(input: String?): Boolean {
        // Null or empty input always counts as plain text.
        if (input.isNullOrEmpty()) {
            return false
        }

        // 匹配 HTML 标签（如 <div>、<p> 等）
        val htmlTagRegex = Regex("<[^>]*>")
        // 匹配 HTML 实体（如 &nbsp;、&amp; 等）
        val htmlEntityRegex = Regex("&[^\\s]*;")

        // "a &amp; b" matches the entity pattern, but "a & b" does not, because whitespace follows
        // the ampersand. "1 < 2 > 0" matches the tag pattern, and "x<y" does not, because no
        // closing bracket follows.
        return htmlTagRegex.containsMatchIn(input) ||
                htmlEntityRegex.containsMatchIn(input)
    }

    /**
     * onCreate replaces the info and pageFrom only when the arguments carry them.
     */
    fun setUpdateInfo(info: DeviceUpdateInfo?, pageFrom: String?) {
        // Assigns without checks, null included. This takes effect only if called before
        // onViewCreated, since the views are filled there.
        deviceUpdateInfo = info
        this.pageFrom = pageFrom
    }

    companion object {
        /**
         * Bytes per mebibyte. It is a Double so the size division keeps its fraction.
         */
        const val CONVERSION_CONSTANT = 1024.0 * 1024.0
        /**
         * The downloaded-marker value that means the package is fully downloaded and only the
         * upload remains.
         */
        const val PROGRESS_COMPLETE = 100
    }
}
