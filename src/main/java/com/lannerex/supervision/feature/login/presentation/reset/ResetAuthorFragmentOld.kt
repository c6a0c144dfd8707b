/*
 * A screen where the user confirms a phone number with an SMS code before moving on to set a new
 * password. Text watchers on the phone and code fields recheck whether the send-code and next-step
 * buttons are enabled. Throttled button clicks pass the entered values to the view model, and its
 * state LiveData drives the loading indicator, toasts, analytics events and navigation. A shared
 * isCountingDown flag, set by a 60-second timer started on CodeSuccess, keeps the send-code button
 * disabled until the timer finishes.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.login.LoginResources
import com.lannerex.supervision.feature.login.databinding.FragmentResetAuthorBinding
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance
import account.AccountManager2
import timber.log.Timber

class ResetAuthorFragmentOld :
    InjectionFragment(LoginResources.Layout2.fragment_reset_author) {

    companion object {
        /**
         * switchSmsState enables sending only when the phone text length is exactly this value; it
         * checks length only and does not check that the characters are digits.
         */
        const val PhoneNumberLength = 11
        /**
         * A 60 000 ms countdown that ticks every 1000 ms gives roughly 60 onTick calls before
         * onFinish.
         */
        const val MILLISINFUTURE: Long = 60 * 1000L
        const val COUNTDOWN_INTERVAL: Long = 1000L
    }

    /**
     * The timer callbacks write this flag and switchSmsState reads it. It stays true from the
     * first tick until onFinish.
     */
    private var isCountingDown = false
    private val viewBinding: FragmentResetAuthorBinding by FragmentViewBindingDelegate(FragmentResetAuthorBinding::class.java, this)
    private val viewModel: ResetAuthorViewModelold by instance()
    private val accountManager: AccountManager2 by instance()

    override fun getPageName(): String {
        return "ScreenName_SV1_RESET_VERIFICATION"
    }

    /**
     * Because of lazy, one timer instance is built on first use, and each later CodeSuccess calls
     * start() on that same instance again.
     */
    private val countDownTimer : CountDownTimer by lazy {
        object: CountDownTimer(MILLISINFUTURE, COUNTDOWN_INTERVAL){
            override fun onFinish() {
                isCountingDown = false
                viewBinding.sms.text = requireContext().getText(LoginResources.StringResources.code_retry)
                // After the retry label is set, the button comes back only if the phone field
                // still holds exactly PhoneNumberLength characters.
                switchSmsState()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates the remaining time, so 59 400 ms is shown as 59.
                viewBinding.sms.text = String.format(
                    requireContext().getString(
                        LoginResources.StringResources.code_count_time
                    ),millisUntilFinished/1000)
                // The button is disabled and the flag is set on every tick, so text edits that
                // call switchSmsState cannot re-enable sending during the countdown.
                viewBinding.sms.isEnabled = false
                isCountingDown = true
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling stops further timer callbacks, which would otherwise write to the binding
        // after the view is gone.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    private fun initData() {
        // The observer is tied to viewLifecycleOwner, so state updates stop reaching the UI once
        // the view is destroyed.
        viewModel.stateCallback.observe(viewLifecycleOwner) {
            when (it) {
                ResetAuthorViewModelold.ResetAuthorState.Start -> {
                    showLoading()
                }
                ResetAuthorViewModelold.ResetAuthorState.Failed -> {
                    // The failure code carried by the state is recorded as the fail reason before
                    // the state's message is shown as a toast.
                    StatisticTracker.addProperty("Property_RESULT", "Result_FAILED")
                            .addProperty("Property_FAIL_REASON", it.code)
                        .recordEvent("EventKey_SV1_PHONE_VERIFICATION_RESULT")
                    hideLoading()
                    launchToast(msg = it.msg)
                }
                ResetAuthorViewModelold.ResetAuthorState.Success -> {
                    StatisticTracker.addProperty("Property_RESULT", "Result_SUCCESSFULLY")
                        .recordEvent("EventKey_SV1_PHONE_VERIFICATION_RESULT")
                    hideLoading()
                    // The current phone and code are passed as they are, along with the optional
                    // "frome_type" argument. The trailing lambda clears the code field and shows
                    // the keyboard for it again.
                    HexaRouter.Login.navigateToNewPassword(
                        this, viewBinding.phoneText.text.toString(),
                        viewBinding.smsCode.text.toString(),
                        arguments?.getString("frome_type")
                    ) {
                        viewBinding.smsCode.setText(null)
                        InputUtils.showKeyboard(viewBinding.smsCode)
                    }
                }
                ResetAuthorViewModelold.ResetAuthorState.CodeSuccess -> {
                    StatisticTracker.addProperty("Property_SCREEN_NAME", getPageName())
                        .recordEvent("EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY")
                    // Starting the timer disables the send-code button for the full minute.
                    countDownTimer.start()
                    InputUtils.showKeyboard(viewBinding.smsCode)
                }
                else -> {

                }
            }
        }
    }

    private fun initListener() {
        viewBinding.titleBar.setOnBackClickListener {
            val success = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $success")
        }

        viewBinding.phoneText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The elvis operator binds tighter than the comparison, so the clear button shows
                // whenever the text is non-empty.
                viewBinding.delete.setVisible(s?.length ?: 0 > 0)
                switchSmsState()
                switchNextStepState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        viewBinding.smsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                switchNextStepState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        viewBinding.delete.setOnClickListener {
            viewBinding.phoneText.setText(null)
        }

        // throttleFirst ignores repeat taps within one second, and collection stops with the view
        // lifecycle scope.
        viewBinding.sms.clicks().throttleFirst(1000L).onEach {
            viewModel.getPhoneCode(viewBinding.phoneText.text.toString())
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.nextStep.clicks().throttleFirst(1000L).onEach {
            viewModel.phoneCodeVerify(
                viewBinding.phoneText.text.toString(),
                viewBinding.smsCode.text.toString()
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initView() {
        // The account is read once from the flow's current value. If it is null, the phone field
        // stays editable and empty.
        val user = accountManager.getAccountFlow().value
        user?.apply {
            viewBinding.phoneText.setText(phone)
            // Alpha 0 keeps the clear button invisible even though the text watcher marks it
            // visible for the prefilled phone.
            viewBinding.delete.alpha = 0f
            viewBinding.delete.isEnabled = false
            viewBinding.phoneText.isEnabled = false
            InputUtils.showKeyboard(viewBinding.smsCode)
        }
    }

    private fun switchNextStepState() {
        // Only blankness is checked here; the code's length and format are left to
        // phoneCodeVerify.
        viewBinding.nextStep.isEnabled =
            !viewBinding.phoneText.text.isNullOrBlank() && !viewBinding.smsCode.text.isNullOrBlank()
    }

    private fun switchSmsState(){
        viewBinding.sms.isEnabled =
            (viewBinding.phoneText.text?.length == PhoneNumberLength && !isCountingDown )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before initView prefills the phone, so setText runs the same
        // button-enable checks as typing would.
        initListener()
        initView()
        initData()
    }
}
