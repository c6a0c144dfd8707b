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
import com.lannerex.supervision.feature.miwear.speechhub.R as HubR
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

/** A glasses recording renamed through its row's edit icon on the recorder page, then deleted through its delete icon. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.rows"])
class NormalRecordingRowActionsTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun frames() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun rowIsRenamedAndDeleted() {
        val activity = SpeechHubApp.start(76L)
        val app = RuntimeEnvironment.getApplication()
        val recording = MediaBean().apply {
            deviceCategory = 1
            mimeType = "audio/ogg"
            downloadState = MediaBean.Complete
            fileName = "retro.ogg"
            identifier = "id_retro.ogg"
            // The glasses' file list names each file's url (stubs GlassesLanServer), which the file space's delete reads.
            url = "retro.ogg"
            path = File(app.getExternalFilesDir(null), "retro.ogg").apply { writeBytes(ByteArray(64)) }.path
            fileAdded = 1_700_000_000_000L
        }
        DbHelper.saveMediaListUniqueO95(listOf(recording), "76")
        ShadowChoreographer.setPaused(true)
        SpeechHubApp.tap(activity, app.getString(R.string.libs_device_recorder)) { frames() }
        SpeechHubApp.expect(activity, "the list", ::frames) { "retro.ogg" in SpeechHubApp.texts(activity) }

        // The row's edit icon opens the name sheet with the file's name; the new name is listed.
        SpeechHubApp.tap(activity, "Edit") { frames() }
        SpeechHubApp.expect(activity, "the name sheet", ::frames) { runCatching { SpeechHubApp.type(activity, "retro.ogg", "Weekly retro") }.isSuccess }
        SpeechHubApp.tap(activity, app.getString(HubR.string.action_confirm)) { frames() }
        SpeechHubApp.expect(activity, "the new name", ::frames) { "Weekly retro" in SpeechHubApp.texts(activity) }

        // The row's delete icon asks to confirm; confirmed, the recording leaves the list and the phone.
        SpeechHubApp.tap(activity, "Delete") { frames() }
        SpeechHubApp.expect(activity, "the delete sheet", ::frames) { app.getString(HubR.string.tips_translate_delete_confirm) in SpeechHubApp.texts(activity) }
        SpeechHubApp.tap(activity, app.getString(HubR.string.sure), own = true) { frames() }
        SpeechHubApp.expect(activity, "the recording deleted", ::frames) { "Weekly retro" !in SpeechHubApp.texts(activity) && !File(recording.path).exists() }
    }
}
