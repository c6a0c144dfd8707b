/*
 * Sends a fragment from the splash screen to the main page when the AccountManager2 reports a
 * login, otherwise to a login screen. The manager is resolved lazily from the application's Kodein
 * container. Both goto methods launch in the fragment's lifecycleScope and return the Job so
 * callers can cancel it. They differ only in the login route used when logged out.
 */
package com.lannerex.supervision

import account.AccountManager2
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.app.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import kotlinx.coroutines.Job
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 *  简介：Splash for @SplashUserPageAction.
 */
object SplashUserPageAction {

    /**
     * 获取登录管理器.
     */
    private val accountManager: AccountManager2 by (LibBaseApplication.instance as KodeinAware).kodein.instance()

    /**
     * true opens the login access page; the default false opens the plain login page.
     */
    private fun dispatchRoute(fragment: Fragment, goLoginAccess: Boolean = false) {
        if (goLoginAccess) {
            HexaRouter.LoginAccessRouter.navigateToLoginAccess(fragment)
        } else {
            HexaRouter.LoginRouter.navigateToLogin(fragment)
        }
    }

    /**已登录跳转主页，否则跳转登录接入页*/
    fun gotoMiTargetPage(fragment: Fragment): Job {
        // The block is suspended until the fragment is RESUMED, so navigation does not run while
        // it is in the background.
        return fragment.lifecycleScope.launchWhenResumed {
            if (accountManager.isLoggedIn()) {
                HexaRouter.MainRouter.navigateToMain(fragment)
            } else {
                dispatchRoute(fragment, goLoginAccess = true)
            }

        }
    }

    /**
     * 跳转到主页或登录页page.
     *
     * @param fragment Fragment，当前Fragment
     */
    fun gotoTargetPage(fragment: Fragment): Job {
        return fragment.lifecycleScope.launchWhenResumed {
            if (accountManager.isLoggedIn()) {
                HexaRouter.MainRouter.navigateToMain(fragment)
            } else {
                dispatchRoute(fragment)
            }

        }
    }

    /**
     * 直接执行全部完成后的回调.
     */
    fun runAfterAllDone(fragment: Fragment, allDoneAction: (() -> Unit)) {
        // Runs the action at once on the calling thread, with no lifecycle wait, unlike the goto
        // methods.
        allDoneAction.invoke()
    }
}
