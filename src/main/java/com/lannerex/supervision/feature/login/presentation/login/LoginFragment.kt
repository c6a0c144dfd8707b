/*
 * Shows the SMS-code login screen as a Compose layout inside a fragment and passes user actions to
 * LoginViewModel through dispatchAction. The phone and code text live in Compose state.
 * Fragment-owned LiveData carries keyboard visibility, the send-code label, the countdown flag,
 * page alpha and the hidden app info text into the layout. From onViewCreated the view model's
 * loginState is observed, and its fetch-code and login sub-states drive the loading indicator,
 * toasts, the 60 second resend countdown and navigation on success. onDestroyView cancels the
 * timer, handler messages and layout listener that the other methods set up.
 */
package com.lannerex.supervision.feature.login.presentation.login

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.presentation.compose.ClickText
import com.lannerex.supervision.feature.login.presentation.compose.CodeTextField
import com.lannerex.supervision.feature.login.presentation.compose.LinkedText
import com.lannerex.supervision.feature.login.presentation.compose.LoginTitleBar
import com.lannerex.supervision.feature.login.presentation.compose.PhoneTextField
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.R as BaseR
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import account.AccountManager2
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.hasText
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.superhexainterfaces.app.IAppModuleApi
import com.lannerex.supervision.library.statistic.StatisticTracker
import org.kodein.di.generic.instance
import locator.ServiceLocator
import app.theme.ColorPalette
import timber.log.Timber

/**
 * Registered with ARouter under this path, so other modules open the SMS login screen by the path
 * string rather than by class.
 */
@Route(path = "/login/SmsLoginFragment")
class LoginFragment : BaseComposeFragment() {

    /**
     * 是否需要配置默认背景色，子类可以在这里判断，
     * 当子类中有可能需要背景图，此时就不需要设置底色
     */
    override fun needDefaultbackground(): Boolean = false


    /**
     * Resolved through Kodein on first access; used only to build the debug text shown in the
     * hidden app info line.
     */
    private val accountManager: AccountManager2 by instance()
    /**
     * Supplies appVersionName, which goes into every legal terms request as platformVersion.
     */
    private val appEnvironment: DeviceInfo2 by instance()


    /**
     * Also sent as the screen name property when the send-code success event is recorded.
     */
    override val pageName: String
        get() = "ScreenName_SV1_LOGIN_VERIFICATION_CODE"


    /**
     * True while the fragment's view is at most 70% of the screen height, which the layout
     * listener treats as the soft keyboard being open; it shows the divider line and is passed to
     * LinkedText.
     */
    private val _softShowLiveData = MutableLiveData(false)
    internal val softShowNow = _softShowLiveData.asLiveData()


    private val _backIcLiveData = MutableLiveData(false)
    internal val backIcLiveData = _backIcLiveData.asLiveData()

    /**
     * Label on the send-code control: the send text at first, then the per-second countdown text,
     * then the retry text once the countdown ends.
     */
    private val _codeTextValuetLiveData = MutableLiveData(
            LibBaseApplication.instance.getString(R.string.action_send_code))
    internal val codeTextValue = _codeTextValuetLiveData.asLiveData()

    /**
     * True from a successful code request until the timer finishes; while true the code field's
     * send action is disabled.
     */
    private val _countingDownLiveData = MutableLiveData(false)
    internal val countingDown = _countingDownLiveData.asLiveData()

    /**
     * Alpha for the whole layout; starts at 1 and the layout falls back to 0 only if the value is
     * null.
     */
    private val _pageBgLiveData = MutableLiveData(1.0f)
    private val pageBgAlpha = _pageBgLiveData.asLiveData()

    /**
     * Empty until the sixth background tap fires the handler, which fills it with device and
     * account debug text.
     */
    private val _appInfoLiveData = MutableLiveData("")
    internal val appInfo = _appInfoLiveData.asLiveData()

    override val contentView: @Composable () -> Unit = { ComposeContainer() }

