/*
 * Drives the whole app under Robolectric, from sign-in to the summary's web editor. It then calls
 * the page's JavaScript bridge method updateRecordsPkg with a zip published on the local cloud
 * server, and checks both the callback evaluated in the page and the unpacked package on disk. The
 * fixtures must be built in order: network and account state, then a stored recording with its
 * transcription and summary, then an intent that opens the summary tab. Views are found by walking
 * the decor view tree. The Choreographer stays paused, so frames advance only when frames() idles
 * the main looper.
 */
package com.lannerex.supervision.library.base.update

import account.AccountManager2
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cloud.CloudServer
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.ai.capability.request.model.Sentence
import com.xiaomi.wearable.core.gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkInfo
import shadows.ShadowMMKV
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Job 24: the summary editor's web bridge asks for a newer web-resource package; the worker fetches it from the cloud and keeps it as the current version. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox, so its static state stays out of the other tests.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.library.base.update"])
class WebResourceUpdateTest {

    @After
    fun signOut() {
        // The pause is set through a static call, so it is undone here for whichever test runs
        // next in this sandbox.
        ShadowChoreographer.setPaused(false)
        // Drops the account that StartedApp.signIn saved; @After runs even when an assertion
        // failed.
        AccountManager2.saveAccount(null)
        // ShadowMMKV keeps its values in this store, so clearing it removes current_version and
        // every other key written during the run.
        ShadowMMKV.store.clear()
    }

    /**
     * Runs 100 ms of fake time on the main looper, including the frames due in that span; each
     * waitFor check calls it so Compose can recompose and lay out between polls.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Depth-first search: returns v if it is a WebView, otherwise the first WebView found among
     * the children in index order, or null if v is a leaf or none matches.
     */
    private fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /**
     * Pre-order flattening, with the node itself ahead of its descendants.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The page's clickable element described as [description] (an icon button), if it shows. */
    private fun described(v: View, description: String): SemanticsNode? = when {
        // An attached Compose root is searched in its unmerged tree, so an icon's own description
        // is seen rather than one merged into a parent. contains matches a whole entry of the
        // description list, and the node must also carry a click action.
        v is ViewRootForTest && v.isAttachedToWindow -> v.semanticsOwner.unmergedRootSemanticsNode.all().firstOrNull {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // Any other ViewGroup is searched child by child, and the first match in index order wins.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { described(v.getChildAt(it), description) }
        else -> null
    }

    /**
     * Builds a two-entry zip in memory. use closes the ZipOutputStream, which writes the central
     * directory before toByteArray reads the buffer, so the bytes form a complete archive.
     */
    private fun resourcePackage(index: String) = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("dist/manifest.json")); zip.write("""{"files":["index.html"]}""".toByteArray())
            zip.putNextEntry(ZipEntry("dist/index.html")); zip.write(index.toByteArray())
        }
    }.toByteArray()

    @Test
    fun bridgeRequestStoresTheResourcePackage() {
        val app = RuntimeEnvironment.getApplication()
        // The system runs the app in its default process, named after its package (WorkManager runs work only there).
        app.applicationInfo.processName = app.packageName
        // The phone is on Wi-Fi, which the update waits for.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        // These three calls run before launch because the launched app reads network, consent and
        // account state as it starts.
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(74L)
        val controller = StartedApp.launch()
        // Opens the store only when getBoxStore throws, which is taken here to mean the launched
        // app has not opened it yet.
        if (runCatching { DbHelper.getBoxStore() }.isFailure) DbHelper.initDb(app)

        // A recording with its transcription and summary, as the speech cloud's results are stored.
        val bean = MediaBean().apply {
            path = File(app.filesDir, "talk.ogg").path
            fileName = "talk.ogg"
            identifier = "id_talk.ogg"
            // Matches the id passed to signIn, so the record belongs to the signed-in user.
            useId = "74"
            mimeType = "audio/ogg"
        }
        // put assigns bean.id, which the intent below sends as transcription_media_id.
        DbHelper.getBoxStore().boxFor(MediaBean::class.java).put(bean)
        // runBlocking waits for both writes to finish before the activity is asked to show them.
        runBlocking {
            AudioTranscriptionDbHelper.updateContent(bean, "task-74", listOf(
                gson.toJson(Phrase(1, "", 0, 4000, "Hello all.", listOf(Sentence(0, 4000, "Hello all.", null)))),
            ), listOf(1), listOf("Alice"), "74")
            AudioTranscriptionDbHelper.updateSummaryContent(bean, "Alice greets.", "sum-74", null, "Greeting", "", 0)
        }

        // The transcription notification opens the summary; its edit button opens the summary's web editor.
        ShadowChoreographer.setPaused(true)
        // newIntent delivers the intent to the activity that is already running; the extras select
        // this recording, its user and the Summary tab.
        controller.newIntent(Intent()
            .putExtra("transcription_file_path", bean.path)
            .putExtra("transcription_media_id", bean.id)
            .putExtra("transcription_user_id", bean.useId)
            .putExtra("transcription_initial_tab", "Summary"))
        StartedApp.waitFor { frames(); described(controller.get().window.decorView, "edit") != null }
        // Invokes the click action directly instead of dispatching touch events.
        described(controller.get().window.decorView, "edit")!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartedApp.waitFor { frames(); webView(controller.get().window.decorView) != null }
        val page = webView(controller.get().window.decorView)!!

        // The page's script finds a newer package on the cloud and asks the app for it.
        val zip = resourcePackage("<html>records v2</html>")
        // publishFile makes the local cloud server serve the zip and returns its URL for the
        // request.
        val url = CloudServer.shared.publishFile("records-2.0.1.zip", zip)
        // MD5 as lowercase hex, two digits per byte.
        val md5 = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) }
        // The shadow records interfaces added with addJavascriptInterface under their names; the
        // name must match the one the app registers.
        val bridge = shadowOf(page).getJavascriptInterface("aiGlassesjsBridge")!!
        // getJavascriptInterface returns an untyped object, so the method is found by reflection.
        // The JSON names the page's success and failure callbacks and gives the package's url,
        // version and hash.
        bridge.javaClass.getMethod("updateRecordsPkg", String::class.java).invoke(bridge,
            """{"onSuccess":"updated","onFail":"failed","data":{"url":"$url","version":"2.0.1","hash":"$md5"}}""")
        frames()
        // Shows the bridge evaluated the onSuccess callback name with the argument 'true'.
        assertEquals("updated('true')", shadowOf(page).lastEvaluatedJavascript)

        val stored = File(app.getExternalFilesDir("WebHotUpdate"), "versions/v_2.0.1")
        // Storing finishes asynchronously, so the test polls until current_version holds the
        // version directory's absolute path.
        StartedApp.waitFor { frames(); MMKVUtils.getString("current_version") == stored.absolutePath }
        assertEquals(stored.absolutePath, MMKVUtils.getString("current_version"))
        // Reading index.html at dist/ inside the version directory shows the archive was unpacked
        // with its entry paths kept.
        assertEquals("<html>records v2</html>", File(stored, "dist/index.html").readText())
    }
}
