package com.bytedance.creativex.teltador.view

import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.creativex.teltador.repository.AlbumMediaQueryTest
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.FolderKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IMediaItem
import com.bytedance.creativex.teltador.repository.internal.cursor.DEFAULT_IMAGE_QUERY_PARAM_NON_GIF
import com.bytedance.creativex.teltador.repository.internal.main.DefaultMaterialRepositoryFactory
import com.bytedance.creativex.teltador.view.internal.viewmodel.MediaSelectViewModel
import com.volcengine.ck.album.init.AlbumInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The album's selection: a MediaStore image picked through the selection manager comes out of the confirm, and is counted while selected. */
@RunWith(RobolectricTestRunner::class)
class AlbumSelectionConfirmTest {

    private fun image(id: Long, name: String, modified: Long) = ContentValues().apply {
        put("_id", id); put("relative_path", "DCIM/Camera/"); put("_display_name", name); put("mime_type", "image/jpeg")
        put("_size", 1000); put("date_added", modified - 10); put("date_modified", modified)
        put("width", 1080); put("height", 1920); put("bucket_display_name", "Camera"); put("bucket_id", "42")
    }

    @Test
    fun selectedImageReachesTheConfirm() {
        val app = RuntimeEnvironment.getApplication()
        AlbumInit.init(app)
        val store = Robolectric.setupContentProvider(AlbumMediaQueryTest.MediaStoreTable::class.java, MediaStore.AUTHORITY)
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image(1, "a.jpg", 100))
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image(2, "b.jpg", 200))

        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val repository = DefaultMaterialRepositoryFactory(owner).apply {
            setContextProvider { app }
            setImageQueryParamProvider { DEFAULT_IMAGE_QUERY_PARAM_NON_GIF }
        }.create()
        val albumViewModel = MediaSelectViewModel(owner, repository, { FolderKey(it.path, it.path) })
        val selection = albumViewModel.selectionManager!!
        val newest = repository.createMaterialIterator(BuiltInMaterialType.IMAGE).next(1).blockingGet().first()

        val confirmed = mutableListOf<List<IMaterialItem>>()
        selection.observeSelectedList().subscribe { confirmed += it }
        selection.select(newest)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(selection.isItemSelected(newest))
        assertEquals(1, selection.selectedCount)

        selection.clearAll()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("b.jpg"), confirmed.single().map { (it as IMediaItem).name })

        selection.deselect(newest)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, selection.selectedCount)
        owner.registry.currentState = Lifecycle.State.DESTROYED
    }
}
