/*
 * Drives the started app while signed in: it stores a downloaded media row, opens the media
 * explorer through HexaRouter and waits for the row to be listed. The second test also writes a
 * real JPEG for that row, clicks its item and checks that the detail page shows the image. Every
 * wait polls StartedApp.page, because each page appears asynchronously after navigation.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import account.AccountManager2
import android.Manifest
import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.io.File

/** From the started app, the home router opens the media explorer, which lists the glasses media already on the phone. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.videoeditor.presentation.detail"])
class MediaExplorerFragmentTest {

    /**
     * Signs out and empties the MMKV shadow store, so the next test starts signed out with no
     * stored keys.
     */
    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    /**
     * A row marked complete, so it counts as already downloaded; path stays empty unless a test
     * sets a file.
     */
    private fun media(name: String, modified: Long) = MediaBean().apply {
        fileName = name
        fileModified = modified
        url = "http://127.0.0.1:8080/v1/files/$name"
        path = ""
        mimeType = "image/jpeg"
        downloadState = MediaBean.Complete
    }

    /**
     * Yields an empty list while the page is not yet the explorer or has no adapter data, so waits
     * can poll it safely.
     */
    private fun listed(explorer: MediaExplorerFragment?) =
        explorer?.adapter?.data?.filterIsInstance<MediaBean>()?.map { it.fileName }.orEmpty()

    @Test
    fun homeRouterOpensTheExplorerListingDownloadedMedia() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(43L)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { StartedApp.page(activity) is MainFragment }
        // Reading boxStore fails when the database is not set up yet, and only then is it
        // initialized.
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        DbHelper.saveMediaListUniqueByFileName(listOf(media("vsel2_a.jpg", 1_700_000_000_000L)), "1")

        HexaRouter.Home.navigateToMediaExplorer(StartedApp.page(activity)!!)
        StartedApp.waitFor { "vsel2_a.jpg" in listed(StartedApp.page(activity) as? MediaExplorerFragment) }

        assertTrue(StartedApp.page(activity) is MediaExplorerFragment)
        assertTrue("vsel2_a.jpg" in listed(StartedApp.page(activity) as MediaExplorerFragment))
    }

    @Test
    fun tappingAListedFileOpensItsDetailPage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(44L)
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { StartedApp.page(activity) is MainFragment }
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val file = File(app.cacheDir, "mediadetail_a.jpg")
        // A real 8×8 JPEG at quality 90 gives the detail page a file it can decode into its image
        // view.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        DbHelper.saveMediaListUniqueByFileName(listOf(media("mediadetail_a.jpg", 1_700_000_100_000L).apply { path = file.path }), "1")

        HexaRouter.Home.navigateToMediaExplorer(StartedApp.page(activity)!!)
        StartedApp.waitFor { "mediadetail_a.jpg" in listed(StartedApp.page(activity) as? MediaExplorerFragment) }
        val explorer = StartedApp.page(activity) as MediaExplorerFragment
        // The index is taken over the whole adapter data, which may hold entries that are not
        // MediaBean, so it matches the adapter position.
        val position = explorer.adapter.data.indexOfFirst { (it as? MediaBean)?.fileName == "mediadetail_a.jpg" }
        val list = explorer.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Scrolling and then idling lays out a view holder for that position; without it,
        // findViewHolderForAdapterPosition may return null.
        list.scrollToPosition(position)
        StartedApp.idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // runCatching turns a page that is not the detail page yet, or a missing current fragment,
        // into false.
        StartedApp.waitFor { runCatching { (StartedApp.page(activity) as MediaDetailFragment).adapter.currentFragment!!.view != null }.getOrDefault(false) }

        val detail = StartedApp.page(activity) as MediaDetailFragment
        assertEquals("mediadetail_a.jpg", detail.adapter.currentBean!!.fileName)
        assertTrue(detail.adapter.currentFragment!!.requireView().findViewById<SubsamplingScaleImageView>(R.id.tiv)!!.hasImage())
    }
}
