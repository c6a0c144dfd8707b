package com.lannerex.supervision.feature.profile

import account.AccountManager2
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudServer
import cloud.feedbackDesk
import com.chad.library.adapter.base.BaseBinderAdapter
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.profile.ProfileResources.IdResources
import com.lannerex.supervision.feature.profile.presentation.feedback.QuestionFeedbackFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.classify.mijia.QuestionClassifyFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback.FeedBackDetailFragment
import com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback.MyFeedBackFragment
import com.lannerex.supervision.feature.profile.presentation.help.HelpFragment
import com.lannerex.supervision.feature.profile.presentation.setting.SettingFragment
import com.lannerex.supervision.library.base.databinding.FragmentWebViewBinding
import com.lannerex.supervision.library.base.mediapicker.FileBean
import com.lannerex.supervision.library.base.presentation.views.WebViewFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.ResetAuthorAction
import shadows.ShadowMMKV

/** The help centre: feedback with the app's log and a photo from the gallery reaches the cloud, and the feedback history lists it and opens its detail. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback"])
class FeedbackTest {

    /** The phone's media store, as the gallery picker queries it: the photos on the phone. */
    class MediaStoreFiles : ContentProvider() {
        private val rows = mutableListOf<Array<Any?>>()
        private val columns = arrayOf("_id", "_data", "date_added", "date_modified", "media_type", "mime_type", "title", "duration", "_size")

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection ?: columns).apply {
                rows.forEach { row -> addRow((projection ?: columns).map { row[columns.indexOf(it)] }) }
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows += columns.map { values?.get(it) }.toTypedArray()
            return Uri.withAppendedPath(uri, rows.size.toString())
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    private fun waitFor(done: () -> Boolean) = ProfilePages.waitFor(done)

    /**
     * A frame as the screen shows it: Compose lays out in-place changes (rows added to a list) when the
     * window draws, and Robolectric draws no frames, so the test lays the page's Compose views out itself.
     */
    private fun frame(v: View) {
        if (v is androidx.compose.ui.platform.ViewRootForTest) v.view.run {
            forceLayout()
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        } else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) frame(v.getChildAt(i))
    }

    private fun RecyclerView.holderAt(position: Int): RecyclerView.ViewHolder {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!
    }

    /** The web help page's feedback link opens the feedback form. */
    private fun openForm(activity: NavHostActivity, web: WebViewFragment): QuestionFeedbackFragment {
        FragmentWebViewBinding.bind(web.requireView()).tvExtent.performClick()
        waitFor { StartedApp.page(activity) is QuestionFeedbackFragment && StartedApp.page(activity)?.view != null }
        ProfilePages.settle()
        return StartedApp.page(activity) as QuestionFeedbackFragment
    }

    @Test
    fun feedbackWithTheLogAndAPhotoIsListedInTheHistoryAndOpens() {
        val app = RuntimeEnvironment.getApplication()
        // The wear cloud files the glasses' feedback under its question module (the app lists modules 679 and 680).
        val desk = CloudServer.shared.feedbackDesk
        synchronized(desk) { desk.productModules["65537"] = 679 }
        val photo = File(app.filesDir, "DCIM/glasses.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096) { it.toByte() }) }
        Robolectric.setupContentProvider(MediaStoreFiles::class.java, MediaStore.AUTHORITY).insert(
            MediaStore.Files.getContentUri("external"),
            ContentValues().apply {
                put("_id", 1L); put("_data", photo.absolutePath); put("date_added", 1_700_000_000L); put("date_modified", 1_700_000_000L)
                put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE); put("mime_type", "image/jpeg"); put("title", "glasses")
                put("_size", photo.length())
            },
        )
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        )
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(88L)
        val activity = ProfilePages.openSettings()

        // Settings -> help centre -> the SV glasses' help page -> its feedback link.
        val help = ProfilePages.open(activity, StartedApp.page(activity) as SettingFragment, IdResources.stQA)
        assertTrue("shown: $help", help is HelpFragment)
        // The SV glasses come last in the help list: the user scrolls down to them.
        ProfilePages.waitFor { ProfilePages.nodes(help!!.requireView()).any { SemanticsActions.ScrollToIndex in it.config } }
        ProfilePages.nodes(help!!.requireView()).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(4)
        ProfilePages.settle()
        ProfilePages.tapText(help.requireView(), activity.getString(ProfileResources.StringResources.svDefaultName))
        waitFor { StartedApp.page(activity) is WebViewFragment && StartedApp.page(activity)?.view != null }
        val web = StartedApp.page(activity) as WebViewFragment
        var form = openForm(activity, web)

        // The question's kind, from the classify page.
        form.requireView().findViewById<View>(IdResources.tvQuestion)!!.performClick()
        waitFor { StartedApp.page(activity) is QuestionClassifyFragment && StartedApp.page(activity)?.view != null }
        val classify = StartedApp.page(activity)!!.requireView().findViewById<RecyclerView>(IdResources.recyclerView)!!
        classify.holderAt(0).itemView.findViewById<View>(IdResources.viewCover)!!.performClick()
        waitFor { StartedApp.page(activity) === form && form.view != null }
        ProfilePages.settle()
        val description = "The glasses drop the connection"
        form.requireView().findViewById<EditText>(IdResources.etQuestionDesc)!!.setText(description)

        // A photo from the gallery: the add slot opens the picker; the photo is picked and confirmed.
        val photos = form.requireView().findViewById<RecyclerView>(IdResources.recyclerView)!!
        photos.holderAt(0).itemView.findViewById<View>(IdResources.ivPhoto)!!.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("SelectMediaDialog")?.view != null }
        val picker = activity.supportFragmentManager.findFragmentByTag("SelectMediaDialog") as DialogFragment
        val grid = picker.requireView().findViewById<RecyclerView>(ResetAuthorAction.Id2.photoPickerRecyclerView)!!
        waitFor { (grid.adapter as BaseBinderAdapter).data.any { it is FileBean && !it.isStartCamera } }
        val at = (grid.adapter as BaseBinderAdapter).data.indexOfFirst { it is FileBean && !it.isStartCamera }
        grid.holderAt(at).itemView.performClick()
        ProfilePages.settle()
        picker.requireView().findViewById<View>(AppResources.Id2.bt_commit)!!.performClick()
        waitFor { photos.adapter!!.itemCount == 2 }

        form.requireView().findViewById<View>(IdResources.tvSubmit)!!.performClick()
        waitFor { synchronized(desk) { desk.feedback.isNotEmpty() } }
        val sent = synchronized(desk) { desk.feedback.single() }
        assertEquals(description, sent.request["description"])
        // The photo and the app's log archive went to the feedback storage before the feedback named them.
        val stored = synchronized(CloudServer.shared) { CloudServer.shared.storedFiles.toMap() }
        assertTrue(stored.keys.toString(), stored.values.any { it.contentEquals(photo.readBytes()) })
        assertTrue("${sent.request}", sent.request["images"].toString().isNotBlank() && sent.request["payload"].toString().isNotBlank())
        // Sent: the success note closes itself after two seconds, and the form closes to the help page.
        waitFor { StartedApp.page(activity) === web && web.view != null }

        // The feedback history lists it; its detail opens.
        form = openForm(activity, web)
        form.requireView().findViewById<View>(IdResources.tv_my_feed_back)!!.performClick()
        waitFor { StartedApp.page(activity) is MyFeedBackFragment && StartedApp.page(activity)?.view != null }
        val history = StartedApp.page(activity)!!.requireView()
        waitFor { frame(history); description in ProfilePages.texts(history) }
        ProfilePages.tapText(history, description)
        waitFor { StartedApp.page(activity) is FeedBackDetailFragment && StartedApp.page(activity)?.view != null }
        val detail = StartedApp.page(activity)!!.requireView()
        waitFor { frame(detail); ProfilePages.texts(detail).any { sent.id.toString() in it } }
        assertTrue(ProfilePages.texts(detail).toString(), ProfilePages.texts(detail).any { sent.id.toString() in it })
    }
}

