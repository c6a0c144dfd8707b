/*
 * Builds a privacy settings screen with four improvement-program switches, an app-service row
 * whose visibility depends on the device model, and a tappable legal-terms tip. On view creation,
 * each switch gets its starting state from one of three sources: a per-user MMKV flag, an
 * asynchronous fetch through MiWearSettingUtil, or a property read from MiWearSettingUtil. Each
 * switch then gets a change listener. The product-planning switch writes its value back to MMKV
 * and records a user action when it is turned on. The other switches pass the new value to
 * MiWearSettingUtil, and the two voice switches need a network connection first.
 */
package com.lannerex.supervision.feature.profile.presentation.privacy

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import account.AccountManager2
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.FragmentPrivacySetBinding
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setClickableSpans
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.xiaomi.aivs.config.ConfigCache
import com.xiaomi.aivs.utils.MiWearSettingUtil
import com.xiaomi.aivs.utils.NetWorkUtil
import com.xiaomi.fitness.common.utils.LocaleUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

class PrivacySetFragment : InjectionFragment(R.layout.fragment_privacy_set) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    private val viewBinding: FragmentPrivacySetBinding by FragmentViewBindingDelegate(FragmentPrivacySetBinding::class.java, this)

    /**
     * Resolved lazily by Kodein through `by instance()`, so it is first looked up when the
     * listeners below read it.
     */
    private val recordInteractor: UserActionRecordInteractor by instance()

    private val accountManager: AccountManager2 by instance()

    private val appEnvironment: DeviceInfo2 by instance()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dealUserImprovementProgram()
    }

    /**
     * All view wiring runs here once per view creation, so every listener below is attached to a
     * fresh binding.
     */
    private fun dealUserImprovementProgram() {

        //Get equipment id
        val deviceId = ConfigCache.authConfig?.deviceId ?: 0
        Timber.d("deviceId: ${deviceId}")
        //region  导航相关设置
        viewBinding.titlebar.setOnBackClickListener {

            // popBackStack returns false when there is nothing to pop, and that result is only
            // logged.
            val popped = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popped")
        }


            viewBinding.productPlanningSwitch.apply {
                // The key is scoped per user, so user id 42 reads and writes "ProductPlanning_42"
                // and accounts on one device keep separate choices.
                val switchKey = String.format(
                    "ProductPlanning_%s",
                    accountManager.getUserId()
                )
                // The stored value is assigned before the listener is attached further down, so
                // loading it does not write it back or record an action.
                isChecked = MMKVUtils.getBoolean(switchKey)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewBinding.serviceImprovementSwitch.apply {
                    // The state comes back through a callback rather than a return value, and only
                    // the first callback argument is used.
                    com.xiaomi.aivs.utils.MiWearSettingUtil.fetchServiceImprovementState{ enable, _, _ ->
                        Timber.d("appService : ${enable}")
                        isChecked = enable
                    }
                }
            }

            lifecycleScope.launch {
                viewBinding.appService.apply {
                    // The row is hidden when isO97Model() is true and shown otherwise.
                    val visible = !DeviceTypeManager.isO97Model()
                    setVisible(visible)
                }
            }

            viewBinding.productPlanningSwitch.setOnCheckedChangeListener { _, isChecked ->
            val switchKey = String.format(
                "ProductPlanning_%s",
                accountManager.getUserId()
            )
            MMKVUtils.put(switchKey, isChecked)

                // Only switching on does extra work: it reads the stored experience version,
                // clears the update flag and records an agree action with that version. Switching
                // off just stores false.
                if(isChecked){
                    val version = experienceVersion()

                    val updateKey = String.format(
                        "UserExperienceUpdate_%s_%s", "", ""
                    )
                    MMKVUtils.put(updateKey, false)

                    Timber.d("UALegal About Experience Record ${version}" )
                    recordInteractor.recordUserAction(
                        UserAction.UserExperienceAgreeAction(version)
                    )
                }
            //save pref and log user action.
        }

        // Forwards the new value without a network check, and the callback result is only logged.
        viewBinding.serviceImprovementSwitch.setOnCheckedChangeListener { _, isChecked ->
                com.xiaomi.aivs.utils.MiWearSettingUtil.setAppServiceValue(isChecked){ resultBoolean, message ->
                    Timber.d("setAppServiceValue result: ${resultBoolean}, msg:${message}")

                }
            }

        val spanClicks = resources.getStringArray(R.array.productPlanning_clicks)
        viewBinding.tvProductPlanningTip.apply {
            setClickableSpans(spanClicks) {

            }
            // throttleFirst lets the first click in each 1000 ms window through, so taps at 0, 400
            // and 1200 ms open the page twice.
            clicks().throttleFirst(1000L).onEach {
                val legalTerms = LegalTermsAction.LegalTerms(
                    termCode = "experience-improvement-program",
                    language = LocaleUtil.getCurrentLocale(),
                    platform = 1,
                    platformVersion = appEnvironment.appVersionName,
                    version =   if(viewBinding.productPlanningSwitch.isChecked) experienceVersion() else null
                )
                Timber.d("UALegal About experienceClick ${legalTerms}")
                HexaRouter.Web.navigateToLegalTermsWebView(this@PrivacySetFragment,legalTerms)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // lifecycleScope dispatches on Main.immediate, so this block runs straight away on the
        // main thread, before the listener below is attached.
        viewLifecycleOwner.lifecycleScope.launch {
            viewBinding.voiceWakeUpImprovementSwitch.apply {
                isChecked = MiWearSettingUtil.voiceWakeupValue
            }
        }

        viewBinding.voiceWakeUpImprovementSwitch.setOnCheckedChangeListener { _, isChecked ->
            val context = LibBaseApplication.instance
            // When offline, a toast is shown and the switch is flipped back to its value before
            // the tap, so the screen does not show a state that was never sent.
            if (!NetWorkUtil.isNetWorkAvailable(context)) {
                context.launchToast(R.string.syncSwitchStatusFailed)
                viewBinding.voiceWakeUpImprovementSwitch.isChecked =!isChecked
            } else {
                MiWearSettingUtil.setVoiceWakeupValue(isChecked){ resultBoolean, message ->
                    Timber.d("setVoiceWakeupValue result: ${resultBoolean}, msg:${message}")

                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewBinding.speechRecognitionImprovementSwitch.apply {
                isChecked = MiWearSettingUtil.speechRecognitionValue
            }
        }

        // Uses the same offline guard and revert as the voice wake-up switch.
        viewBinding.speechRecognitionImprovementSwitch.setOnCheckedChangeListener { _, isChecked ->
            val context = LibBaseApplication.instance
            if (!NetWorkUtil.isNetWorkAvailable(context)) {
                context.launchToast(R.string.syncSwitchStatusFailed)
                viewBinding.speechRecognitionImprovementSwitch.isChecked = !isChecked
            } else {
                MiWearSettingUtil.setSpeechRecognitionValue(isChecked){ resultBoolean, message ->
                    Timber.d("setSpeechRecognitionValue result: ${resultBoolean}, msg:${message}")

                }
            }
        }
    }

    /**
     * Returns the stored version string, or an empty string when nothing is stored, so callers
     * always get a non-null value.
     */
    private fun experienceVersion(): String {
        return MMKVUtils.getString(
            String.format(
                "UserExperienceVersion_%s_%s", "", ""
            )
        ) ?: ""
    }

}
