/*
 * Tests the repository that DefaultMaterialRepositoryFactory builds on top of
 * AlbumMediaQueryTest's MediaStore table. One test pulls images through a material iterator two at
 * a time and checks newest-first order across pages. The other makes the context provider fail
 * once after the repository is built. It then checks that the folder repository still ends with a
 * successful result that files both images under Camera. Each test ties the repository to a
 * resumed LifecycleOwner and destroys that owner at the end.
 */
package com.bytedance.creativex.teltador.repository

import android.content.ContentValues
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.api.PublisherResult
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_IMAGE_QUERY_PARAM_NON_GIF
import com.bytedance.creativex.teltador.repository.internal.main.DefaultMaterialRepositoryFactory
import com.volcengine.ck.album.init.AlbumInit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** The album repository pages the MediaStore's images through its iterator engine, newest first, page after page. */
@RunWith(RobolectricTestRunner::class)
class AlbumRepositoryPagingTest {

    /**
     * Every image is a 1000-byte JPEG in DCIM/Camera with bucket Camera, so only name and
     * modification time tell them apart.
     */
    private fun image(id: Long, name: String, modified: Long) = ContentValues().apply {
        put("_id", id); put("relative_path", "DCIM/Camera/"); put("_display_name", name); put("mime_type", "image/jpeg")
        put("_size", 1000); put("date_added", modified - 10); put("date_modified", modified)
        put("width", 1080); put("height", 1920); put("bucket_display_name", "Camera"); put("bucket_id", "42")
    }

    @Test
    fun imageIteratorPagesNewestFirst() {
        // Initialises the album library with the Robolectric application before any repository is
        // built.
        AlbumInit.init(RuntimeEnvironment.getApplication())
        val store = Robolectric.setupContentProvider(AlbumMediaQueryTest.MediaStoreTable::class.java, MediaStore.AUTHORITY)
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The rows are modified at 100, 200 and 300, so newest first is c.jpg, b.jpg, a.jpg.
        store.insert(images, image(1, "a.jpg", 100))
        store.insert(images, image(2, "b.jpg", 200))
        store.insert(images, image(3, "c.jpg", 300))

        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val repository = DefaultMaterialRepositoryFactory(owner).apply {
            setContextProvider { RuntimeEnvironment.getApplication() }
            setImageQueryParamProvider { DEFAULT_IMAGE_QUERY_PARAM_NON_GIF }
        }.create()

        // The iterator keeps its place between next calls. The first call asks for two and gets c
        // and b; the second also asks for two but only a is left.
        val iterator = repository.createMaterialIterator(BuiltInMaterialType.IMAGE)
        val first = iterator.next(2).blockingGet()
        val rest = iterator.next(2).blockingGet()

        assertEquals(listOf("c.jpg", "b.jpg"), first.map { (it as IMediaItem).name })
        assertEquals(listOf("a.jpg"), rest.map { (it as IMediaItem).name })

        owner.registry.currentState = Lifecycle.State.DESTROYED
    }

    @Test
    fun folderListLoadsOnReloadAfterAFailedPage() {
        AlbumInit.init(RuntimeEnvironment.getApplication())
        val store = Robolectric.setupContentProvider(AlbumMediaQueryTest.MediaStoreTable::class.java, MediaStore.AUTHORITY)
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image(1, "a.jpg", 100))
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image(2, "b.jpg", 200))

        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        // The first page's query can't get its context, so that one page load fails.
        val failOnce = AtomicBoolean(false)
        val repository = DefaultMaterialRepositoryFactory(owner).apply {
            // getAndSet(false) reads and clears the flag in one step. While the flag is set,
            // exactly one call throws IllegalStateException "no context", and every later call
            // gets the application.
            setContextProvider { check(!failOnce.getAndSet(false)) { "no context" }; RuntimeEnvironment.getApplication() }
            setImageQueryParamProvider { DEFAULT_IMAGE_QUERY_PARAM_NON_GIF }
            setSourceTypesInFolder(listOf(BuiltInMaterialType.IMAGE))
        }.create()
        // Sets the flag, so the first context request from here on fails.
        failOnce.set(true)

        // The album observes its folders and reloads them on resume.
        val folders = repository.createFolderRepository()
        // Only an END result without an exception passes the filter, so a result carrying the
        // failure is skipped. Subscribing before refreshAll lets the test see the results of that
        // reload. The 5 s timeout turns a missing success into an error.
        val loaded = folders.observeResults().filter { it.status == PublisherResult.Status.END && it.exception == null }
            .firstOrError().timeout(5, TimeUnit.SECONDS).test()
        folders.refreshAll()

        // await returns once the successful result or the timeout arrives, and assertNoErrors then
        // fails the test on a timeout.
        loaded.await().assertNoErrors()
        // Both stored images are expected in the Camera folder, giving a size of 2.
        assertEquals(2, loaded.values().single().data.single { it!!.name == "Camera" }!!.size)

        // Moves the owner to DESTROYED, ending the lifecycle the repository was built with.
        owner.registry.currentState = Lifecycle.State.DESTROYED
    }
}
