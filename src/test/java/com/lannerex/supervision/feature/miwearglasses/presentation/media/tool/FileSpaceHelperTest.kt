/*
 * Writes a 64-byte file into the app's files directory, records it as a media row, and runs the
 * album save on it. It then checks two things: exactly one insert reached the content resolver,
 * and the bean's content URI lies under the primary external images collection.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

import android.provider.MediaStore
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.runBlocking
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

/** Saving a photo taken by the glasses from the app's file space to the phone's album. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class FileSpaceHelperTest {

    @Test
    fun glassesPhotoIsSavedToThePhoneAlbum() {
        // The Robolectric application is set on LibBaseApplication.instance before any database or
        // save call runs.
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        // Reading boxStore fails while the database is not open yet, so it is initialised only
        // then, and an already open store is reused.
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val file = File(app.filesDir, "IMG_1.jpeg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val bean = MediaBean().apply {
            identifier = "p1"
            fileName = file.name
            path = file.absolutePath
            mimeType = "image/jpeg"
            deviceCategory = 1
        }
        // The media row is recorded in the database before the save runs.
        DbHelper.saveMediaListUniqueO95(listOf(bean), "7")

        // runBlocking waits for the suspending save, so the assertions below see its outcome.
        runBlocking { FileSpaceHelper.saveMediaFiles(listOf(bean)) }

        // The content URI checked next is set on the bean during the save.
        assertEquals(1, shadowOf(app.contentResolver).insertStatements.size)
        val albumUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).toString()
        assertTrue(bean.contentUri.toString().startsWith(albumUri))
    }
}
