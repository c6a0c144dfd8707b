package com.lannerex.supervision.feature.login.presentation.login

import account.AccountManager2
import cloud.CloudServer
import com.lannerex.supervision.feature.login.LoginScreenHost
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The SMS sign-in screen: phone, code from the cloud, signed in. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives this Compose screen its own Robolectric sandbox: Compose's snapshot dispatch
// stops in a sandbox where another Compose screen ran before a test of another sandbox.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.login.presentation.login.passport.user"])
class LoginFragmentTest {

    @Test
    fun smsSignInScreenSignsInWithTheSentCode() {
        val host = LoginScreenHost.start()
        HexaRouter.Login.navigateToLogin(host.page)
        LoginScreenHost.idle()
        assertTrue(host.page is LoginFragment)
        val phone = "13800000021"

        host.type(0, phone)
        host.tap(host.getString(R.string.action_send_code))
        LoginScreenHost.waitFor { CloudServer.shared.sentCodes[phone] != null }
        host.type(1, CloudServer.shared.sentCodes[phone]!!)
        assertNull(AccountManager2.getAccountFlow().value)
        // After signing in the page routes to the app's target page through IAppModuleApi.
        runCatching { host.tap(host.getString(R.string.action_sign_in)) }
        LoginScreenHost.waitFor { runCatching { AccountManager2.getAccountFlow().value != null }.getOrDefault(false) }

        assertEquals(phone, AccountManager2.getAccountFlow().value?.phone)
    }
}
