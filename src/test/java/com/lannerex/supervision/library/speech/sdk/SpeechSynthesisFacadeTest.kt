package com.lannerex.supervision.library.speech.sdk

import android.media.AudioManager
import android.speech.tts.TextToSpeech
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.speech.model.SpeechParams
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import shadows.ShadowMMKV

/** Text spoken through the facade on Android's TextToSpeech, once the engine has started. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SpeechSynthesisFacadeTest {

    @Test
    fun textIsSpokenOnceTheEngineIsReadyAndHoldsAudioFocusWhileSpeaking() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        SpeechSynthesisFacade.play("Glasses connected")

        // Nothing is spoken before the engine reports that it started.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertNull(engine.lastSpokenText)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Glasses connected", engine.lastSpokenText)
        assertEquals(TextToSpeech.QUEUE_ADD, engine.queueMode)
        assertEquals(Locale.CHINA, engine.currentLanguage)

        val audio = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java))
        engine.utteranceProgressListener.onStart("")
        assertNotNull(audio.lastAudioFocusRequest)
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, audio.lastAudioFocusRequest.durationHint)

        // A notification read out with its own queue mode.
        SpeechSynthesisFacade.speak(SpeechParams(ttsText = "New message", queueMode = TextToSpeech.QUEUE_FLUSH))
        val next = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        next.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("New message", next.lastSpokenText)
        assertEquals(TextToSpeech.QUEUE_FLUSH, next.queueMode)
    }
}
