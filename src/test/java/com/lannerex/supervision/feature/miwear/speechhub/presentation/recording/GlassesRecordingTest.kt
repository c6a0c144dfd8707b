package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.Manifest
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHomeTestBase
import com.lannerex.supervision.feature.miwearglasses.presentation.media.service.download.O95DownloadMediaFileService
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.wear.protobuf.nano.MediaProtos
import com.xiaomi.wearable.standin.GlassesLanServer
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.io.File
import com.lannerex.supervision.feature.miwearglasses.R as HomeR

/**
 * The recorder page the glasses home opens starts a recording on the connected glasses and ends it; the glasses
 * keep the recording, the home's import brings it over their Wi-Fi, and the recorder page lists it.
 */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.glasses"])
class GlassesRecordingTest : GlassesHomeTestBase() {

    @Test
    fun recordingMadeOnTheGlassesIsListedAfterTheImport() {
        val app = RuntimeEnvironment.getApplication()
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = true
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val glasses = GlassesStandIn(serialNumber = "SN7301", token = GlassesHome.key(73))
        glasses.microphone = java.util.Base64.getMimeDecoder().decode(javaClass.getResourceAsStream("/voice/tone-1khz.msbc.b64")!!.readBytes())
        GlassesLanServer("127.0.0.73", glasses.media).start().use { lan ->
            glasses.lanAddress = lan.ip
            val home = GlassesHome(73, glasses).start().also { started = it }.connected()
            val recorder = app.getString(HomeR.string.libs_device_recorder)
            val start = app.getString(R.string.text_start_record)
            val end = app.getString(R.string.text_end_recording)
            home.tap(recorder)
            home.waitFor { home.page() is NormalRecordingListFragment && start in home.texts() }

            home.tap(start)
            home.waitFor { end in home.texts() }
            assertTrue(home.texts().toString(), end in home.texts())
            assertEquals(MediaProtos.RECORD_NORMAL, glasses.recording?.first)
            home.tap(end)
            home.waitFor { start in home.texts() }
            assertTrue(home.texts().toString(), start in home.texts())
            assertEquals(null, glasses.recording)
            val name = glasses.media.keys.single()

            // Back on the home, its media bar offers the recording; the import fetches it (the system starts the download service).
            home.activity.onBackPressedDispatcher.onBackPressed()
            val import = app.getString(HomeR.string.libs_import)
            home.waitFor { home.page() !is NormalRecordingListFragment && import in home.texts() }
            home.tap(import)
            val imported = { DbHelper.getO95CompleteAudioList().firstOrNull { it.identifier == name } }
            var service: ServiceController<O95DownloadMediaFileService>? = null
            home.waitFor {
                while (service == null) {
                    val next = shadowOf(app).nextStartedService ?: break
                    if (next.component?.className == O95DownloadMediaFileService::class.java.name)
                        service = Robolectric.buildService(O95DownloadMediaFileService::class.java, next).create().startCommand(0, 1)
                }
                imported()?.downloadState == MediaBean.Complete
            }
            assertEquals(lan.requests.toString(), MediaBean.Complete, imported()?.downloadState)
            assertArrayEquals(glasses.microphone, File(imported()!!.path).readBytes())

            // The home opens the recorder only once the transfer has ended (it refuses it while the media space is busy).
            home.waitFor { !MediaSpaceHandler.isActive() }
            home.tap(recorder)
            // A row is one clickable element: its texts (name, length, date) come joined.
            var listed = emptyList<String>()
            home.waitFor { layOut(home); listed = home.texts(); listed.any { name in it } }
            assertTrue("$name: $listed", listed.any { name in it })
            service?.destroy()
        }
    }

    /** Lays the window's Compose views out (Robolectric draws no frames, and a lazy list places new rows on a drawn frame). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun layOut(home: GlassesHome) {
        fun walk(v: View) {
            if (v is ViewRootForTest && v.isAttachedToWindow) v.measureAndLayoutForTest()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(home.activity.window.decorView)
    }
}
