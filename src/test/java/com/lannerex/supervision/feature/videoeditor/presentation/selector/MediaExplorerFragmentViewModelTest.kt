package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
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

/** The explorer lists the media saved in the local media store, grouped under one title per day. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives this test its own Robolectric sandbox: the media store then holds
// only the media this test saves.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.videoeditor.presentation.selector"])
class MediaExplorerFragmentViewModelTest {

    private fun media(name: String, modified: Long) = MediaBean().apply {
        fileName = name
        fileModified = modified
        url = "http://127.0.0.1:8080/v1/files/$name"
        path = ""
        mimeType = "image/jpeg"
        downloadState = MediaBean.Complete
    }

    @Test
    fun listsStoredMediaGroupedByDay() {
        val app = RuntimeEnvironment.getApplication()
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val day = 1_700_000_000_000L
        DbHelper.saveMediaListUniqueByFileName(listOf(media("vsel_a.jpg", day), media("vsel_b.jpg", day + 1000)), "1")

        val viewModel = MediaExplorerFragmentViewModel(DeviceInfo2(app))
        viewModel.fetchData(null, null)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.resultSet.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        assertNotNull(viewModel.resultSet.value)
        val result = viewModel.resultSet.value!!
        assertEquals(HostFilesState.DataFromDb, result.type)
        val names = result.list!!.filterIsInstance<MediaBean>().map { it.fileName }
        assertEquals(true, names.containsAll(listOf("vsel_a.jpg", "vsel_b.jpg")))
        val title = result.list!!.filterIsInstance<MediaTitle>()
            .first { t -> t.sublist!!.any { it.fileName == "vsel_a.jpg" } }
        assertEquals(title, result.list!!.filterIsInstance<MediaBean>().first { it.fileName == "vsel_b.jpg" }.parentBean)
    }
}
