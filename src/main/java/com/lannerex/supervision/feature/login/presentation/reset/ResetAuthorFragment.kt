/*
 * Drives the forgot-password step where a verification code is requested and submitted: a Compose
 * layout is rendered, user actions are forwarded to ResetAuthorViewModel, and two parts of its
 * state are observed. fetchCodeState controls the loading spinner, error toasts and a 60-second
 * resend countdown. fetchResetState opens the new-password screen on success. The countdown writes
 * its button text and a counting flag into LiveData that is exposed read-only to the content built
 * by ResetAuthorConstraintContent. The timer is cancelled in onDestroyView and started again in
 * onViewCreated while that flag is still true.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.login.LoginResources
import com.lannerex.supervision.feature.login.presentation.login.FetchCodeState
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.StatisticTracker

import org.kodein.di.generic.instance

/**
 * 忘记密码，验证码的获取页面
 */
@Route(path = "/login/ResetAuthorFragment")
class ResetAuthorFragment : BaseComposeFragment() {

    /**
     * Resolved through the Kodein delegate. User actions reach it only through dispatchAction, and
     * its state is watched in initData.
     */
    private val viewModel: ResetAuthorViewModel by instance()

    /**
     * Inner class so its callbacks can post to this fragment's LiveData. It runs 60000 ms in 1000
     * ms ticks. postValue lets the updates land on the main thread whichever thread calls the
     * callbacks.
     */
    private inner class CodeCountDownTimer : CountDownTimer(MILLISINFUTURE, COUNTDOWN_INTERVAL) {
        override fun onFinish() {
            // Clearing the flag here means onViewCreated will not restart a countdown that already
            // finished.
            _countingDownLiveData.postValue(false)
            _codeTextValuetLiveData.postValue(
                LibBaseApplication.instance.getString(AppResources.string.code_retry)
            )
        }

        // Integer division truncates, so 59400 ms left shows as 59 in the count-down template.
        override fun onTick(millisUntilFinished: Long) {
            _codeTextValuetLiveData.postValue(
                LibBaseApplication.instance.getString(AppResources.string.send_code_count_down)
                    .format(millisUntilFinished / 1000)
            )
        }
    }
    /**
     * Lazy, so one timer per fragment is created on first start and then reused by both
     * startCountingDownTimer and onViewCreated.
     */
    private val countDownTimer by lazy { CodeCountDownTimer() }

    /**
     * Starts as the send-code label, then switches to the countdown text while ticking and to the
     * retry label after onFinish.
     */
    private val _codeTextValuetLiveData: MutableLiveData<String> =
        MutableLiveData(LibBaseApplication.instance.getString(LoginResources.string.action_send_code))
    internal val codeTextValue: LiveData<String> = _codeTextValuetLiveData.asLiveData()

    /**
     * Is true from startCountingDownTimer until onFinish. It survives view destruction, which is
     * how onViewCreated knows to resume.
     */
    private val _countingDownLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    internal val countingDown: LiveData<Boolean> = _countingDownLiveData.asLiveData()
    /**
     * Left internal and mutable so the content can store the typed code; the navigation callback
     * resets it to an empty string.
     */
    internal val _codeLiveData: MutableLiveData<String> = MutableLiveData("")
    internal val codeLiveData: LiveData<String> = _codeLiveData.asLiveData()

    internal val accountManager: AccountManager2 by instance()

