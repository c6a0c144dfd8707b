package com.lannerex.supervision.feature.selteto

import android.app.Service
import android.content.Intent
import account.AccountManager2
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.wearable.standin.GlassesStandIn
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import org.greenrobot.eventbus.EventBus
import cloud.CloudServer
import cloud.speech
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The voice assistant, started by the app for its bound and connected O95 glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.selteto.service"])
class VoiceAssistantTest {

    @After
    fun tearDown() {
        started?.stop()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private var started: GlassesHome? = null

    /** Starts the app for user [userId] with O95 glasses bound and connected (the glasses home's way), signed in to the voice service. */
    private fun startWithGlasses(userId: Long, glasses: GlassesStandIn): NavHostActivity {
        val home = GlassesHome(userId, glasses).start().also { started = it }.connected()
        // A passport sign-in also holds the voice service's OAuth token (LoginAccessViewModel); without it the assistant signs out.
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth$userId"))
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth$userId" }
        return home.activity
    }

    /** The service the app last asked the system to start, of [type], run as the system would. */
    private fun <T : Service> systemStarts(type: Class<T>): ServiceController<T> {
        var intent: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            if (next.component?.className == type.name) intent = next
        }
        assertTrue("${type.simpleName} was not started", intent != null)
        return Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }

    @Test
    fun assistantStartsForBoundGlassesAndStopsOnSignOut() {
        val glasses = GlassesStandIn(serialNumber = "SN-VOICE-46", token = GlassesHome.key(46), voiceWakeup = true)
        startWithGlasses(46L, glasses)

        val service = systemStarts(AiSpeechService::class.java)
        StartedApp.waitFor { ConfigCache.mDeviceInfo?.deviceId == "4601" }
        assertEquals("4601", ConfigCache.mDeviceInfo?.deviceId)

        // The session ends: the app signs out and stops the assistant.
        EventBus.getDefault().post(UnLoginEvent())
        StartedApp.idle()
        var stopped = false
        while (true) stopped = stopped or ((shadowOf(app).nextStoppedService ?: break).component?.className == AiSpeechService::class.java.name)
        assertTrue(stopped)
        service.destroy()
    }
}
