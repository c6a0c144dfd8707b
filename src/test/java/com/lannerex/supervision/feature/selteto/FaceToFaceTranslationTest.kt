package com.lannerex.supervision.feature.selteto

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import cloud.CloudServer
import cloud.speech
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.Face2fTranslateFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import shadows.ShadowMMKV
import java.time.Duration

/** Face-to-face translation: the phone's side speaks, the speech cloud recognizes and translates it, the page shows both. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.ai.internal.translation"])
class FaceToFaceTranslationTest : VoiceAssistantTestBase() {
    /**
     * Set at the start of the test; frames() checks it, so a call before then only moves the
     * clock.
     */
    private lateinit var activity: NavHostActivity

    /** Moves the clock on a frame's worth and lays the window's Compose roots out (the page's records come in a lazy list). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun frames() {
        // Each call moves the main looper 100 ms, so a wait loop calling frames() advances the app
        // in 100 ms steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun layout(v: View) {
            // Lays out only roots attached to a window; these are the ones whose layout the page
            // shows.
            if (v is ViewRootForTest && v.isAttachedToWindow) v.measureAndLayoutForTest()
            // Recurses into every child, so Compose roots nested anywhere under the decor view are
            // reached.
            if (v is ViewGroup) for (i in 0 until v.childCount) layout(v.getChildAt(i))
        }
        if (::activity.isInitialized) layout(activity.window.decorView)
    }

    @Test
    fun phoneSideSentenceIsRecognizedAndTranslated() {
        activity = startWithGlasses(55L, GlassesStandIn(serialNumber = "SN-F2F-55", token = GlassesHome.key(55)))
        systemStarts(AiSpeechService::class.java)
        StartedApp.waitFor { ConfigCache.translationConfig != null }
        // Without RECORD_AUDIO granted, the phone side has no permission to record the microphone.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // The phone's microphone hears the same sentence again and again, at a speaker's pace.
        val sentence = ByteArray(320) { (it * 13 % 199).toByte() }
        CloudServer.shared.speech.registerRecognition(sentence, "车站在哪里？")
        CloudServer.shared.speech.registerTranslation("车站在哪里？", "zh-CN", "en-US", "Where is the station?")
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Each read sleeps 100 ms of real time, then copies min(320, sizeInBytes) bytes: a
            // 640-byte request gets 320, a 160-byte request gets the first 160.
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(100)
                sentence.copyInto(audioData, offsetInBytes, 0, minOf(sentence.size, sizeInBytes))
                return minOf(sentence.size, sizeInBytes)
            }
        })

        // The face-to-face page asks for a frame on every frame, so frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        // Passing frames() as the step keeps the clock and layout moving while the tap waits for
        // its target to show.
        SpeechHubApp.tap(activity, app.getString(com.lannerex.supervision.feature.miwearglasses.R.string.libs_device_translate)) { frames() }
        StartedApp.waitFor { frames(); app.getString(R.string.libs_f2f_translate_title) in SpeechHubApp.texts(activity) }
        SpeechHubApp.tap(activity, app.getString(R.string.libs_f2f_translate_title)) { frames() }
        StartedApp.waitFor { frames(); app.getString(R.string.action_speak_phone) in SpeechHubApp.texts(activity) }
        // Confirms the page on top is the face-to-face fragment before the phone-side button is
        // used.
        assertEquals(Face2fTranslateFragment::class.java.name, StartedApp.shown(activity))

        // The phone's side: a tap starts it, the next one stops it.
        SpeechHubApp.touch(activity, app.getString(R.string.action_speak_phone))
        SpeechHubApp.expect(activity, "the translation", { frames() }) { "Where is the station?" in SpeechHubApp.texts(activity) }
        // Once recording, the button shows the action_speak_phone_ing text, so this second tap on
        // it stops the phone side.
        SpeechHubApp.touch(activity, app.getString(R.string.action_speak_phone_ing))
        // The button's label reverting to action_speak_phone shows the stop took effect.
        SpeechHubApp.expect(activity, "stopped", { frames() }) { app.getString(R.string.action_speak_phone) in SpeechHubApp.texts(activity) }
        // The recognized source sentence stays on the page beside its translation after stopping.
        assertEquals(true, "车站在哪里？" in SpeechHubApp.texts(activity))
    }
}
