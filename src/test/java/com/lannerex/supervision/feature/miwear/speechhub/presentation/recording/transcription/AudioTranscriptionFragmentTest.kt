package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import account.AccountManager2
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cloud.CloudServer
import cloud.speech
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.R as HubR
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.ai.capability.request.model.Sentence
import com.xiaomi.wearable.core.gson
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
 * and a speaker renamed there is saved; transcribed again from its menu, it shows the speech cloud's new transcript.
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
    fun storedTranscriptSummaryAndPhotosShowAndEditsAreSaved() {
        val app = RuntimeEnvironment.getApplication()
        val stamp = "20231114221320172"
        // A photo the glasses took during the recording.
        val photo = File(app.filesDir, "audio_${stamp}_3.jpg").also { f ->
            f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val image = MediaBean().apply {
            deviceCategory = 1
            mimeType = "image/jpeg"
            downloadState = MediaBean.Complete
            fileName = photo.name
            identifier = photo.name
            path = photo.path
            fileAdded = 1_700_000_003_000L
            // Taken out of an earlier transcript of the recording: a new transcript shows it again.
            existInTrans = 1
        }
        val (activity, recording) = openPage(72L, stamp, listOf(image), summary = "Weekly meeting" to "The meeting is at ten.")
        val shown = SpeechHubApp.texts(activity)
        assertTrue("page shows $shown", listOf("Good morning everyone.", "Alice").all { it in shown })

        // A finger on the first sentence (it starts at 0:01) seeks the player there: the player's time shows 0:01.
        await("the seek", { SpeechHubApp.texts(activity) }) {
            SpeechHubApp.touch(activity, "Good morning everyone.", atStart = true)
            frames()
            "0:01" in SpeechHubApp.texts(activity)
        }

        // A speaker renamed on the page is saved for every line of that speaker.
        SpeechHubApp.tap(activity, "Alice") { frames() }
        // The name sheet opens with the speaker's name in its field.
        // The sheet puts the speaker's name back in its field when it opens: the new name is typed until a frame keeps it.
        await("the name typed", { SpeechHubApp.texts(activity) }) {
            runCatching { SpeechHubApp.type(activity, "Alice", "Carol") }
            frames()
            runCatching { SpeechHubApp.type(activity, "Carol", "Carol") }.isSuccess
        }
        SpeechHubApp.tap(activity, app.getString(R2.string.action_confirm)) { frames() }
        // The new name is checked with the cloud, then stored and shown. On a loaded machine the first check can come
        // back failed (seen in clean runs on two cores): a toast says so, the sheet stays, and the user confirms again.
        val checkFailed = "[Carol]" + app.getString(HubR.string.text_check_sensitive_content_failed)
        var toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        await("the new name stored", { SpeechHubApp.texts(activity) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }) {
            if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == checkFailed) {
                toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
                SpeechHubApp.tap(activity, app.getString(R2.string.action_confirm)) { frames() }
            }
            AudioTranscriptionDbHelper.findTranscriptions(recording).map { it.speakerName } == listOf("Carol", "Bob")
        }
        await("the new name shown", { SpeechHubApp.texts(activity) }) { "Carol" in SpeechHubApp.texts(activity) && "Alice" !in SpeechHubApp.texts(activity) }

        // The photo shows under its sentence; a tap opens the images page on it.
        await("the photo") { SpeechHubApp.pictureUnder(activity, "Good morning everyone.") }
        SpeechHubApp.pictureUnder(activity, "Good morning everyone.", tap = true)
        await("the images page") { StartedApp.shown(activity) == AudioTransImageFragment::class.java.name }
        await("its index") { StartedApp.page(activity)?.view?.findViewById<TextView>(HubR.id.tvPagerIndex)?.text?.toString() == "1/1" }
        // Its delete button asks whether the album keeps the photo; confirmed, the photo is deleted and the page closes.
        StartedApp.page(activity)!!.requireView().findViewById<View>(HubR.id.buttonDelete)!!.performClick()
        await("the delete sheet", { SpeechHubApp.popupTexts(activity) }) { app.getString(HubR.string.speechhub_delete_option_keep_album) in SpeechHubApp.popupTexts(activity) }
        SpeechHubApp.tapInPopup(activity, app.getString(HubR.string.action_confirm))
        await("the transcription page", { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }) {
            StartedApp.shown(activity) == AudioTranscriptionFragment::class.java.name && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == app.getString(HubR.string.tips_delete_success)
        }

        // The summary page's script asks the app for the summary it renders.
        await("the summary tab") { runCatching { SpeechHubApp.tap(activity, app.getString(R2.string.title_summary)) { frames() } }.isSuccess }
        assertTrue(ask(activity, "getData").contains("The meeting is at ten."))

        // The edit page saves what its editor submits, and the summary page shows it.
        SpeechHubApp.tap(activity, "edit") { frames() }
        await("the edit page") { StartedApp.shown(activity) == SummaryEditFragment::class.java.name }
        val edited = JSONObject().put("title", "Weekly meeting").put("content", "The meeting moved to eleven.").put("hasChanged", true)
        ask(activity, "summaryEditorSubmit", edited, answered = false)
        await("the saved summary") {
            StartedApp.shown(activity) == AudioTranscriptionFragment::class.java.name &&
                AudioTranscriptionDbHelper.findTranscriptions(recording).all { it.summaryStr == "The meeting moved to eleven." }
        }
        await("the summary shown") { webView(activity)?.let { shadowOf(it).lastEvaluatedJavascript }?.contains("The meeting moved to eleven.") == true }

        // The summary page's own editor hands its content to the app, which answers it as saved and stores it.
        assertTrue(ask(activity, "summaryContentUpdate", JSONObject().put("content", "The meeting moved to noon.")).endsWith("('true')"))
        await("the updated summary stored", { AudioTranscriptionDbHelper.findTranscriptions(recording).map { it.summaryStr } }) {
            AudioTranscriptionDbHelper.findTranscriptions(recording).all { it.summaryStr == "The meeting moved to noon." }
        }

        // Transcribed again from the page's menu: the account holds a speech token the speech cloud issued, and the
        // cloud knows what the recording says; the re-transcribe sheet's start shows the cloud's new transcript.
        AccountManager2.saveAccount(AccountManager2.getAccountFlow().value!!.copy(oauthToken = "oauth-72"))
        synchronized(CloudServer.shared.speech) { CloudServer.shared.speech.tokens += "oauth-72" }
        CloudServer.shared.speech.registerTranscript(File(recording.path).readBytes(), "The budget is approved.")
        SpeechHubApp.tap(activity, "more settings") { frames() }
        SpeechHubApp.tap(activity, app.getString(HubR.string.text_re_transcribe), own = true) { frames() }
        // The sheet, once it has slid in; a finger on its start button.
        await("the re-transcribe sheet") { app.getString(HubR.string.title_generate_transcript) in SpeechHubApp.texts(activity) }
        repeat(10) { frames() }
        SpeechHubApp.touch(activity, app.getString(R2.string.text_generate_now))
        await("the new transcript", { SpeechHubApp.texts(activity) }) { "The budget is approved." in SpeechHubApp.texts(activity) }
    }

    companion object {
        /**
         * Waits up to 20 s of real time (this package is instrumented, where System.currentTimeMillis is the
         * sandbox's clock, which each frame moves on by 100 ms: the app's threads had only 200 frames' time).
         */
        fun await(what: String, shows: () -> Any? = { "" }, done: () -> Boolean) {
            val clock = java.time.Clock.systemUTC()
            val end = clock.millis() + 20_000
            while (!done() && clock.millis() < end) frames()
            assertTrue("waited for $what ${shows()}", done())
        }

        /** The shown page's web view, with the app's script bridge. */
        private fun webView(activity: NavHostActivity): WebView? {
            fun find(v: View): WebView? = if (v is WebView) v.takeIf { shadowOf(it).getJavascriptInterface("aiGlassesjsBridge") != null }
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return StartedApp.page(activity)?.view?.let(::find)
        }

        private var asked = 0

        /** Calls the bridge's [method] as the page's script does; returns the script the app answers with (if [answered], once it has). */
        fun ask(activity: NavHostActivity, method: String, data: JSONObject? = null, answered: Boolean = true): String {
            await("the page's web view") { webView(activity) != null }
            val view = shadowOf(webView(activity)!!)
            val callback = "answered${++asked}"
            val bridge = view.getJavascriptInterface("aiGlassesjsBridge")
            bridge.javaClass.getMethod(method, String::class.java)
                .invoke(bridge, JSONObject().put("onSuccess", callback).put("onFail", "failed$asked").apply { data?.let { put("data", it) } }.toString())
            // Task by task: a later script (the page's re-render) may follow the answer within one frame.
            var answer = view.lastEvaluatedJavascript?.takeIf { it.startsWith(callback) }
            val looper = shadowOf(Looper.getMainLooper())
            // The real clock: running tasks one by one doesn't move the sandbox's clock on, so a wait on it never ended.
            val clock = java.time.Clock.systemUTC()
            val end = clock.millis() + 20_000
            while (answered && answer == null && clock.millis() < end) {
                looper.runOneTask()
                answer = view.lastEvaluatedJavascript?.takeIf { it.startsWith(callback) }
            }
            if (answered) assertTrue("the app's answer to $method", answer != null)
            return answer ?: view.lastEvaluatedJavascript.orEmpty()
        }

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
        fun openPage(userId: Long, stamp: String, images: List<MediaBean> = emptyList(), summary: Pair<String, String>? = null): Pair<NavHostActivity, MediaBean> {
            val activity = SpeechHubApp.start(userId)
            val app = RuntimeEnvironment.getApplication()
            val recording = MediaBean().apply {
                // Numbered as the glasses' file list numbers their files.
                id = 1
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
                    gson.toJson(Phrase(1, "", 1000, 3000, "Good morning everyone.", listOf(Sentence(1000, 3000, "Good morning everyone.", null)))),
                    gson.toJson(Phrase(2, "", 5000, 3000, "Let us begin.", listOf(Sentence(5000, 3000, "Let us begin.", null)))),
                ), listOf(1, 2), listOf("Alice", "Bob"), "$userId")
                // And its summary (title, text) as the summary cloud's result is stored.
                summary?.let { AudioTranscriptionDbHelper.updateSummaryContent(recording, it.second, "summary-$userId", null, it.first, "abstractAutopilot", 0) }
            }

            ShadowChoreographer.setPaused(true)
            SpeechHubApp.tap(activity, app.getString(R.string.libs_device_recorder)) { frames() }
            await("the recording listed") { recording.fileName in SpeechHubApp.texts(activity) }
            SpeechHubApp.tap(activity, recording.fileName) { frames() }
            await("its transcript", { SpeechHubApp.texts(activity) }) { "Good morning everyone." in SpeechHubApp.texts(activity) }
            return activity to recording
        }
    }
}
