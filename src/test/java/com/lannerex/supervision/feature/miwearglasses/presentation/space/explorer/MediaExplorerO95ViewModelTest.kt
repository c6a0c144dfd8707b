package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaTitle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import shadows.ShadowMMKV

/** The glasses' file space lists the glasses media kept in the local store: finished files only, one title per day. */
@RunWith(RobolectricTestRunner::class)
// Its own Robolectric sandbox: the media store then holds only the media this test saves.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer"])
class MediaExplorerO95ViewModelTest {

    private fun media(name: String, modified: Long, state: Int, mime: String = "image/jpeg") = MediaBean().apply {
        fileName = name
        identifier = "id_$name"
        deviceCategory = 1
        fileModified = modified
        url = "http://127.0.0.1:8080/v1/files/$name"
        path = ""
        mimeType = mime
        downloadState = state
    }

    @Test
    fun listsFinishedGlassesMediaGroupedByDay() {
        val app = RuntimeEnvironment.getApplication()
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val day = 1_700_000_000_000L
        DbHelper.saveMediaListUniqueO95(
            listOf(
                media("o95_a.jpg", day, MediaBean.Complete),
                media("o95_b.mp4", day + 1000, MediaBean.Complete, "video/mp4"),
                media("o95_c.jpg", day + 2000, MediaBean.Downloading),
                media("o95_d.ogg", day + 3000, MediaBean.Complete, "audio/ogg"),
            ),
            "1"
        )

        val viewModel = MediaExplorerO95ViewModel()
        viewModel.fetchData(false)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.resultSet.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        val result = viewModel.resultSet.value
        assertNotNull(result)
        assertEquals(O95HostFilesState.DataFromDb, result!!.type)
        val names = result.list!!.filterIsInstance<MediaBean>().map { it.fileName }
        assertEquals(listOf("o95_b.mp4", "o95_a.jpg"), names)
        val titles = result.list!!.filterIsInstance<MediaTitle>()
        assertEquals(1, titles.size)
        assertEquals(titles[0], result.list!!.filterIsInstance<MediaBean>().first().parentBean)
    }
}
