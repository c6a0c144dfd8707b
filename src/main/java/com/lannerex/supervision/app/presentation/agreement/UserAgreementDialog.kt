/*
 * Shows a consent dialog at the bottom of the screen. The user can leave it only by agreeing, or
 * by closing the host activity. When the view is created, isUpdate reads update flags from MMKV
 * and chooses one of two modes. First-consent mode also offers the improvement-plan checkbox.
 * Update mode instead shows the stored descriptions of what changed. The agreement checkbox state
 * in isCheckButton gates confirm: an accepted tap saves the plan flag or the agreed versions,
 * records or defers the privacy consent, then posts SureAction to the parent fragment manager.
 */
package com.lannerex.supervision.app.presentation.agreement

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import account.AccountManager2
import com.lannerex.supervision.app.presentation.router.HexaRouter
import com.lannerex.supervision.databinding.DialogUserAgreementBinding
import com.lannerex.supervision.feature.login.presentation.useragreements.UserAgreementInteraction
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setClickableSpans
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.domain.model.UserAction
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.record.UserActionRecordInteractor
import com.xiaomi.fitness.common.utils.LocaleUtil
import com.xiaomi.mis.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance
import timber.log.Timber

class UserAgreementDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var viewBinding: DialogUserAgreementBinding

    /**
     * These three collaborators are resolved lazily through Kodein on first access.
     */
    private val userAgreementInteraction by instance<UserAgreementInteraction>()
    private val userRecordInteractor by instance<UserActionRecordInteractor>()
    private val accountManager by instance<AccountManager2>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog reads theme, so the bottom style reaches
        // BlockBackDialog.
        setStyle(STYLE_NO_TITLE, R.style.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BlockBackDialog ignores the back key, so the user must pick agree or disagree.
        return BlockBackDialog(requireActivity(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so width and placement come from the window settings applied
        // in onStart.
        viewBinding = DialogUserAgreementBinding.inflate(LayoutInflater.from(context), null, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is started, and its attributes are assigned back
        // so the bottom gravity and full width take effect.
        dialog?.window?.attributes?.apply {
            gravity = Gravity.BOTTOM // 设置为底部
            width = ViewGroup.LayoutParams.MATCH_PARENT // 设置宽度为全屏
            dialog?.window?.attributes = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isUpdate is read once so every visibility choice below agrees. Update mode shows the
        // change tip and hides the description and the improvement-plan controls.
        val isUpdate = isUpdate()
        val titleId = if (isUpdate) R.string.provicyUpdateTitle else R.string.provicyTitle
        viewBinding.tvTitle.text = getString(titleId)
        viewBinding.tvProvicyUpdateTip.setVisible(isUpdate)
        viewBinding.tvTitleDesc.setVisible(!isUpdate)
        viewBinding.ivCheckedPlan.setVisible(!isUpdate)
        viewBinding.tvDevicePlan.setVisible(!isUpdate)
        viewBinding.tvCancel.text = getString(R.string.provicyUpdateDisagree)
        viewBinding.tvConfirm.text = getString(R.string.provicyUpdateAgree)
        initListener()
    }

    private fun initListener() {
        dealUserImprovementProgram()
        dealAgreementAndPrivacyDescribe()
        viewBinding.ivChecked.setOnClickListener {
            // Flips consent and swaps the icon, which also clears the warning icon that a rejected
            // confirm sets.
            isCheckButton = isCheckButton.not()
            viewBinding.ivChecked.setImageResource(if (isCheckButton) R.drawable.ic_provicyselected else R.drawable.ic_provicydefault)
        }
        // Disagreeing finishes the host activity as well as the dialog. throttleFirst(1000) limits
        // how often a tap gets through, and collection runs in the view lifecycle scope, so it
        // stops with the view.
        viewBinding.tvCancel.clicks().throttleFirst(1000).onEach {
            requireActivity().finish()
            dismiss()
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())

        viewBinding.tvConfirm.clicks().throttleFirst(1000).onEach {
            // All state is saved and the consent recorded before the result is posted and the
            // dialog dismissed. Without the checkbox, confirm only shows the warning icon and a
            // toast.
            if (isCheckButton) {
                saveProductPlanningFlag()
                saveAgreedVersion()
                sendPrivacyRecord()
                setResultToFragment(UserAgreementAction.SureAction)
                dismiss()
            } else {
                viewBinding.ivChecked.setImageResource(R.drawable.ic_provicywarn)
                this@UserAgreementDialog.launchToast(getString(R.string.provicyNoCheckTip))
            }
        }.launchIn(viewLifecycleOwner?.lifecycleScope ?: MainScope())

        // onPrivacyClick tells these links apart by comparing the clicked view's tag with the
        // terms-and-conditions string.
        viewBinding.tvProvicyAndTerms.setClickableSpans(
            resources.getStringArray(R.array.home_terms_and_privacy_clicks),
            clickListener = ::onPrivacyClick
        )
    }

    /**
     * Agreement checkbox state; only true lets confirm proceed. Starts false on every new
     * instance.
     */
    internal var isCheckButton = false
    /**
     * Improvement-plan checkbox state, read by saveProductPlanningFlag on confirm.
     */
    private var isCheckPlanButton = false

    private fun dealUserImprovementProgram() {
        viewBinding.ivCheckedPlan.setOnClickListener {
            isCheckPlanButton = isCheckPlanButton.not()
            viewBinding.ivCheckedPlan.setImageResource(if (isCheckPlanButton) R.drawable.ic_provicyselected else R.drawable.ic_provicydefault)
            // UserPlanningFlag is written on every toggle, separately from ProductPlanningFlag,
            // which is written only on confirm.
            MMKVUtils.put("UserPlanningFlag", isCheckPlanButton)
        }
        viewBinding.tvDevicePlan.setClickableSpans(
            resources.getStringArray(R.array.appPlanningClick),
            clickListener = ::onImprovementPlanClick
        )
    }

    /**
     * Builds the change text for tvProvicyUpdateTip from stored descriptions. Each description is
     * used only when its matching update flag is set.
     */
    private fun dealAgreementAndPrivacyDescribe() {
        val uniqueid = ""
        val providerName = ""
        val user_provicy_update = String.format("UserPrivicyUpdate_%s_%s", providerName, uniqueid)
        val user_provicy_desc = String.format("UserPrivicyDescribe%s_%s", providerName, uniqueid)
        var privacyDescribe: String? = MMKVUtils.getString(user_provicy_desc, "")
        val isUpdatePrivicy = MMKVUtils.getBoolean(user_provicy_update, false)
        val user_agreement_update = String.format("UserAgreementUpdate_%s_%s", providerName, uniqueid)
        val user_agreement_desc = String.format("UserAgreementDescribe_%s_%s", providerName, uniqueid)
        val userAgreementDescribe = MMKVUtils.getString(user_agreement_desc, "")
        val isUpdateAgreement = MMKVUtils.getBoolean(user_agreement_update, false)

        if (isUpdatePrivicy.not() || privacyDescribe.isNullOrEmpty()) privacyDescribe = ""
        var agreementDescribe = ""
        if (isUpdateAgreement && !userAgreementDescribe.isNullOrEmpty()) agreementDescribe = userAgreementDescribe
        // Example: privacy "A" and agreement "B" give "A\nB", a privacy text alone gives just that
        // text, and if neither survives the method returns and the tip keeps its layout text.
        var updateDescribe = if (privacyDescribe.isNotEmpty() && agreementDescribe.isNotEmpty()) {
            "$privacyDescribe\n$agreementDescribe"
        } else "$privacyDescribe$agreementDescribe"
        if (updateDescribe.isEmpty()) return
        viewBinding.tvProvicyUpdateTip.text = updateDescribe
    }

    internal fun saveProductPlanningFlag() {
        // Only first consent stores the plan choice. In update mode the plan checkbox is hidden,
        // so isCheckPlanButton stays false.
        if (isUpdate().not()) MMKVUtils.put("ProductPlanningFlag", isCheckPlanButton)
    }

    internal fun saveAgreedVersion() {
        // Only update mode marks versions as agreed. It copies each server version into its
        // agreed-version key, and a missing server version leaves that key untouched.
        if (isUpdate().not()) return
        val user_provicy_version = String.format("UserPrivicyVersion_%s_%s", "", "")
        val user_agreement_version = String.format("UserAgreementVersion_%s_%s", "", "")
        val privacyServerVersionKey = String.format("UserPrivicyServerVer_%s_%s", "", "")
        val agreementServerVersionKey = String.format("UserAgreementServerVer_%s_%s", "", "")
        val privacyVersion = MMKVUtils.getStringOrNull(privacyServerVersionKey)
        val agreementVersion = MMKVUtils.getStringOrNull(agreementServerVersionKey)
        privacyVersion?.let {
            MMKVUtils.put(user_provicy_version, it)
        }
        agreementVersion?.let {
            MMKVUtils.put(user_agreement_version, it)
        }
        Timber.d("UALegal Agreed $privacyVersion $user_provicy_version $agreementVersion $user_agreement_version")
    }

    internal fun sendPrivacyRecord() {
        // When logged in, the consent is recorded at once with the current privacy version and
        // AppPrivicyRecord is set false. Otherwise the flag is set true, marking the report as
        // still pending.
        if (accountManager.isLoggedIn()) {
            // 已经登录上报隐私
            MMKVUtils.put("AppPrivicyRecord", false)
            userRecordInteractor.recordUserAction(
                UserAction.PrivacyAgreeAction(
                    userAgreementInteraction.getPrivacyVersion()
                )
            )
        } else {
            MMKVUtils.put("AppPrivicyRecord", true)
        }
    }

    internal fun setResultToFragment(action: UserAgreementAction) {
        // The parent must listen with request key "UserAgreementDialog" and read
        // "UserAgreementResult". bundleOf throws IllegalArgumentException for types a Bundle
        // cannot hold, so UserAgreementAction must be Parcelable or Serializable.
        parentFragmentManager.setFragmentResult(
            "UserAgreementDialog",
            bundleOf("UserAgreementResult" to action)
        )
    }

    /**
     * Update mode holds when either the privacy or the agreement update flag is true; if both
     * flags are missing, it is first consent.
     */
    private fun isUpdate(): Boolean {
        val providerName = ""
        val uniqueid = ""
        val user_provicy_update = String.format("UserPrivicyUpdate_%s_%s", providerName, uniqueid)
        val user_agreement_update = String.format("UserAgreementUpdate_%s_%s", providerName, uniqueid)
        val isUpdatePrivicy = MMKVUtils.getBoolean(user_provicy_update, false)
        val isUpdateAgreement = MMKVUtils.getBoolean(user_agreement_update, false)
        return isUpdatePrivicy || isUpdateAgreement
    }

    private fun onPrivacyClick(v: View) {
        val url: String?
        var isAgreed: Boolean
        val isUserAgreement =
            v.tag.toString() == getString(R.string.homeTermsConditions)
        val targetPage: String
        val useragreement = "user-agreements"
        val privicy = "privacy-policies"
        if (isUserAgreement) {
            targetPage = useragreement
            val versionServerKey = String.format("UserAgreementServerVer_%s_%s", "", "")
            // Null when no server version is stored, and passed on unchanged in
            // PrivacyClickAction.
            url = MMKVUtils.getStringOrNull(versionServerKey)
            Timber.d("versionServer = $url")
        } else {
            targetPage = privicy
            val versionServerKey = String.format("UserPrivicyServerVer_%s_%s", "", "")
            url = MMKVUtils.getStringOrNull(versionServerKey)
            Timber.d("versionServer = $url")
        }
        InputUtils.hideKeyboard(v)
        isAgreed = MMKVUtils.getBoolean("UserPrivicyAgreement")
        // If the user has already agreed, the parent handles navigation through the fragment
        // result.
        if (isAgreed) {
            setResultToFragment(UserAgreementAction.PrivacyClickAction(targetPage, url))
        } else if ("appXiaomi".contains("global")) {
            val action = LegalTermsAction.LegalTerms(targetPage)
            HexaRouter.Web.navigateToLegalTermsWebView(this, action)
        } else {
            Timber.d("同意隐私政策了")
            // The template from firstTermsOrUserPrivacy has one %s, filled with the current
            // locale, and the page opens through ACTION_VIEW.
            val urlToBrowser = String.format(
                "${firstTermsOrUserPrivacy(isUserAgreement)}",
                LocaleUtil.getCurrentLocale(),
            )
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlToBrowser)))
            Timber.d("UALegal toBrowser $urlToBrowser")
        }
    }

    private fun onImprovementPlanClick(v: View) {
        InputUtils.hideKeyboard(v)
        // The in-app legal web view opens once privacy is agreed; before that, a locale-formatted
        // page opens in the browser.
        val action = LegalTermsAction.LegalTerms("experience-improvement-program")
        if ("appXiaomi".contains("global")) {
            HexaRouter.Web.navigateToLegalTermsWebView(
                this@UserAgreementDialog,
                action
            )
        } else if (MMKVUtils.getBoolean("UserPrivicyAgreement")) {
            HexaRouter.Web.navigateToLegalTermsWebView(
                this@UserAgreementDialog,
                action
            )
        } else {
            val url = String.format(
                "https://legal.example/html/privacy/index.html?locale=%s&type=glass_user_exp",
                LocaleUtil.getCurrentLocale()
            )
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            Timber.d("UALegal toBrowser $url")
        }
    }

    /**
     * Chooses the page template for the tapped link; both templates take one %s for the locale.
     */
    private fun firstTermsOrUserPrivacy(isUserAgreement: Boolean): String {
        if (isUserAgreement) {
            return "https://legal.example/html/privacy/index.html?locale=%s&type=glass_user_license"
        }
        return "https://legal.example/html/privacy/index.html?locale=%s&type=glass_privacy_policy"
    }
}
