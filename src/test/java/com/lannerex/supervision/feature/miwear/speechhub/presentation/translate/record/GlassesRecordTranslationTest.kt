package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record

import android.os.Looper
import cloud.CloudServer
import cloud.speech
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.RecordTranslateDetailFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.VoiceAssistantTestBase
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.lannerex.supervision.library.db.StartTranslateEvent
import com.selteto.sbc_decoder.SBCDecoder
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.wear.protobuf.nano.MediaProtos
import com.xiaomi.wearable.standin.GlassesStandIn
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.time.Duration

/**
 * The glasses ask for a recording translation: the app opens its page, starts a translation recording on the glasses,
 * and the detail page shows what the speech cloud recognizes in the glasses' audio, translated; leaving it stops the
 * glasses' recording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.glasses"])
class GlassesRecordTranslationTest : VoiceAssistantTestBase() {

    /** Waits up to 30 s for [done], moving the clock on a frame's worth each round (the glasses' pages draw only then). */
    private fun expect(activity: NavHostActivity, what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("$what: ${StartedApp.shown(activity)} shows ${SpeechHubApp.texts(activity)}", done())
    }

    @After
    fun closeApp() {
        // The app closes and its last frames run, so nothing of it stays queued for the next test.
        started?.stop()
        started = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun glassesRecordingIsTranslatedOnTheDetailPage() {
        // The glasses' microphone hears one mSBC frame of a tone over and over; the speech cloud knows its sound.
        val frame = java.util.Base64.getMimeDecoder().decode(javaClass.getResourceAsStream("/voice/tone-1khz.msbc.b64")!!.readBytes()).copyOfRange(57, 114)
        val glasses = GlassesStandIn(serialNumber = "SN-RT-74", token = GlassesHome.key(74)).apply { microphone = frame }
        val activity = startWithGlasses(74L, glasses)
        systemStarts(AiSpeechService::class.java)
        StartedApp.waitFor { ConfigCache.translationConfig != null }
        val out = ByteArray(57 * 6)
        val decoder = SBCDecoder()
        var pcm = ByteArray(0)
        repeat(8) { pcm = out.copyOf(decoder.decode(frame, frame.size, out)) }
        // The sentence is one packet's worth of the tone (four frames), as the decoder gives it once under way.
        CloudServer.shared.speech.registerRecognition(pcm + pcm + pcm + pcm, "Where is the station?")
        CloudServer.shared.speech.registerTranslation("Where is the station?", "en-US", "zh-CN", "车站在哪里？")

        EventBus.getDefault().post(StartTranslateEvent(true))
        expect(activity, "the translate page") { StartedApp.shown(activity) == RecordTranslateFragment::class.java.name }
        // The page starts the translation 8 s after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        expect(activity, "the detail page") { StartedApp.shown(activity) == RecordTranslateDetailFragment::class.java.name }
        assertEquals(MediaProtos.RECORD_TRANSLATION, glasses.recording?.first)
        // The glasses go on hearing the sentence, so the page may show it more than once.
        expect(activity, "the translation") { SpeechHubApp.texts(activity).any { "车站在哪里？" in it } }
        assertTrue(SpeechHubApp.texts(activity).any { "Where is the station?" in it })

        // Leaving the page (its end arrow) ends the glasses' recording.
        SpeechHubApp.tap(activity, "language arrow")
        expect(activity, "the recording stopped") { glasses.recording == null }
        assertEquals(RecordTranslateFragment::class.java.name, StartedApp.shown(activity))
    }
}
