/*
 * Builds the About screen: it shows the app version, an update check that can raise an upgrade
 * dialog, links to privacy, legal and settings pages, a store link and a guide-reset dialog.
 * onViewCreated wires the click listeners first and then loads version and update-dot data. Most
 * clicks are throttled flows collected in the view lifecycle scope, so they stop when the view is
 * destroyed. A hidden debug view counts taps and, through a main-looper Handler, shows device and
 * account details. onDestroyView clears that Handler and the tap count so nothing pending touches
 * the destroyed view.
 */
package com.lannerex.supervision.feature.profile.presentation.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.profile.ProfileBuildConfig
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.databinding.FragmentAboutAppBinding
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.WebUrls
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.superhexainterfaces.app.IAppModuleApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.xiaomi.wear.protobuf.nano.SystemProtos
import account.AccountManager2
import devicecontrol.DeviceOperatorFactory
import locator.ServiceLocator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * 关于应用
 */
class AboutAppFragment : InjectionFragment(ProfileResources.LayoutResources.fragment_about_app) {
    companion object {
        /**
         * Tap number on the debug view that schedules the debug notice; taps beyond it cancel the
         * notice and schedule a counter reset.
         */
        const val CLICK_COUNT: Int = 6

        /**
         * Milliseconds after the latest tap past CLICK_COUNT before the tap counter returns to 0.
         */
        const val CLICK_DELAY_TIME: Long = 5000

        const val CLICK_EMPTY_WHAT: Int = 0

        /**
         * Passed to the Handler as a delay in milliseconds before the debug notice is filled in.
         */
        const val DelaySeconds: Long = 500
    }

    /**
     * Running tap count for the debug view; it grows without bound until the delayed reset or
     * onDestroyView sets it back to 0.
     */
    private var longClickCount: Int = 0

    private val viewBinding: FragmentAboutAppBinding by FragmentViewBindingDelegate(
        FragmentAboutAppBinding::class.java, this
    )

    private var packageInfo: PackageInfo? = null

    private val accountManager: AccountManager2 by instance()

    /**
     * Built once, on first access, from the default bonded device; stays null when that device's
     * model fails the upgradable-code check, and then the update check falls back to default model
     * and firmware values.
     */
    private val decorator: IDeviceOperator<O95StateLiveData>? by lazy {
        val device = bondDevice
        if (DeviceCodeChecker.isUpgradableCodeText(device?.model)) {
            DeviceOperatorFactory.createFromBondDevice(bondDevice)
        } else {
            null
        }
    }

    /**
     * Read once from the operator's current state; later state changes are not seen after the
     * first access.
     */
    private val deviceInfo: SystemProtos.DeviceInfo? by lazy {
        decorator?.stateHolder?.value?.deviceInfo
    }

    /**
     * Not cached: each read queries the default bonded device again.
     */
    private val bondDevice: BondDevice?
        get() = BlueDeviceDbHelper.getDefaultBondDevice()

