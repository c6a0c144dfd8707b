/*
 * Runs a screen that binds a phone number to a federated identity passed in the fragment
 * arguments. Edits to the phone and code fields recompute whether the get-code and submit buttons
 * are enabled, and throttled clicks on those buttons call the view model. The view model's state
 * LiveData then drives loading, analytics events, toasts, navigation and a 60-second resend
 * countdown. The shared isCountingDown flag links the timer to the get-code rule, keeping that
 * button disabled while the countdown runs. onDestroyView removes the layout listener and cancels
 * the timer, because both touch the view binding.
 */
package com.lannerex.supervision.feature.login.presentation.bind

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.databinding.FragmentBindPhoneBinding
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.setClickableSpans
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference

class BindPhoneFragment : InjectionFragment(R.layout.fragment_bind_phone) {

    companion object {
        const val COUNTDOWN_INTERVAL = 1000L
        /**
         * With a 1000 ms interval, the label counts down whole seconds from about 60 to 0 before
         * onFinish runs.
         */
        const val MILLISINFUTURE = 60_000L
        const val DELAY_TIME = 500L
        /**
         * The get-code button enables only when the phone text has exactly this many characters.
         */
        const val PhoneNumberLength = 11
        /**
         * This fraction of the screen height is the threshold for the spacer and divider choice,
         * e.g. 2400 px gives 1680 px.
         */
        const val PERCENTANGE = 0.7f
    }

    override fun getPageName() = "ScreenName_SV1_LOGIN_FEDERATED_VERIFICATION"

    private val viewBinding: FragmentBindPhoneBinding by FragmentViewBindingDelegate(
        FragmentBindPhoneBinding::class.java,
        this
    )

    private val viewModel: BindPhoneViewModel by Instance(TT(object : TypeReference<BindPhoneViewModel>() {}), null)

    /**
     * Set true on every tick and false in onFinish and onDestroyView; switchSmsState reads it so
     * typing cannot re-enable get-code mid-countdown.
     */
    private var isCountingDown = false

    /**
     * Held in a field so onDestroyView can remove this exact listener instance.
     */
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onDestroyView() {
        viewBinding.container.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        onGlobalLayoutListener = null
        // Reading the lazy property here creates the timer if it was never started. Cancelling
        // stops onTick and onFinish from touching a destroyed binding.
        countDownTimer.cancel()
        isCountingDown = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resize mode lets the keyboard shrink the layout, which fires the global layout listener
        // and re-evaluates spacer versus divider.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initData()
        initView()
    }

