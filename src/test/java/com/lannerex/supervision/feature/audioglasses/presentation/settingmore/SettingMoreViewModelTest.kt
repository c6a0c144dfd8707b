package com.lannerex.supervision.feature.audioglasses.presentation.settingmore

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

/** On the more-settings page the game-mode switch shows the new value and turning voice control on first asks for confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SettingMoreViewModelTest {

    @Test
    fun gameModeShowsAndVoiceControlAsksFirst() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val viewModel = SettingMoreViewModel()

        viewModel.sendEvent(SettingMoreUiEvent.GameMode(true))
        viewModel.sendEvent(SettingMoreUiEvent.SyncVoiceControlShowDialog(true))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, viewModel.mState.value.isOpenGameMode)
        assertEquals(true, viewModel.mState.value.showOpenVoiceDialog)
        assertEquals(false, viewModel.mState.value.isOpenVoiceControl)
    }
}
