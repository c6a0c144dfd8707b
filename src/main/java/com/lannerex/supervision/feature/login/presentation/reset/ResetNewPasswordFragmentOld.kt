/*
 * Collects a new password twice, colours each field by whether it reaches MinPasswordLength, and
 * sends both with the phone and SMS code from the arguments to ResetNewPasswordViewModel. The view
 * model's state callback drives the screen. Start shows loading and NoSame shows the mismatch
 * error. Failed records a statistic, then toasts or pops, and Success records a statistic and
 * routes to the finish screen. onViewCreated wires the listeners first, then starts observing,
 * both tied to the view lifecycle.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.databinding.FragmentResetNewPasswordBinding
import com.lannerex.supervision.feature.login.presentation.reset.ResetNewPasswordViewModel.ResetNewPassworkState
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.setGone
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.clickDebounce
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * The action passed in is run only when a reset fails with the SMS-timeout code, just before this
 * screen pops itself. It can't go in the arguments, so a recreated screen has none.
 */
class ResetNewPasswordFragmentOld() :
    InjectionFragment(R.layout.fragment_reset_new_password) {
    /**
     * Null when the no-arg constructor is used; the timeout branch calls it with ?.invoke, so it
     * still toasts and pops without it.
     */
    private var action: (() -> Unit)? = null

    constructor(action: () -> Unit) : this() {
        this.action = action
    }

    companion object {
        /**
         * Minimum length in characters for each field, used both for the field border and for
         * enabling the next-step button.
         */
        const val MinPasswordLength = 8
    }

    private val viewBinding: FragmentResetNewPasswordBinding by FragmentViewBindingDelegate(
        FragmentResetNewPasswordBinding::class.java, this
    )
    /**
     * Resolved through Kodein's instance() delegate rather than created here.
     */
    private val viewModel: ResetNewPasswordViewModel by instance()

    override fun getPageName(): String {
        return "ScreenName_SV1_RESET_PASSWORD"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initData()
    }

    private fun initData() {
        // Bound to viewLifecycleOwner, so updates stop with this view; the view model dispatches
        // states on the main thread.
        viewModel.stateCallback.observe(viewLifecycleOwner) {
            when (it) {
                ResetNewPassworkState.Failed -> {
                    // The server's code is recorded as the fail reason before any UI change.
                    StatisticTracker.addProperty(
                            "Property_RESULT", "Result_FAILED"
                        ).addProperty(
                            "Property_FAIL_REASON", it.code
                        ).recordEvent("EventKey_SV1_RESET_PASSWORD_RESULT")

                    hideLoading()
                    // SMS code timed out: notify the caller and go back
                    if (it.code == 600010015) {
                        launchToast(R.string.sms_code_timeout)
                        action?.invoke()
                        // popBackStack's Boolean result is only logged; false means nothing was
                        // popped.
                        Timber.tag("NavController").d( "pop() ${findNavController().popBackStack()}")
                    } else {
                        // Any other failure code shows the message copied from the repository
                        // result.
                        launchToast(it.msg)
                    }
                }
                ResetNewPassworkState.NoSame -> {
                    // The passwordAgain watcher hides both views again on the next edit of that
                    // field.
                    viewBinding.errorText.setVisible(true)
                    viewBinding.viewErrorBorder.setVisible(true)
                }
                ResetNewPassworkState.Start -> {
                    showLoading()
                }
                ResetNewPassworkState.Success -> {
                    StatisticTracker.addProperty(
                            "Property_RESULT", "Result_SUCCESSFULLY"
                        ).recordEvent("EventKey_SV1_RESET_PASSWORD_RESULT")

                    hideLoading()
                    // Passes the frome_type argument through unchanged; it is null when the screen
                    // was opened without it.
                    HexaRouter.Login.navigateToResetFinish(this, arguments?.getString("frome_type"))
                }
                else -> {
                }
            }
        }
    }

    private fun initListener() {
        viewBinding.titleBar.setOnBackClickListener {
            Timber.tag("NavController").d( "pop() ${findNavController().popBackStack()}")
        }
        viewBinding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The border reflects only this field's length. For example, 7 characters gets
                // error_border and 8 gets phone_code_bg, and an empty field (length 0) also shows
                // error_border.
                viewBinding.password.background =
                    if ((s?.length ?: 0) < MinPasswordLength) ContextCompat.getDrawable(
                        requireContext(), R.drawable.error_border
                    ) else ContextCompat.getDrawable(requireContext(), R.drawable.phone_code_bg)
                // Re-evaluated on every change, so the button tracks both fields.
                switchNextStepState()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        viewBinding.passwordAgain.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                viewBinding.passwordAgain.background =
                    if ((s?.length ?: 0) < MinPasswordLength) ContextCompat.getDrawable(
                        requireContext(), R.drawable.error_border
                    ) else ContextCompat.getDrawable(requireContext(), R.drawable.phone_code_bg)
                // Editing the confirmation clears a previous NoSame error; editing the first
                // password does not.
                viewBinding.errorText.setGone()
                viewBinding.viewErrorBorder.setGone()
                switchNextStepState()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Missing phone or smsCode arguments are sent as empty strings.
        viewBinding.nextStep.clickDebounce(viewLifecycleOwner) {
            viewModel.resetPassword(
                viewBinding.password.text.toString(),
                viewBinding.passwordAgain.text.toString(),
                arguments?.getString("phone")?:"",
                arguments?.getString("smsCode")?:""
            )
        }
    }

    private fun switchNextStepState() {
        // Both fields must reach MinPasswordLength; whether they match is checked in the view
        // model, not here. For example, 9 and 7 characters leave the button disabled.
        viewBinding.nextStep.isEnabled =
            (viewBinding.password.text?.length ?: 0) >= MinPasswordLength && (viewBinding.passwordAgain.text?.length
                ?: 0) >= MinPasswordLength
    }
}
