package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import account.AccountManager2
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** On a recording's transcription page, a sentence a finger taps seeks the player to it. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.router"])
class TranscriptSeekTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun tappedSentenceSeeksThePlayer() {
        val (activity, _) = AudioTranscriptionFragmentTest.openPage(77L, "20231114221320177")
        @Suppress("UNCHECKED_CAST")
        val model = (AudioTranscriptionFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(StartedApp.page(activity)) as Lazy<AudioTranscriptionViewModel>).value
        AudioTranscriptionFragmentTest.await("the track's length") { model.mediaPlayer.duration.value > 0 }

        // A finger on the first sentence (it starts at 0:01) seeks the player there.
        SpeechHubApp.touch(activity, "Good morning everyone.")
        AudioTranscriptionFragmentTest.await("the seek", { model.mediaPlayer.position.value }) { model.mediaPlayer.position.value == 1000L }
    }
}
