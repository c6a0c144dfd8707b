package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import account.AccountManager2
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.SpeechHubApp
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionFragment
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import shadows.ShadowMMKV
import java.io.File

/** The glasses' recordings are listed on the recorder page the home opens, and a row opens its transcription page. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.recording"])
class NormalRecordingListFragmentTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun frames() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun glassesRecordingIsListedAndItsRowOpensTheTranscription() {
        val activity = SpeechHubApp.start(71L)
        val app = RuntimeEnvironment.getApplication()
        // The recording as the glasses' media sync stores it once downloaded.
        val recording = MediaBean().apply {
            deviceCategory = 1
            mimeType = "audio/ogg"
            downloadState = MediaBean.Complete
            fileName = "standup.ogg"
            identifier = "id_standup.ogg"
            path = File(app.filesDir, "standup.ogg").path
            fileAdded = 1_700_000_000_000L
        }
        DbHelper.saveMediaListUniqueO95(listOf(recording), "71")

        // The pages ask for a frame on every frame while they show, so frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        SpeechHubApp.tap(activity, app.getString(R.string.libs_device_recorder)) { frames() }
        StartedApp.waitFor { frames(); "standup.ogg" in SpeechHubApp.texts(activity) }
        SpeechHubApp.tap(activity, "standup.ogg") { frames() }
        StartedApp.waitFor { frames(); StartedApp.shown(activity) == AudioTranscriptionFragment::class.java.name }

        val page = StartedApp.page(activity) as AudioTranscriptionFragment
        assertEquals(recording.path, ((page.requireArguments().getBinder("Record") as BinderWrapperBean<*>).data as MediaBean).path)
    }
}