/** The help centre's web page: the phone's back steps back through the pages it opened. */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: Compose passes state changes to the screen only in the first app a sandbox starts.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.profile.presentation.help"])
class HelpWebBackTest {

    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun backOnTheHelpPageStepsBackThroughThePagesItOpened() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(89L)
        val activity = ProfilePages.openSettings()
        val help = ProfilePages.open(activity, StartedApp.page(activity) as SettingFragment, IdResources.stQA)!!
        ProfilePages.waitFor { ProfilePages.nodes(help.requireView()).any { SemanticsActions.ScrollToIndex in it.config } }
        ProfilePages.nodes(help.requireView()).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!(4)
        ProfilePages.settle()
        ProfilePages.tapText(help.requireView(), activity.getString(ProfileResources.StringResources.svDefaultName))
        ProfilePages.waitFor { StartedApp.page(activity) is WebViewFragment && StartedApp.page(activity)?.view != null }
        val web = StartedApp.page(activity) as WebViewFragment
        val page = shadowOf(FragmentWebViewBinding.bind(web.requireView()).webView)
        // The user follows a link on the help page: the web view now holds two pages.
        page.pushEntryToHistory(page.lastLoadedUrl)
        page.pushEntryToHistory("${page.lastLoadedUrl}#more")

        // The phone's back returns to the help page's first page, not to the help list.
        activity.onBackPressedDispatcher.onBackPressed()
        ProfilePages.settle()
        assertEquals(1, page.goBackInvocations)
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) === web)
    }
}
