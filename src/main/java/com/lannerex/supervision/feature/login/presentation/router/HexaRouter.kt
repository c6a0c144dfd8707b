/*
 * Groups the navigation calls for the login flow and a few shared screens. Each call takes the
 * current fragment and moves its NavController to another destination through the fragivity
 * helpers. The nested objects hold no state. Web opens the web and legal-terms pages,
 * AppModuleRouter and HostSwitchRouter reach screens chosen at runtime through ServiceLocator and
 * RouteNavigator, and Login covers account login, password reset and phone binding. Screen data
 * travels either as argument bundles, whose string keys the target fragments must read under the
 * same names, or as constructor parameters passed through a factory. Each push call adds the
 * slide-in/out animation, while the pushTo, popTo and dialog calls do not.
 */
package com.lannerex.supervision.feature.login.presentation.router

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.github.fragivity.applySlideInOut
import com.github.fragivity.dialog.showDialog
import com.github.fragivity.moreNavOptions
import com.github.fragivity.popTo
import com.github.fragivity.push
import com.github.fragivity.pushTo
import com.lannerex.supervision.feature.login.presentation.bind.BindPhoneFragment
import com.lannerex.supervision.feature.login.presentation.login.AccountLoginFragment
import com.lannerex.supervision.feature.login.presentation.login.LoginFragment
import com.lannerex.supervision.feature.login.presentation.reset.ResetAuthorFragment
import com.lannerex.supervision.feature.login.presentation.reset.ResetNewPasswordFragmentOld
import com.lannerex.supervision.feature.login.presentation.reset.ResetPasswordFinishFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import com.lannerex.supervision.library.base.presentation.views.WebViewFragment
import com.lannerex.supervision.library.base.superhexainterfaces.app.IAppModuleApi
import router.RouteNavigator
import locator.ServiceLocator

class HexaRouter {
    object Web {
        fun navigateToWebView(fragment: Fragment, url: String) {
            // The url goes to the WebViewFragment constructor through the factory instead of an
            // argument bundle.
            fragment.findNavController().push<WebViewFragment>(navOptions = moreNavOptions {
                applySlideInOut()
            }, factory = { WebViewFragment(url) })
        }

        fun navigateToLegalTermsWebView(fragment: Fragment, terms: LegalTermsAction.LegalTerms) {
            fragment.findNavController().push<LegalTermsFragment> {
                arguments = bundleOf("legal_terms_fragment_key" to terms)
                applySlideInOut()
            }
        }
    }

    object AppModuleRouter {
        fun navigateToTarget(fragment: Fragment?) {
            // The destination comes from whatever IAppModuleApi the ServiceLocator returns, so
            // this router does not fix the target screen itself; a null fragment makes the call do
            // nothing.
            fragment?.findNavController()
                ?.pushTo(ServiceLocator.get(IAppModuleApi::class.java).getTargetFragment())
        }
    }

    object HostSwitchRouter {
        // The dialog fragment is resolved by its route path
        fun showHostSwitchDialog(fragment: Fragment?) {
            // Only the runtime class of the fragment returned by RouteNavigator is passed to
            // showDialog, so that instance is used only to get its class.
            fragment?.findNavController()
                ?.showDialog(RouteNavigator.getFragment("/profile/HexaHostSwitchDialogFragment")::class)
        }
    }

    object Login {
        /**
         * 展示账号登陆
         * 跳转AccountLoginFragment
         * @param way 登陆方式 例如push直接push到登陆页、popto返回到登陆页 也有可能是先返回到一个登陆页配置的页面，再push到登陆页
         *
         */
        fun navigateToAccountLoginByType(
            fragment: Fragment, way: String
        ) {
            // There is no else branch, so a way that matches none of the three constants navigates
            // nowhere; for example, "account_way_popto" matches WAY_POPTO and pops back to
            // AccountLoginFragment.
            when (way) {
                WAY_PUSH -> fragment.findNavController().push<AccountLoginFragment> {
                    applySlideInOut()
                }

                WAY_POPTO -> fragment.findNavController().popTo(AccountLoginFragment::class)

                WAY_PUSHTO -> fragment.findNavController().pushTo(AccountLoginFragment::class, {
                    // Only this path asks the login screen to hide its back icon.
                    arguments = bundleOf("hide_back_icon" to true)
                })
            }
        }

        fun navigateToResetFinish(fragment: Fragment, callFrome: String? = null) {
            fragment.findNavController().push<ResetPasswordFinishFragment> {
                // With the default callFrome, the bundle still holds "frome_type" but with a null
                // value.
                arguments = bundleOf("frome_type" to callFrome)
                applySlideInOut()
            }
        }

        fun navigateToPhoneBind(
            fragment: Fragment,
            identityType: String?,
            identifier: String?,
        ) {
            fragment.findNavController().push<BindPhoneFragment> {
                arguments = bundleOf(
                    "identityType" to identityType,
                    "identifier" to identifier
                )
                applySlideInOut()
            }
        }

        fun navigateToSmsMail(fragment: Fragment, callFrome: String? = null) {
            fragment.findNavController()
                .push<ResetAuthorFragment>({
                    // The arguments and animation are set in a block passed in parentheses, which
                    // works the same as the trailing-lambda form used elsewhere.
                    arguments = bundleOf("frome_type" to callFrome)
                    applySlideInOut()
                })
        }

        fun navigateToLogin(fragment: Fragment?) {
            fragment?.findNavController()
                ?.pushTo(LoginFragment::class)
        }

        fun navigateToNewPassword(
            fragment: Fragment, phone: String, smsCode: String, callFrome: String? = null,
            action: () -> Unit
        ) {
            // The arguments are set inside the nav options block, while the factory passes the
            // action callback to the fragment's constructor, because a lambda cannot go into the
            // bundle.
            fragment.findNavController()
                .push<ResetNewPasswordFragmentOld>(navOptions = moreNavOptions {
                    arguments = bundleOf(
                        "phone" to phone,
                        "smsCode" to smsCode,
                        "frome_type" to callFrome
                    )
                    applySlideInOut()
                }, factory = {
                    ResetNewPasswordFragmentOld(action)
                })
        }

        /**
         * These three values are the only ones navigateToAccountLoginByType acts on.
         */
        const val WAY_PUSH = "account_way_push"
        const val WAY_PUSHTO = "account_way_pushto"
        const val WAY_POPTO = "account_way_popto"
    }
}
