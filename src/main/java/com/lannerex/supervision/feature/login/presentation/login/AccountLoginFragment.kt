/*
 * Renders the account-and-password login screen in Compose, sends login requests to the view
 * model, and reacts to the login result. A global layout listener compares the view's height with
 * the screen height and posts a keyboard-visible flag into LiveData. The Compose content observes
 * that flag and uses it to show a gradient divider and to adjust the legal-terms text. A fragment
 * argument decides whether the title bar shows a back icon. The view model's login state is
 * observed for the lifetime of the view and drives the loading indicator, an error toast, or
 * navigation on success.
 */
package com.lannerex.supervision.feature.login.presentation.login

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.presentation.compose.ClickText
import com.lannerex.supervision.feature.login.presentation.compose.LinkedText
import com.lannerex.supervision.feature.login.presentation.compose.LoginTitleBar
import com.lannerex.supervision.feature.login.presentation.compose.PasswordTextField
import com.lannerex.supervision.feature.login.presentation.compose.PhoneTextField
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.TextUtils2
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Keeps UI flags in private MutableLiveData and exposes only read-only LiveData views, so only
 * this fragment can write them while the Compose content can only observe them.
 */
class AccountLoginFragment : BaseComposeFragment() {
    /**
     * Set only by the global layout listener and read in contentView through observeAsState;
     * starts false, so the divider stays hidden until the first layout pass measures the view.
     */
    private val _softShowLiveData = MutableLiveData(false)
    private val softShowNow: LiveData<Boolean> = _softShowLiveData.asLiveData()
    /**
     * Stored in a field so that onDestroyView can unregister the same listener instance it
     * registered.
     */
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
        null

    /**
     * Holds whether the back icon is visible; initView writes it once from the fragment arguments.
     */
    private val _backIcLiveData = MutableLiveData(false)
    private val backIcLiveData: LiveData<Boolean> = _backIcLiveData.asLiveData()

    /**
     * Both dependencies come from the Kodein container through instance() and are resolved on
     * first access.
     */
    private val viewModel: AccountLoginViewModel by instance()
    private val appEnvironment: DeviceInfo2 by instance()

    override val pageName: String
        get() = "ScreenName_SV1_LOGIN_PASSWORD"

