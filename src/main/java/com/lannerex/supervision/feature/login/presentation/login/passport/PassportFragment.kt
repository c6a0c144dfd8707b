/*
 * Shows a Compose login screen with the account avatar and name taken from the fragment's
 * parcelable arguments. It offers a button that asks the view model for a system login and a link
 * that starts a local login. Results come back through viewModel.loginState: initData observes its
 * loginFetchState, and readFetchLoginState maps each state to the loading indicator, a toast or
 * navigation to the target screen. The fragment registers with EventBus in onViewCreated and
 * unregisters in onDestroy, so an UnLoginEvent can trigger an auto-login check while it lives.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.login.LoginResources.StringResources
import com.lannerex.supervision.feature.login.presentation.compose.ClickText
import com.lannerex.supervision.feature.login.presentation.compose.TipText
import com.lannerex.supervision.feature.login.presentation.compose.UserIcon
import com.lannerex.supervision.feature.login.presentation.compose.UserNameText
import com.lannerex.supervision.feature.login.presentation.login.FetchLoginState
import com.lannerex.supervision.feature.login.presentation.login.LoginState
import com.lannerex.supervision.feature.login.presentation.login.passport.user.XiaomiCoreInfo
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.ServerConfig
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseResultLaunchComposeFragment
import account.AccountManager2
import app.theme.ColorPalette
import app.theme.SizeTokens
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/login/PassportFragment")
class PassportFragment : BaseResultLaunchComposeFragment() {

    /**
     * The same view model instance handles both login actions and supplies the state that initData
     * observes.
     */
    private val viewModel: PassportViewModel by instance()

    private val accountManager: AccountManager2 by instance()

    private val appEnvironment: DeviceInfo2 by instance()

    override val pageName: String
        get() = "ScreenName_SV1_RESET_VERIFICATION"

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than when the view is destroyed matches the isRegistered guard
        // in onViewCreated, which keeps a recreated view from registering the same instance twice.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. It acts only when the need_auto_login flag is stored as true, and
     * the flag defaults to false when the key is absent, so otherwise the event is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(unLoginEvent: UnLoginEvent) {
        Timber.tag("LoginAccessFragment").d("unLoginEvent %s", unLoginEvent)
        if (MMKVUtils.getBoolean("need_auto_login", false)) {
            viewModel.checkIsNeedAutoLogin()
        }
    }

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // switchRefBtnRef is bound only when the developer-mode branch below runs.
            val (userIcon, userNameRef, tipRef, subButton, otherLogin, switchRefBtnRef) = createRefs()
            // If the bundle or the parcelable is missing, this is null, and orEmpty turns the
            // avatar address and user name into empty strings instead of failing.
            val coreInfo = arguments?.getParcelable<XiaomiCoreInfo>("XiaomiCoreInfo")
            val avatarAddress = coreInfo?.avatarAddress.orEmpty()
            val userName = coreInfo?.userName.orEmpty()
            UserIcon(
                modifier = Modifier.constrainAs(userIcon) {
                    start.linkTo(parent.start, 30.dp)
                    end.linkTo(parent.end, 30.dp)
                    top.linkTo(parent.top, 100.dp)
                },
                iconUrl = avatarAddress,
            ) {}
            // Environment switch entry, shown only in developer mode
            if (MMKVUtils.getBoolean("DevelopModelOpen")) {
                val textStyle = TextStyle(color = ColorPalette.palette19)
                Text(
                    "切换环境",
                    Modifier
                        .constrainAs(switchRefBtnRef) {
                            top.linkTo(parent.top, SizeTokens.dpSize20)
                            end.linkTo(parent.end, SizeTokens.dpSize20)
                        }
                        .clickDebounce(debouncePeriod = 1000) {
                            HexaRouter.HostSwitchRouter.showHostSwitchDialog(this@PassportFragment)
                        },
                    style = textStyle
                )
            }

            // Both edges link to the icon's edges rather than to the parent, so the name stays
            // centred under the avatar.
            UserNameText(
                userName,
                modifier = Modifier.constrainAs(userNameRef) {
                    start.linkTo(userIcon.start)
                    end.linkTo(userIcon.end)
                    top.linkTo(userIcon.bottom)
                }
            ) {}

            TipText(
                title = getString(StringResources.login_with_system_account_by_passport_tip),
                modifier = Modifier.constrainAs(tipRef) {
                    // Tip, button and link are chained upward from the bottom. The link sits 30 dp
                    // above the parent bottom, the button 20 dp above the link and the tip 20 dp
                    // above the button, so their order holds at any screen height.
                    bottom.linkTo(subButton.top, 20.dp)
                    start.linkTo(parent.start, 30.dp)
                    end.linkTo(parent.end, 30.dp)
                }
            )

            SubmitButton(
                textColor = ColorPalette.palette09,
                enable = true,
                text = getString(StringResources.login_with_system_account_by_passport),
                modifier = Modifier.constrainAs(subButton) {
                    bottom.linkTo(otherLogin.top, 20.dp)
                    start.linkTo(parent.start, 28.dp)
                    end.linkTo(parent.end, 28.dp)
                    // The button wraps its text but never grows past the 28 dp margins on either
                    // side.
                    width = Dimension.preferredWrapContent
                },
            ) {
                // The outcome is not returned here; it arrives as a new loginFetchState handled by
                // readFetchLoginState.
                viewModel.systemLogin(false)
            }

            // In this branch the link keeps its constraints but has empty text and a no-op click.
            // The button, which is anchored to otherLogin.top, therefore stays at the same height
            // while no other-account entry is offered.
            if (DeviceInfo2.isMiui() && !ServerConfig.isStagingAccount()) {
                ClickText("",
                    modifier = Modifier.constrainAs(otherLogin) {
                        start.linkTo(parent.start, 30.dp)
                        end.linkTo(parent.end, 30.dp)
                        bottom.linkTo(parent.bottom, 30.dp)
                    }, onClick = {})
            } else {
                ClickText(getString(StringResources.login_with_other_account_by_passport),
                    modifier = Modifier.constrainAs(otherLogin) {
                        start.linkTo(parent.start, 30.dp)
                        end.linkTo(parent.end, 30.dp)
                        bottom.linkTo(parent.bottom, 30.dp)
                    }, onClick = {
                        loginToLocal()
                    })
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if an already registered subscriber registers again, and the instance
        // stays registered until onDestroy even when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // This must come after super.onViewCreated so that viewLifecycleOwner is available to the
        // observer.
        initData()
    }

    private fun hideKeyboard(tag: String) {
        InputUtils.hideKeyboard(requireView())
        Timber.d("PassportFragment hideKeyboard $tag")
    }

    private fun loginToLocal() {
        viewModel.loginToLocal(this)
    }

    private fun onLoginSuccess() {
        hideKeyboard("onLoginSuccess")
        HexaRouter.AppModuleRouter.navigateToTarget(this)
    }

    /**
     * Navigation waits until the fragment is at least resumed, so a local login that completes
     * while the screen is paused navigates only once it returns. The LoggedIn path in
     * onLoginSuccess navigates at once.
     */
    private fun onLoginSuccessLocal() = lifecycleScope.launchWhenResumed {
        hideKeyboard("onLoginSuccessLocal")
        HexaRouter.AppModuleRouter.navigateToTarget(this@PassportFragment)
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private fun initData() {
        val data = viewModel.loginState
        // Any exception thrown while setting up the observer is caught by runCatching and not
        // rethrown.
        kotlin.runCatching {
            // Only the loginFetchState property of LoginState reaches the callback, and
            // observation is scoped to the view's lifecycle.
            data.observeState(viewLifecycleOwner, LoginState::loginFetchState) {
                readFetchLoginState(it)
            }
        }

    }

    private fun readFetchLoginState(it: FetchLoginState?) {
        // Every handled state except Loading hides the loading indicator first. Null and any
        // unlisted state fall into else and change nothing.
        when (it) {
            is FetchLoginState.Loading -> showLoading()
            is FetchLoginState.LoggedIn -> {
                hideLoading()
                onLoginSuccess()
            }
            is FetchLoginState.LocalLoggedIn -> {
                hideLoading()
                onLoginSuccessLocal()
            }
            is FetchLoginState.FetchLoginFailed -> {
                hideLoading()
                // On failure the message is shown as a toast and the user stays on this screen to
                // retry.
                launchToast(it.msg)
            }
            else -> Unit
        }
    }
}