    private val viewModel: LoginViewModel by instance()

    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Lays the screen out as a top-down ConstraintLayout chain: title, phone field, code field,
     * login button, account-login link and info text, with the privacy text pinned to the bottom.
     */
    @Composable
    private fun ComposeContainer() {

        val pageBg = pageBgAlpha.observeAsState()
        ConstraintLayout(modifier = Modifier.fillMaxWidth()
            .background(ColorPalette.palette18)
            .alpha(pageBg.value ?: 0f)
            .clickable { dealContainClick() }) {
            val softShowState = softShowNow.observeAsState()
            val codedTextEnable = softShowState.value ?: false
            val backIcState = backIcLiveData.observeAsState()
            val backIcEnable = backIcState.value ?: false
            val focusRequester = remember { FocusRequester() }
            val phoneTextState = remember { mutableStateOf("") }
            val codedTextState = remember { mutableStateOf("") }
            val codeTextState = codeTextValue.observeAsState()
            val countingDownState = countingDown.observeAsState()
            val appInfoState = appInfo.observeAsState()
            // Login button enabled flag; both field callbacks recompute it, so it is true only
            // while hasText holds for both the phone and the code.
            val commitEnableState = remember { mutableStateOf(false) }
            val (titleContainer,
                phoneContainer,
                codeContainer,
                loginContainer,
                accountLoginContainer,
                infoContainer,
                lineContainer,
                privacyContainer
            ) = createRefs()
            /**
             * 标题
             */
            run {
                val loginTitle = getString(R.string.login_title)
                LoginTitleBar(loginTitle, modifier = Modifier.constrainAs(titleContainer) {
                    top.linkTo(parent.top)
                }, backIcEnable) {}
            }
            /**
             *  手机号输入框
             */
            run {
                val phoneHint = getString(R.string.prompt_phone)
                PhoneTextField(phoneHint, modifier = Modifier.constrainAs(phoneContainer) {
                    top.linkTo(titleContainer.bottom, margin = 67.dp)
                    start.linkTo(parent.start, margin = 30.dp)
                    end.linkTo(parent.end, margin = 30.dp)
                    width = Dimension.preferredWrapContent
                }, false, onNext = { focusRequester.requestFocus() }) {
                    phoneTextState.value = it
                    commitEnableState.value = phoneTextState.value.hasText()
                            && codedTextState.value.hasText()
                }
            }
            /**
             *  验证码输入框
             */
            run {
                val codeHint = getString(R.string.prompt_code)
                CodeTextField(codeHint, modifier = Modifier.constrainAs(codeContainer) {
                    top.linkTo(phoneContainer.bottom, margin = 5.dp)
                    start.linkTo(parent.start, margin = 30.dp)
                    end.linkTo(parent.end, margin = 30.dp)
                    width = Dimension.preferredWrapContent
                }, focusRequester = focusRequester,
                    enable = countingDownState.value != true && phoneTextState.value.length >= PhoneNumberLength,
                    codeText = codeTextState.value ?: "",
                    onValueChange = {
                        codedTextState.value = it
                        commitEnableState.value =
                            phoneTextState.value.hasText() && codedTextState.value.hasText()
                    }) {
                    // The trailing lambda is the send-code action; the view model's answer comes
                    // back through fetchCodeState and readFetchCodeState.
                    dispatchAction(LoginAction.GetPhoneCode(phoneTextState.value))
                }
            }
            /**
             *  登录按钮
             */
            run {
                val loginText = getString(R.string.action_sign_in)
                SubmitButton(loginText, modifier = Modifier.constrainAs(loginContainer) {
                    top.linkTo(codeContainer.bottom, margin = 5.dp)
                    start.linkTo(parent.start, margin = 28.dp)
                    end.linkTo(parent.end, margin = 28.dp)
                    width = Dimension.preferredWrapContent
                }, enable = commitEnableState.value) {
                    // The result arrives as loginFetchState and is handled by readFetchLoginState.
                    dispatchAction(LoginAction.LoginWithSmsCode(phoneTextState.value, codedTextState.value))
                }
            }
            /**
             *  账号登录入口
             */
            run {
                val accountLoginTings = getString(R.string.login_with_account)
                ClickText(accountLoginTings, modifier = Modifier.constrainAs(accountLoginContainer) {
                    top.linkTo(loginContainer.bottom, margin = 14.dp)
                    start.linkTo(parent.start, margin = 25.dp)
                }) { HexaRouter.Login.navigateToAccountLoginByType(this@LoginFragment, "account_way_push") }
            }
            /**
             *  应用信息文本
             */
            run {
                // Empty and so invisible until the tap counter reveals it; drawn small and red.
                Text(text = appInfoState.value ?: "",
                    modifier = Modifier
                        .constrainAs(infoContainer) {
                            top.linkTo(accountLoginContainer.bottom, margin = 10.dp)
                            start.linkTo(parent.start, margin = 28.dp)
                        }
                        .pointerInput(Unit) {
                            detectDragGesturesAfterLongPress(
                                onDragStart = {},
                                onDrag = { _, _ -> }
                            )
                        },
                    style = TextStyle(fontSize = 10.sp, color = Color.Red))
            }
            /**
             *  中间分隔线
             */
            if (codedTextEnable) {
                val lineColor = listOf<Color>(ColorPalette.palette08, ColorPalette.palette16)
                Box(
                    Modifier
                        .constrainAs(lineContainer) { bottom.linkTo(privacyContainer.top) }
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Brush.verticalGradient(lineColor)))
            }
            /**
             *  底部隐私协议
             */
            run {
                val autoText = getString(R.string.auto_create_account_tip)
                val termsText = getString(R.string.terms_conditions)
                val privacyText = getString(R.string.privacy)
                LinkedText(autoText,
                    termsText,
                    privacyText,
                    softShowState.value ?: false,
                    modifier = Modifier.constrainAs(privacyContainer) { bottom.linkTo(parent.bottom) },
                    onTermsClick = {
                        //User Agreements
                        onPrivacyClick(true)
                    },
                    onPrivacyClick = {
                        //Privacy Policy
                        onPrivacyClick(false)
                    })
            }
        }
    }

    /**
     * Builds a LegalTerms request for the user agreement (isTerms true) or the privacy policy and
     * opens it in the legal terms web view. The version is read from MMKV under a tag key and may
     * be null; platform is fixed at 1.
     */
    internal fun onPrivacyClick(isTerms: Boolean) {
        val params = if (isTerms) {
            val verTag = String.format(
                "UserAgreementVersion_%s_%s", "", ""
            )
            val version = MMKVUtils.getStringOrNull(verTag)
            Timber.d("UALegal AccountLogin:user-agreements version:${version}")
            LegalTermsAction.LegalTerms(
                "user-agreements", productId = null,
                platform = 1, platformVersion = appEnvironment.appVersionName, deviceId = null, version = version
            )
        } else {
            val verTag = String.format("UserPrivicyVersion_%s_%s", "", "")
            val version = MMKVUtils.getStringOrNull(verTag)
            Timber.d("UALegal AccountLogin:privacy-policies version:${version}")
            LegalTermsAction.LegalTerms(
                "privacy-policies", productId = null,
                platform = 1, platformVersion = appEnvironment.appVersionName, deviceId = null, version = version
            )
        }

        HexaRouter.Web.navigateToLegalTermsWebView(this@LoginFragment, params)
    }

    /**
     * Resets page alpha to fully opaque.
     */
    private fun switchContainerBg() {
        _pageBgLiveData.value = 1f
    }

    /**
     * Taps on the page background since the last reset; cleared only by the delayed reset
     * runnable.
     */
    private var longClickCount = 0


    /**
     * 连续点击第6次时延迟显示应用信息，之后的点击会在5s后重置计数
     */
    internal fun dealContainClick() {
        longClickCount++
        when (longClickCount) {
            CLICK_COUNT -> handler.sendEmptyMessageDelayed(CLICK_EMPTY_WHAT, DelaySeconds)
            in (CLICK_COUNT + 1)..Int.MAX_VALUE -> {
                handler.removeMessages(CLICK_EMPTY_WHAT)
                // Clearing everything also drops earlier reset runnables, so only the newest 5
                // second reset stays pending.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ longClickCount = 0 }, CLICK_DELAY_TIME)
            }
        }
    }

    /**
     * Main-looper handler whose callback runs for any plain message and fills the app info text.
     * Posted runnables such as the counter reset run on their own and do not reach it. Returning
     * false lets default handling continue.
     */
    private val handler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper(), Handler.Callback {
            _appInfoLiveData.value = AppUtils2.getDeviceInfo(requireContext(), accountManager.toDebugString(),
                    ServiceLocator.get(IAppModuleApi::class.java).flavorName())
            false
        })
    }

    internal fun dispatchAction(action: LoginAction) {
        viewModel.dispatch(action)
    }

    /**
     * ADJUST_RESIZE makes the window shrink when the keyboard opens, and the layout listener
     * depends on that height change to detect the keyboard.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroyView() {
        // If a countdown was running, onFinish is called by hand after cancel so the flag is
        // cleared and the label shows the retry text.
        countDownTimer.cancel()
        if (_countingDownLiveData.value == true) countDownTimer.onFinish()
        handler.removeMessages(CLICK_EMPTY_WHAT)
        // Unregisters the listener added in initLitener; requireView is still valid here because
        // super.onDestroyView runs afterwards.
        requireView().viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLitener()
        initData()
    }

    /**
     * Observes the fetch-code and login parts of loginState, tied to the view lifecycle;
     * runCatching drops any exception thrown while registering.
     */
    private fun initData() {
        val loginState = viewModel.loginState
        runCatching {
            loginState.observeState(viewLifecycleOwner,
                LoginState::fetchCodeState) { readFetchCodeState(it) }
            loginState.observeState(viewLifecycleOwner,
                LoginState::loginFetchState) { readFetchLoginState(it) }
        }
    }

    private fun initLitener() {
        // Runs on every layout pass. Example: with a screen height of 2000 px the cutoff is 1400
        // px, so a view height of 1200 px sets the keyboard flag true and 1900 px sets it false.
        // The update waits until the fragment is resumed.
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            lifecycleScope.launchWhenResumed {
                _softShowLiveData.value =
                    requireView().height <= (AppUtils2.getScreenHeight(LibBaseApplication.instance) * 0.7f)
            }
        }
        requireView().viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Null or unlisted states are ignored. Success records the send event, starts the countdown
     * and hides loading, and failure hides loading and toasts the message.
     */
    private fun readFetchCodeState(state: FetchCodeState?) {
        when (state) {
            is FetchCodeState.Loading -> showLoading()
            is FetchCodeState.Success -> {
                StatisticTracker.addProperty("Property_SCREEN_NAME", pageName)
                    .recordEvent("EventKey_SV1_SEND_VERIFICATION_CODE_SUCCESSFULLY")
                startCountingDownTimer()
                hideLoading()
            }

            is FetchCodeState.FetchCodeFailed -> {
                hideLoading()
                launchToast(state.msg)
            }

            else -> return
        }
    }

    /**
     * A logged-in state hides loading and hands navigation to the app module router. Failure
     * toasts the message, and null or other states do nothing.
     */
    private fun readFetchLoginState(state: FetchLoginState?) {
        when (state) {
            is FetchLoginState.Loading -> showLoading()
            is FetchLoginState.LoggedIn -> {
                hideLoading()
                HexaRouter.AppModuleRouter.navigateToTarget(this)
            }

            is FetchLoginState.FetchLoginFailed -> {
                hideLoading()
                launchToast(state.msg)
            }

            else -> return
        }
    }

    /**
     * The flag is posted before the timer starts so the code field is disabled for the whole
     * countdown.
     */
    private fun startCountingDownTimer() {
        _countingDownLiveData.postValue(true)
        countDownTimer.start()
    }

    /**
     * Created once and reused, so each successful code request restarts the same 60 000 ms
     * countdown that ticks every 1000 ms. Values are posted, so updates reach the UI through the
     * main thread.
     */
    private val countDownTimer by lazy {
        object : CountDownTimer(MILLISINFUTURE, COUNTDOWN_INTERVAL) {
            override fun onFinish() {
                _countingDownLiveData.postValue(false)
                _codeTextValuetLiveData.postValue(LibBaseApplication.instance.getString(BaseR.string.code_retry))
            }

            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds left, e.g. 42 500 ms remaining formats as 42.
                _codeTextValuetLiveData.postValue(String.format(
                    LibBaseApplication.instance.getString(BaseR.string.send_code_count_down),
                    millisUntilFinished / 1000))
            }
        }
    }


    companion object {
        /**
         * Number of background taps that triggers the app info reveal.
         */
        const val CLICK_COUNT = 6
        const val CLICK_EMPTY_WHAT = 0
        /**
         * Idle time in milliseconds after the seventh or later tap before the tap counter resets.
         */
        const val CLICK_DELAY_TIME = 5000L

        /**
         * Milliseconds between the sixth tap and the app info being shown.
         */
        const val DelaySeconds = 500L
        const val PERCENTANGE = 0.7f
        /**
         * Minimum phone input length before a code can be requested.
         */
        const val PhoneNumberLength = 11

        /**
         * Resend countdown length and tick interval, in milliseconds.
         */
        const val MILLISINFUTURE = 60000L
        const val COUNTDOWN_INTERVAL = 1000L
    }
}
