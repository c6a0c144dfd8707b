/*
 * Shows a bonded device's current firmware version, any newer version with its size and notes, and
 * an update button. It follows one of two paths, chosen by DeviceCodeChecker.isKnownCodeText on
 * the bond device's model. On the known-code path, a lazily built decorator's state holder is
 * observed for SSstate.updateInfo and is also handed to SSOtaActionHandler, which is then asked to
 * fetch update info. On the other path, DeviceUpdateInteractor.updateInfo is observed and version
 * details come from the current SVDeviceDecorator. Both paths render through a sync method and
 * start updates through dealUpdateAction, reached from the button or automatically after a delay.
 */
package com.lannerex.supervision.feature.device.presentation.about

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ota.SSOtaActionHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.FragmentDeviceAboutBinding
import com.lannerex.supervision.feature.device.presentation.router.HexaRouter
import com.lannerex.supervision.feature.device.presentation.update.DeviceOTAChecking
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.basecommon.extension.parseLongOr
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import repository.CommonRepository
import timber.log.Timber

@Route(path = "/device/DeviceAboutFragment")
class DeviceAboutFragment : InjectionFragment(DeviceResources.LayoutIds.fragment_device_about) {
    private val viewBinding: FragmentDeviceAboutBinding by FragmentViewBindingDelegate(FragmentDeviceAboutBinding::class.java, this)
    private val deviceUpdateInteractor: DeviceUpdateInteractor by instance()
    /**
     * Read once when the fragment is constructed; every later model and id check uses this
     * snapshot, and a null value sends lookups to fixed fallbacks (id 0 and a default model
     * string).
     */
    private val bondDevice = BlueDeviceDbHelper.getDefaultBondDevice()
    /**
     * Built on first access from bondDevice; its state holder is both observed in initData and
     * passed to otaHandler, and lazy makes both uses share one instance.
     */
    private val decorator by lazy { DeviceOperatorFactory.createFromBondDevice<SSstateLiveData>(bondDevice) }
    private val otaHandler by lazy { SSOtaActionHandler() }
    private val bindRepository: CommonRepository by instance()
    /**
     * Queried from the factory on every read, so successive reads within one method may return
     * different decorators or null.
     */
    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getCurrentDecorator()


    companion object {
        private const val changeLine = 30
        // Fallback channel sent to getUpdateInfoByVersion when the SV decorator reports no
        // otaChannel.
        private const val onLineChannel = 34
        // Turns a byte count into millions of bytes as a Float, e.g. 12,500,000 bytes becomes 12.5
        // in the new-version string.
        private const val CONVERSION_CONSTANT = 1000f * 1000
        private const val TAG = "DeviceAboutFragment_TAG"
        // Pause in milliseconds before checkIsFromSS2Home calls dealUpdateAction.
        private const val DELAY_1000 = 1000L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers are attached before the fetch and the automatic update check
        // start.
        initListener()
        initData()
        getDeviceUpdateInfoFromServer()
        checkIsFromSS2Home()
    }

    /**
     * Runs in lifecycleScope, so the delayed call is cancelled if the fragment is destroyed during
     * the wait; any non-empty "deviceAboutPageFrom" argument triggers it, and its value is not
     * otherwise inspected.
     */
    private fun checkIsFromSS2Home() = lifecycleScope.launch {
        if (DeviceCodeChecker.isO97Code(bondDevice?.model)) {
            val from = arguments?.getString("deviceAboutPageFrom")
            if (!from.isNullOrEmpty()) {
                Timber.i("checkIsFromSS2Home is from ss2 home")
                delay(DELAY_1000)
                dealUpdateAction()
            }
        } else {
            Timber.i("checkIsFromSS2Home not ss2 device")
        }

    }

    /**
     * Known-code models get an SSOTA device check whose block opens the OTA checking dialog only
     * when DeviceOTAChecking.canStartOta allows it; other models get a plain OTA check whose block
     * navigates to the update page with the interactor's current update info, which may still be
     * null.
     */
    private fun dealUpdateAction() {
        // 根据当前设备 model 判断是 SS 还是 SV
        if (DeviceCodeChecker.isKnownCodeText(bondDevice?.model)) {
            val deviceId = bondDevice?.deviceId ?: 0L
            val model = bondDevice?.model ?: "4865"
            DeviceCheckLauncher.showDeviceCheck(this, DeviceCheckAction.SSOTA(deviceId, model)) {
                val deviceOTACheckingInstance = DeviceOTAChecking()
                if (deviceOTACheckingInstance.canStartOta(this@DeviceAboutFragment)) {
                    HexaRouter.AudioGlasses.showDeviceOTACheckingDialog(this@DeviceAboutFragment)
                }
            }
        } else {
            DeviceCheckLauncher.showDeviceCheck(this, DeviceCheckAction.OTA) {
                HexaRouter.Device.navigateToDeviceUpdate(
                    this,
                    deviceUpdateInteractor.updateInfo.value
                )
            }
        }
    }


    private fun getDeviceUpdateInfoFromServer() {
        val model = bondDevice?.model ?: "4865"
        if (DeviceCodeChecker.isKnownCodeText(model)) {
            //查询升级信息
            otaHandler.setStateLiveData(decorator?.stateHolder)
            val deviceId = bondDevice?.deviceId ?: 0L
            otaHandler.getDeviceUpdateInfo(deviceId, model, TAG)
        }
    }

