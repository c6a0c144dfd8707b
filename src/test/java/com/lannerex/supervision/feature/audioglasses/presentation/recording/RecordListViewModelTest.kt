package com.lannerex.supervision.feature.audioglasses.presentation.recording

import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Opening the glasses tab of the record list with no glasses connected shows the no-connection screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class RecordListViewModelTest {

    @Test
    fun glassesTabWithoutGlassesShowsNoConnection() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val viewModel = RecordListViewModel()

        viewModel.sendEvent(RecordListUiEvent.UpdateTabIndex(1))
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.mState.value.tabIndex == 1) break
            Thread.sleep(20)
        }

        val state = viewModel.mState.value
        assertEquals(1, state.tabIndex)
        assertTrue(state.isShowNoConnectScreen)
        assertTrue(state.allFileList.isEmpty())
    }
}