    /**
     * Message handler on the main looper; any message writes device, account and flavor details
     * into tvDebugNotice. Returning false lets the Handler's own handleMessage run afterwards.
     */
    private val handler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper()) {
            viewBinding.tvDebugNotice.text=
                AppUtils2.getDeviceInfo(
                    requireContext(),
                    accountManager.toDebugString(),
                    ServiceLocator.get(IAppModuleApi::class.java).flavorName()
                )
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before data loading; initData then fills the version text and
        // starts observing the update-dot state.
        initListeners()
        initData()
    }

    private fun initData() {
        // Reads the installed package info of this app so its versionName can be shown as, for
        // example, "V1.2.0".
        packageInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
        viewBinding.stCheckUpdate.setDesc("V${packageInfo?.versionName}")
        // Tied to viewLifecycleOwner, so the dot observer is removed with the view.
        UpgradeManager.loadingStateLiveData.observe(viewLifecycleOwner) {
            viewBinding.stCheckUpdate.setDotVisible(it)
        }
    }


    private fun initListeners() {
        // Uses the fragment's lifecycleScope, not the view's, to hide both ICP rows when the
        // device type manager reports an O97 model.
        lifecycleScope.launch {
            viewBinding.stICP.setVisible(!DeviceTypeManager.isO97Model())
            viewBinding.llmICP.setVisible(!DeviceTypeManager.isO97Model())
        }

        // Each row click stream keeps only the first click in any 1000 ms window, so quick double
        // taps trigger one action.
        viewBinding.stCheckUpdate.clicks()
            .throttleFirst(1000L)
            .onEach {
                StatisticTracker.recordEvent("EventKey_SV1_CHECK_UPDATE")
                if (NetWorkUtil.isNetworkAvailable(viewBinding.stCheckUpdate.context)) {
                    // With no device info, the fixed model string and an empty firmware version
                    // are sent instead.
                    UpgradeManager.checkUpdate(
                        deviceInfo?.model ?: "miwear.phovideo.o95cn",
                        deviceInfo?.firmwareVersion ?: "",
                        false
                    ) { val dialog = this
                        val lifecycle = this@AboutAppFragment.viewLifecycleOwner.lifecycle
                        // Showing a dialog while the view is not resumed is postponed: an observer
                        // waits for the next onResume, removes itself first so it fires only once,
                        // and then shows the dialog.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            dialog.show(this@AboutAppFragment.childFragmentManager, "UpgradeDialog")
                        } else {
                            lifecycle.addObserver(object : DefaultLifecycleObserver {
                                override fun onResume(owner: LifecycleOwner) {
                                    lifecycle.removeObserver(this)
                                    dialog.show(this@AboutAppFragment.childFragmentManager, "UpgradeDialog")
                                }
                            })
                        }
                    }
                } else {
                    // With no network, a toast is shown and no update check is made.
                    launchToast(this@AboutAppFragment, ProfileResources.StringResources.No_Network)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.stDeveloper.clicks()
            .throttleFirst(1000L)
            .onEach {
                HexaRouter.Profile.navigateToHexaToggle(this@AboutAppFragment)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.titlebar.setOnBackClickListener {
            // popBackStack returns whether anything was popped; the result is only logged.
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop()" + " " + popBackStack)
        }

        viewBinding.stAboutApp.clicks()
            .throttleFirst(1000L)
            .onEach {
                StatisticTracker.recordEvent("EventKey_SV1_RATE_APP")
                openMarketplace()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.stPrivacy.clicks()
            .throttleFirst(1000L)
            .onEach {
                HexaRouter.Profile.navigateToPermissManager(this@AboutAppFragment)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.stPolicy.clicks()
            .throttleFirst(1000L)
            .onEach {
                // Only when DEBUG_FLAG is false does this row navigate; otherwise the click does
                // nothing. The same check guards the rows below.
                if (!ProfileBuildConfig.DEBUG_FLAG) {
                    HexaRouter.Profile.navigateToPrivacyManager(this@AboutAppFragment)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.stSetPrivacy.clicks()
            .throttleFirst(1000L)
            .onEach {
                if (!ProfileBuildConfig.DEBUG_FLAG) {
                    HexaRouter.Profile.navigateToPrivacySet(this@AboutAppFragment)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.stICP.clicks()
            .throttleFirst(1000L)
            .onEach {
                if (!ProfileBuildConfig.DEBUG_FLAG) {
                    HexaRouter.Web.navigateToLegalTermsWebView(this@AboutAppFragment, LegalTermsAction.Permalink(
                        WebUrls.getCaseNumberDisplayUrl()
                    ))
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.llmICP.clicks()
            .throttleFirst(1000L)
            .onEach {
                if (!ProfileBuildConfig.DEBUG_FLAG) {
                    HexaRouter.Web.navigateToLegalTermsWebView(this@AboutAppFragment, LegalTermsAction.Permalink(
                        WebUrls.getCaseNumberDisplayO95Url()
                    ))
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.stResetApp.clicks()
            .throttleFirst(1000L)
            .onEach {
                if (!ProfileBuildConfig.DEBUG_FLAG) {
                    showResetGuideDialog()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Debug
        viewBinding.viewDebug.setOnClickListener {
            // Taps 1 to 5 do nothing. The 6th tap posts the notice message after 500 ms. Every
            // later tap removes the pending notice and any pending reset, then posts a new reset,
            // so the counter goes back to 0 only 5000 ms after the last extra tap. For example, a
            // 7th tap within 500 ms of the 6th stops the notice from appearing.
            if (++longClickCount == CLICK_COUNT) {
                handler.sendEmptyMessageDelayed(CLICK_EMPTY_WHAT, DelaySeconds)
            } else if (longClickCount > CLICK_COUNT) {
                handler.removeMessages(CLICK_EMPTY_WHAT)
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    longClickCount = 0
                }, CLICK_DELAY_TIME)
            }
        }

        // The statement row is always hidden on this screen.
        viewBinding.stStatement.setVisible(false)
    }

    private fun openMarketplace() {
        try {
            val uri = Uri.parse("market://details?id=" + requireContext().packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The intent is started from a Context, not the Activity, so it is given its own task
            // flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireContext().startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            Timber.d("手机没有安装Android应用市场")
            anfe.printStackTrace()
        }
    }

    private fun resetGuide() {
        // Writes 0 under each of the seven guide keys in MMKV storage.
        MMKVUtils.put("guide_home", 0)
        MMKVUtils.put("guide_explorer", 0)
        MMKVUtils.put("guide_video_perview", 0)
        MMKVUtils.put("guide_template_list", 0)
        MMKVUtils.put("guide_material", 0)
        MMKVUtils.put("guide_material_adjust", 0)
        MMKVUtils.put("guide_longpress_shift_clip", 0)
    }

    private fun showResetGuideDialog() {
        // The dialog's callback runs resetGuide; the keys are left unchanged unless that callback
        // is invoked.
        val dialog = CommonBottomHintDialog {
            resetGuide()
        }
        dialog.setTitleDesc(getString(ProfileResources.StringResources.resetGuideConfirm))
        // Hosted on the activity's fragment manager, not childFragmentManager as the upgrade
        // dialog is.
        dialog.show(
            requireActivity().supportFragmentManager, "ResetGuideDialog"
        )
    }

    override fun onDestroyView() {
        // Drops any pending notice or reset so the handler never writes to viewBinding after the
        // view is gone; the counter then starts fresh for the next view.
        handler.removeCallbacksAndMessages(null)
        longClickCount = 0
        super.onDestroyView()
    }

    override fun getPageName(): String {
        // Screen name this fragment reports through getPageName.
        return "ScreenName_SV1_ABOUT_APP"
    }
}
