/*
 * Delivers the transcription notification's extras to a running app and checks that the
 * recording's transcription page shows. The test signs in user 52 and launches the app. It then
 * stores a MediaBean in the database so that the record has an id, and sends its path, id and user
 * id, with an initial tab, as extras through newIntent. The choreographer is paused and the clock
 * is moved on in 100 ms steps while the shown page is polled. The @After step clears the static
 * account and key-value store.
 */
package com.lannerex.supervision

import account.AccountManager2
import android.content.Intent
import android.os.Looper
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionFragment
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import shadows.ShadowMMKV
import java.time.Duration

/** Job 5: the transcription notification's extras open the recording's transcription page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription"])
class NavHostTranscriptionIntentTest {

    @After
    fun signOut() {
        // Clears this test's login, so that the next test in the sandbox starts signed out.
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun transcriptionNotificationOpensTheTranscriptionPage() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(52L)
        val controller = StartedApp.launch()
        // The launch may already have opened the database; only when getBoxStore fails is it
        // opened here, so it is never initialised twice.
        if (runCatching { DbHelper.getBoxStore() }.isFailure) DbHelper.initDb(RuntimeEnvironment.getApplication())

        // The recording as the recorder stores it.
        val bean = MediaBean().apply {
            path = "/records/meeting.ogg"
            fileName = "meeting.ogg"
            // useId holds the user id as a string, matching the signed-in user 52.
            useId = "52"
            mimeType = "audio/ogg"
        }
        // ObjectBox's put assigns the bean its id, which the intent below passes as
        // transcription_media_id; the bean must therefore be stored before the intent is built.
        DbHelper.getBoxStore().boxFor(MediaBean::class.java).put(bean)

        // The transcription page asks for a frame on every frame while it shows, so frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        // Asks the page to open on its Summary tab.
        controller.newIntent(
            Intent()
                .putExtra("transcription_file_path", bean.path)
                .putExtra("transcription_media_id", bean.id)
                .putExtra("transcription_user_id", bean.useId)
                .putExtra("transcription_initial_tab", "Summary")
        )
        StartedApp.waitFor {
            // Each poll first moves the paused clock on 100 ms, so frames and delayed work run
            // only as the polling goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            StartedApp.shown(controller.get()) == AudioTranscriptionFragment::class.java.name
        }
        assertEquals(AudioTranscriptionFragment::class.java.name, StartedApp.shown(controller.get()))
    }
}
