package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.Manifest
import android.net.wifi.WifiManager
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.media.service.download.O95DownloadMediaFileService
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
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

/** The home's import: the photo the glasses hold comes over their Wi-Fi into the album. */
abstract class GlassesMediaImportTestBase : GlassesHomeTestBase() {
    protected val photo = ByteArray(3000) { (it * 7).toByte() }

    protected fun import(uid: Long, deleteFails: Boolean = false, unsentRecording: String? = null, joinWifi: (GlassesHome, GlassesStandIn) -> Unit = { _, _ -> }) {
        val app = RuntimeEnvironment.getApplication()
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = true
        // The user has let the app store files (the transfer page asks for it before the import).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val glasses = GlassesStandIn(serialNumber = "SN${uid}01", token = GlassesHome.key(uid))
        glasses.media["IMG_20261216_$uid.jpg"] = photo
        // With unsentRecording the glasses also hold that recording, but their server fails to send it.
        unsentRecording?.let { glasses.media[it] = ByteArray(200) { i -> i.toByte() } }
        // With deleteFails the glasses answer the phone's delete of the imported file with an error.
        val lanMedia = if (deleteFails) object : LinkedHashMap<String, ByteArray>(glasses.media) { override fun remove(key: String): ByteArray? = null }
            else if (unsentRecording != null) object : LinkedHashMap<String, ByteArray>(glasses.media) { override fun get(key: String): ByteArray? = if (key == unsentRecording) null else super.get(key) }
            else glasses.media
        GlassesLanServer("127.0.0.$uid", lanMedia).start().use { lan ->
            // The glasses' address on the phone's Wi-Fi is this machine's stand-in of their LAN server.
            glasses.lanAddress = lan.ip
            val home = GlassesHome(uid, glasses).start().also { started = it }.connected()
            // The home's media bar shows the photo waiting on the glasses; its import starts the transfer.
            val label = home.activity.getString(R.string.libs_import)
            home.waitFor { label in home.texts() }
            home.tap(label)
            joinWifi(home, glasses)
            val imported = { DbHelper.getO95MediaList().firstOrNull { it.identifier == "IMG_20261216_$uid.jpg" } }
            // The system starts the download service the page asks for.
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
            assertArrayEquals(photo, File(imported()!!.path).readBytes())
            assertTrue(lan.requests.toString(), "GET /v1/filelists" in lan.requests)
            if (deleteFails) assertTrue(lan.requests.toString(), "DELETE /v1/files/" in lan.requests)
            if (unsentRecording != null) {
                val recording = { DbHelper.getO95MediaList().firstOrNull { it.identifier == unsentRecording } }
                home.waitFor { recording()?.downloadState.let { it == MediaBean.Complete || it == MediaBean.Error } }
                // The recording never came over: it is not taken as imported, and the glasses keep it.
                assertEquals(lan.requests.toString(), MediaBean.Error, recording()?.downloadState)
                assertTrue(lan.requests.toString(), unsentRecording in lanMedia)
            }
            service?.destroy()
        }
    }
}

/** The glasses fail to send a recording: it is not taken as imported and stays on the glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.recordingkept"])
class GlassesUnsentRecordingImportTest : GlassesMediaImportTestBase() {
    @Test
    fun aRecordingTheGlassesFailToSendStaysOnTheGlasses() = import(84, unsentRecording = "REC_20261216_84.opus")
}

/** Over the glasses' Wi-Fi P2P link (the phone's group, which the glasses join). */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.mediaimport"])
class GlassesMediaImportTest : GlassesMediaImportTestBase() {
    @Test
    fun photoFromTheGlassesIsImportedIntoTheAlbum() = import(96)
}

/** The glasses fail to delete the photo once it is imported: the import still completes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.mediakept"])
class GlassesMediaKeptImportTest : GlassesMediaImportTestBase() {
    @Test
    fun photoIsImportedWhenTheGlassesFailToDeleteIt() = import(85, deleteFails = true)
}
