/*
 * Tests the first page of MaterialCursorPager against a stand-alone MediaStore table.
 * MediaStoreTable is a content provider registered under the MediaStore authority. It answers
 * queries from an in-memory SQLite table, applying whatever selection, arguments, sort order and
 * limit it is handed. Each test inserts rows and builds a cursor provider tied to a resumed
 * LifecycleOwner. It wraps that provider in a pager with the non-GIF image query and loads one
 * page. It then checks which rows came back, their order, and how their URI, folder and date were
 * filled.
 */
package com.bytedance.creativex.teltador.repository

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.ItemFilter
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.getFolderName
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_IMAGE_QUERY_PARAM_NON_GIF
import com.bytedance.creativex.teltador.repository.internal.main.DefaultMaterialRepositoryReleaser
import com.bytedance.creativex.teltador.repository.internal.providers.DefaultCursorParserProvider
import com.bytedance.creativex.teltador.repository.internal.providers.DefaultCursorProvider
import media.paging.MaterialCursorPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The album's media query: one page of images from the MediaStore, GIFs and empty files left out, newest first. */
@RunWith(RobolectricTestRunner::class)
class AlbumMediaQueryTest {

    /** A MediaStore images table in SQLite; it runs the selection, sort and limit the album sends. */
    class MediaStoreTable : ContentProvider() {
        /**
         * Set in onCreate, which Robolectric calls when the provider is set up.
         */
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // A null path opens an in-memory database, so each provider instance starts with an
            // empty table.
            db = SQLiteDatabase.create(null)
            db.execSQL(
                "CREATE TABLE images (_id INTEGER PRIMARY KEY, relative_path TEXT, date_modified INTEGER, _display_name TEXT, " +
                    "_size INTEGER, date_added INTEGER, width INTEGER, height INTEGER, mime_type TEXT, bucket_display_name TEXT, bucket_id TEXT)"
            )
            return true
        }

        /**
         * This overload receives query arguments as a Bundle. It copies selection, selection args,
         * sort order and limit from their QUERY_ARG_SQL_* keys into SQLiteDatabase.query, with no
         * grouping. A null Bundle leaves all of them null, which returns every row with no order.
         */
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, signal: CancellationSignal?): Cursor =
            db.query(
                "images", projection,
                queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                null, null,
                queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER),
                queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)
            )

        /**
         * The older overload has no limit argument and, like the Bundle one, ignores the URI.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            db.query("images", p, s, a, null, null, o)

        /**
         * Because _id is an INTEGER PRIMARY KEY, the row id returned by insert equals the given
         * _id. Inserting id 3 under the images URI therefore yields .../3, the URI the pager's
         * item is expected to carry.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, db.insert("images", null, values).toString())

        /**
         * These members report no type and change no rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * date_added is set 10 below date_modified, so a test can tell which column an item's date
     * comes from.
     */
    private fun image(id: Long, name: String, mime: String, size: Long, modified: Long) = ContentValues().apply {
        put("_id", id); put("relative_path", "DCIM/Camera/"); put("_display_name", name); put("mime_type", mime)
        put("_size", size); put("date_added", modified - 10); put("date_modified", modified)
        put("width", 1080); put("height", 1920); put("bucket_display_name", "Camera"); put("bucket_id", "42")
    }

    @Test
    fun firstPageListsStillImagesNewestFirst() {
        // Registers a new provider for the MediaStore authority, so resolver queries on MediaStore
        // URIs reach this table.
        val store = Robolectric.setupContentProvider(MediaStoreTable::class.java, MediaStore.AUTHORITY)
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // There are four rows: a JPEG modified at 100, a GIF at 300, a PNG at 400 and a zero-byte
        // JPEG at 500. The expected page drops the GIF and the empty file, even though the empty
        // one is newest. It orders the rest by modification time: new.png (400), then old.jpg
        // (100).
        store.insert(images, image(1, "old.jpg", "image/jpeg", 2000, 100))
        store.insert(images, image(2, "anim.gif", "image/gif", 3000, 300))
        store.insert(images, image(3, "new.png", "image/png", 4000, 400))
        store.insert(images, image(4, "empty.jpg", "image/jpeg", 0, 500))

        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // The cursor provider gets a releaser for this owner; the owner is RESUMED before loading
        // and moved to DESTROYED after the assertions.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val cursors = DefaultCursorProvider(
            DefaultMaterialRepositoryReleaser(owner),
            { 0 },
            { RuntimeEnvironment.getApplication() },
            { MaterialRange(0, 50) }
        )
        // accept returns false for every item, yet both images come back, so false here does not
        // remove an item.
        val keepAll = object : ItemFilter<IMaterialItem> {
            override fun accept(data: IMaterialItem) = false
        }
        val pager = MaterialCursorPager(cursors, DefaultCursorParserProvider(true, true, keepAll), DEFAULT_IMAGE_QUERY_PARAM_NON_GIF)

        // Asks for up to 10 items from a new cursor and takes the first emission, a pair of the
        // next cursor and the items.
        val (next, items) = pager.loadPage(10, MaterialCursor()).blockingFirst()

        assertEquals(listOf("new.png", "old.jpg"), items.map { (it as IMediaItem).name })
        // The item URI is the images URI plus the row id, which is 3 for new.png.
        assertEquals(Uri.withAppendedPath(images, "3"), items[0].uri)
        assertEquals("Camera", (items[0] as IMediaItem).folderName)
        // 400 is new.png's date_modified; date_added would have given 390.
        assertEquals(400L, items[0].date)
        // The next cursor sits at 2, the number of items this page returned.
        assertEquals(2, next.position)

        owner.registry.currentState = Lifecycle.State.DESTROYED
    }

    @Test
    fun imageWithoutBucketNameIsFiledUnderItsFolder() {
        val store = Robolectric.setupContentProvider(MediaStoreTable::class.java, MediaStore.AUTHORITY)
        // With bucket name and id both null, the folder name cannot come from the bucket columns.
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image(1, "a.jpg", "image/jpeg", 2000, 100).apply {
            putNull("bucket_display_name"); putNull("bucket_id")
        })

        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val cursors = DefaultCursorProvider(
            DefaultMaterialRepositoryReleaser(owner),
            { 0 },
            { RuntimeEnvironment.getApplication() },
            { MaterialRange(0, 50) }
        )
        // Same setup as the first test, but with ItemFilter.REJECT_ALL as the filter; the one
        // stored row still comes back.
        val pager = MaterialCursorPager(cursors, DefaultCursorParserProvider(true, true, ItemFilter.REJECT_ALL), DEFAULT_IMAGE_QUERY_PARAM_NON_GIF)

        // The only row's relative_path is DCIM/Camera/, and the expected folder name is its last
        // segment, Camera.
        val (_, items) = pager.loadPage(10, MaterialCursor()).blockingFirst()

        // The album's folder list names each folder as LocalAlbumFragment does.
        assertEquals("Camera", (items.single() as IMediaItem).getFolderName())

        owner.registry.currentState = Lifecycle.State.DESTROYED
    }
}
