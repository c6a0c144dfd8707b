package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import android.os.Looper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * A left-slide row whose function bytes have bit 5 set reads "volume"; tapping it opens the
 * editor with that row's options, and closing the editor hides it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SS2GestureSettingViewModelTest {

    @Test
    fun rowShowsTheDeviceChoiceAndOpensItsEditor() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val viewModel = SS2GestureSettingViewModel()

        val gesture = Triple<ByteArray?, ByteArray?, ByteArray?>(
            byteArrayOf(0, 1), byteArrayOf(1, 0), byteArrayOf(0x20, 0, 0, 0)
        )
        val row = SlideLeftItem().apply { settingDialogState = SlideLeftDialogState(gesture) }
        assertEquals(R.string.dialogSlideItem2, row.desc())
        assertEquals(5, row.settingDialogState?.selectBitNo)

        viewModel.sendEvent(SS2GestureSetEvent.EditGestureItem(row))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.mState.value.visibleEditPopup)
        assertSame(row.settingDialogState, viewModel.mState.value.editDialogState)

        viewModel.sendEvent(SS2GestureSetEvent.VisibleEditPopup(false))
        assertEquals(false, viewModel.mState.value.visibleEditPopup)
    }
}