    private fun initData() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.mBindPhoneStateCallback.observe(viewLifecycleOwner) {
            when (it) {
                BindPhoneViewModel.BindPhoneState.Start -> {
                    showLoading()
                }

                BindPhoneViewModel.BindPhoneState.CodeSuccess -> {
                    StatisticTracker.addProperty("Property_SCREEN_NAME", getPageName())
                        .recordEvent("EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY")
                    // The countdown starts only after a successful send, so a failed request never
                    // locks the get-code button.
                    countDownTimer.start()
                    InputUtils.showKeyboard(viewBinding.edCode)
                }

                BindPhoneViewModel.BindPhoneState.Success -> {
                    StatisticTracker.addProperty("Property_FEDERATED_ACCOUNT_TYPE", "FederatedAccountType_MI")
                        .addProperty("Property_RESULT","Result_SUCCESSFULLY")
                        .recordEvent("EventKey_SV1_BIND_FEDERATED_RESULT")
                    hideLoading()
                    HexaRouter.AppModuleRouter.navigateToTarget(this)
                }

                BindPhoneViewModel.BindPhoneState.Failed -> {
                    // The failure code goes to analytics as the fail reason, and the message is
                    // shown as a toast.
                    StatisticTracker.addProperty("Property_FEDERATED_ACCOUNT_TYPE", "FederatedAccountType_MI")
                        .addProperty("Property_RESULT","Result_FAILED")
                        .addProperty("Property_FAIL_REASON", it.code)
                        .recordEvent("EventKey_SV1_BIND_FEDERATED_RESULT")
                    hideLoading()
                    requireContext().launchToast(it.msg)
                }
                else -> {}
            }
        }
    }

    private fun initListener() {

        viewBinding.titleBar.setOnBackClickListener {
            HexaRouter.Login.navigateToLogin(this)
        }

        // throttleFirst keeps the first click and drops repeats within 1000 ms. Collection lives
        // in the view's lifecycle scope.
        viewBinding.tvLogin.clicks().throttleFirst(1000L).onEach {

            val phoneNum = viewBinding.edPhone.text.toString()
            val code = viewBinding.edCode.text.toString()
            // Missing arguments fall back to empty strings, and the call is still made with them.
            val identityType = arguments?.getString("identityType") ?: ""
            val identifier = arguments?.getString("identifier") ?: ""
            viewModel.bindPhone(phoneNum, code, identityType, identifier)
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        viewBinding.tvGetCode.clicks().throttleFirst(1000L).onEach {
            viewModel.getPhoneCode(viewBinding.edPhone.text.toString())
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.edPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every phone edit updates the clear button's visibility and both button rules.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding.delete.visibleOrGone(!s.isNullOrBlank())
                switchSmsState()
                switchNextStepState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        viewBinding.edCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                switchNextStepState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        viewBinding.delete.setOnClickListener {
            // Clearing the text fires onTextChanged, which hides this button and disables both
            // actions.
            viewBinding.edPhone.setText(null)
        }

        // Shows either the spacer or the divider line depending on the container height relative to the screen
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Each layout pass launches a coroutine that waits until the fragment is resumed
            // before it measures the container.
            lifecycleScope.launchWhenResumed {
                val screenHeight =
                    AppUtils2.getScreenHeight(viewBinding.container.context) * PERCENTANGE
                val containerHeight = viewBinding.container.height
                // Example: a 1800 px container against a 1680 px threshold shows the spacer and
                // hides the line; a 1500 px container does the reverse.
                val greaterThanScreenSize = containerHeight > screenHeight
                viewBinding.space.visibleOrGone(greaterThanScreenSize)
                viewBinding.viewLine.visibleOrGone(!greaterThanScreenSize)
            }
        }

        viewBinding.container.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        // Span labels come from a string array, and each click passes the clicked view, whose tag
        // selects the document.
        viewBinding.tvProvacy.setClickableSpans(
            resources.getStringArray(R.array.terms_and_privacy_clicks),
            clickListener = { onProvicyClick(it) })

        // System back goes to login, matching the title bar, and the callback is removed with the
        // view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            HexaRouter.Login.navigateToLogin(this@BindPhoneFragment)
        }
    }

    private fun initView() {
        launch {
            // Waits 500 ms before focusing the phone field with the keyboard.
            delay(DELAY_TIME)
            InputUtils.showKeyboard(viewBinding.edPhone)
        }

        viewModel.getAgreementAndPrivacy()
    }

    private fun onProvicyClick(v: View) {
        val tag = v.tag
        val assetsName =
            if (tag.toString() == getString(R.string.terms_conditions)) "user-agreements" else "privacy-policies"
        InputUtils.hideKeyboard(v)
        HexaRouter.Web.navigateToLegalTermsWebView(this, LegalTermsAction.LegalTerms(assetsName))
    }

    private fun switchNextStepState() {
        // Only non-blank is checked here; phone length is not required for submitting.
        viewBinding.tvLogin.isEnabled =
            !viewBinding.edPhone.text.isNullOrBlank() && !viewBinding.edCode.text.isNullOrBlank()
    }

    private fun switchSmsState() {
        // Example: 11 characters with no countdown enables the button, while 10 characters or a
        // running countdown disables it.
        viewBinding.tvGetCode.isEnabled = viewBinding.edPhone.text?.length == PhoneNumberLength && !isCountingDown
    }

    /**
     * Lazy, so one timer per fragment instance is reused; each CodeSuccess calls start on it
     * again.
     */
    private val countDownTimer by lazy { createCountDownTimer() }

    private fun createCountDownTimer() =
        object : CountDownTimer(MILLISINFUTURE, COUNTDOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                viewBinding.tvGetCode.text = String.format(
                    requireContext().getString(R.string.code_count_time),
                    millisUntilFinished / 1000
                )
                // Disabled on every tick so no edit between ticks can leave the button enabled.
                viewBinding.tvGetCode.isEnabled = false
                isCountingDown = true
            }

            override fun onFinish() {
                isCountingDown = false
                viewBinding.tvGetCode.text = requireContext().getText(R.string.code_retry)
                // Re-checks the rule so the button re-enables only if the phone field still holds
                // exactly 11 characters.
                switchSmsState()
            }

        }
}