    /**
     * Fetches release notes for one version and, on success, overwrites tvUpdateContent after
     * syncSvUpdateInfo has already set it; returns without a request when no device is bonded, and
     * a model that does not parse as a number is sent as 0.
     */
    private fun getUpdateDetailInfo(version: String) = launch {
        val device = bondDevice ?: return@launch
        val deviceId = device.deviceId ?: 0L
        val model = device.model?.parseLongOr(0L) ?: 0L
        val channel = svDecorator?.stateHolder?.state?.deviceInfo?.otaChannel ?: onLineChannel
        bindRepository.getUpdateInfoByVersion(deviceId, model, version, channel).collect {
            if (it.isSuccess()) {
                viewBinding.tvUpdateContent.text = it.data?.description
            }
        }
    }

    private fun initData() {
        if (DeviceCodeChecker.isKnownCodeText(bondDevice?.model)) {
            // If the decorator or its holder is null, nothing is observed and the known-code path
            // leaves the views as laid out.
            decorator?.stateHolder?.let { stateHolder ->
                stateHolder.observeState(
                    viewLifecycleOwner, SSstate::updateInfo
                ) {
                    syncSsUpdateInfo(it)
                }
            }
        } else {
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
            // and are attached again on the next onViewCreated.
            deviceUpdateInteractor.updateInfo.observe(viewLifecycleOwner) {
                syncSvUpdateInfo(it)
            }
        }
    }

    private fun initListener() {
        viewBinding.titlebar.setOnBackClickListener {

            // popBackStack returns false when nothing could be popped; the result is only logged.
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }
        viewBinding.tvUpdate.clickDebounce(viewLifecycleOwner) {
            dealUpdateAction()

        }
    }

    /**
     * A non-null updateInfo alone means a newer version exists; null hides the button and divider
     * and shows the up-to-date string. The current version is read from the holder's
     * SSstate.basicInfo.mainVersion at call time.
     */
    private fun syncSsUpdateInfo(updateInfo: DeviceUpdateInfo?) {
        val value = decorator?.stateHolder?.value as? SSstate
        val hasNewVersion = updateInfo != null
        viewBinding.tvUpdate.setVisible(hasNewVersion)
        viewBinding.viewLine.setVisible(hasNewVersion)
        val newVersionContent = if (hasNewVersion) {
            String.format(
                getString(DeviceResources.StringIds.deviceAboutNewVersion),
                updateInfo?.version,
                (updateInfo?.sizeByte ?: 0) / CONVERSION_CONSTANT
            )
        } else {
            getString(DeviceResources.StringIds.deviceAboutIsNewVersion)
        }
        viewBinding.tvUpdateContent.text = updateInfo?.description
        // The tip label appears only when the description has non-blank text; a description of "
        // " hides it.
        viewBinding.tvUpdateTip.setVisible(!updateInfo?.description.isNullOrBlank())
        viewBinding.tvNewVersion.text = newVersionContent
        viewBinding.tvCurrentVersion.text =
            String.format(
                getString(DeviceResources.StringIds.deviceAboutCurrentVersion),
                value?.basicInfo?.mainVersion
            )
    }

    /**
     * Button and divider visibility follow updateInfo alone, but the version texts are written
     * only when the SV decorator has deviceInfo; without it they keep their previous content and
     * the current version becomes an empty string.
     */
    private fun syncSvUpdateInfo(updateInfo: DeviceUpdateInfo?) {
        val hasNewVersion = updateInfo != null
        viewBinding.tvUpdate.setVisible(hasNewVersion)
        viewBinding.viewLine.setVisible(hasNewVersion)

        //  判断升级逻辑
        svDecorator?.let { decor ->
            decor.stateHolder.state?.deviceInfo?.let {
                val otaRomVersion = it.otaRomVersion
                val deviceVersion = it.deviceVersion
                val newVersionContent = if (hasNewVersion) {
                    String.format(
                        getString(DeviceResources.StringIds.deviceAboutNewVersion),
                        updateInfo?.version,
                        (updateInfo?.sizeByte ?: 0) / CONVERSION_CONSTANT
                    )
                } else {
                    // 判断 otaRomVersion 与 deviceVersion 的逻辑
                    if (updateInfo?.version != otaRomVersion && (updateInfo != null || otaRomVersion == deviceVersion)) {
                        getString(DeviceResources.StringIds.deviceAboutIsNewVersion)
                    } else {
                        getString(DeviceResources.StringIds.deviceAboutIsReadyVersion)
                    }
                }
                viewBinding.tvUpdateContent.text = updateInfo?.description
                viewBinding.tvUpdateTip.setVisible(!updateInfo?.description.isNullOrBlank())
                viewBinding.tvNewVersion.text = newVersionContent
            }
        }
        //  判断升级逻辑  === end

        val deviceInfo = svDecorator?.stateHolder?.state?.deviceInfo
        viewBinding.tvCurrentVersion.text = deviceInfo?.let {
            String.format(
                getString(DeviceResources.StringIds.deviceAboutCurrentVersion),
                it.deviceVersion
            )
        } ?: ""

        // Release notes are requested only when deviceInfo exists, for the ROM version the device
        // reports, or for an empty string when it reports none.
        deviceInfo?.run {
            getUpdateDetailInfo(
                svDecorator?.stateHolder?.state?.deviceInfo?.otaRomVersion ?: ""
            )
        }
    }


}
