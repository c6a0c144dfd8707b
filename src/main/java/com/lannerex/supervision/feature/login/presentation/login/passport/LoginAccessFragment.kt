/*
 * Shows a login screen with a sign-in button, plus an environment-switch link when a stored
 * developer flag is set, and steers the user to either a local login or a system-account login.
 * The button click picks the path: local login for staging, a missing system account or a
 * non-matching OS, otherwise `viewModel.accessAccount()`. The view model answers through three
 * streams observed in `initData`. A login-info code opens the account chooser or calls
 * `waitLogin`, a fetch-login state drives the loading indicator and navigation, and an
 * account-info state pushes `PassportFragment`. The chooser result comes back through
 * `onActivityResult`, and an `UnLoginEvent` received over EventBus can restart account access.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.pushTo
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.presentation.compose.LoginTitleBar
import com.lannerex.supervision.feature.login.presentation.login.FetchLoginAccountInfoState
import com.lannerex.supervision.feature.login.presentation.login.FetchLoginState
import com.lannerex.supervision.feature.login.presentation.login.LoginState
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.R as BaseR
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.config.ServerConfig
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.permission.PermissionHint
import com.lannerex.supervision.library.base.presentation.fragment.BaseResultLaunchComposeFragment
import com.xiaomi.accountsdk.account.XMPassport
import com.xiaomi.accountsdk.account.XMPassportSettings
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Registers the fragment with ARouter under this path string, so it can be opened by path rather
 * than by class.
 */
