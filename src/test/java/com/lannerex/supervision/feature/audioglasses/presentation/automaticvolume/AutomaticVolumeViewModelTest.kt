package com.lannerex.supervision.feature.audioglasses.presentation.automaticvolume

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
import java.time.Duration

/** Turning automatic volume on while no glasses are connected shows on, then falls back after 500 ms. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AutomaticVolumeViewModelTest {

    @Test
    fun switchFallsBackWhileTheGlassesAreNotConnected() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val viewModel = AutomaticVolumeViewModel()

        viewModel.handleAction(AutoVolumeAction.VolumeSwitch(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.state.value?.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(false, viewModel.state.value?.isEnabled)
    }
}
