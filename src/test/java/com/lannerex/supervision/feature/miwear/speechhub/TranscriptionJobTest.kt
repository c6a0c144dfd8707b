package com.lannerex.supervision.feature.miwear.speechhub

import account.AccountManager2
import android.content.Intent
import android.os.Looper
import cloud.CloudServer
import cloud.newSession
import cloud.speech
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionFragment
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import shadows.ShadowMMKV
import java.io.File
import java.time.Duration

/**
 * Transcription of a recording from the speech hub's transcription page: the recording is uploaded
 * to the speech cloud, transcribed and the transcript shown, then summarised; the cloud refuses an
 * account it did not sign in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription"])
class TranscriptionJobTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun idle(done: () -> Boolean) = StartedApp.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    @Test
    fun theTranscriptionPageTranscribesTheRecording() {
        val audio = ByteArray(4096) { (it * 7 % 251).toByte() }
        CloudServer.shared.speech.registerTranscript(audio, "Let us meet at ten.")
        CloudServer.shared.speech.registerSummary("Let us meet at ten.", "The meeting is at ten.")
        StartedApp.online()
        StartedApp.agreed()
        // Signed in to the app's cloud, with a speech token the speech cloud did not issue: the upload is refused.
        val session = CloudServer.shared.newSession("71")
        AccountManager2.saveAccount(AccountInfo(71L, "c71", session, "u71", session, null, null, 0, null, session, "oauth-71"))
        val controller = StartedApp.launch()
        if (runCatching { DbHelper.getBoxStore() }.isFailure) DbHelper.initDb(RuntimeEnvironment.getApplication())
        val file = File(RuntimeEnvironment.getApplication().filesDir, "records/meeting.ogg").apply { parentFile!!.mkdirs(); writeBytes(audio) }
        val bean = MediaBean().apply {
            path = file.path
            fileName = file.name
            useId = "71"
            mimeType = "audio/ogg"
        }
        DbHelper.getBoxStore().boxFor(MediaBean::class.java).put(bean)

        ShadowChoreographer.setPaused(true)
        controller.newIntent(
            Intent().putExtra("transcription_file_path", bean.path).putExtra("transcription_media_id", bean.id)
                .putExtra("transcription_user_id", bean.useId)
        )
        idle { StartedApp.shown(controller.get()) == AudioTranscriptionFragment::class.java.name }
        val page = StartedApp.page(controller.get()) as AudioTranscriptionFragment
        @Suppress("UNCHECKED_CAST")
        val model = (AudioTranscriptionFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(page) as Lazy<AudioTranscriptionViewModel>).value
        val asked = { path: String -> synchronized(CloudServer.shared) { CloudServer.shared.requests.count { it.endsWith(path) } } }

        // The transcription settings' start button (the cloud's request log holds the sandbox's earlier tests' requests too).
        val transcribed = asked("/api/rpcproxy/fasttranscribeV2")
        model.sendEvent(AudioTranscriptionEvent.Reload)
        idle { model.dialogLiveData.value is AudioTranscriptionViewModel.SummaryUiState.Failed || asked("/file/chunk/init") > 0 && model.dialogLiveData.value !is AudioTranscriptionViewModel.SummaryUiState.Uploading }
        assertEquals(transcribed, asked("/api/rpcproxy/fasttranscribeV2"))

        // Once the cloud knows the account's token, the recording is uploaded and transcribed.
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth-71" }
        model.sendEvent(AudioTranscriptionEvent.Reload)
        idle { model.getTranscriptContent().contains("Let us meet at ten.") }
        assertTrue(model.getTranscriptContent().contains("Let us meet at ten."))
        assertTrue(CloudServer.shared.speech.files.values.any { it.contentEquals(audio) })

        // The summary button asks for its summary.
        model.sendEvent(AudioTranscriptionEvent.RequestSummary(model.currentTemplate()))
        val summary = { (model.dialogLiveData.value as? AudioTranscriptionViewModel.SummaryUiState.Summary)?.summary }
        idle { summary() != null }
        assertEquals("The meeting is at ten.", summary())
    }
}
