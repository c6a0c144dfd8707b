package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import account.AccountManager2
import cloud.CloudServer
import cloud.speech
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.io.File

/** A transcribed recording transcribed again from its page's menu: the page shows the speech cloud's new transcript. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.retranscribe"])
class TranscriptRetranscribeTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun reTranscribeShowsTheCloudsNewTranscript() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, recording) = AudioTranscriptionFragmentTest.openPage(78L, "20231114221320178")
        // The account holds a speech token the speech cloud issued, and the cloud knows what the recording says.
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth-78"))
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth-78" }
        CloudServer.shared.speech.registerTranscript(File(recording.path).readBytes(), "The budget is approved.")

        SpeechHubApp.tap(activity, "more settings") { AudioTranscriptionFragmentTest.frames() }
        SpeechHubApp.tap(activity, app.getString(R.string.text_re_transcribe), own = true) { AudioTranscriptionFragmentTest.frames() }
        // The re-transcribe sheet, once it has slid in; a finger on its start button.
        AudioTranscriptionFragmentTest.await("the sheet") { app.getString(R.string.title_generate_transcript) in SpeechHubApp.texts(activity) }
        repeat(10) { AudioTranscriptionFragmentTest.frames() }
        SpeechHubApp.touch(activity, app.getString(R2.string.text_generate_now))
        AudioTranscriptionFragmentTest.await("the new transcript", { SpeechHubApp.texts(activity) }) { "The budget is approved." in SpeechHubApp.texts(activity) }
    }
}
