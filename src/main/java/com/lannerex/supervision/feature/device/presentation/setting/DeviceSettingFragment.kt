/*
 * Shows the settings screen of one device: it reads device id, product id and serial from the
 * arguments, binds each setting row either to a router destination or to a one-byte config write,
 * and renders the config map the view model delivers. Config changes go out through subConfig as a
 * key and one value byte, and come back as a Map<Byte, ByteArray> that showDeviceConfigData turns
 * into texts, switch states and tags. Unbinding is a chain: a throttled click runs a device check,
 * the view model's tip state picks a dialog, the confirm dialog calls unBind, and the unbind state
 * drives a progress dialog. The decorator's state holder triggers update checks and, on
 * disconnect, greys the rows out.
 */
package com.lannerex.supervision.feature.device.presentation.setting

import android.os.Bundle
import android.view.View
import androidx.core.view.forEach
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.popTo
import com.lannerex.lib.channel.tools.ApiLevelChecker
import com.lannerex.lib.channel.tools.ConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceSettingBinding
import com.lannerex.supervision.feature.device.presentation.router.HexaRouter
import com.lannerex.supervision.feature.device.presentation.unbind.UnBindInConnectStateDialogFragment
import com.lannerex.supervision.feature.device.presentation.unbind.UnBindNoConnectDialogFragment
import com.lannerex.supervision.feature.device.presentation.unbind.UnBindResureDialogFragment
import com.lannerex.supervision.feature.device.presentation.unbind.UnBindStateDialogFragment
import com.lannerex.supervision.feature.device.presentation.view.DeviceSettingItemView
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.superhexainterfaces.videoeditor.IVideoEditor
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import router.RouteNavigator
import locator.ServiceLocator
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * 已连接眼镜设置页面
 */
