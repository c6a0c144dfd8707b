package com.lannerex.supervision

import account.AccountManager2
import android.app.Application
import androidx.navigation.fragment.FragmentNavigator
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.login.LoginScreenHost
import com.lannerex.supervision.feature.login.presentation.login.LoginFragment
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Job 3: after the splash, the page shown follows the login state. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SplashUserPageActionTest {

    @After
    fun signOut() = AccountManager2.saveAccount(null)

    @Test
    fun routesByLoginState() {
        val host = LoginScreenHost.start()
        // The app's Kodein container, which SplashUserPageAction reads its account manager from.
        LibBaseApplication.instance = object : Application(), KodeinAware {
            init { attachBaseContext(host.application) }
            override val kodein = Kodein { bind<AccountManager2>() with instance(AccountManager2) }
        }
        fun shown() = (host.navHost.navController.currentDestination as FragmentNavigator.Destination).className

        SplashUserPageAction.gotoMiTargetPage(host.page!!)
        LoginScreenHost.idle()
        assertEquals(LoginAccessFragment::class.java.name, shown())

        SplashUserPageAction.gotoTargetPage(host.page!!)
        LoginScreenHost.idle()
        assertEquals(LoginFragment::class.java.name, shown())

        AccountManager2.saveAccount(AccountInfo(7L, null, "st", null, null, "13800000022", null, 0, null, "wear-st", null))
        SplashUserPageAction.gotoTargetPage(host.page!!)
        runCatching { LoginScreenHost.idle() }
        assertEquals(MainFragment::class.java.name, shown())
    }
}
