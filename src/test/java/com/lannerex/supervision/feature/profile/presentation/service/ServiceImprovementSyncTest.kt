package com.lannerex.supervision.feature.profile.presentation.service

import cloud.CloudServer
import cloud.speech
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.VoiceAssistantTestBase
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** When the glasses connect, the app takes their service-improvement switches from the speech cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.profile.presentation.service"])
class ServiceImprovementSyncTest : VoiceAssistantTestBase() {
    @Test
    fun glassesConnectionTakesTheCloudsSwitches() {
        // Speech recognition was turned off for these glasses (device 6301) on another phone.
        synchronized(CloudServer.shared.speech) {
            // Only speech_recognition is false here, so it is the one switch whose stored value
            // differs from its default of true.
            CloudServer.shared.speech.privacy["6301"] = mapOf("client_log_upload" to true, "voice_wakeup" to true, "speech_recognition" to false)
        }
        startWithGlasses(63L, GlassesStandIn(serialNumber = "SN-PRIV-63", token = GlassesHome.key(63), voiceWakeup = true))
        systemStarts(AiSpeechService::class.java)

        repeat(3) { StartedApp.waitFor { !MMKVUtils.getBoolean("UserSpeechRecognitionAgreement", true) } }
        // With a default of true, this reads false only if the sync wrote false; a missing key
        // would fail the check.
        assertEquals(false, MMKVUtils.getBoolean("UserSpeechRecognitionAgreement", true))
        // The default here is false, so true proves the cloud's voice_wakeup value was written
        // too.
        assertEquals(true, MMKVUtils.getBoolean("UserVoiceWakeUpAgreement", false))
    }
}
