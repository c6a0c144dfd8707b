/*
 * Drives the started app through a deep link to the glasses' file space, then checks what the file
 * space lists and what a tap on an item opens. Each test grants storage permissions and signs in
 * its own user id. It then launches the app, seeds media rows through DbHelper, and sends a view
 * intent. StartedApp.waitFor polls until the list holds the expected file. The first test checks
 * that only the completed photo is listed, under one day title, and that its detail page shows the
 * image. The second turns album auto-sync off and checks that the save button inserts into the
 * images collection.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import account.AccountManager2
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.MediaExplorerO95Fragment
import com.lannerex.supervision.library.base.basecommon.config.ConfigKeys
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaTitle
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

/** The glasses' file space, opened by its link, lists the finished media under their day; tapping a listed file opens its detail page, which shows the file and saves it to the phone's album. Own sandbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.space.detail"])
class MediaDetailO95FragmentTest {

    /**
     * Runs after every test, so the next test starts signed out with an empty MMKV store.
     */
    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    /**
     * Gives null unless the current page is a MediaExplorerO95Fragment whose view exists.
     */
    private fun list(page: Any?) =
        (page as? MediaExplorerO95Fragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Gives the file names of the MediaBean items in the adapter data, skipping MediaTitle
     * headers. It gives an empty list while the page, list or adapter is missing, so waitFor can
     * poll it safely.
     */
    private fun listed(page: Any?) =
        (list(page)?.adapter as? BaseBinderAdapter)?.data?.filterIsInstance<MediaBean>()?.map { it.fileName }.orEmpty()

    @Test
    fun tappingAListedFileOpensItsDetailPage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        StartedApp.online()
        StartedApp.agreed()
        // Each test signs in a different user id.
        StartedApp.signIn(53L)
        val controller = StartedApp.launch()
        // The database is opened only when boxStore is not yet available.
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val file = File(app.cacheDir, "o95_detail.jpg")
        // An 8x8 bitmap compressed to JPEG at quality 90 gives the detail view a decodable image.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        fun media(name: String, mime: String, state: Int, modified: Long) = MediaBean().apply {
            fileName = name
            identifier = "id_$name"
            deviceCategory = 1
            fileModified = modified
            url = "http://127.0.0.1:8080/v1/files/$name"
            // Only the file written above gets a real path; the other rows get an empty path.
            path = if (name == file.name) file.path else ""
            mimeType = mime
            downloadState = state
        }
        // Beside it, the same day: a photo still downloading and a recording, which the file space leaves out.
        DbHelper.saveMediaListUniqueO95(listOf(
            media("o95_detail.jpg", "image/jpeg", MediaBean.Complete, 1_700_000_000_000L),
            media("o95_partial.jpg", "image/jpeg", MediaBean.Downloading, 1_700_000_001_000L),
            media("o95_voice.ogg", "audio/ogg", MediaBean.Complete, 1_700_000_002_000L),
        ), "1")
        // The view intent is delivered to the running activity, which opens the file space.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.vendor.example/deeplink?linkpage=miwear_media")))
        val activity = controller.get()
        // The test polls until the photo appears, then requires it to be the only name. The
        // downloading photo and the audio file must be absent.
        StartedApp.waitFor { "o95_detail.jpg" in listed(StartedApp.page(activity)) }
        assertEquals(listOf("o95_detail.jpg"), listed(StartedApp.page(activity)))

        val recycler = list(StartedApp.page(activity))!!
        // The single listed photo sits under exactly one MediaTitle day header.
        assertEquals(1, (recycler.adapter as BaseBinderAdapter).data.count { it is MediaTitle })
        val position = (recycler.adapter as BaseBinderAdapter).data.indexOfFirst { (it as? MediaBean)?.fileName == "o95_detail.jpg" }
        // Scrolling and then idling binds the item's view holder, so
        // findViewHolderForAdapterPosition does not return null.
        recycler.scrollToPosition(position)
        StartedApp.idle()
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The wait ends once the detail page's current fragment has a view. runCatching turns a
        // failed cast while another page shows, or a null current fragment, into false.
        StartedApp.waitFor { runCatching { (StartedApp.page(activity) as MediaDetailO95Fragment).adapter.currentFragment!!.view != null }.getOrDefault(false) }

        val detail = StartedApp.page(activity) as MediaDetailO95Fragment
        // The tapped file becomes the view model's current media.
        assertEquals("o95_detail.jpg", detail.viewModel.currentMedia.value!!.fileName)
        // The image view in the current detail fragment must have loaded the JPEG.
        assertTrue(detail.adapter.currentFragment!!.requireView().findViewById<SubsamplingScaleImageView>(R.id.tiv)!!.hasImage())
    }

    @Test
    fun savingAFileByHandReachesTheAlbumWithAutoSyncOff() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(54L)
        val controller = StartedApp.launch()
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        // Album auto-sync is switched off by storing false under the key formatted with the sid of
        // the current model's bonded device.
        ShadowMMKV.store[String.format(ConfigKeys.AUTO_SYNC_SYSTEM_ALBUMS_FORMAT, BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.sid)] = false
        val file = File(app.cacheDir, "o95_save.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        DbHelper.saveMediaListUniqueO95(listOf(MediaBean().apply {
            fileName = file.name
            identifier = "id_${file.name}"
            deviceCategory = 1
            fileModified = 1_700_000_000_000L
            url = "http://127.0.0.1:8080/v1/files/${file.name}"
            path = file.path
            mimeType = "image/jpeg"
            // This test seeds a single completed photo only.
            downloadState = MediaBean.Complete
        }), "1")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.vendor.example/deeplink?linkpage=miwear_media")))
        val activity = controller.get()
        StartedApp.waitFor { file.name in listed(StartedApp.page(activity)) }
        val recycler = list(StartedApp.page(activity))!!
        val position = (recycler.adapter as BaseBinderAdapter).data.indexOfFirst { (it as? MediaBean)?.fileName == file.name }
        recycler.scrollToPosition(position)
        StartedApp.idle()
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // This test waits only for the current media, because it needs the save button rather than
        // the loaded image.
        StartedApp.waitFor { (StartedApp.page(activity) as? MediaDetailO95Fragment)?.viewModel?.currentMedia?.value?.fileName == file.name }

        // Taps the save-to-album button on the detail page.
        StartedApp.page(activity)!!.requireView().findViewById<View>(R.id.ivSave2album)!!.performClick()
        // insertStatements records each insert made through the shadowed content resolver, and the
        // wait ends at the first one.
        fun inserts() = shadowOf(app.contentResolver).insertStatements.map { it.uri }
        StartedApp.waitFor { inserts().isNotEmpty() }

        // The list must equal exactly the primary external images URI: one insert, into the photo
        // collection, even with auto-sync off.
        assertEquals(listOf(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)), inserts())
    }
}
