/*
 * Runs the startup screen: it holds the user back behind an agreement dialog and, when the
 * experience plan is on, a consent dialog for that plan, then logs a launch event and routes
 * onward once the permission steps finish. onViewCreated nests showAgreementDialog,
 * showExperienceDialog and nextAction as callbacks, so each step starts only when the one before
 * it invokes its action. Consent state lives in MMKV keys that the dialog handlers read and write.
 * A guide pager can be inflated lazily from a ViewStub into inflateView, which the pager and
 * indicator helpers read. Dialog outcomes arrive as fragment results on childFragmentManager.
 */
package com.lannerex.supervision.app.presentation.splash

import account.AccountManager2
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.SplashUserPageAction
import com.lannerex.supervision.app.presentation.agreement.UserAgreementAction
import com.lannerex.supervision.app.presentation.agreement.UserAgreementDialog
import com.lannerex.supervision.app.presentation.router.HexaRouter
import com.lannerex.supervision.databinding.FragmentSplashBinding
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.login.presentation.useragreements.UserAgreementInteraction
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.feature.miwear.speechhub.service.TranscriptionNotificationManager
import com.lannerex.supervision.feature.profile.presentation.service.ServiceImprovementSwitchRequester
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.extension.DensityUtils
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.startup.AppInitializer
import com.xiaomi.mis.R as MR
import com.xiaomi.superhexa.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Registered under this path so the router can open the fragment by its path string.
 */
@Route(path = "/splash/SplashFragment")
class SplashFragment : InjectionFragment(R.layout.fragment_splash) {

    /**
     * Binding is resolved from this fragment's view through the delegate, so it is only usable
     * while the view exists.
     */
    private val viewBinding: FragmentSplashBinding by FragmentViewBindingDelegate(FragmentSplashBinding::class.java, this)

    private val userAgreementInteraction: UserAgreementInteraction by instance()

    private val guidePagerVM: GuidePageViewModel by instance()

    private val appEnvironment: DeviceInfo2 by instance()

    /**
     * Stays null until initGuidePage inflates the ViewStub. A stub can inflate only once, so this
     * reference is kept, and the pager helpers do nothing while it is null.
     */
    private var inflateView: View? = null

    /**
     * Assigned only in initRecordServiceAndServiceImprovement, which runs after the user accepts
     * the agreement.
     */
    private var serviceImprovementSwitchRequester: ServiceImprovementSwitchRequester? = null

    /**
     * Every completion path (guide next-step button, permission dialog result, runAfterAllDone)
     * ends here, and the branch comes from isXiaomiBuild.
     */
    private fun gotoTargePage() {
        if (isXiaomiBuild()) {
            gotoTargePageByMiUserState()
        } else {
            gotoTargePageByUserState()
        }
    }

    private fun gotoTargePageByMiUserState() {
        SplashUserPageAction.gotoMiTargetPage(this)
    }

    private fun gotoTargePageByUserState() {
        // Written as true only by the guide page's next-step button, so once the guide is
        // confirmed every later launch goes straight to gotoTargetPage.
        val isGuidePageConfirm = MMKVUtils.getBoolean("IsGuidePageConfirm")
        if (!isGuidePageConfirm) {
            if ("appXiaomi".contains("global")) {
                showGuidePage()
            } else {
                SplashUserPageAction.gotoTargetPage(this)
            }
        } else {
            SplashUserPageAction.gotoTargetPage(this)
        }
    }

    private fun initData() {
        // The Init action is sent before observing so the state can fill in. Each emission
        // replaces the adapter list and rebuilds the dots, which puts the selection back on the
        // first dot.
        guidePagerVM.onAction(GuidePageAction.Init)
        guidePagerVM.state.observe(viewLifecycleOwner) { state ->
            inflateView?.let { view ->
                val adapter = view.findViewById<ViewPager2>(R.id.viewPager)!!.adapter as? GuidePagerAdapter
                adapter?.setList(state.list)
                initIndicator(state.list)
            }
        }
    }

