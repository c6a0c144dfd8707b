/*
 * Lets a developer pick which backend host the app talks to, then restarts the app so the choice
 * takes effect. On view creation it reads the stored base URL and the stored staging, preview and
 * region flags, labels the current host and pre-checks the matching radio buttons. Confirming
 * turns the checked radio into a host URL and stores it, along with the flags on one device make.
 * It then clears the bound device and account, and kills the process after launching a fresh task.
 * Cancel only dismisses.
 */
package com.lannerex.supervision.feature.profile.presentation.toggle

import account.AccountManager2
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.profile.ProfileResources.ProfileStyles
import com.lannerex.supervision.feature.profile.ProfileResources.StringResources
import com.lannerex.supervision.feature.profile.databinding.DialogHexaHostSwitchBinding
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.system.exitProcess
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/profile/HexaHostSwitchDialogFragment")
class HexaHostSwitchDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * Region codes written to and compared against the "AboardAccount" preference, so they
         * must match exactly between the read in onViewCreated and the write on confirm.
         */
        private const val EUROPE = "europe"
        private const val USA = "usa"
        private const val RUSSIA = "russia"
        private const val SINGAPORE = "singapore"
    }

    private val accountManager: AccountManager2 by instance()
    private val deviceUpdateInteractor: DeviceUpdateInteractor by instance()
    /**
     * A getter, so the factory is queried on every access and may return null; callers must use
     * safe calls.
     */
    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getSvDecorator()

    lateinit var viewBinding: DialogHexaHostSwitchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, ProfileStyles.dialogFromBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewBinding = DialogHexaHostSwitchBinding.inflate(LayoutInflater.from(context), null, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Throws if no dialog exists yet; onStart runs after the dialog is created, which makes
        // the window available here.
        val window = dialog!!.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
    }

    private fun clearUserInfo() {
        //删除设备记记录
        svDecorator?.clearLastSavedBondDevice()
        //删除用户登录信息
        accountManager.clearAccount()
        // Runs after the account is cleared, so the next process starts with no bound device, no
        // login and reset device-update state.
        deviceUpdateInteractor.reset()
    }

    private fun reStartApp() {
        //先获取启动当前应用的intent
        val intent = requireActivity().packageManager.getLaunchIntentForPackage(requireContext().packageName)
        intent?.run {
            //设置启动模式
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            requireActivity().startActivity(this)
        }
        //杀死当前进程
        exitProcess(Process.myPid())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseHost = HostConfig.getBaseHost()
        val appTestHost = HostConfig.getAppTestHost()
        val previewHost = HostConfig.getPreviewHost()
        val usaHost = HostConfig.getUsaHost()
        val russiaHost = HostConfig.getRussiaHost()
        val europeHost = HostConfig.getEuropeHost()
        val singaporeHost = HostConfig.getSingaporeHost()


        // A null or blank stored URL is treated as a fixed default, so the label and radios still
        // get a value on first run.
        val currentBaseUrl = MMKVUtils.getString("BASE_URL_NEW").let { if (it.isNullOrBlank()) "https://api.example" else it }


        Timber.i("decodeString== %s", currentBaseUrl)
        // The label is found by exact string equality against each host; for example, a stored URL
        // equal to usaHost shows the USA label, while an unmatched URL shows an empty label
        // followed by the raw URL.
        viewBinding.tvCurrentTip.text = String.format("当前服务(%s):%s", String.format("%s", when (currentBaseUrl) {
            baseHost -> "中国大陆" + "-线上"
            appTestHost -> "中国大陆" + "-测试"
            previewHost -> "中国大陆" + "-Preview"
            usaHost -> "美国服务器"
            russiaHost -> "俄罗斯服务器"
            europeHost -> "欧洲服务器"
            singaporeHost -> "新加坡服务器"
            else -> ""
        }), currentBaseUrl)


        viewBinding.radioOnline.text = getString(StringResources.hostOnline)
        viewBinding.radioTest.text = getString(StringResources.hostTest)
        viewBinding.radioPreview.text = getString(StringResources.hostPreview)

        val currentStaging = MMKVUtils.getBoolean("StagingAccount", false)

        val currentPreview = MMKVUtils.getBoolean("PreviewAccount", false)

        val currentBroad = MMKVUtils.getString("AboardAccount", "")

        viewBinding.radioOnlineEurope.isChecked = (currentBroad == EUROPE)
        viewBinding.radioOnlineUSA.isChecked = (currentBroad == USA)
        viewBinding.radioOnlineRussia.isChecked = (currentBroad == RUSSIA)
        viewBinding.radioOnlineSingapore.isChecked = (currentBroad == SINGAPORE)
        // The online radio is checked only when staging and preview are both false and no region
        // is stored; for example, staging=false, preview=false and region "" gives checked, but
        // region "usa" leaves it unchecked.
        viewBinding.radioOnline.isChecked = !(currentStaging || currentPreview || !currentBroad.isNullOrEmpty())
        viewBinding.radioTest.isChecked = currentStaging
        viewBinding.radioPreview.isChecked = currentPreview

        with(viewBinding.tvCancel) {
            // throttleFirst(1000) drops repeat taps within the window, and the flow is tied to the
            // view lifecycle, so it stops collecting when the view is destroyed.
            clicks().throttleFirst(1000).onEach {
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        with(viewBinding.tvSure) {
            clicks().throttleFirst(1000).onEach {
                // The region radios take priority over online, test and preview, and baseHost is
                // the fallback when nothing is checked; if Europe and test were both checked,
                // Europe's host would be used.
                val targetUrl = if (viewBinding.radioOnlineEurope.isChecked) europeHost
                else if (viewBinding.radioOnlineRussia.isChecked) russiaHost
                else if (viewBinding.radioOnlineUSA.isChecked) usaHost
                else if (viewBinding.radioOnlineSingapore.isChecked) singaporeHost
                else if (viewBinding.radioOnline.isChecked) baseHost
                else if (viewBinding.radioTest.isChecked) appTestHost
                else if (viewBinding.radioPreview.isChecked) previewHost
                else baseHost

                // The staging, preview and region flags are only persisted on this manufacturer;
                // on other devices only the URL and country below are written, so the stored flags
                // keep their old values.
                if (DeviceInfo2.manufacturer == "XIAOMI") {
                    // True only when test is the sole checked radio among online, test and
                    // preview; this local shadows the currentPreview read earlier.
                    val currentDevelop = !viewBinding.radioOnline.isChecked &&
                            viewBinding.radioTest.isChecked &&
                            !viewBinding.radioPreview.isChecked
                    val currentPreview = !viewBinding.radioOnline.isChecked &&
                            !viewBinding.radioTest.isChecked &&
                            viewBinding.radioPreview.isChecked

                    MMKVUtils.put("StagingAccount", currentDevelop)
                    MMKVUtils.put("PreviewAccount", currentPreview)
                    // The region is written in the order Russia, Singapore, USA, Europe, or as an
                    // empty string when none is checked, which the online radio logic reads as "no
                    // region".
                    MMKVUtils.put(
                        "AboardAccount", if (viewBinding.radioOnlineRussia.isChecked) RUSSIA
                        else if (viewBinding.radioOnlineSingapore.isChecked) SINGAPORE
                        else if (viewBinding.radioOnlineUSA.isChecked) USA
                        else if (viewBinding.radioOnlineEurope.isChecked) EUROPE
                        else ""
                    )
                }
                MMKVUtils.put("CountryRegionCountry", "中国大陆")
                // The URL must be stored before reStartApp, because that call ends the process.
                MMKVUtils.put("BASE_URL_NEW", targetUrl)
                clearUserInfo()
                reStartApp()
                dismiss()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }


    }
}
