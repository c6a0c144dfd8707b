package com.lannerex.supervision.feature.selteto

import account.AccountManager2
import cloud.CloudServer
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The assistant's engines get their OAuth token only for an account the account service holds signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.aimiwear.sdk.aivs.net.repository"])
class AssistantOAuthTest : VoiceAssistantTestBase() {
    @Test
    fun enginesRefuseWhenTheAccountIsSignedOutAtTheAccountService() {
        // The app keeps the OAuth token of a sign-in that the account service no longer holds.
        started = GlassesHome(54L, GlassesStandIn(serialNumber = "SN-VOICE-54", token = GlassesHome.key(54))).start().connected()
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth54"))
        val asked = { synchronized(CloudServer.shared) { CloudServer.shared.requests.count { it.endsWith("/oauth2/user-credentials/issued-token") } } }
        val before = asked()
        systemStarts(AiSpeechService::class.java)

        // The main engine asks the account service for its token, is refused, and stays without one.
        StartedApp.waitFor { asked() > before }
        StartedApp.idle(500)
        assertEquals("", AiSpeechEngine.INSTANCE.proxy.aiEngine!!.authorization)
    }
}