    private fun initGuidePage() {
        if (inflateView == null) {
            inflateView = viewBinding.viewStub.inflate()
        }
        // Non-null here because of the check above.
        with(inflateView!!) {
            val viewPager = findViewById<ViewPager2>(R.id.viewPager)!!
            val btNextStep = findViewById<AppCompatButton>(R.id.nextStep)!!
            viewPager.adapter = GuidePagerAdapter()
            // Each call registers a new callback. Selecting a page moves the highlighted dot to
            // match the page position.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    Timber.d("onPageScrolled")
                }

                override fun onPageSelected(position: Int) {
                    updateIndicatorState(position)
                }
            })
            // Taps within 1000 ms of the first are dropped, so routing fires once per burst. The
            // flag is stored before routing, and collection is cancelled when the view's lifecycle
            // ends.
            btNextStep.clicks().throttleFirst(1000L)
                .onEach {
                    MMKVUtils.put("IsGuidePageConfirm", true)
                    gotoTargePage()
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun initIndicator(list: List<GuidePageInfo>) {
        inflateView?.let {
            val indicator = it.findViewById<LinearLayoutCompat>(R.id.indicator)!!
            // Existing dots are cleared first so repeated state emissions don't stack them. One
            // dot is added per item, so an empty list leaves the indicator empty.
            indicator.removeAllViews()
            list.indices.forEach { index ->
                val dot = ImageView(requireContext())
                val drawableRes = if (index == 0) {
                    R.drawable.shape_guide_page_select
                } else {
                    R.drawable.shape_guide_page_unselect
                }
                dot.setImageResource(drawableRes)

                val params = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Every dot, the last one included, gets a 6 dp end margin.
                params.marginEnd = DensityUtils.dpToPx(6)

                indicator.addView(dot, params)
            }
        }
    }

    private fun initRecordServiceAndServiceImprovement() {
        // 判断是否有无法完成的录音转写任务
        TranscriptionNotificationManager.getOrCreate()
        // Launched in GlobalScope, so the recovery is not cancelled with this fragment. Any
        // Exception is logged and swallowed, so a failed recovery does not stop startup.
        GlobalScope.launch {
            try {
                RecordAudioService.getInstance()
                    .recoverUncompletedTranscriptions()
                Timber.d("转写任务恢复完成")
            } catch (e: Exception) {
                Timber.e(e, "恢复转写任务时发生错误")
            }
        }
        serviceImprovementSwitchRequester = ServiceImprovementSwitchRequester()
        // After it starts observing the bound device, the manager is asked to recover any
        // unfinished live stream.
        val manager = LiveStreamManager.getInstance()
        manager.startObserveBondDevice()
        manager.recoverUncompletedLiveStream()
    }

    private fun isXiaomiBuild(): Boolean {
        // Exact, case-sensitive comparison with the manufacturer string.
        if (DeviceInfo2.manufacturer == "XIAOMI") {
            return true
        }
        return false
    }

    /**
     * True if either the app-wide flag or the flag stored under the current user id is set, e.g.
     * app false and user true gives true.
     */
    private fun isUserExPlanOpen(): Boolean {
        val userExPlanKey =
            String.format("ProductPlanning_%s", AccountManager2.getUserId())
        val miPlanFlag = MMKVUtils.getBoolean(userExPlanKey)
        val app_cpi = String.format("ProductPlanningFlag")
        val appPlanFlag = MMKVUtils.getBoolean(app_cpi)
        Timber.d("UALegal isExPlanOpen $userExPlanKey $miPlanFlag $app_cpi $appPlanFlag")
        if (appPlanFlag || miPlanFlag) {
            return true
        }
        return false
    }

    /**
     * Runs after both consent steps. The permission-dialog result listener is registered before
     * requirePermission, so it is already in place while the permission step runs.
     */
    private fun nextAction() {
        sendLaunchEvent()
        registFragmentResultListener()
        requirePermission()
    }

    /**
     * Opens the legal terms web view for the term code and version taken from the dialog result,
     * with type 1 and the device region.
     */
    private fun privacyClick(mTermCode: String, mTermVersion: String?) {
        Timber.d("UALegal privacyClick $mTermCode $mTermVersion")
        val legalTerms = LegalTermsAction.LegalTerms(
            termCode = mTermCode,
            type = 1,
            region = appEnvironment.region,
            version = mTermVersion
        )
        HexaRouter.Web.navigateToLegalTermsWebView(this, legalTerms)
    }

    /**
     * Opts this screen out of the base class's default background.
     */
    override fun needDefaultbackground(): Boolean {
        return false
    }

    private fun registFragmentResultListener() {
        childFragmentManager.setFragmentResultListener(
            "permission_details_dialog_requestkey",
            viewLifecycleOwner
        ) { _, _ ->
            gotoTargePage()
        }
    }

    override fun onDestroyView() {
        // Drops any stored results that never reached a listener, so a recreated view does not
        // receive stale dialog outcomes.
        childFragmentManager.clearFragmentResult("UserAgreementDialog")
        childFragmentManager.clearFragmentResult("permission_details_dialog_requestkey")
        super.onDestroyView()
    }

    private fun requirePermission() {
        SplashUserPageAction.runAfterAllDone(this) {
            gotoTargePage()
        }
    }

    private fun sendLaunchEvent() {
        // Defaults to true, so the very first launch reports true. The flag is then cleared, and
        // every later launch reports false.
        val firstLaunchApp = MMKVUtils.getBoolean("IsFirstLaunchApp", true)
        StatisticTracker.addProperty(
            "Property_IS_FIRST_TIME",
            firstLaunchApp.toString()
        ).addProperty(
            "Property_FROM_BACKGRAND",
            false.toString()
        ).addProperty(
            "Property_SCREEN_NAME",
            SplashFragment::class.java.canonicalName
        ).recordEvent("EventKey_SV1_APP_START")
        if (firstLaunchApp) {
            MMKVUtils.put("IsFirstLaunchApp", false)
        }
    }

    /**
     * Goes straight to action only when the agreement has been accepted and neither update flag is
     * set. Otherwise it registers the result listener and then shows the dialog.
     */
    private fun showAgreementDialog(action: () -> Unit) {
        val userPrivacyUpdateKey = String.format(
            "UserPrivicyUpdate_%s_%s",
            "",
            ""
        )
        val userAgreementUpdateKey =
            String.format("UserAgreementUpdate_%s_%s", "", "")
        val updatePrivacy: Boolean = MMKVUtils.getBoolean(userPrivacyUpdateKey, false)
        val updateAgreement: Boolean = MMKVUtils.getBoolean(userAgreementUpdateKey, false)
        val update = updatePrivacy || updateAgreement
        Timber.d("update:${update} updatePrivacy:${updatePrivacy} updateAgreement:${updateAgreement}")
        if (MMKVUtils.getBoolean("UserPrivicyAgreement") && !update) {
            action.invoke()
            return
        }
        // The listener is tied to viewLifecycleOwner. SureAction records consent and continues.
        // PrivacyClickAction only opens the terms page and leaves the flow waiting for another
        // result. Any other result is ignored.
        childFragmentManager?.setFragmentResultListener(
            "UserAgreementDialog",
            viewLifecycleOwner
        ) { _, bundle ->
            val result = bundle.getParcelable<UserAgreementAction>("UserAgreementResult")
            if (result is UserAgreementAction.SureAction) {
                sureAction(update, userPrivacyUpdateKey, userAgreementUpdateKey, action)
                Timber.d("UserAgreement SureAction")
            } else if (result is UserAgreementAction.PrivacyClickAction) {
                privacyClick(result.termCode, result.version)
            }
        }
        val fragmentByTag =
            childFragmentManager?.findFragmentByTag(UserAgreementTag)
        Timber.d("SplashFragment fragmentByTag $fragmentByTag")
        // The tag lookup stops a second dialog from being shown when one is already attached, for
        // example after the view is recreated. The listener above is still re-registered for it.
        if (fragmentByTag == null) {
            val fragment: BaseDialogFragment = UserAgreementDialog()
            fragment.show(childFragmentManager, UserAgreementTag)
        }
    }

    /**
     * When the plan is off the dialog is skipped. When it is on, an update flag with stored
     * content shows the dialog; an update without content records the stored version and
     * continues; no update continues at once.
     */
    private fun showExperienceDialog(action: () -> Unit) {
        val isExPlanOpen = isUserExPlanOpen()
        if (!isExPlanOpen) {
            action()
            return
        }
        val userExPlanContentKey =
            String.format("UserExperienceDescribe_%s_%s", "", "")
        val userExPlanVersionKey =
            String.format("UserExperienceAgreedVer_%s_%s", "", "")
        val expContent = MMKVUtils.getStringOrNull(userExPlanContentKey)
        val expVer = MMKVUtils.getStringOrNull(userExPlanVersionKey)
        val pair = userExUpdatePair()

        val exUpdateKey = pair.first
        val update = pair.second
        if (update) {
            if (!expContent.isNullOrEmpty()) {
                // The dialog itself invokes action from both buttons, so the return avoids running
                // action twice.
                toExperienceDialog(getString(MR.string.experiencePlanSummary) + expContent, exUpdateKey, expVer, action)
                return
            }
            if (expVer != null) {
                MMKVUtils.put(getUserExVersionKey(), expVer)
            }
            Timber.d("UALegal UserExperienceVersion update:${expVer}")
        }
        action()
    }

    private fun getUserExVersionKey(): String {
        val userId = ""
        return String.format("UserExperienceVersion_%s_%s", "", userId)
    }

    private fun showGuidePage() {
        initGuidePage()
        initData()
    }

    /**
     * The modules are initialized and the agreements fetched again only on a first acceptance, not
     * when an updated agreement is re-accepted. Both update flags are then cleared, so the dialog
     * is not shown again on the next launch.
     */
    private fun sureAction(
        update: Boolean,
        userPrivacyUpdateKey: String,
        userAgreementUpdateKey: String,
        action: () -> Unit
    ) {
        MMKVUtils.put("UserPrivicyAgreement", true)
        if (!update) {
            AppInitializer.initAllModules()
            userAgreementInteraction.getAgreementAndPrivacy(true)
        }
        initRecordServiceAndServiceImprovement()
        MMKVUtils.put(userPrivacyUpdateKey, false)
        MMKVUtils.put(userAgreementUpdateKey, false)
        action.invoke()
    }

    /**
     * Both buttons clear the update key and continue the flow. Disagree turns off the app-wide and
     * per-user plan flags; agree turns on the app-wide flag and stores the accepted version.
     */
    private fun toExperienceDialog(
        desContent: String,
        exUpdateKey: String,
        expVer: String?,
        action: () -> Unit
    ) {
        val leftAction = {
            MMKVUtils.put(exUpdateKey, false)
            MMKVUtils.put("ProductPlanningFlag", false)
            val userExPlanKey =
                String.format("ProductPlanning_%s", AccountManager2.getUserId())
            MMKVUtils.put(userExPlanKey, false)
            action.invoke()
            Timber.d("UALegal ExperienceDialog cancelAction")
        }
        val rightAction = {
            MMKVUtils.put(exUpdateKey, false)
            MMKVUtils.put("ProductPlanningFlag", true)
            MMKVUtils.put(getUserExVersionKey(), expVer)
            action.invoke()
            Timber.d("UALegal ExperienceDialog sureAction")
        }
        val dialog = CommonBottomHintDialog(leftAction, rightAction)
        val desContentClick =
            getString(MR.string.experiencePlanUpdateTip) + desContent
        // The color passed to setDesContentClick along with the appPlanningClick array for the
        // clickable part of the text.
        val red = ContextCompat.getColor(requireContext(), MR.color.sky_blue_55D8E4)
        dialog.setLayout(MR.layout.dialog_diy_experience)
        val title = getString(MR.string.experiencePlanUpdateTitle)
        dialog.setTitle(title)

        // Clicking that text opens the experience program terms for the stored version, using the
        // same web view route as privacyClick.
        dialog.setDesContentClick(
            desContentClick,
            MR.array.appPlanningClick,
            red
        ) { _ ->
            Timber.d("UALegal experienceClick $expVer")
            val legalTerms = LegalTermsAction.LegalTerms(
                termCode = "experience-improvement-program",
                type = 1,
                region = appEnvironment.region,
                version = expVer
            )
            HexaRouter.Web.navigateToLegalTermsWebView(this, legalTerms)
        }
        val cancel = getString(MR.string.libs_disagree)
        val sure = getString(MR.string.libs_agree)
        dialog.setConfirmAndDismissText(
            cancel,
            sure
        )
        dialog.show(childFragmentManager, "DoubleConnectDialog")
    }

    /**
     * Highlights only the dot at selectPosition. The cast assumes the indicator holds only the
     * ImageViews that initIndicator added.
     */
    private fun updateIndicatorState(selectPosition: Int) {
        inflateView?.let {
            val indicator = it.findViewById<LinearLayoutCompat>(R.id.indicator)!!
            indicator.forEachIndexed { index, child ->
                val dot = child as ImageView
                val drawableRes = if (index == selectPosition) {
                    R.drawable.shape_guide_page_select
                } else {
                    R.drawable.shape_guide_page_unselect
                }
                dot.setImageResource(drawableRes)
            }
        }
    }

    /**
     * Returns the key together with its flag so toExperienceDialog can clear the same key it read.
     */
    private fun userExUpdatePair(): Pair<String, Boolean> {
        val exUpdateKey =
            String.format("UserExperienceUpdate_%s_%s", "", "")
        val isUpdateExperience = MMKVUtils.getBoolean(exUpdateKey, false)
        Timber.d("UALegal isUpdateExperience $isUpdateExperience $exUpdateKey")
        return exUpdateKey to isUpdateExperience
    }

    /**
     * Agreements are requested up front, then the consent dialogs are chained so nextAction runs
     * only after both have passed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userAgreementInteraction.getAgreementAndPrivacy(true)
        showAgreementDialog {
            showExperienceDialog {
                nextAction()
            }
        }
    }

    companion object {
        /**
         * Used both to show the agreement dialog and to look it up, which is what makes the
         * duplicate check in showAgreementDialog work.
         */
        private const val UserAgreementTag = "SplashFragment_UserAgreementDialog"
    }
}
