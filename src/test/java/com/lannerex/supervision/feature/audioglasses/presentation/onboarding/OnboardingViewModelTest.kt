package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Choosing the volume-meter sound mode with no glasses connected leaves the mode unchanged. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class OnboardingViewModelTest {

    @Test
    fun volumeMeterStaysOffWhileTheGlassesAreNotConnected() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        val viewModel = OnboardingViewModel()

        viewModel.sendEvent(OnboardingUiEvent.SyncVolumeMeterSwitch(true))
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(viewModel.mState.value.isOpenVolumeMeter)
    }
}
