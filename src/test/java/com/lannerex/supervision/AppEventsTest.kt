package com.lannerex.supervision

import account.AccountManager2
import android.app.Activity
import android.content.Intent
import android.os.Looper
import cloud.CloudServer
import cloud.userFiles
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.wearable.standin.GlassesLanServer
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.feature.profile.presentation.feedback.dialog.AutoReportDeviceLogFragment
import com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs.TansportFailedDialog
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NetDisconnectEvent
import com.lannerex.supervision.library.base.basecommon.event.AutoReportDeviceLogEvent
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.DeleteFileEvent
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.deleteFileInTranscription
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.library.base.basecommon.event.ActivityResultEvent
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Job 6: the app-wide events the home and the activity answer. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.app.feature"])
class AppEventsTest {

    class Results {
        val got = mutableListOf<ActivityResultEvent>()
        @Subscribe fun on(event: ActivityResultEvent) { got += event }
    }

    /** The app a test started through [home]; it is closed after the test, so its home stops taking events. */
    private var started: ActivityController<NavHostActivity>? = null

    @After
    fun signOut() {
        started?.pause()?.stop()?.destroy()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun activityResultsGoOutAndSignOutReturnsToLogin() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(61L)
        val activity = StartedApp.launch().also { started = it }.get()
        StartedApp.waitFor { StartedApp.shown(activity) == MainFragment::class.java.name }

        // A result reaching the activity is posted to every page.
        val results = Results().also { EventBus.getDefault().register(it) }
        val asked = Intent("pick")
        activity.startActivityForResult(asked, 7)
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("picked", 3))
        EventBus.getDefault().unregister(results)
        assertEquals(listOf(7 to Activity.RESULT_OK), results.got.map { it.requestCode to it.resultCode })
        assertEquals(3, results.got.single().data!!.getIntExtra("picked", 0))

        // The account was signed out elsewhere: the home clears it and goes to the login page.
        EventBus.getDefault().post(UnLoginEvent())
        StartedApp.waitFor { StartedApp.shown(activity) == LoginAccessFragment::class.java.name }
        assertEquals(LoginAccessFragment::class.java.name, StartedApp.shown(activity))
        assertFalse(AccountManager2.isLoggedIn())
    }

    private fun home(): MainFragment {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(62L)
        val activity = StartedApp.launch().also { started = it }.get()
        StartedApp.waitFor { StartedApp.page(activity) is MainFragment }
        return StartedApp.page(activity) as MainFragment
    }

    /** Glasses media as the file space keeps it, with its downloaded copy on the phone. */
    private fun downloaded(id: Int, name: String, mime: String) = MediaBean().apply {
        this.id = id
        identifier = name
        fileName = name
        deviceCategory = 1
        mimeType = mime
        url = "http://127.0.0.1:8080/v1/files/$name"
        path = FileSpaceHelper.getFilePath(this)
        File(path).writeText(name)
    }

    private fun storedNames() = DbHelper.boxStore.boxFor(MediaBean::class.java).query().build().find().map { it.identifier }

    @Test
    fun lostNetworkDuringADownloadShowsTheFailureNoticeForAMoment() {
        val home = home()
        // The media download service posts it when the glasses' network goes away.
        EventBus.getDefault().post(NetDisconnectEvent(MediaBean()))
        StartedApp.idle()
        assertTrue(home.childFragmentManager.findFragmentByTag("TansportFailedDialog") is TansportFailedDialog)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TansportFailedDialog.delayTime))
        StartedApp.idle()
        assertNull(home.childFragmentManager.findFragmentByTag("TansportFailedDialog"))
    }

    @Test
    fun deletingARecordingRemovesItsFileAndRecord() {
        val home = home()
        val recording = downloaded(6201, "REC_20240901090535718.ogg", "audio/ogg")
        val photo = downloaded(6202, "IMG_20240901100000000.jpg", "image/jpeg")
        DbHelper.saveMediaListUniqueO95(listOf(recording, photo), "62")

        // The recording list asks for the delete (keeping the gallery copy out of it).
        EventBus.getDefault().post(DeleteFileEvent(false, recording))
        StartedApp.waitFor { recording.identifier !in storedNames() }
        assertTrue(photo.identifier in storedNames())
        assertFalse(File(recording.path).exists())
        assertTrue(File(photo.path).exists())
        StartedApp.idle()
        assertEquals(home.getString(com.xiaomi.mis.R.string.tip_file_Space_delete_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRecordingDeletedEverywhereTakesItsPhotosCopiesAlong() {
        home()
        val recording = downloaded(6301, "REC_20240902100000123.ogg", "audio/ogg").apply { existInFileSpace = 1 }
        val during = downloaded(6302, "IMG_20240902100000123.jpg", "image/jpeg")
        val other = downloaded(6303, "IMG_20240902110000456.jpg", "image/jpeg")
        DbHelper.saveMediaListUniqueO95(listOf(recording, during, other), "62")

        // Its transcription and summary were deleted too: the transcription marks it and asks for the check.
        runBlocking { deleteFileInTranscription(recording, 3) }
        StartedApp.waitFor { !File(recording.path).exists() && !File(during.path).exists() }
        assertFalse(File(recording.path).exists())
        assertFalse(File(during.path).exists())
        assertTrue(File(other.path).exists())
    }

    @Test
    fun deviceLogReportOpensAndClosesWhenTheGlassesCannotBeReached() {
        val home = home()
        // The media sync posts it in the glasses' debug mode; here the phone has no link to the glasses' LAN.
        EventBus.getDefault().post(AutoReportDeviceLogEvent())
        StartedApp.idle()
        assertTrue(home.childFragmentManager.findFragmentByTag("AutoReportDeviceLogFragment") is AutoReportDeviceLogFragment)
        // Each try at the glasses' log list is followed by a 2 s wait, five times over.
        repeat(6) {
            assertTrue(home.childFragmentManager.findFragmentByTag("AutoReportDeviceLogFragment") is AutoReportDeviceLogFragment)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            StartedApp.idle(100)
        }
        StartedApp.waitFor { home.childFragmentManager.findFragmentByTag("AutoReportDeviceLogFragment") == null }
        assertNull(home.childFragmentManager.findFragmentByTag("AutoReportDeviceLogFragment"))
    }

    @Test
    fun deviceLogReportUploadsTheGlassesLogToTheCloud() {
        val home = home()
        GlassesLanServer("127.0.0.95").start().use { glasses ->
            glasses.packLog("auto_20261216.zip", "glasses log".toByteArray())
            // The media sync runs over the glasses' Wi-Fi P2P group, whose address the phone keeps.
            MMKVUtils.put("wifi_p2p", glasses.ip)
            val uploads = CloudServer.shared.userFiles
            EventBus.getDefault().post(AutoReportDeviceLogEvent())
            StartedApp.waitFor { uploads.files.isNotEmpty() && home.childFragmentManager.findFragmentByTag("AutoReportDeviceLogFragment") == null }

            assertEquals(listOf("GET /v1/autologs/", "GET /v1/logs/files/auto_20261216.zip"), glasses.requests)
            val uploaded = uploads.files.entries.single()
            assertTrue(uploaded.key.startsWith("62/O95DeviceLog_"))
            assertEquals("glasses log", String(uploaded.value))
            assertNull(home.childFragmentManager.findFragmentByTag("AutoReportDeviceLogFragment"))
        }
    }
}
