/*
 * Starts the whole app under Robolectric with ShadowMMKV and a fake CloudServer, then follows the
 * one-tap highlight video path. The first test seeds the cloud licence, brings the app online,
 * agreed and signed in with a bound device, and waits for the glasses home. It then checks the
 * licence request and the stored file, taps the highlight tile through Compose semantics, and
 * expects a loading fragment followed by a toast with the auth message and no started activity.
 * The second test calls HLMFinishImpl directly with three small images and expects the
 * auth-failure toast and a null preview. signOut clears the account and store after each test.
 */
package com.xiaomi.lannerex.feature_highlight_moment

import account.AccountManager2
import app.talnenor.navigation.R as NavigationR
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cloud.CloudServer
import cloud.effectResources
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeFragment
import com.volcengine.auth.api.EOAuthorizationInternal
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.volcengine.ck.album.AlbumLauncher
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.ck.highlight.ext.hlm.HLMFinishImpl
import kotlinx.coroutines.runBlocking
import java.io.File
import shadows.ShadowMMKV

/**
 * One-tap highlight video from the glasses home: the glasses home fetches the effect SDK's licence
 * from the cloud at start and keeps the file; the licence checker refuses it, so the highlight tile,
 * whose loading then ends, says so and no album opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.xiaomi.lannerex.feature_highlight_moment"])
class HighlightVideoTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    /**
     * Returns the fragment in MainFragment's container, or null while another page is shown;
     * waitFor polls it until the home appears.
     */
    private fun home(activity: NavHostActivity) =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container)

    /**
     * Walks the view tree depth first and collects every Compose root, since Compose content sits
     * inside ordinary views.
     */
    private fun View.composeRoots(): List<ViewRootForTest> =
        (this as? ViewRootForTest)?.let { listOf(it) } ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).composeRoots() } }.orEmpty()

    /**
     * Flattens a semantics subtree: the node first, then each child's subtree in order.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Taps the nearest clickable node holding [text]. */
    private fun View.tap(text: String) {
        // Searches unmerged semantics so the text node is found on its own; first throws if no
        // node carries the text, which fails the test.
        var node: SemanticsNode? = composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // Climbs to the nearest ancestor with an OnClick action, because the node holding the text
        // need not be clickable itself; the !! fails the test if no ancestor is.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun licenceIsFetchedAtStartAndTheHighlightTileReportsItsRefusal() {
        // The test only checks that these bytes come back unchanged in the stored file.
        val licence = byteArrayOf(0x45, 0x4F, 1, 3, 0, 0, 0, 7) + "licence".toByteArray()
        CloudServer.shared.effectResources.licence = licence
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(47L)
        // Binding a device to user 47 is what lets the app land on the glasses home.
        CloudServer.shared.bindDevice("47", mapOf(
            "sid" to "4701", "identifier" to "id4701", "name" to "O95", "model" to "o95", "status" to "1", "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("mac" to "AA:BB:CC:00:47:01", "sn" to "SN4701", "phone_id" to ""),
        ))
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { home(activity) is MiWearHomeFragment }

        // The glasses home asks the cloud for the licence and keeps the file it names.
        StartedApp.waitFor { EOQuickInitHelper.getLicenseFile().exists() }
        // The fake server logs each request as method and path, so this proves the licence was
        // asked for.
        assertTrue(CloudServer.shared.requests.contains("GET /glasses/bytedance/get_template_license"))
        assertArrayEquals(licence, EOQuickInitHelper.getLicenseFile().readBytes())

        val app = RuntimeEnvironment.getApplication()
        // Taps the tile by its visible label, looked up from the app's string resources.
        home(activity)!!.requireView().tap(app.getString(com.lannerex.supervision.feature.miwearglasses.AppResources.StringIds.libs_highlight_moment))
        // The tile shows loading until the SDK's start reports back; then the loading ends.
        val loading = { home(activity)!!.childFragmentManager.findFragmentByTag("loadingview") }
        // Runs the pending fragment transaction now, so the loading fragment can be seen before
        // the next looper pass.
        home(activity)!!.childFragmentManager.executePendingTransactions()
        assertNotNull(loading())
        // Waits for both the toast and the removal of the loading fragment, which may happen in
        // either order.
        StartedApp.waitFor { ShadowToast.getLatestToast() != null && loading() == null }
        assertNull(loading())

        // Reads the text view inside the toast's custom layout, since the toast shows a view
        // rather than plain text.
        val said = ShadowToast.getLatestToast().view!!.findViewById<TextView>(resource.R.id.eo_toast_tv)!!.text.toString()
        // The toast shows the message from the auth result.
        assertEquals(EOQuickInitHelper.auth().resMsg, said)
        assertFalse(EOQuickInitHelper.isAuthSuccess)
        assertFalse(EOAuthorizationInternal.isBachAuthorized)
        // No started activity means no album opened.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Behind the effect licence: the album hands three picked photos to the highlight finish, which
     * sets up the template editor first; the editor has no licence either, so the app says so and
     * no template preview or export opens.
     */
    @Test
    fun theHighlightFinishReportsTheEditorsRefusedLicence() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(49L)
        val activity = StartedApp.launch().get()
        val app = RuntimeEnvironment.getApplication()
        // Writes three small files to app storage and wraps each as a 1080 by 1920 image item with
        // ids 1 to 3.
        val picked = (1..3).map { i ->
            val file = File(app.filesDir, "IMG_$i.jpg").apply { writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte())) }
            AlbumLauncher.createMediaItem(i.toLong(), file.path, MediaType.IMAGE, 1080, 1920, 0)
        }

        // finishAction runs inside runBlocking, so the test waits for it to return before
        // asserting.
        val preview = runBlocking { HLMFinishImpl().finishAction(activity, picked, AlbumConfig(finishClazz = HLMFinishImpl::class.java)) }

        // showedToast matches any toast shown with this text, not only the latest one.
        assertTrue(ShadowToast.showedToast(app.getString(NavigationR.string.talnenor_auth_fail)))
        // A null result means no template preview was built.
        assertNull(preview)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

