package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import account.AccountManager2
import android.os.Looper
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.ai.capability.request.model.Sentence
import com.xiaomi.wearable.core.gson
import kotlinx.coroutines.runBlocking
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
import java.io.RandomAccessFile
import java.time.Duration

/**
 * A recording's transcription page, opened from the recording list, shows its stored sentences and speakers,
 * and a speaker renamed there is saved.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription"])
class AudioTranscriptionFragmentTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun storedSentencesShowAndSpeakerRenameIsSaved() {
        val (activity, recording) = openPage(72L, "20231114221320172")
        val app = RuntimeEnvironment.getApplication()
        val shown = SpeechHubApp.texts(activity)
        assertTrue("page shows $shown", listOf("Good morning everyone.", "Let us begin.", "Alice", "Bob").all { it in shown })

        // A speaker renamed on the page is saved for every line of that speaker.
        SpeechHubApp.tap(activity, "Bob") { frames() }
        // The name sheet opens with the speaker's name in its field.
        StartedApp.waitFor { frames(); runCatching { SpeechHubApp.type(activity, "Bob", "Carol") }.isSuccess }
        SpeechHubApp.tap(activity, app.getString(R2.string.action_confirm)) { frames() }
        StartedApp.waitFor { frames(); "Carol" in SpeechHubApp.texts(activity) }
        assertEquals(listOf("Alice", "Carol"), AudioTranscriptionDbHelper.findTranscriptions(recording).map { it.speakerName })
    }

    companion object {
        /** 10 s of silent 8 kHz 16-bit mono WAV, so the player knows the track's length. */
        private fun silentWav(file: File): File = file.also {
            val data = 8000 * 2 * 10
            RandomAccessFile(it, "rw").use { f ->
                fun i32(v: Int) = f.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
                fun i16(v: Int) = f.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
                f.writeBytes("RIFF"); i32(36 + data); f.writeBytes("WAVEfmt "); i32(16); i16(1); i16(1)
                i32(8000); i32(16000); i16(2); i16(16); f.writeBytes("data"); i32(data); f.write(ByteArray(data))
            }
        }

        /** The page asks for a frame on every frame, so frames run only as the clock moves on. */
        fun frames() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        /** Starts the app with [userId]'s recording, its stored transcript and [images] taken during it, and opens its page from the list. */
        fun openPage(userId: Long, stamp: String, images: List<MediaBean> = emptyList()): Pair<NavHostActivity, MediaBean> {
            val activity = SpeechHubApp.start(userId)
            val app = RuntimeEnvironment.getApplication()
            val recording = MediaBean().apply {
                deviceCategory = 1
                mimeType = "audio/ogg"
                downloadState = MediaBean.Complete
                fileName = "meeting$userId.ogg"
                identifier = "REC_${stamp}.ogg"
                path = silentWav(File(app.filesDir, fileName)).path
                fileAdded = 1_700_000_000_000L
            }
            DbHelper.saveMediaListUniqueO95(listOf(recording) + images, "$userId")
            // The transcription as the speech cloud's result is stored.
            runBlocking {
                AudioTranscriptionDbHelper.updateContent(recording, "task-$userId", listOf(
                    gson.toJson(Phrase(1, "", 0, 4000, "Good morning everyone.", listOf(Sentence(0, 4000, "Good morning everyone.", null)))),
                    gson.toJson(Phrase(2, "", 5000, 3000, "Let us begin.", listOf(Sentence(5000, 3000, "Let us begin.", null)))),
                ), listOf(1, 2), listOf("Alice", "Bob"), "$userId")
            }

            ShadowChoreographer.setPaused(true)
            SpeechHubApp.tap(activity, app.getString(R.string.libs_device_recorder)) { frames() }
            StartedApp.waitFor { frames(); recording.fileName in SpeechHubApp.texts(activity) }
            SpeechHubApp.tap(activity, recording.fileName) { frames() }
            StartedApp.waitFor { frames(); "Let us begin." in SpeechHubApp.texts(activity) }
            return activity to recording
        }
    }
}
