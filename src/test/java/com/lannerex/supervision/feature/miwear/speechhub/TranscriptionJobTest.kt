package com.lannerex.supervision.feature.miwear.speechhub

import account.AccountManager2
import cloud.CloudServer
import cloud.speech
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionFragmentTest.Companion.ask
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionFragmentTest.Companion.await
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionFragmentTest.Companion.frames
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import shadows.ShadowMMKV
import java.io.File

/**
 * A new recording's first transcription by taps: its page, opened from the recording list, offers "generate now";
 * the settings sheet's start uploads it to the speech cloud, which transcribes it, and the page shows the transcript;
 * the summary tab shows the cloud's summary of it, and the re-summarize sheet asks for a new one.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (a value no other test class gives): in the second app a sandbox starts the recording list stays empty.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.job"])
class TranscriptionJobTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun aNewRecordingIsTranscribedAndSummarisedByTaps() {
        val app = RuntimeEnvironment.getApplication()
        val audio = ByteArray(4096) { (it * 7 % 251).toByte() }
        CloudServer.shared.speech.registerTranscript(audio, "Let us meet at ten.")
        CloudServer.shared.speech.registerSummary("Let us meet at ten.", "The meeting is at ten.")
        val activity = SpeechHubApp.start(71L)
        // The account's speech token, which the speech cloud issued.
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth-71"))
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth-71" }
        val file = File(app.filesDir, "meeting71.ogg").apply { writeBytes(audio) }
        val recording = MediaBean().apply {
            id = 1
            deviceCategory = 1
            mimeType = "audio/ogg"
            downloadState = MediaBean.Complete
            fileName = file.name
            identifier = "REC_20231114221320172.ogg"
            path = file.path
            fileAdded = 1_700_000_000_000L
        }
        DbHelper.saveMediaListUniqueO95(listOf(recording), "71")

        // The recording list opens the new recording's page, which offers to transcribe it.
        ShadowChoreographer.setPaused(true)
        SpeechHubApp.tap(activity, app.getString(R.string.libs_device_recorder)) { frames() }
        await("the recording listed") { recording.fileName in SpeechHubApp.texts(activity) }
        SpeechHubApp.tap(activity, recording.fileName) { frames() }
        val now = app.getString(R2.string.text_generate_now)
        await("generate now", { SpeechHubApp.texts(activity) }) { now in SpeechHubApp.texts(activity) }
        // "Generate now", then the settings sheet's start (its own "generate now", the lower one): the recording is
        // uploaded, the speech cloud transcribes it and the page shows the transcript.
        SpeechHubApp.tap(activity, now, own = true) { frames() }
        await("the settings sheet", { SpeechHubApp.texts(activity) }) { SpeechHubApp.texts(activity).count { it == now } == 2 }
        repeat(10) { frames() }
        SpeechHubApp.touch(activity, now, nth = 1)
        await("the transcript", { SpeechHubApp.texts(activity) }) { "Let us meet at ten." in SpeechHubApp.texts(activity) }
        assertTrue(CloudServer.shared.speech.files.values.any { it.contentEquals(audio) })

        // The transcript is summarised: the summary tab shows the speech cloud's summary.
        await("the summary tab") { runCatching { SpeechHubApp.tap(activity, app.getString(R2.string.title_summary)) { frames() } }.isSuccess }
        val inProgress = app.getString(R2.string.text_summary_in_progress)
        await("the summary", { SpeechHubApp.texts(activity) }) { inProgress !in SpeechHubApp.texts(activity) }
        assertTrue(ask(activity, "getData").contains("The meeting is at ten."))

        // Summarised again: the summary's tip row opens the re-summarize sheet, whose start asks the speech cloud for a new one.
        val asked = { synchronized(CloudServer.shared) { CloudServer.shared.requests.count { it.endsWith("/api/universal/proxy/summary/create") } } }
        val before = asked()
        SpeechHubApp.tap(activity, app.getString(R2.string.text_retry_summary_change), own = true) { frames() }
        await("the re-summarize sheet", { SpeechHubApp.texts(activity) }) { now in SpeechHubApp.texts(activity) }
        repeat(10) { frames() }
        SpeechHubApp.touch(activity, now, nth = SpeechHubApp.texts(activity).count { it == now } - 1)
        await("the new summary request") { asked() > before }
    }
}
