/*
 * Final step of a password reset. When its view is created it clears the stored account and then
 * wires three exits to the account login page: the next-step button, the title bar back arrow and
 * the system back key. Which login route it uses depends on the "frome_type" argument the fragment
 * was opened with.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import account.AccountManager2
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.login.LoginResources
import com.lannerex.supervision.feature.login.databinding.FragmentResetPasswordFinishedBinding
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.kodein.di.generic.instance

class ResetPasswordFinishFragment :
    InjectionFragment(LoginResources.layout.fragment_reset_password_finished) {

    override fun getPageName(): String = "ScreenName_SV1_RESET_DONE"

    private val accountManager by instance<AccountManager2>()

    private val viewBinding by FragmentViewBindingDelegate(
        FragmentResetPasswordFinishedBinding::class.java,
        this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before any listener is set, so the stored account is already gone by the time
        // any exit below opens the login page.
        accountManager.clearAccount()
        initListener()
    }

    private fun initListener() {
        // The flow is launched in the view lifecycle scope, so collecting the clicks stops when
        // the view is destroyed.
        viewBinding.nextStep.clicks().throttleFirst(1000).onEach {
            gotoAccountLoginPage()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewBinding.titleBar.setOnBackClickListener {
            gotoAccountLoginPage()
        }
        // While this callback is registered, the system back key opens the login page instead of
        // popping back into the reset flow. Tying it to viewLifecycleOwner removes it when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            gotoAccountLoginPage()
        }
    }

    // Coming from the reset password page pushes the account login page, otherwise pops back to it.
    private fun gotoAccountLoginPage() {
        // A null bundle or a missing key yields null and takes the pop route, as does any value
        // other than "reset_password_page".
        when (arguments?.getString("frome_type")) {
            "reset_password_page" -> {
                HexaRouter.Login.navigateToAccountLoginByType(this, "account_way_pushto")
            }
            else -> {
                HexaRouter.Login.navigateToAccountLoginByType(this, "account_way_popto")
            }
        }
    }
}