@DelicateCoroutinesApi
@StatisticAnnotation(screenName = "ScreenName_SV1_EQUIPMENT_SETTING")
@Route(path = "/device/DeviceSettingFragment")
class DeviceSettingFragment :
    InjectionFragment(R.layout.fragment_device_setting) {

    /**
     * Internal rather than private so CountryClickListener can read the country row's tag.
     */
    internal val viewBinding: FragmentDeviceSettingBinding by FragmentViewBindingDelegate(
        FragmentDeviceSettingBinding::class.java,
        this
    )
    private val viewModel: DeviceSettingViewModel by instance()
    /**
     * Holds the progress dialog created when unbinding starts, so that later failure or success
     * states update that same instance.
     */
    private var unBindingDialog: UnBindStateDialogFragment? = null
    /**
     * Zero means no device id was passed; in that case svDecorator stays null and every
     * decorator-driven step is skipped.
     */
    private var deviceId = 0L
    private var productId = 0L
    private var sn = ""
    private var svDecorator: SVDeviceDecorator? = null

    /**
     * Returns the same screen name as the StatisticAnnotation on the class.
     */
    override fun getPageName(): String {
        return "ScreenName_SV1_EQUIPMENT_SETTING"
    }

    /**
     * Arguments must be read first, because initData and loadDeviceSetting use deviceId,
     * productId, sn and svDecorator.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            sn = arguments?.getString("glasses_setting_device_sn") ?: ""
            deviceId = it.getLong("deviceId", 0)
            productId = it.getLong("productId", 0)
            // A decorator is only looked up for a real id, and the view model gets the same id so
            // both track one device.
            if (deviceId != 0L) {
                svDecorator =
                    DeviceDecoratorFactory.getSvDecorator(deviceId)
                viewModel.initDecorator(deviceId)
            }
        }
        initListener()
        initData()
        loadDeviceSetting()
    }


    /**
     * Wires every row; navigation rows go to HexaRouter, switch rows write config, and the update
     * and unbind rows run checks first.
     */
    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {
            val result = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $result")
        }
        viewBinding.dsRecord.setOnSettingItemClickListener {
            HexaRouter.Device.navigateToDeviceRecordTime(this@DeviceSettingFragment)
        }
        viewBinding.dsPhoto.setOnSettingItemClickListener {
            HexaRouter.Device.navigateToDevicePictuerEdit(this@DeviceSettingFragment)
        }
        viewBinding.dsBreathScreen.setOnSettingItemClickListener {
            HexaRouter.Device.navigateToDeviceBreathEdit(this@DeviceSettingFragment)
        }
        viewBinding.dsScreenBright.setOnSettingItemClickListener {
            HexaRouter.Device.navigateToDeviceBrightEdit(this@DeviceSettingFragment)
        }
        viewBinding.dsOther.setOnSettingItemClickListener {
            HexaRouter.Device.navigateToDeviceWaterMarkEdit(this@DeviceSettingFragment)
        }
        viewBinding.dsZoomDirection.setOnSettingItemClickListener {
            HexaRouter.Device.navigateToDeviceZoomDirection(this@DeviceSettingFragment)
        }
        // Switches send 1 for on and 2 for off; key 3 is the same key read back into this switch
        // in showDeviceConfigData.
        viewBinding.dsScreen.setOnSwitchChangeListener { _, isChecked ->
            subConfig(
                3,
                if (isChecked) 1 else 2
            )
        }
        viewBinding.dsNoise.setOnSwitchChangeListener { _, isChecked ->
            subConfig(
                5,
                if (isChecked) 1 else 2
            )
        }
        // The mask intercepts taps before the switch changes: turning the feature off applies at
        // once, turning it on needs confirmation in showEISDialog.
        viewBinding.dsEISFeedback.run {
            setOnSwitchMaskClickListener {
                if (this@run.switchIsChecked) {
                    this@run.switchIsChecked = false
                } else {
                    showEISDialog()
                }
            }
            setOnSwitchChangeListener { _, isChecked ->
                subConfig(
                    11,
                    if (isChecked) 1 else 2
                )
            }
        }

        // Only the first click in each 1000 ms window passes, so repeated taps cannot start
        // several device checks or unbind flows.
        viewBinding.tvUnBind.clicks().throttleFirst(1000L).onEach {
            DeviceCheckLauncher.showDeviceCheck(
                this@DeviceSettingFragment,
                DeviceCheckAction.UnBindDevice
            ) {
                // Runs only after the device check passes; its outcome arrives on
                // unBindTipCallback in initData, which picks the next dialog.
                viewModel.checkUnBindState()
            }
        }.launchIn(this.viewLifecycleOwner?.lifecycleScope ?: MainScope())


        // Checks in a fixed order: an active download service blocks first, then a missing
        // network, and only a connected decorator opens the about page; a null decorator counts as
        // not connected.
        viewBinding.dsUpdate.setOnSettingItemClickListener {
            if (ServiceChecker.isServiceRunning(
                    requireContext(),
                    ServiceLocator.get(IVideoEditor::class.java).getDownloadServiceName()
                )
            ) {
                launchToast(this@DeviceSettingFragment, R.string.libs_transferring_files)
            } else {
                if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                    launchToast(this@DeviceSettingFragment, R.string.No_Network)
                } else {
                    if (svDecorator?.isConnected() == true) {
                        HexaRouter.Device.navigateToDeviceAbout(this@DeviceSettingFragment)
                    } else {
                        launchToast(
                            this@DeviceSettingFragment,
                            R.string.deviceNotConnectToOTA
                        )
                    }
                }
            }
        }

        viewBinding.deviceSetNet.setOnSettingItemClickListener {
            HexaRouter.Device.navigateToDeviceWlanConfig(this@DeviceSettingFragment)
        }
        // The voice control row stays in its layout visibility unless the API level supports it.
        if (ApiLevelChecker.isSupported(ConnectState.ConnectStateLambda)) {
            viewBinding.deviceVoiceControl.visibility = View.VISIBLE
            viewBinding.deviceVoiceControl.setOnSettingItemClickListener {
                HexaRouter.Device.navigateToDeviceVoiceControl(
                    this@DeviceSettingFragment,
                    viewBinding.deviceVoiceControl.descTag == "1"
                )
            }
        }
        viewBinding.deviceInfo.setOnSettingItemClickListener {
            HexaRouter.Device.navigateToDeviceInfo(this@DeviceSettingFragment, sn)
        }
        viewBinding.lawInfo.setOnSettingItemClickListener {
            HexaRouter.Device.navigateToLegalInfo(this@DeviceSettingFragment)
        }
    }

    /**
     * Sets up the title bar, observers and flows; the screenshot icon is added only if the device
     * is connected when the view is created, and is not added later on reconnect.
     */
    private fun initData() {
        if (ApiLevelChecker.isSupported(ConnectState.ConnectStateIota)) {
            if (svDecorator?.isConnected() == true) {
                viewBinding.titlebar.setRightIcon(R.drawable.ic_cut_screen)
                viewBinding.titlebar.setRightIconClickListener {
                    HexaRouter.Device.navigateToScreenshot(this@DeviceSettingFragment)
                }
            }
        }
        viewBinding.dsName.setTitle(arguments?.getString("deviceName"))
        // Loading, failure and success of the setting load all go through dealSettingState.
        viewModel.state.observe(viewLifecycleOwner, this::dealSettingState)
        viewModel.unBindCallback.observe(viewLifecycleOwner) { state ->
            when (state) {
                DeviceSettingViewModel.DeviceUnBindState.Start -> {
                    showUnBindDialogByState("unbinding_state")
                }
                // The failure code goes to statistics, the message to a toast, and then the
                // progress dialog switches to its failed state.
                DeviceSettingViewModel.DeviceUnBindState.Failed -> {
                    sendUnbindResultStatic(false, state.code)
                    launchToast(this@DeviceSettingFragment, state.msg)
                    showUnBindDialogByState("unbind_failed_state")
                }
                DeviceSettingViewModel.DeviceUnBindState.Success -> {
                    sendUnbindResultStatic(true)
                    showUnBindDialogByState("unbind_success_state")
                }
                else -> Unit
            }

        }
        // Routes the check result to a dialog: no connection and files present each show a warning
        // first that leads to the confirm dialog, while no files goes straight to it.
        viewModel.unBindTipCallback.observe(viewLifecycleOwner) {
            when (it) {
                DeviceSettingViewModel.DeviceUnBindTipState.UnBindNoConnect -> {
                    showUnBindNoConnectDialog()
                }
                DeviceSettingViewModel.DeviceUnBindTipState.UnBindHasFile -> {
                    showUnBindInConnectDialog()
                }
                DeviceSettingViewModel.DeviceUnBindTipState.UnBindNoFile -> {
                    showUnBindResureDialog()
                }
                else -> Unit
            }
        }
        // The emitted boolean says whether a newer version exists; if so a red hint is shown,
        // otherwise the current version, e.g. version 1.2.3 shows as "V1.2.3", or an empty text
        // when the decorator has no version.
        viewModel.connected.observe(viewLifecycleOwner) { isHasNewVersion ->
            val preVersion = svDecorator?.stateHolder?.state?.deviceInfo?.deviceVersion
            val deviceVersion =
                if (preVersion != null) "V${preVersion}" else ""
            viewBinding.dsUpdate.setDesc(
                if (isHasNewVersion) {
                    getString(R.string.deviceUpdateHasNewVersion)
                } else {
                    deviceVersion
                }
            )
            viewBinding.dsUpdate.setDescTextColor(
                if (isHasNewVersion) R.color.color_c80000
                else R.color.white_50
            )
        }
        // Each new device info triggers an update check with the version it carries, or an empty
        // string when info is null; distinctUntilChanged keeps repeated equal values from
        // re-checking.
        svDecorator?.stateHolder?.asFlow()
            ?.map { it.state.deviceInfo }
            ?.distinctUntilChanged()?.onEach { response ->
                this@DeviceSettingFragment.viewModel.checkDeviceForUpdate(
                    deviceId,
                    productId,
                    false,
                    response?.deviceVersion ?: ""
                )
            }?.launchIn(viewLifecycleOwner.lifecycleScope)
        // Only a change to Disconnected reacts, greying the rows out; reconnecting does not
        // re-enable them here.
        svDecorator?.stateHolder?.asFlow()
            ?.map { it.state.connectState }
            ?.distinctUntilChanged()?.onEach {
                if (it == SVConnectState.Disconnected) {
                    syncDisConnectState()
                }
            }?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * On success failReason stays null, so the reason property is recorded as null.
     */
    private fun sendUnbindResultStatic(isSuccess: Boolean, failReason: Int? = null) {
        StatisticTracker.addProperty(
            "Property_RESULT",
            if (isSuccess) {
                "Result_SUCCESSFULLY"
            } else {
                "Result_FAILED"
            }
        ).addProperty("Property_FAIL_REASON", failReason)
            .recordEvent("EventKey_SV1_UNBIND_RESULT")
    }


    /**
     * Requests both the config map and the version check; their results arrive through the
     * observers registered in initData.
     */
    private fun loadDeviceSetting() {
        viewModel.loadDeviceSetting()
        viewModel.checkDeviceForUpdate(deviceId, productId)
    }


    /**
     * Start dims the list to half opacity with a loader; success restores full opacity, enables
     * the rows and renders the map; failure shows the message and puts the screen in its
     * disconnected look.
     */
    private fun dealSettingState(state: DeviceSettingViewModel.DeviceSettingState) {
        when (state) {
            DeviceSettingViewModel.DeviceSettingState.Start -> {
                viewBinding.scrollView.alpha = ALPHA_PERCENT_5
                showLoading()
            }
            DeviceSettingViewModel.DeviceSettingState.Failed -> {
                requireContext().launchToast(state.msg)
                syncDisConnectState()
            }
            DeviceSettingViewModel.DeviceSettingState.Success -> {
                hideLoading()
                viewBinding.scrollView.alpha = ALPHA_PERCENT_0
                switchSettingItemState(true)
                state.configs?.let { mapConfig ->
                    showDeviceConfigData(mapConfig)
                }
            }
            else -> Unit
        }
    }


    /**
     * Sets half opacity, but syncDisConnectState then resets the list to full opacity while
     * disabling the rows.
     */
    private fun dealUnCurrentDeviceState() {
        viewBinding.scrollView.alpha = ALPHA_PERCENT_5
        syncDisConnectState()
    }

    /**
     * Reveals and wires the lab row only when ConnectStateBeta is supported.
     */
    private fun deviceHexaLab() {
        if (ApiLevelChecker.isSupported(ConnectState.ConnectStateBeta)) {
            viewBinding.deviceHexaLab.visibility = View.VISIBLE
            viewBinding.deviceHexaLab.setOnSettingItemClickListener {
                HexaRouter.Device.navigateToDeviceHexaLab(this@DeviceSettingFragment)
            }
        }
    }


    /**
     * Confirming turns the switch on and writes key 11 with value 1; dismissing leaves the switch
     * off and sends nothing.
     */
    private fun showEISDialog() {
        val dialog =
            CommonBottomHintDialog(sureAction = {
                viewBinding.dsEISFeedback.switchIsChecked = true
                subConfig(
                    11,
                    1
                )
            })
        val title = getString(R.string.deviceEISFeedbackWarning)
        dialog.setTitleDesc(title)
        dialog.show(childFragmentManager, "EISDialog")
    }


    /**
     * 眼镜设备配置信息
     * @param mapConfig Map<Byte,ByteArray>
     */
    private fun showDeviceConfigData(mapConfig: Map<Byte, ByteArray>) {
        // Each entry below falls back to an empty text or an off switch when its key is missing or
        // its array is empty, so a partial map still renders.
        val photoSize = mapConfig[1.toByte()]
        viewBinding.dsPhoto.setDesc(
            photoSize?.takeIf { it.isNotEmpty() }?.let {
                getPhotoSize(getByteArrayValue(it))
            } ?: ""
        )
        val vedioTime = mapConfig[14.toByte()]
        viewBinding.dsRecord.setDesc(
            vedioTime?.takeIf { it.isNotEmpty() }?.let {
                getRecordTime(getByteArrayValue(it))
            } ?: ""
        )
        val screenLock = mapConfig[3.toByte()]
        viewBinding.dsScreen.setSwitchState(
            screenLock?.takeIf { it.isNotEmpty() }?.let {
                getByteArrayValue(it) == 1.toByte()
            } ?: false
        )
        val brightScreen = mapConfig[6.toByte()]
        viewBinding.dsBreathScreen.setDesc(
            brightScreen?.takeIf { it.isNotEmpty() }?.let {
                getBreathTime(getByteArrayValue(it))
            } ?: ""
        )
        val noise = mapConfig[5.toByte()]
        viewBinding.dsNoise.setSwitchState(
            noise?.takeIf { it.isNotEmpty() }?.let {
                getByteArrayValue(it) == 1.toByte()
            } ?: false
        )
        val language = mapConfig[16.toByte()]
        viewBinding.deviceSetLanguage.setDesc(
            language?.takeIf { it.isNotEmpty() }?.let {
                getLanguage(it[0])
            } ?: ""
        )
        val eisFeedBack = mapConfig[11.toByte()]
        viewBinding.dsEISFeedback.setSwitchState(
            eisFeedBack?.takeIf { it.isNotEmpty() }?.let {
                getByteArrayValue(it) == 1.toByte()
            } ?: false
        )
        val directionKey = mapConfig[12.toByte()]
        viewBinding.dsZoomDirection.setDesc(
            directionKey?.takeIf { it.isNotEmpty() }?.let {
                getZoomDirection(getByteArrayValue(it))
            } ?: ""
        )
        // The watermark text is only touched when key 10 exists; it shows the key 7 text only when
        // key 10's byte is 1, otherwise an empty text.
        mapConfig[10.toByte()]?.let { byte ->
            val waterMarkIsOpen = BytesConverter.bytesToByte(byte) == 1.toByte()
            val bytes = mapConfig[7.toByte()]
            viewBinding.dsOther.setDesc(
                if (bytes != null && bytes.isNotEmpty() && waterMarkIsOpen) BytesConverter.bytesToString(bytes) else ""
            )
        }

        // Description and tag come from one lookup; the tag is what CountryClickListener later
        // sends to the country screen.
        val countryBytes = mapConfig[19.toByte()]
        val countryRes = getCountry(countryBytes)
        viewBinding.deviceSetCountry.setDesc(countryRes.first).setDescTag(countryRes.second)
        // The tag is the first byte as text, e.g. byte 1 becomes "1"; a missing key or an empty
        // array sets a null tag.
        val voiceControl = mapConfig[18.toByte()]?.getOrNull(0)
        viewBinding.deviceVoiceControl.setDescTag(
            voiceControl?.toString()
        )
    }


    /**
     * The only dialog that calls unBind; the other two warning dialogs lead here on confirmation.
     */
    private fun showUnBindResureDialog() {
        val dialog = UnBindResureDialogFragment {
            this@DeviceSettingFragment.viewModel.unBind(deviceId)
        }
        dialog.show(childFragmentManager, "")
    }

    private fun showUnBindNoConnectDialog() {
        val dialog = UnBindNoConnectDialogFragment {
            showUnBindResureDialog()
        }
        dialog.show(childFragmentManager, "")
    }

    private fun showUnBindInConnectDialog() {
        val dialog = UnBindInConnectStateDialogFragment {
            showUnBindResureDialog()
        }
        dialog.show(childFragmentManager, "")
    }

    /**
     * Only the "unbinding_state" value dismisses any earlier dialog and creates a new one on the
     * activity's fragment manager; failed and success values update the existing dialog and do
     * nothing if none was created.
     */
    private fun showUnBindDialogByState(state: String) {
        if (state == "unbinding_state") {
            unBindingDialog?.dismiss()
            unBindingDialog = getUnBindingDialogFragment()
            unBindingDialog?.show(requireActivity().supportFragmentManager, "")
        }
        unBindingDialog?.showUnBindStateByType(state)
    }

    /**
     * 切换设置UI
     * @param isEnable Boolean
     */
    private fun switchSettingItemState(isEnable: Boolean) {
        // Walks only the direct children of llContent; the update, device info and legal rows are
        // skipped, so they stay usable while the device is disconnected.
        viewBinding.llContent.forEach { v ->
            if (v !is DeviceSettingItemView || v.id == R.id.dsUpdate || v.id == R.id.deviceInfo || v.id == R.id.lawInfo) return@forEach
            v.setItemIsEnable(isEnable)
            // Enabled rows get full opacity, disabled rows half.
            v.alpha = if (isEnable) ALPHA_PERCENT_0 else ALPHA_PERCENT_5
        }
    }


    /**
     * 获取拍照图片尺寸
     * @param photoSizeType Byte
     * @return String
     */
    private fun getPhotoSize(photoSizeType: Byte): String {
        // 1 maps to the 4:3 text and 2 to the 16:9 text; any other value maps to 0, which
        // getDescTip turns into an empty text.
        val size = if (photoSizeType == 1.toByte()) {
            R.string.devicePictuer4_3_Size
        } else if (photoSizeType == 2.toByte()) {
            R.string.devicePictuer16_9_Size
        } else 0
        return getDescTip(size)
    }

    /**
     * 拍摄视频时长
     * @param recordType Byte
     * @return String
     */
    private fun getRecordTime(recordType: Byte): String {
        // Values 1 to 3 pick fixed durations, and every other value, including 0, shows the
        // unlimited text.
        val time = when (recordType) {
            1.toByte() -> {
                R.string.time5Minute
            }
            2.toByte() -> {
                R.string.time10Minute
            }
            3.toByte() -> {
                R.string.time30Minute
            }
            else -> {
                R.string.timeUnLimit
            }
        }
        return getDescTip(time)
    }

    /**
     * 呼吸灯
     * @param breathType Byte
     * @return String
     */
    private fun getBreathTime(breathType: Byte): String {
        // Values 1 to 4 map to texts, any other value to an empty one.
        val time = when (breathType) {
            1.toByte() -> {
                R.string.time1Minute
            }
            2.toByte() -> {
                R.string.time3Minute
            }
            3.toByte() -> {
                R.string.time5Minute
            }
            4.toByte() -> {
                R.string.deviceBreathNover
            }
            else -> 0
        }
        return getDescTip(time)
    }

    //语言
    private fun getLanguage(byte: Byte): String {
        val language =
            requireActivity().resources.getStringArray(R.array.deviceLanguages)
        // Bytes 0 to 11 index the language array directly, e.g. 3 gives its fourth entry; any
        // other byte, including a negative one, gives an empty text.
        return if (byte in LANGUAGE_RANGE) {
            language[byte.toInt()]
        } else ""
    }

    //缩放方向
    private fun getZoomDirection(byte: Byte): String {
        // 2 shows start to end and 1 end to start; other values give an empty text.
        val directionArray = when (byte) {
            2.toByte() -> {
                R.string.zoomDirection_start_to_end
            }
            1.toByte() -> {
                R.string.zoomDirection_end_to_start
            }
            else -> {
                0
            }
        }
        return getDescTip(directionArray)
    }

    //屏幕亮度
    private fun getScreenBright(breathType: Byte): String {
        // Maps 1 to auto, 2 to high, 3 to middle, 4 to low, and any other value to an empty text.
        val time = when (breathType) {
            1.toByte() -> {
                R.string.deviceScreenBrightAuto
            }
            2.toByte() -> {
                R.string.deviceScreenBrightHigh
            }
            3.toByte() -> {
                R.string.deviceScreenBrightMiddle
            }
            4.toByte() -> {
                R.string.deviceScreenBrightLow
            }
            else -> 0
        }
        return getDescTip(time)
    }

    // eis
    private fun getEis(byte: Byte): String {

        // 1 is standard and 2 is closed; every other value, including 0, shows the enhance text.
        val time = when (byte) {
            1.toByte() -> {
                R.string.eisStandard
            }
            2.toByte() -> {
                R.string.eisClose
            }
            else -> {
                R.string.eisEnhance
            }
        }
        return getDescTip(time)
    }


    //录制帧率
    private fun getVideoFps(byte: Byte): String {

        // Only 1 and 3 have texts; 2 and all other values give an empty text.
        val time = when (byte) {
            1.toByte() -> {
                R.string.deviceVideo_1080p_30fps_low
            }
            3.toByte() -> {
                R.string.deviceVideo_1080p_30fps_high
            }
            else -> {
                0
            }
        }
        return getDescTip(time)
    }

    /**
     * 获取byte数组第一位的值
     * @param bytes ByteArray
     * @return Byte
     */
    private fun getByteArrayValue(bytes: ByteArray): Byte {
        return BytesConverter.bytesToByte(bytes)
    }

    /**
     * Puts the list back at full opacity but disables the editable rows, and removes any loader
     * left from a pending load.
     */
    private fun syncDisConnectState() {
        viewBinding.scrollView.alpha = ALPHA_PERCENT_0
        switchSettingItemState(false)
        hideLoading()
    }

    /**
     * When the dialog's callback runs, the view model resyncs device info and the back stack is
     * popped to the fragment class registered at "/app/MainFragment".
     */
    private fun getUnBindingDialogFragment(): UnBindStateDialogFragment {
        return UnBindStateDialogFragment {
            viewModel.syncDeviceInfo()
            this@DeviceSettingFragment.findNavController()
                .popTo(RouteNavigator.getFragment("/app/MainFragment")::class)
        }
    }


    /**
     * 更新配置
     * @param byteKey Byte
     * @param byteValue Byte
     */
    private fun subConfig(byteKey: Byte, byteValue: Byte) {
        // Wraps the single value in a one-element array, e.g. turning noise on sends key 5 with
        // [1].
        viewModel.summitConfig(byteKey, byteArrayOf(byteValue))
    }

    /**
     * 0 stands for no resource and yields an empty text instead of a resource lookup.
     */
    private fun getDescTip(resId: Int): String {
        return if (resId == 0) {
            ""
        } else {
            requireContext().getString(resId)
        }
    }

    /**
     * Decodes the bytes as UTF-8 and scans entries of the form "name,tag"; every entry containing
     * that text overwrites the result, so the last match wins, and null, empty or unmatched data
     * leaves ("", "").
     */
    private fun getCountry(data: ByteArray?): Pair<String, String> {
        val countryArray = requireActivity().resources.getStringArray(R.array.deviceCountrySetForOwn)
        var res = Pair("", "")
        data?.let {
            if (data.isNotEmpty()) {
                countryArray.forEach {
                    if (it.contains(String(data, StandardCharsets.UTF_8))) {
                        val pos = it.split(",")
                        res = Pair(pos[0], pos[1])
                    }
                }
            }
        }
        return res
    }

    companion object {
        /**
         * Twelve valid indices, the range getLanguage checks before indexing the language array.
         */
        val LANGUAGE_RANGE = 0..11

        const val ONE_BYTE: Byte = 1
        const val TWO_BYTE: Byte = 2
        const val THREE_BYTE: Byte = 3
        const val FOUR_BYTE: Byte = 4
        /**
         * 0.5 is the dimmed look and 1.0 is full opacity, used for both the list and single rows.
         */
        const val ALPHA_PERCENT_5 = 0.5F
        const val ALPHA_PERCENT_0 = 1.0F
    }
}