@Route(path = "/login/LoginAccessFragment")
class LoginAccessFragment : BaseResultLaunchComposeFragment() {
    /**
     * Both dependencies come from the Kodein container; the view model performs all login work and
     * publishes the states observed in `initData`.
     */
    private val viewModel: LoginAccessViewModel by instance()
    /**
     * Used here only for its network check before a login starts.
     */
    private val appEnvironment: DeviceInfo2 by instance()

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Three constraint references: the title bar, the sign-in button and the optional
            // environment-switch text.
            val (llTitleBar, tvLogin, tvDevelopModel) = createRefs()
            LoginTitleBar(
                title = getString(R.string.login_title),
                modifier = Modifier.constrainAs(llTitleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    width = Dimension.preferredWrapContent
                }
            ) {

            }
            // The switch link is composed only when the stored boolean under this key is true.
            if (MMKVUtils.getBoolean("DevelopModelOpen")) {
                Text(text = "切换环境", style = TextStyle(ColorPalette.palette19),
                    modifier = Modifier
                        .constrainAs(tvDevelopModel) {
                            top.linkTo(parent.top, SizeTokens.dpSize20)
                            end.linkTo(parent.end, SizeTokens.dpSize20)
                        }
                        .clickDebounce {
                            // `clickDebounce` filters rapid repeated taps so the host-switch
                            // dialog is not opened several times.
                            HexaRouter.HostSwitchRouter.showHostSwitchDialog(this@LoginAccessFragment)
                        })
            }
            // The button is always enabled; when offline, a click only shows a long toast and
            // starts nothing.
            SubmitButton(
                text = getString(R.string.action_sign_in),
                modifier = Modifier.constrainAs(tvLogin) {
                    start.linkTo(parent.start, 28.dp)
                    end.linkTo(parent.end, 28.dp)
                    bottom.linkTo(parent.bottom, 50.dp)
                    width = Dimension.preferredWrapContent
                },
                onClick = {
                    if (appEnvironment.isNetworkConnected()) {
                        // Any one of three conditions sends the user to local login. These are a
                        // staging account config, no system account installed, or `isMiui`
                        // returning false. Only when all three fail does `accessAccount` run, and
                        // its answer arrives later through `getLoginInfo`.
                        if (ServerConfig.isStagingAccount() ||
                            !MiAccountProxy.isSystemAccountInstalled(LibBaseApplication.instance) || !DeviceInfo2.isMiui()
                        ) {
                            loginToLocal()
                        } else {
                            viewModel.accessAccount()
                        }
                    } else {
                        launchToast(R.string.No_Network, Toast.LENGTH_LONG)
                    }
                },
                enable = true,
            )
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun initData() {
        // `runCatching` swallows any exception thrown while wiring the two state observers, so the
        // orientation lock and the login-info observer below still get set up.
        runCatching {
            viewModel.getLoginState().let {
                // Each observer binds one `LoginState` property to a handler on
                // `viewLifecycleOwner`, so updates stop once the view is destroyed.
                it.observeState(viewLifecycleOwner, LoginState::loginFetchState, ::readFetchLoginState)
                it.observeState(viewLifecycleOwner, LoginState::loginFetchAccountInfoState, ::readFetchLoginAccountInfoState)
            }
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Each code maps to one next step; a code outside 0 to 4 falls through the `when` and is
        // ignored.
        viewModel.getLoginInfo().observe(viewLifecycleOwner) {
            when (it.code) {
                // Codes 0 and 1 both open the platform account chooser built in
                // `requestAccountPermission`.
                0, 1 -> {
                    requestAccountPermission()
                }

                2 -> {
                    // A null account is only logged; nothing is launched, so the user stays on
                    // this screen.
                    if (it.account == null) {
                        Timber.i("account is null, type is TYPE_ERROR_NOT_SUPPORT")
                    }
                    it.account?.let {
                        startChooseAccountActivity(it)
                    }
                }

                3 -> {
                    if (it.account == null) {
                        Timber.i("account is null, type is TYPE_INTENT_SYSTEM_LOGIN_PAGE")
                    }
                    // Code 3 proceeds only when both the outer object and its inner `account` are
                    // non-null.
                    it.account?.account?.let { account ->
                        waitLogin(
                            account
                        )
                    }
                }

                4 -> loginToLocal()
            }
        }

    }

    /**
     * Passes the fragment itself so the view model can act on it; the result returns as
     * `LocalLoggedIn` or `FetchLoginFailed`.
     */
    fun loginToLocal() {
        viewModel.loginToLocal(fragment = this)
    }

    /**
     * Hides the indicator shown by the `Loading` state before leaving the screen.
     */
    private fun onLoginSuccess() {
        hideLoading()
        HexaRouter.AppModuleRouter.navigateToTarget(this)
    }

    /**
     * `launchWhenResumed` holds the navigation until the fragment is resumed, so a local login
     * that finishes while the screen is paused navigates on return.
     */
    private fun onLoginSuccessLocal() = lifecycleScope.launchWhenResumed {
        HexaRouter.AppModuleRouter.navigateToTarget(this@LoginAccessFragment)
    }

    /**
     * The guards drop the state when the fragment is not attached, or when its manager has saved
     * state, because committing a fragment transaction after state is saved throws
     * `IllegalStateException`.
     */
    @Suppress("DEPRECATION")
    private fun readFetchLoginAccountInfoState(accountInfoState: FetchLoginAccountInfoState?) {
        // 确保 Fragment 仍然附加到 Activity 上，并且没有被销毁
        if (!isAdded || isDetached || isRemoving) {
            Timber.w("Fragment 状态异常，跳过导航")
            return
        }

        // 检查父 FragmentManager 的状态
        if (fragmentManager?.isStateSaved == true) {
            Timber.w("FragmentManager has already saved its state")
            return
        }

        // 处理状态
        when (accountInfoState) {
            is FetchLoginAccountInfoState.FetchLoginAccountInfoSuccess -> {
                // 用户信息加载成功
                Timber.i("load user info success")

                hideLoading()
                // `PassportFragment` must read the core info under the same "XiaomiCoreInfo" key.
                val bundle = Bundle()
                bundle.putParcelable("XiaomiCoreInfo", accountInfoState.xiaomiCoreInfo)
                findNavController().pushTo(PassportFragment::class) {
                    setArgumentsValue(bundle)
                }
            }

            is FetchLoginAccountInfoState.FetchLoginAccountInfoError -> {
                // 用户信息加载失败
                Timber.i("load user info error:%s", accountInfoState.error)
                hideLoading()
                // On error the user still reaches `PassportFragment`, but with no arguments, so
                // that screen has to cope without core info.
                findNavController().pushTo(PassportFragment::class)
            }

            else -> {}
        }
    }

    /**
     * `Loading` shows the indicator, while `LoggedIn` and `FetchLoginFailed` hide it.
     * `LocalLoggedIn` navigates without a hide call here. Null and any other state are ignored.
     */
    private fun readFetchLoginState(loginState: FetchLoginState?) {
        when (loginState) {
            is FetchLoginState.Loading -> {
                // 加载中
                showLoading()
            }

            is FetchLoginState.LoggedIn -> {
                // 登录成功
                onLoginSuccess()
            }

            is FetchLoginState.LocalLoggedIn -> {
                // 本地登录成功
                onLoginSuccessLocal()
            }

            is FetchLoginState.FetchLoginFailed -> {
                // 登录失败
                hideLoading()
                // Shows the failure message carried by the state itself.
                launchToast(loginState.msg)
            }

            else -> {}
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun requestAccountPermission() {
        Timber.i("requestAccountPermission:bigger than O\n")
        // Only the allowed account-type array is set; the null arguments leave no preselected
        // account and no filters, and the description is attached afterwards as an extra.
        val chooseAccountIntent = AccountManager.newChooseAccountIntent(
            null,
            null,
            arrayOf("com.xiaomi"),
            null,
            null,
            null,
            null
        )

        chooseAccountIntent.putExtra(
            "descriptionTextOverride",
            LibBaseApplication.instance.getString(R.string.login_is_allow_visit_account)
        )
        // Both chooser launches share one request code, so `onActivityResult` handles them the
        // same way.
        startActivityForResult(chooseAccountIntent, REQUEST_CODE_NEW_CHOOSE_ACCOUNT)
    }

    private fun startChooseAccountActivity(data: XmAccountVisibility) {
        // The chooser intent comes ready-made from the visibility object; only the description
        // extra is added here.
        val intent = data.newChooseAccountIntent
        intent.putExtra(
            "descriptionTextOverride",
            LibBaseApplication.instance.getString(R.string.login_is_allow_visit_account)
        )
        startActivityForResult(intent, REQUEST_CODE_NEW_CHOOSE_ACCOUNT)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with this request code continues; a cancelled chooser does nothing.
        if (requestCode == REQUEST_CODE_NEW_CHOOSE_ACCOUNT && resultCode == Activity.RESULT_OK) {
            // With null data the type is null, which `TextUtils.equals` treats as unequal to the
            // literal, so no login starts.
            val accountType = if (data != null) {
                data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)
            } else {
                null
            }
            val selectedName = if (data != null) {
                data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            } else {
                null
            }
            Timber.d("onActivityResult:accountType=%s", accountType)
            if (TextUtils.equals(
                    accountType,
                    "com.xiaomi"
                )
            ) {
                // Starts the system-account login once the chosen account type matches the type
                // allowed in the chooser.
                viewModel.systemLogin(false)
            }
        }
    }


    override val pageName: String
        get() = "ScreenName_PASS_PORT_ACCESS"

    /**
     * Unregisters from EventBus and releases the view model when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        viewModel.destroy()
    }

    /**
     * MAIN thread mode delivers the event on the main thread; delivery needs the registration done
     * in `onViewCreated`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(unLoginEvent: UnLoginEvent) {
        Timber.tag("LoginAccessFragment").d("unLoginEvent %s", unLoginEvent)
        // Auto access runs only on `isMiui` devices when the stored "need_auto_login" flag is
        // true, which it is not by default.
        if (DeviceInfo2.isMiui() && MMKVUtils.getBoolean(
                "need_auto_login",
                false
            )
        ) {
            viewModel.accessAccount()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // Passes the staging flag from `ServerConfig` to the passport settings before `initData`
        // starts observing login results.
        XMPassportSettings.setLocalStaging(activity, ServerConfig.isStagingAccount())
        Timber.i("isStaging======%s", XMPassport.USE_PREVIEW)
        initData()
    }

    /**
     * Turns the callback-based `requestPermissions` into a suspend call that yields true only when
     * the grant callback reports success.
     */
    private suspend fun awaitAccountPermission(): Boolean {
        return suspendCancellableCoroutine<Boolean> { cont ->
            cont.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                cont.cancel()
            }
            var popWindow: PopupWindow? = null
            // The hint popup appears only while this stored flag is true, and the flag is cleared
            // at once, so every later request skips the popup.
            if (MMKVUtils.getBoolean("FirstOpenCamera", true)) {
                MMKVUtils.put("FirstOpenCamera", false)
                popWindow = PermissionHint.createHintPopup(
                    requireActivity(),
                    BaseR.string.permissionAccountDesc
                )
            }
            // Each callback dismisses the popup if shown and resumes the continuation; the denied
            // path always resumes with false.
            requestPermissions(
                onGrantedCallback = { success, _ ->
                    if (popWindow?.isShowing == true) {
                        popWindow?.dismiss()
                    }
                    cont.resume(success, null)
                },
                onDeniedCallback = { success, _, _ ->
                    if (success) {
                        // A true first flag on denial shows the `denyForeverPlsAccountAllow`
                        // message; otherwise `acquireAccountFailed` is shown.
                        launchToast(
                            getString(BaseR.string.denyForeverPlsAccountAllow)
                        )
                    } else {
                        launchToast(
                            getString(BaseR.string.acquireAccountFailed)
                        )
                    }
                    if (popWindow?.isShowing == true) {
                        popWindow?.dismiss()
                    }
                    cont.resume(false, null)
                },
                alarmTitle = BaseR.string.permissionAccountDesc,
                requirePermissionWrapper = *arrayOf(
                    PermissionWrapper.GET_ACCOUNTS
                ),
            )
        }
    }

    /**
     * Both a granted permission and a non-null system account are needed for `waitLogin`; either
     * missing falls back to local login.
     */
    private fun doAccountPermissionLessO() = launch {
        val hasAccountPermission = awaitAccountPermission()
        val account = MiAccountProxy.getXiaomiAccount(requireContext())
        //手机已登录账号
        if (hasAccountPermission && account != null) {
            waitLogin(account)
        } else {
            loginToLocal()
        }
    }

    /**
     * 等待系统账号登录的tip
     *
     * @param account
     */
    private fun waitLogin(account: Account) {
        // The account argument is not read. Online, the wait is delegated to the view model;
        // offline, a toast is shown and local login starts instead.
        if (appEnvironment.isNetworkConnected()) {
            viewModel.waitLogin()
        } else {
            launchToast(R.string.No_Network, Toast.LENGTH_LONG)
            loginToLocal()
        }
    }

    companion object {
        /**
         * Shared by both chooser launches and matched in `onActivityResult`.
         */
        private const val REQUEST_CODE_NEW_CHOOSE_ACCOUNT = 1000
    }
}