    /**
     * initView sets the back-icon flag first, then the layout listener is registered, and finally
     * the login-state observer is attached to the view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initLitener(view)
        initData()
    }

    override fun onDestroyView() {
        // The listener captures this view and is removed here. Clearing the field lets a recreated
        // view register a new listener without leaving the old one attached.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        onGlobalLayoutListener = null
        super.onDestroyView()
    }

    private fun initData() {
        // Maps each emitted state through fetchLoginState and passes the result to readLoginState.
        // Because it is bound to viewLifecycleOwner, updates stop when the view is destroyed.
        viewModel.loginState.observeState(
            viewLifecycleOwner,
            AccountLoginState::fetchLoginState,
            ::readLoginState
        )
    }

    private fun initLitener(view: View) {
        // Runs on every layout pass of the view tree, including passes triggered when the keyboard
        // resizes the window.
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Each layout pass starts a coroutine that waits until the fragment is resumed, so a
            // measurement taken while the fragment is paused is applied only after it resumes.
            lifecycleScope.launchWhenResumed {
                // The soft keyboard counts as shown once the view is at most 70% of the screen height
                val softH = view.height <= (PERCENTANGE * DeviceInfo2.getScreenHeight(view.context))
                _softShowLiveData.value = softH
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(
            onGlobalLayoutListener
        )
    }

    private fun initView() {
        // If there are no arguments or the key is missing, the value is false and the back icon is
        // shown.
        val hideBackIcon = arguments?.getBoolean(
            "hide_back_icon"
        ) ?: false
        _backIcLiveData.value = !hideBackIcon
    }

    private fun onPrivacyClick(isTerms: Boolean) {
        // Each branch assigns both vals exactly once, so they are definitely assigned before they
        // are logged and used.
        val redirectAddress: String
        val version: String?
        if (isTerms) {
            // Returns a nullable version string from MMKV storage. A null version is passed on
            // unchanged to the legal-terms descriptor.
            version = MMKVUtils.getStringOrNull(
                key = String.format(
                    "UserAgreementVersion_%s_%s",
                    "",
                    ""
                )
            )
            redirectAddress = "user-agreements"
        } else {
            version = MMKVUtils.getStringOrNull(
                key = String.format(
                    "UserPrivicyVersion_%s_%s",
                    "",
                    ""
                )
            )
            redirectAddress = "privacy-policies"
        }
        Timber.d("UALegal Login:$redirectAddress version:$version")

        // Combines the path segment, the device region from DeviceInfo2 and the stored version
        // into one descriptor, which the router uses to open the web view.
        val legalUrl =
            LegalTermsAction.LegalTerms(
                redirectAddress,
                type = 1,
                region = appEnvironment.region,
                version = version
            )
        HexaRouter.Web.navigateToLegalTermsWebView(
            this,
            legalUrl
        )
    }


    /**
     * Rebuilt on recomposition. The field text and the enable flag are kept across recompositions
     * by remember, while the two LiveData flags come in through observeAsState.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // observeAsState returns null until the first value arrives, so every use below falls
            // back to false.
            val softShow by softShowNow.observeAsState()
            val backIc by backIcLiveData.observeAsState()
            val requester = remember { FocusRequester() }
            // Both field callbacks recompute this flag. For example, account "abc" with an empty
            // password gives false, and the button turns on only once both fields pass
            // TextUtils2.hasText.
            var commitEnable by remember { mutableStateOf(false) }
            var accountValue by remember {
                mutableStateOf("")
            }
            var passwordValue by remember {
                mutableStateOf("")
            }
            // Creates eight constraint references; each composable below attaches to one of them
            // through constrainAs.
            val (title, account, password, next, smslogin, forgotpassword, horizontalGradient, privacy) = createRefs()

            val titleStr = getString(R.string.login_title)
            val titleModifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
            }
            LoginTitleBar(
                title = titleStr,
                modifier = titleModifier,
                backIcVisible = backIc ?: false
            ) {
                // popBackStack returns false when there is nothing to pop, and that result is only
                // logged.
                val result = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $result")
            }

            val loginPhone = getString(R.string.libs_account)
            val accountModifier = Modifier.constrainAs(account) {
                top.linkTo(title.bottom, 67.dp)
                start.linkTo(parent.start, 30.dp)
                end.linkTo(parent.end, 30.dp)
                width = Dimension.preferredWrapContent
            }
            // onNext moves focus to the password field through the FocusRequester that both fields
            // share.
            PhoneTextField(
                placeHolder = loginPhone,
                modifier = accountModifier,
                onNext = {
                    requester.requestFocus()
                },
                onValueChange = {
                    accountValue = it
                    commitEnable = TextUtils2.hasText(accountValue) && TextUtils2.hasText(passwordValue)
                }
            )
            val passwordCaption = getString(R.string.password_caption)
            val passwordModifier = Modifier.constrainAs(password) {
                top.linkTo(account.bottom, 5.dp)
                start.linkTo(parent.start, 30.dp)
                end.linkTo(parent.end, 30.dp)
                width = Dimension.preferredWrapContent
            }
            PasswordTextField(
                placeHolder = passwordCaption,
                modifier = passwordModifier,
                focusRequester = requester,
                onValueChange = {
                    passwordValue = it
                    commitEnable = TextUtils2.hasText(accountValue) && TextUtils2.hasText(passwordValue)
                }
            )
            val loginNext = getString(R.string.action_sign_in)
            val nextModifier = Modifier.constrainAs(next) {
                top.linkTo(password.bottom, 5.dp)
                start.linkTo(parent.start, 28.dp)
                end.linkTo(parent.end, 28.dp)
                width = Dimension.preferredWrapContent
            }
            // Sends the current field values to the view model. The outcome arrives later through
            // the loginState observer, not as a return value.
            SubmitButton(
                text = loginNext,
                enable = commitEnable,
                modifier = nextModifier,
                textColor = ColorPalette.palette09
            ) {
                viewModel.handleAction(
                    AccountLoginAction.LoginWithAccount(
                        accountValue,
                        passwordValue
                    )
                )
            }

            val smsLoginString = getString(R.string.login_with_smscode)
            val smsLoginModifier = Modifier.constrainAs(smslogin) {
                top.linkTo(next.bottom, 14.dp)
                start.linkTo(parent.start, 25.dp)
            }
            // Handled the same way as the title-bar back action: it pops the back stack instead of
            // navigating to a new destination.
            ClickText(textValue = smsLoginString, modifier = smsLoginModifier) {
                val result = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $result")
            }

            val forgotPasswordString = getString(R.string.forgot_password)
            val forgotPasswordModifier = Modifier.constrainAs(forgotpassword) {
                top.linkTo(next.bottom, 14.dp)
                end.linkTo(parent.end, 25.dp)
            }
            ClickText(textValue = forgotPasswordString, modifier = forgotPasswordModifier) {
                HexaRouter.Login.navigateToSmsMail(
                    this@AccountLoginFragment,
                    "account_login_page"
                )
            }

            // The divider is composed only while the keyboard counts as shown. It is anchored to
            // the top of the privacy text, so it sits directly above that text.
            if (softShow == true) {
                val horizontalGradientModifier = Modifier
                    .constrainAs(horizontalGradient) {
                        bottom.linkTo(privacy.top)
                    }
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                ColorPalette.palette08,
                                ColorPalette.palette16
                            )
                        )
                    )
                Box(modifier = horizontalGradientModifier)
            }
            val privacyTip = getString(R.string.auto_create_account_tip)
            val privacyTerms = getString(R.string.terms_conditions)
            val privacyPolicies = getString(R.string.privacy)
            val privacyModifier = Modifier.constrainAs(privacy) {
                bottom.linkTo(parent.bottom)
            }
            // onTermsClick opens the user agreement, and the trailing lambda opens the privacy
            // policy; both go through onPrivacyClick with the opposite flag.
            LinkedText(
                tip = privacyTip,
                terms = privacyTerms,
                privacy = privacyPolicies,
                softShow = softShow ?: false,
                modifier = privacyModifier,
                onTermsClick = {
                    onPrivacyClick(true)
                }
            ) {
                onPrivacyClick(false)
            }
        }
    }

    /**
     * Loading shows the spinner. Failure and success both hide it first, then either show the
     * message as a toast or leave through the router. A null state, or any state not listed, is
     * ignored.
     */
    private fun readLoginState(state: FetchAccountLoginState?) {
        when (state) {
            is FetchAccountLoginState.Loading -> {
                showLoading()
            }
            is FetchAccountLoginState.FetchLoginFailed -> {
                hideLoading()
                launchToast(state.msg)
            }
            is FetchAccountLoginState.Success -> {
                hideLoading()
                HexaRouter.AppModuleRouter.navigateToTarget(this)
            }
            else -> {}
        }
    }

    private companion object {
        /**
         * Worked example: with a screen height of 2400 px the threshold is 1680 px, so a view
         * measured at 1500 px sets the keyboard flag to true, while one at 2200 px sets it to
         * false.
         */
        const val PERCENTANGE = 0.7f
    }
}
