package com.lannerex.supervision

import account.AccountManager2
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.login.presentation.login.LoginFragment
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter as HomeRouter
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter as LoginRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Job 3: after the splash, the page shown follows the login state. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.presentation.splash"])
class SplashUserPageActionTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun signedOutUserLandsOnTheLoginPages() {
        StartedApp.agreed()
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { StartedApp.shown(activity) == LoginAccessFragment::class.java.name }
        assertEquals(LoginAccessFragment::class.java.name, StartedApp.shown(activity))

        // From the SMS page, the home router's route to login leads to the page the splash chose: one brand check.
        LoginRouter.Login.navigateToLogin(StartedApp.page(activity))
        StartedApp.waitFor { StartedApp.shown(activity) == LoginFragment::class.java.name }
        HomeRouter.Login.navigateToLogin(StartedApp.page(activity))
        StartedApp.waitFor { StartedApp.shown(activity) == LoginAccessFragment::class.java.name }
        assertEquals(LoginAccessFragment::class.java.name, StartedApp.shown(activity))
    }

    @Test
    fun signedInUserLandsOnTheHome() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(31L)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { StartedApp.shown(activity) == MainFragment::class.java.name }
        assertEquals(MainFragment::class.java.name, StartedApp.shown(activity))
    }
}
