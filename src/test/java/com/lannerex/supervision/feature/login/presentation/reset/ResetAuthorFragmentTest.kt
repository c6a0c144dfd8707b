package com.lannerex.supervision.feature.login.presentation.reset

import cloud.CloudServer
import com.lannerex.supervision.feature.login.LoginScreenHost
import com.lannerex.supervision.feature.login.R
import com.lannerex.supervision.feature.login.presentation.router.HexaRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The password-reset screen: phone, code from the cloud, verified, on to the new password. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ResetAuthorFragmentTest {

    @Test
    fun resetScreenVerifiesTheSentCodeAndOpensNewPassword() {
        val host = LoginScreenHost.start()
        HexaRouter.Login.navigateToSmsMail(host.page!!)
        LoginScreenHost.idle()
        assertTrue(host.page is ResetAuthorFragment)
        val phone = "13800000022"

        host.type(0, phone)
        host.tap(host.getString(R.string.action_send_code))
        LoginScreenHost.waitFor { CloudServer.shared.sentCodes[phone] != null }
        val code = CloudServer.shared.sentCodes[phone]!!
        host.type(1, code)
        host.tap(host.getString(R.string.libs_next))
        LoginScreenHost.waitFor { host.page is ResetNewPasswordFragmentOld }

        val next = host.page as ResetNewPasswordFragmentOld
        assertEquals(phone, next.requireArguments().getString("phone"))
        assertEquals(code, next.requireArguments().getString("smsCode"))
    }
}
