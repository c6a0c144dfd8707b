package com.lannerex.supervision.feature.audioglasses.presentation.setting

import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import com.lannerex.supervision.feature.audioglasses.R

/** The gesture page lists its rows, and a touch record read from the glasses names the left temple's action. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GestureSettingViewModelTest {

    @Test
    fun touchRecordNamesTheLeftTempleAction() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val viewModel = GestureSettingViewModel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.state.value?.itemList?.any { it is TouchLeftConfig })

        // type 1 (touch), left 1, right 0
        val states = viewModel.parseDiyKey(byteArrayOf(1, 1, 0))
        val left = states.first { it.itemId == GestureSettingItemType.TouchLeftTemple.itemId }
        assertEquals(app.getString(R.string.dialogTouchItem1), left.desc)
    }
}