    /**
     * Passes the ConstraintLayout scope and this fragment to ResetAuthorConstraintContent, then
     * invokes the composable it returns.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(Modifier.fillMaxWidth()) {
            ResetAuthorConstraintContent(this, this@ResetAuthorFragment)()
        }
    }

    internal fun dispatchAction(action: ResetAction) {
        viewModel.dispatch(action)
    }

    /**
     * Builds a 57 dp row with a single-line field, an optional code button at the end, a 1 dp
     * underline and a placeholder shown while the value is empty. Focus changes recolour the text,
     * cursor, underline and placeholder together.
     */
    @Composable
    fun ResetCodeTextField(
        placeHolder: String,
        modifier: Modifier,
        focusRequester: FocusRequester,
        enable: Boolean = false,
        codeText: String,
        textValue: String,
        onValueChange: (String) -> Unit,
        onCodeClick: () -> Unit
    ) {
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .height(57.dp)
        ) {
            // Remembered across recompositions and updated only by onFocusChanged on the
            // TextField.
            val isFocused = remember { mutableStateOf(false) }
            val focusColor = if (isFocused.value) not0094
            else colorResource(id = AppResources.color.not_000000)
            // teamRef and placeRef are only constrained when their composables are present, which
            // moves the field's vertical anchors.
            val (placeRef, textFiledRef, teamRef, huxian, iconRef) = createRefs()
            // A blank codeText hides the button entirely; enable decides whether a shown button
            // can be clicked.
            if (codeText.isNotBlank()) {
                VerificationCode(
                    text = codeText,
                    clickEnable = enable,
                    modifier = Modifier.constrainAs(iconRef) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    },
                    onCodeClick = onCodeClick
                )
            }
            // Fills the space from the placeholder's start to the button, and from the top spacer
            // down to the underline.
            TextField(
                value = textValue,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged { isFocused.value = it.isFocused }
                    .constrainAs(textFiledRef) {
                        start.linkTo(placeRef.start)
                        end.linkTo(iconRef.start)
                        top.linkTo(teamRef.bottom)
                        bottom.linkTo(huxian.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                singleLine = true,
                onValueChange = onValueChange,
                textStyle = MaterialTheme.typography.subtitle1.copy(
                    fontWeight = FontWeight(700),
                    color = focusColor
                ),
                colors = TextFieldDefaults.textFieldColors(
                    cursorColor = focusColor,
                    backgroundColor = colorResource(id = AppResources.color.not_transparent),
                    focusedLabelColor = focusColor,
                    focusedIndicatorColor = colorResource(id = AppResources.color.not_transparent),
                    unfocusedIndicatorColor = colorResource(id = AppResources.color.not_transparent),
                )
            )
            // Sits 4 dp above the placeholder's bottom and spans the field's width, giving a
            // focus-coloured underline.
            Spacer(
                modifier = Modifier
                    .background(color = focusColor)
                    .height(1.dp)
                    .padding(horizontal = 2.dp)
                    .constrainAs(huxian) {
                        bottom.linkTo(placeRef.bottom, 4.dp)
                        start.linkTo(textFiledRef.start)
                        end.linkTo(textFiledRef.end)
                        width = Dimension.fillToConstraints
                    }
            )

            // Exactly one of this spacer and the placeholder exists, because one needs a non-empty
            // value and the other an empty one.
            if (textValue.isNotEmpty()) {
                Spacer(modifier = Modifier.constrainAs(teamRef) {
                    top.linkTo(parent.top)
                })
            }
            //placeHolder
            if (textValue.isEmpty()) {
                PlaceHolder(
                    modifier = Modifier.constrainAs(placeRef) {
                        centerVerticallyTo(parent)
                        start.linkTo(parent.start)
                        end.linkTo(iconRef.start)
                        width = Dimension.fillToConstraints
                    },
                    placeholder = placeHolder,
                    textStyle = LocalTextStyle.current.copy(
                        color = focusColor
                    ),
                )
            }
        }
    }

    /**
     * Sent as the screen-name property with the statistics event recorded on code success.
     */
    override val pageName: String
        get() = "ScreenName_SV1_RESET_VERIFICATION"

    /**
     * runCatching swallows any exception thrown while registering the observers, so a failure
     * there leaves the screen without state updates instead of crashing.
     */
    private fun initData() {
        val fetchCodeFlow = viewModel.state
        kotlin.runCatching {
            // Registered against viewLifecycleOwner, so the observers end with the view and are
            // registered again on each onViewCreated.
            fetchCodeFlow.observeState(
                viewLifecycleOwner,
                ResetState::fetchCodeState,
                ::readFetchCodeState
            )

            fetchCodeFlow.observeState(
                viewLifecycleOwner,
                ResetState::fetchResetState,
                ::readFetchResetState
            )

        }
    }
    /**
     * 手机号验证码获取回调
     */
    private fun readFetchCodeState(codeState: FetchCodeState?) {
        // Loading shows the spinner. Success records the event, starts the countdown and hides the
        // spinner. Failure hides it and shows the message. Any other state, including null, is
        // ignored.
        when (codeState) {
            is FetchCodeState.Loading -> {
                showLoading()
            }
            is FetchCodeState.Success -> {
                StatisticTracker.addProperty("Property_SCREEN_NAME", pageName)
                    .recordEvent("EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY")
                startCountingDownTimer()

                hideLoading()
            }

            is FetchCodeState.FetchCodeFailed -> {
                hideLoading()
                launchToast(codeState.msg)
            }

            else -> {}
        }
    }

    /**
     * The idle state is handled like a request in progress, so it shows the spinner.
     */
    private fun readFetchResetState(state: FetchResetState?) {
        when(state){
            is FetchResetState.FetchResetIdle -> showLoading()
            is FetchResetState.FetchResetFailed -> {
                hideLoading()
                launchToast(state.msg)
            }

            is FetchResetState.FetchResetSuccess -> {
                hideLoading()
                //跳转
                HexaRouter.Login.navigateToNewPassword(
                    this@ResetAuthorFragment,
                    state.phone,
                    state.code,
                    arguments?.getString("frome_type")
                ){
                    // Empties the stored code inside the lambda passed to navigateToNewPassword.
                    _codeLiveData.value = ""
                }

            }

            else -> {}
        }
    }

    /**
     * 启动倒计时重新获取code
     */
    private fun startCountingDownTimer() {
        // Sets the flag before starting the timer, so a view recreated mid-countdown can see that
        // a countdown is active.
        _countingDownLiveData.postValue(true)
        countDownTimer.start()
    }

    override fun onDestroyView() {
        // Stops the ticks once the view is gone. The flag stays true if the countdown had not
        // finished.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        // After initData, a view recreated mid-countdown starts the timer again from the full 60
        // seconds, not from the time that was left.
        if (_countingDownLiveData.value == true) {
            countDownTimer.start()
        }
    }

    companion object {
        /**
         * 1000 × 60 = 60000 ms, the total resend wait.
         */
        const val MILLISINFUTURE = 1000L * 60
        const val COUNTDOWN_INTERVAL = 1000L
        const val PhoneNumberLength = 11
    }
}
